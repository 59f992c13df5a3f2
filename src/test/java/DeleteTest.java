/*
 * Deletes a picture from the Images category and tries both answers to the confirmation. No must
 * keep the file on disk and return to the listing. Yes must remove it and show
 * Charsets.deleteSuccessText. After OK the listing shows (Empty), and FIRE and Back lead back to
 * the category menu.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Delete asks; No keeps the file, Yes deletes it and says so. */
public class DeleteTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void asksThenDeletes() throws Exception
    {
        Phone.file("c/pictures/old.png").createNewFile();
        Phone.register("44", "7700900007", "pw");
        Phone.myFiles(0);
        Phone.waitFor("old.png");
        Phone.command("Delete");
        Phone.waitFor("Are you sure you want to delete file?");
        Phone.command("No");
        Phone.waitFor("old.png");
        assertTrue(Phone.file("c/pictures/old.png").exists());
        Phone.command("Delete");
        Phone.waitFor("Are you sure you want to delete file?");
        Phone.command("Yes");
        // The expected text is taken from Charsets, so the test follows whatever message the app
        // defines.
        Phone.waitFor(Charsets.deleteSuccessText);
        assertFalse(Phone.file("c/pictures/old.png").exists());
        Phone.command("OK");
        Phone.waitFor("(Empty)");
        Phone.key(Phone.FIRE);
        Phone.command("Back");
        Phone.waitFor("Images");
    }
}
