/*
 * Collects the open-picture actions from the key settings of the selected poke figures and lets
 * the user choose, for each action, whether the picture opens in the original window, then writes
 * the choices back. showDialog is the entry point: getSelectData builds one Item panel per action,
 * the private constructor lays them out in a scrolling column, and the modal dialog blocks until
 * it is hidden. The data Vector of Items is shared by init, the select-all box and modify. The OK
 * button applies every Item's checkbox before hiding the dialog, while Exit hides it without
 * writing anything.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.util.KeySet;

public class KeySetMulModDialog extends JDialog
{
    private BaseFrame baseFrame = null;
    private Dimension size = new Dimension(500, 300);
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton exitButton = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel mainPanel = new JPanel();
    /**
     * Holds the Item panels built by getSelectData; init shows these same objects in mainPanel and
     * modify writes them back, so the rows on screen are the rows applied.
     */
    private Vector data = null;
    private JCheckBox allCheckBox = new JCheckBox();


    /**
     * Private, so instances come only from showDialog, which opens it only with a non-empty data
     * Vector; a failure in jbInit is printed and leaves a partly built dialog.
     */
    private KeySetMulModDialog(BaseFrame baseFrame, Vector data)
    {
        super(baseFrame,"光敏点批量修改对话框",true);
        this.baseFrame = baseFrame;
        this.data = data;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setSize(size);
        okButton.setText("修改");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        exitButton.setText("退出");
        exitButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exitButton_actionPerformed(e);
            }
        });
        allCheckBox.setText("全部原窗口");
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(allCheckBox, null);
        jPanel1.add(okButton, null);
        jPanel1.add(exitButton, null);
        this.getContentPane().add(jScrollPane1,  BorderLayout.CENTER);
        jScrollPane1.getViewport().add(mainPanel, null);
        BoxLayout boxLayout = new BoxLayout(mainPanel,BoxLayout.Y_AXIS);
        mainPanel.setLayout(boxLayout);
        allCheckBox.addActionListener(new java.awt.event.ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                allCheckBoxAction();
            }
        });
        // Runs last, so the Items go into a panel that already sits in the scroll pane with its
        // vertical BoxLayout set.
        init();
    }

    private void init()
    {
        for(int i = 0 ; i < data.size() ; i++)
        {
            Item item = (Item)data.get(i);
            mainPanel.add(item);
        }
    }

    /**
     * Copies the master box's new state onto every Item's checkbox; only the checkboxes change,
     * and nothing reaches the actions until OK calls modify.
     */
    private void allCheckBoxAction()
    {
        final boolean b = allCheckBox.isSelected();
        for(int i = 0 ; i < data.size() ; i++)
        {
            Item item = (Item)data.get(i);
            item.currentWindowCheckBox.setSelected(b);
        }
    }


    /**
     * 一个光敏点的调图指令：画面名和是否在原窗口打开
     */
    static class Item extends JPanel
    {
        /**
         * The action this row edits; modify writes the window state straight into this object.
         */
        private OpenPictureProperty openPicture;
        private JCheckBox currentWindowCheckBox = new JCheckBox("原窗口");

        Item(OpenPictureProperty openPicture)
        {
            super(new FlowLayout(FlowLayout.LEFT));
            this.openPicture = openPicture;
            // The label is empty when there is no file info or no file type, and otherwise shows
            // the file name.
            String name = openPicture.getFileInfo() == null || openPicture.getFileInfo().getFileType() == null ? ""
                    : openPicture.getFileInfo().getFileName();
            add(new JLabel(name));
            // Window state 0 shows as checked; any other stored value shows as unchecked.
            currentWindowCheckBox.setSelected(openPicture.getWindowState() == 0);
            add(currentWindowCheckBox);
        }

        void modify()
        {
            // Checked writes 0 and unchecked writes 1, so a stored state other than 0 or 1 becomes
            // 1 once the dialog is applied.
            openPicture.setWindowState((byte) (currentWindowCheckBox.isSelected() ? 0 : 1));
        }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
    }

    private static Vector getSelectData(BaseFrame baseFrame)
    {
        Vector selectData = new Vector();
        // Indexes the visible elements by their id as a string so each selected figure can be
        // matched to its element; a later element with the same id replaces an earlier one.
        ArrayList totalFigElements = baseFrame.getDrawPanel().getManager().getAllVisibledFigElements();
        Hashtable<String, FigElement> totalFigElementsTable = new Hashtable();
        for(int i = 0 ; i < totalFigElements.size() ; i++)
        {
            FigElement fig = (FigElement)totalFigElements.get(i);
            totalFigElementsTable.put(String.valueOf(fig.getId()), fig);
        }
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        for(int i = 0 ; i < selectedFigs.size() ; i++)
        {
            Fig fig = (Fig)selectedFigs.get(i);
            FigElement figElement = totalFigElementsTable.get(String.valueOf(fig.getId()));
            // A selected figure with no visible element of the same id adds no rows.
            if(figElement == null )
            {
                continue;
            }
            else
            {
                for(int j = 0 ; j < figElement.getElementPart().size() ; j++)
                {
                    // 光敏点的调图指令在戳记的键设置里
                    if(figElement.getElementPart().get(j) instanceof KeySet && fig instanceof FigPoke)
                    {
                        // Each OpenPictureProperty among the poke's key-set actions becomes one
                        // Item, added once for each KeySet part the element holds; actions of
                        // other types are skipped.
                        Vector actions = ((FigPoke)fig).getKeySetProperty().getKeySetData();
                        for(int k = 0 ; k < actions.size() ; k++)
                        {
                            if(actions.get(k) instanceof OpenPictureProperty)
                            {
                                selectData.add(new Item((OpenPictureProperty)actions.get(k)));
                            }
                        }
                    }
                }
            }
        }
        return selectData;
    }

    private void modify()
    {
        for(int i = 0 ; i < data.size() ; i++)
        {
            Item item = (Item)data.get(i);
            item.modify();
        }
    }


    private void exitButton_actionPerformed(ActionEvent e)
    {
        setVisible(false);
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        // Every row is written, including rows the user left unchanged.
        modify();
        setVisible(false);
    }

    public static void showDialog(BaseFrame baseFrame)
    {
        Vector selectData = getSelectData(baseFrame);
        if(!selectData.isEmpty())
        {
            KeySetMulModDialog dialog = new KeySetMulModDialog(baseFrame,selectData);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the dialog on the screen: a 1920x1080 screen and the 500x300 size give (710,
            // 390).
            dialog.setLocation((d.width - dialog.getWidth())/2, (d.height - dialog.getHeight())/2);
            // The dialog is modal, so this call returns only after OK or Exit hides it.
            dialog.setVisible(true);
        }
        else
        {
            // Shown instead of the dialog when no selected figure yields an open-picture action.
            JOptionPane.showMessageDialog(baseFrame, "没有找到任何光敏点目标！","警告",JOptionPane.WARNING_MESSAGE);
        }
    }
}
