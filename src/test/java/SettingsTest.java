import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 14: the connection type is saved for the next start; Help is not supported. */
public class SettingsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void savesConnectionTypeAndRefusesHelp() throws Exception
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
    }
}
