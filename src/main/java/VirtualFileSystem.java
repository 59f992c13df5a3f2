/*
 * Manages a lazily created single instance that maps record stores to folders and "folder/file"
 * paths to records inside them. Construction lists the record stores, creates a default set when
 * there are none, wraps each remaining store in a FileStore and deletes media folder stores.
 * openFile and saveFile split a path at its first slash into store name and file name; saveFile
 * also trims stores that exceed a per-name record cap.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class VirtualFileSystem
{

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static VirtualFileSystem instance = null;
    private Vector folders;
    private String root;
    private String storeNames[];

    private VirtualFileSystem()
    {
        root = "/root";
        loadStores();
    }

    public static VirtualFileSystem getInstance()
    {
        if(instance == null)
            instance = new VirtualFileSystem();
        return instance;
    }

    private void loadStores()
    {
        storeNames = RecordStore.listRecordStores();
        folders = new Vector();
        // A null list means no stores exist yet, so six default stores are created empty and
        // closed.
        if(storeNames == null)
            try
            {
                RecordStore.openRecordStore("terafon_text_messages_saved", true).closeRecordStore();
                RecordStore.openRecordStore("terafon_text_messages_sent", true).closeRecordStore();
                RecordStore.openRecordStore("terafon_text_messages_inbox", true).closeRecordStore();
                RecordStore.openRecordStore("terafon_messages_settings", true).closeRecordStore();
                RecordStore.openRecordStore("terafon_settings", true).closeRecordStore();
                RecordStore.openRecordStore("terafon temp media", true).closeRecordStore();
            }
            catch(RecordStoreException recordstoreexception)
            {
                AppController.log("VFSinit err: " + recordstoreexception);
            }
        // Listed again so the new defaults are part of the folder scan.
        storeNames = RecordStore.listRecordStores();
        for(int i = 0; storeNames != null && i < storeNames.length; i++)
            try
            {
                // Stores named with the MediaFolder prefix are deleted on each construction
                // instead of becoming folders.
                if(!storeNames[i].startsWith("MediaFolder"))
                {
                    // Each store is opened and closed around the FileStore creation; a failure
                    // skips only that store.
                    RecordStore recordstore = RecordStore.openRecordStore(storeNames[i], true);
                    FileStore filestore = new FileStore(storeNames[i]);
                    recordstore.closeRecordStore();
                    folders.addElement(filestore);
                } else
                {
                    RecordStore.deleteRecordStore(storeNames[i]);
                }
            }
            catch(RecordStoreException recordstoreexception1)
            {
                recordstoreexception1.printStackTrace();
            }

    }

    public FileRecord openFile(String s)
    {
        FileRecord filerecord = null;
        // Only the first slash splits: "box/a/b" gives folder "box" and file "a/b"; a path with no
        // slash returns null.
        int i = s.indexOf("/");
        try
        {
            if(i > -1)
            {
                String s1 = s.substring(0, i);
                String s2 = s.substring(i + 1);
                // A folder that cannot be opened yields null, and the exception from calling
                // findFile on it is logged with null returned.
                FileStore filestore = openFolder(s1);
                filerecord = filestore.findFile(s2);
            }
        }
        catch(Exception exception)
        {
            AppController.log("openFile err: " + exception.toString());
        }
        return filerecord;
    }

    public void saveFile(String s, byte abyte0[], int l)
    {
        int i = s.indexOf("/");
        RecordStore recordstore = null;
        try
        {
            if(i > -1)
            {
                String s1 = s.substring(0, i);
                String s2 = s.substring(i + 1);
                // The store is created if missing, so saving under a new folder name makes a new
                // store.
                recordstore = RecordStore.openRecordStore(s1, true);
                FileRecord filerecord = new FileRecord(s2, abyte0, l);
                byte abyte1[] = filerecord.toBytes();
                // The id that addRecord assigns is stored back on the record object.
                filerecord.setId(recordstore.addRecord(abyte1, 0, abyte1.length));
                // For example, the 41st inbox record triggers deleteFileAt(40). An unlisted folder
                // has cap 0, which means no cap.
                if(maxRecords(s1) > 0 && recordstore.getNumRecords() > maxRecords(s1))
                    openFolder(s1).deleteFileAt(maxRecords(s1));
                // Closing happens here on success; the catch block closes the store on failure.
                recordstore.closeRecordStore();
            }
        }
        catch(Exception exception)
        {
            AppController.log("saveVFile err: " + exception.toString());
            try
            {
                if(recordstore != null)
                    recordstore.closeRecordStore();
            }
            catch(RecordStoreException closeexception)
            {
            }
        }
    }

    /**
     * Returns null instead of throwing if the FileStore cannot be built.
     */
    public FileStore openFolder(String s)
    {
        try
        {
            return new FileStore(s);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    private int maxRecords(String s)
    {
        // Exact-name caps: 40 for each text-message store, 10 voice, 100 contacts, 20 temp media,
        // 0 (no cap) for anything else.
        if(s.compareTo("terafon_text_messages_saved") == 0)
            return 40;
        if(s.compareTo("terafon_text_messages_sent") == 0)
            return 40;
        if(s.compareTo("terafon_text_messages_inbox") == 0)
            return 40;
        if(s.compareTo("terafon_voice_messages") == 0)
            return 10;
        if(s.compareTo("terafon_contacts") == 0)
            return 100;
        if(s.compareTo("terafon temp media") == 0)
            return 20;
        else
            return 0;
    }

}
