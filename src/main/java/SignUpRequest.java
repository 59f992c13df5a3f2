/**
 * The sign-up request, in ServerRequest's layout.
 */
public class SignUpRequest implements Encodable
{
    private ServerRequest request;

    public SignUpRequest(int countryCode, String phone, String password, String email, int age, int sex)
    {
        // ServerRequest takes the country code and sex as strings, so both ints go through
        // String.valueOf; for example, 44 becomes "44".
        request = new ServerRequest(String.valueOf(countryCode), phone, password, email, age, String.valueOf(sex));
    }

    public byte[] toBytes()
    {
        // Encoding is left entirely to the wrapped ServerRequest.
        return request.toBytes();
    }
}
