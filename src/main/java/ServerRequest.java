/**
 * Encodes a request into one byte array. The bytes are the integer 1026, the total length, then
 * each of country code, phone number, password and email preceded by its length, then the record
 * count, and last the OS-type length and the OS type. The lengths and record count are fields of
 * BaseRequest, which the constructor fills. parseBytes reads nothing, so this class only encodes.
 */
public class ServerRequest extends BaseRequest
{

    public ServerRequest(String countryCode, String phoneNumber,
                            String password, String email, 
                            int age, String osType)
    {
		super(countryCode, phoneNumber, password, email, age, osType);
    
    }


    public byte[] toBytes()
    {
        // The buffer holds length * 4 bytes; i is the write position carried through every field
        // in order, and bytes after the last field stay zero.
        byte[]total = new byte[length * 4];

        byte[]mbytes = ByteUtils.intToBytes(1026);
        int i = 0;

        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }

        
		// Every field uses the same copy loop, so the order of these blocks is the byte layout;
		// moving one moves all the fields after it.
		mbytes = ByteUtils.intToBytes(length);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }

        mbytes = ByteUtils.intToBytes(countryCodeLength);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.stringToBytes(countryCode);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.intToBytes(phoneNumberLength);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.stringToBytes(phoneNumber);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.intToBytes(passwordLength);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.stringToBytes(password);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.intToBytes(emailLength);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.stringToBytes(email);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.intToBytes(recordCount);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        mbytes = ByteUtils.intToBytes(osTypeLength);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        // Only the OS type goes through stringToUtf8Bytes; the other strings use stringToBytes.
        mbytes = ByteUtils.stringToUtf8Bytes(osType);
        for (int j = 0; j < mbytes.length; j++)
        {
            total[ i++] = mbytes[j];
        }
        
        return total;
    }
    
    
    public void parseBytes(int length, byte[]buf)
    {

    }


    public int getRecordCount()
    {
        return recordCount;
    }

}
