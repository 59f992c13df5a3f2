/*
 * Single shared settings list whose six rows lead to the invite, connection type, details, problem
 * report, help and about screens. getInstance builds the list on first use. commandAction maps the
 * selected row index to a navigation action, and Back returns to the previous screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class SettingsMenu extends View implements CommandListener {
	public SelectScreen menu;

	private Command backCommand = new Command("Back", Command.BACK, 0);
	private Command exitCommand = new Command("Exit", Command.BACK, 0);

	private static SettingsMenu instance = null;

	private SettingsMenu(AppState controller, Model model) {
		super(controller, model);
		Image image0 = null;
		Image image1 = null;
		Image image2 = null;
		Image image3 = null;
		Image image4 = null;
		Image image5 = null;
		Image image6 = null;
		// All icons load inside one try, so a missing file leaves that icon and every later one
		// null while the earlier ones stay loaded.
		try {
			image0 = Image.createImage("/settings0.png");

			image1 = Image.createImage("/settings1.png");
			image2 = Image.createImage("/settings2.png");

			image3 = Image.createImage("/settings3.png");

			image4 = Image.createImage("/settings4.png");

			image5 = Image.createImage("/mainicon.png");

			image6 = Image.createImage("/settings5.png");

		} catch (Exception e) {

		}
		menu = new SelectScreen("", List.IMPLICIT, App.listStyle);

		// The row order fixes the indices tested in commandAction, so reordering the rows needs
		// the same change there.
		menu.appendItem(" Invite to Zentrix", image5, App.itemStyle);
		menu.appendItem(" Connection Type", image1, App.itemStyle);
		menu.appendItem(" My Details", image2, App.itemStyle);
		menu.appendItem(" Report Problem / Suggestion", image6, App.itemStyle);
		menu.appendItem(" Help", image3, App.itemStyle);

		menu.appendItem(" About", image4, App.itemStyle);

		menu.addCommand(backCommand);
		menu.setCommandListener(this);
	}

	public static SettingsMenu getInstance(AppState controller,
			Model model) {
		// Only the controller and model from the first call are used, and later arguments are
		// ignored.
		if (instance == null) {
			instance = new SettingsMenu(controller, model);
		}
		return instance;
	}

	public Displayable getDisplayable() {
		return menu;
	}

	public void commandAction(Command c, Displayable d) {

		if (c == menu.selectCommand) {

			if (menu.getSelectedIndex() == 0) {
				// The invite row clears the received file name and current path, then hands off to
				// ShareNavigator, which requires the controller to be an AppNavigator.
				AppModel.getInstance().setString(
						"Received File Name", "");
				AppModel.getInstance().setString("Current Path", "");
				ShareNavigator
						.getInstance(AppController.getMidlet(), (AppNavigator) controller)
						.navigate(Action.INVITE);
			} else if (menu.getSelectedIndex() == 1) {
				controller.navigate(Action.CONNECTION_TYPE);
			} else if (menu.getSelectedIndex() == 2) {
				controller.navigate(Action.MY_DETAILS);
			} else if (menu.getSelectedIndex() == 3) {
				controller.navigate(Action.REPORT_PROBLEM);
			} else if (menu.getSelectedIndex() == 4) {
				controller.navigate(Action.HELP);
			} else if (menu.getSelectedIndex() == 5) {
				controller.navigate(Action.ABOUT);
			}
		} else if (c == backCommand) {
			controller.back();
		}
	}

}
