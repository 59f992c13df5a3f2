import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Download from PC brings a file onto the phone; New folder on PC makes one. */
public class DownloadTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void downloadsAndMakesFolder() throws Exception
    {
        byte[] song = {1, 2, 3, 4, 5};
        Files.write(new java.io.File(Phone.home, "pc/song.mp3").toPath(), song);
        Phone.register("44", "7700900011", "pw");
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("song.mp3");
        Phone.key(Phone.FIRE);
        Phone.waitFor("Download Completed");
        // An mp3 is stored in the music folder, so the copy is read from c/music.
        assertArrayEquals(song, Files.readAllBytes(Phone.file("c/music/song.mp3").toPath()));
        Phone.command("Back");
        Phone.waitFor("Download from PC");
        Phone.command("Back");
        Phone.waitFor("My Files");
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.type("made");
        Phone.waitFor("Folder name:");
        Phone.command("OK");
        Phone.waitFor("Folder created");
        assertTrue(new java.io.File(Phone.home, "pc/made").isDirectory());
    }
}
