/*
 * A second user is signed up by posting directly, then shares a picture with this phone as
 * gift.png. The received file is saved in c/pictures, opens to its details and is sent back to the
 * sender, who is picked with Find. Finally the file is deleted.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A received file opens, goes on to a contact, and is deleted. */
public class ReceivedFileTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void opensSharesAndDeletes() throws Exception
    {
        Phone.post("", new SignUpRequest(44, "+447700900112", "pw", "", 0, 1).toBytes());
        Phone.register("44", "7700900012", "pw");
        Phone.picture("c/pictures/x.png");
        Phone.share("447700900112", "447700900012", "gift.png", java.nio.file.Files.readAllBytes(Phone.file("c/pictures/x.png").toPath()));
        // Continuous polling is on only while the download is awaited.
        Settings.pollingContinuously = true;
        Phone.waitFor("Download Completed");
        Settings.pollingContinuously = false;
        assertTrue(Phone.file("c/pictures/gift.png").exists());
        Phone.key(Phone.FIRE);
        Phone.waitFor("Size: ");
        Phone.command("Back");
        Phone.waitFor("Download Completed");
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.command("Find");
        Phone.waitFor("447700900112");
        Phone.key(Phone.FIRE);
        Phone.waitFor("File sent");
        // A FileHeader starting with 100, posted as the sender, brings back the packet sent on to
        // it. ISO-8859-1 maps each byte to one char, so the file name can be found with contains.
        assertTrue(new String(Phone.post("447700900112", new FileHeader(100, 0).toBytes()), "ISO-8859-1").contains("gift.png"));
        Phone.command("OK");
        Phone.waitFor("Download Completed");
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.command("Yes");
        Phone.waitFor(Charsets.deleteSuccessText);
        assertFalse(Phone.file("c/pictures/gift.png").exists());
    }
}
