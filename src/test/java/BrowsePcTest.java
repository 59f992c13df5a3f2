import org.junit.BeforeClass;
import org.junit.Test;

/** Browse PC lists the PC folder and opens its folders. */
public class BrowsePcTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the phone once for every test in the class.
        Phone.start();
    }

    @Test
    public void browsesPcFolders() throws Exception
    {
        // The files exist before sign-up, so the first listing shows them.
        new java.io.File(Phone.home, "pc/docs").mkdirs();
        new java.io.File(Phone.home, "pc/docs/notes.txt").createNewFile();
        new java.io.File(Phone.home, "pc/photo.jpg").createNewFile();
        Phone.register("44", "7700900010", "pw");
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("photo.jpg");
        // Opening the folder is confirmed by its notes.txt appearing.
        Phone.key(Phone.FIRE);
        Phone.waitFor("notes.txt");
        Phone.command("Back");
        Phone.waitFor("photo.jpg");
    }
}
