import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: one phone running MobixieMidlet in MicroEmulator's headless mode in this JVM, its
 * files in a fresh folder, and the server stand-in it reaches through the http proxy setting.
 */
public class Phone
{
    /**
     * Key codes passed to keyPressed for the keys of these names.
     */
    public static final int FIRE = -5, UP = -1, DOWN = -2;
    static MIDlet midlet;
    static Display display;
    static DisplayAccess access;
    static File home;
    static ServerStandIn server;

    /** Starts the stand-in (newest version given) and then the MIDlet. */
    static void start(int latest) throws Exception
    {
        // A new temp folder for each start, so files from earlier runs never show up.
        home = Files.createTempDirectory("phone").toFile();
        // The server keeps its PC side in home/pc, which tests read and write directly.
        server = ServerStandIn.start(0, new File(home, "pc"), latest, false);
        // Set before Headless starts, so the emulator keeps its files under home.
        System.setProperty("user.home", home.getPath());
        // Every HTTP request from the MIDlet goes through the proxy, which is the server here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        String[] dirs = {"photos", "c/pictures/", "videos", "c/videos/", "music", "c/music/", "tones", "c/tones/", "memorycard", "e/"};
        for (int i = 0; i < dirs.length; i += 2)
        {
            file(dirs[i + 1]).mkdirs();
            System.setProperty("fileconn.dir." + dirs[i], "file:///" + dirs[i + 1]);
        }
        // Runs the MIDlet in this JVM with the system class loader, so tests can reach its classes
        // and statics.
        Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "MobixieMidlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        access = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void start() throws Exception
    {
        start(105);
    }

    /** A file of the phone, by its path under file:///. */
    static File file(String path)
    {
        return new File(home, ".microemulator/filesystem/" + path);
    }

    /** A 320x240 picture in the phone's files. */
    static void picture(String path) throws Exception
    {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Distinct pixel values, so the picture is not one flat colour.
        for (int i = 0; i < 320 * 240; i++) image.setRGB(i % 320, i / 320, i * 7919);
        javax.imageio.ImageIO.write(image, "png", file(path));
    }

    /** Runs on the event thread and waits for it. */
    static void ui(final Runnable r) throws Exception
    {
        final CountDownLatch done = new CountDownLatch(1);
        // LCDUI calls must run on the event thread; callSerially queues the runnable there.
        display.callSerially(new Runnable()
        {
            public void run()
            {
                try
                {
                    r.run();
                }
                finally
                {
                    // Counts down even if r throws, so the caller is not left waiting the full
                    // timeout.
                    done.countDown();
                }
            }
        });
        // Twenty seconds without the runnable running means the event thread is blocked.
        if (!done.await(20, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("event thread stuck");
    }

    static Displayable current()
    {
        return access.getCurrent();
    }

    static void key(final int... codes) throws Exception
    {
        for (final int code : codes)
        {
            ui(new Runnable()
            {
                public void run()
                {
                    // The screen is drawn before a key is pressed, as on a phone.
                    access.paint(javax.microedition.lcdui.Image.createImage(1, 1).getGraphics());
                    access.keyPressed(code);
                    access.keyReleased(code);
                }
            });
        }
    }

    /** Chooses the command of the current screen with this label. */
    static void command(String label) throws Exception
    {
        // getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        // Polls up to about 40 seconds (400 times 100 ms) until the screen offers the command.
        for (int i = 0; i < 400; i++)
        {
            final Displayable screen = current();
            for (Object o : (Vector<?>) commands.invoke(screen))
            {
                // Entries are either Commands or CommandUI wrappers around one.
                final Command c = o instanceof Command ? (Command) o : ((org.microemu.device.ui.CommandUI) o).getCommand();
                if (c.getLabel().equals(label))
                {
                    ui(new Runnable()
                    {
                        public void run()
                        {
                            // The screen found above is passed, so the command goes to the screen
                            // that offered it.
                            access.commandAction(c, screen);
                        }
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no command " + label + " on " + text());
    }

    /** The title and every text the current screen shows. */
    static String text()
    {
        Displayable screen = current();
        // No screen yet gives empty text, so waitFor keeps polling.
        if (screen == null) return "";
        // Title first; each further text follows a '|', which is why tests wait for "| name".
        StringBuilder all = new StringBuilder(String.valueOf(screen.getTitle()));
        if (screen instanceof BaseScreen && ((BaseScreen) screen).container != null)
        {
            collect(((BaseScreen) screen).container, all);
        }
        else if (screen instanceof TextBox)
        {
            all.append('|').append(((TextBox) screen).getString());
        }
        else if (screen instanceof Form)
        {
            for (int i = 0; i < ((Form) screen).size(); i++)
            {
                if (((Form) screen).get(i) instanceof StringItem) all.append('|').append(((StringItem) ((Form) screen).get(i)).getText());
            }
        }
        else if (screen instanceof SplashCanvas)
        {
            // The splash canvas draws its text, so a fixed string is appended for it.
            all.append("|Connecting...");
        }
        return all.toString();
    }

    private static void collect(Item item, StringBuilder all)
    {
        // A label is its own item and is collected before the item itself.
        if (item.labelItem != null) collect(item.labelItem, all);
        if (item instanceof TextItem) all.append('|').append(((TextItem) item).getText());
        if (item instanceof ItemContainer)
        {
            Item[] children = ((ItemContainer) item).getChildren();
            for (int i = 0; i < children.length; i++) collect(children[i], all);
        }
    }

    /** Waits until the current screen shows the text. */
    static void waitFor(String fragment) throws Exception
    {
        // Up to 40 seconds; the final check puts the screen text in the failure.
        for (int i = 0; i < 400 && !text().contains(fragment); i++) Thread.sleep(100);
        if (!text().contains(fragment)) throw new AssertionError("no \"" + fragment + "\" in " + text());
    }

    /** FIRE on the focused field, the value typed into its text box, then OK. */
    static void type(String value) throws Exception
    {
        key(FIRE);
        // Waits for the text box FIRE opens before setting its value.
        for (int i = 0; i < 100 && !(current() instanceof TextBox); i++) Thread.sleep(50);
        ((TextBox) current()).setString(value);
        command("OK");
        // Waits for the form to come back, so the next key goes to it.
        for (int i = 0; i < 100 && current() instanceof TextBox; i++) Thread.sleep(50);
    }

    /** Fills the registration form and chooses Register. */
    static void signUp(String countryCode, String phone, String password) throws Exception
    {
        waitFor("Registration Form");
        type(countryCode);
        // DOWN moves focus to the next field: country code, phone, then password.
        key(DOWN);
        type(phone);
        key(DOWN);
        type(password);
        command("Register");
    }

    /** Signs up and waits for the main menu. */
    static void register(String countryCode, String phone, String password) throws Exception
    {
        signUp(countryCode, phone, password);
        waitFor("My Files");
        // The first poll's event shows the main menu again.
        for (int i = 0; i < 100 && Settings.getNetworkStatus() == 0; i++) Thread.sleep(100);
        // Half a second more, so keys are not lost to the menu shown again.
        Thread.sleep(500);
    }

    /** From the main menu, My Files and the category at this index (0 Images, 2 Music). */
    static void myFiles(int category) throws Exception
    {
        key(FIRE);
        waitFor("Images");
        // Each DOWN moves one category on from Images.
        for (int i = 0; i < category; i++) key(DOWN);
        key(FIRE);
    }

    /** Restarts the app's controller as a new start of the MIDlet does, reading RMS again. */
    static void restart() throws Exception
    {
        // instance is private; setting it to null forces a new AppController on the next start.
        Field instance = AppController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Settings.setPassword("");
        // startApp runs on its own thread, so restart returns at once and the test goes on to
        // waitFor.
        new Thread()
        {
            public void run()
            {
                try
                {
                    MIDletBridge.getMIDletAccess().startApp();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }.start();
    }

    /** Another phone's share (no data: an invitation) to this phone's contact. */
    static void share(String from, String to, String name, byte[] data) throws Exception
    {
        // The request is the packet's bytes followed directly by the data; with no data it is the
        // packet alone.
        byte[] packet = new StringPacket(to, name).toBytes();
        byte[] request = java.util.Arrays.copyOf(packet, packet.length + data.length);
        System.arraycopy(data, 0, request, packet.length, data.length);
        post(from, request);
    }

    /** Another phone's request to the stand-in; returns its reply. */
    static byte[] post(String id, byte[] request) throws Exception
    {
        // Handled by the server object directly in this JVM, without HTTP.
        return server.handle(id, request);
    }
}
