/*
 * Presses Register after filling each required field in turn and expects the alert for the next
 * empty one. An account made beforehand with "theirs" refuses "mine", and the accepted sign-up is
 * saved in the terafon_settings folder.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The form's checks, a refused password, then a sign-up saved in RMS. */
public class RegisterTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    /**
     * Leaves the alert with OK and waits for the form again, so the next step types into the form.
     */
    private static void refused(String alert) throws Exception
    {
        Phone.command("Register");
        Phone.waitFor(alert);
        Phone.command("OK");
        Phone.waitFor("Registration Form");
    }

    @Test
    public void checksFieldsThenRegisters() throws Exception
    {
        Phone.waitFor("Registration Form");
        refused("Please enter a valid country code");
        Phone.type("44");
        refused("Please enter a valid phone number");
        Phone.key(Phone.DOWN);
        Phone.type("07700900002");
        refused("Please enter a valid password");
        Phone.post("", new SignUpRequest(44, "+447700900002", "theirs", "", 0, 1).toBytes());
        Phone.key(Phone.DOWN);
        Phone.type("mine");
        refused("Incorrect password for this user");
        Phone.type("theirs");
        Phone.command("Register");
        Phone.waitFor("My Files");
        FileStore settings = VirtualFileSystem.getInstance().openFolder("terafon_settings");
        // The number typed with a leading 0 is stored after the country code, without that 0.
        assertEquals("447700900002", new String(settings.findFile("phonenumber_state").getData()));
        assertEquals("theirs", new String(settings.findFile("password_state").getData()));
    }
}
