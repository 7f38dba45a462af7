/*
 * Draws and edits a horizontal colour-band ruler along the bottom of its view's foreground, split
 * into segments by Brand markers. Each Brand sits in two vectors: brandVector in insertion order
 * for painting and hit tests, and seperatorVector in ascending value order, so each segment takes
 * the colour of its upper separator. Values map linearly to pixels between rulerMinValue and
 * rulerMaxValue through getXbyValue and getValueByX. judgeIsNeedRepaint sets the selection on
 * pointer moves, and doWhenMouseDragged and doWhenDoubleClicked act on it. paint re-sorts before
 * drawing. getFormatSectorPartsVector and setFormatSectorPartsVector convert the ruler to and from
 * segment triples.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import syrilia.meta.ui.ColorButton;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.meta.View;
import syrilia.monitor.shape.utilities.Arithmetic;

public class ViewRuler extends View {
    /**
     * Number of decimals used when the value-entry dialog in doWhenDoubleClicked formats a brand's
     * current value.
     */
    private int precision = 2;//对话框里面将从这里获得相应的精度属性
    /**
     * Ruler height as a fraction of the foreground height; with 0.1 and a 200-pixel foreground the
     * ruler band is 20 pixels tall.
     */
    private float rulerHightScale = 0.1f;
    /**
     * Ruler width as a fraction of the foreground width; 1 makes the ruler span the full width
     * with no side offset in getRulerStartX.
     */
    private float rulerWidthScale = 1f;
    /**
     * Number of equal divisions; paintRulerAndKD draws a tick between each pair, so 40 gives 39
     * ticks.
     */
    private int rulerFens = 40;//刻度的份数
    /**
     * Set by judgeIsNeedRepaint when the pointer is over the ruler or a brand; drag and
     * double-click handling do nothing while it is false.
     */
    private boolean isSelected = false;//是否处在选中状态
    /**
     * Holds the same Brand objects as brandVector, kept in ascending value order by
     * addSeperatorToSeparatorVector and compositor; filling and segment lookup rely on that order.
     */
    private Vector seperatorVector = new Vector(); //用来装Brand的Vector，值由下端开始到上端逐级增大
    private double rulerMaxValue = 100;//标尺上的最大值
    private double rulerMinValue = 0;//标尺上的最小值
    /**
     * Every brand in insertion order, used for painting, hit testing and drag handling; it shrinks
     * only through removeBrand or setFormatSectorPartsVector.
     */
    private Vector brandVector = new Vector();//装搅拌器类
    /**
     * Current highlight or hit area; judgeIsNeedRepaint and drag handling replace it, and
     * judgeIsNeedRepaint casts it to Rectangle when the pointer is inside the ruler.
     */
    private Shape selectedShape = new Rectangle();//被选中的区域的Shape
    /**
     * Preferred size for the value-entry dialog, though pack() is called right after it there and
     * resizes the dialog.
     */
    private Dimension dialogSize = new Dimension(250, 60);//各个对话框的尺寸
    /**
     * Pixel tolerance: a dragged brand whose X comes within this distance of either ruler end is
     * removed, and a Ctrl-drag from an endpoint must move farther than this to create a new brand.
     */
    private int difference = 2;//如果搅拌器与标尺端点的差值未达到这个差值，那么这个Brand将移去

    /**
     * 用来监测开始画标尺了没有
     * @return boolean
     */
    public boolean getIsStart() {
        // True once any brand exists, which setFormatSectorPartsVector ensures whatever input it
        // gets.
        return !brandVector.isEmpty();
    }

    /**
     * 得到标尺上最大值最小值的精度。小数点后的位数
     * @return int
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * 标尺上最大值最小值的精度。小数点后的位数
     * @param precision int
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * 增加一个Brand
     * @param brand Brand
     */
    private void addBrand(Brand brand) {
        // Adds the brand to both collections; the separator insert keeps ascending order, so
        // callers need no separate sort.
        brandVector.add(brand);
        addSeperatorToSeparatorVector(brand);
    }

    /**
     * 移去可移动的Brand
     * @param brand Brand
     */
    private void removeBrand(Brand brand) {
        Vector brandVector = this.brandVector;
        // Only brands movable on both axes are removed; endpoints built with setIsCanMoveX(false)
        // stay even when dragged onto a ruler end.
        if (brand.isCanMoveX && brand.isCanMoveY) {
            brandVector.remove(brand);
            removeSeperatorToSeparatorVector(brand);
        }

    }

    /**
     * 用最大值和最小值两个端点初始化
     */
    private void initSeperatorVector() {
        Brand maxBrand = new Brand(this.getRulerMaxValue(), this, Color.yellow);
        Brand minBrand = new Brand(this.getRulerMinValue(), this, null);
        maxBrand.setIsCanMoveX(false);
        minBrand.setIsCanMoveX(false);
        addBrand(maxBrand);
        addBrand(minBrand);
    }

    /**
     * 移去一个Brand
     * @param brand Brand
     */
    public void removeSeperatorToSeparatorVector(Brand brand) {
        // Matches by identity, not by value, so of two brands with equal values only the given one
        // is removed, and only its first occurrence.
        Vector separatorVector = getSeperatorVector();
        for (int i = 0; i < separatorVector.size(); i++) {
            Brand temp = (Brand) separatorVector.get(i);
            if (temp == brand) {
                separatorVector.remove(temp);
                return;
            }
        }
    }

    /**
     * 增加一个新的Brand
     * @param brand Brand
     */
    public void addSeperatorToSeparatorVector(Brand brand) {
        // Insertion places the brand before the first entry with an equal or larger value; for 0,
        // 50, 100 a new 50 goes to index 1 ahead of the existing 50, and a value above every entry
        // is appended.
        double value = brand.getValue();
        Color color = brand.getColor();
        Vector separatorVector = getSeperatorVector();
        if (separatorVector.isEmpty()) { //separatorVector里如果没有东西就 直接add
            separatorVector.add(brand);
            return;
        }
        for (int i = 0; i < separatorVector.size(); i++) { //separatorVector有东西就跟separatorVector.get(i)里的value判断
            Brand temp = (Brand) separatorVector.get(i);
            double valueTemp = temp.getValue();
            if (value <= valueTemp) { //按值从小到大排列
                separatorVector.add(i, brand);
                return;
            }
        }
        separatorVector.add(brand);
    }

    /**
     * 将两个数据转换
     * @param value double
     * @param color Color
     * @return Vector
     */
    private Vector getFormatVector(double value, Color color) {
        Vector v = new Vector();
        v.add(String.valueOf(value));
        v.add(color);
        return v;
    }

    /**
     * 获取RulerMinValue
     * @return double
     */
    public double getRulerMinValue() {
        return this.rulerMinValue;
    }

    /**
     * 设置RulerMinValu
     * @param rulerMinValue double
     */
    public void setRulerMinValue(double rulerMinValue) {
        this.rulerMinValue = rulerMinValue;
    }

    /**
     * 获取RulerMaxValue
     * @return double
     */
    public double getRulerMaxValue() {
        return this.rulerMaxValue;
    }

    /**
     * 设置RulerMaxValu
     * @param rulerMaxValue double
     */
    public void setRulerMaxValue(double rulerMaxValue) {
        this.rulerMaxValue = rulerMaxValue;
    }

    /**
     * 获取seperatorVector
     * @return Vector
     */
    public Vector getSeperatorVector() {
        return this.seperatorVector;
    }

    /**
     * 设置seperatorVector
     * @param seperatorVector Vector
     */
    public void setSeperatorVector(Vector seperatorVector) {
        this.seperatorVector = seperatorVector;
    }

    /**
     * 判断标尺是否处于选中状态
     * @return boolean
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    /**
     * 设置标尺是否处于选中状态
     * @param isSelected boolean
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 得到刻度的份数
     * @return int
     */
    public int getRulerFens() {
        return rulerFens;
    }

    /**
     * 设置刻度的份数
     * @param rulerFens int
     */
    public void setRulerFens(int rulerFens) {
        // Clamped to at least 1 so the tick spacing in paintRulerAndKD never divides by zero; 0 or
        // negative input becomes 1.
        this.rulerFens = (rulerFens > 1) ? rulerFens : 1;
    }

    /**
     * 取得标尺的宽度
     * @return int
     */
    private int getRulerWidth() {
        // Truncated to whole pixels; a 205-pixel foreground at scale 1 gives 205.
        return (int) (getForegroundWidth() * getRulerWidthScale());
    }

    /**
     * 取得整尺的高度
     * @return int
     */
    private int getRulerHeight() {
        return (int) (getForegroundHeight() * getRulerHightScale());
    }

    /**
     * 取得整尺结束位置的 X
     * @return int
     */
    private int getRulerEndX() {
        return this.getRulerStartX() + this.getRulerWidth();
    }

    /**
     * 取得整尺结束位置的Y
     * @return int
     */
    private int getRulerEndY() {
        // getRulerStartY subtracts exactly this height from the foreground's bottom Y, so the end
        // Y always equals that bottom Y and the ruler grows upward from it.
        return this.getRulerStartY() + this.getRulerHeight();
    }

    /**
     * 取得整尺起点的 X
     * 表示标尺在背景编辑器里距离X向零点的距离
     * @return int
     */
    public int getRulerStartX() {
        // Centres the ruler horizontally: a 200-pixel foreground at width scale 0.5 starts the
        // ruler (200 * 0.5) / 2 = 50 pixels right of the left edge; at scale 1 the offset is 0.
        return this.getForegroundLeftBottomX() + (int) (getForegroundWidth() * (1 - getRulerWidthScale()) / 2);
    }

    /**
     * 取得整尺起点的 Y
     * 表示标尺在背景编辑器里距离Y向零点的距离
     * @return int
     */
    public int getRulerStartY() {
        // Example: bottom Y 300, foreground height 200 and scale 0.1 give a start Y of 280.
        return this.getForegroundLeftBottomY() - (int) (getForegroundHeight() * getRulerHightScale());
    }

    /**
     * 取得标尺的宽度在前景（整个测点块） 中所占宽度的比例
     * 这里为了让刻度尺紧靠整个测点块  这个值设定为1
     * @return float
     */
    public float getRulerWidthScale() {
        return rulerWidthScale;
    }

    /**
     * 设置标尺的宽度在前景（整个测点块） 中所占宽度的比例
     * 这里为了让刻度尺紧靠整个测点块  这个值设定为1
     * @param rulerWidthScale float
     */
    public void setRulerWidthScale(float rulerWidthScale) {
        this.rulerWidthScale = rulerWidthScale;
    }

    /**
     * 取得标尺的高度在前景（整个测点块） 中所占高度的比例
     * @return float
     */
    public float getRulerHightScale() {
        return rulerHightScale;
    }

    /**
     * 设置标尺的高度在前景（整个测点块） 中所占高度的比例
     * @param rulerHightScale float
     */
    public void setRulerHightScale(float rulerHightScale) {
        this.rulerHightScale = rulerHightScale;
    }

    /**
     * 得到被选中的区域
     * @return Shape
     */
    public Shape getSelectedShape() {
        return selectedShape;
    }

    /**
     * 设置被选中的区域
     * @param selectedShape Shape
     */
    public void setSelectedShape(Shape selectedShape) {
        this.selectedShape = selectedShape;
    }

    /**
     * 给定一个X坐标值，返回给出一个包含此值选中区域的区域（paint用）
     * @param x int
     * @return Point
     */
    private Point getSelectedArea(int x) {
        // Converts x to a value and finds the first separator strictly above it; the returned
        // Point carries the left boundary X in x and the right boundary X in y, not a coordinate
        // pair.
        double value = getValueByX(x);
        Vector seperatorVector = getSeperatorVector();
        int id = 0;
        double valueMin = 0;
        double valueMax = 0;
        for (int i = 0; i < seperatorVector.size(); i++) {
            Brand temp = (Brand) seperatorVector.get(i);
            double valueTemp = temp.getValue();
            if (value < valueTemp) {
                id = i;
                valueMax = valueTemp;
                // A value below the first separator gives a zero-width area at that separator's X.
                if (i - 1 < 0) {
                    return new Point(getXbyValue(valueMax), getXbyValue(valueMax));
                }
                valueMin = ( (Brand) seperatorVector.get(i - 1)).getValue();
                break;
            }
        }
        // If no separator exceeds the value, both bounds stay 0 and collapse to getXbyValue(0);
        // with separators 0, 40, 100 and a value of 55, the loop stops at 100 and the range runs
        // from X of 40 to X of 100.
        int minX = getXbyValue(valueMin);
        int maxX = getXbyValue(valueMax);
        return new Point(minX, maxX);

    }

    /**
     * 通过坐标得到Shape（监测鼠标点到标尺里的什么地方了用）
     * @param x int
     * @param y int
     * @return Shape
     */
    private Shape getShapeByXY(int x, int y) {
        // Builds the rectangle of the segment under x across the full ruler height; y does not
        // affect the result.
        Point p = getSelectedArea(x);
        int minX = p.x;
        int maxX = p.y;
        int movingY = getRulerStartY();
        int movingWidth = maxX - minX;
        int hight = getRulerHeight();
        return new Rectangle(minX, movingY, movingWidth, hight);
    }

    /**
     * 监测是否需要重新绘制
     * @param x int
     * @param y int
     * @return boolean
     */
    public boolean judgeIsNeedRepaint(int x, int y) {
        // Returns true only when the highlight changes, so the caller repaints on transitions
        // rather than on every move; inside the ruler, segments are compared by their left X.
        if (x > this.getRulerStartX() && x < this.getRulerEndX() //在刻度尺之内
            && y > this.getRulerStartY() && y < this.getRulerEndY()) {
            Shape shape = this.getSelectedShape(); //得到被选中shape
            int shapeValue = ( (Rectangle) shape).x;
            // The previous left X is read before replacement; moving within the same segment
            // yields the same X, so no repaint is requested.
            setSelectedShape(this.getShapeByXY(x, y));
            if (shapeValue == ( (Rectangle) this.getSelectedShape()).x) { //没有变化
                this.setIsSelected(true);
                return false;
            }
            else { //有变化
                this.setIsSelected(true);
                return true;
            }
        }
        //在刻度尺之外 判断是否落到搅拌器上
        Shape shape = null;
        boolean isSelected = false;
        // The first brand whose hit area contains the point wins; later overlapping brands are not
        // checked.
        for (int i = 0; i < this.brandVector.size(); i++) {
            Brand brand = (Brand) brandVector.get(i);
            Shape brandSelectedShape = brand.getSelectedShape(x, y);
            if (brandSelectedShape != null) { //选中了搅拌器
                isSelected = true;
                shape = brandSelectedShape;
                break;
            }
        }

        if (isSelected == true) { //选中了搅拌器
            this.setIsSelected(true);
            this.setSelectedShape(shape); //在这里把搅拌器上的选中区域传出去，这样ControlView就可以调用doWhenDoubleClicked(e)方法了
            return true;
        } // 在这里没有选中搅拌器

        // Neither ruler nor brand was hit, so the stored shape is cleared before deciding whether
        // a deselect repaint is needed.
        this.setSelectedShape(new Rectangle());

        if (this.getIsSelected() == false) { //如果标尺原来是没有选中的状态，那么继续没有选中,返回false即可
            return false;
        }
        else { //标尺原来是选中的状态，现在移到刻度尺外
            this.setIsSelected(false);
            this.setSelectedShape(this.getShapeByXY(x, y)); //设置存储的选中范围 这样如果原标尺如果是被选中的状态，ControlView就切换不了每个组成背景板
            return true;
        }

    }

    /**
     * 在g里画标尺
     * @param g Graphics2D
     */
    private void paintRulerAndKD(Graphics2D g) {
        g.setColor(Color.black);
        //画标尺
        g.drawRect(this.getRulerStartX(), this.getRulerStartY(),
                   this.getRulerWidth(), this.getRulerHeight()); //画外边框
        //画刻度标尺
        int verticalHeight = getRulerHeight() / 3;
        int pointHeight = getRulerHeight() / 6;
        // Fractional spacing keeps rounding from accumulating; 200 pixels over 40 divisions puts
        // ticks every 5 pixels, from startX + 5 to startX + 195.
        double length = (double) getRulerWidth() / (double) getRulerFens();
        for (int i = 1; i < getRulerFens(); i++) {
            double startX = getRulerStartX() + length * i;
            double startY = getRulerEndY();
            // Each tick rises a third of the ruler height from the bottom edge.
            Line2D.Double line2D = new Line2D.Double(startX, startY, startX,
                startY - verticalHeight);
            g.draw(line2D);
        }
    }

    /**
     * 如果选中了，就把选中了的画出来
     * @param g Graphics2D
     */
    private void paintWhenIsSelected(Graphics2D g) {
        if (getIsSelected()) {
            Shape shape = this.getSelectedShape();
            if (shape == null) {
                System.out.println("NULL");
                return;
            }
            g.setColor(Color.blue);
            // Draws a 5-pixel outline, then resets to paint mode and a 1-pixel stroke for the
            // outline and ticks drawn next.
            g.setStroke(new BasicStroke(5f));
            g.draw(this.getSelectedShape());
            g.setPaintMode();
            g.setStroke(new BasicStroke(1f));
        }
    }

    /**
     * 根据SeperatorVector中所存的值填充标尺
     * @param g Graphics2D
     * @param lab JPanel
     */
    private void fillRulerBySeperatorVector(Graphics2D g, JPanel lab) {
        Vector seperatorVector = getSeperatorVector();
        // Fills from the highest separator down, each from startX to its own X, so lower fills
        // overwrite the left part; with 0 uncoloured, 40 green and 100 yellow, 0 to 40 ends green
        // and 40 to 100 yellow, so each segment shows its upper separator's colour.
        for (int i = seperatorVector.size() - 1; i > -1; i--) {
            Brand vector = (Brand) seperatorVector.get(i);
            double value = vector.getValue();
            Color color = vector.getColor();
            //如果没有颜色，则填充与背景板一样的颜色,这也就实现了透明。
            if (color==null){
                color = lab.getBackground();
            }
            //填充
            g.setColor(color);
            // For a separator at the minimum this width is 0, so its colour never shows.
            int width = getXbyValue(value);
            g.fillRect(getRulerStartX(), getRulerStartY(),
                       width - getRulerStartX(), getRulerHeight());
        }

    }

    /**
     * 绘制搅拌器
     * @param g Graphics2D
     */
    private void paintBrand(Graphics2D g) {
        // Painted in insertion order, so later-added brands cover earlier ones where they overlap.
        Vector brandVector = this.brandVector;
        for (int i = 0; i < brandVector.size(); i++) {
            Brand brand = (Brand) brandVector.get(i);
            brand.paint(g);
        }
    }

    /**
     * 是否有搅拌器被选中
     * @return boolean
     */
    private boolean isHaveSelectedBrand() {
        Vector brandVector = this.brandVector;
        for (int i = 0; i < brandVector.size(); i++) {
            Brand brand = (Brand) brandVector.get(i);
            if (brand.isSeleced()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 双击了标尺
     * @param e MouseEvent
     * @param dialog JDialog
     */
    public void doWhenDoubleClicked(final MouseEvent e, final JDialog dialog) {
        // Acts only when judgeIsNeedRepaint last left the ruler selected; a selected brand takes
        // priority over the segment under the pointer.
        if (isSelected == false) {
            return;
        }
        Rectangle r = (Rectangle) this.getSelectedShape();
        if (isHaveSelectedBrand()) {
            Vector brandVector = this.brandVector;
            for (int i = 0; i < brandVector.size(); i++) {
                final Brand brand = (Brand) brandVector.get(i);
                if (brand.isSeleced()) {
                    // Only brands movable on both axes get a value dialog; a selected fixed
                    // endpoint is skipped and the search goes on.
                    if (brand.isCanMoveX && brand.isCanMoveY) {
                        //弹出对话框
                        final JDialog dialog2 = new JDialog(dialog,
                            "请输入数值", true);
                        dialog2.getContentPane().setLayout(new FlowLayout());
                        final DoubleTextField field = new DoubleTextField("", 10);
                        field.setText(Arithmetic.formateByPrecision(brand.getValue(), this.precision));
                        dialog2.getContentPane().add(field, null);
                        JButton ok = new JButton("确定");
                        ok.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                dialog2.setVisible(false);

                            }
                        });
                        dialog2.getContentPane().add(ok, null);
                        dialog2.setSize(this.dialogSize);
                        dialog2.pack();
                        dialog2.setLocationRelativeTo(dialog);
                        // show() on a modal dialog blocks until the OK button hides it, so the
                        // field is read only after the dialog closes.
                        dialog2.show();
                        try {
                            // Empty or non-numeric text throws and leaves the value unchanged; a
                            // new value is re-sorted into place by compositor at the next paint.
                            brand.setValue(Double.parseDouble(field.getText()));
                        }
                        catch (NumberFormatException ex) {
                            //输入为空或无效时保留原值
                        }
                        break; //退出循环
                    }
                }
            }
        }
        else{
            //选择鼠标所在分段的颜色
            Vector seperatorVector = getSeperatorVector();
            boolean isHaveColor = false;
            Color color = null;
            Brand brand = null;

            for (int j = 0; j < seperatorVector.size(); j++) { //separatorVector有东西就跟separatorVector.get(i)里的value判断
                Brand temp = (Brand) seperatorVector.get(j);
                // The first separator at or right of the mouse X bounds the segment, matching the
                // fill where each segment shows its upper separator's colour.
                int valueX = getXbyValue(temp.getValue());
                if (e.getX() <= valueX) { //找到鼠标所在的分段
                    isHaveColor = true;
                    color = temp.getColor();
                    brand = temp;
                    break;
                }
            }
            if (isHaveColor == true) { //找到了分段，弹出对话框，选择颜色
                final JDialog dialog2 = new JDialog(dialog,
                                                    "请选择颜色", true);
                dialog2.getContentPane().setLayout(null);
                ColorButton colorbtn = new ColorButton();
                colorbtn.setBounds(10, 2, 70, 22);
                // A separator without a colour leaves the button at its default colour.
                if (color != null) {
                    colorbtn.setColor(color);
                }
                dialog2.getContentPane().add(colorbtn, null);
                JButton ok = new JButton("确定");
                ok.setBounds(100, 2, 70, 22);
                ok.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dialog2.setVisible(false);

                    }
                });
                dialog2.getContentPane().add(ok, null);
                dialog2.pack();
                dialog2.setSize(new Dimension(200, 80));
                dialog2.setLocationRelativeTo(dialog);
                dialog2.show();
                // Applied after the modal dialog closes; the owning dialog is repainted so the new
                // fill shows.
                brand.color = colorbtn.getColor();
                dialog.repaint();

            }
        }
    }

    /**
     * 鼠标被拖动了
     * @param x int
     * @param y int
     * @param e MouseEvent
     */
    public void doWhenMouseDragged(int x, int y, MouseEvent e) {
        boolean isControlPressed = e.isControlDown();
        boolean isShiftPressed = e.isShiftDown();
        // Only the first selected brand is handled, and every path returns after it.
        if (this.getIsSelected() == true) {
            for (int i = 0; i < brandVector.size(); i++) {
                Brand brand = (Brand) brandVector.get(i);
                if (brand.isSeleced()) { //是否选中了搅拌器 仅可以选中一个
                    //修改value
                    int value = this.getRulerStartY() - y - brand.width / 2;
                    this.setSelectedShape(brand.getSelfRect());
                    if (isShiftPressed) { //按shift改变它的高度
                        if (brand.isCanMoveY) {
                            brand.setDistance(value);
                        }
                    }
                    else { //改变它的值
                        if (brand.isCanMoveX) {
                            // Without Shift the value follows the pointer X through getValueByX;
                            // nothing is clamped here, but getXbyValue clamps when drawing.
                            brand.setValue(this.getValueByX(x));
                        }
                    }

                    if (brand.isCanMoveX == false) { //这个brand是个端点值，不能移动但可以增加搅拌器
                        double value_ = brand.getValue();
                        // Endpoints are recognised by exact equality with the ruler limits.
                        if (value_ == this.getRulerMinValue()) {
                            if (isControlPressed) { //按住Ctrl，而且这个点是标尺上的最小值，而且间距大于初始值，则在这个点增加一个搅拌器
                                // Ctrl-dragging more than difference pixels right of the minimum
                                // endpoint creates a red brand at the pointer and moves the
                                // selection to it, so further drag events move the new brand
                                // instead of the endpoint.
                                if ((x - this.getRulerStartX()) > difference) {
                                    Brand brand_ = new Brand(
                                        this.getValueByX(x), this,
                                        Color.red);
                                    this.addBrand(brand_);
                                    brand_.setIsSeleced(true);
                                    brand.setIsSeleced(false);
                                }
                            }
                        }
                        else if (value_ == this.getRulerMaxValue()) {
                            if (isControlPressed) { //按住Ctrl，而且这个点是标尺上的最大值，而且间距大于初始值，则在这个点增加一个搅拌器
                                // Mirror case: the pointer must be more than difference pixels
                                // left of the right end.
                                if ( (this.getRulerEndX() - x) > difference) {
                                    Brand brand_ = new Brand(
                                        this.getValueByX(x), this,
                                        Color.red);
                                    this.addBrand(brand_);
                                    brand_.setIsSeleced(true);
                                    brand.setIsSeleced(false);
                                }
                            }
                        }
                    }
                    //去掉这个brand
                    double brandValue = brand.getValue();
                    int brandX = getXbyValue(brandValue);
                    int leftX = this.getRulerStartX();
                    int rightX = this.getRulerEndX();
                    // With difference 2, a brand drawn 1 pixel from either end is dropped, though
                    // removeBrand keeps endpoints that cannot move.
                    if (Math.abs(brandX - leftX) < difference
                        || Math.abs(brandX - rightX) < difference) {
                        this.removeBrand(brand);
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * 在g中画标尺
     * @param g Graphics2D
     * @param lab JPanel
     */
    public void paint(Graphics2D g, JPanel lab) {
        // Re-sorts first because drags and value edits change brand values without reordering
        // seperatorVector; then draws the fill, highlight, outline and ticks, with brands on top.
        compositor();
        fillRulerBySeperatorVector(g, lab);
        paintWhenIsSelected(g);
        paintRulerAndKD(g); //画标尺的外框和刻度
        paintBrand(g);
    }

    /**
     * 画标尺的时候，把SeperatorVector中的Brand按value重新排序
     */
    private void compositor() {
        // Copies, clears and reinserts each brand through the sorted insert, an insertion sort
        // that reverses the previous order of brands with equal values.
        Vector v = new Vector();
        Vector seperatorVector = getSeperatorVector();
        for (int i = 0; i < seperatorVector.size(); i++) {
            Brand brand = (Brand) seperatorVector.get(i);
            v.add(brand);
        }
        seperatorVector.clear();
        for (int i = 0; i < v.size(); i++) {
            Brand brand = (Brand) v.get(i);
            addSeperatorToSeparatorVector(brand);
        }
    }

    /**
     * 得到value从小到大排列的brand
     * @return Vector
     */
    public Vector getFormatSectorPartsVector() {
        // Emits one triple per adjacent pair of sorted separators: lower value string, upper value
        // string and upper colour. Separators 0, 40, 100 give 0.0/40.0/colour of 40 and
        // 40.0/100.0/colour of 100; fewer than two separators give an empty vector.
        Vector re = new Vector();
        double lastValue = 0d;
        Vector seperatorVector = getSeperatorVector();
        for (int i = 0; i < seperatorVector.size(); i++) {
            Brand brand = (Brand) seperatorVector.get(i);
            double value = brand.getValue();
            if (i == 0) { //第一个不要
                lastValue = value;
                continue;
            }
            Vector temp = new Vector();
            temp.add(String.valueOf(lastValue));
            temp.add(String.valueOf(value));
            temp.add(brand.getColor());
            lastValue = value;
            re.add(temp);
        }
        return re;
    }

    /**
     * 读取分片信息
     * @param sectorParts Vector
     * @param parent ItemMeterView
     */
    public void setFormatSectorPartsVector(Vector sectorParts,
                                           ItemMeterView parent) {
        // The limits come from the parent before the brands are rebuilt, because getXbyValue
        // clamps to them.
        this.setRulerMaxValue(parent.getMaxKDvalue());
        this.setRulerMinValue(parent.getMinKDvalue());
        this.brandVector.clear();
        this.getSeperatorVector().clear();
        // Each triple must hold two numeric strings and a Color, as getFormatSectorPartsVector
        // produces; a malformed string throws NumberFormatException.
        for (int i = 0; i < sectorParts.size(); i++) {
            Vector v = (Vector) sectorParts.get(i);
            double value1 = Double.parseDouble( (String) v.get(0));
            double value2 = Double.parseDouble( (String) v.get(1));
            Color color = (Color) v.get(2);
            // The first triple adds a fixed, uncoloured lower brand plus its upper brand; each
            // later triple adds only its coloured upper brand, and the last upper brand is fixed,
            // so a round trip restores the same segments.
            if (i == 0) {
                Brand beginBrand = new Brand(value1, this, null);
                beginBrand.setIsCanMoveX(false);
                this.addBrand(beginBrand);
                Brand endBrand = new Brand(value2, this, color);
                if (sectorParts.size() == 1) {
                    endBrand.setIsCanMoveX(false);
                }
                this.addBrand(endBrand);
            }
            else {
                Brand endBrand = new Brand(value2, this, color);
                if (i == sectorParts.size() - 1) {
                    endBrand.setIsCanMoveX(false);
                }
                this.addBrand(endBrand);
            }
        }
        // With no triples, the ruler becomes one red segment between two fixed endpoints.
        if (sectorParts.size() == 0) { //一个值都没有，用最小值和最大值作为一个分段
            Brand beginBrand = new Brand(this.getRulerMinValue(), this, null);
            beginBrand.setIsCanMoveX(false);
            Brand endBrand = new Brand(this.getRulerMaxValue(), this, Color.
                                       red);
            endBrand.setIsCanMoveX(false);
            this.addBrand(beginBrand);
            this.addBrand(endBrand);
        }
    }

    /**
     * 根据x坐标返回读数
     * @param x int
     * @return double
     */
    private double getValueByX(int x) {
            int beginX = this.getRulerStartX();
            // Linear inverse of getXbyValue without clamping: min 0, max 100, startX 10, width 200
            // and x 60 give 0 + 50 * 100 / 200 = 25; an x left of the ruler yields a value below
            // the minimum.
            double re = this.getRulerMinValue() +
                ( (double) (x - beginX)
                 * (this.getRulerMaxValue() - this.getRulerMinValue())
                 / (double)getRulerWidth());
            return re;
    }

    /**
     * 根据值返回在标尺中的x坐标
     * @param value double
     * @return int
     */
    public int getXbyValue(double value) {
        double v = value;
        double value1 = this.getRulerMinValue();
        double value2 = this.getRulerMaxValue();
        // Values outside the limits are clamped so the X stays on the ruler; with min 0, max 100,
        // startX 10 and width 200, value 25 maps to 10 + 200 * 25 / 100 = 60, and 150 maps to 210.
        if (v <= value1) {
            v = value1;
        }
        if (v >= value2) {
            v = value2;
        }
        double re = getRulerStartX() +
            (getRulerWidth() * (v - value1)) / (value2 - value1);
        return (int) re;

    }
}
