/*
 * Uploads c/pictures/up.png as Private and then as Public. The server keeps permission 1 and then
 * 0 under the same PC path, and the file under pc holds the phone's bytes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A phone file goes to the PC root, public or private. */
public class UploadTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void uploadsWithPermission() throws Exception
    {
        Phone.picture("c/pictures/up.png");
        Phone.register("44", "7700900008", "pw");
        Phone.myFiles(0);
        Phone.waitFor("up.png");
        Phone.command("Private");
        Phone.waitFor("File uploaded");
        // The key joins the PC root and the file name with a backslash.
        assertEquals(Integer.valueOf(1), Phone.server.permissions.get("[@PC_ROOT]\\up.png"));
        Phone.command("OK");
        Phone.waitFor("up.png");
        Phone.command("Public");
        Phone.waitFor("File uploaded");
        assertEquals(Integer.valueOf(0), Phone.server.permissions.get("[@PC_ROOT]\\up.png"));
        // The second upload replaced the first at the same path.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(Phone.file("c/pictures/up.png").toPath()),
                java.nio.file.Files.readAllBytes(new java.io.File(Phone.home, "pc/up.png").toPath())));
    }
}
