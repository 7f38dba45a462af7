/*
 * Asks the user to confirm automatic line generation for stations on the picture, then collects
 * those stations as STItem values and hands them to BuildLNDialog. showDialog builds the modal
 * dialog and shows it through centerShow. The constructor picks the prompt text according to
 * whether the stFigs list is empty. On OK, okButton_actionPerformed reads either that list or
 * every fig held by the draw panel's manager, disposes the dialog, and only then opens
 * BuildLNDialog with the collected items. Cancel only disposes.
 */
package syrilia.tools.autotide.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.BaseFrame;
import syrilia.tools.autotide.item.STItem;

public class CreateLNScopeDialog
    extends JDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel2 = new JLabel();
    BaseFrame baseFrame = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Station figs passed in by the caller; an empty list puts every station on the picture in
     * scope. It must not be null, because both the constructor and the OK handler call size() on
     * it.
     */
    private ArrayList stFigs = new ArrayList(); //画面上绘制出的选中厂站图元

    private CreateLNScopeDialog(BaseFrame baseFrame, ArrayList stFigs)
    {
        // Modal with the BaseFrame as owner, so the frame is blocked until OK or Cancel disposes
        // this dialog.
        super(baseFrame, "自动生成线路", true);
        this.baseFrame = baseFrame;
        setLocationRelativeTo(baseFrame);

        this.stFigs = stFigs;
        if (stFigs.size() != 0)
        {
            jLabel2.setText("下面将生成画面上所选择厂站的线路，确定？");
        }
        else
        {
            jLabel2.setText("下面将生成画面上所有厂站的线路，确定？");
        }

        try
        {
            jbInit();
            setSize(450, 300);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setToolTipText("");
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(panel1);

        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);

        jPanel3.setLayout(new FlowLayout());
        jPanel3.add(jLabel2, null);

        jPanel4.setLayout(gridBagLayout1);
        // Places the prompt panel in grid row 1, anchored west with no fill, and pads it 120
        // pixels wide and 11 pixels high beyond its preferred size.
        jPanel4.add(jPanel3,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 120, 11));

        panel1.add(jPanel4, BorderLayout.CENTER);
    }

    public static void showDialog(BaseFrame baseFrame, ArrayList stFigs)
    {
        CreateLNScopeDialog dialog = new CreateLNScopeDialog(baseFrame, stFigs);
        dialog.centerShow();
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        Vector items = new Vector();
        // With nothing selected, every manager fig is scanned. A fig counts only when it carries
        // station info, its exist flag is set, it is visible and it is not a FigTextbox.
        if (stFigs.size() == 0) //厂站图元未选
        {
            ArrayList figs = baseFrame.getDrawPanel().getManager().
                getAllFigs(false);
            for (int i = 0; i < figs.size(); i++)
            {
                Fig selectedFig = (Fig) figs.get(i);
                if (selectedFig.getStationInfo() != null
                    && selectedFig.getExistFlag()
                    && selectedFig.isVisible()
                    && !(selectedFig instanceof FigTextbox)) //去除厂站名称
                {
                    // Each STItem is built from the station id, description, abbreviation and
                    // getStationDv value, in that constructor order. Nothing is de-duplicated, so
                    // two figs for one station yield two items.
                    items.add(new STItem(selectedFig.getStationInfo().
                                         getStationId(),
                                         selectedFig.getStationInfo().
                                         getStationDesc(),
                                         selectedFig.getStationInfo().
                                         getStationAbb(),
                                         selectedFig.getStationInfo().
                                         getStationDv()));
                }
            }
        }
        else //厂站图元已选
        {
            // Selected figs are checked only for station info; exist flag, visibility and
            // FigTextbox are not tested, so every selected fig with station info becomes an item.
            for (int i = 0; i < stFigs.size(); i++)
            {
                Fig selectedFig = (Fig) stFigs.get(i);
                if (selectedFig.getStationInfo() != null)
                {
                    items.add(new STItem(selectedFig.getStationInfo().
                                         getStationId(),
                                         selectedFig.getStationInfo().
                                         getStationDesc(),
                                         selectedFig.getStationInfo().
                                         getStationAbb(),
                                         selectedFig.getStationInfo().
                                         getStationDv()));
                }
            }
        }
        // Disposed before BuildLNDialog opens, so this window is closed when the next step starts.
        // An empty items vector is still handed on.
        this.dispose();

        // 生成所选厂站的线路
        BuildLNDialog.showDialog(baseFrame.getDrawPanel(),
                                 items,
                                 false);
    }

    private void cancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Centres a 600×150 box on the current screen, clamping each side to the screen size, then
     * resizes to 500×200 from that same top-left corner. On a 1366×768 screen the corner is (383,
     * 309). Because the dialog is modal, show() blocks until it is disposed.
     */
    private void centerShow() //居中显示
    {
        Dimension dim = StartApplication.getCurrentScreenSize();
        Dimension size = new Dimension(600, 150);
        if (size.height > dim.height)
        {
            size.height = dim.height;
        }
        if (size.width > dim.width)
        {
            size.width = dim.width;
        }
        this.setLocation( (dim.width - size.width) / 2,
                         (dim.height - size.height) / 2);
        this.setSize(size);
        this.setResizable(true);
        this.setSize(new Dimension(500, 200));
        this.show();
    }
}
