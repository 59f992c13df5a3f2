/**
 * Folder actions: 1 download from the PC, 2 delete the selected phone file, 3 create a PC folder.
 */
public class FolderScreen extends BaseScreen2
{
    private int mode;

    public FolderScreen(AppState controller, Navigator model, int mode)
    {
        super(controller, model);
        this.mode = mode;
    }

    public void loadContents()
    {
    }
}
