/*
 * Puts a trip subfolder in Images and a song in Music, opens Music through My Files to find the
 * song, and goes Back to the category menu. It then opens Images, where the folder is listed with
 * a trailing slash. FIRE enters it, and Back returns to the Images listing rather than the menu.
 */
import org.junit.BeforeClass;
import org.junit.Test;

/** My Files lists the chosen category's folder; a folder opens in place, Back returns. */
public class MyFilesTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void browsesPicturesAndSubfolder() throws Exception
    {
        Phone.file("c/pictures/trip").mkdirs();
        Phone.file("c/pictures/trip/beach.png").createNewFile();
        Phone.file("c/music/song.mp3").createNewFile();
        Phone.register("44", "7700900005", "pw");
        // Index 2 selects Music, as Phone.myFiles maps it.
        Phone.myFiles(2);
        Phone.waitFor("song.mp3");
        Phone.command("Back");
        Phone.waitFor("Images");
        Phone.key(Phone.FIRE);
        Phone.waitFor("trip/");
        Phone.key(Phone.FIRE);
        Phone.waitFor("beach.png");
        Phone.command("Back");
        Phone.waitFor("trip/");
    }
}
