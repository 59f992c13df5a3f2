/**
 * The sign-up request, in ServerRequest's layout.
 */
public class ListRequestPacket implements Encodable
{
    private ServerRequest request;

    public ListRequestPacket(int countryCode, String phone, String password, String email, int age, int sex)
    {
        request = new ServerRequest(String.valueOf(countryCode), phone, password, email, age, String.valueOf(sex));
    }

    public byte[] toBytes()
    {
        return request.toBytes();
    }
}
