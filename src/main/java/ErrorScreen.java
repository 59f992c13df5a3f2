/*
 * Shows one text form that describes an error code, and maps its soft-key commands to navigation.
 * The constructor builds the form. getErrorMessage then picks the text and also adds the extra
 * commands that each code allows. commandAction turns each command into exit, back, continue or an
 * upgrade request.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ErrorScreen extends View implements CommandListener {
	private Command exitCommand = new Command("Exit", Command.EXIT, 0);
	private Command backCommand = new Command("Back", Command.BACK, 0);
	private Command upgradeCommand = new Command("Upgrade", Command.ITEM, 0);
	private Command continueCommand = new Command("Continue", Command.BACK, 0);
	private int errorCode;
	private ItemForm alert;

	public ErrorScreen(AppState controller, Model model, int errorCode) {
		super(controller, model);
		
		this.errorCode = errorCode;

		// The form must exist before getErrorMessage runs, because that method adds the Back,
		// Upgrade or Continue commands to it.
		alert = new ItemForm("", App.formStyle);
		TextItem item = new TextItem(getErrorMessage(errorCode), null);
		alert.addItemDefault(item);
		
		alert.addCommand(exitCommand);
		alert.setCommandListener(this);
	}

	private String getErrorMessage(int errorCode) {
		String msg = "";
		// Codes outside 1 to 4 get only Exit. Code 3 offers Upgrade and Continue, and code 4
		// offers only Upgrade.
		switch (errorCode) {
		case 1:
			msg = "Failed to connect to zentrix server. Please check your internet settings, and try again.";
			break;
		case 2:
			msg = "Phone memory is full. Please free phone memory to continue.";
			alert.addCommand(backCommand);
			break;
		case 3:
			msg = "Newer version of ZentrixPlay is now available press upgrade if you want to install now or continue.";
			alert.addCommand(upgradeCommand);
			alert.addCommand(continueCommand);
			break;
		case 4:
			msg = "Newer version of ZentrixPlay is now available you must upgrade your version to continue";
			alert.addCommand(upgradeCommand);
			break;
		default:
			msg = "Unknown Error";
		}
		return msg;
	}

	public void commandAction(Command c, Displayable d) {

		if (c == exitCommand) {
			controller.navigate(Action.EXIT);
		} else if (c == backCommand) {
			controller.back();
		} else if (c == upgradeCommand) {
			// platformRequest runs on its own thread so the command handler returns at once.
			// Failures inside that thread are dropped, and the app exits right after the thread
			// starts.
			Thread upgrade = new Thread() {
				public void run() {
					try {
					AppController.getMidlet().platformRequest(
							"http://wap.appstore.example");
					} catch(Exception e){}
				}
			};
			upgrade.start();
			controller.navigate(Action.EXIT);
		} else if (c == continueCommand) {
			controller.navigate(Action.CONTINUE);
		}
	}

	public Displayable getDisplayable() {
		return alert;
	}
}
