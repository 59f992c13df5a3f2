/**
 * The contacts.
 */
public class Catalog
{
    private static Catalog instance;

    public static Catalog getInstance()
    {
        if (instance == null) instance = new Catalog();
        return instance;
    }

    public int getCount()
    {
        return 0;
    }

    public Object getItem(int index)
    {
        return null;
    }

    public void setSelected(NameValuePair contact)
    {
    }

    public boolean removeContact(NameValuePair contact)
    {
        return false;
    }
}
