// Stand-in for the app's server and the PC it relays to: the target of the app's http proxy setting.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Answers every POST, whatever its URL, from what it has received: sign-up (op 1026), poll and
 * hello (FileHeader 1035, major 100 or the app's version), PC requests (PathEntry 1044) and
 * share/invite (StringPacket 1027). The sender is the URL's id parameter.
 *
 * java -cp CLASSES ServerStandIn --port P --pc DIR [--latest N] [--require-upgrade]
 */
public class ServerStandIn
{
    private static final String PC_ROOT = "[@PC_ROOT]";

    /** Registered phone (no "+") to password and email, in sign-up order. */
    public final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
    /** Packets waiting for each phone, oldest first. */
    public final Map<String, LinkedList<byte[]>> queues = new HashMap<String, LinkedList<byte[]>>();
    /** PC path of each uploaded file ("[@PC_ROOT]\a.jpg") to its permission: 0 public, 1 private. */
    public final Map<String, Integer> permissions = new HashMap<String, Integer>();

    private final File pc;
    private final int latest;
    private final boolean requireUpgrade;
    private final ServerSocket socket;

    private ServerStandIn(int port, File pc, int latest, boolean requireUpgrade) throws IOException
    {
        this.pc = pc;
        this.latest = latest;
        this.requireUpgrade = requireUpgrade;
        socket = new ServerSocket(port);
    }

    public static void main(String[] args) throws IOException
    {
        int port = 8080, latest = 105;
        File pc = new File("pc");
        boolean requireUpgrade = false;
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--pc")) pc = new File(args[++i]);
            else if (args[i].equals("--latest")) latest = Integer.parseInt(args[++i]);
            else if (args[i].equals("--require-upgrade")) requireUpgrade = true;
        }
        ServerStandIn server = start(port, pc, latest, requireUpgrade);
        System.out.println("ServerStandIn on port " + server.getPort() + ", PC folder " + pc.getAbsolutePath());
    }

    /** Starts serving on port (0 picks a free one) in a background thread. */
    public static ServerStandIn start(int port, File pc, int latest, boolean requireUpgrade) throws IOException
    {
        pc.mkdirs();
        final ServerStandIn server = new ServerStandIn(port, pc, latest, requireUpgrade);
        new Thread(new Runnable()
        {
            public void run()
            {
                server.serve();
            }
        }, "ServerStandIn").start();
        return server;
    }

    public int getPort()
    {
        return socket.getLocalPort();
    }

    public void stop() throws IOException
    {
        socket.close();
    }

    private void serve()
    {
        while (!socket.isClosed())
        {
            try
            {
                final Socket client = socket.accept();
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        exchange(client);
                    }
                }).start();
            }
            catch (IOException e)
            {
                // closed by stop()
            }
        }
    }

    /** Reads one request (any URL) and writes its reply with a Content-Length. */
    private void exchange(Socket client)
    {
        try
        {
            DataInputStream in = new DataInputStream(client.getInputStream());
            String target = readLine(in).split(" ")[1];
            int length = 0;
            for (String line = readLine(in); line.length() > 0; line = readLine(in))
            {
                if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            }
            byte[] body = new byte[length];
            in.readFully(body);
            byte[] reply;
            synchronized (this)
            {
                reply = handle(idOf(target), body);
            }
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + reply.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            out.write(reply);
            out.flush();
            client.close();
        }
        catch (Exception e)
        {
            System.out.println("ServerStandIn: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException
    {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read())
        {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static String idOf(String target)
    {
        int query = target.indexOf('?');
        if (query >= 0)
        {
            for (String pair : target.substring(query + 1).split("&"))
            {
                if (pair.startsWith("id=")) return pair.substring(3);
            }
        }
        return "";
    }

    /** The reply body to one request body from phone id. */
    byte[] handle(String id, byte[] body) throws IOException
    {
        if (body.length < 8) return new byte[0];
        int op = word(body, 0);
        int end = word(body, 4) * 4;
        if (op == 1026) return signUp(body);
        if (op == 1035) return word(body, 8) == 100 ? poll(id) : hello(id, word(body, 8));
        if (op == 1044) return pcRequest(body, Arrays.copyOfRange(body, end, body.length));
        if (op == 1027) return share(id, body, Arrays.copyOfRange(body, end, body.length));
        return failure("Unknown request " + op);
    }

    /** ServerRequest: country code, phone ("+" first), password, email, age, sex. */
    private byte[] signUp(byte[] body)
    {
        int at = 8;
        at += 4 + word(body, at) * 4;
        String phone = text(body, at);
        at += 4 + word(body, at) * 4;
        String password = text(body, at);
        at += 4 + word(body, at) * 4;
        String email = text(body, at);
        if (phone.startsWith("+")) phone = phone.substring(1);
        String[] user = users.get(phone);
        if (user == null)
        {
            users.put(phone, new String[] {password, email});
            System.out.println("registered " + phone);
        }
        else if (!user[0].equals(password))
        {
            System.out.println("refused sign-up of " + phone);
            return failure("Incorrect password");
        }
        return new byte[0];
    }

    private byte[] poll(String id)
    {
        LinkedList<byte[]> queue = queues.get(id);
        return queue == null || queue.isEmpty() ? new byte[0] : queue.removeFirst();
    }

    /** A contact for every other user (the phone is its name), then the upgrade notice if any. */
    private byte[] hello(String id, int version) throws IOException
    {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (Map.Entry<String, String[]> user : users.entrySet())
        {
            if (!user.getKey().equals(id))
            {
                reply.write(new ContactRecord(user.getKey(), user.getKey(), user.getValue()[1], null, null).toBytes());
            }
        }
        if (latest > version) reply.write(new FileHeader(requireUpgrade ? 4 : 3, 0).toBytes());
        return reply.toByteArray();
    }

    /** PathEntry: title, path (UTF-8), type; for a put the file's bytes follow. */
    private byte[] pcRequest(byte[] body, byte[] data) throws IOException
    {
        int at = 8;
        String title = text(body, at);
        at += 4 + word(body, at) * 4;
        String path = ByteUtils.readCStringUtf8(Arrays.copyOfRange(body, at + 4, at + 4 + word(body, at) * 4));
        at += 4 + word(body, at) * 4;
        int type = word(body, at);
        File file = pcFile(path);
        if (type == 1)
        {
            String[] names = file.list();
            if (names == null) return failure("No folder " + path);
            Arrays.sort(names);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            for (String name : names)
            {
                reply.write(response(1044, name, new File(file, name).isDirectory() ? 5 : fileType(name), new byte[0]));
            }
            return reply.toByteArray();
        }
        if (type == 2)
        {
            if (!file.isFile()) return failure("No file " + path);
            return filepacket(file.getName(), Files.readAllBytes(file.toPath()), "PC");
        }
        if (type == 3 || type == 5)
        {
            if (!file.isDirectory()) return failure("No folder " + path);
            Files.write(new File(file, title).toPath(), data);
            String key = (path.endsWith("\\") ? path : path + "\\") + title;
            permissions.put(key, type == 3 ? 0 : 1);
            System.out.println("upload " + key + " permission " + (type == 3 ? 0 : 1) + (type == 3 ? " (public)" : " (private)"));
            return new byte[0];
        }
        if (type == 4)
        {
            return file.mkdir() ? new byte[0] : failure("Cannot make " + path);
        }
        return failure("Unknown PC request " + type);
    }

    /** StringPacket: contact phone, file name; the file's bytes follow (none for an invitation). */
    private byte[] share(String id, byte[] body, byte[] data)
    {
        String phone = text(body, 8);
        String name = text(body, 12 + word(body, 8) * 4);
        LinkedList<byte[]> queue = queues.get(phone);
        if (queue == null) queues.put(phone, queue = new LinkedList<byte[]>());
        if (data.length > 0) queue.add(filepacket(name, data, id));
        else queue.add(packet(1000, ByteUtils.stringToBytes(id + " invites you to share files")));
        System.out.println((data.length > 0 ? "share " + name : "invitation") + " from " + id + " to " + phone);
        return new byte[0];
    }

    private File pcFile(String path)
    {
        if (path.startsWith(PC_ROOT)) path = path.substring(PC_ROOT.length());
        return new File(pc, path.replace('\\', File.separatorChar));
    }

    private static int fileType(String name)
    {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) return 0;
        if (Arrays.asList("3gp", "mp4", "mpg", "mpeg", "avi").contains(ext)) return 1;
        if (Arrays.asList("mp3", "wav", "aac", "m4a").contains(ext)) return 2;
        if (Arrays.asList("mid", "midi", "amr", "mmf").contains(ext)) return 3;
        return 4;
    }

    /** A 1010 packet: file name and byte count, the bytes, then the sender as a C string. */
    private static byte[] filepacket(String name, byte[] data, String sender)
    {
        byte[] padded = Arrays.copyOf(data, (data.length + 3) / 4 * 4);
        return response(1010, name, data.length, concat(padded, ByteUtils.stringToBytes(sender)));
    }

    private static byte[] failure(String text)
    {
        System.out.println("failure: " + text);
        return response(1026, text, 1, new byte[0]);
    }

    /** A packet in ServerResponse's layout: text word count, text, status, then extra. */
    private static byte[] response(int op, String text, int status, byte[] extra)
    {
        return packet(op, concat(concat(ByteUtils.intToBytes((text.length() + 3) / 4), ByteUtils.stringToBytes(text)),
                concat(ByteUtils.intToBytes(status), extra)));
    }

    private static byte[] packet(int op, byte[] payload)
    {
        return concat(concat(ByteUtils.intToBytes(op), ByteUtils.intToBytes(payload.length / 4 + 2)), payload);
    }

    private static byte[] concat(byte[] a, byte[] b)
    {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static int word(byte[] bytes, int at)
    {
        return ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, at, at + 4));
    }

    /** The string whose word count is at at, followed by its words. */
    private static String text(byte[] bytes, int at)
    {
        return ByteUtils.readCString(Arrays.copyOfRange(bytes, at + 4, at + 4 + word(bytes, at) * 4));
    }
}
