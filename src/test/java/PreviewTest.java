/*
 * Drives the screens to preview a picture and an mp3 from My Files. The picture's form shows a 64
 * by 48 thumbnail and the file's size in kB, and pressing Back twice returns through the file to
 * the folder list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Preview shows a picture's thumbnail, name and size; an audio file opens too. */
public class PreviewTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void previewsPictureAndSong() throws Exception
    {
        Phone.picture("c/pictures/view.png");
        Phone.file("c/music/song.mp3").createNewFile();
        Phone.register("44", "7700900006", "pw");
        Phone.myFiles(0);
        Phone.waitFor("view.png");
        Phone.command("Preview");
        // Integer division to hundreds and then /10.0 gives one decimal: 12345 bytes make 123,
        // shown as "12.3kB".
        long size = Phone.file("c/pictures/view.png").length() / 100;
        Phone.waitFor("Size: " + size / 10.0 + "kB");
        Item thumbnail = ((ItemForm) Phone.current()).container.getChildren()[0];
        assertEquals(64, ((PictureItem) thumbnail).image.getWidth());
        assertEquals(48, ((PictureItem) thumbnail).image.getHeight());
        Phone.command("Back");
        Phone.waitFor("| view.png");
        Phone.command("Back");
        Phone.waitFor("Images");
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("song.mp3");
        Phone.command("Preview");
        // No audio text is awaited, so this polls up to 50 times at 100 ms for the form.
        for (int i = 0; i < 50 && !(Phone.current() instanceof ItemForm); i++) Thread.sleep(100);
        Phone.command("Back");
        Phone.waitFor("| song.mp3");
    }
}
