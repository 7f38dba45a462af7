/*
 * Asks the user to confirm automatic linking of photosensitive points for stations. It keeps only
 * the stations that no visible FigElement already matches by id and passes them to
 * ChooseStPicDialog. showDialog builds the modal dialog and shows it through centerShow; the
 * constructor picks its prompt according to whether the given list is empty. On OK, the candidates
 * are either that list or all manager figs, and each candidate is tested against
 * getAllVisibledFigElements. The dialog is then disposed, and either ChooseStPicDialog opens or a
 * warning says nothing is left to link.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.StartApplication;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;

public class CreateStKeySetScopeDialog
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
     * Station figs chosen on the picture; an empty list means all stations. A null list fails,
     * because size() is called on it in the constructor and on OK.
     */
    private ArrayList stFigs = new ArrayList(); /**画面上绘制出的选中厂站图元*/

    private CreateStKeySetScopeDialog(BaseFrame baseFrame, ArrayList stFigs)
    {
        super(baseFrame, "自动关联光敏点", true);
        this.baseFrame = baseFrame;
        setLocationRelativeTo(baseFrame);

        this.stFigs = stFigs;
        if (stFigs.size() != 0)
        {
            jLabel2.setText("下面将关联画面上所选择厂站(除去已关联光敏点的厂站)的光敏点，确定？");
        }
        else
        {
            jLabel2.setText("下面将关联画面上所有厂站(除去已关联光敏点的厂站)的光敏点，确定？");
        }

        try
        {
            jbInit();
            setSize(600, 150);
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
        jPanel4.add(jPanel3,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 120, 11));

        panel1.add(jPanel4, BorderLayout.CENTER);
    }

    public static void showDialog(BaseFrame baseFrame, ArrayList selectedFigs)
    {
        CreateStKeySetScopeDialog dialog = new CreateStKeySetScopeDialog(baseFrame,
            selectedFigs);
        dialog.centerShow();
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        ArrayList selectedStations = new ArrayList();
        // With nothing selected, a manager fig is a candidate when it has station info, its exist
        // flag is set and it is visible. Unlike the line dialog, text boxes are not filtered out
        // here.
        if (stFigs.size() == 0) //厂站图元未选
        {
            ArrayList figs = baseFrame.getDrawPanel().getManager().
                getAllFigs(false);
            for (int i = 0; i < figs.size(); i++)
            {
                Fig selectedFig = (Fig) figs.get(i);
                if (selectedFig.getStationInfo() != null
                    && selectedFig.getExistFlag()
                    && selectedFig.isVisible())
                {
                    // Linear search: the station counts as already linked as soon as one visible
                    // FigElement's getId() compares equal with == to the fig's. For example, a
                    // match at the third element stops the scan there and the fig is left out.
                    boolean isExsit = false;
                    //判断厂站关联的光敏点是否为空，只将所有光敏点为空的厂站加入列表中
                    ArrayList alllightdots = baseFrame.getDrawPanel().
                        getManager().getAllVisibledFigElements();
                    for (int j = 0; j < alllightdots.size(); j++)
                    {
                        FigElement lightdot = (FigElement) alllightdots.get(j);
                        if (lightdot.getId() == selectedFig.getId())
                        {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit)
                    {
                        selectedStations.add(selectedFig);
                    }
                }
            }
        }
        else //厂站图元已选
        {
            // With a selection, only the station-info test runs before the same id check, so
            // hidden or non-existing selected figs can still be passed on.
            for (int i = 0; i < stFigs.size(); i++)
            {
                Fig selectedFig = (Fig) stFigs.get(i);
                if (selectedFig.getStationInfo() != null)
                {
                    boolean isExsit = false;
                    //判断厂站关联的光敏点是否为空，只将所有光敏点为空的厂站加入列表中
                    ArrayList alllightdots = baseFrame.getDrawPanel().
                        getManager().getAllVisibledFigElements();
                    for (int j = 0; j < alllightdots.size(); j++)
                    {
                        FigElement lightdot = (FigElement) alllightdots.get(j);
                        if (lightdot.getId() == selectedFig.getId())
                        {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit)
                    {
                        selectedStations.add(selectedFig);
                    }
                }
            }
        }
        // Disposed first, so the next dialog or the message appears after this window has closed.
        this.dispose();

        // selectedStations holds the Fig objects themselves, not STItem values, so
        // ChooseStPicDialog receives figs.
        if (selectedStations.size() != 0)
        {
            //关联相应光敏点
            ChooseStPicDialog.showDialog(baseFrame, selectedStations);
        }
        else
        {
            // Both warnings use message type 2, JOptionPane.WARNING_MESSAGE. The text differs only
            // in whether all stations on the picture or just the selected ones were already
            // linked, chosen by whether stFigs is empty.
            if (stFigs.size() == 0)
            {
                JOptionPane.showMessageDialog(baseFrame,
                                              "画面上的厂站均已关联光敏点！",
                                              "系统提示", 2);
            }
            else
            {
                JOptionPane.showMessageDialog(baseFrame,
                                              "您所选择的厂站均已关联光敏点！",
                                              "系统提示", 2);
            }
        }
    }

    private void cancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Centres a 600×150 box on the current screen, clamping each side to the screen, and keeps
     * that size. On a 500×400 screen the width clamps to 500, so x is 0 and y is 125. show() on
     * this modal dialog blocks until it is disposed.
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
        this.setSize(new Dimension(600, 150));
        this.show();
    }
}
