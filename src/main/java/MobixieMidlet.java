/*
 * Connects the MIDP lifecycle to AppController. startApp stores the Display and starts the
 * controller, and pauseApp only records the pause in Settings. exit disconnects the connection and
 * then ends the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MobixieMidlet extends MIDlet {
	private AppController app;
	public Display display;
	private void initialize() {
		try {
			app = AppController.getInstance(this);

			AppController.log("****** LOG ******");
			getDisplay();
			app.start2();
		} catch (Exception e) {
			AppController.log("initializeERR:" + e.toString());
		}
		
		
	}

	/**
	 * MIDP calls startApp again when the app resumes from pause, so initialization repeats each
	 * time.
	 */
	public void startApp() throws MIDletStateChangeException {
		App.display=Display.getDisplay(this);
		display = Display.getDisplay(this);
		initialize();
	}

	public void pauseApp() {
		AppController.log("App Paused!!!");
		Settings.setPaused(true);
	}

	public void destroyApp(boolean arg0) throws MIDletStateChangeException {
	
	}

	private void shutdown() {
		try{
		 ConnectionType.getInstance().disconnect();
		 ConnectionType.getInstance().dispose();		 
		 System.gc();
		 notifyDestroyed();
		}
		catch(Exception e){
			// notifyDestroyed also runs when disconnect or dispose throws, so exit still ends the
			// MIDlet.
			notifyDestroyed();
		}
	}

	public void exit() {
		shutdown();
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}
}
