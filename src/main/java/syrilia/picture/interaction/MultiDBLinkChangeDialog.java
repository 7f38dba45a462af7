/*
 * Non-modal dialog that shows one tab per figure, each tab a DataBaseLinkJPanel for editing that
 * figure's database linkage, next to a preview pane and above prev, next, OK and cancel buttons.
 * The constructor stores the figures in reverse order, builds the layout and then adds one tab for
 * each figure. Selecting a tab prepares that panel and shows its image in the scroll pane. It also
 * makes that tab's figure the only selected figure in the main draw panel. OK calls OK() on every
 * tab panel before hiding, and cancel only hides. The static checkFigs filters a figure list down
 * to the figures this dialog can handle.
 */
package syrilia.picture.interaction;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kits.picture.PicKit;

import syrilia.SyriLia;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBEPool;
import syrilia.picture.KeyWordPanel;
import syrilia.primitive.SavedFile;

public class MultiDBLinkChangeDialog
    extends JDialog
    implements ActionListener
{
    /**
     * Built with this dialog as its listener; a click in its tree comes back through
     * actionPerformed with the chosen text as the event source.
     */
    private KeyWordPanel keyWordPanel;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private BaseFrame baseFrame;//父窗口，用于设置对话框所属窗口
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();//装不同DataBaseLinkJPanel的面板，面板间切换通过换页实现
    /**
     * Holds the figures in the reverse of the order given, so tab i+1 shows figs.get(i).
     */
    private ArrayList figs = new ArrayList();//存放图形
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private Border border1;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton nextButton = new JButton();
    private JButton preButton = new JButton();

    public MultiDBLinkChangeDialog(BaseFrame baseFrame, ArrayList figs)
    {
        // false makes the dialog non-modal, so the main frame stays usable while it is open.
        super(baseFrame, false);
        //按图形的创建先后排序, 创建被前排
        for (int i = figs.size()-1;i>-1;i--){
            this.figs.add(figs.get(i));
        }

        // Setup errors are printed and then swallowed, so the dialog can end up only partly built.
        try
        {
            this.baseFrame = baseFrame;
            jbInit();
            this.pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.border1 = new EtchedBorder(0, Color.white,
                                        new Color(148, 145, 140));
        // Created before the tabs because every DataBaseLinkJPanel receives it.
        keyWordPanel = new KeyWordPanel(baseFrame, this);
        this.getContentPane().setLayout(borderLayout1);
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        // A default GridLayout puts all components in one row, so the tab pane and the preview
        // panel sit side by side.
        jPanel2.setLayout(gridLayout1);
        jPanel3.setLayout(borderLayout2);
        jPanel3.setBorder(border1);
        // Registered before any tab exists. When the first tab is added, it becomes selected and
        // this listener fires, so a preview appears at once.
        jTabbedPane1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                jTabbedPane1_stateChanged(e);
            }
        });
        nextButton.setText("后");
        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed(e);
            }
        });
        preButton.setText("前");
        preButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                preButton_actionPerformed(e);
            }
        });
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(preButton, null);
        jPanel1.add(nextButton, null);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, null);
        jPanel2.add(jPanel3, null);
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        this.setTitle("画素数据库连接可视化修改");
        // Tabs are built last, after the change listener is in place.
        initDBLinkModifyPanle();
    }

    /**
     * Fetches the entry stored under fileInfo in the table returned by getSetnamesandprimitives
     * and returns its file as a SavedFile.
     */
    private static SavedFile getSelectedPrimitiveFile(String fileInfo){
        SavedFile file = null;
        file = (SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives()
                                                .get(fileInfo)).getFile();
        return file;
    }

    //初始化图形数据库连接画板，每个图形的数据库连接放在一个面板中显示（通过换页方式间切换）
    private void initDBLinkModifyPanle()
    {
        // Tab titles are 1-based positions in figs.
        for (int i = 0; i < figs.size(); i++)
        {
            DataBaseLinkJPanel dblJP = new DataBaseLinkJPanel(baseFrame,
                    keyWordPanel, (Fig) figs.get(i));
            jTabbedPane1.add(dblJP,""+(i+1));
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Returns null when there are no tabs, and then the text is dropped.
        Component curComponent = jTabbedPane1.getSelectedComponent();
        //在keyWordPanel中点击树时传回数据到本对话框，再传送到dblJP
        if (curComponent != null)
            ((DataBaseLinkJPanel) curComponent).keyWordTextField.
                    setText((String) e.getSource());
    }

    void okButton_actionPerformed(ActionEvent e)
    {
        // Applies every tab in tab order, not only the selected one.
        int size = jTabbedPane1.getComponentCount();
        for (int i = 0;i<size;i++){
            DataBaseLinkJPanel nowJPanel = ((DataBaseLinkJPanel)jTabbedPane1.getComponent(i));
            nowJPanel.OK();
        }
        this.setVisible(false);
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        this.setVisible(false);
    }

    void jTabbedPane1_stateChanged(ChangeEvent e)
    {
        // initImageAndDBLinkage must run before getImage so that the preview shows the current
        // state of this tab's figure.
        DataBaseLinkJPanel curJp = (DataBaseLinkJPanel) (jTabbedPane1.
                getSelectedComponent());
        curJp.initImageAndDBLinkage();
        DrawFigPanel drawFigPanel = new DrawFigPanel(curJp.getImage());
        // Clears the old preview so that the viewport holds a single DrawFigPanel.
        this.jScrollPane1.getViewport().removeAll();
        this.jScrollPane1.getViewport().add(drawFigPanel,null);

        // A one-element Vector makes this figure the sole selection in the main frame. The redraw
        // and repaint that follow bring the main view up to date.
        Vector v = new Vector();
        v.add(curJp.getFig());
        PicKit.setSpecifyFigsSelected(this.baseFrame, v);

        this.baseFrame.getDrawPanel().getManager().redraw();
        this.baseFrame.getDrawPanel().repaint();
    }

    void preButton_actionPerformed(ActionEvent e)
    {
        int curIndex = jTabbedPane1.getSelectedIndex();
        // Stays on the first tab and does not wrap around.
        if (curIndex>0){
            jTabbedPane1.setSelectedIndex(curIndex-1);
        }
    }

    void nextButton_actionPerformed(ActionEvent e)
    {
        int curIndex = jTabbedPane1.getSelectedIndex();
        int size = jTabbedPane1.getComponentCount();
        // With 3 tabs, index 2 is the last one, so nothing changes there.
        if (curIndex<size-1){
            jTabbedPane1.setSelectedIndex(curIndex+1);
        }
    }

    //得到图像的可视化数据库连线
    private static DBlinkage getFigDBLinkage(DrawPanel drawPanel, Fig fig)
    {
        // Searches all visible linkages in order for the first whose id equals the figure's id,
        // and returns null if none matches.
        DBlinkage figDBLinkage = null;//定义可视化数据库连线
        //得到图像可视化连线，和图形是一对一的关系，一条连线只可能绑定一个图形
        ArrayList dblArrayList = drawPanel.getManager().
                            getAllVisibledDBLinkages();
        for (int i = 0; i < dblArrayList.size(); i++)
        {
            DBlinkage dbl = (DBlinkage) dblArrayList.get(i);
            //如果连线id和图形id相同，说明是同一个图像的，
            //获得图形对应的数据库连接信息
            if (fig.getId() == dbl.getId())
            {
                figDBLinkage = dbl;
                break;
            }
        }
        return figDBLinkage;
    }

    /**
     * Returns a new list, in input order, of the figures that qualify. A FigPrimitive qualifies
     * when its SavedFile reports isPicOrSymbol. Any other figure qualifies only when
     * DBEPool.checkFig accepts it and a visible linkage with its id exists.
     */
    public static ArrayList checkFigs(DrawPanel drawPanel,ArrayList figs){
        ArrayList fl = new ArrayList();
        for (int i = 0;i<figs.size();i++){
            Fig fig = (Fig)figs.get(i);
            if (fig instanceof FigPrimitive) {
                DrawPrimitiveDialog ddp = null;
                FigPrimitive fg = (FigPrimitive)fig;
                SavedFile selsav = getSelectedPrimitiveFile(fg.getFileInfo());
                boolean isPic = selsav.isPicOrSymbol();
                if (isPic){
                    fl.add(fg);
                }
                // A FigPrimitive never reaches the linkage checks below, whether or not it was
                // added.
                continue;
            }
            //写数据库连接 in panel
            boolean isConnectLine = DBEPool.checkFig(fig);
            if (!isConnectLine){
                continue;
            }
            DBlinkage dbl = getFigDBLinkage(drawPanel, fig);
            if (dbl == null){
                continue;
            }
            fl.add(fig);
        }
        return fl;
    }

    //专门用于显示Fig的内类 ，设置一个图像作为数据成员，自己动态设置大小，便于滚动Panel滚动
    class DrawFigPanel extends JPanel{
        /**
         * Image painted by this panel; its size fixes the panel's size.
         */
        BufferedImage image;
        public DrawFigPanel(BufferedImage image){
            this.image = image;
            Dimension size = new Dimension(this.image.getWidth(),
                                           this.image.getHeight());
            // Preferred, minimum and maximum size all equal the image size, so the scroll pane
            // scrolls when the image is larger than the view.
            this.setPreferredSize(size);
            this.setMinimumSize(size);
            this.setMaximumSize(size);
        }

        public void paint(Graphics g){
            // super.paint clears first. The image is then drawn stretched 50 pixels wider and
            // taller, and its transparent pixels are filled with yellow.
            super.paint(g);
            //以黄色为背景色绘制放大的图像
            ((Graphics2D)g).drawImage(image, 0, 0, image.getWidth()+50,
                          image.getHeight()+50, Color.yellow, this);
        }
    }
}
