/**
 * Maps five media folder kinds to file connection URLs. Device type 20000 gets fixed drive paths.
 * Other devices read the standard fileconn.dir system properties, which return null when the
 * device does not define them. An unknown kind returns an empty string.
 */
public class MediaDirectories {
	private MediaDirectories(){
		
	}
	public static String getPicturesDir(){
		return resolveDir(0);
	}
	public static String getVideosDir(){
		return resolveDir(1);
	}
	public static String getMusicDir(){
		return resolveDir(2);
	}
	public static String getRingtonesDir(){
		return resolveDir(3);
	}
	public static String getMemoryCardDir(){
		return resolveDir(4);
	}
	private static String resolveDir(int dirType){
		if(Settings.getDeviceType() == 20000){
			switch(dirType){
			case 0:
				return "file:///c:/pictures/";
			case 1:
				return "file:///c:/videos/";
			case 2:
				return "file:///c:/sounds/";
			case 3:
				return "file:///c:/sounds/ringtones/";
			case 4:
				return "file:///e:/";
			}
		}
		else{
			switch(dirType){
			case 0:
				return System.getProperty("fileconn.dir.photos");
			case 1:
				return System.getProperty("fileconn.dir.videos");
			case 2:
				return System.getProperty("fileconn.dir.music");
			case 3:
				return System.getProperty("fileconn.dir.tones");
			case 4:
				return System.getProperty("fileconn.dir.memorycard");
			}
		}
		return "";
	}
}
