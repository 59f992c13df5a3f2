/*
 * Keeps one shared Hashtable of values that every screen reads and writes through getInstance().
 * All setters go through setObject, and the getters turn a missing key into a default.
 */
import java.util.Hashtable;

/**
 * The one key-value store the screens share. Missing values read as "", 0 or null.
 */
public class AppModel implements Model
{
    private static AppModel instance;
    private Hashtable values = new Hashtable();

    public static AppModel getInstance()
    {
        if (instance == null) instance = new AppModel();
        return instance;
    }

    public void reset()
    {
        values.clear();
    }

    public void setString(String key, String value)
    {
        setObject(key, value);
    }

    public void setInt(String key, int value)
    {
        setObject(key, new Integer(value));
    }

    public void setObject(String key, Object value)
    {
        // Hashtable rejects null values, so null removes the key instead; getString then reads ""
        // and getInt reads 0.
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public String getString(String key)
    {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public int getInt(String key)
    {
        Object value = values.get(key);
        // Only an Integer counts: a String "5" stored under the key reads as 0.
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public Object getObject(String key)
    {
        return values.get(key);
    }
}
