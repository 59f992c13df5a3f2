import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A newer version shows the error screen; pause and resume; Exit ends the MIDlet. */
public class ErrorScreenTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start(106);
    }

    @Test
    public void upgradeOfferPauseAndExit() throws Exception
    {
        Phone.signUp("44", "7700900015", "pw");
        Phone.waitFor("Newer version");
        Phone.command("Continue");
        Phone.waitFor("My Files");
        org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
        org.microemu.MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor("Download Completed");
        Phone.command("Back");
        Phone.waitFor("My Files");
        Phone.key(Phone.UP, Phone.FIRE);
        // Polls at most 50 times, 100 ms apart, giving the MIDlet about five seconds to end.
        for (int i = 0; i < 50 && org.microemu.MIDletBridge.getMIDletContext(Phone.midlet) != null; i++) Thread.sleep(100);
        assertTrue(org.microemu.MIDletBridge.getMIDletContext(Phone.midlet) == null);
    }
}
