import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The poll connects and brings a queued message, whose screen returns on Back. */
public class ConnectionTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void pollBringsMessage() throws Exception
    {
        // An empty share queued for this number before sign-up arrives as an invitation on the
        // first poll.
        Phone.post("447700900099", new StringPacket("447700900003", "").toBytes());
        Phone.signUp("44", "7700900003", "pw");
        Phone.waitFor("447700900099 invites you to share files");
        // A network status of 1 means the poll reached the server.
        assertEquals(1, Settings.getNetworkStatus());
        Phone.command("Back");
        Phone.waitFor("My Files");
    }
}
