/**
 * Lists a folder and splits paths.
 */
public class FileNameUtils
{
    public static String JPEG_PATH = MediaDirectories.getPicturesDir();
    public static String MP3_PATH = MediaDirectories.getVideosDir();
    public static String MPEG_PATH = MediaDirectories.getRingtonesDir();
    public static String TEXT_PATH = MediaDirectories.getMusicDir();

    private java.util.Vector entries = new java.util.Vector();

    public FileNameUtils(String path)
    {
    }

    public int getCount()
    {
        return entries.size();
    }

    public Object getItem(int index)
    {
        return entries.elementAt(index);
    }

    public static String getDisplayName(String name)
    {
        return name;
    }

    public static String getExtension(String name)
    {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getParent(String path)
    {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path)
    {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
