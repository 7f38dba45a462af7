/*
 * Handles pencil drawing for custom sections. A right press starts a FigPencilLine and right drags
 * add scaled points to it. A right release queues a Task, which registers the line with
 * SectionLayoutViewManager as a new section (ADD) or, when Ctrl was held, merges it into the
 * latest section (ADDUP). Left presses, all releases and non-right drags also go to FreeDragMode.
 * On each right press, init recomputes the static counters figIndex and colorIndex from
 * SectionLayoutViewManager.keyValue, and all instances share the colour list and the
 * index-to-colour map.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import syrilia.UtilIcon;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.docking.customsection.ColorBuilder.ColorBean;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;
import syrilia.util.FloatPoint;

/**
 * 铅笔自由模式处理
 *
 */
public class CreateLibertyPencilLineMode extends FreeDragMode {

    /**
     * The line being drawn. A right press sets it and right drags extend it. Task clears it once
     * handled, unless a new right press has already replaced it, so later drags are ignored until
     * the next right press.
     */
    private FigPencilLine pencilLine;

    /**
     * Set in the constructor; its screen scale turns mouse pixels into model coordinates, and its
     * transform is used in paint.
     */
    private BrowserProperty applicationProperty = null;

    /**
     * This stays NONE until the first right press, and Task has no NONE branch. Task takes this
     * field when it is queued, not when it runs.
     */
    private Operator operator = Operator.NONE;

    // 记录当前要添加断面的索引值
    public static int figIndex = 0;

    //记录系统加载的所有颜色
    public static List<ColorBean> colorStrList = new LinkedList<ColorBean>();

    //记录当前要添加断面的颜色值的索引值
    public static int colorIndex = 0;

    //记录key为断面的索引和value为颜色的值的映射关系
    public static Map<String, ColorBean> clorOrpencilMap = new HashMap<String, ColorBean>();

    /**
     * Static, so an ADDUP press on any instance reuses the colour picked by the last ADD press; it
     * stays null until the first ADD press after class load.
     */
    private static Color color = null;

    /**
     * 构造器
     * @param editor
     */
    public CreateLibertyPencilLineMode(DrawPanel editor) {
        // init runs before applicationProperty is read, so the static indexes and colour tables
        // are set before the first event arrives.
        super(editor);
        init();
        applicationProperty = editor.getBrowser().getApplicationProperty();
        editor.getBrowser().fireBrowserEvent(new BrowserEvent(editor.getBrowser(), 31));
        // The palette is filled from ColorBuilder only when it is empty, so the isemploy marks set
        // on earlier presses are kept across new instances.
        if (colorStrList == null || colorStrList.isEmpty()) {
            colorStrList.clear();
            colorStrList.addAll(ColorBuilder.getSectionColor());
        }
    }

    //初始化数据
    public static void init() {
        // reloadView may return null; in that case only the indexes below are updated.
        SectionObject sectionObject = SectionCalculateUtil.reloadView(new JFrame());
        // keyValue is copied into a local map and scanned for its largest key.
        Map<String, List<Fig>> map = new HashMap<String, List<Fig>>();
        if (SectionLayoutViewManager.keyValue != null) {
            map.putAll(SectionLayoutViewManager.keyValue);
        }
        int size = 0;

        // Keys must parse as integers, or Integer.parseInt throws NumberFormatException; for
        // example, keys "1", "3" and "2" give 3, and an empty or null keyValue gives 0.
        for (Map.Entry<String, List<Fig>> entry : map.entrySet()) {
            int tempSize = Integer.parseInt(entry.getKey());
            if (tempSize > size) {
                size = tempSize;
            }
        }
        // Both counters start at the highest existing section index, so a later ++ yields the next
        // free one.
        figIndex = size;
        colorIndex = size;
        //实时加载检测数据
        if (((SectionLayoutViewManager.keyValue == null) || (SectionLayoutViewManager.keyValue.isEmpty()))
                && sectionObject != null) {
            clorOrpencilMap = sectionObject.getClorOrpencilMap();
            colorStrList = sectionObject.getColorStrList();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A left press still reaches FreeDragMode for dragging; middle presses fall through to the
        // right-button check and are dropped.
        if (SwingUtilities.isLeftMouseButton(e)) {
            super.mousePressed(e);
        }
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        // init is run again on each right press, so colorIndex and figIndex follow the sections
        // currently in SectionLayoutViewManager.
        init();
        setCustomCursor();

        if (e.isControlDown()) {//通过断面的索引值来合并同一个断面的铅笔线
            // With Ctrl held, the line is later merged into the current section and keeps that
            // section's colour.
            drawPanel.getManager().redraw();//重绘内容
            operator = Operator.ADDUP;
        } else {
            // A plain press takes the next colour index; for example, with keys "1" and "2"
            // present, init sets colorIndex to 2 and this makes it 3.
            colorIndex++;
            operator = Operator.ADD;
        }

        Color colorLine = null;
        if (operator == Operator.ADD) {
            String str = "";
            // Takes the first palette entry not yet in use, maps the new colour index to it and
            // marks it used, so two sections never get the same palette colour.
            Loop:for (ColorBean colorBean : colorStrList) {
                if (colorBean.isIsemploy() == false) {
                    clorOrpencilMap.put(colorIndex + "", colorBean);
                    colorBean.setIsemploy(true);
                    str = colorBean.getColorStr();
                    break Loop;
                }
            }
            // When every palette colour is used, a random colour is made. Red is 0–244 plus 0–8,
            // so at most 252, and green and blue are 0–254.
            if (str.equals("")) {
                Random random = new Random();
                int colorR = random.nextInt(245) + (int) (random.nextInt(10) * Math.random());
                int colorG = random.nextInt(255);
                int colorB = random.nextInt(255);
                Color color = new Color(colorR, colorG, colorB);
                colorLine = color;
            } else {
                colorLine = ColorBuilder.getColorByTheFormatString(str);
            }
            // The static field keeps this colour for later Ctrl presses.
            color = colorLine;
        } else {
            colorLine = color;
        }

        // Coordinates are divided by the screen scale, so pixel 200 at scale 2 becomes 100. The
        // stroke colour comes from the application property, and the section colour is set
        // separately below.
        pencilLine = new FigPencilLine(drawPanel.getFileProperty().getIdCount(), e.getX()
                / applicationProperty.getScreenScale(), e.getY()
                / applicationProperty.getScreenScale(), applicationProperty.getCurrentColor(),
                applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(),
                drawPanel);
        pencilLine.setCustomSection(true);
        pencilLine.setCustomSectionColor(colorLine);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // FreeDragMode sees every release, and only a right release queues section work.
        super.mouseReleased(e);
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        setDefaultCursor();
        // Section changes run through Task, which takes pencilLine and operator when it is queued.
        ThreadManager.addTask2Fixed(new Task());
    }

    /**
     * Only right drags extend the line; other drags keep FreeDragMode's dragging.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isRightMouseButton(e)) {
            super.mouseDragged(e);
            return;
        }
        float startX = e.getX() / applicationProperty.getScreenScale();
        float startY = e.getY() / applicationProperty.getScreenScale();
        // Stays null before the first right press and after Task clears the line, so stray right
        // drags add nothing.
        if (pencilLine == null)
            return;
        pencilLine.addNextNode(new FloatPoint(startX, startY));
        // Repaints so that paint shows the growing line right away.
        drawPanel.repaint();
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Clicks go only to the key-set manager, not to FreeDragMode.
        drawPanel.getManager().getKeySetManager().mouseClicked(evt);
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (pencilLine == null) {
            return;
        }
        // A copy of the Graphics is used, so the scale applied below does not change the caller's
        // transform.
        Graphics2D g2d = (Graphics2D) g.create();
        // The shared transform is reset to the current scale on each paint, so the line, kept in
        // model coordinates, lines up with the zoomed view.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());
        pencilLine.paint(g2d);
    }

    private void setCustomCursor() {
        // The hotspot sits at (3, 30) of the icon image.
        Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(
                UtilIcon.createImage("铅笔.png"), new Point(3, 30), "PENCILE");
        drawPanel.setCursor(cursor);
    }

    private void setDefaultCursor() {
        drawPanel.setCursor(Cursor.getDefaultCursor());
    }

    enum Operator {
        ADD, REPLACE, REMOVE, NONE, ADDUP
    }

    /**
     * Applies one queued section change to SectionLayoutViewManager and returns the operator it
     * handled.
     */
    private class Task implements Callable<Operator> {
        // 入队时的铅笔线和操作，任务运行时新的右键按下不影响本任务
        private final FigPencilLine pencilLine = CreateLibertyPencilLineMode.this.pencilLine;
        private final Operator operator = CreateLibertyPencilLineMode.this.operator;

        // 在事件线程上清除本任务的线，已按下的新线保留
        private void clearLine() {
            // The line is cleared through invokeLater, so the field is written on the event
            // thread. The identity check keeps a line from a newer press.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (CreateLibertyPencilLineMode.this.pencilLine == pencilLine) {
                        CreateLibertyPencilLineMode.this.pencilLine = null;
                    }
                }
            });
        }

        @Override
        public Operator call() throws Exception {
            // Both managers are bound to this panel's browser before any section change.
            SectionLayoutViewManager.initBrowser(drawPanel.getBrowser().getIBrowser());
            SectionCalculateUtil.initBrowser(drawPanel.getBrowser().getIBrowser());
            switch (operator) {
                case ADD: {
                    // keyValue.size() > sectionCount - 1 means the count has reached the limit;
                    // for example, with sectionCount 4 and four sections, the dialog is shown and
                    // the line is dropped.
                    if (SectionLayoutViewManager.keyValue != null
                            && SectionLayoutViewManager.keyValue.size() > SectionLayoutViewManager.sectionCount - 1) {
                        JOptionPane.showMessageDialog(drawPanel.getBrowser().getAncestorFrame(), "加载断面个数不能超过"
                                + SectionLayoutViewManager.sectionCount + "个");
                        clearLine();
                        break;
                    }
                    System.err.println("figIndex=======" + figIndex);
                    // The line is registered under the next index before it is added, and that
                    // entry is removed again if add returns false.
                    SectionLayoutViewManager.addFigIndexMap(++figIndex, pencilLine);
                    System.err.println("========createlibertypencillinemode.call=========");
                    if (!SectionLayoutViewManager.add(pencilLine)) {
                        SectionLayoutViewManager.keyValue.remove(figIndex + "");
                    }
                    break;
                }
                case REMOVE: {
                    SectionLayoutViewManager.remove(pencilLine.getAppearance());
                    break;
                }
                case REPLACE: {
                    SectionLayoutViewManager.replace(pencilLine);
                    break;
                }
                case ADDUP: {
                    // With no sections yet, a Ctrl press behaves like a plain add.
                    if ((SectionLayoutViewManager.keyValue.isEmpty())) {//为初次加载数据时
                        SectionLayoutViewManager.addFigIndexMap(++figIndex, pencilLine);
                        SectionLayoutViewManager.add(pencilLine);
                        break;
                    }
                    // The line is first attached to the current section index and then read back
                    // to see how many figures that section holds.
                    SectionLayoutViewManager.addFigIndexMap(figIndex, pencilLine);
                    List<Fig> figList = SectionLayoutViewManager.keyValue.get(figIndex + "");
                    // With one figure or fewer there is nothing to merge, so the line is
                    // registered as a new section.
                    if (figList == null || figList.isEmpty() || figList.size() == 1) {//当前断面没有可合并的数据时按新断面添加
                        SectionLayoutViewManager.addFigIndexMap(++figIndex, pencilLine);
                        SectionLayoutViewManager.add(pencilLine);
                        break;
                    }
                    // The old section's name entry is keyed by the first figure's shape and is
                    // dropped before the union replaces it.
                    SectionLayoutViewManager.sectionNameMap.remove(figList.get(0).getAppearance());
                    Rectangle2D.Float shapeL = null;
                    // The bounds of all figures in the section are joined into one rectangle; for
                    // example, (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
                    for (int i = 0; i < figList.size(); i++) {
                        Shape shape = figList.get(i).getAppearance();
                        if (shapeL == null) {
                            shapeL = (Rectangle2D.Float) shape.getBounds2D();
                        } else {
                            shapeL = (Rectangle2D.Float) shapeL.createUnion(shape.getBounds2D());
                        }
                    }
                    //初次加载
                    if ((SectionLayoutViewManager.keyValue.isEmpty())) {
                        SectionLayoutViewManager.addFigIndexMap(++figIndex, pencilLine);
                        SectionLayoutViewManager.add(pencilLine);
                        break;
                    }
                    // The pencil list stored for the new line's shape is also stored under the
                    // union rectangle; the old key stays.
                    List<FigPencilLine> oldShape = SectionLayoutViewManager.pencilMap.get(pencilLine.getAppearance());
                    SectionLayoutViewManager.pencilMap.put(shapeL, oldShape);

                    List<Shape> shapeList = SectionLayoutViewManager.allPencilMap.get(pencilLine
                            .getAppearance());//得到key一致的断面工具
                    HashMap<Shape, SectionDrawPanel> shapeDrawMap = SectionLayoutViewManager.shapeDrawPanelMap;//得到所有的断面工具和图层映射关系
                    //停止图层的加载
                    for (Shape shaped : shapeList) {
                        DrawPanel drawP = shapeDrawMap.get(shaped);
                        if (drawP != null && drawP.getManager() != null)
                            drawP.getManager().threadStop();
                    }
                    //把所有key一致的断面删除掉
                    shapeList.clear();
                    // The list now holds only the union rectangle, and it is also stored under
                    // that rectangle as key.
                    shapeList.add(shapeL);
                    SectionLayoutViewManager.allPencilMap.put(shapeL, shapeList);//把key一致的断面工具合并
                    SectionLayoutViewManager.addUp(pencilLine, figIndex, shapeL);//合并断面
                    break;
                }
            }
            // Every branch, the limit case included, ends by clearing this task's line.
            clearLine();
            return operator;
        }
    }
}
