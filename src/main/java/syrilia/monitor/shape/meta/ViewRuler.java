/*
 * Draws a horizontal ruler along the bottom of the view's foreground area, fills it with coloured
 * bands, and lets the user edit those bands with the mouse. Brand markers are kept in two vectors
 * that hold the same objects: brandVector in creation order, used for painting and hit testing,
 * and seperatorVector sorted by value, used for filling and for finding the band under an x
 * position. judgeIsNeedRepaint tracks the selection as the mouse moves, drags move or create
 * markers, and double-clicks open modal dialogs that edit a marker's value or a band's colour.
 * Bands can be exported as begin/end/colour triples and rebuilt from them against a ViewMeter's
 * scale range.
 */
package syrilia.monitor.shape.meta;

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

import syrilia.monitor.shape.config.ColorComboBox;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * <p>Description: 画刻度尺</p>
 */

public class ViewRuler extends View {
// 变量定义
    private int precision = 2 ;  //精度

    /**
     * Fraction of the foreground height used as ruler height: with a foreground 200 px high, 0.1
     * gives a 20 px ruler.
     */
    private float rulerHightScale = 0.1f;
    /**
     * Fraction of the foreground width used as ruler width; getRulerStartX centres the ruler, so 1
     * fills the whole width.
     */
    private float rulerWidthScale = 1f;

    /**
     * Number of tick divisions; setRulerFens keeps it at least 1, and paintRulerAndKD draws one
     * tick fewer than this.
     */
    private int rulerFens = 40;
    /**
     * True while the pointer is over the ruler or a brand; it gates the highlight and both mouse
     * handlers.
     */
    private boolean isSelected = false;
    /**
     * Same Brand objects as brandVector, sorted ascending by value; each brand's colour fills the
     * band that ends at its value.
     */
    private Vector seperatorVector = new Vector();  // 线段容器
    private double rulerMaxValue = 100;
    private double rulerMinValue = 0;
    /**
     * Brands in creation order; hit testing walks this order, so the earliest brand wins on
     * overlap.
     */
    private Vector brandVector = new Vector();
    /**
     * Must stay a Rectangle, because judgeIsNeedRepaint and doWhenDoubleClicked cast it to one.
     */
    private Shape selectedShape = new Rectangle();

    /**
     * Size used by both modal dialogs that double-clicking opens.
     */
    private Dimension dialogSize = new Dimension(150, 60); // 初始化小dialog大小
    /**
     * Pixel distance from either ruler end inside which a drag neither creates a brand nor keeps a
     * free brand.
     */
    private int difference = 2; // 判定距离阈值（像素）
    //是否开始画尺
    public boolean getIsStart(){
        // The ruler counts as started once any brand exists.
        return !brandVector.isEmpty();
    }

    // 一些默认的方法

    public int getPrecision(){
        return precision;
    } //返回精度
    public void setPrecision(int precision){
        this.precision = precision;
    }
    //从容器中增加一条线段
    private void addBrand(Brand brand){
        // Adds the brand to both vectors so they keep holding the same objects.
        brandVector.add(brand);
        addSeperatorToSeparatorVector(brand);
    }

    //从容器中删除一条线段
    private void removeBrand(Brand brand){
        // tempV is the same vector as brandVector, not a copy.
        Vector tempV = brandVector;
        // End brands have isCanMoveX false, so they are never removed here.
        if (brand.isCanMoveX && brand.isCanMoveY){ //只有可自由移动的线段才能被删除
            tempV.remove(brand);
            removeSeperatorToSeparatorVector(brand);
        }
    }

    private void initSeperatorVector(){
        // End markers are fixed in x. The max marker is yellow; the min marker has no colour and
        // is filled with the panel background.
        Brand brand1 = new Brand(getRulerMaxValue(), this, Color.yellow);
        Brand brand2 = new Brand(getRulerMinValue(), this, null);
        brand1.setIsCanMoveX(false);
        brand2.setIsCanMoveX(false);
        addBrand(brand1);
        addBrand(brand2);
    } //初始化工作(置首尾线段)

    //移除线段中的线段
    public void removeSeperatorToSeparatorVector(Brand brand){
        // Matches by identity and removes only the first match.
        Vector tempSeperatorV = getSeperatorVector();
        for (int i = 0; i < tempSeperatorV.size(); i ++ ){
            Brand tempBrand = (Brand)tempSeperatorV.get(i);
            if (tempBrand == brand) {
                tempSeperatorV.remove(tempBrand);
                break;
            }
        }
    }

    //在特定位置添加
    public void addSeperatorToSeparatorVector(Brand brand){
        double value = brand.getValue();
        brand.getColor();
        Vector tempSeperatorV = getSeperatorVector();
        if (tempSeperatorV.isEmpty()) {
            tempSeperatorV.add(brand);
        }
        else{
            for (int i = 0; i < tempSeperatorV.size(); i ++ ){
                // Inserts before the first brand whose value is greater or equal, so equal values
                // go in front: adding 50 to [0, 50, 100] gives [0, new 50, 50, 100].
                if (value <= ((Brand)tempSeperatorV.get(i)).getValue()){
                    tempSeperatorV.add(i, brand);
                    return;
                }
            }
            // The new value exceeds every existing one, so it goes last.
            tempSeperatorV.add(brand);
        }
    }

    //制作合适的格式
    private Vector getFormatVector( double rulerValue, Color color){
        // Packs the value as text and the colour into a two-element vector, the same layout as the
        // first and third entries of an exported triple.
        Vector resultV = new Vector();
        resultV.add(String.valueOf(rulerValue));
        resultV.add( color);
        return resultV;
    }

    //访问器
    public double getRulerMinValue(){
        return rulerMinValue;
    }
    //修改器
    public void setRulerMinValue(double rulerMinValue){
        this.rulerMinValue = rulerMinValue;
    }

    public double getRulerMaxValue(){
        return rulerMaxValue;
    }

    public void setRulerMaxValue(double rulerMaxValue){
        this.rulerMaxValue = rulerMaxValue;
    }

    public Vector getSeperatorVector(){
        return seperatorVector;
    }

    public void setSeperatorVector(Vector seperatorVector){
        this.seperatorVector = seperatorVector;
    }

    public boolean getIsSelected(){
        return isSelected;
    }

    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }

    public int getRulerFens(){
        return rulerFens;
    }

    public void setRulerFens(int rulerFens){
        // Values of 0 or less become 1, which keeps the tick spacing division in paintRulerAndKD
        // from dividing by zero.
        this.rulerFens = (rulerFens > 1)? rulerFens: 1 ;
    }
    //一些通用计算化方法

    private int getRulerWidth(){
        return (int)(getForegroundWidth() * getRulerWidthScale());

    }

    private int getRulerHeight(){
        return (int)(getForegroundHeight() * getRulerHightScale());
    }

    private int getRulerEndX(){
        return getRulerStartX() + getRulerWidth();
    }

    private int getRulerEndY(){
        return getRulerStartY() + getRulerHeight();
    }

    public int getRulerStartX(){
        // The ruler is centred: a foreground 400 px wide with scale 0.5 gives an offset of
        // 400*0.5/2 = 100 px.
        return getForegroundLeftBottomX() + (int)(getForegroundWidth() * (1 - getRulerWidthScale()) / 2);
    }
    public int getRulerStartY(){
        // Y grows downward, so the ruler's top is the foreground bottom minus the ruler height:
        // bottom 300 and height 200 give a top at 280 and a bottom at 300.
        return getForegroundLeftBottomY() - (int)(getForegroundHeight() * getRulerHightScale());
    }

    public float getRulerWidthScale(){
        return rulerWidthScale;
    }

    public void setRulerWidthScale(float rulerWidthScale){
        this.rulerWidthScale = rulerWidthScale;
    }

    public float getRulerHightScale(){
        return rulerHightScale;
    }

    public void setRulerHightScale(float rulerHightScale){
        this.rulerHightScale = rulerHightScale;
    }

    public Shape getSelectedShape(){
        return selectedShape;
    }

    public void setSelectedShape(Shape selectedShape){
        this.selectedShape = selectedShape;
    }

    //判断当前位置的线段
    //返回特定位置上的一组点的横坐标
    // 参数 X 坐标
    private Point getSelectedArea(int x){
        // Returns the left and right x of the band holding x, packed into a Point's x and y. It
        // finds the first separator whose value is strictly above the pointer's value and pairs it
        // with the one before it. With separators 0, 40 and 100 and a pointer value of 55, the
        // band runs from x(40) to x(100). Before the first separator the result has zero width.
        double value = getValueByX(x); // 返回当前点Value
        Vector tempSeperatorV = getSeperatorVector();

        double value1 = 0;
        double value2 = 0;
        int tempInt = 0;
        for (int i = 0; i < tempSeperatorV.size(); i ++){
                Brand tempBrand = (Brand)tempSeperatorV.get(i);
                double tempValue = tempBrand.getValue();
                if (value < tempValue){
                    tempInt = i;
                    value2 = tempValue;
                    if (i - 1 < 0) {
                        return new Point(getXbyValue(value2), getXbyValue(value2));
                    }
                    Brand tempBrand1 = (Brand)tempSeperatorV.get(i - 1);
                    value1 = tempBrand1.getValue();
                    break;
                }
        }
        // If no separator lies above the pointer, both values stay 0, which getXbyValue clamps
        // into the range.
        int x1 = getXbyValue(value1);
        int x2 = getXbyValue(value2);
        return new Point(x1, x2 );
    }

    // 获取特定位置下的Shape
    private Shape getShapeByXY(int x, int y){
        Point point = getSelectedArea(x);
        int x1 = point.x;
        int x2 = point.y;
        int y1 = getRulerStartY();
        // The Point's y field carries the band's right edge, not a y coordinate.
        int width = x2 - x1;
        int height = getRulerHeight();
        return new Rectangle(x1, y1, width, height);
    }

    //判断是否需要刷新
    public boolean judgeIsNeedRepaint(int x, int y){
        // Strict bounds: a pointer on the outline itself is outside the ruler.
        if (x > getRulerStartX() && x < getRulerEndX()
        && y > getRulerStartY() && y < getRulerEndY()){
            // Only the left edge is compared, so moving within the same band keeps the highlight
            // and asks for no repaint.
            int beforeX = ((Rectangle)getSelectedShape()).x;
            setSelectedShape(getShapeByXY(x, y));
            if (beforeX == ((Rectangle)getSelectedShape()).x){
                setIsSelected(true);
                return false;
            }
            else {
                setIsSelected(true);
                return true;
            }
        }
        // 不在外部刻度尺范围内，查看是否在分割刻度范围内
        boolean flag = false;
        Rectangle tempR = null;
        // Outside the ruler, each brand is asked in creation order for its hit rectangle; the
        // first non-null one is selected.
        for (int i = 0; i < brandVector.size(); i ++){
                Brand brand = (Brand)brandVector.get(i);
                Rectangle tempRect = brand.getSelectedShape(x, y);
                if (tempRect != null) {
                        tempR = tempRect;
                        flag = true;
                        break;
                }
        }
        if (flag == true ){
                setIsSelected(true);
                setSelectedShape(tempR);
                return true;
        }
        else{
                // Over nothing: the highlight is cleared. A repaint is requested only once, when
                // leaving a selected state, to erase the old highlight.
                setSelectedShape(new Rectangle());
                if (!getIsSelected()) return false;
                else{
                        setIsSelected(false);
                        // Not painted while isSelected is false, but its left edge becomes the
                        // baseline for the next comparison.
                        setSelectedShape(getShapeByXY(x, y));
                        return true;
                }
        }
    }

    //画出外部矩形和刻度
    private void paintRulerAndKD(Graphics2D g2D){
        // 绘制外框
        g2D.setColor(Color.black);
        g2D.drawRect(getRulerStartX(), getRulerStartY(), getRulerWidth(),
            getRulerHeight());
        int bigHeightKD = getRulerHeight() / 3;
        int littleHeightKD = getRulerHeight() / 6;
        // Tick spacing as a double avoids drift: width 400 with 40 divisions gives 10 px, with 39
        // ticks rising a third of the ruler height from the bottom edge.
        double KDWidth = (double) getRulerWidth() / (double) getRulerFens();
        for (int j = 1; j < getRulerFens(); j++){
                double tempDouble = getRulerStartX() + KDWidth * j;
                g2D.draw(new Line2D.Double(tempDouble, getRulerEndY(), tempDouble,
                    getRulerEndY() - bigHeightKD));
        }
    }

    //选择效果
    private void paintWhenIsSelected(Graphics2D g2D){
        if (getIsSelected() ){
                if (getSelectedShape() == null) {
                    System.out.println("NULL");
                    return;
                }
                g2D.setColor(Color.blue);
                // A 5 px outline for the highlight; the stroke is reset to 1 px afterwards so
                // later layers draw thin lines.
                g2D.setStroke(new BasicStroke(5f));
                g2D.draw(getSelectedShape());
                g2D.setPaintMode();
                g2D.setStroke(new BasicStroke(1f));
        }
    }

    // 根据线段自动填充
    private void fillRulerBySeperatorVector(Graphics2D g2D, JPanel panel){
        Vector tempSeperatorV = getSeperatorVector();
        Brand tempBrand;
        // Fills from the largest value down, each from the ruler start to its own x, so smaller
        // fills cover larger ones. With 0 (no colour), 40 (green) and 100 (yellow), yellow covers
        // 0 to 100, green then covers 0 to 40, and the min brand fills zero width.
        for (int i = tempSeperatorV.size() - 1; i >= 0; i --){
            tempBrand =(Brand)tempSeperatorV.get(i);
            double value = tempBrand.getValue();
            Color color = tempBrand.getColor();
            // A brand with no colour leaves its band in the panel background.
            if (color == null) color = panel.getBackground();
            g2D.setColor(color);
            int tempX = getXbyValue(value);
            g2D.fillRect(getRulerStartX(), getRulerStartY(), tempX - getRulerStartX(), getRulerHeight() );
        }
    }

    //画出brands
    private void paintBrand(Graphics2D g2D){
        // Brands are painted last, on top of the fill and ticks.
        Vector tempVector = brandVector;
        for (int i = 0; i < tempVector.size(); i ++){
            Brand tempBrand = (Brand)tempVector.get(i);
            tempBrand.paint(g2D);
        }
    }
    //判断是否有选中的了标记线段
    private boolean isHaveSelectedBrand(){
        Vector tempVector = brandVector;
        Brand tempBrand;
        for (int i = 0; i < tempVector.size(); i ++){
            tempBrand= (Brand)tempVector.get(i);
            // Returns on the first brand flagged as selected.
            if (tempBrand.isSeleced() ) return true;
        }
        return false;
    }

    /***************事件相关方法**********/

    // 鼠标双击事件
    public void doWhenDoubleClicked(MouseEvent e, final JDialog dialog){
        // Double-clicks are ignored unless judgeIsNeedRepaint left something selected.
        if (!isSelected) return;
            //如果在刻度尺上双击
            Rectangle rect = (Rectangle)getSelectedShape();
            // A selected brand gets a value dialog; otherwise the click edits the colour of the
            // band under it.
            if (isHaveSelectedBrand() ){ //是否选中了刻度笔
            Vector tempVector = brandVector;
            Brand brand;
            for (int i = 0; i < tempVector.size(); i ++){
                brand = (Brand)tempVector.get(i);
                if (brand.isSeleced() ){
                    // Only free brands are edited; fixed end brands ignore the double-click.
                    if (brand.isCanMoveX && brand.isCanMoveY){//是否为可编辑的刻度笔
                        // "请输入数值"
                        final JDialog dialog1 = new JDialog(dialog, "请输入数值", true);
                        dialog1.getContentPane().setLayout(new FlowLayout());

                        DoubleTextField jtf = new DoubleTextField("", 10);
                        double value = brand.getValue();
                        // The field is prefilled with the value rounded to the ruler's precision.
                        String formateValue = Arithmetic.formateByPrecision(value, this.precision) ;
                        jtf.setText(formateValue);
                        dialog1.getContentPane().add(jtf, null);
                        JButton jbu = new JButton("确定");
                        jbu.addActionListener(new ActionListener(){
                            public void actionPerformed(ActionEvent e) {
                                dialog1.setVisible(false);
                            }
                        });
                        dialog1.getContentPane().add(jbu, null);
                        dialog1.setSize(dialogSize);
                        dialog1.setLocationRelativeTo(dialog);
                        // show on a modal dialog blocks until the button hides it, so the lines
                        // after it read the finished input.
                        dialog1.show();
                        //改变位置
                        try {
                            double value1 = Double.parseDouble(jtf.getText());
                            // The new value is not re-sorted here; compositor restores the order
                            // on the next paint, and getXbyValue clamps an out-of-range value when
                            // drawing.
                            brand.setValue(value1);
                        }
                        catch (NumberFormatException ex) {
                            //输入为空或无效时保留原值
                        }
                        break;
                    }
                }
            }
            }
            else{ // 分割刻度尺上双击


            Vector tempSeperatorVector = getSeperatorVector();
            boolean drawed = false;
            Color tempColor = null;
            Brand tBrand = null;
            // The band under the click is the first separator whose x is at or right of the click;
            // that separator's colour is the band colour.
            for (int i = 0; i < tempSeperatorVector.size(); i ++){
                Brand tempBrand = (Brand)tempSeperatorVector.get(i);
                int x1 = getXbyValue(tempBrand.getValue());
                if (e.getX() <= x1){
                        drawed = true;
                        tempColor = tempBrand.getColor();
                        tBrand = tempBrand;
                        break;
                }
            }
            // Clicks right of every separator leave nothing to edit.
            if (!drawed) return;
            // 添加得到的处理 当前只设置区间颜色
                final JDialog dialog1 = new JDialog(dialog, "请选择颜色", true);
                dialog1.getContentPane().setLayout(new FlowLayout());
                final ColorComboBox ccb = new ColorComboBox(Byte.parseByte("4"));
                if (tempColor != null)
                    ccb .setSelectedColor(tempColor);
                dialog1.getContentPane().add(ccb, null);
                JButton jbu = new JButton("确定");
                jbu.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        dialog1.setVisible(false);
                    }
                });
                dialog1.getContentPane().add(jbu, null);
                dialog1.setSize(dialogSize);
                dialog1.setLocationRelativeTo(dialog);
                dialog1.show();

                // Written straight to the brand's field, then the owner dialog repaints to show
                // the new fill.
                tBrand.color = ccb .getSelectedColor();

                dialog.repaint();

        }
    }

    //鼠标拖动事件
    public void doWhenMouseDragged(int x, int y, MouseEvent e){//鼠标拖动
        boolean ctrlPress = e.isControlDown();
        boolean shiftPress = e.isShiftDown();
        if (getIsSelected() ){
            Brand brand;
            for (int i = 0; i < brandVector.size(); i ++){
                brand = (Brand)brandVector.get(i);
                if (brand.isSeleced() ){//如果该Brand已经被标记
                    // Height above the ruler top, less half the brand width: a top of 280, y of
                    // 250 and width of 10 give 25.
                    int temHight = getRulerStartY() - y - brand.width / 2;
                    setSelectedShape(brand.getSelfRect() );//当前被选择的图形为Brand
                    // Shift moves the brand only vertically; without it only the value along the
                    // ruler changes, and only for brands free in x.
                    if (shiftPress) { //Shift被按下，只改变Brand在y轴方向的位置
                        if (brand.isCanMoveY) brand.setDistance(temHight);
                    }//改变Brand在y轴方向上的位置

                    else{
                        if (brand.isCanMoveX) brand.setValue(getValueByX(x));}//在x轴方向上的位置

                    // Ctrl-dragging a fixed end brand spawns a red brand at the pointer and moves
                    // the selection to it, so later drag events move the new brand.
                    if (!brand.isCanMoveX && ctrlPress){ // brand是分区笔、而且是按控制键
                        double rulerValue = brand.getValue();
                        // Exact equality holds because end brands are created with the exact min
                        // and max values.
                        if (rulerValue == getRulerMinValue()){
                                int distance = x - this.getRulerStartX() ;
                                // With the ruler start at 100, a pointer at x 101 is only 1 px in,
                                // not more than 2, so nothing is created.
                                if (distance > difference){ // 在里刻度笔的间隔距离下，不准创建新的
                                    Brand tempBrand = new Brand(getValueByX(x), this,Color.red);
                                    addBrand(tempBrand);
                                    tempBrand.setIsSeleced(true);
                                    brand.setIsSeleced(false);
                                }
                        }
                        else if (rulerValue == getRulerMaxValue()){
                                int endX = this.getRulerEndX() ;
                                int distance = endX - x;
                                if (distance > difference){
                                    Brand tempBrand = new Brand(getValueByX(x), this,Color.red);
                                    addBrand(tempBrand);
                                    tempBrand.setIsSeleced(true);
                                    brand.setIsSeleced(false);
                                }
                        }
                    }
                    // A free brand dragged within the threshold of either end is removed, which
                    // merges it into that end; clamping in getXbyValue makes dragging past an end
                    // count too.
                    int printX = getXbyValue(brand.getValue() );//通过数值获取相应位置
                    int x1 = getRulerStartX();
                    int x2 = getRulerEndX();
                    //终点 起点的线段需删除
                    if (Math.abs(printX - x1) < difference ||
                        Math.abs(printX - x2) < difference){
                            removeBrand(brand);
                    }
                    // Only the first selected brand is handled per event.
                    break;
                }
            }
        }
    }

    // 对外表现形式
    public void paint(Graphics2D g2D, JPanel panel){
        // Paint order: re-sort, fill bands, highlight, outline and ticks, then brands on top.
        compositor();
        fillRulerBySeperatorVector(g2D, panel);
        paintWhenIsSelected(g2D);
        paintRulerAndKD(g2D);
        paintBrand(g2D);
    }

    /**
     * Copies, clears and re-inserts every brand, since dragging and dialog edits change values
     * after insertion and can break the sorted order.
     */
    private void compositor(){
        Vector temp = new Vector();
        Vector seperatorVector = getSeperatorVector();
        // 将容器中的值付给辅助容器
        for (int i = 0; i < seperatorVector.size(); i ++){
            temp.add(seperatorVector.get(i));
        }
        // 清空容器
        seperatorVector.clear();

        for (int i = 0; i < temp.size(); i ++){
            addSeperatorToSeparatorVector( (Brand)temp.get(i));
        }
    }
// 获取存储的数据
    public Vector getFormatSectorPartsVector(){
        // Emits one triple per adjacent pair of separators: begin, end and the upper brand's
        // colour. Separators 0, 40 (green) and 100 (yellow) give ["0.0","40.0",green] and
        // ["40.0","100.0",yellow]. The first brand's colour is not exported, and fewer than two
        // brands give an empty result.
        Vector resultVector = new Vector();
        Vector tempSeperatorV = getSeperatorVector();
        double beforeValue = 0;
        double tempValue = 0;
        for (int i = 0; i < tempSeperatorV.size(); i ++){
            Brand brand = (Brand)tempSeperatorV.get(i);
            tempValue = brand.getValue();
            if (i != 0){
                Vector tempVector = new Vector();
                tempVector.add(String.valueOf(beforeValue));
                tempVector.add(String.valueOf(tempValue));
                Color tempColor = brand.getColor() ;
                tempVector.add(tempColor);
                resultVector.add(tempVector);
            }
            beforeValue = tempValue;
        }
        return resultVector;
    }
    //设置分割格子值，
    public void setFormatSectorPartsVector(Vector vector, ViewMeter meter){
        double endValue = 0;
        // The range comes from the meter before any brand is built, so marker values map against
        // the meter's scale.
        this.setRulerMaxValue(meter.getMaxKDvalue() );
        this.setRulerMinValue(meter.getMinKDvalue() );
        brandVector.clear() ;
        this.getSeperatorVector().clear();
        for (int i = 0; i < vector.size(); i ++){
            Vector tempVector = (Vector) vector.get(i);
            double beginValue = Double.parseDouble( (String) tempVector.get(0)) ;
            endValue = Double.parseDouble( (String) tempVector.get(1) );
            Color color = (Color) tempVector.get(2) ;//color
            // The first triple builds a fixed, colourless start brand and a brand at its end; for
            // later triples only the end value is read, so the triples are taken as contiguous.
            if (i == 0) {
                Brand brand = new Brand(beginValue, this, null);
                brand.setIsCanMoveX(false);
                addBrand(brand);
                Brand brand1 = new Brand(endValue, this, color);
                if (vector.size() == 1) {
                        brand1.setIsCanMoveX(false);
                }
                addBrand(brand1);
            }
            else{
                Brand brand = new Brand(endValue, this, color);
                // Only the last end brand is fixed in x, making it the ruler's right end.
                if (i == vector.size() - 1){
                        brand.setIsCanMoveX(false);
                }
                addBrand(brand);
            }
        }
        // No triples: the ruler gets the two fixed ends, with a red max marker.
        if (vector.size() == 0) {
            Brand brand = new Brand(getRulerMinValue(), this, null);
            brand.setIsCanMoveX(false);
            Brand brand1 = new Brand(getRulerMaxValue(), this, Color.red);
            brand1.setIsCanMoveX(false);
            addBrand(brand);
            addBrand(brand1);
        }
    }
    //通过坐标获得当前数值
    private double getValueByX(int x){
        double min = getRulerMinValue() ;
        double max = getRulerMaxValue() ;
        int X1 = getRulerStartX() ;
        int width = getRulerWidth() ;
        // Linear inverse of getXbyValue without clamping: min 0, max 100, start 100 and width 400
        // map x 300 to 50.
        return min + (x - X1) * (max - min) / width;
    }

    //通过数值获得当前横坐标
    public int getXbyValue(double value){
        double tmpValue = value;
        double max = getRulerMaxValue() ;
        double min = getRulerMinValue() ;
        // Values are clamped to the range first, so markers outside it are drawn at the ruler
        // ends.
        if (tmpValue <= min) tmpValue = min;
        if (tmpValue >= max) tmpValue = max;
        int width = getRulerWidth() ;
        int x1 = getRulerStartX() ;
        // Value 50 on the same ruler gives 100 + 400*0.5 = 300; the cast truncates toward zero.
        return ( int) (x1 + (width * (tmpValue - min) / (max - min)));
    }
}
