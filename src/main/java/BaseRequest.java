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
        // recordCount carries the age.
        recordCount = age;
        // Words of 4 bytes, rounded up: 10 characters take 3 words. These four are sized by
        // characters, one byte each.
        countryCodeLength = (countryCode.length() + 3) / 4;
        phoneNumberLength = (phoneNumber.length() + 3) / 4;
        passwordLength = (password.length() + 3) / 4;
        emailLength = (email.length() + 3) / 4;
        // osType is written as UTF-8, so it is sized by its UTF-8 bytes
        try
        {
            osTypeLength = (osType.getBytes("UTF-8").length + 3) / 4;
        }
        catch (Exception e)
        {
            // Without UTF-8 support, falls back to one byte per character.
            osTypeLength = (osType.length() + 3) / 4;
        }
        // 8 single-word fields: magic, length, the four string word counts, age and osType's word count
        length = 8 + countryCodeLength + phoneNumberLength + passwordLength + emailLength + osTypeLength;
    }
}
