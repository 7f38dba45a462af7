package syrilia.tools;

import agency.FileAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.picture.SavedFile;

import support.DataClient;
import support.SocketConnectAddress;

public class BayTools {
	private static final String ROOTNODE = "root";
	private static final String BAY = "bay";
	private static final String SEP = "/";
	private static final String BLANK = "        ";//8个空格
	/**
	 * Written when the stored bay path is missing or does not have exactly four entries.
	 */
	private static final String NULL = "NULL";
	/**
	 * In the working folder. FileOutputStream without append truncates this file on every run.
	 */
	private static final String filepath = support.SystemConfig.getSystemWorkingDir() + "bayinfo.txt";
	/*得到所有的置Set名*/
	private static Vector getAllSetName(){
		return FileAccess.SOCKET_DisplayAllSet(
				null,
				"picture",
				SocketConnectAddress.getEditFileAccessAddrPort());
	}
	/*返回树形结构*/
	private static DefaultMutableTreeNode openSetAll(){
		Vector nodes = getAllSetName();
		// One child per set name, each the tree returned by SOCKET_OpenSet for the BAY kind.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOTNODE);
		for(int i = 0; i < nodes.size(); i++){
			DefaultMutableTreeNode childNode = FileAccess.SOCKET_OpenSet(
					null,
					nodes.get(i).toString(),
					BAY,
					DataClient.getLocalHostName(),
					SocketConnectAddress.getEditFileAccessAddrPort());
			root.add(childNode);
		}
		return root;
	}
	/*得到形如 站名/#1主变/220kv主接线 这类的所有路径*/
	private static Vector getAllBayNames(){
		Vector result = new Vector();
		DefaultMutableTreeNode root = openSetAll();
		Enumeration enum1 = root.children();
		while(enum1.hasMoreElements()){
			DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)enum1.nextElement();
			Enumeration enum2 = node1.children();
			while(enum2.hasMoreElements()){
				DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)enum2.nextElement();
				Enumeration enum3 = node2.children();
				while(enum3.hasMoreElements()){ 
					// Only depth-three nodes yield entries; shallower branches add nothing. Each
					// entry holds the three node names.
					DefaultMutableTreeNode node3 = (DefaultMutableTreeNode)enum3.nextElement();
					Vector data = new Vector();
					data.add(node1.toString());
					data.add(node2.toString());
					data.add(node3.toString());
					result.add(data);
				}
			}
		}
		return result;
	}
	private static SavedFile getPicSavedFile(String setName , String picName){
		SavedFile result = null;
		try{
			Vector vector = FileAccess.SOCKET_OpenPicture(
					null,
					setName,
					picName,
					BAY,
					DataClient.getLocalHostName(),
					SocketConnectAddress.getEditFileAccessAddrPort());
			if(vector != null){
				result = (SavedFile)vector.get(1);
			}
		}catch(Exception e){
		}
		return result;
	}
	private static void toDo(String node1 , String node2 , String node3 , Vector vector){
		// The set name is the first two levels joined by a space, and the picture name is the
		// third.
		SavedFile sf = getPicSavedFile(node1 + " " + node2, node3);
		if(sf != null){
			/*比较路径*/
			String str1 = node1 + " " + node2 + " " + node3;
			String str2 = "";
			if(sf.getBayPathInfo() == null
					 || sf.getBayPathInfo().size() != 4){
				str2 = NULL;
			} else {
				str2 = sf.getBayPathInfo().get(0) + SEP +
						sf.getBayPathInfo().get(1) + SEP +
						sf.getBayPathInfo().get(2) + SEP +
						sf.getBayPathInfo().get(3);
			}
			String str = str1 + BLANK + str2;
			vector.add(str);
		}
	}

	private static void writeFile(String fn , Vector vector){
		try{
			// Opened without append, so earlier contents are replaced; failures are only printed.
			PrintStream fout = new PrintStream(new FileOutputStream(new File(fn)));
			for(int i = 0; i < vector.size(); i++){
				fout.println(vector.get(i));
			}

			fout.flush();
			fout.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private static void enumerateAllPrim(){
		Vector nodes = getAllBayNames();
		Vector vector = new Vector();
		for(int i = 0; i < nodes.size(); i++){
			try{
				Vector v = (Vector)nodes.get(i);
				toDo(v.get(0).toString(),
					 v.get(1).toString(),
					 v.get(2).toString(),
					 vector);
			}catch(Exception e){
				// One bad entry is printed and the scan continues with the next.
				e.printStackTrace();
			}
		}
		//写文件
		writeFile(filepath, vector);
	}
	/*对Bay遍历的简单测试程序*/
	public static void main(String[] args){
		enumerateAllPrim();
		// Exits with status 0 once the file is written, whatever the per-picture outcome.
		System.exit(0);
	}
}
