/**
 * Contact record serialised as 4-byte words: a 1001 marker word and the total word count, then for
 * name, phone, email, address and notes a length word followed by that many zero-padded words. The
 * constructor sizes each field from its text, and toBytes writes this layout. fromBytes reads it
 * back starting at the name length word, with the total word count passed in separately.
 */
public class ContactRecord implements Encodable
{
	/**
	 * Seven header and length words plus the field words; for example, the name "Alice" adds
	 * (5+3)/4 = 2 words.
	 */
	public int totalWords = 0;
	public int nameWords = 0;
	public String name = "";
	public int phoneWords = 0;
	public String phone = "";
	public int emailWords = 0;
	public String email = "";
	public int addressWords = 0;
	public String address = "";
	public String notes = "";
	public int notesWords = 0;
	/**
	 * Notes length in UTF-8 bytes, rounded up to whole words; this count, not notesWords, is the
	 * one serialised.
	 */
	private int notesByteWords = 0;

	public ContactRecord(String name, String phone, String email, String address,
			String notes)
	{
		if (name != null)
		{
			this.name = name;
			// Rounds up to whole words: 4 characters give 1 word, and 5 give 2.
			nameWords = (name.length() + 3) / 4;
		}
		if (phone != null)
		{
			this.phone = phone;
			phoneWords = (phone.length() + 3) / 4;
		}
		if (email != null)
		{
			this.email = email;
			emailWords = (email.length() + 3) / 4;
		}
		if (address != null)
		{
			this.address = address;
			addressWords = (address.length() + 3) / 4;
		}
		if (notes != null)
		{
			this.notes = notes;
			byte[] noteBytes = null;
			try
			{
				noteBytes = notes.getBytes("UTF-8");
				// For the notes "éééé", the character count gives 1 word, but the 8 UTF-8 bytes
				// give 2.
				notesWords = (notes.length() + 3) / 4;
				notesByteWords = (noteBytes.length + 3) / 4;
			}
			catch (Exception e)
			{
				// If UTF-8 encoding fails, notesByteWords stays 0, so the notes add no words to
				// totalWords.
				notesWords = (notes.length() + 3) / 4;
			}
		}

		// The 7 words are the marker word, the total word and the five length words.
		totalWords = 7 + nameWords + phoneWords + emailWords + addressWords + notesByteWords;
	}

	public ContactRecord(int wordCount, byte[] data)
	{
		fromBytes(wordCount, data);
	}

	public String getNotes()
	{
		return notes;
	}

	public byte[] toBytes()
	{
		// Fields are copied in one after another through idx, relying on each field's bytes
		// fitting the word count summed into totalWords.
		byte[] data = new byte[totalWords * 4];
		int i;

		for (i = 0; i < data.length; i++)
		{
			data[i] = 0;
		}

		int idx = 0;

		byte[] tmp = ByteUtils.intToBytes(1001);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(totalWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(nameWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.stringToBytes(name);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(phoneWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.stringToBytes(phone);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(emailWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.stringToBytes(email);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(addressWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.stringToBytes(address);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		tmp = ByteUtils.intToBytes(notesByteWords);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		// Notes are written as UTF-8 to match notesByteWords; the other fields use stringToBytes.
		tmp = ByteUtils.stringToUtf8Bytes(notes);
		for (i = 0; i < tmp.length; i++)
		{
			data[idx++] = tmp[i];
		}

		return data;
	}

	/**
	 * wordBytes must start at the name length word, that is, without the marker and total words
	 * that toBytes puts first.
	 */
	public void fromBytes(int wordCount, byte[] wordBytes)
	{
		byte[] wordAsBytes = new byte[4];
		int index = 0;

		totalWords = wordCount;

		int i;
		for (i = 0; i < 4; i++)
		{
			wordAsBytes[i] = wordBytes[index++];
		}

		nameWords = ByteUtils.bytesToInt(wordAsBytes);
		// Each block is its length word times 4 bytes, and the text is taken from that padded
		// block.
		byte[] nameBytes = new byte[nameWords * 4];
		for (i = 0; i < nameWords * 4; i++)
		{
			nameBytes[i] = wordBytes[index++];
		}

		name = ByteUtils.readCString(nameBytes);

		for (i = 0; i < 4; i++)
		{
			wordAsBytes[i] = wordBytes[index++];
		}

		phoneWords = ByteUtils.bytesToInt(wordAsBytes);
		byte[] phoneBytes = new byte[phoneWords * 4];
		for (i = 0; i < phoneWords * 4; i++)
		{
			phoneBytes[i] = wordBytes[index++];
		}

		phone = ByteUtils.readCString(phoneBytes);

		for (i = 0; i < 4; i++)
		{
			wordAsBytes[i] = wordBytes[index++];
		}

		emailWords = ByteUtils.bytesToInt(wordAsBytes);
		byte[] emailBytes = new byte[emailWords * 4];
		for (i = 0; i < emailWords * 4; i++)
		{
			emailBytes[i] = wordBytes[index++];
		}

		email = ByteUtils.readCString(emailBytes);

		for (i = 0; i < 4; i++)
		{
			wordAsBytes[i] = wordBytes[index++];
		}

		addressWords = ByteUtils.bytesToInt(wordAsBytes);
		byte[] addressBytes = new byte[addressWords * 4];
		for (i = 0; i < addressWords * 4; i++)
		{
			addressBytes[i] = wordBytes[index++];
		}

		address = ByteUtils.readCString(addressBytes);

		for (i = 0; i < 4; i++)
		{
			wordAsBytes[i] = wordBytes[index++];
		}

		// The stored notes length counts UTF-8 bytes, so the block is decoded with
		// readCStringUtf8.
		notesWords = ByteUtils.bytesToInt(wordAsBytes);
		byte[] notesBytes = new byte[notesWords * 4];
		for (i = 0; i < notesWords * 4; i++)
		{
			notesBytes[i] = wordBytes[index++];
		}

		notes = ByteUtils.readCStringUtf8(notesBytes);
	}
}
