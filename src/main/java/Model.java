/**
 * The model every screen holds: named values shared between screens.
 */
public interface Model
{
    void setString(String key, String value);

    void setInt(String key, int value);

    void setObject(String key, Object value);

    /**
     * Keys are plain names such as "Current Path" and "Current State", shared by all screens.
     */
    String getString(String key);

    int getInt(String key);

    Object getObject(String key);
}
