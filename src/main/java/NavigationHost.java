/*
 * Routes the app's state codes to screens. navigate builds the main menu, the connection-type
 * list, settings, categories and error screens itself, uploads for UPLOAD, passes contact states
 * to ShareNavigator and file states to AppNavigator, and sends any other code to NOT_SUPPORTED.
 * Values shared between screens live in the AppModel singleton, such as "Current State", "Selected
 * File", "File Permissions" and "Error Code". commandAction answers only the menus built here: the
 * main menu maps its row to a state, and the connection list stores its choice and goes back.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The root router: shows the main menu, settings, connection type, categories and errors, uploads
 * the selected file, and hands the other states to AppNavigator and ShareNavigator.
 */
public class NavigationHost extends Action
{
    private static NavigationHost instance;
    private MobixieMidlet midlet;
    private SelectScreen mainMenu;
    private SelectScreen connectionMenu;
    private Command backCommand = new Command("Back", Command.BACK, 0);

    private NavigationHost(MobixieMidlet midlet)
    {
        this.midlet = midlet;
        // Created first, so that its fresh store is not reset under a later state.
        AppNavigator.getInstance(midlet, this);
    }

    public static NavigationHost getInstance(MobixieMidlet midlet)
    {
        if (instance == null) instance = new NavigationHost(midlet);
        // Later calls replace the stored midlet, so navigate uses the one from the most recent
        // call.
        instance.midlet = midlet;
        return instance;
    }

    public void navigate(int state)
    {
        AppNavigator screens = AppNavigator.getInstance(midlet, this);
        AppModel store = AppModel.getInstance();
        if (state == MAIN || state == INITIAL || state == CONTINUE)
        {
            // Leaves a contact deletion that was not finished.
            store.setInt("Current State", 0);
            // A new menu is built on each visit, and commandAction compares against this latest
            // one; the row order must match the states array in commandAction.
            mainMenu = new SelectScreen("", List.IMPLICIT, App.listStyle);
            String[] entries = {" My Files", " Copy file to PC", " Browse PC", " Download from PC",
                    " New folder on PC", " Delete contact", " Settings", " Exit"};
            for (int i = 0; i < entries.length; i++) mainMenu.appendItem(entries[i], null, App.itemStyle);
            mainMenu.setCommandListener(this);
            show(midlet, MAIN, mainMenu, true);
        }
        else if (state == SETTINGS)
        {
            show(midlet, SETTINGS, SettingsMenu.getInstance(screens, store).getDisplayable(), true);
        }
        else if (state == CONNECTION_TYPE)
        {
            connectionMenu = new SelectScreen("Connection Type", List.IMPLICIT, App.listStyle);
            connectionMenu.appendItem(" Offline", null, App.itemStyle);
            connectionMenu.appendItem(" HTTP", null, App.itemStyle);
            connectionMenu.appendItem(" File", null, App.itemStyle);
            // The row index is the connection type (0 Offline, 1 HTTP, 2 File), and the stored
            // type selects its row.
            connectionMenu.setItemState(Settings.getConnectionType(), true);
            connectionMenu.addCommand(backCommand);
            connectionMenu.setCommandListener(this);
            show(midlet, CONNECTION_TYPE, connectionMenu, true);
        }
        else if (state == CATEGORIES)
        {
            show(midlet, CATEGORIES, CategoryScreen.getInstance(screens, store).getDisplayable(), true);
        }
        else if (state == ERROR)
        {
            // "Error Code" has to be set in the store before ERROR is reached.
            show(midlet, ERROR, new ErrorScreen(screens, store, store.getInt("Error Code")).getDisplayable(), true);
        }
        else if (state == EXIT)
        {
            midlet.exit();
        }
        else if (state == UPLOAD)
        {
            upload(screens, store);
        }
        else if (state == RECEIVED_FILES || state == SHARE_FILE || state == SEARCH_RESULTS
                || state == DELETE_CONTACT || state == CONTACT_DELETED)
        {
            ShareNavigator.getInstance(midlet, this).navigate(state);
        }
        else if (state == COPY_TO_PC || state == BROWSE_IMAGES || state == BROWSE_VIDEO || state == BROWSE_RINGTONES
                || state == BROWSE_MUSIC || state == BROWSE || state == UPLOAD_FILE || state == DOWNLOAD_FILE
                || state == PC_BROWSER || state == DELETE || state == CONFIRM_DELETE || state == PREVIEW
                || state == DELETE_FILE || state == CREATE_FOLDER || state == OFFLINE)
        {
            screens.navigate(state);
        }
        else
        {
            // Any code not listed above ends here.
            screens.navigate(NOT_SUPPORTED);
        }
    }

    /**
     * Sends the selected phone file to the PC root with its permission (0 public, 1 private) and
     * reports the result over the browser.
     */
    private void upload(AppNavigator screens, AppModel store)
    {
        // With connection state 0 the offline screen is shown and the selected file is never read.
        if (Settings.getConnectionState() == 0)
        {
            screens.navigate(OFFLINE);
            return;
        }
        FileInfo file = (FileInfo) store.getObject("Selected File");
        // Permission 1 becomes request type 5; any other value becomes 3.
        int type = store.getInt("File Permissions") == 1 ? 5 : 3;
        // The file's path and name together form the URL whose bytes are appended to the packet,
        // so "Selected File" has to be set.
        byte[] reply = FileNameUtils.sendRequest(new PathEntry("[@PC_ROOT]", file.getName(), type).toBytes(),
                file.getPath() + file.getName());
        // Only an empty, non-null reply counts as uploaded; null, from a failed send or no
        // transport, and any returned bytes both count as a failure.
        boolean uploaded = reply != null && reply.length == 0;
        alertScreen = new DialogScreen("", uploaded ? "File uploaded" : "Upload failed", null,
                uploaded ? AlertType.CONFIRMATION : AlertType.ERROR);
        // The alert is shown over the current screen without calling navigate, so the state stays
        // as it was.
        midlet.getDisplay().setCurrent(alertScreen);
    }

    public void commandAction(Command command, Displayable screen)
    {
        if (command == backCommand)
        {
            back();
        }
        else if (screen == connectionMenu && command == SelectScreen.selectCommand)
        {
            // Takes effect at the next start, when loadSettings reads it back.
            int type = connectionMenu.getSelectedIndex();
            // The type is saved as its decimal digits; if saving fails it is logged, and the
            // in-memory type is still set below.
            try
            {
                VirtualFileSystem.getInstance().openFolder("terafon_settings").saveFile("connection_state",
                        String.valueOf(type).getBytes(Charsets.ENCODING), 1);
            }
            catch (Exception e)
            {
                AppController.log("connection_state: " + e.toString());
            }
            Settings.setConnectionType(type);
            back();
        }
        else if (screen == mainMenu && command == SelectScreen.selectCommand)
        {
            // Indexed by main menu row: for example, row 0 "My Files" opens CATEGORIES, and row 5
            // "Delete contact" goes to SHARE_FILE after setting the state below.
            int[] states = {CATEGORIES, COPY_TO_PC, PC_BROWSER, DOWNLOAD_FILE, CREATE_FOLDER, SHARE_FILE, SETTINGS, EXIT};
            int index = mainMenu.getSelectedIndex();
            if (index == 5)
            {
                // Deleting a contact goes through the contact search, which then asks to confirm.
                AppModel.getInstance().setInt("Current State", 5005);
                // Clears the stored contact before the search starts.
                AppModel.getInstance().setObject("Contact", null);
            }
            // A negative index leaves the menu as it is.
            if (index >= 0) navigate(states[index]);
        }
    }
}
