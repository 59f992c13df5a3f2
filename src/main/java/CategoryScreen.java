/*
 * Shows a popup list of four media categories above a status line and turns the chosen entry into
 * a browse navigation. getInstance builds a fresh screen on every call and keeps the controller in
 * a static field; the constructor runs buildMenu, which creates the form, list and commands. Item
 * selection arrives in handleCommand, Back arrives in commandAction, and setStatus rewrites the
 * text under the list.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class CategoryScreen extends View implements CommandListener, ItemCommandListener {
    private static int maxFiles = 5;
    private static String stripPath = "/filestrip.png";
    /**
     * buildMenu returns null, so this holds null after construction.
     */
    private static Item[] categories = null;

    private Command backCommand = new Command("Back", "Back", Command.BACK, 1);
    private Command selectCommand = new Command("Select", Command.ITEM, 0);
    /**
     * Static and overwritten by each getInstance call, so every instance navigates through the
     * controller passed most recently.
     */
    private static AppState controller;

    private CategoryChoice categoryList;
    private ItemForm form;
    public TextItem imagesItem;

    private static View instance = null;

    private CategoryScreen(AppState m, Model p) {
        super(m, p);
        //Create the options
        categories = buildMenu();
    }

    /**
     * Returns an instance of the class
     */
    public static CategoryScreen getInstance(AppState m, Model p) {
        // A null controller is refused before any screen is built, since every navigation goes
        // through it.
        if (m == null) {
            throw new NullPointerException();
        }
        controller = m;
        instance = new CategoryScreen(m, p);
        return (CategoryScreen) instance;
    }

    /**
     * Get the displayable
     */
    public Displayable getDisplayable() {
        return form;
    }

    /**
     * Builds the menu
     *
     * @return always null
     */
    public Item[] buildMenu() {
        form = new ItemForm("", App.categoryFormStyle);
        // Also kept in the inherited displayable field, next to the form field that getDisplayable
        // returns.
        displayable = form;
        // This order fixes the indexes handleCommand tests: 0 Images up to 3 Ringtones.
        String[] cats = new String[]{"Images", "Video", "Music", "Ringtones"};
        categoryList = new CategoryChoice("", this, ChoiceGroup.POPUP, cats, App.categoryListStyle);
        BaseItem im = new BaseItem("",null, App.categoryItemStyle);
        BaseItem vi = new BaseItem("",null, App.categoryItemStyle);
        BaseItem mu = new BaseItem("",null, App.categoryItemStyle);
        BaseItem ri = new BaseItem("",null, App.categoryItemStyle);
        categoryList.append(im);
        categoryList.append(vi);
        categoryList.append(mu);
        categoryList.append(ri);
        categoryList.addCommand(selectCommand);
        categoryList.setActionListener(this);
        form.addItemDefault(categoryList);
        form.addCommand(backCommand);
        form.addCommand(selectCommand);
        form.setFocusItem(categoryList);
        form.setCommandListener(this);
        imagesItem = new TextItem("", "Images", App.statusTextStyle);
        form.addItemDefault(imagesItem);
        form.setCommandListener(this);
        return null;
    }

    public void commandAction(Command c, Displayable d) {
        // Only Back is handled here; any other command is ignored.
        if (c == backCommand)
            controller.back();
    }

    public void handleCommand(Command command, Item item) {
        if (command == selectCommand) {
            // Index 2, for example, navigates to BROWSE_MUSIC; an index outside 0 to 3 navigates
            // nowhere.
            if (categoryList.getSelectedIndex() == 0)
                controller.navigate(Action.BROWSE_IMAGES);
            else if (categoryList.getSelectedIndex() == 1)
                controller.navigate(Action.BROWSE_VIDEO);
            else if (categoryList.getSelectedIndex() == 2)
                controller.navigate(Action.BROWSE_MUSIC);
            else if (categoryList.getSelectedIndex() == 3)
                controller.navigate(Action.BROWSE_RINGTONES);
        }
    }

    /**
     * Relies on buildMenu having run, which the constructor ensures; otherwise imagesItem is null.
     */
    public void setStatus(String statusText){
        imagesItem.setText(statusText);
    }

}
