/*
 * Lists pushed accident screens in a small table window and opens the chosen screen on
 * double-click. One shared instance is created lazily, and jbInit builds the table from the data
 * vector with the four columns from colums(), then places the window near the top-right of the
 * screen. A double-click reads the screen name and st name from the selected row. It opens a
 * centred frame only while PictureBrowser's open-window count allows it. The clear button and
 * setTableData swap in a new model rather than editing rows.
 */
package syrilia.pushtable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import syrilia.PictureBrowser;
import syrilia.StartApplication;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;
import syrilia.util.UnEditTableModel;

/**
 *
 * 事故推画面列表
 *
 */
public class PushTableFrame extends JFrame {

    JScrollPane jScrollPane1 = new JScrollPane();
    JTable pushTable;
    /**
     * Row vector handed to the table model; the clear button replaces it with a new one rather
     * than emptying it.
     */
    Vector data;
    UnEditTableModel model;
    private JPanel jPanel1 = new JPanel();
    private JButton clearButton = new JButton();
    /** 所有浏览器共用的推画面列表 */
    private static PushTableFrame sharedInstance = null;
    /** 绑定的浏览器窗口 */
    private BrowserBaseFrame browserBaseFrame = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still yield one instance, built with
     * an empty row vector.
     */
    public static synchronized PushTableFrame getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PushTableFrame();
        }
        return sharedInstance;
    }

    public void setBrowserBaseFrame(BrowserBaseFrame browserBaseFrame) {
        this.browserBaseFrame = browserBaseFrame;
    }

    /**
     * The given vector is used as the row data as is. An exception from jbInit is only printed,
     * leaving the frame partly built.
     */
    public PushTableFrame(Vector data) {
        this.data = data;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PushTableFrame() {
        this.data = new Vector();
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Vector colums() {
        Vector columnNames = new Vector();
        columnNames.add("序号");
        columnNames.add("日期");
        columnNames.add("画面名称");
        columnNames.add("st名称");
        return columnNames;
    }

    private void jbInit() throws Exception {
        setTitle("事故推画面列表");
        model = new UnEditTableModel(data, colums());
        pushTable = new JTable(model);
        // With auto-resize off each column keeps its own width, so a wide table scrolls sideways
        // in the scroll pane instead of squeezing columns.
        pushTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pushTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pushTable_mousePressed(e);
            }
        });

        clearButton.setText("清除");
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearButton_actionPerformed(e);
            }
        });

        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(clearButton, null);
        jScrollPane1.getViewport().add(pushTable, null);
        int screenWidth = StartApplication.getCurrentScreenSize().width;
        int screenHeight = StartApplication.getCurrentScreenSize().height;
        this.setSize(250, 300);
        int frameWidth = this.size().width;
        int frameHeight = this.size().height;
        // Puts the 250 by 300 window 20 pixels in from the right edge and 50 down; on a 1920-wide
        // screen x is 1920 - 250 - 20 = 1650.
        this.setLocation(screenWidth - frameWidth - 20,
                         50);

        this.toFront();
    }

    public JTable getPushTable() {
        return pushTable;
    }

    public void setTableData(Vector data) {
        // Only the model is replaced; the data field still refers to the previous vector.
        model = new UnEditTableModel(data, colums());
        pushTable.setModel(model);
    }

    void pushTable_mousePressed(MouseEvent e) {
        int row = pushTable.getSelectedRow();
        int column = pushTable.getSelectedColumn();

        if ( (row != -1) && (e.getClickCount() == 2)) {
            // Column 2 holds the screen name and column 3 the st name, in the order set by
            // colums().
            String screenName = model.getValueAt(row, 2).toString();
            String stName = model.getValueAt(row, 3).toString();
            //设置窗口个数限制
            if (PictureBrowser.frameNumber <
                PictureBrowser.maxWindowsCount) {
                // A new frame opens only while the count is below the maximum; otherwise a dialog
                // asks the user to close some windows.
                BaseFrame f = BaseFrameSharePool.newBaseFrame(new FileInfo(
                    screenName, stName));
                f.setTitle("事故画面 ：" + screenName + " " + stName);
                centerShow(f);
            }
            else {
                JOptionPane.showMessageDialog(null,
                    "窗口以超出最大限制，请关闭几个窗口!");
            }
        }
    }

    /**
     * Centres a frame on the current screen, then shows it and brings it forward. A frame larger
     * than the screen counts as screen-sized for the position only, so it lands at 0 on that axis;
     * an 800x600 frame on 1920x1080 goes to (560, 240).
     */
    public static void centerShow(JFrame frame) {
        Dimension screenSize = StartApplication.getCurrentScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        frame.setLocation( (screenSize.width - frameSize.width) / 2,
                          (screenSize.height - frameSize.height) / 2);

        frame.setVisible(true);
        frame.toFront();
    }

    void clearButton_actionPerformed(ActionEvent e) {
        // Any other holder of the previous vector keeps its rows, since that vector is not
        // changed.
        data = new Vector();
        model = new UnEditTableModel(data, colums());
        pushTable.setModel(model);
    }

    public static void main(String[] args) {
        PushTableFrame frame = new PushTableFrame();
        frame.pack();
        frame.show();
    }

}
