/*
 * Rewrites pictures stored on the file-access server in batch. main asks for one picture set and a
 * replacement config file, loads the config into a map from old to new picture names, and then
 * walks every picture of every set. Only pictures in the chosen set are downloaded. In each one it
 * forces identifier textboxes to bold 12pt Dialog, sets "un" primitives to 35 kV, and re-points
 * hotspot "open picture" actions through the map. A picture is serialized and uploaded again only
 * if some step changed it. Hotspot targets that have no mapping are collected, sorted and written
 * to log.txt beside the config file.
 */
package syrilia.tools;

import agency.FileAccess;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigPoke;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;

import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * 光敏点批量替换工具
 */
public class KeySetReplaceTool
{
	/**
	 * Kind tag passed to every server call for opening and saving pictures.
	 */
	private final static String PICSIGN="dis";
	private final static String ROOTNODE = "root";
	private final static String LOG="log.txt";
	/**
	 * The login user name, sent to the server as the node on each open and save call.
	 */
	private final static String NODENAME;
	private final static long sleepTime=500L;
	private final static String BLANK = " ";  //空格
	private final static String SEP   = "/";

	/**
	 * Sets to process; main fills it with the single set chosen in the dialog.
	 */
	private static String [] setNames;
	private static String replaceFilePath=null;
	/**
	 * Maps old target "set group file" to new "set group file", both in the normalized form made
	 * by format(String).
	 */
	private static Hashtable  replaceHt=new Hashtable();
	/**
	 * Distinct normalized hotspot targets that found no mapping; sorted once all pictures are
	 * done, then written by saveLog.
	 */
	private static ArrayList  notFoundList=new ArrayList();



	static
	{
		NODENAME=System.getProperty("user.name");
	}

	/**
	 * Reads the config as GB2312 text. Each non-blank line has two whitespace-separated paths, old
	 * then new. For example, "a/b/x.epp c/d/y.epp" stores key "a b x.epp" with value "c d y.epp".
	 * If an old path repeats, the later line wins. Any failure, such as a missing file, a line
	 * with one token, or a path with fewer than three segments, prints a sample format and exits
	 * the process.
	 */
	private static void initReplaceHt()
	{
		try
		{
			BufferedReader  br=new BufferedReader(new InputStreamReader(new FileInputStream(new File(replaceFilePath)),"GB2312"));
			String line=null;
			while ((line=br.readLine())!=null)
			{
				if (!(line.trim()).equals(""))
				{
					StringTokenizer st=new StringTokenizer(line.trim());
					String oldKey=st.nextToken();
					String newKey=st.nextToken();
					String key=format(oldKey);
					String value=format(newKey);
					replaceHt.put(key,value);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("初始化替换配置文件失败 "+replaceFilePath);
			System.err.println("请检查文件路径以及文件格式是否正确!");
			System.err.println("格式事例:");
			System.err.println("guodiao/scada/Tiedb.epp\t\t\timport/厂站图/国调.epp");
			System.err.println("guodiao/svg/丹溪变.epp\t\t\timport/厂站图/国调.epp");
			System.err.println("系统退出!");
			System.exit(0);
		}
	}

	/**
	 * Joins the parts with single spaces; only the first two parts are trimmed.
	 */
	private static String format(String optionName,String serviceName,String address)
	{
		return optionName.trim()+BLANK+serviceName.trim()+BLANK+address;
	}

	/**
	 * Takes only the first two whitespace tokens of line and appends address, so the set name must
	 * split into set and group on whitespace.
	 */
	private static String format(String line,String address)
	{
		StringTokenizer st= new StringTokenizer(line);
		return format(st.nextToken(),st.nextToken(),address);
	}

	/**
	 * Splits on "/" and keeps the first three segments; any further segments are ignored.
	 */
	private static String format(String address)
	{
		StringTokenizer st = new StringTokenizer(address, SEP);
		return format(st.nextToken().trim(), st.nextToken().trim(),st.nextToken().trim());
	}

	private static Vector getAllSetName()
	{
		return FileAccess.SOCKET_DisplayAllSet(null, "picture", SocketConnectAddress.getEditFileAccessAddrPort());
	}

	/**
	 * Builds a tree of root, then each set returned by the server, each with the subtree the
	 * server gives for it.
	 */
	private static DefaultMutableTreeNode  openSetAll()
	{
		Vector        allSetNames = getAllSetName();
		DefaultMutableTreeNode rootMutableTreeNode = new DefaultMutableTreeNode(ROOTNODE);
		for (int i = 0; i < allSetNames.size(); i++)
		{
			DefaultMutableTreeNode _root =FileAccess.SOCKET_OpenSet(null,allSetNames.get(i).toString(),PICSIGN, NODENAME, SocketConnectAddress.getEditFileAccessAddrPort());
			rootMutableTreeNode.add(_root);
		}
		return rootMutableTreeNode;
	}

	/**
	 * Reads the tree as set, group, then picture, three levels down. Each picture becomes a
	 * three-item Vector [set, group, picture]; nodes at any other depth are not visited.
	 */
	private static Vector getAllPicNames()
	{
		Vector ret=new Vector();
		DefaultMutableTreeNode node=openSetAll();
		Enumeration en=node.children();
		while (en.hasMoreElements())
		{
			DefaultMutableTreeNode setName=(DefaultMutableTreeNode)en.nextElement();
			Enumeration groupEn=setName.children();
			while (groupEn.hasMoreElements())
			{
				DefaultMutableTreeNode groupName=(DefaultMutableTreeNode)groupEn.nextElement();
				Enumeration fileEn=groupName.children();
				while (fileEn.hasMoreElements())
				{
					DefaultMutableTreeNode picName=(DefaultMutableTreeNode)fileEn.nextElement();
					Vector v=new Vector();
					v.add(setName.toString());
					v.add(groupName.toString());
					v.add(picName.toString());
					ret.add(v);
				}
			}
		}
		return ret;
	}

	/**
	 * Pauses the current thread for 500 ms between pictures; an interrupt is swallowed.
	 */
	private static void sleep()
	{
		try
		{
			Thread thread = Thread.currentThread();
			thread.sleep(sleepTime);
		}
		catch (Exception e)
		{}
	}

	/**
	 * Null or empty strs accepts everything. Otherwise a set matches when some configured entry
	 * equals its name. Example: entry "abc" accepts only set "abc".
	 */
	private static boolean isContain(String []strs,String str)
	{
		boolean b=false;
		if ((strs==null)||(strs.length==0))
		{
			b=true;
			return b;
		}
		for (int i=0;i<strs.length;i++) 
		{
			if (strs[i].equals(str)) 
			{
				b=true;
				return b;
			}
		}
		return b;
	}

	/**
	 * Filters by set only; groupName and picName have no effect on the result.
	 */
	private static boolean judgePic(String setName,String groupName,String picName)
	{
		boolean b=false;
		if (isContain(setNames,setName)) {b=true;}
		return b;
	}

	private static SavedFile getPicSavedFile(String parent,String child)
	{
		SavedFile savedFile      = null;
		try
		{
			savedFile=(SavedFile)FileAccess.SOCKET_OpenPicture(null,parent,child,PICSIGN, NODENAME,SocketConnectAddress.getEditFileAccessAddrPort()).
					get(1);
		}
		catch (Exception e)
		{
			System.out.println("分析文件失败 "  + parent+"  "+child);
		}
		return savedFile;
	}

	private static void enumerateAllPic()
	{
		Vector all=getAllPicNames();
		for (int i=0;i<all.size();i++)
		{
			Vector v=(Vector)all.get(i);
			String setName=v.get(0).toString();
			String groupName=v.get(1).toString();
			String picName=v.get(2).toString();
			toDo(setName,groupName,picName,i);
		}
		Collections.sort(notFoundList);
	}

	/**
	 * Writes the object to a temporary file named after the picture in the system working
	 * directory, then uploads it with its byte length. A "nopermission" reply is only reported and
	 * still returns true. The temporary file is removed after the upload call.
	 */
	private static boolean save(SavedFile sf, String tagName, String parent, String child)
	{
		String info=tagName+" "+parent+" "+child;
		try
		{
			File saveFile = new File(SystemConfig.getSystemWorkingDir(), child);
			FileOutputStream fout = new FileOutputStream(saveFile);
			ObjectOutputStream oout = new ObjectOutputStream(new BufferedOutputStream(fout));
			oout.writeObject(sf);
			oout.close();
			fout.close();
			int length = (int) saveFile.length();
			String re=FileAccess.SOCKET_saveNode(null, tagName, parent, child,NODENAME, PICSIGN, length, SocketConnectAddress.getEditFileAccessAddrPort());
			if (re.equals("nopermission"))
			{
				System.err.println("对不起，您没有保存本图的权限"+info);
			}
			saveFile.delete();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e);
			return false;
		}
	}

	/**
	 * line is a map value such as "c d y.epp": set, group, then file name. These replace the
	 * property's FileInfo.
	 */
	private static void replaceFlodKey(OpenPictureProperty property,String line)
	{
		StringTokenizer st=new StringTokenizer(line);
		String setName=st.nextToken();
		String groupName=st.nextToken();
		FileInfo fi=new FileInfo(st.nextToken());
		fi.setSetName(setName);
		fi.setSubSetName(groupName);
		property.setFileInfo(fi);
	}

	/**
	 * 热点打开的画面按"图集 子集 文件名"查替换表：有则换成新画面，无则记入日志。
	 */
	private static boolean replaceKeySet(FigPoke fp)
	{
		boolean b=false;
		Vector data=fp.getKeySetProperty().getKeySetData();
		for (int i=0;i<data.size();i++)
		{
			if (!(data.get(i) instanceof OpenPictureProperty)) continue;
			OpenPictureProperty property=(OpenPictureProperty)data.get(i);
			FileInfo fi=property.getFileInfo();
			// Properties without a file or a file type are neither replaced nor logged.
			if ((fi==null)||(fi.getFileType()==null)) continue;
			String key=format(fi.getFullSetName(),fi.getFileName());
			String value=(String)replaceHt.get(key);
			if (value!=null)
			{
				System.err.println(key+"=====>>>>>"+value);
				replaceFlodKey(property,value);
				b=true;
			}
			else if (!notFoundList.contains(key))
			{
				notFoundList.add(key);
			}
		}
		return b;
	}

	/**
	 * 顶层及 FigBay 内一层的热点。
	 */
	private static boolean replaceKeySet(SavedFile sf)
	{
		boolean b=false;
		for (int i=0;i<sf.getFigLays().size();i++)
		{
			FigLay figLay=sf.getFigLays().get(i);
			for (int j=0;j<figLay.getFlats().size();j++)
			{
				Flat flat=figLay.getFlats().get(j);
				for (int k=0;k<flat.getFigs().size();k++)
				{
					Fig f=flat.getFigs().get(k);
					if (f instanceof FigPoke)
					{
						if (replaceKeySet((FigPoke)f)) b=true;
					}
					else if (f instanceof FigBay)
					{
						ArrayList v=((FigBay)f).getBayFigs();
						for (int m=0;m< v.size();m++)
						{
							if ((v.get(m) instanceof FigPoke)&&replaceKeySet((FigPoke)v.get(m))) b=true;
						}
					}
				}
			}
		}
		return b;
	}

	private static boolean resetJDDZtablename(SavedFile sf)
	{
		boolean b=false;
		for (int i=0;i<sf.getFigLays().size();i++)
		{
			FigLay figLay=sf.getFigLays().get(i);
			for (int j=0;j<figLay.getFlats().size();j++)
			{
				Flat flat=figLay.getFlats().get(j);
				for (int k=0;k<flat.getFigs().size();k++)
				{
					Fig f=flat.getFigs().get(k);
					if (f instanceof FigPrimitive)
					{
						FigPrimitive fp=(FigPrimitive)f;
						if (fp.getFileInfo().endsWith("gdjddz.prim"))
						{
							if (! fp.get_tablename().equals("singterm"))
							{
								System.err.println(fp.get_tablename()+"=====>>>>>singterm  "+fp.getFileInfo());
								fp.set_tablename("singterm");
								b=true;
							}
						}
					}
					else if (f instanceof FigBay)
					{
						FigBay fb=(FigBay)f;
						ArrayList v=fb.getBayFigs();
						for (int m=0;m< v.size();m++)
						{
							Fig ff=(Fig)v.get(m);
							if (ff instanceof FigPrimitive)
							{
								FigPrimitive fp=(FigPrimitive)ff;
								if (fp.getFileInfo().endsWith("gdjddz.prim"))
								{
									if (! fp.get_tablename().equals("singterm"))
									{
										System.err.println(fp.get_tablename()+"=====>>>>>singterm  "+fp.getFileInfo());

										fp.set_tablename("singterm");
										b=true;
									}
								}
							}
						}
					}
				}
			}
		}
		return b;
	}


	/**
	 * Builds a Font from name, size and bold flag, then applies it to the textbox.
	 */
	private static void setFigTextFont(FigTextbox ft,String name,int size,boolean isBold)
	{
		int style=Font.PLAIN;
		if (isBold==true) style=Font.BOLD;
		Font f=new java.awt.Font(name,style,size);
		// A loaded textbox has no panel; setFont measures the text on one.
		ft.setOuterLink(new DrawPanel(null,PICSIGN));
		ft.setFont(f);
	}

	/**
	 * Sets bold 12pt Dialog on every textbox with identifier info, at top level and one level
	 * inside FigBay. It returns true whenever such a textbox exists, even if it already had this
	 * font, so those pictures are always saved again.
	 */
	private static boolean resetIIOTextFont(SavedFile sf)
	{
		boolean b=false;
		String fn="Dialog";
		int    fs=12;
		boolean isBold=true;
		for (int i=0;i<sf.getFigLays().size();i++)
		{
			FigLay figLay=sf.getFigLays().get(i);
			for (int j=0;j<figLay.getFlats().size();j++)
			{
				Flat flat=figLay.getFlats().get(j);
				for (int k=0;k<flat.getFigs().size();k++)
				{
					Fig f=flat.getFigs().get(k);
					if (f instanceof FigTextbox)
					{
						FigTextbox ft=(FigTextbox)f;
						if (ft.getIndentifierInfoObject()!=null)
						{
							setFigTextFont(ft,fn,fs,isBold);
							b=true;
						}
					}
					else if (f instanceof FigBay)
					{
						FigBay fb=(FigBay)f;
						ArrayList v=fb.getBayFigs();
						for (int m=0;m< v.size();m++)
						{
							Fig ff=(Fig)v.get(m);
							if (ff instanceof FigTextbox)
							{
								FigTextbox ft=(FigTextbox)ff;
								if (ft.getIndentifierInfoObject()!=null)
								{
									setFigTextFont(ft,fn,fs,isBold);
									b=true;
								}
							}
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * Writes the same voltage to both voltage fields and sets the voltage color to white.
	 */
	private static void setFigVol(int v,FigPrimitive f)
	{
		Color color = Color.WHITE;
		f.set__voltage(v);
		f.setPrimVoltage(v);
		f.setVoltageColor(color);
	}

	/**
	 * Sets every primitive whose table name is "un", at top level or one level inside a FigBay, to
	 * 35 with a white color. Each change is logged as record name and old voltage.
	 */
	private static boolean resetUNkV(SavedFile sf)
	{
		boolean b=false;
		for (int i=0;i<sf.getFigLays().size();i++)
		{
			FigLay figLay=sf.getFigLays().get(i);
			for (int j=0;j<figLay.getFlats().size();j++)
			{
				Flat flat=figLay.getFlats().get(j);
				for (int k=0;k<flat.getFigs().size();k++)
				{
					Fig f=flat.getFigs().get(k);
					if (f instanceof FigPrimitive)
					{
						FigPrimitive fp=(FigPrimitive)f;
						if ((fp.get_tablename()!=null)&&(fp.get_tablename().equals("un")))
						{
							System.err.println(fp.getRecordname()+"  "+fp.get__voltage() + "===========>"+35);
							setFigVol(35,fp);
							b=true;
						}
					}
					else if (f instanceof FigBay)
					{
						FigBay fb=(FigBay)f;
						ArrayList v=fb.getBayFigs();
						for (int m=0;m< v.size();m++)
						{
							Fig ff=(Fig)v.get(m);
							if (ff instanceof FigPrimitive)
							{
								FigPrimitive fp=(FigPrimitive)ff;
								if ((fp.get_tablename()!=null)&&(fp.get_tablename().equals("un")))
								{
									System.err.println(fp.getRecordname() + "  " + fp.get__voltage() + "===========>" + 35);
									setFigVol(35,fp);
									b=true;
								}
							}
						}
					}
				}
			}
		}
		return b;
	}


	/**
	 * idx is the picture's position in the full list of all sets; it is used only in log lines.
	 * The parent is "set group", joined by a space, as getPicSavedFile expects.
	 */
	private static void toDo(String setName,String groupName,String picName,int idx)
	{
		boolean b=judgePic(setName,groupName,picName);

		if (b==true)
		{
			System.out.println("("+idx+")===================正在打开文件 ->  "+setName+"  "+groupName+"  "+picName);
			SavedFile picSavedFile =getPicSavedFile(setName+" "+groupName,picName);
			if (picSavedFile!=null)
			{
				if (proccess(picSavedFile,format(setName,groupName,picName)))
				{
					save(picSavedFile,setName,groupName,picName);
					System.out.println("("+idx+")=======================================保存完毕    ->  "+setName+"  "+picName);
				}
				// Runs after each picture that opened, whether or not it was saved.
				sleep();
			}
		}
	}

	/**
	 * Every step is called before the test so none is skipped; combining the calls with ||
	 * would bypass the later ones once one changed.
	 */
	private static boolean proccess(SavedFile sf,String info)
	{
		boolean b=false;
		boolean b1=resetIIOTextFont(sf);
		boolean b2=resetUNkV(sf);
		boolean b3=replaceKeySet(sf);
		if ((b1==true)||(b2==true)||(b3==true))
		{
			b=true;
		}
		return b;
	}

	private static void saveLog()
	{
		try
		{
			File f=new File(replaceFilePath);
			File log=new File(f.getParent(),LOG);
			System.err.println("save log file <"+log.getAbsolutePath()+">");
			PrintStream out=new PrintStream(new FileOutputStream(log));
			for (int i=0;i<notFoundList.size();i++)
			{
				out.println(notFoundList.get(i));
			}
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public KeySetReplaceTool()
	{
	}

	/**
	 * setVisible blocks until the modal dialog is hidden, which happens only after a confirmed OK;
	 * Cancel exits inside the dialog. saveLog always runs here, and with the default of no
	 * configured path it fails and only prints a stack trace.
	 */
	public static void main(String[] args)
	{
		KeySetReplaceDialog kd=new KeySetReplaceDialog();
		kd.setVisible(true);
		if (kd.getFilePath()!=null&&kd.getSetName()!=null)
		{
			replaceFilePath=kd.getFilePath();
			// A single name, so judgePic accepts only pictures from the chosen set.
			setNames=new String[]{kd.getSetName()};
			initReplaceHt();
			enumerateAllPic();

		}
		else
		{
			System.err.println("配置信息获取失败！");
		}
		System.err.println("程序执行完毕");
		saveLog();
		System.exit(0);
	}

}
