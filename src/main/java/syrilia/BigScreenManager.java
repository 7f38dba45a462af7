/*
 * Measures the screen once, when the class loads, and records whether its pixel area passes a
 * fixed threshold. The rest supports that large-screen mode. It places frames at fixed screen
 * spots when a new frame appears and scales a browser's drawing so the current layer fits the
 * screen minus fixed margins. It also hides the menu, status and info bars. Picture size always
 * comes from the lay manager's current layer width and height.
 */
package syrilia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 管理超大名字显示屏模式的图像编辑窗口显示环境的类，主要负责屏幕特性的测试
 *
 */
public class BigScreenManager {
	/*
	 * 图像编辑窗口是否已经显示在超大屏上
	 */
	private static boolean isBigScreen = false;
	static{
		// judgeScreen is called only here, so isBigScreen reflects the screen size at class load.
		judgeScreen();
	}
	
	/**
	 * 计算当前屏幕的面积
	 */
	private static void judgeScreen(){
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// A 2560x1600 screen gives 4,096,000, under the threshold; a 3840x2160 screen gives
		// 8,294,400 and counts as big.
		long area = d.width * d.height;
		isBigScreen = area > NORMALSCREENMAXAREA;
	}

	/**
	 * 判断真前屏幕是否是超大屏幕
	 */
	public static boolean isBigScreen() {
		return isBigScreen;
	}
	
	
	/**
	 * 超大屏幕上自适应的时间间隔
	 */
	public static final long SHOWDELAYTIME = 2000;
	//超大屏幕上的画面的起始位置
	public static final int BIGSCREEN_STARTLOCATION_X = 0; 
	public static final int BIGSCREEN_STARTLOCATION_Y = 0;
	//超大屏幕时画面和窗口之间的空间的大小
	public static final int BIGSCREEN_BLANKHEIGHT = 180; //上下两个的空白的高度
	public static final int BIGSCREEN_BLANKWIDTH = 30; //左右两个的空白的宽度
	//超大屏幕判断阈值
	private static final long NORMALSCREENMAXAREA = 5242880L; //标准屏幕的最大范围，如果屏幕大过这个范围即认为已经进入超大屏时代
	//普通屏幕上显示的图像的有效范围
	private static final long NORMALPICMAXAREA = 4718592L; //image_width * image_height
	
	
	/**
	 * 对超大名字屏幕的显示特性进行测试
	 * @param b 显示图像的Brwoser
	 */
	public static void bigScreenTopWidthTest(Browser b){
		// getLocationOnScreen throws IllegalComponentStateException if the frame or panel is not
		// showing; the measured blanks are only printed, not stored.
		Point framePoint = b.getAncestorFrame().getLocationOnScreen();
		Point drawPanelPoint = b.getDrawPanel().getLocationOnScreen();
		
		//注意这里的宽度是左右两边实际宽度之和
		int b_widthBlank = (drawPanelPoint.x - framePoint.x) * 2;
		int b_heightBlank = (drawPanelPoint.y - framePoint.y) + b_widthBlank/2;
		System.err.println("BigScreen widthBlank=" + b_widthBlank + " , heightBlank=" + b_heightBlank);
	}
	
	public static boolean judgeIsBigPic(BrowserBaseFrame bf){
		// A 2048x2048 layer (4,194,304) counts as normal; a 3000x2000 layer (6,000,000) counts as
		// big.
		double area = (double)bf.getBrowser().getDrawPanel().getManager().getLayManager().getCurrentLayWidth() *
			bf.getBrowser().getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
		if(area > NORMALPICMAXAREA)return true;
		else return false;
	}
	
	/**
	 * 当大图像窗口出现在屏幕上时，管理其他窗口位置的排列，使得窗口的排列合理
	 * @param newNode 新产生的BrowserBaseFrame
	 */
	public static void moveNewFrame(BrowserBaseFrame newNode){
		// The new frame is centred whatever its picture. The first other frame with a normal-size
		// picture goes top-left, and each later one goes top-right, so those share one spot.
		// Frames with big pictures are not moved.
		int n = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		
		BrowserBaseFrame midFrame = null;
		BrowserBaseFrame bigFrame = null;
		for(int i=0;i<n;i++){
			BrowserBaseFrame bf = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			if(bf == newNode){
				setFrameLocaiton(bf,2); //居中
				continue;
			}

			if(!judgeIsBigPic(bf)){
				if(midFrame == null){
					midFrame = bf;
					setFrameLocaiton(bf,1); //左上
				}else{
					bigFrame = bf;
					setFrameLocaiton(bf,3); //右上
				}
			}
		}
		//让窗口刷新显示出来
		for(int i=0;i<n;i++){
			BrowserBaseFrame bf = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			if(!judgeIsBigPic(bf)){
				bf.getAncestorFrame().toFront();
			}
		}
	}
	
	/**
	 * where: 1 左上, 2 居中, 3 右上
	 */
	private static void setFrameLocaiton(BrowserBaseFrame bf, int where){
		// A where value other than 1, 2 or 3 leaves the frame where it is. For centring, a
		// 1000-wide frame on a 1920-wide screen gets x = 460.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		switch(where){
		case 1:
			bf.getAncestorFrame().setLocation(0,0);
		break;
		
		case 2:
			bf.getAncestorFrame().setLocation((d.width-bf.getAncestorFrame().getWidth())/2,
					(d.height-bf.getAncestorFrame().getHeight())/2);
		break;
		
		case 3:
			bf.getAncestorFrame().setLocation(d.width - bf.getAncestorFrame().getWidth(), 0);
		break;
		
		}
	}

	/**
	 * 在大屏幕模式下，对屏幕的内容进行自适应
	 * 
	 */
	public static void autoFitScreen(Browser br,double w,double h){
		// The scale is the smaller of the two ratios, so the whole layer fits. For w=1920, h=1080
		// and a 4000x2000 layer, 1890/4000=0.4725 and 900/2000=0.45, so 0.45 is used. The zoom is
		// applied before the redraw.
		float rate = 1.0f;
		
		double bigPicWidth = br.getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
		double bigPicHeight = br.getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
		
		double screenWidth = w - BIGSCREEN_BLANKWIDTH;
		double screenHeight = h - BIGSCREEN_BLANKHEIGHT;
		rate = (float)Math.min(screenWidth/bigPicWidth, screenHeight/bigPicHeight);
		br.getDrawPanel().getManager().zoomScreenTo(rate);
		br.getDrawPanel().getManager().redraw();
	}
	
	/**
	 * 在大屏幕模式下，对屏幕的内容进行自适应(百分比形式)
	 * 
	 */
	public static void autoFitScreen(BrowserBaseFrame bf){
		// Same scale as the other overload but taken from the screen size, and the container is
		// resized to the scaled picture plus the margins. A 4000x2000 layer at 0.45 gives
		// 30+1800=1830 by 180+900=1080.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		
		double rate = 1.0f;
		double bigPicWidth = bf.getBrowser().getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
		double bigPicHeight = bf.getBrowser().getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
		
		double screenWidth = d.getWidth() - BIGSCREEN_BLANKWIDTH;
		double screenHeight = d.getHeight() - BIGSCREEN_BLANKHEIGHT;
		rate = Math.min(screenWidth/bigPicWidth, screenHeight/bigPicHeight);
		bf.getContainer().setSize((int)(BIGSCREEN_BLANKWIDTH+bigPicWidth*rate),
				(int)(BIGSCREEN_BLANKHEIGHT+bigPicHeight*rate));
		bf.getBrowser().getDrawPanel().getManager().zoomScreenTo((float)rate);
		bf.getBrowser().getDrawPanel().getManager().redraw();
	}
	/**
	 * 切换到大屏幕模式后，对控制部件的显示状态进行调整
	 * @param br
	 */
	public static void clearFrame(Browser br){
		// a new browser's first picture comes before its menu bar and info bar
		if(br.getBrowserMenuBar()==null)return;
		br.getBrowserMenuBar().setVisible(false);
		br.getStatusBar().setVisible(false);
		// The system info bar is hidden only when sysBarInfoDisplay is set.
		if(br.sysBarInfoDisplay)br.getSystemInfoBar().setVisible(false);
	}
}
