import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class DownloadCompleteScreen extends View implements CommandListener, ItemCommandListener {
    public Command selectCommand = new Command("Select", Command.OK, 0);
    public Command backCommand = new Command("Back", Command.BACK, 0);

    public ItemForm form;
    public OptionList menu;

    /**
     * Screen is used to alert the user to an incoming file
     *
     * @param m
     * @param p
     */
    public DownloadCompleteScreen(AppState m, Model p) {
        super(m, p);
        buildUi();
    }

    /**
     * Build the UI
     */
    public void buildUi() {
        form = new ItemForm("", App.dialogFormStyle);
        // The returned name is not used here; commandAction and handleCommand read it again from
        // AppModel.
        super.model.getString("Received File Name");
        menu = new OptionList("  Download Completed", App.menuStyle);
        BaseItem text = new BaseItem("Open", null, App.menuItemStyle);
        menu.append(text);
        BaseItem menu1 = new BaseItem("Share", null, App.menuItemStyle);
        menu.append(menu1);
        BaseItem menu2 = new BaseItem("Delete", null, App.menuItemStyle);
        menu.append(menu2);
        // The select command is also attached to the menu, so a menu selection reaches
        // handleCommand.
        menu.addCommand(selectCommand);

        menu.setActionListener(this);
        form.addItemDefault(menu);
        form.addCommand(selectCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    /**
     * Get the displayable
     */
    public Displayable getDisplayable() {
        return form;
    }

    /**
     * Handle commands
     *
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        // The form command handles only Open (index 0); Share and Delete are reached through
        // handleCommand.
        if (c == selectCommand) {
            if (menu.getSelectedIndex() == 0) {
                String filedata = AppModel.getInstance().getString("Received File Name");
                String path = FileInfo.toPath(filedata);
                String parent = FileNameUtils.getParent(path);
                FileInfo fi = new FileInfo(filedata, parent, FileNameUtils.getFileName(path));
                AppModel.getInstance().setObject("Selected File", fi);
                super.controller.navigate(Action.OPEN_FILE);//Open
            }
        } else if (c == backCommand) {
            super.controller.back();
        }
    }

    public void handleCommand(Command command, Item item) {
        if (command == selectCommand) {

            // Selected File is stored before navigating, because the Open, Delete and Share
            // screens read it from AppModel.
            String filedata = AppModel.getInstance().getString("Received File Name");
            String path = FileInfo.toPath(filedata);
            String parent = FileNameUtils.getParent(path);
            FileInfo fi = new FileInfo(filedata, parent, FileNameUtils.getFileName(path));
            AppModel.getInstance().setObject("Selected File", fi);
            if (menu.getSelectedIndex() == 0) {
                super.controller.navigate(Action.OPEN_FILE);//Open
            } else if (menu.getSelectedIndex() == 2) {
                super.controller.navigate(Action.DELETE_FILE);//Delete
            } else if (menu.getSelectedIndex() == 1) {
                super.controller.navigate(Action.SHARE_FILE);//Share
            }
        }
    }
}
