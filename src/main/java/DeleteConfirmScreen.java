/*
 * Asks the user to confirm deleting the selected file and, on a later pass, deletes it and reports
 * the outcome. The constructor branches on the model's "Current State": 3006 means delete now and
 * show a five-second result dialog, and any other value builds the Yes/No form. Yes writes 3006 to
 * the model before navigating to CONFIRM_DELETE, so a screen built after that takes the delete
 * branch; No and OK both go back.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class DeleteConfirmScreen extends View implements CommandListener {
    private Command yesCommand;
    private Command noCommand;
    private Command okCommand;
    private ItemForm confirmForm;
    private DialogScreen alert;
    private Displayable screen;

    /**
     * Displays a confirmation screen asking to delete the current file
     *
     * @param m
     * @param p
     */
    public DeleteConfirmScreen(AppState m, Model p) {
        super(m, p);
        yesCommand = new Command("Yes", "Yes", Command.OK, 0);
        noCommand = new Command("No", "No", Command.CANCEL, 1);
        okCommand = new Command("OK", "OK", Command.OK, 2);

        //Use different alerts for different purposes
        if (super.model.getInt("Current State") == 3006) {
            // The deletion runs inside the constructor, so building this screen with state 3006
            // removes the file before anything is shown.
            if (deleteSelectedFile()) {
                //Successfully deleted a file
                alert = new DialogScreen("", "", null, AlertType.CONFIRMATION);
                alert.setText(Charsets.deleteSuccessText, App.confirmTextStyle);
            } else {
                //Failed to delete a file
                alert = new DialogScreen("", "", null, AlertType.ERROR);
                alert.setText(Charsets.deleteErrorText, App.errorTextStyle);
            }
            screen = alert;
            // The timeout is in milliseconds; OK lets the user leave before it expires.
            alert.setTimeout(5000);//Display for 5 seconds
            alert.addCommand(okCommand);
            alert.setCommandListener(this);
        } else {
            confirmForm = new ItemForm("", App.dialogFormStyle);
            screen = confirmForm;

            confirmForm.addText("Are you sure you want to delete file?");
            confirmForm.addCommand(yesCommand);//add commands
            confirmForm.addCommand(noCommand);
            confirmForm.setCommandListener(this);
        }
    }

    /**
     * Gets the displayable component
     */
    public Displayable getDisplayable() {
        return screen;
    }

    /**
     * Handle command actions
     *
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        if (c == yesCommand) {
            // Must come before navigate so that the next screen reads 3006.
            super.model.setInt("Current State", 3006);
            super.controller.navigate(Action.CONFIRM_DELETE);
        } else if (c == noCommand) {
            super.controller.back();
        } else if (c == okCommand) {
            super.controller.back();
        }
    }

    /**
     * Deletes a selected file
     *
     * @return true if the file was deleted successfully
     */
    private boolean deleteSelectedFile() {
        try {
            // Expects a FileInfo under "Selected File"; a missing entry or another type throws and
            // ends as false.
            FileInfo fm = (FileInfo) super.model.getObject("Selected File");
            // Path and name are joined directly, so getPath must already end with a separator for
            // the URL to name the file.
            FileConnection con = (FileConnection) Connector.open(fm.getPath() + fm.getName());
            try {
                con.delete();
            } finally {
                con.close();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
