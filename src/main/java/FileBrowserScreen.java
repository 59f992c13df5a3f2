/*
 * Shows the entries of one listing as a selectable list and turns the user's commands into
 * navigation requests. show reads the path and the last selected row from the shared model, lists
 * each entry with an icon cut from a strip image, and marks that row again. commandAction writes
 * the chosen entry, the row index and, for the public and private upload choices, a permission
 * value back into the model before asking the controller to navigate, so the next screen reads its
 * input from the model. Opening a type 5 entry extends the stored path and browses again instead
 * of previewing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class FileBrowserScreen extends View implements CommandListener {
    private SelectScreen list;
    private FileNameUtils items;
    public Command selectCommand;
    public Command backCommand;
    public Command previewCommand;
    public Command deleteCommand;
    public Command downloadCommand;
    public Command uploadCommand;
    public Command privateCommand;
    public Command publicCommand;
    /**
     * Copy of the model's "Current Path" taken in show; commandAction builds child paths from it,
     * so it always reflects the listing last shown.
     */
    public String currentPath;

    public FileBrowserScreen(final AppState controller, final Model model) {
        super(controller, model);
        this.selectCommand = new Command("Select", Command.ITEM, 0);
        // Priorities order commands of the same type, lower numbers first, so Preview and Select
        // (0) come before Download and Upload (1), then Delete and Private (2).
        this.backCommand = new Command("Back", "Back", Command.BACK, 1);
        this.previewCommand = new Command("Preview", "Preview", Command.ITEM, 0);
        this.deleteCommand = new Command("Delete", "Delete", Command.ITEM, 2);
        this.downloadCommand = new Command("Download", Command.ITEM, 1);
        this.uploadCommand = new Command("Upload", Command.ITEM, 1);
        this.privateCommand = new Command("Private", Command.ITEM, 2);
        this.publicCommand = new Command("Public", Command.ITEM, 3);
        this.currentPath = "";
    }

    public void show() {
        this.currentPath = super.model.getString("Current Path");
        // The listing is rebuilt on every show call, so returning to this screen reflects whatever
        // path the model holds at that moment.
        this.items = new FileNameUtils(this.currentPath);
        this.list = new SelectScreen("", List.IMPLICIT, App.listStyle);
        // Choosing a row in the implicit list fires previewCommand, so activation runs the same
        // branch of commandAction as the Preview menu item.
        this.list.setSelectCommand(this.previewCommand);
        final int lastIndex = super.model.getInt("Last List Index");
        this.list.addCommand(this.backCommand);
        this.list.setCommandListener(this);
        for (int i = 0; i < this.items.getCount(); ++i) {
            final FileInfo fileInfo = (FileInfo)this.items.getItem(i);
            if (fileInfo != null) {
                // The leading space pads the name away from its icon; iconFor loads the strip
                // image again for each row.
                this.list.appendItem(" " + fileInfo.getName(), this.iconFor(fileInfo.getType()), App.itemStyle);
            }
        }
        // Item commands are added only when a real entry exists; public and private become
        // sub-commands of upload, so they are offered beneath it.
        if (this.list.getItemCount() > 0) {
            this.list.addCommand(this.previewCommand);
            this.list.addCommand(this.uploadCommand);
            this.list.addCommand(this.deleteCommand);
            this.list.addSubCommand(this.publicCommand, this.uploadCommand);
            this.list.addSubCommand(this.privateCommand, this.uploadCommand);
        }
        else {
            // The "(Empty)" row is no file, so it has no select command.
            this.list.setSelectCommand(null);
            this.list.appendItem("(Empty)", null);
        }
        try {
            // Only the upper bound is checked: a stored index of 7 on a listing of 3 rows leaves
            // no row marked.
            if (lastIndex < this.list.getItemCount()) {
                this.list.setItemState(lastIndex, true);
            }
        }
        catch (Exception ex) {
            // Any exception from marking the row is logged and the list is still shown.
            AppController.log("list ERR:" + ex.toString());
        }
    }

    public Image iconFor(final int fileType) {
        int iconIndex = 0;
        Image sliceIcon = null;
        // Type codes pick a strip slot: 5 uses slot 1, 0 uses 2, 2 uses 3, 3 uses 4, 1 uses 5 and
        // any other code uses slot 0; type 3, for example, is cut from x = 96.
        switch (fileType) {
            case 5: {
                iconIndex = 1;
                break;
            }
            case 0: {
                iconIndex = 2;
                break;
            }
            case 1: {
                iconIndex = 5;
                break;
            }
            case 3: {
                iconIndex = 4;
                break;
            }
            case 2: {
                iconIndex = 3;
                break;
            }
            default: {
                iconIndex = 0;
                break;
            }
        }
        try {
            sliceIcon = sliceIcon(Image.createImage("/filetypestrip.png"), iconIndex);
        }
        catch (IOException ex) {
            // If the strip resource cannot be read the icon stays null, and the row is appended
            // without an image.
            ex.printStackTrace();
        }
        return sliceIcon;
    }

    // cuts the 24x24 icon at the given position out of the icon strip
    public static Image sliceIcon(final Image image, final int index) {
        Image image2 = null;
        try {
            // Slot n starts at x = n * 24 with no transform; a slot beyond the strip's width makes
            // createImage throw, and the empty catch then returns null.
            image2 = Image.createImage(image, index * 24, 0, 24, 24, 0);
        }
        catch (Exception ex) {}
        return image2;
    }

    /**
     * Returns null until show has run, and a newly built list after each show call.
     */
    public Displayable getDisplayable() {
        return this.list;
    }

    public void commandAction(final Command command, final Displayable displayable) {
        if (command == this.backCommand) {
            super.controller.back();
        }
        else if (command == this.previewCommand) {
            // The row is remembered before leaving so show can mark it again when this screen
            // returns.
            super.model.setInt("Last List Index", this.list.getSelectedIndex());
            final FileInfo fileInfo = (FileInfo)this.items.getItem(this.list.getSelectedIndex());
            // Type 5 entries are browsed into: the name is added to the stored path and this
            // screen is shown again for the new path.
            if (fileInfo.getType() == 5) {
                // Paths containing the [@PC_ROOT] marker get a backslash between parent and name;
                // any other path has the name appended with no separator, so the stored path has
                // to end with one already.
                if (this.currentPath.indexOf("[@PC_ROOT]") > -1) {
                    super.model.setString("Current Path", this.currentPath + "\\" + fileInfo.getName());
                }
                else {
                    super.model.setString("Current Path", this.currentPath + fileInfo.getName());
                }
                super.controller.navigate(Action.BROWSE);
            }
            else {
                super.model.setInt("Last List Index", this.list.getSelectedIndex());
                super.model.setObject("Selected File", this.items.getItem(this.list.getSelectedIndex()));
                super.controller.navigate(Action.PREVIEW);
            }
        }
        else if (command == this.uploadCommand) {
            super.model.setInt("Last List Index", this.list.getSelectedIndex());
            super.model.setObject("Selected File", this.items.getItem(this.list.getSelectedIndex()));
            super.controller.navigate(Action.UPLOAD);
        }
        else if (command == this.publicCommand) {
            // Public and private store only the permission (0 public, 1 private) and the file,
            // leaving "Last List Index" as it was, then go to the same upload action.
            super.model.setInt("File Permissions", 0);
            super.model.setObject("Selected File", this.items.getItem(this.list.getSelectedIndex()));
            super.controller.navigate(Action.UPLOAD);
        }
        else if (command == this.privateCommand) {
            super.model.setInt("File Permissions", 1);
            super.model.setObject("Selected File", this.items.getItem(this.list.getSelectedIndex()));
            super.controller.navigate(Action.UPLOAD);
        }
        else if (command == this.deleteCommand) {
            super.model.setInt("Last List Index", this.list.getSelectedIndex());
            super.model.setObject("Selected File", this.items.getItem(this.list.getSelectedIndex()));
            super.controller.navigate(Action.DELETE);
        }
    }

    /**
     * Returns strip slot 1, the icon iconFor gives type 5 entries, or null when the strip cannot
     * be loaded.
     */
    public static Image loadDefaultIcon() {
        Image sliceIcon = null;
        try {
            sliceIcon = sliceIcon(Image.createImage("/filetypestrip.png"), 1);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return sliceIcon;
    }
}
