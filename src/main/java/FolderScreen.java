import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Folder actions. Mode 1 lists the PC folder and downloads the chosen file, mode 2 asks and
 * deletes the selected phone file, mode 3 asks a name and creates that folder on the PC.
 */
public class FolderScreen extends View implements CommandListener
{
    private String currentPath;
    private SelectScreen list;
    private FileNameUtils items;
    private TextForm nameForm;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command okCommand = new Command("OK", Command.OK, 0);

    public FolderScreen(AppState controller, Model model, int mode)
    {
        super(controller, model);
        // The PC folder in "Current Path", or the PC root when that is a phone path.
        currentPath = model.getString("Current Path");
        if (currentPath.indexOf("[@PC_ROOT]") < 0) currentPath = "[@PC_ROOT]";
        if (mode == 1)
        {
            list = new SelectScreen("Download from PC", List.IMPLICIT, App.listStyle);
            list.addCommand(backCommand);
            list.setCommandListener(this);
            displayable = list;
        }
        else if (mode == 2)
        {
            // Anything but 3006, so that DeleteConfirmScreen asks first.
            model.setInt("Current State", 0);
            displayable = new DeleteConfirmScreen(controller, model).getDisplayable();
        }
        else
        {
            nameForm = new TextForm("Folder name:", "", 30, 0, App.fieldStyle);
            nameForm.addCommand(okCommand);
            nameForm.addCommand(backCommand);
            nameForm.setCommandListener(this);
            displayable = nameForm;
        }
    }

    /** Lists the PC folder; called once the screen is shown. */
    public void loadContents()
    {
        // Each call appends rows. The list is not cleared here.
        items = new FileNameUtils(currentPath);
        for (int i = 0; i < items.getCount(); i++)
        {
            FileInfo info = (FileInfo) items.getItem(i);
            // Every row gets the same default icon, whether it is a file or a folder.
            list.appendItem(" " + info.getName(), FileBrowserScreen.loadDefaultIcon());
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == backCommand)
        {
            controller.back();
        }
        else if (c == SelectScreen.selectCommand && list.getSelectedIndex() >= 0)
        {
            // The list rows and items share their order, so the selected row indexes items.
            FileInfo info = (FileInfo) items.getItem(list.getSelectedIndex());
            // PC paths join with a backslash: "[@PC_ROOT]" and "docs" give "[@PC_ROOT]\docs".
            String path = currentPath + "\\" + info.getName();
            if (info.getType() == 5)
            {
                // A folder opens in place.
                model.setString("Current Path", path);
                // The next screen reads its folder from Current Path, so that value is set before
                // navigating.
                controller.navigate(Action.DOWNLOAD_FILE);
            }
            else
            {
                // The file arrives as a received file (op 1010), which shows the download screen.
                byte[] reply = FileNameUtils.sendRequest(new PathEntry(path, info.getName(), 2).toBytes(), null);
                // Only a reply whose first word is op 1010 counts as a download. Fewer than 4
                // bytes cannot hold that word.
                if (reply == null || reply.length < 4 || ByteUtils.bytesToInt(reply) != 1010)
                {
                    App.display.setCurrent(new DialogScreen("", "Download failed", null, AlertType.ERROR));
                }
            }
        }
        else if (c == okCommand)
        {
            String name = nameForm.getValue();
            byte[] reply = FileNameUtils.sendRequest(new PathEntry(currentPath + "\\" + name, name, 4).toBytes(), null);
            // Only an empty reply counts as created. FileTransport returns one whenever its write
            // succeeds.
            boolean made = reply != null && reply.length == 0;
            // back() runs first, so the dialog is set after leaving this screen.
            controller.back();
            App.display.setCurrent(new DialogScreen("", made ? "Folder created" : "Failed to create folder",
                    null, made ? AlertType.CONFIRMATION : AlertType.ERROR));
        }
    }
}
