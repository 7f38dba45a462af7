/*
 * Base view holding a rectangle (startX, startY, width, height) plus four margins. From these it
 * derives the nine anchor points of the outer rectangle and of an inner foreground rectangle inset
 * by the margins. Every getter computes from the current fields on each call, so setters take
 * effect immediately and nothing is cached. paintBackground fills the outer rectangle, while paint
 * and update are empty hooks for subclasses.
 */
package syrilia.monitor.shape.meta;

import java.awt.Color;
import java.awt.Graphics2D;

public class View
{
    private int startX         = 0;
    private int startY         = 0;
    /**
     * Width and height start at 1 while the margins default to 50 left, 50 right, 20 top and 50
     * bottom, so the foreground size is negative (1 - 50 - 50 = -99) until a real size is set.
     */
    private int width          = 1;
    private int height         = 1;
    private Color backgroundColor = Color.red;
    /**
     * When false, paintBackground draws nothing.
     */
    private boolean isNeedPaintBackground = true;
    private int blankTop       = 20;
    private int blankBottom    = 50;
    private int blankLeft      = 50;
    private int blankRight     = 50;

    public View()
    {
        // An override of update in a subclass runs here, before that subclass's own field
        // initializers.
        update();
    }

    public void setStartX(int startX)
    {
        this.startX = startX;
    }

    public int getStartX()
    {
        return startX;
    }

    public void setStartY(int startY)
    {
        this.startY = startY;
    }

    public int getStartY()
    {
        return startY;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getWidth()
    {
        return width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getHeight()
    {
        return height;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setIsNeedPaintBackground(boolean isNeedPaintBackground)
    {
        this.isNeedPaintBackground = isNeedPaintBackground;
    }

    public boolean getIsNeedPaintBackground()
    {
        return isNeedPaintBackground;
    }

    /**
     * All left anchors share startX; the Top, Center and Bottom variants differ only in y (startY,
     * +height/2, +height).
     */
    public int getLeftTopX(){
        return getStartX();
    }
    public int getLeftTopY()
    {
        return getStartY();
    }

    public int getLeftCenterX(){
        return getStartX();
    }
    public int getLeftCenterY() {
        // Integer division truncates, so a height of 301 puts the centre 150 below startY.
        return getStartY() + getHeight()/2;
    }

    public int getLeftBottomX(){
        return getStartX();
    }
    public int getLeftBottomY() {
        return getStartY() + getHeight();
    }

    public int getMiddleTopX(){
        return getStartX() +width/2;
    }
    public int getMiddleTopY()
    {
        return getStartY();
    }

    public int getMiddleCenterX(){
        return getStartX()+width/2;
    }
    public int getMiddleCenterY() {
        return getStartY() + getHeight()/2;
    }

    public int getMiddleBottomX(){
        return getStartX() +width/2;
    }
    public int getMiddleBottomY() {
        return getStartY() + getHeight();
    }

    public int getRightTopX(){
        return getStartX()+getWidth();
    }
    public int getRightTopY()
    {
        return getStartY();
    }

    public int getRightCenterX(){
        return getStartX()+getWidth();
    }
    public int getRightCenterY() {
        return getStartY() + getHeight()/2;
    }

    public int getRightBottomX(){
        return getStartX()+getWidth();
    }
    public int getRightBottomY() {
        return getStartY() + getHeight();
    }

    public void setBlankTop(int blankTop)
    {
        this.blankTop = blankTop;
    }

    public int getBlankTop()
    {
        return blankTop;
    }

    public void setBlankBottom(int blankBottom)
    {
        this.blankBottom = blankBottom;
    }

    public int getBlankBottom()
    {
        return blankBottom;
    }

    public void setBlankRight(int blankRight)
    {
        this.blankRight = blankRight;
    }

    public int getBlankRight()
    {
        return blankRight;
    }

    public void setBlankLeft(int blankLeft)
    {
        this.blankLeft = blankLeft;
    }

    public int getBlankLeft()
    {
        return blankLeft;
    }

    public int getForegroundWidth(){
        // The margins are subtracted without clamping, so a view smaller than its margins yields a
        // negative width.
        return getWidth() -  getBlankRight() - getBlankLeft();
    }

    public int getForegroundHeight(){
        return getHeight() -  getBlankTop() - getBlankBottom();
    }

    /**
     * Example: startX 0 and width 400 give a foreground start of 50, a width of 300 and a right
     * edge of 350.
     */
    public int getForegroundStartX(){
        return getStartX() + getBlankLeft();
    }
    public int getForegroundStartY()
    {
        return getStartY() + getBlankTop();
    }

    public int getForegroundLeftTopX(){
        return getForegroundStartX();
    }
    public int getForegroundLeftTopY()
    {
        return getForegroundStartY();
    }

    public int getForegroundLeftCenterX(){
        return getForegroundStartX();
    }
    public int getForegroundLeftCenterY() {
        // With startY 0, height 300 and the default margins, the foreground spans y 20 to 250 and
        // its centre is 20 + 230/2 = 135.
        return getForegroundStartY() + getForegroundHeight()/2;
    }

    public int getForegroundLeftBottomX(){
        return getForegroundStartX();
    }
    public int getForegroundLeftBottomY() {
        return getForegroundStartY() + getForegroundHeight();
    }

    public int getForegroundMiddleTopX(){
        // The middle and right anchors build on getForegroundStartX and getForegroundWidth, so
        // they shift together when blankLeft or blankRight change.
        return getForegroundStartX() + getForegroundWidth()/2;
    }
    public int getForegroundMiddleTopY()
    {
        return getForegroundStartY();
    }

    public int getForegroundMiddleCenterX(){
        return getForegroundStartX() + getForegroundWidth()/2;
    }
    public int getForegroundMiddleCenterY() {
        return getForegroundStartY() + getForegroundHeight()/2;
    }

    public int getForegroundMiddleBottomX(){
        return getForegroundStartX() + getForegroundWidth()/2;
    }
    public int getForegroundMiddleBottomY() {
        return getForegroundStartY() + getForegroundHeight();
    }

    public int getForegroundRightTopX(){
        return getForegroundStartX() + getForegroundWidth();
    }
    public int getForegroundRightTopY()
    {
        return getForegroundStartY();
    }

    public int getForegroundRightCenterX(){
        return getForegroundStartX() + getForegroundWidth();
    }
    public int getForegroundRightCenterY() {
        return getForegroundStartY() + getForegroundHeight()/2;
    }

    public int getForegroundRightBottomX(){
        return getForegroundStartX() + getForegroundWidth();
    }
    public int getForegroundRightBottomY() {
        return getForegroundStartY() + getForegroundHeight();
    }
    /**
     * 用背景色填充整个视图区域
     */
    public void paintBackground(Graphics2D g) {
        if (getIsNeedPaintBackground()) {
            // g is left set to the background colour after the fill.
            g.setColor(getBackgroundColor());
            g.fillRect(getStartX(), getStartY(), getWidth(), getHeight());
        }
    }

    /**
     * This method is empty, so drawing only happens where a subclass overrides it; paintBackground
     * is not invoked from here.
     */
    public void paint(Graphics2D g)
    {

    }

    /**
     * This method is empty, and the constructor calls it once, so any override must cope with a
     * partly built object.
     */
    public void update()
    {

    }
}
