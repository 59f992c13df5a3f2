/*
 * Shows a preview of the file stored under "Selected File" in the model. Images are decoded from a
 * FileConnection or from in-memory bytes, scaled to a 64-pixel-wide thumbnail and listed with
 * their name and size on an ItemForm. Other types go to a Player, and when it offers a GUIControl
 * the video item is placed on a plain Form, which becomes the displayed view. A MediaException
 * falls back to playMedia, which streams the file with a MIME type chosen from its extension and
 * keeps the stream and connection open for playback. Back stops and closes all of these and asks
 * the controller to go back.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.GUIControl;

public class PreviewScreen extends View implements CommandListener {
    
    public Form form = null;
    public ItemForm infoScreen = null;
    /**
     * Whichever of infoScreen or form getDisplayable returns; it switches to form when a video
     * control is found or the file is type 1.
     */
    public Displayable currentView;
    public Player player;
    /**
     * True when the file comes from memory rather than the file system; no FileConnection is
     * opened then.
     */
    public boolean inMemory;
    // The fallback player's source, open while it plays and closed on Back.
    private FileConnection mediaConnection;
    private InputStream mediaStream;
    private Command backCommand = new Command("Back", "Back", Command.BACK, 1);
    
    public PreviewScreen(AppState controller, Model model) {
        super(controller, model);
        loadPreview(controller, model, false);
    }
    public PreviewScreen(AppState controller, Model model, boolean data) {
        super(controller, model);
        loadPreview(controller, model, data);
    }
    
    /**
     * Builds both views, which share one Back command and this class as listener; infoScreen is
     * shown unless a video component is found. Errors become text on infoScreen instead of being
     * thrown.
     */
    public void loadPreview(AppState controller, Model model, boolean data) {
        inMemory = data;
        form = new Form("");
        infoScreen = new ItemForm("", App.formStyle);
        infoScreen.addCommand(backCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        infoScreen.setCommandListener(this);
        currentView = infoScreen;
        // The model must hold a FileInfo under this key; getPath() plus getName() forms the file
        // URL.
        FileInfo currentFile = (FileInfo) super.model.getObject("Selected File");
        currentFile.getExtension();
        FileConnection thumbnailFc = null;

        try {
            double sizeKB = 0;                        
            
            if(!inMemory){    
                thumbnailFc = (FileConnection) Connector.open(currentFile.getPath() + currentFile.getName());
                // The size is shown in kilobytes of 1000 bytes with one truncated decimal: 123456
                // bytes → 1234.56 → 1234 → 123.4.
                sizeKB = (double)thumbnailFc.fileSize() / 100;                
                sizeKB = new Double((long)sizeKB) / 10;
            }                        
            
            // Type 0 is decoded as an image; every other type goes to the media player.
            if (currentFile.getType() == 0) {
                InputStream is = null;
                Image im = null;
                if(!inMemory){
                    is = thumbnailFc.openDataInputStream();
                    try {
                        // The finally block closes the connection and stream even if decoding
                        // fails, and the exception then reaches the outer handlers.
                        im = scaleToThumbnail(Image.createImage(is));
                    } finally {
                        thumbnailFc.close();
                        is.close();
                    }
                    infoScreen.addImage(im);
                }else{                    
                    // In memory, the bytes come from the virtual file system under a fixed folder
                    // plus the file name, and the size comes from the array length.
                    byte temp[] = VirtualFileSystem.getInstance().openFile("terafon temp media/" + currentFile.getName()).getData();
                    sizeKB = (double)temp.length / 100;
                    sizeKB = new Double((long)sizeKB) / 10;
                    im = scaleToThumbnail(Image.createImage(new ByteArrayInputStream(temp)));
                    infoScreen.addImage(im);
                }
                infoScreen.addItemDefault(new TextItem("", currentFile.getName()));
                infoScreen.addItemDefault(new TextItem("", "Size: " + sizeKB + "kB"));
            } else {
                ByteArrayInputStream bais = null;                
                if (this.inMemory == false) {
                    String url = currentFile.getPath() + currentFile.getName();
                    // The connection was needed only for the size; the player opens the URL
                    // itself.
                    thumbnailFc.close();
                    player = Manager.createPlayer(url);
                } else {
                    bais = MediaStore.readAllFolders();
                    sizeKB = (double)bais.available() / 100;
                    sizeKB = new Double((long)sizeKB) / 10;
                    // getContentType also switches the view to form for type 1.
                    String contentType = getContentType(currentFile.getType(), currentFile.getExtension());
                    player = Manager.createPlayer(bais, contentType);
                }
                // realize and prefetch run before the control lookup so that getControl can return
                // the video control.
                player.realize();
                player.prefetch();
                player.setLoopCount(1);
                GUIControl gc = (GUIControl) player.getControl("GUIControl");
                // With a GUIControl, the name and size go under the video on the form; otherwise
                // they go to infoScreen.
                if (gc != null) {
                    currentView = form;
                    Item videoItem = (Item) gc.initDisplayMode(GUIControl.USE_GUI_PRIMITIVE, null);
                    videoItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                    form.append(videoItem);
                    form.append(currentFile.getName() + "\n");
                    form.append("Size: " + sizeKB + "kB\n");
                }else{
                    infoScreen.addItemDefault(new TextItem("", currentFile.getName()));
                    infoScreen.addItemDefault(new TextItem("", "Size: " + sizeKB + "kB"));                    
                }                
                player.start();
            }
        } catch (MediaException mediaEx) {             
            // The failed player is closed before the fallback builds a new one.
            AppController.log("Failed to preview goto desperate");
            if (player != null) player.close();
            playMedia(currentFile);            
        } catch (Exception e) {
            AppController.log("FilePreviewDisplayerERR: " + e.toString());
            infoScreen.addText("Cannot open " + currentFile.getName());
        } catch (OutOfMemoryError ome) {            
            infoScreen.addText("File too big");
        }
        
    }

    public Displayable getDisplayable() {
        return currentView;
    }

    /**
     * The player is stopped and closed, then its source, before leaving. Failures are logged and
     * navigation still happens.
     */
    public void commandAction(Command com, Displayable s) {
        if (com == backCommand) {
            try {
                if (player != null) {
                    player.stop();
                    player.close();
                }
                if (mediaStream != null) mediaStream.close();
                if (mediaConnection != null) mediaConnection.close();
            } catch (Exception e) {
                AppController.log("FilePreview: " + e.toString());
            }
            super.controller.back();
        }
    }

    /**
     * Nearest-neighbour scaling to 64 pixels wide that keeps the aspect ratio. Example: 320×240
     * becomes 64×48, and destination pixel (10,5) shows source pixel (50,25) because the whole
     * image is drawn offset under a 1×1 clip.
     */
    private Image scaleToThumbnail(Image img) {
        int srcW = img.getWidth();
        int srcH = img.getHeight();

        int destW = 64;
        
        int destH = -1;
        
        if (destH == -1) {
            destH = (destW * srcH) / srcW;
        }


        Image im = Image.createImage(destW, destH);
        Graphics g = im.getGraphics();

        for (int h = 0; h < destH; h++) {
            for (int w = 0; w < destW; w++) {                
                g.setClip(w, h, 1, 1);
                g.drawImage(img, w - (w * srcW / destW), h - (h * srcH / destH), Graphics.TOP | Graphics.LEFT);
            }
        }

        // The returned copy is an immutable image.
        return Image.createImage(im);
    }

    /**
     * Fallback that opens the file's own stream and names its MIME type from the extension. The
     * connection and stream are kept in fields because the player reads from them while playing,
     * and commandAction closes them.
     */
    private void playMedia(FileInfo prov) {        
        String extension = prov.getExtension();
        String mime = "";        
        FileConnection fc = null;
        InputStream is = null;
        try{          
            fc = (FileConnection) Connector.open(prov.getPath() + prov.getName());
            mediaConnection = fc;
            // Type 1 is treated as video and always uses form; types 2 and 3 are audio, and any
            // unmatched extension is treated as MIDI. Other types leave mime empty.
            if (prov.getType() == 1) {                
                currentView = form;
                if (extension.toLowerCase().compareTo("mp4") == 0) {
                    mime = "video/mp4";
                } else {
                    mime = "video/mpeg";
                }
            } else if (prov.getType() == 2 || prov.getType() == 3) {
                if (extension.toLowerCase().compareTo("mp3") == 0) {
                    mime = "audio/mpeg";
                } else if (extension.toLowerCase().compareTo("mp4") == 0) {
                    mime = "audio/mp4";
                } else if (extension.toLowerCase().compareTo("wav") == 0) {
                    mime = "audio/x-wav";
                } else if (extension.toLowerCase().compareTo("amr") == 0) {
                    mime = "audio/amr";
                } else {
                    mime = "audio/midi";
                }
            }
            AppController.log("ContentType:" + mime);
            is = fc.openInputStream();
            mediaStream = is;
            player = Manager.createPlayer(is, mime);
            player.prefetch();
            player.realize();
            player.setLoopCount(1);
            
            GUIControl gc = (GUIControl) player.getControl("GUIControl");
            // Unlike loadPreview, the name and size always go to infoScreen, even when the video
            // goes on form.
            if (gc != null) {
                Item videoItem = (Item) gc.initDisplayMode(GUIControl.USE_GUI_PRIMITIVE, null);
                videoItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                form.append(videoItem);
            }
            player.start();            
            // Uses the same 1000-byte kilobyte with one truncated decimal as loadPreview.
            long sizeL = fc.fileSize() / 100;
            double sizeKB = new Double(sizeL) / 10;
            infoScreen.addItemDefault(new TextItem("", prov.getName()));
            infoScreen.addItemDefault(new TextItem("", "Size: " + sizeKB + "kB"));
        }catch (MediaException me) {
            // The message goes to both views because either one may be on display.
            form.append("Unknown file type");
            infoScreen.addText("Unknown file type");
            try{
                fc.close();
                is.close();
            }catch(IOException ioe){}
            AppController.log("desperatePlayAttempt:" + me.toString());
        } catch (Exception e) {
            infoScreen.addText("Unknown file type");
            AppController.log("desperatePlayAttempt2:" + e.toString());
        } catch (OutOfMemoryError ome) {
            infoScreen.addText("File too big");
        }
    }

    /**
     * Uses the same extension mapping as playMedia, and as a side effect type 1 switches the
     * displayed view to form. The comparison ignores case, so "MP3" maps to audio/mpeg; types
     * other than 1, 2 and 3 return an empty string.
     */
    public String getContentType(int fileType, String ext) {        
        String mime = ""; 
        if (fileType == 1) {            
            currentView = form;
            if (ext.toLowerCase().compareTo("mp4") == 0) {
                mime = "video/mp4";
            } else {
                mime = "video/mpeg";
            }
        } else if (fileType == 2 || fileType == 3) {
            if (ext.toLowerCase().compareTo("mp3") == 0) {
                mime = "audio/mpeg";
            } else if (ext.toLowerCase().compareTo("mp4") == 0) {
                mime = "audio/mp4";
            } else if (ext.toLowerCase().compareTo("wav") == 0) {
                mime = "audio/x-wav";
            } else if (ext.toLowerCase().compareTo("amr") == 0) {
                mime = "audio/amr";
            } else {
                mime = "audio/midi";
            }
        }
        return mime;
    }
}
