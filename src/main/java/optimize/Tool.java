/*
 * Provides helpers for the memory monitor: byte-to-megabyte conversion, a current-time string, and
 * appending one line of text to a file. conversion is the shared divider behind conversionBtoM,
 * and writeToFile appends each string followed by the cached platform line separator.
 */
package optimize;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.AccessController;

import syrilia.picture.PicTool;

import sun.security.action.GetPropertyAction;

public class Tool {
	private static final byte CONVERSION_BYTE_KBYTE=1;
	private static final byte CONVERSION_BYTE_MBYTE=2;
	private static final String CHARSETNAME="GB2312";
	
	
	private static long conversion(long size,byte conversionTo){
		long temSize=size;
		long dimension=1;
		if(conversionTo==CONVERSION_BYTE_KBYTE){
			dimension=1024;
		}else if (conversionTo==CONVERSION_BYTE_MBYTE) {
			dimension=1048576;
		}else{
			// Any conversion code other than the two constants above is rejected.
			throw new IllegalArgumentException("unkown  conversion type.");
		}
		// Integer division truncates: 1572864 bytes, which is 1.5 MB, becomes 1.
		temSize/=dimension;
		
		return temSize;
	}
	/** 
	 *<p>conversionBtoM</p>
	 *<p>Description:将byte数据转换为M为单位的long</p>
	 *@param size
	 * 
	 */
	public static long conversionBtoM(long size){
		return conversion(size, CONVERSION_BYTE_MBYTE);
	}
	public static String getCurrentTimeString(){
		return PicTool.getTimeString(System.currentTimeMillis(),0);
	}
	private static String lineSeparator = null;
	/**
	 * The line separator is read once and kept in lineSeparator, and later calls reuse it.
	 */
	private static String getSystemLineSeparator() {
		if (Tool.lineSeparator == null)
			Tool.lineSeparator = AccessController
					.doPrivileged(new GetPropertyAction("line.separator"));
		return Tool.lineSeparator;
	}
	/** 
	 *<p>writeToFile</p>
	 *<p>Description:将指定字符串追加到指定文件中</p>
	 *@param filePath
	 *@param writeStr
	 * 
	 */
	public static synchronized void writeToFile(String filePath,String writeStr){
		// Static synchronized, so appends from threads in this JVM do not interleave.
		File file=new File(filePath);
		try {
			// Mode "rws" writes content and metadata synchronously and creates the file if it is
			// absent.
			RandomAccessFile rac=new RandomAccessFile(file, "rws");
			long initPostion= rac.length();
			rac.seek(initPostion);
			// The text is encoded as GB2312, while the separator below uses the platform default
			// charset.
			rac.write(writeStr.getBytes(CHARSETNAME));
			rac.write(getSystemLineSeparator().getBytes());//在字符串后添加换行符
			rac.close();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {
		writeToFile("d:/1.txt", "111");
		writeToFile("d:/1.txt", "dfasfads");
		System.err.println("=====EXIT======");
		System.exit(0);
	}
}
