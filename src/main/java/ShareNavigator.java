import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Routes the received file and the contact states: sharing a file, inviting, and deleting a
 * contact. The states it does not handle go back to the router it was given.
 */
public class ShareNavigator extends Action
{
    /**
     * One shared instance; each getInstance call overwrites its midlet and router, so the last
     * caller's values apply.
     */
    private static ShareNavigator instance;
    private MobixieMidlet midlet;
    private Action parentRouter;

    public static ShareNavigator getInstance(MobixieMidlet midlet, Action router)
    {
        if (instance == null) instance = new ShareNavigator();
        instance.midlet = midlet;
        instance.parentRouter = router;
        return instance;
    }

    public void navigate(int state)
    {
        AppState screens = AppNavigator.getInstance(midlet, NavigationHost.getInstance(midlet));
        AppModel store = AppModel.getInstance();
        // Read once here and used by every branch below.
        NameValuePair contact = (NameValuePair) store.getObject("Contact");
        if (state == RECEIVED_FILES)
        {
            show(midlet, state, new DownloadCompleteScreen(screens, store).getDisplayable(), true);
        }
        else if (state == SHARE_FILE && contact == null)
        {
            // The contact is chosen first; the search is not pushed, so Back leaves the flow.
            show(midlet, state, new SearchScreen(screens, store).getDisplayable(), false);
        }
        else if (state == SHARE_FILE && store.getInt("Current State") == 5005)
        {
            show(midlet, state, new ContactDeleteScreen(screens, store, contact).getDisplayable(), false);
        }
        else if (state == SHARE_FILE)
        {
            share(contact, store);
        }
        else if (state == SEARCH_RESULTS)
        {
            show(midlet, state, new ContactSearchScreen(screens, store).getDisplayable(), true);
        }
        else if (state == DELETE_CONTACT)
        {
            store.setInt("Current State", 5008);
            show(midlet, state, new ContactDeleteScreen(screens, store, contact).getDisplayable(), false);
        }
        else if (state == CONTACT_DELETED)
        {
            // Clearing the contact makes the next SHARE_FILE start again from the search.
            store.setObject("Contact", null);
            parentRouter.navigate(MAIN);
        }
        else
        {
            parentRouter.navigate(state);
        }
    }

    /**
     * Sends the received file to the chosen contact, or an invitation when there is no file, then
     * leaves the contact search and reports the result.
     */
    private void share(NameValuePair contact, AppModel store)
    {
        String fileName = store.getString("Received File Name");
        // An empty received file name sends no path, which makes the request an invitation.
        byte[] reply = FileNameUtils.sendRequest(new StringPacket(contact.getValue(), fileName).toBytes(),
                fileName.length() > 0 ? FileInfo.toPath(fileName) : null);
        // Cleared whatever the result, so a retry asks for the contact again.
        store.setObject("Contact", null);
        back();
        // Only an empty reply counts as sent; null and a non-empty body both show Failed to send.
        boolean sent = reply != null && reply.length == 0;
        String text = !sent ? "Failed to send" : fileName.length() > 0 ? "File sent" : "Invitation sent";
        alertScreen = new DialogScreen("", text, null, sent ? AlertType.CONFIRMATION : AlertType.ERROR);
        midlet.getDisplay().setCurrent(alertScreen);
    }

    public void commandAction(Command command, Displayable screen)
    {
    }
}
