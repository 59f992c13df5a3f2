/*
 * Checks that all eight main-menu labels are shown. It opens Settings, the seventh entry, and then
 * its second item to reach HTTP. Two Backs must then unwind one screen each: first to the Settings
 * screen with Report Problem, then to the main menu.
 */
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's entries, and Back through the state stack. */
public class MainMenuTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void backWalksTheStack() throws Exception
    {
        Phone.register("44", "7700900004", "pw");
        String[] entries = {"My Files", "Copy file to PC", "Browse PC", "Download from PC", "New folder on PC", "Delete contact", "Settings", "Exit"};
        // Phone.text() is the failure message, so a missing label reports the whole screen text.
        for (String entry : entries) assertTrue(Phone.text(), Phone.text().contains(entry));
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Connection Type");
        Phone.key(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("HTTP");
        Phone.command("Back");
        Phone.waitFor("Report Problem");
        Phone.command("Back");
        Phone.waitFor("My Files");
    }
}
