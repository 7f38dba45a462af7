/*
 * Holds the file chosen in a file dialog as a set name, a directory and a file name, parsed from a
 * whitespace-separated info string. It sends open and take-out requests for that file through
 * FileAccess, joining set name and directory with a space and naming the local host.
 * setSelectedFileInfo or the setters must run before openedFile or takeOutFile. openedFile must
 * run before processOpenReturnString, which reads the status that openedFile stored.
 */
package syrilia.filemanager;

import agency.FileAccess;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import support.DataClient;

/**
 * <p>
 * Title: FileDataModel
 * </p>
 * 
 * <p>
 * Description:文件数据的抽象类
 * </p>
 * 
 * 
 */

public abstract class FileDataModel implements FileBaseOperate {

	/**
	 * 所有 setString 的vector
	 */
	protected Vector setNames = new Vector();

	/**
	 * 选择文件的信息串，由setString IDENTIFY parentDir IDENTIFY fileString 构成
	 */
	protected String fileInfo = null;

	/**
	 * 选择文件的所在的系统名
	 */
	protected String setName;

	/**
	 * 选择文件的所在的目录名，可以有多级目录，以/区分
	 */
	protected String dirName;

	/**
	 * 选择文件的名字
	 */
	protected String fileName;

	/**
	 * 用在分割fileInfo时的下标值
	 * 
	 */
	public static final int INDEX_SETNAME_FILEINFO = 0;

	/**
	 * Token positions in fileInfo: for "sys a/b pic", token 0 is sys, 1 is a/b and 2 is pic. A
	 * name containing whitespace shifts the later tokens.
	 */
	public static final int INDEX_PARENTDIR_FILEINFO = 1;

	public static final int INDEX_FILENAME_FILEINFO = 2;

	/**
	 * 服务器监图文件存放的文件目录类型
	 */
	protected String serverStoreFiletype;

	/**
	 * 打开文件的参数
	 */
	protected String fileParameter;

	/**
	 * Status text from the latest openedFile call; null until then.
	 */
	private String openReturn = null;

	/**
	 * 代表 display 文件参数
	 */
	public final static String PARAMETER_DIS = "dis";

	/**
	 * 代表 element 文件参数
	 */
	public final static String PARAMETER_ELE = "ele";

	/**
	 * 
	 * nodeName->实际访问点名的哈希表
	 */
	private Hashtable nodeNameHashtable = new Hashtable();

	public FileDataModel(Vector setNames, String fileParameter) {
		this.setNames = setNames;
		this.fileParameter = fileParameter;
	}

	/**
	 * serverStoreFiletype is set before getSetNamesByType runs, so an override of that method can
	 * read it.
	 */
	public FileDataModel(String serverStoreFiletype, String fileParameter) {
		this.serverStoreFiletype = serverStoreFiletype;
		this.setNames = getSetNamesByType();
		this.fileParameter = fileParameter;
	}

	/**
	 * 对文件的监视操作 openedFileString格式 filename
	 */
	public Object openedFile() {
		Object handler = null;
		// The reply is a Vector whose element 0 must be a String status, kept for
		// processOpenReturnString. Element 1 is returned to the caller.
		Vector retVect = FileAccess.SOCKET_OpenPicture(handler, setName + " "
				+ dirName, fileName, fileParameter,
				DataClient.getLocalHostName(), null);
		openReturn = (String) retVect.get(0);
		return retVect.get(1);
	}

	/** 浏览，即查询即选择打开文件 */
	public void browserOpenFile() {
	};

	/** 打开文件 */
	public void openFile() {
	};

	/** 保存文件 */
	public void saveFile() {
	};

	/** 另存为文件 */
	public void saveAsFile() {
	};

	/** 删除文件 */
	public void deleteFile() {
	};

	/** 退出文件 */
	public void takeInFile() {
	};

	/** 打开文件 */
	public void takeOutFile() {
		FileAccess.SOCKET_TakeOut(null, setName + " " + dirName, fileName,
				DataClient.getLocalHostName(), fileParameter, null);

	}

	protected void processOpenReturnString() {
		// A status starting with readwritenobody asks the user whether to take the file out, and
		// does so on YES. readonly only shows a notice, and any other status does nothing. If no
		// openedFile call has run, openReturn is null and this throws NullPointerException.
		if (openReturn.startsWith("readwritenobody")) {
			int confirmReturn = JOptionPane.showConfirmDialog(null, "需要鉴出该图吗?",
					"", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (confirmReturn == JOptionPane.YES_OPTION) {
				FileAccess.SOCKET_TakeOut(null, setName + " " + dirName,
						fileName, DataClient.getLocalHostName(), fileParameter,
						null);
			}
		} else if (openReturn.startsWith("readonly")) {
			JOptionPane.showMessageDialog(null, "您仅可以阅览该图", "警告",
					JOptionPane.INFORMATION_MESSAGE);
		}
		return;
	}

	public void setSelectedFileInfo(String currentFileInfo) {
		fileInfo = currentFileInfo;
		// Each field needs its own token. With fewer than three tokens, get throws
		// ArrayIndexOutOfBoundsException after the earlier fields were overwritten: "sys a/b"
		// updates fileInfo, setName and dirName but not fileName.
		setName = subStringVector(currentFileInfo)
				.get(INDEX_SETNAME_FILEINFO).toString();
		dirName = subStringVector(currentFileInfo)
				.get(INDEX_PARENTDIR_FILEINFO).toString();
		fileName = subStringVector(currentFileInfo)
				.get(INDEX_FILENAME_FILEINFO).toString();
	}

	protected String getSetName(String currentFileInfo) {
		return subStringVector(currentFileInfo)
				.elementAt(INDEX_SETNAME_FILEINFO).toString();
	}

	public String getSetName() {
		return this.setName;
	}

	public void setSetName(String currentSetName) {
		setName = currentSetName;
	}

	public Hashtable getNodeNameHashtable() {
		return nodeNameHashtable;
	}

	protected String getParentDir(String currentFileInfo) {
		return subStringVector(currentFileInfo)
				.elementAt(INDEX_PARENTDIR_FILEINFO).toString();
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String currentParentDir) {
		dirName = currentParentDir;
	}

	/**
	 * Takes a full info string, despite the parameter name, and returns its third token.
	 */
	protected String getFileName(String currentSetName) {
		return subStringVector(currentSetName)
				.elementAt(INDEX_FILENAME_FILEINFO).toString();
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileInfo() {
		// Rebuilt from the current fields, so it reflects setSetName and setDirName rather than
		// the string last given to setSelectedFileInfo.
		return setName + " " + dirName + " " + fileName;
	}

	/**
	 * 外部定制用
	 */
	protected Vector getSetNamesByType() {
		Vector setNames = new Vector();
		Vector vectDirName = new Vector();
		try {
			// Lists the directories under /display in the local domain. On any of the three
			// exceptions the trace is printed and the empty Vector is returned.
			vectDirName = DataClient.listDirName(DomainManager.getLocalDomain(),
					"/display");
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		}
			// Printed to standard error on every call, whether or not the listing succeeded.
			System.err.println("画面编辑器放置曲线问题");
		return vectDirName;
	}


	public String getServerStoreFiletype() {
		return serverStoreFiletype;
	}

	public static Vector subStringVector(String retString) {
		Vector subStringVect = new Vector();
		// Splits on StringTokenizer's default whitespace, so runs of spaces count once and a blank
		// string gives an empty Vector. A null string throws NullPointerException.
		StringTokenizer st = new StringTokenizer(retString);
		while (st.hasMoreTokens())
			subStringVect.add(st.nextToken());
		return subStringVect;
	}
}
