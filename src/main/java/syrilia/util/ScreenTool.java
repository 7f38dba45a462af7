/*
 * Decides from the screen size whether the display is one screen or two side-by-side screens, and
 * sizes and centers dialogs on one screen accordingly. DOUBLESCREEN, ScreenWidth and ScreenHeight
 * are read once when the class loads, and the sizing and centering methods use them, so later
 * screen changes are not seen there. getAllScreenSize instead scales one screen's size by the
 * configured rows and columns of displays.
 */
package syrilia.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

import syrilia.browser.control.tooltip.ToolTipShowProperty;

public class ScreenTool {

	//是否双屏
	public static boolean   DOUBLESCREEN = isDoubleScreen();//false 表示单屏 true表示双屏
	
	public static int ScreenWidth  = Toolkit.getDefaultToolkit().getScreenSize().width;
    public static int ScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
    
    /**
     * 自动按照当前屏幕大小 确定是单屏 还是双屏 规则：width/height(整除)=1 是单屏 否则为双屏
     */
    public static boolean isDoubleScreen()
    {
    	// Integer division of width by height: 1920/1080 gives 1, a single screen, while 3840/1080
    	// gives 3, treated as two screens; any ratio below 1 also counts as two.
    	if(Toolkit.getDefaultToolkit().getScreenSize().width / Toolkit.getDefaultToolkit().getScreenSize().height == 1)
    		return false;
    	else
    		return true;
    }
    
    /**
     * 把对话框的尺寸 自动扩为当前整个屏幕的大小(单屏幕按照 为当前屏幕的尺寸 双屏按照 当前一半的尺寸)
     */
    public static void setAutoMaxSize(Container dialog)
    {
    	Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		int W = sSize.width ;
		int H = sSize.height;
		if(!DOUBLESCREEN)
			dialog.setSize(W, H);
		else//双屏时 按照一半宽度显示
			dialog.setSize(W/2, H);	
    }
    
    /**
     * 在考虑当前屏幕大小的基础上 把dialog自动放在屏幕中间
     */
    public static void AutoShowAtCurrentScreenCenter(Container dialog, Container owner)
    {
		if(!DOUBLESCREEN)
		{//单屏
			int dialogHalfWidth  = dialog.getWidth()  / 2;
			int dialogHalfHeight = dialog.getHeight() / 2;
			dialog.setLocation(ScreenWidth/2 - dialogHalfWidth, ScreenHeight/2 - dialogHalfHeight);
		}else{//双屏
			int dialogHalfWidth  = dialog.getWidth()  / 2;
			int dialogHalfHeight = dialog.getHeight() / 2;
			// A quarter of the full width is the horizontal middle of the left half, and three
			// times it is the middle of the right half, e.g. 960 and 2880 for a width of 3840.
			int ScreenHalfWidth  = ScreenWidth  / 4;
			int ScreenHalfHeight = ScreenHeight / 2;
			
			if(owner == null || getWhichScreenShouldShowWhenDoubleScreen(owner) == 1)
			{//左屏
				dialog.setLocation(ScreenHalfWidth - dialogHalfWidth, ScreenHalfHeight - dialogHalfHeight);
			}else{//右屏
				dialog.setLocation(ScreenHalfWidth*3 - dialogHalfWidth, ScreenHalfHeight - dialogHalfHeight);
			}
		}
    }
    
    /**
     * 用于双屏时 判断指定组件应该出现在什么屏幕上(通过比较左右屏所占横向宽度)
     * @return 1 左屏   2 右屏
     */
    public static int getWhichScreenShouldShowWhenDoubleScreen(Container component)
    {
    	Point point = component.getLocation();
    	int left   = point.x;
    	int right  = point.x + component.getWidth();
    	int middle = ScreenWidth / 2;
    	
    	if(right <= middle)
    		return 1;
    	else if(left >= middle)
    		return 2;
    	else
    	{//占用左右屏各一部分的情况
    		// Whichever side holds more of the component's width wins, and an even split goes
    		// left: with middle 1920, left 1800 and right 2100 leave 120 on the left and 180 on
    		// the right, so the result is 2.
    		if(Math.abs(left - middle) >= Math.abs(right -middle))//所占横向宽度大的部分显示在哪一边 就认为属于哪一边
    			return 1;
    		else
    			return 2;
    	}
    }
    
    public static Dimension getSingleScreenSize()
    {
    	int screenWidth  = Toolkit.getDefaultToolkit().getScreenSize().width ;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		if(DOUBLESCREEN)
			return new Dimension(screenWidth / 2, screenHeight);
		else
			return new Dimension(screenWidth, screenHeight);	
    }
    
    /**
     * 把指定组件自动显示到一个最合适的屏幕上
     */
    public static void selectScreenToShowOn(Container container, JFrame owner)
    {
    	AutoShowAtCurrentScreenCenter(container, owner);
    }
    
    /**
     * 得到整体屏幕尺寸
     */
    public static Dimension getAllScreenSize()
    {
    	Dimension sSize = new Dimension((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth(), (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight());
    	int displayerRowCount = ToolTipShowProperty.getInstance().getDisplayerRowCount();
    	int displayerColCount = ToolTipShowProperty.getInstance().getDisplayerColCount();
    	
    	// Example: a 1920 by 1080 screen with 2 rows and 3 columns of displays gives 5760 by 2160.
    	sSize.height *= displayerRowCount;
    	sSize.width *= displayerColCount;
    	System.out.println("........依1屏大小为基础，根据多个显示器配置(行数 * 列数 = "+displayerRowCount +" * "+displayerColCount+")，计算出多屏整体大小为：w * h = "+sSize.width+ " * " +sSize.height);
    	
    	return sSize;
    }
}
