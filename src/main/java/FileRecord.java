/*
 * Holds a named payload with a size value and an id, and turns it into bytes and back. toBytes
 * writes the name as modified UTF-8, then the size, then the data length and the data, and the
 * byte-array constructor reads those fields back in the same order. The id is not among those
 * bytes and is held only in memory.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A named payload kept in one RMS record: the name, the size value and the data.
 */
public class FileRecord
{
    /**
     * Neither constructor assigns it, so it stays 0 until setId is called.
     */
    private int id;
    private String name;
    private int size;
    private byte[] data;

    public FileRecord(String name, byte[] data, int size)
    {
        this.name = name;
        this.data = data;
        this.size = size;
    }

    /** Reads a record written by toBytes. */
    public FileRecord(byte[] record)
    {
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            name = in.readUTF();
            size = in.readInt();
            // The stored length, not the size field, decides how many data bytes are read. For
            // example, a length of 5 with only 3 bytes left throws EOFException, which is logged,
            // leaving data as a 5-byte array.
            data = new byte[in.readInt()];
            in.readFully(data);
        }
        catch (IOException e)
        {
            AppController.log("FileRecord: " + e.toString());
        }
    }

    public byte[] toBytes()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            out.writeUTF(name);
            out.writeInt(size);
            // The length goes before the data so the reader can size its array; size is written on
            // its own and need not equal data.length.
            out.writeInt(data.length);
            out.write(data);
        }
        catch (IOException e)
        {
            AppController.log("FileRecord: " + e.toString());
        }
        return bytes.toByteArray();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }
}
