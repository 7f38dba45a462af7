package syrilia.tools;

import agency.FileAccess;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;

import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * 图形升级小工具，这个工具是为了修改图形的缩放倍率之用。
 * 如果再有别的什么升级，就把这个工具再利用起来吧。
 */
public class PicUpgradeTool
{

    private final static String PICSIGN = "dis";
    private final static String ROOTNODE = "root";
    private final static String NODENAME = System.getProperty("user.name");
    private final static long sleepTime = 500L;
    /**
     * Stays empty until main replaces it with the command-line arguments; an empty array lets
     * every set through.
     */
    private static String[] setNames = {};

    private static Vector getAllSetName()
    {
        return FileAccess.SOCKET_DisplayAllSet(null, "picture", SocketConnectAddress.getEditFileAccessAddrPort());
    }

    private static DefaultMutableTreeNode openSetAll()
    {
        Vector v = getAllSetName();
        DefaultMutableTreeNode parent = new DefaultMutableTreeNode(ROOTNODE);
        for (int i = 0; i < v.size(); i++)
        {
            // Each set is opened as its own subtree and added under one synthetic root, so the
            // root holds one child node per set.
            parent.add(FileAccess.SOCKET_OpenSet(null, v.get(i).toString(),
                    PICSIGN, NODENAME, SocketConnectAddress.getEditFileAccessAddrPort()));
        }
        return parent;
    }

    private static Vector getAllPicNames()
    {
        Vector v = new Vector();
        DefaultMutableTreeNode parent = openSetAll();
        // Only nodes exactly three levels below the root become entries; shallower leaves add
        // nothing, and deeper nodes are not visited. Each triple holds the toString of the set,
        // group and picture nodes.
        Enumeration e = parent.children();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode child1 = (DefaultMutableTreeNode) e.nextElement();
            Enumeration ee = child1.children();
            while (ee.hasMoreElements())
            {
                DefaultMutableTreeNode child2 = (DefaultMutableTreeNode) ee.nextElement();
                Enumeration eee = child2.children();
                while (eee.hasMoreElements())
                {
                    DefaultMutableTreeNode child3 = (DefaultMutableTreeNode) eee.nextElement();
                    Vector vv = new Vector();
                    vv.add(child1.toString());
                    vv.add(child2.toString());
                    vv.add(child3.toString());
                    v.add(vv);
                }
            }
        }
        return v;
    }

    private static void sleep()
    {
        try
        {
            Thread.currentThread().sleep(sleepTime);
        } catch (Exception e)
        {
        }
    }

    /**
     * A null or empty list matches everything, so running with no arguments processes every set.
     * Otherwise an argument matches when it equals the set name: argument "abc" matches only
     * set "abc".
     */
    private static boolean isContain(String[] ss, String s)
    {
        boolean b = false;
        if (ss == null || ss.length == 0)
        {
            b = true;
        } else
        {
            for (int i = 0; i < ss.length; i++)
            {
                if (ss[i].equals(s))
                {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    private static boolean judgePic(String currentSetName, String groupName, String picName)
    {
        boolean b = false;
        // Only the set name is tested, so groupName and picName never affect the choice.
        if (isContain(setNames, currentSetName))
        {
            b = true;
        }
        return b;
    }

    private static SavedFile getPicSavedFile(String comeFrom, String picName)
    {
        SavedFile sf = null;
        try
        {
            // The picture object is element 1 of the returned Vector. Any exception, including a
            // failed cast, is caught, so the caller gets null and skips the picture.
            sf = (SavedFile) FileAccess.SOCKET_OpenPicture(null,
                    comeFrom, picName, PICSIGN, NODENAME, SocketConnectAddress.getEditFileAccessAddrPort()).get(1);
            System.out.println("正在分析文件 " + comeFrom + "  " + picName);
        } catch (Exception e)
        {
            System.out.println("分析文件失败 " + comeFrom + "  " + picName);
        }
        return sf;
    }

    private static void enumerateAllPic()
    {
        Vector vs = new Vector();
        Vector allpicname = getAllPicNames();
        for (int i = 0; i < allpicname.size(); i++)
        {
            Vector vv = (Vector) allpicname.get(i);
            // The index i is used only to number the log lines.
            toDo(vv.get(0).toString(), vv.get(1).toString(), vv.get(2).toString(), i);

        }

    }

    private static void toDo(String currentSetName, String groupName, String picName, int i)
    {
        if (judgePic(currentSetName, groupName, picName))
        {
            System.out.println("(" + i + ")===================正在打开文件 ->  " + currentSetName + "  " + picName);

            // The set and group are joined with one space to form the location passed to the
            // service.
            SavedFile sf = getPicSavedFile(currentSetName + " " + groupName, picName);
            // 打开失败的图形跳过
            if (sf == null)
            {
                return;
            }
            ArrayList list = sf.getFigLays();
            changeZoomScale(list);

            save(sf, currentSetName, groupName, picName);

            System.out.println("(" + i + ")=======================================保存完毕    ->  " + currentSetName + "  " + picName);
            // The pause follows only a saved picture; filtered or failed ones go on at once.
            sleep();
        }
    }

    /**
     * 只有一个图层时，将缩放倍率设为 :
     *    maxZoomScale = 16     minZoomScale = 0.1
     */
    private static void changeZoomScale(ArrayList l)
    {
        // Pictures with zero layers or with two or more keep their zoom range; for the one-layer
        // case, the loop below runs exactly once.
        if (l.size() == 1)
        {
            for (int i = 0; i < l.size(); i++)
            {
                FigLay layout = (FigLay) l.get(i);
                layout.setMaxZoomScale(16.0f);
                layout.setMinZoomScale(0.1f);
            }
        }
    }

    public static void main(String[] args)
    {
        setNames = args;
        enumerateAllPic();
        System.err.println("程序执行完毕");
        // System.exit ends the JVM at once, with status 0 whether or not any picture failed.
        System.exit(0);
    }

    private static boolean save(SavedFile object, String setName, String groupName, String picName)
    {
        String obtainfilename = setName + " " + groupName + " " + picName;
        try
        {
            int size;
            // The object is serialized to a temp file named after the picture in the working
            // directory, and its byte length, cast to int, is sent as the size.
            File tempfile = new File(SystemConfig.getSystemWorkingDir(), picName);
            FileOutputStream fileoutputstream = new FileOutputStream(tempfile);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(new BufferedOutputStream(fileoutputstream));
            objectoutputstream.writeObject(object);
            objectoutputstream.close();
            fileoutputstream.close();
            size = (int) tempfile.length();
            String save_mess = FileAccess.SOCKET_saveNode(null, setName, groupName, picName, NODENAME, PICSIGN, size, SocketConnectAddress.getEditFileAccessAddrPort());
            if (save_mess.equals("nopermission"))
            {
                System.err.println("对不起，您没有保存本图的权限" + obtainfilename);

            }
            tempfile.delete();
            return true;
        } catch (Exception e)
        {
            // On any exception the temp file is left in place and false is returned.
            e.printStackTrace();
            System.out.println(e);
            return false;
        }

    }
}
