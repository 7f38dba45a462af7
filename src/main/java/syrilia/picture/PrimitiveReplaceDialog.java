/*
 * Lets the user replace primitive figures on the owner frame's draw panel with another primitive
 * file, in a modal dialog. Two PriDisplayPanel previews show the source and target files. Each is
 * loaded from a file-info string that the read-only text field under it repeats. The source starts
 * as the first selected FigPrimitive, and a double-click on either preview picks another file
 * through RepalcePrimitiveFileDialog. Replace gathers every FigPrimitive whose file info equals
 * the source text, from the selection or the whole drawing, and hands them with the target text to
 * PicTool.replacePrimitive, redrawing on success. Window events are swallowed, so only Exit hides
 * the dialog.
 */
package syrilia.picture;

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

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.primitive.RepalcePrimitiveFileDialog;
import syrilia.primitive.SavedFile;

public class PrimitiveReplaceDialog extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private Hashtable fileInfoPrimitives = SyriLia.store.getSetStruct().
                                           getSetnamesandprimitives();
    private JPanel jPanel2 = new JPanel();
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
     * Applied by the constructor after jbInit has laid out the components.
     */
    private Dimension size = new Dimension(400, 300);
    private Border border1;
    private Border border2;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * baseFrame is set before jbInit because jbInit reads the draw panel selection and passes the
     * frame to both preview panels. Exceptions from layout are printed rather than thrown.
     */
    public PrimitiveReplaceDialog(BaseFrame riva)
    {
        super(riva, true);
        this.setTitle("画素替换对话框（测试版）");
        try {
            baseFrame=riva;
            jbInit();
            this.setSize(size);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Points source and target at the same file; a different target must then be picked by
     * double-click.
     */
    public void init(String fileInfo)
    {
        initOldPri(fileInfo);
        initNewPri(fileInfo);
    }

    /**
     * jTextField1 is the text Replace matches figures against, so it is updated even when the
     * preview cannot load the file and stays blank.
     */
    public void initOldPri(String fileInfo)
    {
        jPanel3.init(fileInfo);
        jTextField1.setText(fileInfo);
        jPanel3.repaint();
    }

    public void initNewPri(String fileInfo)
    {
        jPanel4.init(fileInfo);
        jTextField2.setText(fileInfo);
        jPanel4.repaint();
    }

    private void jbInit() throws Exception
    {

        // Both previews start with an empty file info; if loading it throws, the panel holds no
        // file and paints plain black.
        jPanel3 = new PriDisplayPanel("", baseFrame);
        jPanel4 = new PriDisplayPanel("", baseFrame);

        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                                 getSelectedFigs();

        // The first selected primitive becomes the source primitive
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f instanceof FigPrimitive)
            {
                String priFileInfo = ((FigPrimitive) f).getFileInfo();
                 initOldPri(priFileInfo);
                break;
           }
        }

        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        okButton.setText("替换");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("退出");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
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
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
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

        // Grouping makes the two scopes exclusive, and because the first is preselected, one of
        // them is always on when Replace is pressed.
        ButtonGroup bg = new ButtonGroup();
        bg.add(jRadioButton1);
        bg.add(jRadioButton2);
        jRadioButton1.setSelected(true);
        // The file-info fields are read-only, so the strings used by Replace change only through
        // the double-click file dialogs.
        jTextField1.setEditable(false);
        jTextField2.setEditable(false);

jPanel3.addMouseListener(new MouseAdapter()
                         {
        public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                        // A double-click opens the file dialog for the current domain, and the
                        // file info it holds afterwards becomes the new source.
                        RepalcePrimitiveFileDialog repalcePriFileDialog =
                                new RepalcePrimitiveFileDialog(baseFrame.
                                getDomainManager().
                                getDomainName(), 1,null);

                        initOldPri(repalcePriFileDialog.getFileInfo());

                }
        }

        });

jPanel4.addMouseListener(new MouseAdapter()
{
public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
                // Works like the source preview, but the chosen file info becomes the replacement
                // target.
                RepalcePrimitiveFileDialog repalcePriFileDialog =
                        new RepalcePrimitiveFileDialog(baseFrame.
                                                       getDomainManager().
                                                       getDomainName(), 1,null);

                initNewPri(repalcePriFileDialog.getFileInfo());

        }
}

});

        Dimension minimum = new Dimension(100, this.getHeight());
    }



    // Window events are ignored, so the dialog cannot be closed from its title bar
    protected void processWindowEvent(WindowEvent e)
    {

    }


    /**
     * Collects the figures to replace and hands them to PicTool in one call. A figure counts only
     * if its file info equals the source text exactly. For example, with source "a" and three
     * selected primitives of which two have file info "a", only those two are passed along with
     * the target text.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        ArrayList selectFigs = new ArrayList();
        String oldFileInfo = jTextField1.getText();
        String newFileInfo = jTextField2.getText();
        // Both lists come from the draw panel's manager at click time, so the current selection or
        // drawing is used rather than the one seen when the dialog opened.
        if (jRadioButton1.isSelected()) {
            selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        } else if (jRadioButton2.isSelected()) {
            selectFigs = baseFrame.getDrawPanel().getManager().getAllFigs();
        }

        ArrayList replaceFigs = new ArrayList();
        for (int i = 0; i < selectFigs.size(); i++) {
            Fig f = (Fig) selectFigs.get(i);
            if (f instanceof FigPrimitive) {
                FigPrimitive pf = (FigPrimitive) f;
                String fileInfo = pf.getFileInfo();
                if (fileInfo.equals(oldFileInfo)) {
                    replaceFigs.add(f);
                }
            }
        }

        // Nothing matched, so the user is warned and the drawing is left untouched.
        if (replaceFigs.isEmpty()) {
            JOptionPane.showMessageDialog(this, "程序没有找到匹配画素，替换失败！", "警告",
                                          JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            // On success the manager redraws before the panel repaints, so the new primitives
            // show. In either case the user is told whether the drawing should be saved.
            if(PicTool.replacePrimitive(replaceFigs,newFileInfo,baseFrame.getDrawPanel()))
            {
                baseFrame.getDrawPanel().getManager().redraw();
                baseFrame.getDrawPanel().repaint();
                JOptionPane.showMessageDialog(this, "画素替换成功，请确认是否需要保存！", "提示",
                                          JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(this, "画素替换失败，请不要保存该画面！", "警告",
                                          JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Hides rather than disposes; with window events ignored, this button is the only way to close
     * the dialog.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Previews one saved primitive file: init loads its figures, and paint scales them into the
     * panel around its centre.
     */
    class PriDisplayPanel
        extends JPanel
    {
        private ArrayList figs = null;
        private SavedFile        sf    = null;
        private AffineTransform at = new AffineTransform();
        private BaseFrame        baseFrame = null;

        public PriDisplayPanel(String fileInfo, BaseFrame b)
        {
            baseFrame = b;
            init(fileInfo);
        }

        /**
         * On a load failure sf becomes null, which paint checks, so the panel shows black even
         * though figs may still hold the previous file's figures.
         */
        public void init(String fileInfo)
        {
            try {
                this.sf = PicTool.getSavedFile(fileInfo);
                this.figs = this.sf.getFigs();
            } catch (Exception e) {
                sf = null;
            }
        }

        public void paint(Graphics g)
        {
            super.paint(g);
            int w = this.getWidth();

            int h = this.getHeight();

            g.setColor(Color.black);

            g.fillRect(0, 0, w,h);
            if (sf != null) {
                this.getBounds();


                Graphics2D g2 = (Graphics2D) g;
                this.setBackground(sf.getFileProperty().getBackgroundColor());
                // Fit the primitive into 80% of the panel, never enlarging it
                Rectangle2D scope = getFileFigsBounds(sf);
                // For a non-empty 200x150 panel and 500x300 bounds, d1 = 0.4 and d2 = 0.5, so scal
                // = 0.4 * 0.8 = 0.32. For 100x50 bounds scal would be 1.6 and is capped at 1.0. A
                // file with no figures gives zero-size bounds and infinite ratios, so it also ends
                // at scale 1.0.
                double d1=(getWidth()) / scope.getWidth();
                double d2=(getHeight()) / scope.getHeight();
                double scal = (d1 < d2) ?
                           d1 : d2;
                 scal*=0.8;
                 scal=(scal>=1.0)?1.0:scal;
                // Translating before scaling makes figure coordinates scale about the panel
                // centre. The bounds only choose the scale, so figures are placed by their own
                // coordinates relative to that centre.
                at.setToTranslation(w / 2, h / 2);
                g2.transform(at);
                at.setToScale(scal, scal);
                g2.transform(at);
                for (int i = 0; i < figs.size(); i++) {
                    ( (Fig) figs.get(i)).paint(g);

                }
            }

        }
        /**
         * Unions the displayed bounds of every figure, each given as two diagonal corners x1, y1,
         * x2, y2. The first figure sets the frame so that the empty starting rectangle at the
         * origin does not widen the result. Later figures extend it corner by corner.
         */
        private Rectangle2D getFileFigsBounds(SavedFile sf)
        {
            Rectangle2D rect2D=new Rectangle2D.Float();
            ListIterator iter=sf.getFigs().listIterator();
            if(iter.hasNext())
            {
                Fig fig=(Fig)iter.next();
                float[] rectParams=fig.getBoundsDisplayedActually();
                rect2D.setFrameFromDiagonal(rectParams[0],rectParams[1],rectParams[2],rectParams[3]);
            }
            while(iter.hasNext())
            {
                Fig fig=(Fig)iter.next();
                float[] rectParams=fig.getBoundsDisplayedActually();
                rect2D.add(rectParams[0],rectParams[1]);
                rect2D.add(rectParams[2],rectParams[3]);
            }
            return rect2D;
        }

    }
}
