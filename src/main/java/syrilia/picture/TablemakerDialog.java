/*
 * Builds a non-modal dialog that generates a table of text boxes on a BaseFrame's drawing panel
 * from the real-time database. jbInit lays out four mutually exclusive table choices with font
 * inputs, a generate button with a progress bar, and a confirm button that only closes the dialog.
 * Pressing generate reads the st table and the chosen table through DataClient. For the control
 * and adjust tables it adds one FigTextbox per description and st row to the panel's manager, then
 * redraws and closes the dialog.
 */
package syrilia.picture;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.PicGlobals;
import syrilia.SyriLia;
import syrilia.SwingDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;

import support.DataClient;

public class TablemakerDialog extends SwingDialog {
    /**
     * Owner of the drawing panel that receives the generated figures; the public constructor sets
     * it after this(...) returns, and it must be non-null before generate is pressed.
     */
    private BaseFrame baseFrame;
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JRadioButton analogRadioButton = new JRadioButton();
    private JRadioButton digctrlRadioButton = new JRadioButton();
    private JRadioButton tlsdigRadioButton = new JRadioButton();
    private JRadioButton pointRadioButton = new JRadioButton();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JButton jButton2 = new JButton();
    private ButtonGroup group = new ButtonGroup();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JButton jButton1 = new JButton();
    /**
     * fontName and fontSize are refreshed from the combo box and size field for every generated
     * cell; fontName stays null while the combo box has no selection.
     */
    private String fontName = null;
    private String fontSize = null;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField2 = new JTextField();
    private JComboBox fontComboBox = new JComboBox();

    /**
     * An exception from jbInit is printed and the dialog is still returned, possibly only partly
     * laid out.
     */
    private TablemakerDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public TablemakerDialog(BaseFrame f) {
        // No parent frame and non-modal, so the drawing window stays usable while the dialog is
        // open; the title reads table generator.
        this(null, "表格生成器", false);
        baseFrame = f;


    }

    /**
     * The north panel holds the table radio buttons with the font name and size inputs, the center
     * panel the generate button and progress bar, the south panel the confirm button.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        this.setResizable(false);
        analogRadioButton.setText("遥测表");
        digctrlRadioButton.setText("遥控表");
        tlsdigRadioButton.setText("遥调表");
        pointRadioButton.setText("遥信表");
        jPanel1.setPreferredSize(new Dimension(437, 60));
        jButton2.setText("确定");
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel2.setPreferredSize(new Dimension(69, 39));
        jButton1.setText("生成表格");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("字体");
        jLabel2.setText("大小");
        jTextField2.setPreferredSize(new Dimension(60, 22));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.NORTH);
        // Point table is the default choice; the ButtonGroup filled below keeps exactly one of the
        // four selected afterwards.
        pointRadioButton.setSelected(true);
        jPanel1.add(pointRadioButton, null);
        jPanel1.add(analogRadioButton, null);
        jPanel1.add(digctrlRadioButton, null);
        jPanel1.add(tlsdigRadioButton, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(fontComboBox, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jTextField2, null);
        group.add(tlsdigRadioButton);
        group.add(digctrlRadioButton);
        group.add(analogRadioButton);
        group.add(pointRadioButton);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton2, null);
        panel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jButton1, null);
        jPanel3.add(jProgressBar1, null);
    }

    //确定
    void jButton2_actionPerformed(ActionEvent e) {
        // Closes the dialog without generating anything.
        dispose();

    }

    void processPoint() {
    }

    void processAnalog() {
    }

    //生成表格
    void jButton1_actionPerformed(ActionEvent e) {
        PicGlobals.getLinuxSocket();
        String tablename = null;
        // pro lists the column names for each RTDBRead call; it is cleared and refilled per table,
        // so its contents decide which columns come back and in which order.
        Vector pro = new Vector();
        Vector digdata = null;
        Vector stdata2 = null;
        Vector stid = null;
        Fig textbox = null;
        // Table origin in drawing coordinates; every cell position below is an offset from (100,
        // 100).
        float lefttopx = (float) 100.0;
        float lefttopy = (float) 100.0;
        float CurrentFigX = lefttopx;
        float StationWidth = 40;
        float StationHeight = 100;
        float rowspace = 30;
        String PRIFile = "dongfeng 其他 模拟显示.prim";
        syrilia.primitive.SavedFile file = (syrilia.primitive.SavedFile) ((PrimitiveFile) SyriLia.store
                .getSetStruct().getSetnamesandprimitives().get(PRIFile))
                .getFile();
        // Any exception inside, such as a failed database read or a non-numeric size, ends
        // generation at that point; cells added before it remain, and the redraw and dispose below
        // still run.
        try {
            String id = DataClient.SSIRTDBOpen("scada");
            pro.add("id");

            // stid gets the id column of every st row; its size sets how many cells are made per
            // description.
            stid = DataClient.RTDBRead(id, "st", pro);

            float currentfigy = 0;
            // digdata starts empty and is only filled in the control and adjust branch, so only
            // those two choices give the cell loop below any rows.
            digdata = new Vector();
            if (pointRadioButton.isSelected())
                tablename = "point";
            if (analogRadioButton.isSelected())
                tablename = "analog";
            if (digctrlRadioButton.isSelected() || tlsdigRadioButton.isSelected()) {
                System.out.println("pro " + pro);
                pro.clear();
                pro.add("descr");
                pro.add("id");
                System.out.println("pro " + pro);

                if (digctrlRadioButton.isSelected())
                    tablename = "digctrl";
                if (tlsdigRadioButton.isSelected())
                    tablename = "plsdig";
                // With pro set to descr then id, get(0) of each returned row is its description
                // text.
                digdata = DataClient.RTDBRead(id, tablename, pro);
                System.out.println("digData " + digdata);
            } else {
                pro.clear();
                pro.add("descr");

            }
            System.out.println("size " + digdata.size());
            // Zero-size text box at the origin; only its bounds width is read, as the x offset for
            // new cells.
            textbox = new FigTextbox(baseFrame.getDrawPanel().getFileProperty().getIdCount(),
                    lefttopx, lefttopy, lefttopx, lefttopy,
                    PictureApplicationProperty.getApplicationProperty().getCurrentColor(),
                    PictureApplicationProperty.getApplicationProperty().getCurrentLineWidth(),
                    PictureApplicationProperty.getApplicationProperty().getCurrentLineStyle(), baseFrame.getDrawPanel());
            for (int i = 0; i < digdata.size(); i++) {
                String stdesrc = ((Vector) digdata.get(i)).get(0).toString();
                System.out.println("stdesrc " + stdesrc);
                ((FigTextbox) textbox).getFont();

                FontMetrics fm = baseFrame.getDrawPanel().getGraphics()
                        .getFontMetrics();
                int fmwidth = fm.stringWidth("200-21");
                int fmheight = fm.getHeight();
                // One cell per st row for each description, so the cell count is description rows
                // times st rows, e.g. 3 × 4 = 12.
                for (int n = 0; n < stid.size(); n++) {
                    Vector dd = null;
                    if (digctrlRadioButton.isSelected()
                            || tlsdigRadioButton.isSelected()) { //遥控遥调生成

                        // Starts at the origin x plus the template width, with y stepped by
                        // rowspace per st row (n = 2 gives y = 160); the setLeftTop and
                        // setRightLow calls below replace these coordinates.
                        Fig cell = new FigTextbox(baseFrame.getDrawPanel().getFileProperty().getIdCount(),
                                CurrentFigX + (float) textbox.getRectBounds().getWidth()
                                , lefttopy + rowspace * n, CurrentFigX + (float) textbox.getRectBounds().getWidth(),
                                lefttopy + rowspace * n, PictureApplicationProperty.getApplicationProperty().getCurrentColor(),
                                PictureApplicationProperty.getApplicationProperty().getCurrentLineWidth(),
                                PictureApplicationProperty.getApplicationProperty().getCurrentLineStyle(), baseFrame.getDrawPanel());
                        ((FigTextbox) cell).getTexts().add(stdesrc);

                        fontName=fontComboBox.getSelectedItem()==null?null:fontComboBox.getSelectedItem().toString();
                        // Integer.parseInt on an empty or non-numeric size throws
                        // NumberFormatException, which the outer catch turns into an early end of
                        // generation.
                        fontSize=jTextField2.getText();
                        ((FigTextbox) cell).getFont().deriveFont((float) Integer.parseInt(fontSize));
                        ((FigTextbox) cell).getFont();
                        FontMetrics fm1 = baseFrame.getDrawPanel().getGraphics()
                                .getFontMetrics();
                        int fm1width = fm1.stringWidth(stdesrc);
                        int fm1height = fm1.getHeight();

                        // The box spans the measured text: x from 185 to 185 plus text width, y
                        // from 100 plus currentfigy down by the font height; width 48 and height
                        // 15 with currentfigy 0 give (185,100)-(233,115).
                        float ltx=lefttopx + 5+80;
                        float lty=lefttopy + currentfigy;
                        float rgx=lefttopx + fm1width + 5 + 80;
                        float rby=lefttopy + fm1height + currentfigy;


                        ((FigTextbox) cell).setLeftTopX(ltx);
                        ((FigTextbox) cell).setLeftTopY(lty);
                        ((FigTextbox) cell).setRightLowX(rgx);
                        ((FigTextbox) cell).setRightLowY(rby);

                        ((FigTextbox) cell).adjust();
                        // Registered both in the manager's figure list for drawing and in its id
                        // index keyed by the cell's id, so lookups by id find it.
                        baseFrame.getDrawPanel().getManager().addFig(cell);
                        baseFrame.getDrawPanel().getManager().getIndexFigs().put(new Long(cell.getId()), cell);


                    } else { //遥测选择后生成
                        System.out.println("id " + id);
                        System.out.println("tableName " + tablename);
                        System.out.println("pro " + pro);
                        // Each st row is read as id then name; the id filters the chosen table on
                        // its stid column.
                        String stid1 = ((Vector) (stid.get(n))).get(0).toString();
                        String stname1 = ((Vector) (stid.get(n))).get(1).toString();

                        stdata2 = DataClient.RTDBRead(id, tablename, pro, "stid", stid1);
                        System.out.println("stdata " + stdata2);

                    }
                }
            }


        } catch (Exception ex) {

        }


        // Redraw and repaint run both before and after dispose, whether or not generation
        // finished.
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
        this.dispose();
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();


    }

}
