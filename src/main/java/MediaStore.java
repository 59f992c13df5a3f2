/*
 * Joins the first record of each numbered media folder store into one in-memory stream. Stores are
 * read in order from MediaFolder_1 up to folderCount, each opened, read and closed before the
 * next.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class MediaStore
{
    public static byte buffer[] = null;
    public static int offset = 0;
    /**
     * Number of numbered folder stores read, counting from 1.
     */
    public static int folderCount = 1;

    private MediaStore()
    {
    }

    public static ByteArrayInputStream readAllFolders()
    {
        ByteArrayInputStream bytearrayinputstream = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        RecordStore recordstore = null;
        try
        {
            for(int i = 1; i <= folderCount; i++)
            {
                // Opening with create set makes an empty store when one is missing; its
                // enumeration has no record, and nextRecord throws a RecordStoreException subclass
                // that ends the whole read.
                recordstore = RecordStore.openRecordStore("MediaFolder_" + i, true, 1, true);
                RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                // Only the first enumerated record is taken; any others in the store are ignored.
                byte abyte0[] = recordenumeration.nextRecord();
                bytearrayoutputstream.write(abyte0, 0, abyte0.length);
                try
                {
                    if(recordstore != null)
                        recordstore.closeRecordStore();
                }
                catch(RecordStoreNotOpenException notopenexception)
                {
                    notopenexception.printStackTrace();
                }
                catch(RecordStoreException closeexception)
                {
                    closeexception.printStackTrace();
                }
            }

            bytearrayinputstream = new ByteArrayInputStream(bytearrayoutputstream.toByteArray());
        }
        catch(RecordStoreException recordstoreexception)
        {
            AppController.log("VMW4:" + recordstoreexception.toString());
            try
            {
                if(recordstore != null)
                    recordstore.closeRecordStore();
            }
            catch(RecordStoreException closeexception)
            {
            }
        }
        return bytearrayinputstream;
    }
}
