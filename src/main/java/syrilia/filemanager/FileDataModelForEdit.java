/*
 * Edit-side counterpart of FileDataModel. It parses the selected set, directory and file from a
 * whitespace-separated info string, and sends open and take-out requests through FileAccess to the
 * edit address from SocketConnectAddress. These requests name nodeName instead of the local host;
 * nodeName is never assigned here, so it stays null unless a subclass sets it. The call order is
 * the same: select a file, then openedFile, then processOpenReturnString.
 */
package syrilia.filemanager;

import agency.FileAccess;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import support.SocketConnectAddress;

/**
 * <p>
 * Title: FileDataModelForEdit
 * </p>
 * 
 * <p>
 * Description:文件数据的抽象类
 * </p>
 * 
 */

public abstract class FileDataModelForEdit implements FileBaseOperate {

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
	 * 选择文件的所在的节点名
	 */
	protected String nodeName;

	/**
	 * 用在分割fileInfo时的下标值
	 * 
	 */
	public static final int INDEX_SETNAME_FILEINFO = 0;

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
	 * 代表 bay 文件参数
	 */
	public final static String PARAMETER_BAY = "bay";

	/**
	 * 
	 * nodeName->实际访问点名的哈希表
	 */
	private Hashtable nodeNameHashtable = new Hashtable();

	public FileDataModelForEdit(Vector setNames, String fileParameter) {
		this.setNames = setNames;
		this.fileParameter = fileParameter;
	}

	public FileDataModelForEdit(String serverStoreFiletype, String fileParameter) {
		this.serverStoreFiletype = serverStoreFiletype;
		// serverStoreFiletype is set before getSetNamesByType runs, because that method reads it;
		// called earlier, the list would hold null.
		this.fileParameter = fileParameter;
		this.setNames = getSetNamesByType();
	}

	/**
	 * 对文件的监视操作 openedFileString格式 filename
	 */
	public Object openedFile() {
		Object handler = null;
		Vector retVect = null;
		retVect = FileAccess.SOCKET_OpenPicture(handler,
				setName + " " + dirName, fileName, fileParameter, nodeName,
				SocketConnectAddress.getEditFileAccessAddrPort());
		// Element 0 of the reply must be a String and is kept as the status for
		// processOpenReturnString; element 1 is returned.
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
				nodeName, fileParameter, SocketConnectAddress
						.getEditFileAccessAddrPort());

	}

	protected void processOpenReturnString() {
		// Same status handling as in FileDataModel, but a take-out goes to the edit address with
		// nodeName. Called before openedFile, this throws NullPointerException.
		if (openReturn.startsWith("readwritenobody")) {
			int confirmReturn = JOptionPane.showConfirmDialog(null, "需要鉴出该图吗?",
					"", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (confirmReturn == JOptionPane.YES_OPTION) {
				FileAccess.SOCKET_TakeOut(null, setName + " " + dirName,
						fileName, nodeName, fileParameter, SocketConnectAddress
								.getEditFileAccessAddrPort());
			}
		} else if (openReturn.startsWith("readonly")) {
			JOptionPane.showMessageDialog(null, "您仅可以阅览该图", "警告",
					JOptionPane.INFORMATION_MESSAGE);
		}
		return;
	}

	public void setSelectedFileInfo(String currentFileInfo) {
		fileInfo = currentFileInfo;
		// With fewer than three tokens, get throws ArrayIndexOutOfBoundsException, and the fields
		// set before that point stay changed.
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

	protected String getFileName(String currentSetName) {
		return subStringVector(currentSetName)
				.elementAt(INDEX_FILENAME_FILEINFO).toString();
	}

	public String getFileName() {
		return fileName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getFileInfo() {
		// Joins the current fields with single spaces, the layout that setSelectedFileInfo parses.
		return setName + " " + dirName + " " + fileName;
	}

	/**
	 * 外部定制用
	 */
	protected Vector getSetNamesByType() {
		// Makes no server call: for store type picture it returns the one-element Vector
		// [picture].
		Vector setNames = new Vector();
		setNames.add(serverStoreFiletype);
		return setNames;
	}

	public String getServerStoreFiletype() {
		return serverStoreFiletype;
	}

	public static Vector subStringVector(String retString) {
		Vector subStringVect = new Vector();
		// Repeated whitespace collapses, a blank string gives an empty Vector and null throws
		// NullPointerException.
		StringTokenizer st = new StringTokenizer(retString);
		while (st.hasMoreTokens())
			subStringVect.add(st.nextToken());
		return subStringVect;
	}
}
