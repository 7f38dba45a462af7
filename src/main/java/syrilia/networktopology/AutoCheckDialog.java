/*
 * Swing dialog for device check results on a DrawPanel, built in one of two modes. Given a String
 * message, it shows a centred label and a confirm button; given a Vector of ForAutoCheck items, it
 * lists one check box per item, labelled "(id)info", with exit, show and select-all controls. The
 * show action parses each box label, looks the id up in the manager's index table, sets the
 * checking flag and text on the ticked figures and redraws; exit and window closing clear those
 * flags again. checkBoxVector links initVector to every handler, and the handlers also rewrite the
 * manager's selected and unselected lists.
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPrimitive;
import syrilia.picture.interaction.DrawPanel;

public class AutoCheckDialog extends JDialog {
    /**
     * Holds the check boxes added by initVector, in item order. It stays empty in message mode, so
     * the loops in the handlers do nothing there.
     */
    Vector checkBoxVector = new Vector();
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    /**
     * Created only by the list-mode constructor; in message mode it stays null and is never added
     * to the dialog.
     */
    JButton jButton2;
    JLabel jLabel1 = new JLabel();
    /**
     * The ForAutoCheck items. It is null in message mode, which ShowAtCenter uses to pick the
     * smaller size.
     */
    Vector vector = null;
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Despite its name this is a check box; jButton3_actionPerformed copies its state to every
     * item box.
     */
    JCheckBox jButton3 = new JCheckBox();
    private DrawPanel drawPanel;


    /**
     * Message mode: the label shows the text and only the confirm button is added. Exceptions from
     * layout are printed and construction still completes.
     */
    public AutoCheckDialog(Frame parent, String title, boolean modal,
                           DrawPanel panel, String message) {
        super(parent, title, modal);
        try {
            drawPanel = panel;
            jLabel1.setText(message);
            jbInit();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * List mode: the dialog is created non-modal whatever the modal argument is. message must hold
     * ForAutoCheck elements, since initVector casts each one.
     */
    public AutoCheckDialog(Frame parent, String title, boolean modal,
                           DrawPanel panel, Vector message) {
        super(parent, title, false);
        try {
            vector = message;
            drawPanel = panel;
            jButton2 = new JButton();
            jbInitB();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInitB() throws Exception {
        panel1.setLayout(borderLayout1);
        jButton1.setText("退出");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setText("显示");
        jButton3.setText("全选");
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
        jPanel1.add(jButton3, null);
        panel1.add(jLabel1, BorderLayout.CENTER);

        jPanel2.setLayout(gridLayout1);
        // Zero rows with one column makes GridLayout stack every check box in a single column that
        // grows as boxes are added.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(0);
        JScrollPane pane = new JScrollPane();
        // BorderLayout keeps one component per region, so adding the scroll pane to CENTER
        // displaces the label added just above.
        panel1.add(pane, BorderLayout.CENTER);
        pane.getViewport().add(jPanel2);

        initVector();
    }

    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jButton1.setText("确定");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(JLabel.CENTER);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        panel1.add(jLabel1, BorderLayout.CENTER);

    }

    /**
     * Exit/confirm handler: clears the checking flag on each listed figure of the three handled
     * types, resets the selection lists, redraws and hides. In message mode checkBoxVector is
     * empty, so only the selection reset and the redraw run.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        Hashtable htable = drawPanel.getManager().getIndexFigs();

        if (!checkBoxVector.isEmpty()) {
            for (int i = 0; i < checkBoxVector.size(); i++) {
                JCheckBox box = (JCheckBox) checkBoxVector.get(i);
                String boxText = box.getText();
                // Labels use the format "(id)info": the id lies between the first "(" and the
                // first ")", and everything after ")" is the check text. For "Bus(42)open" the id
                // is "42" and the info is "open". A label without ")" makes substring throw, and a
                // non-numeric id makes parseInt throw NumberFormatException.
                int k = boxText.indexOf("(");
                int f = boxText.indexOf(")");

                String figIDString = boxText.substring(k + 1, f);
                String checkinfo = boxText.substring(f + 1);

                // The id is parsed as an int and boxed as a Long, so it matches only entries
                // stored under Long keys. An unknown id gives null, which fails every instanceof
                // test and leaves nothing changed.
                Fig fig = (Fig) htable.get(new Long(Integer.parseInt(figIDString)));

                if (fig instanceof FigPrimitive) {
                    FigPrimitive ff = (FigPrimitive) fig;
                    ff.setChecking(false, "");
                }
                if (fig instanceof FigBusLine) {
                    FigBusLine fbl = (FigBusLine) fig;
                    fbl.setChecking(false, "");
                }
                if (fig instanceof FigCircuitry) {
                    FigCircuitry fcy = (FigCircuitry) fig;
                    fcy.setChecking(false, "");
                }
            }

        }
        clearSelectFigs();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        this.show(false);
    }


    /**
     * Show handler: first clears the flags on every listed figure and resets the selection, so
     * repeated clicks start from the same state, and then flags only the ticked boxes.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        Hashtable htable = drawPanel.getManager().getIndexFigs();

        if (!checkBoxVector.isEmpty()) {
            for (int i = 0; i < checkBoxVector.size(); i++) {
                JCheckBox box = (JCheckBox) checkBoxVector.get(i);
                String boxText = box.getText();
                int k = boxText.indexOf("(");
                int f = boxText.indexOf(")");

                String figIDString = boxText.substring(k + 1, f);
                String checkinfo = boxText.substring(f + 1);

                Fig fig = (Fig) htable.get(new Long(Integer.parseInt(figIDString)));

                if (fig instanceof FigPrimitive) {
                    FigPrimitive ff = (FigPrimitive) fig;
                    ff.setChecking(false, "");
                }
                if (fig instanceof FigBusLine) {
                    FigBusLine fbl = (FigBusLine) fig;
                    fbl.setChecking(false, "");
                }
                if (fig instanceof FigCircuitry) {
                    FigCircuitry fcy = (FigCircuitry) fig;
                    fcy.setChecking(false, "");
                }
            }
        }
        clearSelectFigs();

        ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
        ArrayList unselectedFigs = drawPanel.getManager().getUnselectedFigs();

        if (!checkBoxVector.isEmpty()) {
            for (int i = 0; i < checkBoxVector.size(); i++) {
                JCheckBox box = (JCheckBox) checkBoxVector.get(i);

                if (box.isSelected()) {
                    String boxText = box.getText();
                    int k = boxText.indexOf("(");
                    int f = boxText.indexOf(")");

                    String figIDString = boxText.substring(k + 1, f);
                    String checkinfo = boxText.substring(f + 1);

                    Fig fig = (Fig) htable.get(new Long(
                            Integer.parseInt(figIDString)));

                    // A ticked figure moves from the unselected list to the selected list; for an
                    // unknown id, the null lookup result is what gets added and removed.
                    selectedFigs.add(fig);
                    unselectedFigs.remove(fig);

                    if (fig instanceof FigPrimitive) {
                        FigPrimitive ff = (FigPrimitive) fig;
                        ff.setChecking(true, checkinfo);
                    }
                    if (fig instanceof FigBusLine) {
                        FigBusLine fbl = (FigBusLine) fig;
                        fbl.setChecking(true, checkinfo);
                    }
                    if (fig instanceof FigCircuitry) {
                        FigCircuitry fcy = (FigCircuitry) fig;
                        fcy.setChecking(true, checkinfo);
                    }
                    if (fig instanceof FigBay) {
                        FigBay bay = (FigBay) fig;
                        bay.setChecking(true, checkinfo);
                    }
                }
            }

        }
        // The selected list is emptied after the flags are set, so the redraw sees the checking
        // flags and the shortened unselected list but no selection.
        this.drawPanel.getManager().getSelectedFigs().clear();
        this.drawPanel.getManager().redraw();
        this.drawPanel.repaint();
    }


    /**
     * Select-all copies the toggle's current state to every box, so unticking it also unticks all
     * items.
     */
    void jButton3_actionPerformed(ActionEvent e) {
        boolean isSelected = jButton3.isSelected();
        if (checkBoxVector != null && !checkBoxVector.isEmpty()) {
            for (int i = 0; i < checkBoxVector.size(); i++) {
                JCheckBox box = (JCheckBox) checkBoxVector.get(i);

                box.setSelected(isSelected);
            }
        }
    }

    /**
     * A fixed size replaces whatever pack computed: 200x100 for a message and 250x250 for a list.
     * On a 1920x1080 screen the list dialog goes to (960-125, (1080-250)/2) = (835, 415).
     */
    public void ShowAtCenter() {
        if (vector == null) {
            this.setSize(200, 100);
        } else {
            this.setSize(250, 250);
        }
        int d_width =
                (int) StartApplication.getCurrentScreenSize().getWidth();

        int d_height =
                (int) StartApplication.getCurrentScreenSize().getHeight();

        int f_width = (int) this.getSize().getWidth();
        int f_height = (int) this.getSize().getHeight();

        this.setLocation(d_width / 2 - f_width / 2, (d_height - f_height) / 2);
    }

    /**
     * Both show overloads recentre first, so the handlers' show(false) calls also resize the
     * dialog before hiding it.
     */
    public void show(boolean b) {
        ShowAtCenter();
        super.show(b);
    }


    public void show() {
        ShowAtCenter();
        super.show();
    }

    /**
     * Each item's getText becomes a box label and must follow the "(id)info" format the handlers
     * parse. An empty or null vector adds nothing and leaves the title as passed in.
     */
    public void initVector() {
        if (vector != null && !vector.isEmpty()) {
            for (int n = 0; n < vector.size(); n++) {
                ForAutoCheck check = (ForAutoCheck) vector.get(n);

                JCheckBox box = new JCheckBox(check.getText());
                jPanel2.add(box);
                checkBoxVector.add(box);
            }
            setTitle("提示  设备错误共计（" + vector.size() + "）个");
        }
    }


    /**
     * Closing the window repeats the exit button's flag reset and redraw but leaves the manager's
     * selection lists as they are.
     */
    void this_windowClosing(WindowEvent e) {
        Hashtable htable = drawPanel.getManager().getIndexFigs();

        if (!checkBoxVector.isEmpty()) {
            for (int i = 0; i < checkBoxVector.size(); i++) {
                JCheckBox box = (JCheckBox) checkBoxVector.get(i);
                String boxText = box.getText();
                int k = boxText.indexOf("(");
                int f = boxText.indexOf(")");

                String figIDString = boxText.substring(k + 1, f);
                String checkinfo = boxText.substring(f + 1);

                Fig fig = (Fig) htable.get(new Long(Integer.parseInt(figIDString)));

                if (fig instanceof FigPrimitive) {
                    FigPrimitive ff = (FigPrimitive) fig;
                    ff.setChecking(false, "");
                }
                if (fig instanceof FigBusLine) {
                    FigBusLine fbl = (FigBusLine) fig;
                    fbl.setChecking(false, "");
                }
                if (fig instanceof FigCircuitry) {
                    FigCircuitry fcy = (FigCircuitry) fig;
                    fcy.setChecking(false, "");
                }
            }
        }
        this.drawPanel.getManager().redraw();
        this.drawPanel.repaint();
        this.show(false);

    }

    /**
     * Rebuilds the lists so that nothing is selected and every visible figure counts as
     * unselected, in the order given by getAllVisibledFigs.
     */
    private void clearSelectFigs() {
        ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
        ArrayList unselectedFigs = drawPanel.getManager().getUnselectedFigs();
        ArrayList allVisibledFigs = drawPanel.getManager().getAllVisibledFigs();

        selectedFigs.clear();
        unselectedFigs.clear();

        for (int i = 0; i < allVisibledFigs.size(); i++) {
            Fig fig = (Fig) allVisibledFigs.get(i);
            unselectedFigs.add(fig);
        }
    }
}
