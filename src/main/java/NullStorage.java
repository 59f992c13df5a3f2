/**
 * Implements Model as a store that keeps nothing: setters ignore their input, and getters return
 * "", 0 or null for every key.
 */
public class NullStorage implements Model
{
    
    public void setString(String key, String value)
    {
        
    }
    
    public void setInt(String key, int value)
    {
        
    }
    
    public void setObject(String key, Object obj)
    {
        
    }
    
    
    public String getString(String key)
    {
            return "";
    }
    
    public int getInt(String key)
    {
        return 0;
    }
    
    public Object getObject(String key)
    {
        return null;
    }
}
