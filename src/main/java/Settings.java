/**
 * The app's settings for this run; AppController loads and saves them in RMS terafon_settings.
 */
public class Settings
{
    /**
     * Starts as the HTTP type until setConnectionType replaces it.
     */
    private static int connectionType = ConnectionType.HTTP;
    /**
     * Stays 0 until setNetworkStatus stores another value; Phone.register waits for it to leave 0
     * before going on.
     */
    private static int networkStatus;
    /**
     * Defaults are empty strings rather than null, so getPassword and getPhoneNumber return ""
     * before anything is set.
     */
    private static String password = "";
    private static String phoneNumber = "";
    private static String name = "";
    private static String email = "";
    /** Set by pauseApp: the next start is a restart, and polling pauses meanwhile. */
    private static boolean restarted;
    /**
     * Sound starts on until setSoundEnabled(false).
     */
    private static boolean soundEnabled = true;
    /**
     * False by default, so getConnectionState reports 1 until setOffline(true) is called.
     */
    private static boolean offline;
    private static boolean fileSystemAvailable;
    private static int screenWidth;
    private static int screenHeight;
    /** True when the link may poll without waiting between requests. */
    static boolean pollingContinuously;

    /** 0 when offline, else 1. */
    public static int getConnectionState()
    {
        return offline ? 0 : 1;
    }

    public static void setOffline(boolean b)
    {
        offline = b;
    }

    public static int getConnectionType()
    {
        return connectionType;
    }

    public static void setConnectionType(int type)
    {
        connectionType = type;
    }

    public static String getDeviceName()
    {
        // Returns what the platform reports for microedition.platform, or null when that property
        // is not defined.
        return System.getProperty("microedition.platform");
    }

    public static int getDeviceType()
    {
        // Fixed at 0; nothing in this class changes it.
        return 0;
    }

    /** 1 pauses polling: the app is paused until its restart. */
    public static int getMode()
    {
        return restarted ? 1 : 0;
    }

    public static int getNetworkStatus()
    {
        return networkStatus;
    }

    public static void setNetworkStatus(int status)
    {
        networkStatus = status;
    }

    public static String getPassword()
    {
        return password;
    }

    public static void setPassword(String s)
    {
        password = s;
    }

    public static String getPhoneNumber()
    {
        return phoneNumber;
    }

    public static void setPhoneNumber(String s)
    {
        phoneNumber = s;
    }

    public static void setName(String s)
    {
        name = s;
    }

    public static void setEmail(String s)
    {
        email = s;
    }

    public static boolean isPollingContinuously()
    {
        return pollingContinuously;
    }

    public static boolean isRestarted()
    {
        return restarted;
    }

    public static void setRestarted(boolean b)
    {
        restarted = b;
    }

    /**
     * Writes the same restarted flag as setRestarted. After setPaused(true), isRestarted returns
     * true and getMode returns 1, and either setter with false clears both.
     */
    public static void setPaused(boolean b)
    {
        restarted = b;
    }

    public static boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    public static void setSoundEnabled(boolean b)
    {
        soundEnabled = b;
    }

    public static void setFileSystemAvailable(boolean b)
    {
        fileSystemAvailable = b;
    }

    public static void setScreenWidth(int w)
    {
        screenWidth = w;
    }

    public static void setScreenHeight(int h)
    {
        screenHeight = h;
    }
}
