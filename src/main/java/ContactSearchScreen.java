import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ContactSearchScreen extends View implements CommandListener {
    private SelectScreen searchForm;
    private Catalog contacts;
    private ItemSource results;
    private Command backCommand = new Command("Back", "Back", Command.BACK, 1);
    /**
     * Shows contacts that match the given search criteria
     *
     * @param m
     * @param p
     */
    public ContactSearchScreen(AppState m, Model p) {
        super(m, p);
        init();
    }

    /**
     * Initialize the screen
     */
    private void init() {
        contacts = Catalog.getInstance();
        searchForm = new SelectScreen("", List.IMPLICIT, App.contactListStyle);
        searchForm.addCommand(backCommand);
        searchForm.setCommandListener(this);
        String searchStr = model.getString("Search Filter");
        // results keeps the same source the loader reads, so list indexes map directly to results
        // items.
        FilteredCatalog fc = new FilteredCatalog(2, searchStr);
        results = fc;
        loadResults(fc);//Load the contacts
    }

    /**
     * Get the displayable
     */
    public Displayable getDisplayable() {
        return searchForm;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == searchForm.selectCommand) {
            // The same selected item is given to the catalog and to the store under "Contact"
            // before sharing.
            contacts.setSelected((NameValuePair) results.getItem(searchForm.getSelectedIndex()));
            model.setObject("Contact", results.getItem(searchForm.getSelectedIndex()));
            controller.navigate(Action.SHARE_FILE);
        } else if (c == backCommand) {
            controller.back();
        }
    }

    /**
     * Loads the results into the list on a separate thread
     *
     * @param source
     */

    private void loadResults(ItemSource source) {
        class ResultLoader extends Thread {
            public ItemSource source;

            public void setSource(ItemSource source) {
                this.source = source;
            }

            public void run() {
                for (int i = 0; i < source.getCount(); i++) {
                    NameValuePair login = (NameValuePair) source.getItem(i);
                    // Names are shown with one leading space and no icon, in source order.
                    searchForm.appendItem(" " + login.getName(), null);
                }
                //Check if the size of the list was zero
                //and remove the select command if it was zero
                if (searchForm.getItemCount() == 0) {
                    try {
                        searchForm.removeCommand(searchForm.selectCommand);
                    } catch (Exception e) {
                        //Do nothing
                    }
                }
            }
        }
        ResultLoader t = new ResultLoader();
        t.setSource(source);
        t.start();
    }
}
