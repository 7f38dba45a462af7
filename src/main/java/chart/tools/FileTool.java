package chart.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/******************************************************************************************************
 * 作用:文件读写工具
 ******************************************************************************************************/
public class FileTool {
	/**
	 * 读取文件内容
	 * @param path java.lang.String (Absolute path)
	 * @return java.lang.String (File)
	 */
	public static  String readFile(String path){
		// On any failure the stack trace is printed and whatever was read so far is returned, so a
		// missing file gives an empty string rather than null.
		String line = "";
		String string = "";
		BufferedReader sr = null; 
		try {
			sr = new BufferedReader(new FileReader(new File(path)));	
			while(null != (line = sr.readLine())){
				// Every line, including the last, ends in "\n", so "\r\n" endings come back as
				// "\n". FileReader decodes with the platform default charset.
				string += line + "\n";
			}		
			sr.close () ;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return string;
	}
	
	/**
	 * 保存文件
	 * @param path java.lang.String(Absolute path)
	 * @param content java.lang.String(The text you want to save in file)
	 * @return boolean(Is or not save successful)
	 */
	public static boolean saveFile(String path, String content) { 
        boolean flag = false; 
        try { 
            // The file is created or truncated before writing. Only this open can raise the
            // IOException caught below, so false means the file could not be opened.
            PrintWriter pw = new PrintWriter(new FileOutputStream(new File(path))); 
            pw.print(content); 
            pw.flush(); 
            pw.close(); 
            flag = true; 
        } catch (IOException e) { 
            e.printStackTrace();
            System.err.println("Save Failed " + path);
            flag = false; 
        } 
        return flag; 
    } 
}
