import javax.microedition.lcdui.Displayable;

/**
 * Base for screens that pair one LCDUI Displayable with the shared AppState and Model.
 */
public abstract class View
{
	/**
	 * Subclasses set this or override getDisplayable; until then it stays null and setTitle does
	 * nothing.
	 */
	public Displayable displayable;
	public AppState controller;
	public Model model;

	public View(AppState appController, Model appModel)
	{
		controller = appController;
		model = appModel;
	}

	public Displayable getDisplayable()
	{
		return displayable;
	}

	public void setTitle(String title)
	{
		// The displayable may not be built yet; the title is then dropped, not stored.
		if (displayable != null) displayable.setTitle(title);
	}
}
