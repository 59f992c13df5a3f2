/*
 * Reads the contacts again on every getInstance(), so each call sees records that Dispatcher saved
 * into the same store since the last one. Each record becomes a NameValuePair of the contact's
 * name and phone. removeContact deletes by phone and reloads, keeping the list in step with the
 * store.
 */
import java.util.Vector;

/**
 * The contacts, read from RMS store terafon_contacts: one FileRecord per contact, named by its
 * phone, holding ContactRecord bytes.
 */
public class Catalog
{
    private static Catalog instance;
    private FileStore store;
    private Vector contacts = new Vector();
    private NameValuePair selected;

    /** Reads the contacts again, so those that arrived since are seen. */
    public static Catalog getInstance()
    {
        if (instance == null) instance = new Catalog();
        instance.load();
        return instance;
    }

    private void load()
    {
        store = VirtualFileSystem.getInstance().openFolder("terafon_contacts");
        // Cleared first so that a reload does not add each contact a second time.
        contacts.removeAllElements();
        // Each record's bytes 4 to 7 hold the word count given to ContactRecord, and its fields
        // start at byte 8. A record shorter than 8 bytes makes the array copy throw.
        byte[] word = new byte[4];
        for (int i = 0; i < store.getFiles().size(); i++)
        {
            byte[] data = ((FileRecord) store.getFiles().elementAt(i)).getData();
            System.arraycopy(data, 4, word, 0, 4);
            byte[] fields = new byte[data.length - 8];
            System.arraycopy(data, 8, fields, 0, fields.length);
            ContactRecord contact = new ContactRecord(ByteUtils.bytesToInt(word), fields);
            contacts.addElement(new NameValuePair(contact.name, contact.phone));
        }
    }

    public int getCount()
    {
        return contacts.size();
    }

    public Object getItem(int index)
    {
        return contacts.elementAt(index);
    }

    public void setSelected(NameValuePair contact)
    {
        selected = contact;
    }

    public boolean removeContact(NameValuePair contact)
    {
        // The pair's value is the phone, the same name under which Dispatcher saves a contact's
        // file.
        FileRecord record = store.findFile(contact.getValue());
        if (record == null) return false;
        store.deleteFile(record);
        // Reloaded so that the indexes used with getItem match the store again.
        load();
        return true;
    }
}
