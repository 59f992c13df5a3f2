/*
 * Checks small app parts by direct calls: record-store files and a folder's cap, contact filters,
 * joined media stores, text splitting and wrapping, list and grid focus, padded painting, a bounce
 * animation and colour lookup. Phone.start runs once before the tests. Painting tests write into
 * the shared log through Rec or through anonymous Background and Border objects. Store counts are
 * asserted exactly, so they hold only while "test_store" and the contacts folder start empty.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** RMS stores and their caps, contact filters, MediaStore, text wrapping, list focus and the toolkit parts with no caller. */
public class PhonePartsTest
{
    /**
     * Entries end with ';' so a whole paint sequence compares as one string; tests clear it just
     * before painting.
     */
    static StringBuilder log = new StringBuilder();

    /**
     * Logs only these three calls; anchors are written in decimal, so with the MIDP constants
     * RIGHT|BOTTOM is 40, HCENTER|VCENTER 3 and HCENTER|TOP 17.
     */
    static class Rec extends Graphics
    {
        public void setColor(int c)
        {
            log.append("color ").append(Integer.toHexString(c)).append(';');
        }

        public void fillRect(int x, int y, int w, int h)
        {
            log.append("fill ").append(x).append(',').append(y).append(',').append(w).append(',').append(h).append(';');
        }

        public void drawImage(Image i, int x, int y, int a)
        {
            log.append("image ").append(x).append(',').append(y).append(',').append(a).append(';');
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    /**
     * A TreeSet sorts capitals before lower case and merges duplicates, so the result does not
     * depend on the catalog's own order.
     */
    static String names(ItemSource s)
    {
        TreeSet<String> all = new TreeSet<>();
        for (int i = 0; i < s.getCount(); i++) all.add(((NameValuePair) s.getItem(i)).getName());
        return all.toString();
    }

    @Test
    public void fileStoreSavesReplacesAndDeletesByName()
    {
        // Fresh instances on one name show that the data persists; saving "a" again replaces it,
        // leaving two files.
        new FileStore("test_store").saveFile("a", "one".getBytes(), 3);
        new FileStore("test_store").saveFile("b", "two".getBytes(), 3);
        new FileStore("test_store").saveFile("a", "three".getBytes(), 5);
        FileStore store = new FileStore("test_store");
        assertEquals(2, store.getFiles().size());
        assertEquals("three", new String(store.findFile("a").getData()));
        store.deleteFile(store.findFile("a"));
        assertFalse(store.hasFile("a"));
        store = new FileStore("test_store");
        assertFalse(store.hasFile("a"));
        assertEquals("two", new String(store.findFile("b").getData()));
        store.saveFile("c", "four".getBytes(), 4);
        store.saveFile("c", "five".getBytes(), 4);
        assertEquals(2, new FileStore("test_store").getFiles().size());
    }

    @Test
    public void virtualFileSystemKeepsAStoreUnderItsCap()
    {
        VirtualFileSystem vfs = VirtualFileSystem.getInstance();
        // After eleven saves the folder holds ten: the first, "v/0", is gone and "v/10" still
        // reads back 10.
        for (int i = 0; i < 11; i++) vfs.saveFile("terafon_voice_messages/v/" + i, new byte[] {(byte) i}, 1);
        assertEquals(10, vfs.openFolder("terafon_voice_messages").getFiles().size());
        assertNull(vfs.openFile("terafon_voice_messages/v/0"));
        assertEquals(10, vfs.openFile("terafon_voice_messages/v/10").getData()[0]);
        vfs.saveFile("terafon temp media/a/b.jpg", "x".getBytes(), 1);
        assertEquals("x", new String(vfs.openFile("terafon temp media/a/b.jpg").getData()));
        vfs.saveFile("terafon_notes/n", "y".getBytes(), 1);
        assertEquals("y", new String(vfs.openFile("terafon_notes/n").getData()));
    }

    @Test
    public void contactFiltersMatchByTypeAndPrefix()
    {
        String[] names = {"Alice", "bob", "ALBERT", "Carol"};
        FileStore store = VirtualFileSystem.getInstance().openFolder("terafon_contacts");
        for (int i = 0; i < names.length; i++)
        {
            store.saveFile("44770090000" + i, new ContactRecord(names[i], "44770090000" + i, "", null, null).toBytes(), 1);
        }
        // Matching ignores case and looks at the start of the name; an empty prefix keeps all
        // four.
        assertEquals("[ALBERT, Alice]", names(new FilteredCatalog(2, "aL")));
        assertEquals("[ALBERT, Alice, Carol, bob]", names(new FilteredCatalog(2, "")));
        FilteredCatalog carol = new FilteredCatalog(2, "carol");
        assertEquals(1, carol.getCount());
        assertEquals("447700900003", ((NameValuePair) carol.getItem(0)).getValue());
        // Types 1 and 3 list none of these records.
        assertEquals(0, new FilteredCatalog(1, "").getCount());
        assertEquals(0, new FilteredCatalog(3, "").getCount());
    }

    @Test
    public void mediaStoreJoinsTheFoldersOrGivesNull() throws Exception
    {
        String[] parts = {"ab", "cd", "ef"};
        for (int i = 0; i < parts.length; i++)
        {
            RecordStore rs = RecordStore.openRecordStore("MediaFolder_" + (i + 1), true);
            rs.addRecord(parts[i].getBytes(), 0, 2);
            rs.closeRecordStore();
        }
        // Three folders join in order as "abcdef"; MediaFolder_4 does not exist, so a count of
        // four gives null rather than a partial stream.
        MediaStore.folderCount = 3;
        assertEquals("abcdef", new String(MediaStore.readAllFolders().readAllBytes()));
        MediaStore.folderCount = 4;
        assertNull(MediaStore.readAllFolders());
    }

    @Test
    public void textSplitsAndWraps()
    {
        // Empty fields between adjacent separators are kept.
        assertArrayEquals(new String[] {"a", "b", "", "c"}, TextSplitter.split("a,b,,c", ','));
        assertArrayEquals(new String[] {"abc"}, TextSplitter.split("abc", ','));
        Font f = Font.getDefaultFont();
        // one fits "aaa" but not "aaa aaa", and two fits "aaa aaa" but not a third word; as the
        // cases below show, the third argument is the first line's width and the fourth is the
        // width of every later line.
        int one = f.stringWidth("aaa ") + 1;
        int two = f.stringWidth("aaa aaa ") + 1;
        assertArrayEquals(new String[] {"aaa bbb ccc"}, TextSplitter.wrapText("aaa bbb ccc", f, 1000, 1000));
        assertArrayEquals(new String[] {"aaa aaa", "aaa", "aaaa"}, TextSplitter.wrapText("aaa aaa aaa aaaa", f, two, two));
        assertArrayEquals(new String[] {"aaa", "bbb ccc"}, TextSplitter.wrapText("aaa bbb ccc", f, one, 1000));
        assertArrayEquals(new String[] {"ab", "", "cd"}, TextSplitter.wrapText("ab\n\ncd", f, 1000, 1000));
        // After a newline, lines keep the later width: the second "aaa aaa" fits in two, while the
        // first half split at one.
        assertArrayEquals(new String[] {"aaa", "aaa", "aaa aaa"}, TextSplitter.wrapText("aaa aaa\naaa aaa", f, one, two));
        // A word wider than the line is cut by characters, 3+3+2; at width 1 each character still
        // gets its own line, so wrapping ends.
        assertArrayEquals(new String[] {"aaa", "aaa", "aa"}, TextSplitter.wrapText("aaaaaaaa", f, f.stringWidth("aaa") + 1, f.stringWidth("aaa") + 1));
        assertArrayEquals(new String[] {"a", "a"}, TextSplitter.wrapText("aa", f, 1, 1));
    }

    @Test
    public void focusMovesOverFocusableItems()
    {
        ItemContainer list = new ItemContainer();
        // Item 1 gets 0 as its last argument, and focus skips it below.
        for (int i = 0; i < 5; i++) list.addItem(new TextItem(null, "item" + i, i == 1 ? 0 : 1));
        Item[] c = list.getChildren();
        ListLayout l = (ListLayout) list.layoutManager;
        l.wrapAround = true;
        // With no focus yet, DOWN picks c[0]; the next DOWN skips c[1], RIGHT moves on like DOWN
        // in one column, and DOWN and UP wrap between c[4] and c[0].
        assertSame(c[0], l.nextForKey(-2, Canvas.DOWN));
        assertSame(c[2], l.nextForKey(-2, Canvas.DOWN));
        assertSame(c[3], l.nextForKey(-4, Canvas.RIGHT));
        assertSame(c[4], l.nextForKey(-2, Canvas.DOWN));
        assertSame(c[0], l.nextForKey(-2, Canvas.DOWN));
        assertSame(c[4], l.nextForKey(-1, Canvas.UP));
        assertSame(c[4], list.focused);
        assertNull(l.nextForKey(56, Canvas.DOWN));
        l.wrapAround = false;
        // Without wrapping, DOWN at the end gives null and selectedIndex stays 4.
        assertNull(l.nextForKey(-2, Canvas.DOWN));
        assertEquals(4, l.selectedIndex);
        // With two columns, UP and DOWN move by two: from 4 to 2 and back to 4, then 6 is past the
        // end.
        l.layoutMode = 1;
        l.columns = 2;
        assertSame(c[2], l.nextForKey(-1, Canvas.UP));
        assertSame(c[4], l.nextForKey(-2, Canvas.DOWN));
        assertNull(l.nextForKey(-2, Canvas.DOWN));
        // From c[4], a forward step with the last flag false finds nothing, and with it true wraps
        // to c[0]; from c[0] one step skips to c[2], five steps stop at c[4], five back stop at
        // c[0], and one back is null.
        assertNull(l.findSelectable(c, true, 1, false));
        assertSame(c[0], l.findSelectable(c, true, 1, true));
        assertSame(c[2], l.findSelectable(c, true, 1, false));
        assertSame(c[4], l.findSelectable(c, true, 5, false));
        assertSame(c[0], l.findSelectable(c, false, 5, false));
        assertNull(l.findSelectable(c, false, 1, false));
        assertEquals(0, l.selectedIndex);
    }

    @Test
    public void textFormGivesItsFieldText()
    {
        // getValue reads the field's current text, not the text passed in.
        TextForm form = new TextForm("Folder name:", "Docs", 30, 0, App.fieldStyle);
        assertEquals("Docs", form.getValue());
        form.content.setText("Photos 2");
        assertEquals("Photos 2", form.getValue());
    }

    @Test
    public void borderedItemPaintsItsPartsAroundThePaddedBox()
    {
        BorderedLayout b = new BorderedLayout();
        b.owner = new ItemContainer();
        b.owner.background = new Background()
        {
            public void paint(int x, int y, int w, int h, Graphics g)
            {
                log.append("back ").append(x).append(',').append(y).append(',').append(w).append(',').append(h).append(';');
            }
        };
        b.owner.border = new Border()
        {
            public void paint(int x, int y, int w, int h, Graphics g)
            {
                log.append("border ").append(x).append(',').append(y).append(',').append(w).append(',').append(h).append(';');
            }
        };
        Attributes a = new Attributes();
        a.paddingLeft = 1;
        a.paddingRight = 2;
        a.paddingTop = 3;
        a.paddingBottom = 4;
        // Reading the same padding twice must not add it twice.
        b.readParams(a);
        b.readParams(a);
        b.group = new ItemContainer();
        b.height = 50;
        log.setLength(0);
        // 110 - 10 gives a width of 100 and the height is 50; padding of 1+2 and 3+4 makes a 103
        // by 57 box at 9,17, with the background painted first and the border second.
        b.paint(b.group, 10, 20, 10, 110, Image.createImage(9, 9).getGraphics());
        assertEquals("back 9,17,103,57;border 9,17,103,57;", log.toString());
    }

    @Test
    public void bounceAnimationStepsToEachTargetThenStops() throws Exception
    {
        ItemContainer list = new ItemContainer();
        list.addItem(new TextItem(null, "one", 1));
        list.addItem(new TextItem(null, "two", 1));
        BounceAnimation anim = new BounceAnimation();
        anim.layout(list, 100, 100);
        Field f = BounceAnimation.class.getDeclaredField("positions");
        f.setAccessible(true);
        int[] p = (int[]) f.get(anim);
        // The path starts at anim.width and gains a value only when p[0] moves, at most 10 per
        // frame; p was fetched once, so animate must update that array in place.
        List<Integer> path = new ArrayList<>(List.of(anim.width));
        for (int i = 0; i < 500 && anim.animate(); i++)
        {
            int last = path.get(path.size() - 1);
            assertTrue(Math.abs(p[0] - last) <= 10);
            if (p[0] != last) path.add(p[0]);
        }
        assertFalse(anim.animate());
        List<Integer> turns = new ArrayList<>();
        for (int i = 1; i < path.size(); i++)
        {
            // Neighbouring steps with opposite signs mark a reversal, and no step is zero because
            // only changes are kept. The final position closes the list, so the expected values
            // are four shrinking reversals and then the stop at -5.
            if (i == path.size() - 1 || (path.get(i) - path.get(i - 1)) * (path.get(i + 1) - path.get(i)) < 0) turns.add(path.get(i));
        }
        assertEquals(List.of(-30, 20, -13, 8, -5), turns);
    }

    @Test
    public void imageItemFillsAndAnchors()
    {
        log.setLength(0);
        // 0xff0000 fills the whole area first, and -1 skips the fill. RIGHT|BOTTOM anchors the
        // image at 110,70 plus the 2,3 offset, giving 112,73. The centred cases use 60,45 and
        // 60,20.
        new ImageBackground(0xff0000, "/mainicon.png", Graphics.RIGHT | Graphics.BOTTOM, 2, 3).paint(10, 20, 100, 50, new Rec());
        new ImageBackground(-1, "/mainicon.png", Graphics.HCENTER | Graphics.VCENTER, 0, 0).paint(10, 20, 100, 50, new Rec());
        new ImageBackground(-1, "/mainicon.png", Graphics.HCENTER | Graphics.TOP, 0, 0).paint(10, 20, 100, 50, new Rec());
        assertEquals("color ff0000;fill 10,20,100,50;image 112,73,40;image 60,45,3;image 60,20,17;", log.toString());
    }

    @Test
    public void colorValueIsLiteralOrFromThePalette()
    {
        Display display = App.display;
        assertEquals(display.getColor(Display.COLOR_FOREGROUND), new ColorValue(Display.COLOR_FOREGROUND, true).resolveColor());
        // Without a display, literals and -1 still resolve but a palette lookup throws; the
        // finally block restores App.display for later tests.
        App.display = null;
        try
        {
            assertEquals(0x123456, new ColorValue(0x123456, false).resolveColor());
            assertEquals(-1, new ColorValue(-1, true).resolveColor());
            assertThrows(IllegalStateException.class, () -> new ColorValue(Display.COLOR_FOREGROUND, true).resolveColor());
        }
        finally
        {
            App.display = display;
        }
    }
}
