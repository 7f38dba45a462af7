/*
 * Builds the window content for one custom section. A SectionDrawPanel is clipped to a given shape
 * and shown inside a fixed 450×450 scroll pane with no scroll bars. The constructor only stores
 * its inputs; init creates the draw panel, puts it in midPanel and loads the io values. midPanel
 * paints the total value text over the panel after its children. The colour of that text comes
 * from comparing io[0] with the limits in io[1]–io[4]. start and stop run and halt the draw panel
 * manager's data thread, and each does nothing while the panel is missing.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Arc2D;
import java.io.FileNotFoundException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;

import syrilia.MidPanel;
import syrilia.UtilIcon;
import syrilia.browser.docking.BrowserEmbeded;
import syrilia.browser.docking.DragManager;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FileInfo;

/**
 * 自定义断面视窗内容
 *
 */
public class SectionBrowser extends BrowserEmbeded {
    private static final long serialVersionUID = 924634946685608852L;

    /**
     * May be null, in which case drawArrow2 draws nothing.
     */
    private final static Icon ARROW_ICON = UtilIcon.createIcon("arrow_up.gif");

    /**
     * Kept from the constructor so that init can build the draw panel later.
     */
    private FileInfo initFileInfo = null;

    /**
     * Stays null until init, and also stays null if panel creation threw; hence the null checks in
     * init, start and stop.
     */
    private SectionDrawPanel drawPanel = null;

    private JComponent opratorLay = null;

    private BrowserBaseFrame baseFrame;

    /** 放大的最大比例 */
    public final static float DEFAUL_MAX_ZOOM_SCALE = 15;

    /** 放大的最小比例 */
    public final static float DEFAUL_MIN_ZOOM_SCALE = 0.1F;

    public final static float DEFAUL_LAY_ZOOM_SCALE = 8;

    //图层滚动面板
    private JScrollPane scrollPane = new JScrollPane();

    /**
     * The text is painted after super.paint, so it sits on top of the draw panel's content.
     */
    private MidPanel midPanel = new MidPanel() {
        private static final long serialVersionUID = 4606895813645599155L;

        @Override
        public void paint(Graphics g) {
            super.paint(g);
            Graphics2D gra2d = (Graphics2D) g;
            drawTotalIO(gra2d, Color.WHITE);
        }
    };

    /**
     * Passed to SectionDrawPanel as the section's outline and returned by getShape.
     */
    private Shape shape = null;

    private AbstractShapeViewer viewer;

    //io[0] 总数，io[1]上限1 io[2]上限2 io[3]下限1 io[4]下限2
    private float[] io = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };//自定义所有断面的检测总数据

    /**
     * Flipped on each drawArrow2 call while io[0] > io[1], so the pie alternates between red and
     * green on successive paints.
     */
    boolean isChangePieColor = false;

    boolean flag = false;

    /**
     * 构造器 自定义断面使用
     * @param baseFrame
     * @param newFileInfo
     */
    public SectionBrowser(BrowserBaseFrame baseFrame, FileInfo newFileInfo, Shape shape,
            AbstractShapeViewer viewer) {
        // Only stores its inputs; the draw panel does not exist until init runs.
        super(baseFrame, newFileInfo);
        this.viewer = viewer;
        this.initFileInfo = newFileInfo;
        // OverlayLayout stacks all children of the layered pane on top of each other, so the
        // operator layer added later covers the whole area.
        layeredPane.setLayout(new OverlayLayout(layeredPane));
        this.shape = shape;
        this.baseFrame = baseFrame;
    }

    /**
     *返回断面工具对象
     * @return
     */
    public Shape getShape() {
        return shape;
    }

    /**
     * 给绘图区设置裁剪
     * @param shape
     */
    public void setClip(Shape shape) {
        // Needs init to have created the draw panel first, or drawPanel is still null.
        drawPanel.setClip(shape);
    }

    /**
     * 返回自定义检测数据数组
     * @return
     */
    public float[] getIO() {
        // Returns the array itself, so a caller's changes show up on the next paint.
        return io;
    }

    /**
     * 重新加载所有自定义断面的检测数据
     */
    public void reload() {
        // Replaces the array with a new one; drawTotalIO reads indexes 0–4, so the panel must
        // supply at least five values.
        io = getDrawPanel().getIOValue();
    }

    /**
     * 重写初始化方法 初始化自定义检测断面的图层
     */
    @Override
    public void init(String url, String user) {
        addContainerListener(this);

        try {
            // Exceptions are only printed, so a failed creation leaves drawPanel null, midPanel
            // empty and reload skipped.
            createDrawPanel(initFileInfo, url, user, viewer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置图层工具不显示滚动条
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        //初始化中间面板
        midPanel.setLayout(new BorderLayout(0, 0));
        if (drawPanel != null)
            midPanel.add(drawPanel);
        scrollPane.setViewportView(midPanel);

        //初始化滚动面板大小
        Dimension size = new Dimension(450, 450);
        scrollPane.setMinimumSize(size);
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
        getContentPane().add(scrollPane);
        if (drawPanel != null)
            reload();//初始化重新加载检测断面的数据
    }

    @Override
    public MidPanel getMidPanel() {
        return midPanel;
    }

    @Override
    public void setMidPanel(MidPanel midPanel) {
        this.midPanel = midPanel;
    }

    /**
     * 包装绘图面板
     * @param info 文件信息
     * @param cluster
     * @param usnm
     * @param viewer
     * @throws FileNotFoundException
     */
    public void createDrawPanel(FileInfo info, String cluster, String usnm, AbstractShapeViewer viewer)
            throws FileNotFoundException {
        // The panel gets the section shape and viewer. The data thread starts only when
        // startGetData reports true.
        drawPanel = new SectionDrawPanel(getShape(), this, info, false, viewer, cluster, usnm);
        contextManager.initPicture(cluster, usnm);
        System.err.println("22222=====" + getContextManager().getCurrentContext());
        drawPanel.setName("Draw Panel");
        //注册拖拽事件监听器
        drawPanel.getManager().getDragManager();
        DragManager.registorDropReceiver((DropTargetListener) drawPanel);
        if (drawPanel.getManager().startGetData()) {
            start();
        }
    }

    @Override
    public void openPicture(FileInfo info, String cluster, String usnm) throws FileNotFoundException {
        // Uses the three-argument createDrawPanel, not the four-argument one above that takes a
        // viewer.
        createDrawPanel(info, cluster, usnm);
        drawPanel.repaint();
    };

    @Override
    public void start() {
        if (drawPanel != null)
            drawPanel.getManager().threadStart();
    }

    @Override
    public void stop() {
        if (drawPanel != null)
            drawPanel.getManager().threadStop();
    }

    @Override
    public JScrollPane getDrawScrollPane() {
        return scrollPane;
    }

    @Override
    public SectionDrawPanel getDrawPanel() {
        return drawPanel;
    }

    @Override
    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = (SectionDrawPanel) drawPanel;
    }

    public JComponent getOpratorLay() {
        return opratorLay;
    }

    public void setOpratorLay(JComponent opratorLay) {
        // The operator layer goes into layer 80 of the layered pane.
        layeredPane.add(opratorLay, new Integer(80));
        this.opratorLay = opratorLay;
    }

    //判断当前断面所展示颜色的情况（出水、入水、平衡）
    private IOType getIOType(float[] io) {
        // Values are scaled to thousandths and truncated before comparing, so 1.2344 and 1.2349
        // both become 1234 and give BALANCE. With fewer than two values, NONE is returned.
        if (io != null && io.length >= 2) {
            int io0 = (int) (io[0] * 1000);//放大1000倍后取整比较
            int io1 = (int) (io[1] * 1000);
            if (io0 == io1) {
                return IOType.BALANCE;
            }
            if (io0 > io1) {
                return IOType.INPUT;
            } else {
                return IOType.OUTPUT;
            }
        }
        return IOType.NONE;
    }

    /**
     * 在自定义断面上画图标
     * @param g
     * @param order 
     */
    private final void drawArrow2(Graphics2D g, IOType order) {
        if (ARROW_ICON == null)//如果没有箭头图标，不画
            return;
        Graphics2D gra = (Graphics2D) g.create();
        int arrowWidth = ARROW_ICON.getIconWidth();
        int arrowHeight = ARROW_ICON.getIconHeight();
        JViewport viewPort = scrollPane.getViewport();
        Dimension d = viewPort.getExtentSize();//显示在屏幕上的Viewport部分地方的大小
        Point p = viewPort.getViewPosition();
        //x y表示画图标的中心点坐标
        int indexWidth = 25;
        int indexHeight = 20;
        // The badge centre sits 25 px right of and 20 px above the bottom-left corner of the
        // visible area.
        double x = p.x + indexWidth;
        double y = p.y + d.getHeight() - indexHeight;

        int arcLength = arrowWidth / 2;
        float circleRadius = 15.0f;
        BasicStroke basicStroke = (BasicStroke) gra.getStroke();
        //加粗描边画外圈
        gra.setStroke(new BasicStroke(basicStroke.getLineWidth() * 3.0f / 1.0f));
        gra.setColor(Color.yellow);
        gra.setColor(Color.WHITE);
        paintArc(x, y, circleRadius, gra, 0.0, 360.0, false);
        //恢复原来的描边
        gra.setStroke(basicStroke);
        gra.setColor(Color.LIGHT_GRAY);
        paintArc(x, y, circleRadius, gra, 0.0, 360, true);
        // The colour is chosen before the toggle below, so a flip shows on the next paint.
        if (isChangePieColor) {
            gra.setColor(Color.red);
        } else {
            gra.setColor(Color.green);
        }
        //判断入污和超标的弧角大小
        float num = 1.0f;
        // When the value is above upper limit 1, the whole circle is filled. Otherwise the gap
        // sets the sweep: io[0]=20 and io[1]=50 give 0.3, which is 108 degrees.
        if (io[0] > io[1]) {
            num = 1f;
            isChangePieColor = !isChangePieColor;//颜色交错切换
        } else {
            num = Math.abs(io[0] - io[1]) / 100.0f;//相差百分比
        }
        paintArc(x, y, circleRadius, gra, 0.0, num * 360, true);
        gra.setColor(Color.white);
        // An inner white disc of half the radius covers the middle of the pie.
        paintArc(x, y, circleRadius * 0.5, gra, 0.0, 360, true);//里面的小内圆
    }

    public void paintArc(double x, double y, double radius, Graphics2D g, double startAngle, double sweepAngle,
            boolean isfill) {
        Arc2D arcShape = new Arc2D.Double();
        // The arc is closed to the centre as a pie. Its outline is always drawn, and it is filled
        // only when isfill is set.
        arcShape.setArcByCenter(x, y, radius, startAngle, sweepAngle, Arc2D.PIE);
        g.draw(arcShape);
        if (isfill) {
            g.fill(arcShape);
        }
    }

    public void paintPie(double x, double y, double radius, Graphics2D g, double startAngle, double sweepAngle) {
        Arc2D arcShape = new Arc2D.Double();
        // Same pie closure as paintArc, but filled only, with no outline.
        arcShape.setArcByCenter(x, y, radius, startAngle, sweepAngle, Arc2D.PIE);
        g.fill(arcShape);
    }

    /**
     * 画自定义断面的总体检测数据
     */
    private void drawTotalIO(Graphics2D g, Color color) {
        JViewport viewPort = scrollPane.getViewport();
        Dimension d = viewPort.getExtentSize();//显示在屏幕上的Viewport部分地方的大小
        Point currentPoint = viewPort.getViewPosition();
        g = (Graphics2D) g.create();
        // Non-negative values are checked against the upper limits: above io[2] is red, at or
        // above io[1] is yellow, and anything lower is white. For example, {12, 10, 15, …} is
        // yellow. Negative values use the lower limits io[4] and io[3] in the same way.
        if (io[0] >= 0) {
            if (io[0] > io[2]) {
                g.setColor(Color.red);//红色
            } else if (io[0] >= io[1]) {
                g.setColor(new Color(255, 255, 0));//黄色
            } else {
                g.setColor(Color.white);//白色
            }

        } else {
            if (io[0] < io[4]) {
                g.setColor(Color.red);//红色
            } else if (io[0] <= io[3]) {
                g.setColor(new Color(255, 255, 0));//黄色
            } else {
                g.setColor(Color.white);//白色
            }

        }
        g.setFont(new Font("宋体", Font.PLAIN, 24));
        String str = "";
        // A NaN value fails both tests, so the string stays empty and nothing visible is drawn.
        if (io[0] >= 0) {
            str = "值:" + SectionCalculateUtil.getFormatNumber(io[0]) + ",上限1:"
                    + SectionCalculateUtil.getFormatNumber(io[1]) + ",上限2:"
                    + SectionCalculateUtil.getFormatNumber(io[2]);
        } else if (io[0] < 0) {
            str = "值:" + SectionCalculateUtil.getFormatNumber(io[0]) + ",下限1:"
                    + SectionCalculateUtil.getFormatNumber(io[3]) + ",下限2:"
                    + SectionCalculateUtil.getFormatNumber(io[4]);
        }
        // The text starts 8 px from the left and 10 px above the bottom of the visible area, so it
        // moves along with the viewport.
        g.drawString(str, (float) (currentPoint.x + 8), (currentPoint.y + d.height - 5) - 5);//这里细调位置，-5

    }

    @Override
    public BrowserBaseFrame getBrowserBaseFrame() {
        return baseFrame;
    }

    private enum IOType {
        INPUT, OUTPUT, BALANCE, NONE
    }
}
