/*
 * Text box of up to 50 characters. Find stores the entered text in the model under "Search Filter"
 * and moves to the search results, and Back returns to the previous screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SearchScreen extends View implements CommandListener {
	public TextBox searchBox;
	private Command findCommand = new Command("Find", "Find", Command.ITEM, 0);
	private Command backCommand = new Command("Back", "Back", Command.BACK, 1);

	public SearchScreen(AppState controller, Model model) {
		super(controller, model);
		searchBox = new TextBox("", "", 50, TextField.ANY);

		searchBox.addCommand(findCommand);
		searchBox.addCommand(backCommand);

		searchBox.setCommandListener(this);

	}

	public Displayable getDisplayable() {
		return searchBox;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == findCommand) {
			// The filter is written before navigating, so it is already in the model when navigate
			// runs.
			model.setString("Search Filter", searchBox.getString());
			controller.navigate(Action.SEARCH_RESULTS);
		} else if (c == backCommand) {
			controller.back();
		}
	}

}
