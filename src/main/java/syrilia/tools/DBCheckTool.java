/*
 * Command-line check that compares the equipment records named by picture figures with the records
 * in the real-time database, or deletes database records listed in a text file. For dbcheck, main
 * sets EXPORTPATH and CHECKTABLES, then compareMethod gathers picture records (set names, picture
 * tree, saved files, figures) and database records (RTDBRead per table), works out the differences
 * and writes five sorted text reports. For dbdelete, main asks for a Y confirmation and then
 * removes each listed record. DBID is opened once and shared by reads and removals.
 */
package syrilia.tools;

import agency.FileAccess;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;

import context.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.PicGlobals;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPrimitive;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;

import support.DataClient;
import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * 用于检验编辑区数据库
 */
public class DBCheckTool {

	/**
	 * PICSIGN and NODENAME, the operating-system user name, go with every set and picture request
	 * sent to FileAccess.
	 */
	private static final String PICSIGN = "dis";
	private static final String ROOTNODE = "root";
	private static final String USERNAME = "";
	/**
	 * The system, scada and database names that getDBID passes to RTDBOpen.
	 */
	private final static String SYSNAME = Context.REALTIME ;
	private final static String BOBNAME = "scada";
	private final static String DBNAME = "psbob";
	
	private final static String FILENAMEEXPOETNAME = ".txt";
	/**
	 * compareMethod writes each of these five report files into the LOG directory under
	 * EXPORTPATH.
	 */
	private final static String FILENAME_PICREC = "画面存在设备" + FILENAMEEXPOETNAME;
	private final static String FILENAME_DBREC = "数据库存在设备" + FILENAMEEXPOETNAME;
	private final static String FILENAME_PICNONE = "数据库存在画面不存在" + FILENAMEEXPOETNAME;
	private final static String FILENAME_DBNONE = "画面存在数据库不存在" + FILENAMEEXPOETNAME;
	private final static String FILENAME_DBNONEMX = "画面存在数据库不存在明细" + FILENAMEEXPOETNAME;
	
	private final static String LOGDIR = "LOG";
	private final static String NODENAME = System.getProperty("user.name");

	/**
	 * Column list handed to RTDBRead for every table read.
	 */
	private final static Vector PROPERTY = new Vector<String>();
	static{
		PROPERTY.add("id");
	}

	private static final String HOSTNAME = SocketConnectAddress.getEditMidServerHostname() ;
	/**
	 * Database handle from RTDBOpen. It stays null until an open succeeds, so getDBID retries on
	 * each call until then.
	 */
	private static String DBID = null ;
	
	private static final String CMD_DBCHECK = "dbcheck" ;
	private static final String CMD_DBDELETE = "dbdelete" ;
	private static final String CMD_HELP = "help" ;
	/**
	 * Set from args[1] by initExportPath before compareMethod runs.
	 */
	private static String EXPORTPATH = "" ;
	/**
	 * Default tables to compare. initCheckTableArray replaces the list when table names follow the
	 * path. judgeTableName filters picture figures against the same list, so the picture side and
	 * the database side cover the same tables.
	 */
	private static String[] CHECKTABLES = {"cb", "ln", "xfmr", "bus", "ld", "cp", "un"} ;
	
	/**
	 *根据系统配置文件修改配置地区下的画面
	 * */
	private static String localRegion=SystemConfig.getConfigProperties("system.properties").getProperty("localRegion") + "";
	/**
	 * Appending "" turns a missing property into the text "null", which is why getNEW_AllPicNames
	 * tests for "null" rather than for null.
	 */
	private static String moreDisplayDirs=SystemConfig.getConfigProperties("system.properties").getProperty("localRegions") + "";
	private static String isMoreDisplayDir=SystemConfig.getConfigProperties("system.properties").getProperty("isLocalRegions") + "";

	/**
	 * 获得所有的画面集名称
	 * 
	 * @return
	 */
	private static Vector getAllSetName() {

		Vector vec = new Vector<String>();
		// On any of the three failures the empty vector is returned, so no picture is read and
		// every database record ends up in the "database present, picture absent" report.
		try {
			vec = DataClient.listDirName(DomainManager.getLocalDomain(),"display"+File.separator);
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		}
		return vec;
	}
	
	/**
	 * 打开所有的画面集 返回treenode
	 */
	private static DefaultMutableTreeNode openSetAll() {

		Vector allSet = getAllSetName();
		DefaultMutableTreeNode rootnode = new DefaultMutableTreeNode(ROOTNODE);
		// One child node per set, built from the tree that FileAccess returns for that set.
		for (int i = 0; i < allSet.size(); i++) {
			DefaultMutableTreeNode addnode = FileAccess.SOCKET_OpenSet(null,
					allSet.get(i).toString(), PICSIGN, NODENAME,
					SocketConnectAddress.getEditFileAccessAddrPort());
			rootnode.add(addnode);
		}
		return rootnode;
	}
	/**
	 * 遍历树
	 */
	public static Vector getAllPicNames() {

		Vector recvec = new Vector();
		// Only nodes exactly three levels below the root count as pictures. Their set node and
		// middle node give the two parts of the picture's location.
		Enumeration enumc = openSetAll().children();
		while (enumc.hasMoreElements()) {
			DefaultMutableTreeNode thenode = (DefaultMutableTreeNode) enumc
					.nextElement();
			Enumeration enumc2 = thenode.children();
			while (enumc2.hasMoreElements()) {
				DefaultMutableTreeNode thenode2 = (DefaultMutableTreeNode) enumc2
						.nextElement();
				Enumeration enumc3 = thenode2.children();
				while (enumc3.hasMoreElements()) {
					DefaultMutableTreeNode thenode3 = (DefaultMutableTreeNode) enumc3
							.nextElement();
					// Each entry is [set, middle node, picture], read back by index in
					// getAllPicEquipRecordVec.
					Vector vec = new Vector();
					vec.add(thenode.toString());
					vec.add(thenode2.toString());
					vec.add(thenode3.toString());
					recvec.add(vec);
				}

			}

		}
		return recvec;
	}
	
	private static SavedFile getPicSavedFile(String picSet, String picName) {

		SavedFile sf = null;
		try {
			// The SavedFile is element 1 of the returned Vector. A file of another type yields
			// null, which the caller skips; any other failure stops the check so that no report
			// is written from an incomplete picture set.
			sf = (SavedFile) FileAccess.SOCKET_OpenPicture(null, picSet, picName, PICSIGN, NODENAME,
					SocketConnectAddress.getEditFileAccessAddrPort()).get(1);
			System.out.println("正在分析文件 " + picSet + "  " + picName);
		} catch (ClassCastException e) {
			System.out.println("分析文件失败 " + picSet + "  " + picName );
		} catch (Exception e) {
			System.out.println("分析文件失败 " + picSet + "  " + picName );
			throw new RuntimeException("分析文件失败 " + picSet + "  " + picName, e);
		}
		
		return sf;
	}
	private static Vector getEquipRecordVec(SavedFile sf, String picFullName) {
		Vector recordVec = new Vector();
		ArrayList layers = sf.getFigLays();

		for (int i = 0; i < layers.size(); i++) {
			FigLay figLay = (FigLay) layers.get(i);
			ArrayList figList = figLay.getAllFigs();
			for (int k = 0; k < figList.size(); k++) {
				Fig fig = (Fig) figList.get(k);
				// Figures whose exist flag is false are left out of the check.
				if (fig.getExistFlag() == false) {
					continue;
				}
				String record = null;
				String tableName = null;
				if (fig instanceof FigPrimitive) {
					FigPrimitive fp = (FigPrimitive) fig;
					tableName = fp.get_tablename();
					record = fp.getRecordname();
				} else if (fig instanceof FigBusLine) {
					FigBusLine fb = (FigBusLine) fig;
					tableName = fb.gettablename();
					record = fb.getRecordname();
				} else if (fig instanceof FigCircuitry) {
					FigCircuitry fc = (FigCircuitry) fig;
					// No table name is taken for circuitry figures. judgeTableName(null) then
					// finds no match, so these figures never reach the result.
					record = fc.getRecordname();
				}
				
				if (record == null || record.trim().equals("")) {
					continue;
				}
				Vector vec = new Vector();
				
				// Keeps only figures whose table is in CHECKTABLES, matching the tables read from
				// the database.
				if (judgeTableName(tableName) == false) {
					continue;
				}
				
				// Produces records of the form "cb K1 setA sub1 pic1". compareMethod reads these
				// as exactly five whitespace tokens, so names containing spaces would shift the
				// tokens.
				recordVec.add(tableName + " " + record + " " + picFullName);
			}

		}
		return recordVec;
	}
	
	private static boolean judgeTableName(String tableName) {
		boolean isEquipTable = false;
		// Exact, case-sensitive match against the current table list.
		for (int i = 0; i < CHECKTABLES.length; i++) {
			if (CHECKTABLES[i].equals(tableName)) {
				isEquipTable = true;
				break;
			}
		}
		return isEquipTable;
	}
	
	/**
	 * 获取所有画面中的设备记录
	 * @return
	 */
	private static Vector getAllPicEquipRecordVec() {
		
		Vector allVec = new Vector();
		Vector allPicNames = getAllPicNames();
		for (int i = 0; i < allPicNames.size(); i++) {
			Vector vec = (Vector) allPicNames.get(i);
			// The set and middle node are joined with a space. Together with the picture name this
			// supplies tokens three to five of each record.
			String picSet = vec.get(0).toString() + " " + vec.get(1).toString();
			String picName = vec.get(2).toString();
			SavedFile sf = getPicSavedFile(picSet, picName);
			if (sf == null) {
				continue;
			}
			Vector records = getEquipRecordVec(sf, picSet + " " + picName);
			for (int j = 0; j < records.size(); j++) {
				allVec.add(records.get(j).toString());
			}
			
		}
		// The sort is lexicographic, so one table's records sit together and are ordered by record
		// name.
		sort(allVec);
		return allVec;
	}
	
	private static String getDBID() {
		
		// The socket setup runs before the open. On failure the exception is printed and null is
		// returned.
		if (DBID == null) {
			
			try {
				PicGlobals.getLinuxSocket();
				DBID = DataClient.RTDBOpen("", HOSTNAME, SYSNAME, BOBNAME,
				DBNAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return DBID;
	}
	
	/***
	 * 获取实时库中具体表的设备信息
	 * @param tableName 具体表名
	 * @return
	 */
	private static Vector getRealDBData(String tableName) {
		
		Vector allVec = new Vector();

		try {
			PicGlobals.getLinuxSocket();
			// An exception here leaves this table's list empty or partial. The comparison then
			// reports that table's picture records as missing from the database.
			Vector dvec = DataClient.RTDBRead(getDBID(),
					tableName, PROPERTY);
			for (int i = 0; i < dvec.size(); i++) {
				Vector vec = (Vector) dvec.get(i);
				// The first element of each row becomes the record name, giving "table record"
				// strings that match the first two tokens of picture records.
				String recordName = vec.get(0).toString();
				String id = vec.get(1).toString();
				String record = tableName + " " + recordName;
				allVec.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allVec;
	}
	
	/**
	 * 获得全部的设备记录名
	 */
	private static Vector getAllEqipRecord() {
		
		Vector records = new Vector();
		// Tables are read in CHECKTABLES order and merged, then sorted together.
		for (int i = 0; i < CHECKTABLES.length; i++) {
			Vector eachTableRecords = getRealDBData(CHECKTABLES[i]);
			for (int j = 0; j < eachTableRecords.size(); j++) {
				records.add(eachTableRecords.get(j));
			}
		}
		
		sort(records);
		return records;
	}
	
	/**
	 * 将所有记录名排序
	 * @param allVec
	 */
	private static void sort(Vector allVec) {
		Collections.sort(allVec);
	}
	
	private static void exportFile(String fileName, Vector records) {
		// mkdir creates only the last level, so EXPORTPATH itself must already exist for the
		// reports to be written.
		File logDir = new File(EXPORTPATH, LOGDIR);
		if (!logDir.exists()) {
			logDir.mkdir();
		}
		try {
			File targetFile = new File(logDir, fileName);
			// FileOutputStream without append truncates, so each run replaces the previous report.
			// A failure on one file is printed and the remaining files are still written.
			PrintStream pr = new PrintStream(new FileOutputStream(targetFile));
			
			for (int i = 0; i < records.size(); i++) {
				
				pr.println(records.get(i).toString());
			}
			pr.flush();
			pr.close();
			System.out.println("导出 " + targetFile.getPath());
		}catch (Exception e) {				
			e.printStackTrace();
		}
	}
		
	private static void compareMethod() {
	
		// 获取全部的画面记录
		Vector allPic = getAllPicEquipRecordVec();
		
		// 获取数据库中全部的设备记录
		Vector allDB = getAllEqipRecord();
		
		// 存在于数据库中，不存在于画面中的记录
		Vector dbnone = (Vector) allDB.clone();	
		
		// 存在于画面中，不存在于数据库中的记录
		Vector dbExist = new Vector();	
		
		// 画面存在数据库不存在的明细
		Vector picnoneDetail = new Vector();
		// 画面中的表名和记录名（去重复后）
		Vector picnoneVec = new Vector();
		
		// 去重复
		for (int i = 0; i < allPic.size(); i++) {
			// Only the first two tokens are used. A record with fewer than five tokens would throw
			// NoSuchElementException and stop the check.
			String picrecord = allPic.get(i).toString();
			
			StringTokenizer st = new StringTokenizer(picrecord);
			String tableName = st.nextToken();
			String recordName = st.nextToken();
			String picSet = st.nextToken();
			String picSet1 = st.nextToken();
			String xmlFile = st.nextToken();
			
			// Several pictures can reference the same record, so keys are collapsed to one "table
			// record" entry each. Vector.contains makes this quadratic in the number of records.
			if (picnoneVec.contains(tableName + " " + recordName) == false) {
				picnoneVec.add(tableName + " " + recordName);
			}
		}
		
		sort(picnoneVec);
		
		// Example: picture keys "bus B9" and "cb K1", database records "cb K1" and "ln L3". "cb
		// K1" is removed from dbnone, and "bus B9" goes to dbExist. That leaves dbnone as ["ln
		// L3"], the database records that no picture references.
		for (int i = 0; i < picnoneVec.size(); i++ ) {
			
			String picnoneRecord = picnoneVec.get(i).toString();
			if (dbnone.contains(picnoneRecord) == true) {
				dbnone.remove(picnoneRecord);
			} else {
				dbExist.add(picnoneRecord);
			}
		}
		
		for (int i = 0; i < dbExist.size(); i++) {
			
			String picrecord = dbExist.get(i).toString();
			for (int j = 0; j < allPic.size(); j++) {
				String mapPic = allPic.get(j).toString();
				// Prefix match on the "table record" key collects every picture reference of a
				// missing record, for example "bus B9 setA sub1 pic1".
				if (mapPic.startsWith(picrecord) == true) {
					picnoneDetail.add(mapPic);
				}
			}
		}
		sort(picnoneDetail);
		
		// Writes all picture records, all database records, the database-only records, the
		// picture-only keys, and the picture-only details with their pictures.
		exportFile(FILENAME_PICREC, allPic);
		
		exportFile(FILENAME_DBREC, allDB);
			
		exportFile(FILENAME_PICNONE, dbnone);
		
		exportFile(FILENAME_DBNONE, dbExist);
		
		exportFile(FILENAME_DBNONEMX, picnoneDetail);
	}
	
	private static void printCmdInformation() {
		System.out.println("");
		System.out.println("命令解释");
		System.out.println("");
		System.out.println("数据库检测");
		System.out.println("    格式：dbcheck 日志文件路径");
		System.out.println("    功能：检测数据库默认设备表（cb,ln,xfmr,bus,ld,cp,un）并将日志文件存储在指定的日志文件路径中");
		System.out.println("    例：dbcheck  D:/");
		System.out.println("");
		System.out.println("    格式：dbcheck 日志文件路径  表名1  表名2  表名3  ......  表名n");
		System.out.println("    功能：检测数据库指定表并将日志文件存储在指定的日志文件路径中");
		System.out.println("    例：dbcheck  D:/  cb  bus");
		System.out.println("");
		System.out.println("数据库删除");
		System.out.println("    格式：dbdelete  文件名");
		System.out.println("    功能：删除指定文件中的数据库记录");
		System.out.println("    例：dbdelete  D:/temp.txt");
		System.out.println("");
	}
	
	private static void deleteRecord(String tableName, String recordName) {
		
		try {
			PicGlobals.getLinuxSocket();
			DataClient.RTDBRemove(getDBID(), tableName, recordName);
			System.out.println("删除  " + tableName + "  " + recordName + "   成功");
		} catch (Exception e) {
			System.out.println("删除  " + tableName + "  " + recordName + "               失败");
		}	
	}
	
	private static void dbDeleteByFile(String fileName) {
		System.out.println("正在删除数据库记录  " + fileName);
		
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
			String content = null;
			// Each line needs at least two tokens, table and record, which fits lines from the
			// database-only report. A line with fewer throws, and the outer catch stops the
			// remaining lines, while a failed removal only prints and moves on.
			while ((content = br.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(content);
				String tableName = st.nextToken();
				String recordName = st.nextToken();
				deleteRecord(tableName, recordName);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("删除数据库记录失败");
		}
	}
	
	private static void initCheckTableArray(String[] args) {
		
		// Example: "dbcheck D:/ cb bus" gives CHECKTABLES {"cb", "bus"}. With only two arguments
		// the default list stays.
		if (args.length > 2) {
			CHECKTABLES = new String[args.length -2];
			for (int i = 0 ; i < CHECKTABLES.length; i++) {
				CHECKTABLES[i] = args[i + 2];
			}
		}
	}
	
	private static void initExportPath(String[] args) {
		
		EXPORTPATH = args[1] ;
	}
	
	private static boolean cmdTranslate(String[] args) {
		
		boolean flag = false;
		// Accepts "help" alone, or dbcheck or dbdelete with at least one more argument, matched
		// case-insensitively. Any arguments after the file name for dbdelete are accepted and
		// ignored.
		if (args.length == 1) {
			if (args[0].toLowerCase().equals(CMD_HELP)) {
				flag = true;
			} 	
		} else if (args.length > 1) {
			String cmd = args[0].toLowerCase();
			if (cmd.equals(CMD_DBCHECK) || cmd.equals(CMD_DBDELETE)) {
				flag = true;
			} 
		}
		return flag;
	}
	
	private static boolean comfirm() {
		
		boolean flag = false;
		
		byte[] b = new byte[1];
		try {
			// Reads one byte. At end of input the byte stays zero, so the answer counts as no.
			System.in.read(b);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		String content = new String(b);
		// Both "y" and "Y" confirm. Anything else skips the deletion.
		if (content.toLowerCase().startsWith("y")) {
			flag = true;
		}
		
		return flag;
	}

	
	public static void main(String[] args) {
		
		if (cmdTranslate(args) == false) {
			System.out.println("命令格式错误！");
			System.out.println("有关命令的详细信息，请键入 HELP 命令名");
		} else if (args[0].equals(CMD_DBCHECK)) {
			initExportPath(args);
			initCheckTableArray(args);
			compareMethod();
		} else if (args[0].equals(CMD_DBDELETE)) {
			String fileName = args[1];
			System.out.println("您是否希望删除（" + fileName + "）文件中的数据库记录？请确认：（Y/N）");
			if (comfirm() == true) {
				dbDeleteByFile(fileName);
			} 
			
		} else {
			printCmdInformation();
		}
		System.out.println("程序退出");
		// Exit runs once the chosen branch returns normally. A RuntimeException from
		// getPicSavedFile would leave main before reaching it.
		System.exit(0);
		 	
	}
	
	
	/**
	 * 获得所有的画面名称
	 * 
	 * @return
	 */
	public static Vector getNEW_AllPicNames() {

		Vector vec = new Vector<String>();
		Vector vec1 = new Vector<String>();
		// A configured localRegion switches to region-based display directories. Otherwise every
		// subdirectory of data/graph/display is listed and their file names are merged.
		if (localRegion != null && !localRegion.equals("") && !localRegion.toLowerCase().equals("null")) {
			vec = getNEW_AllPicNames_localRegion();
		} else {
			try {
				vec1 = DataClient.listDirName(DomainManager.getLocalDomain(),"data/graph/display"+File.separator);
				for (int i = 0; i < vec1.size(); i++) {
					vec.addAll(DataClient.listFileName(DomainManager.getLocalDomain(),"data/graph/display"+File.separator + vec1.get(i)+File.separator));
				}
			} catch (DataFaultException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			}

		}
		return vec;
	}
	
	/**
	 * 获得配置地区下的所有画面名称
	 * @return
	 */
	public static Vector getNEW_AllPicNames_localRegion() {

		Vector vec = new Vector<String>();
		Vector vec1 = new Vector<String>();
		try {
			// When isLocalRegions is "1", localRegions names the display directories to use.
			// Example: "a,b" lists the subdirectories of getDisplayDir("a") and
			// getDisplayDir("b"), while "a" lists only getDisplayDir("a").
			if ("1".equals(isMoreDisplayDir.trim())&&!isMoreDisplayDir.equals("") && moreDisplayDirs!=null && !moreDisplayDirs.equals("")) {
				// Splits only when a comma appears after the first character. A string starting
				// with a comma is passed whole to getDisplayDir.
				if (moreDisplayDirs.indexOf(",")>0) {
					String[] temp = moreDisplayDirs.trim().split(",");
					for (int i = 0; i < temp.length; i++) {
						if (temp[i]!=null && !temp[i].equals("")) {
							vec1 = DataClient.listDirName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir(temp[i])+File.separator);
							for (int j = 0; j < vec1.size(); j++){
								vec.addAll(DataClient.listFileName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir(temp[i])+File.separator + vec1.get(j)+File.separator));
							}
						}
					}
				} else {
					vec1 = DataClient.listDirName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir(moreDisplayDirs)+File.separator);
					for (int i = 0; i < vec1.size(); i++){
						vec.addAll(DataClient.listFileName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir(moreDisplayDirs)+File.separator + vec1.get(i)+File.separator));
					}
				}
			} else {
				// Without a region list, the default display directory from SystemConfig is used.
				vec1 = DataClient.listDirName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir()+File.separator);
				for (int i = 0; i < vec1.size(); i++){
					vec.addAll(DataClient.listFileName(DomainManager.getLocalDomain(),SystemConfig.getDisplayDir()+File.separator + vec1.get(i)+File.separator));
				}
			}
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		}

		return vec;
	}

}
