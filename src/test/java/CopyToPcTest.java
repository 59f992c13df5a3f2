import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Copy file to PC uploads from a category; offline, it shows the offline alert. */
public class CopyToPcTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void copiesOnlineOnly() throws Exception
    {
        Phone.file("c/tones/ring.mid").createNewFile();
        Phone.register("44", "7700900009", "pw");
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Copy file to PC");
        // Three DOWN presses reach the fourth category, the one holding c/tones.
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("ring.mid");
        Phone.command("Upload");
        Phone.waitFor("File uploaded");
        assertTrue(new java.io.File(Phone.home, "pc/ring.mid").exists());
        // The value is written before Phone.restart so that the fresh controller loads it from
        // RMS.
        VirtualFileSystem.getInstance().openFolder("terafon_settings").saveFile("connection_state", "0".getBytes(), 1);
        Phone.restart();
        Phone.waitFor("My Files");
        AppController.getInstance((MobixieMidlet) Phone.midlet).start2();
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("This feature is not supported while offline");
    }
}
