/*
 * Picks connection type File, which is saved as "2", and checks that Help is refused. It then
 * restarts so the phone talks through files: e/outbox holds one file once My Files shows, and a
 * message dropped into e/inbox is shown and removed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Help is not supported; the connection type File takes effect at the next start. */
public class SettingsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void refusesHelpThenTalksThroughFiles() throws Exception
    {
        Phone.register("44", "7700900014", "pw");
        Phone.key(Phone.UP, Phone.UP, Phone.FIRE);
        Phone.waitFor("Connection Type");
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("File");
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Report Problem");
        FileStore settings = VirtualFileSystem.getInstance().openFolder("terafon_settings");
        assertEquals("2", new String(settings.findFile("connection_state").getData()));
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("This feature is not supported yet");
        Phone.command("OK");
        Phone.waitFor("Report Problem");
        Phone.restart();
        Phone.waitFor("My Files");
        assertEquals(1, Phone.file("e/outbox").list().length);
        // The bytes 232, 3 are little-endian 1000, the op, and 4 is the length in words, matching
        // these 16 bytes with "news" zero-padded.
        byte[] message = new byte[] {(byte) 232, 3, 0, 0, 4, 0, 0, 0, 'n', 'e', 'w', 's', 0, 0, 0, 0};
        java.nio.file.Files.write(Phone.file("e/inbox/1.bin").toPath(), message);
        Phone.waitFor("news");
        assertEquals(0, Phone.file("e/inbox").list().length);
    }
}
