/*
 * Runs startup, first-time registration and screen routing for the application. getInstance
 * creates the single controller, whose constructor loads stored settings and picks a file or HTTP
 * transport from them. getInstance also records the midlet and navigation host in static fields
 * that every later call uses, so it must run before start2. start2 resumes a stored account
 * (intro, transport wiring, main screen) or builds a registration form. commandAction then handles
 * form and dialog commands, running sign-up on a background thread, while handleEvent turns
 * numeric event keys from the transport and dispatcher into navigation.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class AppController implements AppEventListener, CommandListener
{
    /**
     * The three "Open" commands share label and type but are separate objects, because
     * commandAction tells commands apart by identity and not by label.
     */
    private Command openCommand;
    private Command openDownloadCommand;
    private Command selectFileCommand;
    private Command cancelCommand;
    private Command backCommand;
    private Command registerCommand;
    private Command exitCommand;

    /**
     * These are static so the anonymous registration thread and the static helpers below can reach
     * them; getInstance sets all three.
     */
    private static MobixieMidlet midlet = null;
    private static AppController instance = null;
    private static Action state = null;
    /**
     * Screen that was current when a key-1000 message appeared; cancel and back return to it, and
     * back goes to the main screen when it is null.
     */
    private Displayable previousScreen;
    /**
     * Left null when the stored connection type is OFFLINE, which is why start2 checks it before
     * sending.
     */
    private Transport transport;

    /**
     * Built by start2 only when no password is stored; commandAction shows it again whenever a
     * command arrives from alertScreen.
     */
    private ItemForm registrationForm;

    /**
     * start2 plays the intro and wires listeners only while this is false; nothing shown here sets
     * it.
     */
    public static boolean animationRunning = false;
    public static boolean connectionChecked = false;
    private static ItemForm blankForm = new ItemForm("");

    private TextFieldItem phoneField;
    private TextFieldItem passwordField;
    private TextFieldItem countryCodeField;

    private SplashCanvas animationScreen;

    private TextFieldItem nameField, emailField;

    private ItemList sexChoice;
    private TextFieldItem ageField;

    /**
     * Latest validation or sign-up error dialog; commandAction compares the incoming screen to it
     * by identity to go back to the registration form.
     */
    private DialogScreen alertScreen;

    /**
     * Builds the commands and then loads settings before choosing the transport, because the
     * connection type that selects the transport is only known after loadSettings has run.
     */
    private AppController()
    {
        openCommand = new Command("Open",
                            "Open", 
                            Command.OK, 
                            0);
        openDownloadCommand =  new Command("Open",
                                     "Open", 
                                     Command.OK,
                                     0);
        selectFileCommand =  new Command("Open",
                                   "Open", 
                                   Command.OK,
                                   0);
        cancelCommand =  new Command("Cancel",
                               "Cancel", 
                               Command.CANCEL,
                               1);
        backCommand =  new Command("Back",
                                "Back", 
                               Command.BACK,
                               0);

        // Register uses the BACK type and Exit the ITEM type, but commandAction matches them by
        // identity, so the type only affects how the device places them.
        registerCommand = new Command(
                                "Register",
                               Command.BACK,
                               0);

        exitCommand = new Command("Exit",
                                  Command.ITEM, 
                               5);
        loadSettings();

        // The type was set by loadSettings just above; for OFFLINE neither branch runs and no
        // transport is created.
        if(Settings.getConnectionType() == ConnectionType.FILE)
        {
            transport = FileTransport.getInstance();
        }
        else if(Settings.getConnectionType() == ConnectionType.HTTP)
        {
            log("Setting to HTTP");
            transport = HttpTransport.getInstance();
        }

    }

    /**
     * Throws NullPointerException on a null midlet. The controller is created only once, but the
     * midlet and navigation host are replaced on every call, so calling again with another midlet
     * rebinds the static state used by all screens.
     */
    public static AppController getInstance(MobixieMidlet midlet)
    {
        if(midlet == null) throw new NullPointerException();
        if (instance == null)
        {
            instance = new AppController();
        }
        AppController.midlet = midlet;
        state = NavigationHost.getInstance(AppController.midlet);

        return instance;
    }

    /**
     * Call after getInstance. A set restart flag is cleared and skips the file-system probe and
     * intro: with a stored phone number it opens received files, otherwise the main screen.
     */
    public void start2()
    {
         if (Settings.isRestarted() == true)
         { 
            Settings.setRestarted(false);

            // A non-empty stored phone number is taken as a finished registration.
            if (Settings.getPhoneNumber().length() > 0)
            {
                    ShareNavigator.getInstance(midlet, state).navigate(Action.RECEIVED_FILES);
                }
            else
            {
                resetState();
            }

        }
        else
        {
            log("Device: " + Settings.getDeviceName());
            log("encoding: " + System.getProperty("microedition.encoding"));
            log("locale: " + System.getProperty("microedition.locale"));
            // Probes JSR-75 file access by opening the pictures directory; a null connection or
            // any exception records the file system as unavailable in Settings.
            String path = MediaDirectories.getPicturesDir();
            FileConnection conn = null;
            try
            {
                conn = (FileConnection) Connector.open(path.trim());
                if (conn == null) Settings.setFileSystemAvailable(false);
                else
                {
                    Settings.setFileSystemAvailable(true);
                    // The connection is only a probe, so it is closed at once.
                    conn.close();
                    conn = null;
                }

            }
            catch (Exception e)
            {
                Settings.setFileSystemAvailable(false); 
                log("No JSR75:" + e.toString());
            }

            try
            {
                // Both branches act only when a non-empty password is stored. FILE starts a
                // PollThread before the intro, while HTTP shows the intro before connect so it is
                // on screen during the connection. Registering as listener routes transport and
                // dispatcher events to handleEvent.
                if(AppController.animationRunning == false)
                {
                    if(Settings.getConnectionType() == ConnectionType.FILE)
                    {
                        if(Settings.getPassword() != null && Settings.getPassword().compareTo("") != 0)
                        {
                            FileTransport.getInstance();
                            Thread thread = new PollThread();
                            thread.start();
                            transport.setListener(this);
                            Dispatcher.getInstance().addListener(this);

                            //play animation
                       animationScreen = new SplashCanvas();
                       midlet.getDisplay().setCurrent(animationScreen);
                       animationScreen.playIntro();
                        }
                    }
                    else if(Settings.getConnectionType() == ConnectionType.HTTP)
                    {
                        if(Settings.getPassword() != null && Settings.getPassword().compareTo("") != 0)
                        {
                       animationScreen = new SplashCanvas();
                       midlet.getDisplay().setCurrent(animationScreen);
                        animationScreen.playIntro();
                        transport.setListener(this);
                        transport.connect();
                        Dispatcher.getInstance().addListener(this);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // Any failure in the intro or in wiring is only logged, so startup still goes on
                // to the password check below.
                log("failed to play anime: " + e.toString());
            }

            // The same non-empty password test decides between resuming and registering, so an
            // account stored with an empty password always sees the form.
            if(Settings.getPassword() != null && Settings.getPassword().compareTo("") != 0)
            {
                try
                {
                    // Pauses this thread two seconds while the intro plays, then goes to the main
                    // screen and sends header 105.
                    Thread.sleep(2000);
                }
                catch(Exception e){}

                resetState();

               FileHeader request = new FileHeader(105, 0);
               
               // Offline has no transport, so the hello waits for a start with one.
               if (transport != null) transport.send(request.toBytes());

            }
            else
            {

                //no prev account found so ask for stuff
                registrationForm = new ItemForm("", 
                                      App.formStyle);
                registrationForm.addTextWithStyle("Registration Form", 
                                        App.headerCaptionStyle);
                registrationForm.addTextWithStyle("Country Code: (*)", 
                                        App.captionStyle);

                // The country code field takes up to 4 characters and the phone field up to 15,
                // both in phone-number input mode.
                countryCodeField= new TextFieldItem("",
                                "", 
                                4,
                                TextField.PHONENUMBER, 
                                App.numberFieldStyle);

                countryCodeField.setMode(TextField.PHONENUMBER);
                countryCodeField.setInputMode(TextField.PHONENUMBER);
                                        
                phoneField = new TextFieldItem("",
                                "", 
                                15,
                                TextField.PHONENUMBER, 
                                App.fieldStyle);
                phoneField.setInputMode(TextField.PHONENUMBER);

                passwordField = new TextFieldItem("",
                                    "", 
                                    15,
                                    TextField.PASSWORD, 
                                    App.fieldStyle);
                nameField = new TextFieldItem("",
                                    "", 
                                    20,
                                    TextField.ANY, 
                                    App.fieldStyle);

                emailField = new TextFieldItem("",
                                    "", 
                                    25,
                                    TextField.EMAILADDR, 
                                    App.fieldStyle);     

                sexChoice = new ItemList("",
                                    Choice.EXCLUSIVE,
                                    App.choiceListStyle);

                sexChoice.append("Male", null);
                sexChoice.append("Female", null);

                ageField = new TextFieldItem("",
                                    "", 
                                    4,
                                    TextField.NUMERIC, 
                                    App.numberFieldStyle);

                ageField.setInputMode(TextField.NUMERIC);

                sexChoice = new ItemList("",
                                    Choice.EXCLUSIVE,
                                    App.sexChoiceStyle);

                sexChoice.append("Male", null);
                sexChoice.append("Female", null);

                ageField = new TextFieldItem("",
                                    "", 
                                    4,
                                    TextField.NUMERIC, 
                                    App.numberFieldStyle);
                registrationForm.addItemDefault(countryCodeField);



                registrationForm.addTextWithStyle("Phone: (*)",
                                        App.captionStyle);
                registrationForm.addItemDefault(phoneField);
                registrationForm.addTextWithStyle("Password: (*)",
                                        App.captionStyle);
                registrationForm.addItemDefault(passwordField);

                registrationForm.addTextWithStyle("Name:", App.captionStyle);
                registrationForm.addItemDefault(nameField);

                registrationForm.addTextWithStyle("Email:", App.captionStyle);
                registrationForm.addItemDefault(emailField);

                registrationForm.addTextWithStyle("Age:", App.captionStyle);
                registrationForm.addItemDefault(ageField);

                registrationForm.addTextWithStyle("Sex:", App.captionStyle);
                registrationForm.addItemDefault(sexChoice);
                // Only registerCommand and exitCommand are added here; both reach commandAction
                // because the controller is the form's listener.
                registrationForm.addCommand(registerCommand);
                registrationForm.addCommand(exitCommand);
                registrationForm.setCommandListener(this);
                midlet.getDisplay().setCurrent(registrationForm);
            }
        }
    }

    /**
     * Dispatches on the event key. Key 1000 is tested on its own and the other keys form one
     * chain, so each event changes screens at most once. Any exception is caught and logged here,
     * so a failing screen change never reaches the event source.
     */
    public void handleEvent(KeyedValue event)
    {
       try
       {
            log("AM handleEvent:type-" + event.getKey());
           // Key 1000 carries a String shown in a message form with a back command; the current
           // screen is saved first so back can restore it, and the device vibrates for 1000 ms.
           if(event.getKey() == 1000)
           {
                String value = (String) event.getValue(); 
                ItemForm message = new ItemForm("", App.messageFormStyle);
                message.addTextWithStyle(value, App.titleStyle);
                message.addCommand(backCommand);
                message.setCommandListener(this);
                previousScreen = midlet.getDisplay().getCurrent();
                midlet.getDisplay().setCurrent(message);
                midlet.getDisplay().vibrate(1000);
           }

           if(event.getKey() == 1010)
            {
                // Key 1010 zeroes the download size and status in AppModel before opening the
                // received-files screen.
                AppModel.getInstance().setInt("Current Download Size", 0);
                AppModel.getInstance().setInt("Current Download Status", 0);
                AppModel.getInstance().getString("Received File Name");
                AppModel.getInstance().getString("Receieved File Sender");
                ShareNavigator.getInstance(midlet, state).navigate(Action.RECEIVED_FILES);
            }
            else if(event.getKey() == 2000)
            {
                // Keys 2000 and 2010 re-navigate to MAIN only when it is already the current
                // screen, leaving any other screen in place.
                if(state.getCurrentScreen() == Action.MAIN)
                {
                    state.navigate(Action.MAIN);
                }

                 // Key 2000 also sets network status 1 in Settings and finishes the intro if
                 // start2 created one.
                 Settings.setNetworkStatus(1);
                 if(animationScreen != null)
                 {
                    animationScreen.finish();
                 }
            }
            else if(event.getKey() == 2010)
            {                
                    if(state.getCurrentScreen() == Action.MAIN)
                    {
                         state.navigate(Action.MAIN);
                    }
            }
            else if(event.getKey() == 2020)
            {
                // Keys 2020, 4000, 5010 and 5000 open settings, the current download, the preview
                // and the log file screens respectively.
                state.navigate(Action.SETTINGS);
            }
           else if(event.getKey() == 4000)
           {
                state.navigate(Action.CURRENT_DOWNLOAD);
           }
           else if(event.getKey() == 5010)
           {
                state.navigate(Action.PREVIEW);
           }
           else if(event.getKey() == 5000)
           {
                state.navigate(Action.LOG_FILE);
           }
           
       }
       catch(Exception e)
       {
        log("HandleEventERR:"+e.toString());
       }
    }

    /**
     * Goes to the main screen; used after a restart, after the intro pause, on back with no saved
     * screen and after a successful sign-up.
     */
    private void resetState()
    {
        state.navigate(Action.MAIN);
    }

    /**
     * Discards its argument, so none of the log calls in this controller produce output.
     */
    public static void log(String s)
    {
    }

    public static Displayable getBlankForm()
    {
        return blankForm;
    }

    /**
     * A command from alertScreen first shows registrationForm again, and the command is then still
     * matched against the chain below.
     */
    public void commandAction(Command cmd, Displayable screen)
    {
        if(screen == alertScreen)
        {
            midlet.getDisplay().setCurrent(registrationForm);
        }
        if(cmd == openCommand || cmd == openDownloadCommand)
        {
            // nothing to do for the open commands
        }
        else if(cmd == selectFileCommand)
        {     
            // Splits the stored received-file path into a file name, display name and extension,
            // stores them as a FileInfo under "Selected File", then opens the selected-file screen
            // that reads it.
            String value = AppModel.getInstance().getString("Received File Name");

            String value1 = FileNameUtils.getFileName(value);

            String finalDisplayName = FileNameUtils.getDisplayName(value1);

            String ext1 = FileNameUtils.getExtension(value1);

            FileInfo info = new FileInfo(value, finalDisplayName, ext1);

            AppModel.getInstance().setObject("Selected File", info);

            ShareNavigator.getInstance(midlet, state).navigate(Action.SELECTED_FILE);
        }
        else if(cmd == cancelCommand)
        {
            if(previousScreen != null)
            {
                midlet.getDisplay().setCurrent(previousScreen);
            }
        }
        else if(cmd == backCommand)
        {
            if(previousScreen != null)
            {
                midlet.getDisplay().setCurrent(previousScreen);
            }
            else
            {
                resetState();
            }
        }
        else if(cmd == registerCommand)
        {
            // Reads every field on the event thread and checks the three required ones in order
            // (country code, phone, password), showing one dialog for the first empty one. Then it
            // shows a wait form and hands the values to a background thread, so the network post
            // does not block the UI.
            try
            {
                final String countryCodeText = countryCodeField.getText();
                final String phoneText = phoneField.getText();
                final String passwordText = passwordField.getText();
                final String emailText = emailField.getText();
                String ageText = ageField.getText();

                // An empty age becomes "0" so the later Integer.parseInt does not fail on it.
                if (ageText == null || ageText.length() == 0)
                {
                    ageText = "0";
                }

                // Index 0 (Male) maps to 1 and index 1 (Female) to 2; with no selection the value
                // stays 0.
                int sexValue = 0;

                if (sexChoice.getSelectedIndex() == 0)
                {
                    sexValue = 1;
                }
                else if (sexChoice.getSelectedIndex() == 1)
                {
                    sexValue = 2;
                }

                if (countryCodeText == null || countryCodeText.length() == 0)
                {
                    alertScreen = new DialogScreen(
                            "",
                            "",
                            null,
                            AlertType.ERROR, App.alertFormState);
                    alertScreen.setText("Please enter a valid country code", App.alertStyle);
                    midlet.getDisplay().setCurrent(alertScreen);
                    // With the controller as listener, dismissing the dialog leads back to the
                    // form through the alertScreen check in commandAction.
                    alertScreen.setCommandListener(this);
                    return;
                }
                else if (phoneText == null || phoneText.length() == 0)
                {
                    alertScreen = new DialogScreen(
                            "",
                            "",
                            null,
                            AlertType.ERROR, App.alertFormState);
                    alertScreen.setText("Please enter a valid phone number", App.alertStyle);
                    midlet.getDisplay().setCurrent(alertScreen);
                    alertScreen.setCommandListener(this);
                    return;
                }
                else if (passwordText == null || passwordText.length() == 0)
                {
                    alertScreen = new DialogScreen(
                            "",
                            "",
                            null,
                            AlertType.ERROR, App.alertFormState);
                    alertScreen.setText("Please enter a valid password", App.alertStyle);
                    midlet.getDisplay().setCurrent(alertScreen);
                    alertScreen.setCommandListener(this);
                    return;
                }
                ItemForm empty = new ItemForm("", App.messageFormStyle);
                empty.addText("Registering...\nPlease wait");
                midlet.getDisplay().setCurrent(empty);

                // Copied into final locals because the anonymous thread can only capture finals.
                final String ageValue = ageText;

                final int sexCode = sexValue;


                Thread thread = new Thread()
                {
                   public String countryCode = countryCodeText;
                   public String phoneNumber = phoneText;
                   public String password = passwordText;
                   public String email = emailText;
                   public String age = ageValue;
                   public int sex = sexCode;
                   public ItemForm resultForm;

                    public void run()
                    {
                        resultForm = new ItemForm("");
                        try
                        {
                           // Waits five seconds before normalizing and posting.
                           Thread.sleep(5000); 
                            try
                            {
                                // Drops one leading 0 from the phone, then a leading + and up to
                                // two leading 0s from the country code. For example "+044" and
                                // "0123" become "44" and "123", sent as "+44123".
                                if(phoneNumber.startsWith("0"))
                                {
                                    phoneNumber = phoneNumber.substring(1);
                                }

                                if(countryCode.startsWith("+"))
                                {
                                    countryCode = countryCode.substring(1);
                                }

                                if (countryCode.startsWith("0"))
                                {
                                    countryCode = countryCode.substring(1);
                                }

                                if (countryCode.startsWith("0"))
                                {
                                    countryCode = countryCode.substring(1);
                                }
                            }
                            catch(Exception e)
                            {
                            }

                            String signUp = "http://status.example:80/AppServer/MobileStatus.aspx";
                            // A non-numeric country code or age makes parseInt throw, and the
                            // outer catch then opens the settings screen.
                            SignUpRequest signUpRequest = new SignUpRequest(Integer.parseInt(countryCode),
                                    "+" + countryCode + phoneNumber,
                                    password, email,
                                    Integer.parseInt(age), sex);
                            byte[] bytes = HttpWorker.post(signUp, signUpRequest.toBytes());
                            // A reply whose status is 0 accepts the sign-up, as an empty one does.
                            if(bytes.length != 0 && new ServerResponse(bytes.length, bytes).getStatus() != 0)
                            {
                                    // A non-zero status shows an error dialog whose listener is
                                    // the controller, so dismissing it returns to the registration
                                    // form.
                                    setAlertScreen(AppController.this, new DialogScreen(
                                            "",
                                            "Incorrect password for this user",
                                            null,
                                            AlertType.ERROR, App.alertFormState));
                                    getAlertScreen(AppController.this).setText("Incorrect password for this user", App.alertStyle);
                                    getMidletRef().getDisplay().setCurrent(getAlertScreen(AppController.this));
                                    getAlertScreen(AppController.this).setCommandListener(getInstance(getMidletRef()));
                            }
                            else
                            {
                                // Writes the number without "+", the password, name and email into
                                // the same settings files that loadSettings reads at the next
                                // start, and mirrors each value into Settings. Name and email are
                                // read from the form fields here, not from the values captured at
                                // submit.
                                FileStore store = VirtualFileSystem.getInstance().openFolder("terafon_settings");

                                String phoneNumberState = countryCode + phoneNumber;
                                 store.saveFile(
                                        "phonenumber_state",
                                        phoneNumberState.getBytes(Charsets.ENCODING),
                                        1);

                                 Settings.setPhoneNumber(phoneNumberState);

                                 String password_state = password;

                                 store.saveFile(
                                        "password_state",
                                        password_state.getBytes(Charsets.ENCODING),
                                        1);

                                 Settings.setPassword(password_state);

                                 String name_state = nameField.getText();

                                 store.saveFile(
                                        "name_state",
                                        name_state.getBytes(Charsets.ENCODING),
                                        1);

                                 Settings.setName(name_state);

                                 String email_state =  emailField.getText();
                                 store.saveFile(
                                        "email_state",
                                        email_state.getBytes(Charsets.ENCODING),
                                        1);

                                 Settings.setEmail(email_state);

                               // Wires the transport and dispatcher to the controller, connects,
                               // returns to the main screen and sends header 105, so a fresh
                               // registration goes online without a restart.
                               getTransport(AppController.this).setListener(getInstance(getMidletRef()));
                                getTransport(AppController.this).connect();
                                 Dispatcher.getInstance().addListener(getInstance(getMidletRef()));

                                triggerIdle(AppController.this);

                                FileHeader request = new FileHeader(105, 0);

                               getTransport(AppController.this).send(request.toBytes());

                            }
                        }
                        catch(Exception e)
                        {
                            // Any failure in the thread (parsing, storage or network) ends on the
                            // settings screen.
                            AppController.getState().navigate(Action.SETTINGS);
                        }

                    }
                };
                thread.start();
            }
            catch(Exception e)
            {
                // Catches failures while reading the fields or starting the thread and goes back
                // to the main screen.
                log("failed saving pn_pw" +e.toString());
                resetState();
            }

        }
        else if(cmd == exitCommand)
        {
           state.navigate(Action.EXIT);
        }
    }

    /**
     * An empty store gets default files (sound "1", connection "1", empty phone, password, name
     * and email) and the HTTP type. Otherwise each file is parsed: connection 1 means HTTP, 0
     * means OFFLINE and sets offline, 2 means FILE, and any other value leaves the type unchanged.
     * Both paths end by pushing the sound and offline flags into Settings.
     */
    private void loadSettings()
    {
        FileStore store = VirtualFileSystem.getInstance().openFolder("terafon_settings");
        boolean indicatorState, connectionState = false;

        if(store.isEmpty())
        {
            indicatorState = true;
            connectionState = false;
            Settings.setConnectionType(ConnectionType.HTTP);
            String strndicatorState = "1", strConnectionState = "1";
            String strphonenumber_state = "";
            String strphonenumber_state2 = "";
            String strpassword_state = "";
            String strname_state = "";
            String stremail_state = "";

            try
            {
                store.saveFile(
                "sound_state",
                strndicatorState.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "connection_state",
                strConnectionState.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "phonenumber_state",
                strphonenumber_state.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "phonenumber_state",
                strphonenumber_state2.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "password_state",
                strpassword_state.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "name_state",
                strname_state.getBytes(Charsets.ENCODING),
                1);

                store.saveFile(
                "email_state",
                stremail_state.getBytes(Charsets.ENCODING),
                1);
            }
            catch(Exception e)
            {
            }
        }
        else
        {
                String val = new String(
                        store.findFile("sound_state").getData()
                        );
                // A non-numeric sound_state or connection_state makes parseInt throw out of the
                // constructor, because nothing here catches it.
                int valInt = Integer.parseInt(val);

                if(valInt == 1) indicatorState = true;
                else indicatorState = false;

                String conType = new String(
                        store.findFile("connection_state").getData()
                        );

                int val1 = Integer.parseInt(conType);

                if(val1 == 1)
                {
                    Settings.setConnectionType(ConnectionType.HTTP);
                    connectionState = false;
                }
                else if(val1 == 0)
                {
                    Settings.setConnectionType(ConnectionType.OFFLINE);
                    connectionState = true;
                }
                else if(val1 == 2)
                {
                    Settings.setConnectionType(ConnectionType.FILE);
                }

            log("set conn type:" + val1);

                String phonenumber = new String(
                        store.findFile("phonenumber_state").getData()
                        );

                Settings.setPhoneNumber(phonenumber);

                String password =new String(
                        store.findFile("password_state").getData()
                        );

                Settings.setPassword(password);

                String name =new String(
                        store.findFile("name_state").getData()
                        );

                Settings.setName(name);

                String email =new String(
                        store.findFile("email_state").getData()
                        );

                Settings.setEmail(email);
        }


        Settings.setSoundEnabled(indicatorState);
        Settings.setOffline(connectionState);
    }

    public static MobixieMidlet getMidlet()
    {
        return midlet;
    }

    /**
     * These static accessors let the anonymous registration thread reach instance fields through
     * an explicit controller reference.
     */
    public static DialogScreen setAlertScreen(AppController ac, DialogScreen screen)
    {
        ac.alertScreen = screen;
        return screen;
    }

    public static DialogScreen getAlertScreen(AppController ac)
    {
        return ac.alertScreen;
    }

    public static MobixieMidlet getMidletRef()
    {
        return midlet;
    }

    public static TextFieldItem getNameField(AppController ac)
    {
        return ac.nameField;
    }

    public static TextFieldItem getEmailField(AppController ac)
    {
        return ac.emailField;
    }

    public static Transport getTransport(AppController ac)
    {
        return ac.transport;
    }

    /**
     * Exposes the private resetState to the registration thread.
     */
    public static void triggerIdle(AppController ac)
    {
        ac.resetState();
    }

    public static Action getState()
    {
        return state;
    }
}
