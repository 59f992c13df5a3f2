/**
 * A Model that stores nothing. Reads return "", 0 or null whatever was set before.
 */
public class NullPreferences implements Model {
    /**
     * Does nothing
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
    }

    /**
     * Does nothing
     *
     * @param key
     * @param value
     */
    public void setInt(String key, int value) {
    }

    /**
     * Does nothing
     *
     * @param key
     * @param value
     */
    public void setObject(String key, Object value) {
    }

    /**
     * Always returns an empty String
     *
     * @param key
     */
    public String getString(String key) {
        return "";
    }

    /**
     * Always returns 0
     *
     * @param key
     */
    public int getInt(String key) {
        return 0;
    }

    /**
     * Always returns null
     *
     * @param key
     */
    public Object getObject(String key) {
        return null;
    }
}
