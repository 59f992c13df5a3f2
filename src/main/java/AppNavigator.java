/*
 * Singleton screen router for the midlet: navigate maps each requested state to a screen, records
 * it as the active state, pushes most states on the NavigationHost and makes the new screen
 * current on the midlet's display. Several branches first write "Current State" and "Current Path"
 * into the shared AppModel and then build a screen that is given that same model, so those writes
 * must stay ahead of construction. States that need the PC connection fall back to the offline
 * alert, and any state without a branch here is passed to the router. refresh re-enters the state
 * the router reports as last.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class AppNavigator extends Action {
    /**
     * Single instance created by getInstance; later calls return it without running the
     * constructor again.
     */
    private static AppNavigator instance;
    /**
     * AppModel shared with every screen this class builds; it is static and is assigned in the
     * constructor.
     */
    private static AppModel settings;

    private MobixieMidlet midlet;
    private NavigationHost stateRouter;

    private String imagePath = "/terafon/Images/mobixie.png";

    public ExportScreen exportScreen;
    private DeleteConfirmScreen deleteScreen;
    private PreviewScreen previewScreen;
    public FileBrowserScreen pathScreen;
    public FolderScreen folderScreen;

    /**
     * Reset to Action.INITIAL on every getInstance call, including calls that return the existing
     * instance.
     */
    public static int currentState;

    public void commandAction(Command command, Displayable screen) {
    }

    /**
     * Rebuilds the screen for the router's last state through navigate, so that state is handled
     * as a fresh entry and pushed again wherever navigate pushes it.
     */
    public void refresh() {
        navigate(stateRouter.lastState());
    }

    /**
     * Each branch ends with a return, so one state is handled per call; the call to the router at
     * the end runs only for states with no branch here.
     */
    public void navigate(int goToState) {

        // Copying to the PC needs a connection; offline, the offline warning is shown instead.
        if (goToState == Action.COPY_TO_PC) {
            if (Settings.getConnectionState() == 0) {
               navigate(Action.OFFLINE);
            } else {
                // The list position is reset to the first entry before the export screen is built.
                AppModel.getInstance().setInt("Last List Index", 0);
                super.activeState = Action.COPY_TO_PC;
                stateRouter.pushState(Action.COPY_TO_PC);
                super.currentDisplayable = showExportScreen().getDisplayable();
                midlet.getDisplay().setCurrent(super.currentDisplayable);
            }
            return;
        }

        if (goToState == Action.BROWSE_IMAGES) {
            try {
                super.activeState = Action.BROWSE_IMAGES;
                stateRouter.pushState(Action.BROWSE_IMAGES);
                // The state code and path are stored before showStateScreen builds the browser
                // from the same settings; showStateScreen then writes the same state code again.
                settings.setInt("Current State", 3001);
                settings.setString("Current Path", FileNameUtils.JPEG_PATH);
                super.currentDisplayable = showStateScreen(3001).getDisplayable();
                midlet.getDisplay().setCurrent(super.currentDisplayable);
            }
            catch (Exception e) {
                // A failure while building this screen is only logged; steps done before the
                // failure are not undone, and the display is not switched to a new screen.
                AppController.log(e.toString());
            }
            return;
        }

        // Same sequence as the image branch with state code 3002, but without the exception guard.
        if (goToState == Action.BROWSE_VIDEO) {
            super.activeState = Action.BROWSE_VIDEO;
            stateRouter.pushState(Action.BROWSE_VIDEO);
            settings.setInt("Current State", 3002);
            settings.setString("Current Path", FileNameUtils.MP3_PATH);
            super.currentDisplayable = showStateScreen(3002).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        if (goToState == Action.BROWSE_MUSIC) {
            super.activeState = Action.BROWSE_MUSIC;
            stateRouter.pushState(Action.BROWSE_MUSIC);
            settings.setInt("Current State", 3004);
            settings.setString("Current Path", FileNameUtils.TEXT_PATH);
            super.currentDisplayable = showStateScreen(3004).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        if (goToState == Action.BROWSE_RINGTONES) {
            super.activeState = Action.BROWSE_RINGTONES;
            stateRouter.pushState(Action.BROWSE_RINGTONES);
            settings.setInt("Current State", 3003);
            settings.setString("Current Path", FileNameUtils.MPEG_PATH);
            super.currentDisplayable = showStateScreen(3003).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // Unlike the other browse states, this one leaves "Current State" and "Current Path"
        // untouched, so the list screen is built with whatever values are already stored.
        if (goToState == Action.BROWSE) {
            super.activeState = Action.BROWSE;
            stateRouter.pushState(Action.BROWSE);
            super.currentDisplayable = showListScreen().getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // showStateScreen writes state code 3005 to the settings; the stored path is left as it
        // is.
        if (goToState == Action.UPLOAD_FILE) {
            super.activeState = Action.UPLOAD_FILE;
            stateRouter.pushState(Action.UPLOAD_FILE);
            super.currentDisplayable = showStateScreen(3005).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        if (goToState == Action.DOWNLOAD_FILE) {
            super.activeState = Action.DOWNLOAD_FILE;
            stateRouter.pushState(Action.DOWNLOAD_FILE);
            // Folder screen mode 1; its contents are loaded only after the screen has been made
            // current.
            super.currentDisplayable = showFolderScreen(1).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            folderScreen.loadContents();
            return;
        }

        // Browsing the PC needs a connection, like copying to it.
        if (goToState == Action.PC_BROWSER) {
            if (Settings.getConnectionState() == 0) {
                navigate(Action.OFFLINE);
            } else {
                super.activeState = Action.PC_BROWSER;
                stateRouter.pushState(Action.PC_BROWSER);
                // The browser starts at this path marker, and showFolderStateScreen writes state
                // code 3005 before building it.
                settings.setString("Current Path", "[@PC_ROOT]");
                super.currentDisplayable = showFolderStateScreen(3005).getDisplayable();
                midlet.getDisplay().setCurrent(super.currentDisplayable);
            }
            return;
        }
        
        // The delete states are not pushed, so refresh returns to the screen before them.
        if (goToState == Action.DELETE) {
            super.activeState = Action.DELETE;
            super.currentDisplayable = showDeleteScreen().getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // Builds the same screen class as DELETE; only activeState differs.
        if (goToState == Action.CONFIRM_DELETE) {
            super.activeState = Action.CONFIRM_DELETE;
            super.currentDisplayable = showDeleteScreen().getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        if (goToState == Action.PREVIEW) {
            super.activeState = Action.PREVIEW;
            stateRouter.pushState(Action.PREVIEW);
            super.currentDisplayable = showPreviewScreen().getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // Folder screen mode 2, shown without pushing the state, like the delete states.
        if (goToState == Action.DELETE_FILE) {
            super.activeState = Action.DELETE_FILE;
            super.currentDisplayable = showFolderScreen(2).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // Folder screen mode 3; unlike mode 2, this state is pushed.
        if (goToState == Action.CREATE_FOLDER) {
            super.activeState = Action.CREATE_FOLDER;
            stateRouter.pushState(Action.CREATE_FOLDER);
            super.currentDisplayable = showFolderScreen(3).getDisplayable();
            midlet.getDisplay().setCurrent(super.currentDisplayable);
            return;
        }

        // The alert is shown without touching activeState or the router, so the state recorded
        // before stays in place.
        if (goToState == Action.NOT_SUPPORTED) {
            super.alertScreen = new DialogScreen("", "This feature is not supported yet", null, AlertType.WARNING);
            midlet.getDisplay().setCurrent(super.alertScreen);
            return;
        }

        // Also reached from the COPY_TO_PC and PC_BROWSER branches when the connection state is 0.
        if (goToState == Action.OFFLINE) {
            super.alertScreen = new DialogScreen("", "This feature is not supported while offline", null, AlertType.WARNING);
            midlet.getDisplay().setCurrent(super.alertScreen);
            return;
		}

        // States not handled here are passed on to the state router
        stateRouter.navigate(goToState);
    }

    /**
     * The midlet and host passed on calls after the first are ignored, because the instance
     * already exists.
     */
    public static AppNavigator getInstance(MobixieMidlet midlet, NavigationHost sr) {
        if (instance == null) {
            instance = new AppNavigator(midlet, sr);
        }
        currentState = Action.INITIAL;
        return instance;
    }

    /**
     * Calls reset on the shared model each time an instance is constructed.
     */
    public AppNavigator(MobixieMidlet midlet, NavigationHost sr) {
        settings = AppModel.getInstance();
        settings.reset();

        this.midlet = midlet;
        this.stateRouter = sr;
    }

    /**
     * Each show helper builds a new screen and stores it in its field, replacing the previous one;
     * the file-browser variants also call show before returning it.
     */
    private ExportScreen showExportScreen() {
        exportScreen = new ExportScreen(this, settings);
        return exportScreen;
    }

    private FileBrowserScreen showListScreen() {
        pathScreen = new FileBrowserScreen(this, settings);
        pathScreen.show();
        return pathScreen;
    }

    /**
     * The mode comes from navigate: 1 for DOWNLOAD_FILE, 2 for DELETE_FILE and 3 for
     * CREATE_FOLDER.
     */
    private FolderScreen showFolderScreen(int state) {
        folderScreen = new FolderScreen(this, settings, state);
        return folderScreen;
    }

    /**
     * Same effect as showStateScreen: it stores the state code, then builds and shows a new
     * browser screen.
     */
    private FileBrowserScreen showFolderStateScreen(int state) {
        settings.setInt("Current State", state);
        pathScreen = new FileBrowserScreen(this, settings);
        pathScreen.show();
        return pathScreen;
    }


    private DeleteConfirmScreen showDeleteScreen() {
        deleteScreen = new DeleteConfirmScreen(this, settings);
        return deleteScreen;
    }

    /**
     * The state code is written before construction, so the new browser receives it through the
     * settings.
     */
    private FileBrowserScreen showStateScreen(int state) {
        settings.setInt("Current State", state);
        pathScreen = new FileBrowserScreen(this, settings);
        pathScreen.show();
        return pathScreen;
    }

    private PreviewScreen showPreviewScreen() {
        previewScreen = new PreviewScreen(this, settings);
        return previewScreen;
    }

}
