/**
 * Decodes a server reply into count, text and status; the constructor parses at once, and toBytes
 * returns null, so the class only reads replies.
 */
public class ServerResponse implements Encodable
{
    public int length = 0;
    public int count = 0;
    public String text = "";
    public int status = 0;
    
    public ServerResponse(int length, byte[] payload)
    {   
        parseBytes(length, payload);
    }
    
    public byte[] toBytes()
    {
        return null;
    }
    
    public void parseBytes(int length, byte[] payload)
    {
        
        byte[] mbytes = new byte[4];
        // After an 8-byte header come a 4-byte count, count * 4 bytes of C-string text and a
        // 4-byte status; for example, count 2 puts the text at bytes 12 to 19 and the status at 20
        // to 23. A shorter payload throws ArrayIndexOutOfBoundsException, and the length argument
        // is stored but not used as a bound.
        int i = 8; //skip the header
        this.length = length;
             
        //extract recCount
        for (int j = 0; j < mbytes.length; j++)
        {
            mbytes[j] = payload[i++];
        }

        count = ByteUtils.bytesToInt(mbytes);
         byte[] mbytes1 = new byte[count * 4];
         
         for (int j = 0; j < (count * 4); j++)
        {
            mbytes1[j] = payload[i++];
        }

        text = ByteUtils.readCString(mbytes1);
         
         for (int j = 0; j < 4; j++)
        {
            mbytes[j] = payload[i++];
        }

        status = ByteUtils.bytesToInt(mbytes);
    }
    
    public int getStatus()
    {
        return status;
    }
}
