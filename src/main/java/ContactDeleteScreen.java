/*
 * Contact deletion screen whose constructor picks its content from the model's "Current State":
 * 5005 builds a yes/no confirmation form, while 5008 performs the removal through Catalog and
 * builds a result alert. Its commands send the controller on: yes to DELETE_CONTACT, no back
 * through refresh, and OK to CONTACT_DELETED.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ContactDeleteScreen extends View implements CommandListener
{
	public ItemForm form;
	public DialogScreen alert;
	public Displayable currentScreen;

	private Command yesCommand = new Command("Yes", "Yes", Command.OK, 0);
	private Command noCommand = new Command("No", "No", Command.CANCEL, 1);
	private Command okCommand = new Command("OK", "OK", Command.OK, 0);

	public ContactDeleteScreen(AppState appController, Model appModel, NameValuePair contactInfo)
	{
		super(appController, appModel);
		// For any other state code, neither screen is built and getDisplayable returns null.
		if (model.getInt("Current State") == 5005)
		{
			form = new ItemForm("");
			currentScreen = form;
			form.addText("Are you sure you want to delete contact:" + contactInfo.getName() + "?");
			form.addCommand(yesCommand);
			form.addCommand(noCommand);
			form.setCommandListener(this);
		}
		else if (model.getInt("Current State") == 5008)
		{
			// The deletion runs here in the constructor, so each construction in state 5008
			// attempts one removal.
			if (Catalog.getInstance().removeContact(contactInfo))
			{
				alert = new DialogScreen("", "Contact deleted", null, AlertType.CONFIRMATION);
			}
			else
			{
				alert = new DialogScreen("", "Failed to delete contact", null, AlertType.ERROR);
			}
			currentScreen = alert;
			alert.addCommand(okCommand);
			alert.setCommandListener(this);
		}
	}

	public void commandAction(Command command, Displayable screen)
	{
		if (command == yesCommand)
		{
			controller.navigate(Action.DELETE_CONTACT);
		}
		else if (command == noCommand)
		{
			controller.refresh();
		}
		else if (command == okCommand)
		{
			controller.navigate(Action.CONTACT_DELETED);
		}
	}

	public Displayable getDisplayable()
	{
		return currentScreen;
	}
}
