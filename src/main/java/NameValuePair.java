/**
 * An immutable pair of name and value strings, plus a flags integer that the constructor sets to 0
 * and nothing here changes.
 */
public class NameValuePair
{
    
    private String name;
    private String value;
    private int flags;
    
    public NameValuePair(String key, String value)
    {
        this.name = key;
        this.value = value;
        flags = 0;
    }
    
    public int getFlags()
    {
        return flags;
    }
        
    public String getName()
    {
        return name;    
    }
    public String getValue()
    {
        return value;   
    }
}
