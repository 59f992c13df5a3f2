/**
 * One entry of a folder listing. Its URL is getPath() + getName().
 */
public class FileInfo
{
    private String raw;
    private String path;
    private String name;

    public FileInfo(String raw, String path, String name)
    {
        this.raw = raw;
        this.path = path;
        this.name = name;
    }

    public static String toPath(String name)
    {
        return name;
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    public int getType()
    {
        return 4;
    }

    public String getExtension()
    {
        return FileNameUtils.getExtension(name);
    }
}
