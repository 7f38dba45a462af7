/*
 * Shows a full-screen dialog of station buttons, built from a properties file in the system
 * working directory, where each button opens that station's picture file. createContent1Panel
 * reads the nested type, voltage and station keys into parallel vectors. It then builds one titled
 * group panel per voltage level and lays out that group's buttons in a column count chosen by type
 * and voltage name. The 变电站 110 group goes to the second tab and every other group to the first.
 * showDialog keeps one dialog per focused BaseFrame and reuses it, since a station click only
 * hides it.
 */
package syrilia.browser.ui;

import agency.util.SortChineseStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

import support.SystemConfig;

public class StationIndexFrame
    extends JDialog
{
    /**
     * Resolved against SystemConfig's working directory by loadProperties.
     */
    private final static String ProFilename = "StationIndex.properties";
    private BrowserBaseFrame baseFrame = null;
    private JTabbedPane tabbedPane = null;

    /**
     * Any exception while building, such as a missing or non-numeric property value, is printed
     * and leaves the dialog with whatever was added before it.
     */
    public StationIndexFrame(BaseFrame baseFrame)
    {
        super(baseFrame, "厂站一览表");
        this.baseFrame = baseFrame;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        // Closing the window disposes the dialog, while station buttons only hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JLabel titleLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        titleLabel.setFont(titleLabel.getFont().deriveFont(36.0f));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("厂站一览表");

        //产生显示面板
        ArrayList panelList = createContent1Panel(ProFilename, baseFrame,
            StationIndexFrame.this);
        JPanel panel = (JPanel) panelList.get(0);
        JPanel panel110 = (JPanel) panelList.get(1);

        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        container.add(titleLabel, BorderLayout.NORTH);
        container.add(tabbedPane, BorderLayout.CENTER);

        // The tab order matters: showPanel1 selects index 0 and showPanel2 selects index 1.
        tabbedPane.addTab("电厂及220kv厂站", null, panel);
        tabbedPane.addTab("110kv厂站", null, panel110);

        // Putting the tabbed pane into a scroll pane takes it out of the container, so the scroll
        // pane takes its place in the center region.
        container.add(new JScrollPane(tabbedPane));
    }

    /**
     * Returns a two-element list: the first-tab panel, then the 110 kv panel. It reads the keys
     * type_num, typeN, typeN_kv_num, typeN_kvK, typeN_kvK_st_num, typeN_kvK_stS and
     * typeN_kvK_filenameS, with N, K and S counted from 1. A missing count key makes
     * Integer.parseInt throw.
     */
    private static ArrayList createContent1Panel(String
        proFilename, BrowserBaseFrame baseFrame, final
        JDialog parent)
    {
        ArrayList tempList = new ArrayList();
        /* 两个界面组件 */
        JPanel panel = new JPanel();
        JPanel panel110 = new JPanel();

        JButton button = null;
        Hashtable tempHT = new Hashtable();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        GridBagLayout gridBagLayout = new GridBagLayout();
        //每行可容纳的按钮数目
        int rowNum = 10;

        // vector holds the ordered names of the group being laid out; kvNumVector holds each
        // type's voltage names; vectorOfStName and vectorOfFileName are nested type, voltage,
        // station lists with matching indices.
        Vector vector = new Vector();
        Vector kvNumVector = new Vector();
        Vector vectorOfStNum = new Vector();
        Vector vectorOfStName = new Vector();
        Vector vectorOfFileName = new Vector();
        int typeNum = 0;

        int totalIndex = 0;

        // Text colour for stations whose name ends with ")".
        Color stationColor = new Color(197, 46, 53);

        Properties property = loadProperties(proFilename);
        typeNum = Integer.parseInt(property.getProperty("type_num"));
        String[] typeName = new String[typeNum];
        int[] typeOfKV = new int[typeNum];
        int totalOfStNum = 0;
        for (int type = 0; type < typeNum; type++)
        {
            typeName[type] = property.getProperty("type" + (type + 1));
            typeOfKV[type] = Integer.parseInt(property.getProperty("type" +
                (type + 1) + "_kv_num"));
            int[] kvNum = new int[typeOfKV[type]];
            Vector kvNameVector = new Vector();
            Vector kvStNameVector = new Vector();
            Vector kvFileNameVector = new Vector();
            for (int kv = 0; kv < typeOfKV[type]; kv++)
            {
                kvNameVector.add(property.getProperty("type" + (type + 1) + "_kv" +
                    (kv + 1)));
                kvNum[kv] = Integer.parseInt(property.getProperty("type" +
                    (type + 1) + "_kv" + (kv + 1) + "_st_num"));
                vectorOfStNum.add(new Integer(property.getProperty("type" +
                    (type + 1) + "_kv" + (kv + 1) + "_st_num")));
                // The running sum sizes the flat button and file-name arrays shared by every
                // group.
                totalOfStNum += kvNum[kv];

                Vector stNameVector = new Vector();
                Vector stFileNameVector = new Vector();

                for (int st = 0; st < kvNum[kv]; st++)
                {
                    stNameVector.add(property.getProperty("type" + (type + 1) +
                        "_kv" + (kv + 1) + "_st" + (st + 1)));
                    stFileNameVector.add(property.getProperty("type" + (type + 1) +
                        "_kv" + (kv + 1) + "_filename" + (st + 1)));
                }

                kvStNameVector.add(stNameVector);
                kvFileNameVector.add(stFileNameVector);
            }
            vectorOfStName.add(kvStNameVector);
            vectorOfFileName.add(kvFileNameVector);
            kvNumVector.add(kvNameVector);
        }

        // Buttons of all groups share one array; totalIndex is the next free slot, and each
        // group's buttons form one contiguous run.
        JButton[] jButton = new JButton[totalOfStNum];
        String[] allFileNameVector = new String[totalOfStNum];

        GridBagLayout gridBagLayout2 = new GridBagLayout();
        panel.setLayout(gridBagLayout2);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        // Every group panel gets gridy 0 and the default relative gridx. On the first tab they
        // therefore sit side by side in one row, anchored top-left, with 50 px vertical and 10 px
        // horizontal margins.
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(50, 10, 50, 10);
        for (int type = 0; type < typeNum; type++)
        {
            int kvNum = ( (Vector) vectorOfStName.get(type)).size();
            int fileNum = ( (Vector) vectorOfFileName.get(type)).size();
            String titleName = typeName[type];
            JPanel[] jtbp = new JPanel[kvNum];
            for (int kv = 0; kv < kvNum; kv++)
            {
                Vector stNameVector = (Vector) ( (Vector) vectorOfStName.get(type)).
                    get(kv);
                Vector stFileNameVector = (Vector) ( (Vector) vectorOfFileName.get(
                    type)).get(kv);
                String kvName = ( (Vector) kvNumVector.get(type)).get(kv).toString();

                for (int st = 0; st < stNameVector.size(); st++)
                {
                    // The map from station name to file name is shared across groups, and each
                    // group is looked up right after its own entries are put. A name repeated
                    // within one group gets the file of its last entry for every copy.
                    tempHT.put(stNameVector.get(st).toString(), stFileNameVector.get(st).
                        toString());
                }

                // Buttons follow the order of the list that SortChineseStr returns, not the
                // property order, so each file name is found again through tempHT.
                vector = SortChineseStr.getInstance().getComparedChineseString(
                    stNameVector);
                int total = vector.size();
                jtbp[kv] = new JPanel();
                // The panel for the second tab keeps the default FlowLayout, which ignores the
                // BorderLayout constraint.
                if (titleName.equals("变电站") && kvName.equals("110"))
                    panel110.add(jtbp[kv], BorderLayout.CENTER);
                else
                {
                    // Integer division, so Math.round has no effect; for 23 stations gridheight is
                    // 2 + 1 = 3.
                    int gridheight = Math.round(total / rowNum) +
                        1;
                    gridBagConstraints2.gridheight = gridheight;
                    gridBagLayout2.setConstraints(jtbp[kv], gridBagConstraints2);
                    panel.add(jtbp[kv]);
                    JPanel tempPanel = jtbp[kv];
                    tempPanel.add(Box.createGlue());
                }

                // Power-plant groups are titled by type alone, and other groups as type_voltage
                // kv, for example 变电站_220kv.
                if (titleName.equals("电厂"))
                    jtbp[kv].setBorder(new TitledBorder(titleName));
                else
                    jtbp[kv].setBorder(new TitledBorder(titleName + "_" + kvName + "kv"));
                GridBagLayout gridBagLayout3 = new GridBagLayout();
                jtbp[kv].setLayout(gridBagLayout3);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.fill = GridBagConstraints.BOTH;
                gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
                // temp marks this group's first slot in jButton; after the loop below, totalIndex
                // - 1 is its last slot.
                int temp = totalIndex;
                for (int j = 0; j < total; j++)
                {
                    jButton[totalIndex] = new JButton(vector.get(j).toString());
                    jButton[totalIndex].setSize(80, 30);
                    if (vector.get(j).toString().endsWith(")"))
                    {
                        jButton[totalIndex].setForeground(stationColor);
                    }
                    allFileNameVector[totalIndex] = tempHT.get(vector.get(j)).
                        toString();
                    // The component name carries the picture file name, which the click handler
                    // reads back.
                    jButton[totalIndex].setName(allFileNameVector[totalIndex]);
                    jButton[totalIndex].addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // With a base frame, the picture opens in that frame's browser, and a
                            // failure only prints a message. Without one, the manager opens a new
                            // base frame for the file. Either way the dialog is hidden, not
                            // disposed, so showDialog can show it again.
                            JButton button = (JButton) e.getSource();
                            FileInfo fileInfo = new FileInfo(button.
                                getName());
                            if (baseFrame != null)
                            {
                                try
                                {
                                    baseFrame.getBrowser().openPicture(
                                        fileInfo);
                                }
                                catch (Exception ex)
                                {
                                    System.out.println("画面文件不存在！");
                                }
                            }
                            else
                            {
                                BrowserBaseFrameManager.getInstance().
                                    createNewBaseFrame(null,
                                    fileInfo);
                            }
                            parent.setVisible(false);
                        }

                    });
                    totalIndex += 1;
                }

                // Each branch below fills a fixed number of columns m (gridx) with ceil(total /
                // columns) rows n (gridy), going down one column before the next, and stops
                // placing once temp + i passes the group's last slot. For 110 kv with 23 stations,
                // that gives 10 columns of 3 rows: columns 0 to 6 are full, column 7 holds buttons
                // 21 and 22, and columns 8 and 9 stay empty.
                int i = 0;
                if (titleName.equals("变电站") && kvName.equals("110"))
                {
                    int row = 0;
                    int col = 0;
                    if ( (total % rowNum != 0))
                    {
                        col = (total / rowNum) + 1;
                    }
                    else
                        col = total / rowNum;

                    row = rowNum;
                    System.out.println("total=" + total + " rowNum=" + col +
                        " colNum=" + row);
                    for (int m = 0; m < row; m++)
                    {
                        for (int n = 0; n < col; n++)
                        {
                            gridBagConstraints3.gridy = n; //这个表示是第几行
                            gridBagConstraints3.gridx = m; //这个表示是第几列
                            if (temp + i > (totalIndex - 1))
                                break;

                            gridBagLayout3.setConstraints(jButton[temp + i],
                                gridBagConstraints3);
                            jtbp[kv].add(jButton[temp + i]);
                            i++;
                        }
                    }
                }
                else if (titleName.equals("电厂"))
                {
                    // Power plants are laid out in 2 columns, with 10 px extra height per button.
                    int row = 0;
                    int col = 0;
                    if ( (total % 2 != 0))
                    {
                        col = (total / 2) + 1;
                    }
                    else
                        col = total / 2;

                    row = 2;
                    for (int m = 0; m < row; m++)
                    {
                        for (int n = 0; n < col; n++)
                        {
                            gridBagConstraints3.gridy = n; //这个表示是第几行
                            gridBagConstraints3.gridx = m; //这个表示是第几列
                            gridBagConstraints3.ipady = 10;
                            if (temp + i > (totalIndex - 1))
                                break;
                            gridBagLayout3.setConstraints(jButton[temp + i],
                                gridBagConstraints3);
                            jtbp[kv].add(jButton[temp + i]);
                            i++;
                        }
                    }
                }
                else if (titleName.equals("变电站") && kvName.equals("500"))
                {
                    // 500 kv groups form one column with total rows; total % 1 is always 0, so col
                    // equals total. Each button gets 20 px extra width and 10 px extra height.
                    int row = 0;
                    int col = 0;
                    if ( (total % 1 != 0))
                    {
                        col = (total / 1) + 1;
                    }
                    else
                        col = total / 1;

                    row = 1;
                    for (int m = 0; m < row; m++)
                    {
                        for (int n = 0; n < col; n++)
                        {
                            gridBagConstraints3.gridy = n; //这个表示是第几行
                            gridBagConstraints3.gridx = m; //这个表示是第几列
                            gridBagConstraints3.ipadx = 20;
                            gridBagConstraints3.ipady = 10;
                            if (temp + i > (totalIndex - 1))
                                break;
                            gridBagLayout3.setConstraints(jButton[temp + i],
                                gridBagConstraints3);
                            jtbp[kv].add(jButton[temp + i]);
                            i++;
                        }
                    }
                }
                else if (titleName.equals("变电站") && kvName.equals("220"))
                {
                    // 220 kv groups are laid out in 4 columns, with 10 px extra height per button.
                    int row = 0;
                    int col = 0;
                    if ( (total % 4 != 0))
                    {
                        col = (total / 4) + 1;
                    }
                    else
                        col = total / 4;

                    row = 4;
                    System.out.println("total=" + total + " rowNum=" + col +
                        " colNum=" + row);
                    for (int m = 0; m < row; m++)
                    {
                        for (int n = 0; n < col; n++)
                        {
                            gridBagConstraints3.gridy = n; //这个表示是第几行
                            gridBagConstraints3.gridx = m; //这个表示是第几列

                            gridBagConstraints3.ipady = 10;

                            if (temp + i > (totalIndex - 1))
                                break;

                            gridBagLayout3.setConstraints(jButton[temp + i],
                                gridBagConstraints3);
                            jtbp[kv].add(jButton[temp + i]);
                            i++;
                        }
                    }
                }
            }
        }

        tempList.add(panel);
        tempList.add(panel110);

        return tempList;
    }

    /**
     * On any load failure it prints the path and returns empty properties, so the first parseInt
     * in createContent1Panel then throws.
     */
    private static Properties loadProperties(String filename)
    {
        java.util.Properties p = new java.util.Properties();

        File fileProperty = new File(SystemConfig.getSystemWorkingDir(),
            filename);
        try
        {
            p.load(new FileInputStream(fileProperty));
        }
        catch (Exception e)
        {
            System.err.println("load property file <" + fileProperty.getPath() +
                "> failed!");
        }
        return p;
    }

    /**
     * Returns the first frame in the list that is a focused BaseFrame, or null when none is
     * focused.
     */
    private static BaseFrame getOwnerBaseFrame()
    {
        BaseFrame owner = null;
        Frame[] frames = JFrame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            Frame frame = frames[i];
            if (frame instanceof BaseFrame && frame.isFocused())
            {
                owner = (BaseFrame) frame;
                break;
            }
        }
        return owner;
    }

    /**
     * The dialog is created on first use for each owner, stored on that owner and sized to the
     * full screen. It is then shown with the requested tab selected.
     */
    private static void showDialog(int selectedTab)
    {
        BaseFrame owner = getOwnerBaseFrame();
        if (owner.getStationIndexFrame() == null)
        {
            owner.setStationIndexFrame(new StationIndexFrame(owner));
            owner.getStationIndexFrame().setSize(Toolkit.getDefaultToolkit().getScreenSize());
        }
        owner.getStationIndexFrame().setVisible(true);
        owner.getStationIndexFrame().tabbedPane.setSelectedIndex(selectedTab);
    }

    public static void showPanel1()
    {
        main(new String[]
             {"0"});
    }

    public static void showPanel2()
    {
        main(new String[]
             {"1"});
    }

    /**
     * args[0] gives the tab index, and null args select tab 0.
     */
    public static void main(String[] args)
    {
        int selectedTab = 0;
        if (args != null)
        {
            selectedTab = Integer.parseInt(args[0]);
        }
        showDialog(selectedTab);
    }
}
