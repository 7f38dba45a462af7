/*
 * Works out, once when the class loads, where the application's directories are and makes sure
 * they exist. The static initializer first sets the mode from the URL this class was loaded from.
 * Only when it runs from a jar does it derive the install root from the jar's location, fill each
 * path field with a "/"-terminated directory under that root, and create missing directories
 * parent-first. In debug mode the path fields stay null and every path getter returns null. Any
 * exception during this sequence prints the trace and a message, then ends the JVM with status 0.
 */
package syrilia;

import java.io.File;
import java.net.URI;
import java.net.URL;

public class ApplicationPath {
	private static String MainDirectoryName="cc2000";
	private static String BinDirectoryName="bin";
	private static String LogDirectoryName="log";
	private static String ToolBarConfigDirectoryName="toolbarconfig";
	private static String RunningFileDirectoryName="runningfile";
	private static String ConfigFileDirectoryName="configfile";
	
	private static String ImageLoadFromServerDirectoryName="image";
	private static String HistoryCurveFileDirectoryName="files";
	private static String PrimitiveFilesLoadFromServerDirectoryName="primitivefiles";
	
	/**
	 * Both prefixes are compared case-insensitively against the class URL. "file:/" also marks
	 * where the file URI begins inside a "jar:file:/" URL.
	 */
	private static String DebugModeURLStartWithString="file:/";
	private static String RunModeURLStartWithString="jar:file:/";
	private static String JarFileSeparator="!";
	private static String SystemFileSeparator="/";
	
    private static String ApplicationPathClassFullName="ApplicationPath.class";
    /**
     * This default survives when the URL starts with neither prefix.
     */
    private static boolean debug=true;
	
	/**
	 * All null until initAllRelativePath runs, which happens only outside debug mode; each
	 * assigned value ends with "/".
	 */
	private static String PathProgramPath=null;
	private static String PathMainPath=null;
	private static String PathBinPath=null;
	private static String PathLogPath=null;	
	private static String PathToolBarConfigPath=null;	
	private static String PathRunningFilePath=null;
	
	private static String PathImageFilePath=null;
	private static String PathPrimitiveFilePath=null;
	private static String PathCurveFilePath=null;
	private static String PathConfigFilePath=null;
	
	
	
	static {	
		// The order matters: the mode must be known before paths are built, and paths must be
		// built before they are printed.
		try {			
			   autoSetDebugByJavaClassPath();
			   initProgramDirectoryPath();
			   printProgramInitInformation();
			
		} catch (Exception e) {
			 e.printStackTrace();
			 System.out.println("程序目录结构错误，程序初始化失败，系统退出！");
			 System.exit(0);
		}
	}	
	private static void initAllRelativePath(){
		// Example: a program path of "C:/app/" gives main "C:/app/cc2000/", bin
		// "C:/app/cc2000/bin/" and running files "C:/app/cc2000/runningfile/", with image,
		// primitivefiles and files below it.
		PathProgramPath=getProgramDirectoryPath();
			PathMainPath=PathProgramPath+MainDirectoryName+SystemFileSeparator;
			  // Each directory is checked right after its path is set, parents before children,
			  // because checkProgramDirectory creates only one level.
			  checkProgramDirectory(PathProgramPath+MainDirectoryName);

			  PathBinPath=PathMainPath+BinDirectoryName+SystemFileSeparator;
			  checkProgramDirectory(PathMainPath+BinDirectoryName);
			  
			  PathLogPath=PathMainPath+LogDirectoryName+SystemFileSeparator;
			  checkProgramDirectory(PathMainPath+LogDirectoryName);
			  
			  PathToolBarConfigPath=PathMainPath+ToolBarConfigDirectoryName+SystemFileSeparator;
			  checkProgramDirectory(PathMainPath+ToolBarConfigDirectoryName);
			  
			  PathRunningFilePath=PathMainPath+RunningFileDirectoryName+SystemFileSeparator;
			  checkProgramDirectory(PathMainPath+RunningFileDirectoryName);
			  
			    PathImageFilePath=PathRunningFilePath+ImageLoadFromServerDirectoryName+SystemFileSeparator;
			    checkProgramDirectory(PathRunningFilePath+ImageLoadFromServerDirectoryName);
			    
			    PathPrimitiveFilePath=PathRunningFilePath+PrimitiveFilesLoadFromServerDirectoryName+SystemFileSeparator;
			    checkProgramDirectory(PathRunningFilePath+PrimitiveFilesLoadFromServerDirectoryName);
			    
			    PathCurveFilePath=PathRunningFilePath+HistoryCurveFileDirectoryName+SystemFileSeparator;
			    checkProgramDirectory(PathRunningFilePath+HistoryCurveFileDirectoryName);
			    
			  // Unlike the others, configfile sits beside cc2000 directly under the program path,
			  // e.g. "C:/app/configfile/".
			  PathConfigFilePath=PathProgramPath+ConfigFileDirectoryName+SystemFileSeparator;
			  checkProgramDirectory(PathProgramPath+ConfigFileDirectoryName);
	}
	  
	private static void printProgramInitInformation(){
		// In debug mode only the mode line is printed, since every path is still null.
		if(debug){
			System.out.println("当前模式：调试模式");
			
			
		}else{
			System.out.println("当前模式：运行模式");
			
			System.out.println("总目录            ："+PathProgramPath);
			System.out.println("次目录            ："+PathMainPath);
			System.out.println("执行文件目录      ："+PathBinPath);
			System.out.println("程序日志文件目录  ："+PathLogPath);
			System.out.println("工具条配置文件目录："+PathToolBarConfigPath);
			System.out.println("运行时配置文件目录："+PathRunningFilePath);
			System.out.println("图片文件目录      ："+PathImageFilePath);
			System.out.println("画素文件目录      ："+PathPrimitiveFilePath);
			System.out.println("曲线配置文件目录  ："+PathCurveFilePath);
			System.out.println("用户配置文件目录  ："+PathConfigFilePath);
			
		}		
	}
	
	private static void checkProgramDirectory(String directoryName){
		File f=new File(directoryName);
		if(!f.exists()){
			// File.mkdir creates only the last path element, so the parent must already exist; an
			// existing plain file with this name also passes the exists test.
			f.mkdir();
		}
	}
	
	
	private static void initProgramDirectoryPath(){
		// In debug mode nothing is computed or created.
		if(!IsDebugMode()){
			initAllRelativePath();
		}	
	}
	
	/**
	 * Example: "jar:file:/C:/app/cc2000/bin/x.jar!/syrilia/ApplicationPath.class" is cut at
	 * "!" and stripped of "jar:file:/" to give "C:/app/cc2000/bin/x.jar". Cutting before
	 * "cc2000/bin/" then returns "C:/app/". If there is no "!" or no "cc2000/bin/", the index is
	 * -1 and substring throws.
	 */
	private static String getProgramDirectoryPath(){
		String jarWholePath=getFileURL();
		int jarPosition=jarWholePath.indexOf(JarFileSeparator);
		String jarPath=jarWholePath.substring(0, jarPosition);
		// "jar:file:/".indexOf("file:/") is 4, so substring(4) removes only "jar:" and leaves
		// "file:/C:/app/cc2000/bin/x.jar" as a file URI; File(URI) turns it into a platform path
		// and the separators are set back to "/".
		String path=new File(URI.create(jarPath.substring(RunModeURLStartWithString.indexOf(DebugModeURLStartWithString)))).getPath().replace(File.separatorChar, '/');
		// Keeps everything before the first "cc2000/bin/", so the jar must sit in that directory,
		// and the result ends with "/".
		String mainPath=path.substring(0, path.indexOf(MainDirectoryName+SystemFileSeparator+BinDirectoryName+SystemFileSeparator));
		
		return mainPath;
	}
	
	private static String getFileURL(){
		Class fileClass=ApplicationPath.class; 
		// The lookup is relative to this class's package, so it yields the URL of this very class
		// file: a file: URL from a directory, a jar:file: URL from a jar. A null result makes
		// toString throw, and the static initializer catches that.
		URL fileURL = fileClass.getResource(ApplicationPathClassFullName);
		return fileURL.toString();
	}
	
	private static void autoSetDebugByJavaClassPath(){
		String url=getFileURL();
		// The file:/ test runs first; a jar:file:/ URL does not start with file:/, so it falls to
		// the second branch.
		if(url.trim().toLowerCase().startsWith(DebugModeURLStartWithString.toLowerCase())){
			debug=true;
		}else if(url.trim().toLowerCase().startsWith(RunModeURLStartWithString.toLowerCase())){
			debug=false;
		}
	}
	
	
	
	
	/**
	 * True for a directory-based classpath or an unrecognized URL scheme; false only for a
	 * jar:file:/ URL.
	 */
	public static boolean IsDebugMode()
	{
	    return debug;
	}
	
	/**
	 * These getters only read fields set at class load.
	 */
	public static String getPathProgramPath() {
		return PathProgramPath;
	}

	public static String getPathMainPath() {
		return PathMainPath;
	}

	public static String getPathBinPath() {
		return PathBinPath;
	}

	public static String getPathLogPath() {
		return PathLogPath;
	}

	public static String getPathToolBarConfigPath() {
		return PathToolBarConfigPath;
	}

	public static String getPathRunningFilePath() {
		return PathRunningFilePath;
	}

	public static String getPathImageFilePath() {
		return PathImageFilePath;
	}

	public static String getPathPrimitiveFilePath() {
		return PathPrimitiveFilePath;
	}

	public static String getPathCurveFilePath() {
		return PathCurveFilePath;
	}

	public static String getPathConfigFilePath() {
		return PathConfigFilePath;
	}

	
	
	
}
