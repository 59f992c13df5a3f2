public class NullStorage implements Navigator
{
    
    public void putString(String key, String value)
    {
        
    }
    
    public void putInt(String key, int value)
    {
        
    }
    
    public void putObject(String key, Object obj)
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
