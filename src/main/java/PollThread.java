/**
 * Polls FileTransport endlessly, back to back; while Settings reports mode 1 it skips polling and
 * rechecks every ten seconds.
 */
public class PollThread extends Thread {

    public void run() {
        while (true) {
            // In mode 1 polling is paused
            if (Settings.getMode() == 1) {
                try {
                    Thread.sleep(10000); //Sleep 10 second
                    continue;
                } catch (Exception e) {
                    continue;
                }
            }
            FileTransport.getInstance().poll();
        }
    }
}
