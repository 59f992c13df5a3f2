/**
 * The fields of a sign-up request and their word counts.
 */
public abstract class BaseRequest implements Encodable
{
    public int length;
    public int countryCodeLength;
    public int phoneNumberLength;
    public int passwordLength;
    public int emailLength;
    public int recordCount;
    public int osTypeLength;
    public String countryCode;
    public String phoneNumber;
    public String password;
    public String email;
    public String osType;

    public BaseRequest(String countryCode, String phoneNumber, String password, String email, int age, String osType)
    {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.email = email;
        this.osType = osType;
        recordCount = age;
    }
}
