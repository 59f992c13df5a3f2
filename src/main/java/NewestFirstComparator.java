/*
 * Orders stored records by a date written after a fixed dashed separator in their text, parsed
 * with HttpDate.
 */
import javax.microedition.rms.RecordComparator;

public class NewestFirstComparator
    implements RecordComparator
{

    public int compare(byte abyte0[], byte abyte1[])
    {
        String s = new String(abyte0);
        String s1 = new String(abyte1);
        int i = s.indexOf(" --------------------- ") + " --------------------- ".length();
        int j = s1.indexOf(" --------------------- ") + " --------------------- ".length();
        String s2 = s.substring(i);
        String s3 = s1.substring(j);
        HttpDate httpdate = new HttpDate(s2);
        HttpDate httpdate1 = new HttpDate(s3);
        // The record with the greater age comes first, and equal ages return 1, so ties are never
        // reported as EQUIVALENT.
        if(httpdate.getAgeSeconds() > httpdate1.getAgeSeconds())
            return -1;
        else
            return 1;
    }
}
