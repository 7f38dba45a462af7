/*
 * Lets the user draw an embedded-panel figure with two left clicks on the drawing panel. The first
 * press snaps an anchor point and creates a zero-size FigPanel that carries the chosen panel type.
 * Mouse moves and left drags then stretch that figure from the anchor to the cursor. The second
 * left press fixes the box, registers the figure with the manager, the unselected list, the id
 * index and the undo record, and then opens its property dialog. A right press drops a pending
 * box, or leaves the mode if no box is pending; paint draws only the figure still being stretched.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPanel;
import syrilia.picture.EmbedPanelPropertyModifier;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

import support.embedinterface.EmbeddablePanel;

public class CreateEmbeddablePanelMode extends CreateMode {
    /**
     * 定义新信息体所处的状态：第一次按下，第二次按下
     */
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;
    /**
     * Two-step state that every mouse handler switches on: FIRSTPRESS waits for the anchor, and
     * SECONDPRESS means newFig was built and follows the cursor.
     */
    int pressFlag = FIRSTPRESS; // 1,2
    /**
     * Model-space corner fixed by the first click; it is changed in place with setX/setY, so each
     * new box reuses this same object.
     */
    FloatPoint anchorPoint = new FloatPoint(); // 第一位置点
    /**
     * Scratch pair reused by move, drag and the second click: [0] gets the anchor, [1] the cursor,
     * and after ordering they supply the left-top and right-low corners.
     */
    FloatPoint[] points = {new FloatPoint(), new FloatPoint()};
    /**
     * Copied into the FigPanel at the first press, so set_type must be called before that press to
     * affect the figure being drawn.
     */
    private String _type=null;	//嵌入面板类型
    public CreateEmbeddablePanelMode(DrawPanel drawPanel) { // 构造函数
        super(drawPanel);
        drawPanel.getBaseFrame()
                .getStatusBar()
                .displayMessageOnStatusBar("嵌入面板：请输入第一点。（单击鼠标左键）",
                        1);
        // Kept so each finished figure can be inserted at index 0 of this list, which is also
        // passed to the undo record.
        this.unselectedFigs = drawPanel.getManager().getSelectManager()
                .getUnselectedFigs();
        if (IsNeedRedraw()) {
            drawPanel.getManager().redraw();
        }
        drawPanel.repaint();
    }

    @Override
    public void mouseMoved(MouseEvent e) { // 鼠标移动事件的观察者函数
        switch (pressFlag) {
            case FIRSTPRESS:
                break;
            case SECONDPRESS:
                points[0].setPoint(anchorPoint);
                // Dividing by the screen scale turns pixels into model coordinates: at scale 2,
                // pixel (60,30) becomes (30,15), and paint scales by 2 again to draw it back at
                // (60,30).
                points[1].setX(e.getX() / applicationProperty.getScreenScale());
                points[1].setY(e.getY() / applicationProperty.getScreenScale());
                drawPanel.getManager().snap(points[1]);
                // The pair goes through orderTwoPoint before points[0] is written as the left-top
                // corner and points[1] as the right-low one.
                applicationProperty.getAlgorithm().orderTwoPoint(points);
                newFig.setLeftTopX(points[0].getX());
                newFig.setLeftTopY(points[0].getY());
                newFig.setRightLowX(points[1].getX());
                newFig.setRightLowY(points[1].getY());
                newFig.adjust();
                drawPanel.repaint();
                break;
            default:
                break;
        }
    }

    @Override
    public void mousePressed(MouseEvent e) { // 鼠标按下事件的观察者函数
        switch (pressFlag) {
            case FIRSTPRESS:
                // Only a left press starts a box; the state moves to SECONDPRESS and newFig is
                // built in the same call, which the move and drag handlers rely on.
                if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) { // 确认创建虚框的第一点
                    pressFlag = SECONDPRESS;
                    anchorPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    anchorPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(anchorPoint);

                    // 创建一个信息体
                    this.newFig = new FigPanel(drawPanel.getFileProperty().getIdCount(), anchorPoint.getX(),
                            anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(),
                            applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(),
                            applicationProperty.getCurrentLineStyle(), "嵌入面板", drawPanel);
                    //设置嵌入面板类型
                    ((FigPanel) this.newFig).set_type(this._type);
                    // The node name starts out equal to the default node name supplied by the
                    // layer manager.
                    this.newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                    this.newFig.set_nodeName(newFig.get_defaultNodeName());
                    this.newFig.adjust();
                    drawPanel.repaint();
                    drawPanel.getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("嵌入面板：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                                    1);
                }

                if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                // In AWT, META_MASK has the same value as BUTTON3_MASK, so a right press before
                // any point is placed leaves this mode.
                if ((e.getModifiers() & MouseEvent.META_MASK) != 0) {
                    // 返回默认模式
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) { // 确认创建虚框的第二点，并画出
                    // The state is reset before anything else, so the next press starts a new box
                    // even if this branch returns early below.
                    pressFlag = FIRSTPRESS;

                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / applicationProperty.getScreenScale());
                    points[1].setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(points[1]);
                    applicationProperty.getAlgorithm().orderTwoPoint(points);
                    this.newFig.setLeftTopX(points[0].getX());
                    this.newFig.setLeftTopY(points[0].getY());
                    this.newFig.setRightLowX(points[1].getX());
                    this.newFig.setRightLowY(points[1].getY());
                    this.newFig.adjust();

                    // Registration order: add to the manager, put at the head of the unselected
                    // list, index by id under a Long key, then record the creation for undo; the
                    // dialog opens only after all of this.
                    drawPanel.getManager().addFig(this.newFig);
                    this.unselectedFigs.add(0, this.newFig);
                    drawPanel.getManager().getIndexFigs().put(new Long(this.newFig.getId()),
                            this.newFig);
                    super.rememberCreateAct(this.selectedFigs,
                            this.unselectedFigs, this.newFig.getId()); // 记录下来这次操作
                    // 弹出嵌入面板的图元属性对话框
                    new EmbedPanelPropertyModifier(null, (FigPanel) this.newFig)
                            .showModifyDialog();
                    EmbeddablePanel ep = null;
                    // When the dialog leaves the figure without an embeddable panel, one is
                    // created for the figure's type and given the figure's stored panel
                    // properties.
                    if (((FigPanel) this.newFig).getEmbeddablepanel() == null) {
                        ep = FigPanel
                                .createEmbeddablePanel(((FigPanel) this.newFig)
                                        .get_type());
                        // Returning here skips the clearing of newFig, the redraw and the
                        // first-point prompt below.
                        if (ep == null) {
                            return;
                        }//返回null说明没有要创建的面板类
                        ep.setProperties(((FigPanel) this.newFig)
                                .getEmbeddablePanelProperties());
                    }
                    this.newFig = null;
                    drawPanel.getManager().redraw();
                    drawPanel.repaint();
                    drawPanel.getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("嵌入面板：请输入第一点。（单击鼠标左键）",
                                    1);
                }
                if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {

                }
                // A right press during the second step drops the pending figure without
                // registering it; the mode stays active and asks for a new first point.
                if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    // 鼠标右键取消本次命令
                    pressFlag = FIRSTPRESS;
                    this.newFig = null;
                    drawPanel.repaint();
                    drawPanel.getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("嵌入面板：请输入第一点。（单击鼠标左键）",
                                    1);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void mouseDragged(MouseEvent e) { // 鼠标拖动事件的观察者函数
        //鼠标拖动,按左键移动
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            // The event point is shifted by 5 pixels and by the viewport's view position for the
            // visibility test; the box stretches only while the left button is held and both tests
            // pass, so dragging outside keeps the last shape.
            tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - this.drawPanel
                    .getBaseFrame().getDrawScrollPanel().getViewport()
                    .getViewPosition().getX());
            tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - this.drawPanel
                    .getBaseFrame().getDrawScrollPanel().getViewport()
                    .getViewPosition().getY());
            if (this.drawPanel.getBaseFrame().getDrawScrollPanel()
                    .getViewport().contains(tempJavaPoint)
                    && this.drawPanel.contains(e.getPoint())) { // 在画布中
                switch (pressFlag) {
                    case FIRSTPRESS:
                        break;
                    case SECONDPRESS:
                        points[0].setPoint(anchorPoint);
                        points[1].setX(e.getX() / applicationProperty.getScreenScale());
                        points[1].setY(e.getY() / applicationProperty.getScreenScale());
                        drawPanel.getManager().snap(points[1]);
                        applicationProperty.getAlgorithm().orderTwoPoint(points);
                        newFig.setLeftTopX(points[0].getX());
                        newFig.setLeftTopY(points[0].getY());
                        newFig.setRightLowX(points[1].getX());
                        newFig.setRightLowY(points[1].getY());
                        newFig.adjust();
                        drawPanel.repaint();
                        break;
                    default:
                        break;
                }
            }
        }

        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {

        }
        if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {

        }

    }

    public void paint(java.awt.Graphics g) { // 画笔函数
        // Draws on a copy of the Graphics so the scale does not leak to the caller; setToScale
        // overwrites the shared transform on each call rather than adding to it.
        Graphics2D g2D = (Graphics2D) g.create();
        applicationProperty.getAt()
                .setToScale(applicationProperty.getScreenScale(),
                        applicationProperty.getScreenScale());
        g2D.transform(applicationProperty.getAt());
        if (newFig != null) {
            newFig.paint(g2D);
        }
    }

    //---------------------------------------------------------------------
    /**
     *  get和set函数
     */
    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * The handlers expect newFig to be set whenever the state is SECONDPRESS.
     */
    public void setPressFlag(int i) {
        pressFlag = i;
    }

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * The object passed in is then changed in place by the next first press.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
    
    public String get_type() {
		return _type;
	}

	public void set_type(String _type) {
		this._type = _type;
	}
}
