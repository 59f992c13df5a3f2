/**
 * Encodes two strings as a word-aligned packet of type 1027. After the type comes the total word
 * count, then each string's word count followed by its bytes. The type and total match the op code
 * and size header that HttpWorker.run splits.
 */
public class StringPacket implements Encodable {
	public String firstText;

	public int firstWords;

	public String secondText;

	public int secondWords;

	public int totalWords;
	public StringPacket(String firstText, String secondText){
		if (firstText != null){
			this.firstText = firstText;
			// Rounds up to whole 4-byte words, so "abcde" gives (5 + 3) / 4 = 2 words. A null
			// string keeps 0 words.
			firstWords = (firstText.length() + 3) / 4;
		}
		if (secondText != null){
		this.secondText = secondText;
		secondWords = (secondText.length() + 3) / 4;
		}
		// The 4 extra words are the type, the total and the two word counts.
		totalWords = 4 + firstWords + secondWords;
	}
	public byte[] toBytes(){
		byte[] bytes = new byte[totalWords * 4];
		int index = 0;
		byte[] buf = ByteUtils.intToBytes(1027);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		buf = ByteUtils.intToBytes(totalWords);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		buf = ByteUtils.intToBytes(firstWords);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		buf = ByteUtils.stringToBytes(firstText);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		
		buf = ByteUtils.intToBytes(secondWords);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		buf = ByteUtils.stringToBytes(secondText);
		for(int i = 0; i < buf.length; i++){
			bytes[index++] = buf[i];
		}
		return bytes;
	}
}
