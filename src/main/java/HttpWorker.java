/*
 * Runs a polling loop that keeps POSTing a poll request to one URL and splits each reply into an
 * op code, a word count and a payload for the Dispatcher. The static post method performs the HTTP
 * exchange and returns the body or null. For a non-OK reply it leaves the status in lastError.
 * pause/resume and hold/release set two separate flags, which the loop checks before each request.
 * isBusy reports whether a post is under way.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpWorker implements Runnable {

	private int opCode;
	private volatile boolean stopped = false;
	private String url = "";
	private volatile boolean suspended = false;
	private volatile boolean held = false;
	private AppEventListener listener;
	private volatile boolean requestInFlight = false;
	private Encodable pollRequest;
	public static int lastStatusCode = 0;
	public static String lastError = "";
	public HttpWorker(int opCode, String url) {
		this.opCode = opCode;
		this.url = url;
	}

	public void run() {
		
		AppController.log("Starting HTTP thread");
		// The request type is chosen once per run from the connection type, so a later change of
		// connection type does not affect a loop already running.
		if (ConnectionType.getInstance().getType() == ConnectionType.SLOW){
			pollRequest = new SlowPollRequest(Settings.getPhoneNumber());
		} else {
			pollRequest = new PollRequest();
		}
		pollRequest.toBytes();
		byte[] intByte = new byte[4];
		Dispatcher dispatcher = Dispatcher.getInstance();
		while (!stopped) {
			try {
				// Both flags must be clear before a request starts. They are checked once a second
				// and only before a request, so a post already in progress still finishes.
				while (suspended || held) {
					Thread.sleep(1000);
				}
				requestInFlight = true;

				byte[] bbResponse = post(url, pollRequest.toBytes());

				requestInFlight = false;
				// Event 2000 is sent when a reply arrives while the status is 0, and event 2010
				// when no reply arrives while the status is 1. The listener is called without a
				// null check, so set it before starting the thread.
				if (Settings.getNetworkStatus() == 0 && bbResponse != null) {

					listener.handleEvent(new KeyedValue(2000,
							null));
				}
				if (bbResponse == null) {
					if (Settings.getNetworkStatus() == 1) {
						listener.handleEvent(new KeyedValue(2010,
								null));
					}
					AppController.log("bbResponse size:null");
					if (!Settings.isPollingContinuously())
						Thread.sleep(1000 * 30);
				} else {
					// Replies shorter than 8 bytes are skipped. The second word counts the whole
					// packet in 4-byte words, header included. For example, a 20-byte reply with
					// size 5 yields a 12-byte payload taken from bytes 8 to 19, and any bytes past
					// size*4 are ignored.
					if (bbResponse.length >= 8) {

						for (int i = 0; i < 4; i++) {
							intByte[i] = bbResponse[i];
						}
						int op = ByteUtils.bytesToInt(intByte);
						for (int i = 4; i < 8; i++) {
							intByte[i - 4] = bbResponse[i];
						}
						int size = ByteUtils.bytesToInt(intByte);
						if (size >= 2 && size <= bbResponse.length / 4) {
							byte[] buffer = new byte[(size * 4) - 8];

							for (int i = 8; i < size * 4; i++) {
								buffer[i - 8] = bbResponse[i];
							}
							AppController.log("Handling HTTP op code:"+op);
							dispatcher.dispatch(op, size, buffer);
						} else {
							AppController.log("Invalid HTTP packet size:" + size);
						}
					}
					// Wait up to 30 seconds before polling again, in 1 second steps
					for (int i = 0; !Settings.isPollingContinuously() && i < 30; i++) {
						Thread.sleep(1000);
					}
				}
			} catch (Exception e) {
				// Any exception in the loop, including one thrown by the listener, waits 30
				// seconds unless polling is continuous, and then the loop retries.
				try {
					if (!Settings.isPollingContinuously())
						Thread.sleep(1000 * 30);
				} catch (Exception ex) {
				}
				AppController.log("ERR HTTP: " + e.toString());
			}
		}
	}

	public void setListener(AppEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null on any exception and on any status other than 100 or 200. A 200 reply needs a
	 * numeric Content-Length header, because the body is read into an array of exactly that size.
	 */
	public static byte[] post(String url, byte[] bbRequest) {
		HttpConnection httpConn = null;
		DataInputStream dis = null;
		DataOutputStream dos = null;
		byte bbResponse[] = null;
		lastError = "";
		try {

			httpConn = (HttpConnection) Connector.open(url,
					Connector.READ_WRITE);
			httpConn.setRequestMethod(HttpConnection.POST);

			dos = httpConn.openDataOutputStream();
			dos.write(bbRequest);

			int resCode = httpConn.getResponseCode();
			int i = 0;
			int index = 0;
			// With status 100 the stream still holds the headers, so they are read byte by byte
			// into a 10000-byte buffer until CRLF CRLF. Longer headers throw, end in the outer
			// catch and return null.
			if(resCode == 100){
				AppController.log("Got Response 100");
				bbResponse = new byte[10000];
				dis = new DataInputStream(
						(httpConn.openInputStream()));
				AppController.log("1111111111");
				boolean endHeaders = false;
				index= 0;
				// Read the header block up to the blank line
				while(!endHeaders){
					
					i = dis.read();
					
					bbResponse[index++] = (byte)i;
					if(index > 3){
						if(bbResponse[index-1] == '\n' && bbResponse[index-2] == '\r' && bbResponse[index-3] == '\n' && bbResponse[index-4] == '\r'){
							AppController.log("in here");
							endHeaders = true;
						}
					}
				}
				byte[] headers = new byte[index];
				for(int j = 0; j < index; j++){
					headers[j] = bbResponse[j];
				}
				String strHeaders = new String(headers);
				String clenStr = "Content-Length:";
				int clenIndex = strHeaders.indexOf(clenStr);
				// Skips the 15 characters of "Content-Length:". For "Content-Length: 12\r\n" the
				// substring is " 12", which is trimmed to 12.
				clenIndex += 15;
				int clenEnd = strHeaders.indexOf("\r\n", clenIndex);
				String lenStr = strHeaders.substring(clenIndex, clenEnd);
				int contLen = Integer.parseInt(lenStr.trim());
				AppController.log("Con_Len: " + contLen);
				byte[] buf = new byte[contLen];
				int totalRead = dis.read(buf, 0, contLen);
				int numRead = 0;
				// read may return fewer bytes than requested, so the loop pauses 5 ms between
				// reads until the body is complete. If the stream ends first, EOFException is
				// thrown and the method returns null.
				while(totalRead < contLen){
					Thread.sleep(5);
					numRead = dis.read(buf, totalRead, contLen - totalRead);
					if (numRead < 0) throw new EOFException();
					totalRead += numRead;
				}
				
				try {
					if (dis != null) {
						dis.close();
						dis = null;
					}

					if (dos != null) {
						dos.close();
						dos = null;
					}

					if (httpConn != null) {
						httpConn.close();
						httpConn = null;
					}
					System.gc();
				} catch (Exception e) {
					AppController.log("sendHttpPost9:" + e.toString());
				}
				return buf;
				
				
			}
			if(resCode == HttpConnection.HTTP_OK || resCode == 100){
				lastError = "";
				String contLen = httpConn.getHeaderField("Content-Length");
				int len = Integer.parseInt(contLen);
				bbResponse = new byte[len];
				dis = new DataInputStream(
						(httpConn.openInputStream()));
				AppController.log("Content-Len:" + len);
				int totalRead = dis.read(bbResponse, 0, len);
				int numRead = 0;
				while(totalRead < len){
					Thread.sleep(5);
					numRead = dis.read(bbResponse, totalRead, len - totalRead);
					if (numRead < 0) throw new EOFException();
					totalRead += numRead;
				}
				AppController.log("Total read:" + totalRead);
				try {
					if (dis != null) {
						dis.close();
						dis = null;
					}

					if (dos != null) {
						dos.close();
						dos = null;
					}

					if (httpConn != null) {
						httpConn.close();
						httpConn = null;
					}
					System.gc();
				} catch (Exception e) {
					AppController.log("sendHttpPost0:" + e.toString());
				}

			} else {
				// The status code is kept as text, and the null return marks the post as failed.
				lastError = new String("" + resCode);
				dos.close();
				httpConn.close();
				return null;
			}
		} catch (Exception e) {
			AppController.log("sendHttpPost1:" + e.toString());
			try {
				if (httpConn != null) {
					httpConn.close();
					httpConn = null;
				}

				if (dos != null) {
					dos.close();
					dos = null;
				}

				if (dis != null) {
					dis.close();
					dis = null;
				}
				System.gc();
			} catch (Exception ex) {
				AppController.log("sendHttpPost2:" + ex.toString());
			}
			return null;
		}
		return bbResponse;
	}

	public void pause() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	public boolean isBusy() {
		return requestInFlight;
	}
	public void hold(){
		held = true;
	}
	public void release(){
		held = false;
	}
}
