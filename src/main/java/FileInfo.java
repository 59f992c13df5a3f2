/**
 * One entry of a folder listing. Its URL is getPath() + getName(); a phone folder's name ends
 * with "/".
 */
public class FileInfo
{
    private String path;
    private String name;
    /** 0 image, 1 video, 2 music, 3 tone, 4 other, 5 folder. */
    public int type;

    /**
     * raw is not kept. Only path and name are stored, and the type comes from the name.
     */
    public FileInfo(String raw, String path, String name)
    {
        this.path = path;
        this.name = name;
        type = typeOf(name);
    }

    private static int typeOf(String name)
    {
        // A trailing slash marks a folder, whatever comes before it.
        if (name.endsWith("/")) return 5;
        // Spaces around both the extension and each list make indexOf match whole words only, so
        // "mp" never matches "mpg". A name without a dot matches no list.
        String ext = " " + FileNameUtils.getExtension(name).toLowerCase() + " ";
        if (" jpg jpeg png gif bmp ".indexOf(ext) >= 0) return 0;
        if (" 3gp mp4 mpg mpeg avi ".indexOf(ext) >= 0) return 1;
        if (" mp3 wav aac m4a ".indexOf(ext) >= 0) return 2;
        if (" mid midi amr mmf ".indexOf(ext) >= 0) return 3;
        return 4;
    }

    /** Where a received file of this name is kept on the phone: the media folder of its type. */
    public static String toPath(String name)
    {
        switch (typeOf(name))
        {
        case 0:
            return MediaDirectories.getPicturesDir() + name;
        case 1:
            return MediaDirectories.getVideosDir() + name;
        case 2:
            return MediaDirectories.getMusicDir() + name;
        case 3:
            return MediaDirectories.getRingtonesDir() + name;
        // Folders and unknown types both go to the memory card root.
        default:
            return MediaDirectories.getMemoryCardDir() + name;
        }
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
        return type;
    }

    public String getExtension()
    {
        return FileNameUtils.getExtension(name);
    }
}
