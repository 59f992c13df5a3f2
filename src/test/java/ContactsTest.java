import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Invite a contact from Settings; delete a contact after No then Yes. */
public class ContactsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void invitesThenDeletesContact() throws Exception
    {
        Phone.post("", new SignUpRequest(44, "+447700900113", "pw", "", 0, 1).toBytes());
        Phone.register("44", "7700900013", "pw");
        // From My Files, two UP presses wrap past Exit to Settings.
        Phone.key(Phone.UP, Phone.UP, Phone.FIRE);
        Phone.waitFor("Invite");
        Phone.key(Phone.FIRE);
        Phone.command("Find");
        Phone.waitFor("447700900113");
        Phone.key(Phone.FIRE);
        Phone.waitFor("Invitation sent");
        // A poll posted as the other number must come back with this phone's invitation in its
        // reply.
        assertTrue(new String(Phone.post("447700900113", new FileHeader(100, 0).toBytes())).contains("447700900013 invites you"));
        Phone.command("OK");
        Phone.command("Back");
        Phone.waitFor("My Files");
        // Three UP presses wrap from My Files to Delete contact.
        Phone.key(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        Phone.command("Find");
        Phone.waitFor("447700900113");
        Phone.key(Phone.FIRE);
        Phone.waitFor("Are you sure you want to delete contact:447700900113?");
        Phone.command("No");
        // "| " is the separator Phone.text puts before each item's text, so this matches the
        // number as a listed item and not inside the dialog question.
        Phone.waitFor("| 447700900113");
        Phone.key(Phone.FIRE);
        Phone.command("Yes");
        Phone.waitFor("Contact deleted");
        assertEquals(0, Catalog.getInstance().getCount());
        Phone.command("OK");
        Phone.waitFor("My Files");
    }
}
