package syrilia.tools;

import agency.FileAccess;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.dynamic.ConditionAttribute;
import syrilia.dynamic.ConditionColorAttribute;
import syrilia.dynamic.ConditionalTest;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.LogicSymbol;
import syrilia.fig.Fig;
import syrilia.primitive.SavedFile;

import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * 图元升级工具，这个工具是为了为动画图元增加特殊的“状态判据”之用的。
 * 如果再有别的什么升级，就把这个工具再利用起来吧。
 *
 */
public class PrimUpgradeTool
{

    /**
     * This tag is passed with every service call, where the picture tool passes "dis".
     */
    private final static String PRIMSIGN = "ele";
    private final static String ROOTNODE = "root";
    private final static String NODENAME = System.getProperty("user.name");
    private final static long sleepTime = 500L;
    private final static String FIELDNAME_AMBIG = "topflags$AMBIG";
    private final static String FIELDNAME_UNKNOWN = "topflags$UNKNOWN";
    /**
     * Used instead of FIELDNAME_UNKNOWN only when the record's table is "xfmr".
     */
    private final static String FIELDNAME_UNKNOWN_XFMR = "topflags$UKNOWN";
    private final static Color STATUS_COLOR_AMBIG = Color.RED;
    private final static Color STATUS_COLOR_UNKNOWN = Color.yellow;
    /**
     * Type code passed both to the new field linkages and to each conditional test.
     */
    private final static byte TYPE_INT = 0;
    /**
     * Table names are matched exactly and case-sensitively, so "xfmr" qualifies and "XFMR" does
     * not.
     */
    private static String[] tableNames = {"xfmr", "un", "cp", "ld", "bus", "ln", "cb"};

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
            parent.add(FileAccess.SOCKET_OpenSet(null, v.get(i).toString(),
                    PRIMSIGN, NODENAME, SocketConnectAddress.getEditFileAccessAddrPort()));
        }
        return parent;
    }

    private static Vector getAllPrimNames()
    {
        Vector v = new Vector();
        DefaultMutableTreeNode parent = openSetAll();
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

    private static void enumerateAllPrim()
    {
        Vector vs = new Vector();
        Vector allpicname = getAllPrimNames();
        for (int i = 0; i < allpicname.size(); i++)
        {
            // Each item has its own catch, so an element that fails to load or update is printed
            // and the loop moves on to the next one.
            try
            {
                Vector vv = (Vector) allpicname.get(i);
                toDo(vv.get(0).toString(), vv.get(1).toString(), vv.get(2).toString(), i);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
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

    private static SavedFile getPicSavedFile(String comeFrom, String picName)
    {
        SavedFile sf = null;
        try
        {
            // Element 1 of the returned Vector is cast to the syrilia.primitive SavedFile type;
            // any failure yields null.
            sf = (SavedFile) FileAccess.SOCKET_OpenPicture(null,
                    comeFrom, picName, PRIMSIGN, NODENAME, SocketConnectAddress.getEditFileAccessAddrPort()).get(1);
            System.out.println("正在分析文件 " + comeFrom + "  " + picName);
        } catch (Exception e)
        {
            System.out.println("分析文件失败 " + comeFrom + "  " + picName);
        }
        return sf;
    }

    /**
     * Uses an exact match, as the picture tool does. A null s never matches. An
     * empty list would match everything, but tableNames is never empty.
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

    private static boolean judgeTableName(String s)
    {
        boolean b = false;
        if (isContain(tableNames, s))
        {
            b = true;
        }
        return b;
    }

    private static boolean judgeTableName(Vector v)
    {
        boolean b = false;
        for (int i = 0; i < v.size(); i++)
        {
            String s = v.get(i).toString();
            if (judgeTableName(s))
            {
                b = true;
                break;
            }
        }
        return b;
    }

    private static boolean save(SavedFile object, String setName, String groupName, String picName)
    {
        String obtainfilename = setName + " " + groupName + " " + picName;
        try
        {
            int size;
            // Same upload as in the picture tool: serialize to a temp file named after the
            // element, send its length as the size, then delete the file. A "nopermission" reply
            // is only printed.
            File tempfile = new File(SystemConfig.getSystemWorkingDir(), picName);
            FileOutputStream fileoutputstream = new FileOutputStream(tempfile);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(new BufferedOutputStream(fileoutputstream));
            objectoutputstream.writeObject(object);
            objectoutputstream.close();
            fileoutputstream.close();
            size = (int) tempfile.length();
            String save_mess = FileAccess.SOCKET_saveNode(null, setName, groupName, picName, NODENAME, PRIMSIGN, size, SocketConnectAddress.getEditFileAccessAddrPort());
            if (save_mess.equals("nopermission"))
            {
                System.err.println("对不起，您没有保存本图的权限" + obtainfilename);
            }
            tempfile.delete();
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e);
            return false;
        }

    }

    private static void addNewDBFieldLinkage(String fieldName, byte fieldtype, DBRecordlinkage recordlinkage)
    {
        // The new field is appended to the record's existing field list, and nothing checks for
        // fields added by an earlier run, so a second run adds a second copy of each.
        recordlinkage.getDbFieldLinkage().add(createNewDBFieldLinkage(fieldName, fieldtype));
    }

    private static DBfieldlinkage createNewDBFieldLinkage(String fieldName, byte fieldtype)
    {
        DBfieldlinkage dbFieldLinkage = new DBfieldlinkage();
        dbFieldLinkage.setFieldName(fieldName);
        dbFieldLinkage.setFieldType(fieldtype);
        return dbFieldLinkage;
    }

    private static ConditionAttribute createNewConditionAttribute(Color cc)
    {
        // Only the line colour is set on the attribute.
        ConditionColorAttribute colorattr = new ConditionColorAttribute();
        colorattr.setLineColor(cc);
        return colorattr;
    }

    private static ConditionalTest createNewConditionalTest(String fieldname)
    {
        ConditionalTest conditiontest = new ConditionalTest();
        // The test reads IF fieldname EQUAL "1", with the value typed as TYPE_INT; the null and
        // byte arguments are passed as they stand.
        conditiontest.set(LogicSymbol.get("IF"), fieldname, null, TYPE_INT, LogicSymbol.get("EQUAL"),
                (byte) 5, "1");
        return conditiontest;
    }

    private static DynamicConditionalAttribute createNewConditionAtrribute(Color cc, String fieldname)
    {
        // The condition holds a single test, with the colour attribute set as its is-true
        // attribute.
        DynamicConditionalAttribute dynamic = new DynamicConditionalAttribute((byte) 3);
        dynamic.setIsTrueConditionAttribute(createNewConditionAttribute(cc));
        Vector v = new Vector();
        v.add(createNewConditionalTest(fieldname));
        dynamic.setConditionTest(v);
        return dynamic;
    }

    private static void addToFigElement(FigElement fe, Color cc, String fieldname, Fig f, SavedFile sf)
    {
        if (fe != null)
        {
            // A fig that already has an element gets the new condition inserted in front of that
            // element's existing parts.
            fe.getElementPart().add(0, createNewConditionAtrribute(cc, fieldname));
        } else
        {
            // A fig with no element gets a new FigElement carrying its id, with the new condition
            // as its only part, appended through sf.getFigElements().
            FigElement newfe = new FigElement(f.getId());
            Vector v = new Vector();
            v.add(createNewConditionAtrribute(cc, fieldname));
            newfe.setElementPart(v);
            sf.getFigElements().add(newfe);
        }

    }

    private static FigElement getFigElement(Fig f, ArrayList elements)
    {
        FigElement result = null;
        for (int i = 0; i < elements.size(); i++)
        {
            FigElement fe = (FigElement) elements.get(i);
            // The first element whose id equals the fig's id is used; null means the fig has no
            // element yet.
            if (fe.getId() == f.getId())
            {
                result = fe;
                break;
            }
        }
        return result;
    }

    private static void addToAllFigs(ArrayList figs, SavedFile sf, Color cc, String fieldname)
    {
        for (int j = 0; j < figs.size(); j++)
        {
            Fig f = (Fig) figs.get(j);
            // getFigElement is called afresh for each fig and each field, after any additions made
            // by the earlier calls.
            addToFigElement(getFigElement(f, sf.getFigElements()), cc, fieldname, f, sf);
        }

    }

    private static void toDo(String currentSetName, String groupName, String picName, int i)
    {
        // A failed load leaves sf null, and the exception raised by the next line is caught by the
        // per-item catch in enumerateAllPrim.
        SavedFile sf = getPicSavedFile(currentSetName + " " + groupName, picName);
        String kkkk = null;
        DBRecordlinkage dbrecordLinkage = null;
        if (sf.getDblinkage() != null)
        {
            Vector v = sf.getDblinkage().get_DBRecordlinkageList();
            // Elements with no record list, an empty list or more than one record are left alone,
            // because kkkk stays null.
            if (v != null && v.size() == 1)
            {
                dbrecordLinkage = (DBRecordlinkage) v.get(0);
                kkkk = dbrecordLinkage.getTableName();
            }
        }

        // A null kkkk fails judgeTableName, because no table name equals null.
        if (judgeTableName(kkkk) && dbrecordLinkage != null)
        {
            System.err.println(i + "  处理 " + currentSetName + "  " + groupName + "   " + picName);
            // AMBIG is added first and UNKNOWN second. Where a fig already had an element, both
            // are inserted at index 0, so the UNKNOWN condition ends up ahead of the AMBIG one.
            if (kkkk.equals("xfmr"))
            {
                addNewDBFieldLinkage(FIELDNAME_AMBIG, TYPE_INT, dbrecordLinkage);
                addNewDBFieldLinkage(FIELDNAME_UNKNOWN_XFMR, TYPE_INT, dbrecordLinkage);
                addToAllFigs(sf.getFigs(), sf, STATUS_COLOR_AMBIG, FIELDNAME_AMBIG);
                addToAllFigs(sf.getFigs(), sf, STATUS_COLOR_UNKNOWN, FIELDNAME_UNKNOWN_XFMR);
            } else
            {
                addNewDBFieldLinkage(FIELDNAME_AMBIG, TYPE_INT, dbrecordLinkage);
                addNewDBFieldLinkage(FIELDNAME_UNKNOWN, TYPE_INT, dbrecordLinkage);
                addToAllFigs(sf.getFigs(), sf, STATUS_COLOR_AMBIG, FIELDNAME_AMBIG);
                addToAllFigs(sf.getFigs(), sf, STATUS_COLOR_UNKNOWN, FIELDNAME_UNKNOWN);
            }
            // Only processed elements are saved, and the save result is not checked.
            save(sf, currentSetName, groupName, picName);
        }
    }

    public static void main(String[] args)
    {
        // Every set is processed; no arguments are read and no set filter is applied.
        enumerateAllPrim();
        System.err.println("程序执行完毕");
        System.exit(0);
    }
}
