/*
 * Lists four media categories to copy to a PC and turns a selection into a state code plus a copy
 * navigation. Each branch writes "Current State" before navigating, so the next screen can read
 * which copy was chosen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ExportScreen extends View implements CommandListener {
    private Command backCommand;
    private SelectScreen copyList;

    public ExportScreen(AppState m, Model p) {
        super(m, p);
        backCommand = new Command("Back", "Back", Command.BACK, 1);
        copyList = new SelectScreen("Copy file to PC", List.IMPLICIT);
        // The order of entries fixes the indexes commandAction tests, 0 Images to 3 Ringtones.
        copyList.appendItem("Images", FileBrowserScreen.loadDefaultIcon());
        copyList.appendItem("Video", FileBrowserScreen.loadDefaultIcon());
        copyList.appendItem("Music", FileBrowserScreen.loadDefaultIcon());
        copyList.appendItem("Ringtones", FileBrowserScreen.loadDefaultIcon());

        copyList.addCommand(backCommand);
        copyList.setCommandListener(this);
    }

    public Displayable getDisplayable() {
        return copyList;
    }

    public void commandAction(Command c, Displayable d) {
        // Back and select are tested by separate ifs; a given command can match only one of them.
        if (c == backCommand) {
            super.controller.back();
        }
        if (c == copyList.selectCommand) {
            if (copyList.getSelectedIndex() == 0) {
                super.model.setInt("Current State", 3001);
                super.controller.navigate(Action.COPY_IMAGES);
            } else if (copyList.getSelectedIndex() == 1) {
                super.model.setInt("Current State", 3002);
                super.controller.navigate(Action.COPY_VIDEO);
            } else if (copyList.getSelectedIndex() == 2) {
                // Codes do not follow list order: Music at index 2 stores 3004 and Ringtones at
                // index 3 stores 3003.
                super.model.setInt("Current State", 3004);
                super.controller.navigate(Action.COPY_MUSIC);
            } else if (copyList.getSelectedIndex() == 3) {
                super.model.setInt("Current State", 3003);
                super.controller.navigate(Action.COPY_RINGTONES);
            }
        }
    }

}
