/*
 * Shows a modal dialog that swaps the selected primitive figures on the drawing panel for another
 * primitive. showReplaceDialog first checks the selection with checkSelectedFis and only then
 * builds the dialog, whose left preview shows the first selected primitive and whose right preview
 * shows the target picked by double-clicking it. The OK button calls replacePrimitive, which
 * builds each new figure with getFigPrimitive at the old centre. It then moves auto-cling links,
 * display settings and database settings from the old figure to the new one, and marks the old
 * figure as not existing. Every lookup of a primitive by its file info goes through the shared
 * table in SyriLia.store.
 */
package syrilia;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.RepalcePrimitiveFileDialog;
import syrilia.primitive.SavedFile;

public class ReplacePrimDialog extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private Hashtable hashtable_fileinfo_primitives = SyriLia.store.getSetStruct().getSetnamesandprimitives();
    private JPanel jPanel2 = new JPanel();
    /**
     * Left preview, holding the source primitive; jPanel4 below is the right preview, holding the
     * target.
     */
    private PriDisplayPanel jPanel3;
    private PriDisplayPanel jPanel4;
    private BaseFrame baseFrame;
    private JPanel jPanel5 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel6 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JRadioButton jRadioButton1 = new JRadioButton();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel jPanel10 = new JPanel();
    private JPanel jPanel11 = new JPanel();
    private JTextField jTextField1 = new JTextField();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JTextField jTextField2 = new JTextField();
    private BorderLayout borderLayout6 = new BorderLayout();
    private GridLayout gridLayout2 = new GridLayout();
    /**
     * Applied as the dialog size at the very end of jbInit.
     */
    private Dimension size = new Dimension(500, 300);
    private Border border1;
    private Border border2;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * Private, so the dialog is only built through showReplaceDialog after the selection has
     * passed its check; the third super argument makes it modal. An exception from jbInit is only
     * printed, so the dialog may still be shown half built.
     */
    private ReplacePrimDialog(BaseFrame baseFrame) {
        super(baseFrame, "画素替换对话框", true);
        try {
            this.baseFrame = baseFrame;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 初始化两个文件名称框中的数据，和两个预览panel中的图形。
     */
    private void init(String string) {
        initOldPri(string);
        initNewPri(string);
    }

    /**
     * 设置预览起始图形
     */
    private void initOldPri(String string) {
        // The text field matters as well as the preview, because okButton_actionPerformed refuses
        // to run while the source field is blank.
        jPanel3.init(string);
        jTextField1.setText(string);
        jPanel3.repaint();
    }

    /**
     * 设置预览目标图形
     */
    private void initNewPri(String string) {
        // The target field is read back in okButton_actionPerformed as the name of the new
        // primitive, so this is the only way the replacement target is chosen.
        jPanel4.init(string);
        jTextField2.setText(string);
        jPanel4.repaint();
    }

    private void jbInit() throws Exception {
        this.setLocationRelativeTo(baseFrame);
        // Both previews start with an empty file info; if PicTool.getSavedFile throws for it,
        // PriDisplayPanel.init leaves sf null and the panel paints plain black.
        jPanel3 = new PriDisplayPanel("", baseFrame);
        jPanel4 = new PriDisplayPanel("", baseFrame);
        ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        int i;
        // Only the first FigPrimitive in the selection is shown as the source, even though every
        // selected figure is replaced later.
        for (i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig instanceof FigPrimitive) {
                initOldPri(((FigPrimitive) fig).getFileInfo());
                break;
            }
        }
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        okButton.setText("替换");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("退出");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout1);
        jPanel6.setLayout(gridLayout1);
        jRadioButton1.setText("替换选中的画素");
        jRadioButton2.setText("替换画面中所有画素");
        jPanel5.setLayout(gridLayout2);
        jPanel7.setLayout(borderLayout2);
        jPanel8.setLayout(borderLayout3);
        jPanel10.setLayout(borderLayout5);
        jPanel11.setLayout(borderLayout6);
        jPanel8.setBorder(border1);
        jPanel7.setBorder(border2);
        jLabel1.setText("源画素：");
        jLabel2.setText("目标画素：");
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel7, null);
        jPanel7.add(jPanel10, BorderLayout.SOUTH);
        jPanel10.add(jTextField1, BorderLayout.CENTER);
        jPanel10.add(jLabel1, BorderLayout.WEST);
        jPanel5.add(jPanel8, null);
        jPanel8.add(jPanel11, BorderLayout.SOUTH);
        jPanel11.add(jTextField2, BorderLayout.CENTER);
        jPanel11.add(jLabel2, BorderLayout.WEST);
        jPanel7.add(jPanel3, BorderLayout.CENTER);
        jPanel8.add(jPanel4, BorderLayout.CENTER);
        jPanel2.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jRadioButton1, null);
        jPanel6.add(jRadioButton2, null);
        // The radio buttons are hidden, and no shown code reads them, so a replacement always acts
        // on the current selection.
        jPanel6.setVisible(false);
        ButtonGroup BG = new ButtonGroup();
        BG.add(jRadioButton1);
        BG.add(jRadioButton2);
        jRadioButton1.setSelected(true);
        // Both fields are read-only, so the names can only come from the selection and from the
        // double-click handler below.
        jTextField1.setEditable(false);
        jTextField2.setEditable(false);
        jPanel4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int tmp = e.getClickCount();
                // A double click opens the primitive file dialog for the current domain. A target
                // that has connection points is rejected by checkPrim, and the previous target
                // stays in place.
                if (tmp == 2) {
                    RepalcePrimitiveFileDialog rep = new RepalcePrimitiveFileDialog(baseFrame.getDomainManager().getDomainName(),
                            1, null);
                    if (checkPrim(rep.getFileInfo())) {
                        initNewPri(rep.getFileInfo());
                    } else {
                        JOptionPane.showMessageDialog(baseFrame, "选择替换目标类型错误！", "提示", JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        });

        this.setSize(size);
    }

    /**
     * 忽略所有窗口事件，对话框只能通过按钮关闭。
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
    }

    /**
     * 选中对象为空、含有非画素对象或含有带连接点的画素时返回false，即不能替换；多个画素一起，允许替换。
     */
    private static boolean checkSelectedFis(ArrayList selectedFigs) {
        // Example: a selection of one plain primitive followed by one primitive whose file has two
        // connection points returns false on the second element. A primitive whose file info is
        // not in the table gives a null SavedFile and passes.
        boolean flag = true;
        if (selectedFigs.isEmpty()) {
            flag = false;
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                if (!(selectedFigs.get(i) instanceof FigPrimitive)) {
                    return false;
                }
                SavedFile savedFile = getSavedFile(((FigPrimitive) selectedFigs.get(i)).getFileInfo());
                if (savedFile != null && savedFile.getConnectPoints() != null && !savedFile.getConnectPoints().isEmpty()) {
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * 新画素含有连接点时返回false，不能替换
     */
    private static boolean checkPrim(String newPrimitive) {
        // A name missing from the primitive table gives a null SavedFile, which leaves the flag
        // true.
        boolean flag = true;
        //如果选择的新画素已经存在连接点，返回false，不允许替换。
        SavedFile savedFile = getSavedFile(newPrimitive);
        if (savedFile != null && savedFile.getConnectPoints() != null && !savedFile.getConnectPoints().isEmpty()) {
            flag = false;
        }
        return flag;
    }

    /**
     * Creates a FigPrimitive for the named primitive centred on (x, y), registers it with the
     * panel's manager and returns it; it returns null when the name is not in the primitive table.
     */
    private static FigPrimitive getFigPrimitive(String newPrimitive, DrawPanel drawPanel, float x, float y, String recordname) {
        FigPrimitive newFigPrimitive;
        SavedFile savedFile;

        newFigPrimitive = null;
        float figWidth, figHeight;
        savedFile = getSavedFile(newPrimitive);
        //没有该名称的画素时返回null
        if (savedFile == null) {
            return null;
        }
        // The id comes from the panel's file property; the bounds start at zero and are filled in
        // below.
        newFigPrimitive = new FigPrimitive(drawPanel.getFileProperty().getIdCount(), 0, 0, 0, 0, newPrimitive, savedFile, drawPanel);
        float[] bounds = new float[4];
        // A file with no figures gets a half-size of 8 in each direction, which becomes a 16 by 16
        // box after doubling.
        if (savedFile.getFigs().size() < 1) {
            figWidth = 8;
            figHeight = 8;
        } else {
            bounds = savedFile.getFigs().get(0).getBoundsDisplayedActually();
            float[] bounds2 = new float[4];
            // Grows the union box of all child bounds, as min x, min y, max x, max y.
            for (int i = 1; i < savedFile.getFigs().size(); i++) {
                bounds2 = savedFile.getFigs().get(i).getBoundsDisplayedActually();
                bounds[0] = bounds2[0] < bounds[0] ? bounds2[0] : bounds[0];
                bounds[1] = bounds2[1] < bounds[1] ? bounds2[1] : bounds[1];
                bounds[2] = bounds2[2] > bounds[2] ? bounds2[2] : bounds[2];
                bounds[3] = bounds2[3] > bounds[3] ? bounds2[3] : bounds[3];
            }
            // The half-width is the largest absolute extent from the origin, so the box is
            // symmetric about the centre. Example: union (-3,-2) to (5,4) gives half-sizes 5 and
            // 4, hence 10 by 8; at centre (100,50) the corners become (95,46) and (105,54).
            figWidth = Math.abs(bounds[0]) > Math.abs(bounds[2]) ? Math.abs(bounds[0]) : Math.abs(bounds[2]);
            figHeight = Math.abs(bounds[1]) > Math.abs(bounds[3]) ? Math.abs(bounds[1]) : Math.abs(bounds[3]);
        }
        figWidth = figWidth * 2f;
        figHeight = figHeight * 2f;

        newFigPrimitive.setCenterX(x);
        newFigPrimitive.setCenterY(y);
        newFigPrimitive.setLeftTopX(x - figWidth / 2f);
        newFigPrimitive.setLeftTopY(y - figHeight / 2f);
        newFigPrimitive.setRightLowX(x + figWidth / 2f);
        newFigPrimitive.setRightLowY(y + figHeight / 2f);


        // The new figure is marked as equipment only when its file has connection points and
        // isPicOrSymbol is true.
        if (!savedFile.getConnectPoints().isEmpty() && savedFile.isPicOrSymbol()) {
            newFigPrimitive.setisEquipment(true);
        } else {
            newFigPrimitive.setisEquipment(false);
        }

        newFigPrimitive.setisTransformer(savedFile.isTransformer());
        newFigPrimitive.setIsDynamo(savedFile.isDynamo());
        //设置缺省节点名称
        newFigPrimitive.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
        newFigPrimitive.set_nodeName(newFigPrimitive.get_defaultNodeName());
        //设置数据库联接信息
        if (savedFile.getDblinkage() != null) {
            DBlinkage dblinkage = savedFile.getDblinkage();
            DBRecordlinkage dbrlink = dblinkage.getDBRecordlinkageList().get(0);
            String dbname = dblinkage.getDBName();
            String tablename = dbrlink.getTableName();
            String business = dbrlink.getAppName();
            RecordStore tempRecordStore = new RecordStoreForPrimitive(newFigPrimitive.getId(), business, recordname);
            drawPanel.getManager().addRecordStore(tempRecordStore);
            tempRecordStore.dbname = dbname;
            tempRecordStore.tablename = tablename;
            //设置数据库属性
            newFigPrimitive.set_bobname(business);
            newFigPrimitive.set_dbname(dbname);
            newFigPrimitive.set_tablename(tablename);
            newFigPrimitive.setRecordname(recordname);
        }
        // The figure is added to the manager, put at the head of the unselected list, and indexed
        // under a Long key built from its id, so that lookups by id find it.
        drawPanel.getManager().addFig(newFigPrimitive);
        drawPanel.getManager().getUnselectedFigs().add(0, newFigPrimitive);
        drawPanel.getManager().getIndexFigs().put(new Long(newFigPrimitive.getId()), newFigPrimitive);
        return newFigPrimitive;
    }

    /**
     * 使用文件信息来寻找相应的SavedFile文件
     * 根据文件信息查找并返回saveFile
     */
    private static SavedFile getSavedFile(String fileInfo) {
        // The table maps a file info string to a PrimitiveFile whose file is a SavedFile; an
        // unknown key yields null.
        PrimitiveFile primitiveFile;
        primitiveFile = (PrimitiveFile) SyriLia.store.getSetStruct().getSetnamesandprimitives().get(fileInfo);
        if (primitiveFile != null) {
            return (SavedFile) primitiveFile.getFile();
        } else {
            return null;
        }
    }

    /**
     * 替换父轴物的缓冲区中的子轴物对象为新的子轴物fig。
     */
    private static void replaceAutoClingOwner(FigPrimitive oldfig, FigPrimitive newFig, ArrayList figs) {
        // Owners are found by scanning every AutoClingAble figure for the old figure, compared by
        // reference. The new figure goes into the same index j so that the list order stays
        // aligned with the owner's auto-cling info vector. The method returns after the first
        // owner it finds.
        for (int i = 0; i < figs.size(); i++) {
            AutoClingAble f;
            Vector temp;
            if (!(figs.get(i) instanceof AutoClingAble)) {
                continue;
            }
            f = (AutoClingAble) figs.get(i);
            temp = f.getAutoClingFigs();
            if (temp != null) {
                for (int j = 0; j < temp.size(); j++) {
                    if (temp.get(j) == oldfig) {
                        temp.remove(oldfig);
                        temp.add(j, newFig);
                        // Keeps the file info stored in the owner's auto-cling description in step
                        // with the figure that now sits at index j.
                        repalceAutoOwnerPrimInfo(f.getAutoClingVector(), j, newFig.getFileInfo());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 将原画素的自构信息缓冲区和自构对象缓冲区复制给新画素
     */
    private static void replaceAutoFigs(FigPrimitive oldFig, FigPrimitive newFig) {
        // The new figure gets new Vector containers holding the same elements as the old figure's
        // two buffers; a null buffer becomes an empty Vector.
        int z;
        Vector autoClingVector = oldFig.getAutoClingVector();
        Vector autoClingFigs = oldFig.getAutoClingFigs();
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        if (autoClingVector != null) {
            for (z = 0; z < autoClingVector.size(); ++z) {
                vector1.add(autoClingVector.get(z));
            }
        }
        if (autoClingFigs != null) {
            for (z = 0; z < autoClingFigs.size(); ++z) {
                vector2.add(autoClingFigs.get(z));
            }
        }
        newFig.setAutoClingVector(vector1);
        newFig.setAutoClingFigs(vector2);
    }

    /**
     * 当前替换的位置在父上定义自构信息为自构其中的第z个的新的fileinfo
     */
    private static void repalceAutoOwnerPrimInfo(Vector vector, int z, String newFileInfo) {
        // Each entry of vector is itself a Vector. realZ counts only the entries whose element 0
        // reads "true", so z is matched against that count and not against the raw index. Example:
        // flags true, false, true with z = 1 reaches realZ 1 at the third entry, whose element 6
        // becomes newFileInfo.
        int realZ;
        realZ = -1;
        for (int i = 0; i < vector.size(); i++) {
            Vector tempZ;
            tempZ = (Vector) vector.get(i);
            if (tempZ.get(0).toString().equals("true")) {
                realZ++;
            }
            if (realZ == z) {
                tempZ.remove(6);
                tempZ.add(6, newFileInfo);
            }
        }
    }

    /**
     * 设置几个基本显示的属性。原位置的新画素属性与老画素的基本属性相同。
     */
    private static void setBaseAttribue(FigPrimitive oldFig, FigPrimitive newFig) {
        // The centre was already set in getFigPrimitive; here zoom, rotation and the rotation
        // centre are also copied, so the new figure is drawn at the old figure's position, scale
        // and angle.
        newFig.setCenterX(oldFig.getCenterX());
        newFig.setCenterY(oldFig.getCenterY());

        newFig.setZoomScale(oldFig.getZoomScale());
        newFig.setRotateScale(oldFig.getRotateScale());
        newFig.setRotateCenterPoint(oldFig.getRotateCenterPoint());
    }

    /**
     * 数据库关联信息的替换,保持原有关联关系不变。
     */
    private static void setDBAttribute(FigPrimitive oldFig, FigPrimitive newFig) {
        // This overwrites the database settings that getFigPrimitive took from the new primitive's
        // own linkage, so the figure stays bound to the old figure's application, system,
        // database, table and record.
        newFig.setAppName(oldFig.getAppName());
        newFig.setSysName(oldFig.getSysName());
        newFig.set_bobname(oldFig.get_bobname());
        newFig.set_dbname(oldFig.get_dbname());
        newFig.set_tablename(oldFig.get_tablename());
        newFig.setRecordname(oldFig.getRecordname());
    }

    /**
     * 替换画素的处理函数，在原位置创建新画素，并将原画素标志为删除。
     */
    private static boolean replacePrimitive(DrawPanel panel, String newPrimitive, ArrayList selectedFigs) {
        boolean replaceFlag;
        replaceFlag = false;
        ArrayList<Fig> allFigs = panel.getManager().getAllFigs();
        // The selection is checked again, because it can change while the dialog is open.
        if (checkSelectedFis(selectedFigs)) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                FigPrimitive oldFig, newFig;
                oldFig = (FigPrimitive) selectedFigs.get(i);
                newFig = getFigPrimitive(newPrimitive, panel, oldFig.getCenterX(), oldFig.getCenterY(), oldFig.getRecordname());
                // An unknown target name aborts the loop. Figures replaced earlier in the loop
                // stay replaced, and the redraw below is skipped.
                if (newFig == null) {
                    return false;
                }
                // The owners are relinked before the buffers are copied and the attributes set;
                // the old figure is marked as not existing last, once nothing points to it.
                replaceAutoClingOwner(oldFig, newFig, allFigs);
                replaceAutoFigs(oldFig, newFig);
                setBaseAttribue(oldFig, newFig);
                setDBAttribute(oldFig, newFig);
                //设置当前画素的替换标志为删除
                oldFig.setExistFlag(false);
            }
            // The manager redraws before the panel repaints, so the repaint shows the new figures.
            panel.getManager().redraw();
            panel.repaint();
            replaceFlag = true;
        }
        return replaceFlag;
    }

    private void okButton_actionPerformed(ActionEvent e) {
        ArrayList<Fig> selFigs = new ArrayList<>();
        String fname = jTextField1.getText();
        String newPrimitive = jTextField2.getText();
        // Both names must be non-blank after trimming; the source name itself is not used further,
        // and only the current selection decides which figures are replaced.
        if (fname != null && !fname.trim().equals("") && newPrimitive != null && !newPrimitive.trim().equals("")) {
            // The selection is read at click time. The dialog stays open after a success, so
            // several replacements can be made one after another.
            selFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (selFigs.isEmpty()) {
                JOptionPane.showMessageDialog(ReplacePrimDialog.this, "程序没有找到匹配画素，替换失败！", "提示", JOptionPane.WARNING_MESSAGE);
            } else if (!replacePrimitive(baseFrame.getDrawPanel(), newPrimitive, selFigs)) {
                JOptionPane.showMessageDialog(baseFrame, "选择替换目标类型错误！替换失败！", "提示", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(ReplacePrimDialog.this, "请检查选择画素的合法性!", "提示", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void cancelButton_actionPerformed(ActionEvent e) {
        // The dialog is hidden, not disposed; since it is modal, this also returns control to
        // showReplaceDialog.
        this.setVisible(false);
    }

    /**
     * 选中的对象可以替换时显示画素替换对话框，否则给出提示。
     */
    public static void showReplaceDialog(BaseFrame baseFrame) {
        ArrayList selFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        if (checkSelectedFis(selFigs)) {
            // The dialog is modal, so setVisible blocks here until the exit button hides it.
            new ReplacePrimDialog(baseFrame).setVisible(true);
        } else {
            JOptionPane.showMessageDialog(baseFrame, "您没有选择需要替换的目标或目标类型错误！", "提示", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Draws a primitive file's figures, scaled to fit and centred, on a black background.
     */
    class PriDisplayPanel extends JPanel {
        private ArrayList figs = null;
        private SavedFile sf = null;
        private AffineTransform at = new AffineTransform();
        private BaseFrame baseFrame = null;

        public PriDisplayPanel(String fileInfo, BaseFrame baseFrame) {
            this.baseFrame = baseFrame;
            init(fileInfo);
        }

        /**
         * Any exception, including a null SavedFile from the lookup, leaves sf null so that paint
         * draws only black; figs keeps whatever list it held before.
         */
        public void init(String fileInfo) {
            try {
                this.sf = PicTool.getSavedFile(fileInfo);
                figs = sf.getFigs();
            } catch (Exception ex) {
                sf = null;
            }
        }

        @Override
        public void paint(Graphics g) {
            super.paint(g);
            int width, height;
            width = getWidth();
            height = getHeight();
            g.setColor(Color.black);
            // The panel is filled black whether or not a file is loaded.
            g.fillRect(0, 0, width, height);
            if (sf != null) {
                getBounds();
                Graphics2D g2 = (Graphics2D) g;
                this.setBackground(sf.getFileProperty().getBackgroundColor());
                Rectangle2D rFigs = getFileFigsBounds(sf);
                double zoom1, zoom2, zoom;
                // Fits the union box of the figures into the panel, keeps 80% of the smaller ratio
                // as a margin and caps the result at 1. Example: a 250 by 200 panel and a 500 by
                // 100 box give 0.5 and 2, so the zoom is 0.4.
                zoom1 = this.getWidth() / rFigs.getWidth();
                zoom2 = this.getHeight() / rFigs.getHeight();
                zoom = zoom1 < zoom2 ? zoom1 : zoom2;
                //缩放比例最大为1比1
                zoom = zoom * 0.8;
                zoom = zoom >= 1 ? 1 : zoom;
                // The figures are drawn around their own origin, so translating to the panel
                // centre first and scaling second puts that origin in the middle.
                at.setToTranslation(width / 2, height / 2);
                g2.transform(at);
                at.setToScale(zoom, zoom);
                g2.transform(at);

                for (int i = 0; i < figs.size(); i++) {
                    ((Fig) figs.get(i)).paint(g);
                }
            }
        }

        /**
         * Returns the union of the displayed bounds of all figures in the file. An empty file
         * gives a zero-size rectangle; paint then divides by zero to get an infinite ratio, which
         * the cap at 1 turns into a zoom of 1.
         */
        private Rectangle2D getFileFigsBounds(SavedFile sf) {
            ListIterator iter;
            Rectangle2D r;
            r = new Rectangle2D.Float();
            iter = sf.getFigs().listIterator();

            if (iter.hasNext()) {
                float[] bounds = ((Fig) iter.next()).getBoundsDisplayedActually();
                // The first figure sets the frame; each later figure widens it by adding its two
                // corners.
                r.setFrameFromDiagonal(bounds[0], bounds[1], bounds[2], bounds[3]);
            }
            Fig fig;
            while (iter.hasNext()) {
                fig = (Fig) iter.next();
                float[] bounds = fig.getBoundsDisplayedActually();
                r.add(bounds[0], bounds[1]);
                r.add(bounds[2], bounds[3]);
            }
            return r;
        }
    }
}
