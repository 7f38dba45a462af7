/*
 * Prints a picture through a temporary browser frame. print reads the top browser frame's context
 * and app, then gets the shared static frame through getBaseFrameInstance. Only for apps whose
 * name contains pas_dpf does it open the picture, wait, switch to print colours and a print redraw
 * manager, and show a print preview. The frame is disposed and the field cleared on every path, so
 * the next call creates a new frame.
 */
package syrilia;

import agency.message.base.DomainManager;

import emsui.pwrflow.rollcalculate.dataObject.RollDataSet;

import java.awt.Frame;
import java.io.FileNotFoundException;

import javax.swing.SwingUtilities;

import syrilia.browser.control.RedrawManagerForPrint;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.colormanager.ColorControl;
import syrilia.colormanager.ColorManager;
import syrilia.colormanager.PrintColorControl;
import syrilia.util.FileInfo;

import support.print.PrintProcess;

/**画面打印总站
 * 
 * 负责打印, 托底
 */
public class PrintStation {
	
	/**
	 * 当前用于打印的窗口
	 */
	private static volatile BaseFrame baseFrame = null;
	
	/**
	 * 打印画面
	 * @param propertyStr: 画面文件路径
	 */
	public static void print (String propertyStr) {
		// Context and app come from the topmost browser frame; the current colour control is saved
		// so it can be restored after printing.
		BrowserBaseFrame bbf = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		String contextId =  bbf.getBrowser().getContextManager().getCurrentContext()
			.getContextId() + "";
		
		String appId  = bbf.getBrowser().getContextManager().getCurrentApp().getAppName();
        ColorControl nowColorControl = ColorManager.getColorConfigManager()
       										.getControl();
        FileInfo info = RollDataSet.getFileInfoUp(propertyStr);
		
		baseFrame = getBaseFrameInstance(info, contextId, appId); 		
		try {
		baseFrame.getBrowser().setInitFileInfo(info);
		
		// For any other app nothing is opened or printed; the outer finally still disposes the
		// frame.
		if (appId.contains("pas_dpf")) {
			
			Browser browser = baseFrame.getBrowser();
			
			try {
				browser.openPicture(info);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Returning here still runs the outer finally, which disposes the frame.
				return;
			}
			
			//阻塞
			try {
				// Blocks the calling thread for a fixed eight seconds after opening.
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			baseFrame.setState(Frame.ICONIFIED);
			
			ColorManager.getColorConfigManager()
                .setControl(new PrintColorControl());
            try {
            
			// 使用打印重绘管理器
            RedrawManagerForPrint redrawManagerForPrint = 
            	new RedrawManagerForPrint(browser
            			.getDrawPanel());
            browser.getDrawPanel().getManager().setRedrawManager(
            		redrawManagerForPrint);
            // 中止动态效果线程  
            browser.getDrawPanel().getManager().threadStop();
            
            // Builds 画面_ plus set, subset and the file name up to its first dot; set S, subset T
            // and file x.g give 画面_S_T_x, and a file name with no dot makes substring throw.
            String name = new StringBuffer("画面_")
                .append(browser.getDrawPanel().getFileInfo()
               		 	.getSetName()).append('_').append(
                    browser.getDrawPanel().getFileInfo()
                    	.getSubSetName()).append('_').append(
                        browser.getDrawPanel().getFileInfo()
                            .getFileName().substring(
                            0,
                            browser.getDrawPanel().getFileInfo()
                            	.getFileName().indexOf('.'))).toString();
            java.awt.Frame frame = (java.awt.Frame) SwingUtilities
            		.getAncestorOfClass(java.awt.Frame.class,
            				browser);
            
            PrintProcess printPro = new PrintProcess("画面浏览打印", browser
                    .getDrawPanel(), null, "&R时间: " 
                    + browser.getToolBarSysInfo()
                    	.getSystemInfoListTimeString());

            printPro.fillPage();
            printPro.showPrintPreviewDialog(frame, "打印预览");

        	// The colour control is restored here before the zoom reset and again in finally, so
        	// it is restored even if the preview fails.
        	ColorManager.getColorConfigManager().setControl(nowColorControl);

    		browser.setPrintflag(true);
    		browser.setOpenCurvePictureFlag(1);
         	// Zooms back to 1.0 with the print flag set only for the duration of this call.
         	browser.getDrawPanel().getManager().zoomSurroundCenterTo(1.0F);
        	browser.setPrintflag(false);
            } finally {
            	ColorManager.getColorConfigManager().setControl(nowColorControl);
            }
		}
		} finally {
		baseFrame.dispose();
		baseFrame = null;
		}
	}
	
	/**返回多面板窗口, 托底
	 */
	private static BaseFrame getBaseFrameInstance(FileInfo info, String contextId, String appId) {
		// Double-checked locking on the volatile field, so concurrent callers share a single
		// frame.
		if (baseFrame == null) {
			synchronized (BaseFrame.class) {
				if (baseFrame == null) {
					 baseFrame = BaseFrameSharePool.newBaseFrame(
				                null, info,
				                contextId, appId, DomainManager
				                    .getLocalDomain());
				}
			}
		}
		return baseFrame;
	}
	
}
