/*
 * A modal dialog for creating a new picture. The user picks the picture type with radio buttons,
 * then confirms or cancels. Construction first lists the directory names under "/display" for the
 * frame's domain through DataClient, then builds the layout. It ends in centerShow, which shows
 * the dialog, so the constructor returns only after the dialog closes. OK turns the selected
 * button into a numeric type and either creates a template through CommandPool.newBayFile or calls
 * the frame's newPerform, then disposes the dialog.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;

import support.DataClient;

public class NewSetDialog extends SwingDialog {

    /**
     * Only the five picture-type buttons join this group, so exactly one of them is selected at a
     * time.
     */
    ButtonGroup _group = new ButtonGroup();
    BaseFrame _baseFrame;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    Vector setname_listData;
    JPanel jPanel3 = new JPanel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    Border border1;
    TitledBorder titledBorder1;
    GridLayout gridLayout1 = new GridLayout();
    private Border border2;
    private GraphicsConfiguration gc = null;
    private JCheckBox bayCheckBox = new JCheckBox("模板型");
    JRadioButton jRadioButtonEpp = new JRadioButton();
    JRadioButton jRadioButtonLwc = new JRadioButton();
    JRadioButton jRadioButtonBay = new JRadioButton();
    JRadioButton jRadioButtonMap = new JRadioButton();
    JRadioButton jRadioButtonHis = new JRadioButton();

    public NewSetDialog(BaseFrame frame, GraphicsConfiguration gc) {
        this(frame, "新建", true, gc);
        _baseFrame = frame;
    }

    private NewSetDialog(BaseFrame frame, String title, boolean modal, GraphicsConfiguration gc) {
        super(frame, title, modal);
        // This must be set before jbInit, which reads the domain name through _baseFrame.
        _baseFrame = frame;
        this.gc = gc;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    void jbInit() throws Exception {
        setname_listData = new Vector();
        try {
            // On any exception, the empty Vector created just above is kept and a message is
            // printed to the console.
            setname_listData = DataClient.listDirName(_baseFrame.getDomainManager().getDomainName(), "/display");

        } catch (Exception e) {
            System.out.println("网络未连接");

        }

        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1, "模式选择");
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        panel1.setLayout(borderLayout1);

        panel1.setPreferredSize(new Dimension(330, 200));
        panel1.setSize(new Dimension(330, 200));
        jPanel1.setPreferredSize(new Dimension(90, 10));
        jPanel1.setLayout(flowLayout1);
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });

        jPanel3.setLayout(gridLayout1);
        jRadioButton1.setText("图库型");
        jRadioButton1.setSelected(true);
        jRadioButton2.setText("普通型");
        jRadioButtonEpp.setText("厂站图");
        jRadioButtonLwc.setText("潮流图");
        jRadioButtonBay.setText("模板图");
        jRadioButtonHis.setText("历史图");
        jRadioButtonMap.setText("其它图");
        jRadioButton1.setVisible(true);
        jRadioButton2.setVisible(true);
        jScrollPane1.setBorder(border2);

        _group.add(jRadioButtonEpp);
        _group.add(jRadioButtonLwc);
        _group.add(jRadioButtonBay);
        _group.add(jRadioButtonMap);
        _group.add(jRadioButtonHis);
        // jPanel3 stacks four type buttons, one per row. The fifth button, jRadioButtonMap, is
        // added directly to jPanel1.
        gridLayout1.setRows(4);
        getContentPane().add(panel1);

        panel1.add(jPanel1, BorderLayout.EAST);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jRadioButtonEpp, null);
        jPanel3.add(jRadioButtonLwc, null);
        jPanel3.add(jRadioButtonHis, null);
        jPanel3.add(jRadioButtonBay);
        jPanel1.add(jRadioButtonMap);
        JLabel jLabel1 = new JLabel("");
        jLabel1.setIcon(UtilIcon.createIcon("editsplash.jpg"));
        panel1.add(jLabel1, BorderLayout.CENTER);
        // Preselecting a button means OK always finds one selected in the group.
        jRadioButtonEpp.setSelected(true);
        centerShow();
    }

    /**
     * The dialog is modal, so show() at the end blocks until OK or Cancel disposes it.
     */
    public void centerShow() {
        Dimension dim = StartApplication.getCurrentScreenSize();
        Dimension fixed = new Dimension(300, 200);
        // The 300×200 box is clamped to the screen size before it is used for centering.
        if (fixed.height > dim.height) {
            fixed.height = dim.height;
        }
        if (fixed.width > dim.width) {
            fixed.width = dim.width;
        }

        // For example, on a 1280×1024 screen the dialog is placed at (490, 412). The
        // setLocationRelativeTo call below then repositions it against the frame, and pack
        // replaces the fixed size with the preferred size.
        setLocation((dim.width - fixed.width) / 2, (dim.height - fixed.height) / 2);
        this.setSize(new Dimension(220, 194));
        setResizable(false); //否则可以改变大小。
        setLocationRelativeTo(_baseFrame);
        this.pack();
        okButton.requestFocus();
        this.show();
    }
    /**
     * 返回图集名称
     */
    public String getSelectedSetName() {
        // A fixed name is returned whatever the user selected.
        return "cc2000";
    }

    /**
     * Button-to-type mapping: Bay gives 2, Epp 3, Lwc 4, Map 5 and His 6. If no button in the
     * chain matches, the initial value 2 stands. For example, choosing jRadioButtonLwc gives 4,
     * which takes the newPerform branch.
     */
    void okButton_actionPerformed(ActionEvent e) {
        int _setName_type = 1;
        int _set_type = 2;

        if (jRadioButtonBay.isSelected()) {
            _set_type = 2;
        }
        if (jRadioButtonEpp.isSelected()) {
            _set_type = 3;
        } else if (jRadioButtonLwc.isSelected()) {
            _set_type = 4;
        } else if (jRadioButtonMap.isSelected()) {
            _set_type = 5;
        } else if (jRadioButtonHis.isSelected()) {
            _set_type = 6;
        }
        boolean _set_isTemplate = false;

        if (_set_type == 3 || _set_type == 4) {
            _setName_type = 1;
        }

        // A template (type 2) opens through newBayFile; every other type gets a plain picture, with
        // null for the first two arguments of newPerform and the graphics configuration given at
        // construction. The dialog is disposed afterwards.
        if (_set_type == 2) {
            new CommandPool().newBayFile(_baseFrame);
        } else {
            _baseFrame.newPerform(null, null, gc);
        }

        this.dispose();
    }

    /**
     * Closes the dialog without creating anything.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
