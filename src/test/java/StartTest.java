/*
 * A first start shows the registration form with its required marks; once registered, a restart
 * goes through "Connecting..." to My Files.
 */
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new phone starts on the registration form; an account starts with the splash. */
public class StartTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void newPhoneRegistersThenStartsConnected() throws Exception
    {
        Phone.waitFor("Registration Form");
        String form = Phone.text();
        String[] shown = {"Country Code: (*)", "Phone: (*)", "Password: (*)", "Name:", "Email:", "Age:", "Male", "Female"};
        // The screen text is the failure message, so a missing label shows what was on screen.
        for (String s : shown) assertTrue(form, form.contains(s));
        Phone.register("44", "7700900001", "secret");
        Phone.restart();
        Phone.waitFor("Connecting...");
        Phone.waitFor("My Files");
    }
}
