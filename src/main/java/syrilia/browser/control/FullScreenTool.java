/*
 * Switches a browser window between full-screen and normal display by changing its frame
 * decoration and showing or hiding the browser's menu bar, tool bar and status bar. Both overloads
 * take the same path: they capture the frame's location and size, dispose the frame so its
 * decoration can change, apply the full-screen or normal settings, and put the captured bounds
 * back. They then queue a task on the Swing event thread that shows the frame again and rescales
 * the drawing panel. The first overload reads the scaling mode from ToolTipShowProperty, while the
 * second takes it as a byte argument using the constants declared here.
 */
package syrilia.browser.control;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;

/**
 * 浏览器全屏显示功能工具类
 *
 */
public class FullScreenTool {
    
    /** 无细化设置的全屏显示 */
    public static final byte OLDSCREEN  = 0;
    /** 全屏时显示比例最大化 */
    public static final byte AUTOSCREEN = 1;
    /** 全屏时显示比例为瓷砖式 */
    public static final byte TILESCREEN = 2;
    /** 全屏时显示比例为最大化充满 */
    public static final byte FILLSCREEN = 3;

    /**
     * 设置浏览器全屏显示功能
     * @param frame 要改为全屏显示的浏览器窗口
     * @param fullScreen 为true时执行全屏显示，否则执行恢复显示
     */	
    public static void switchFullScreen(final BrowserBaseFrame frame, final boolean fullScreen){
        // A null frame or one that is not a BaseFrame returns with nothing changed, since every
        // later step needs BaseFrame's getBrowser() to reach the bars and the drawing panel.
        if (!(frame instanceof BaseFrame))
            return;
        
        //无论何种外观，均使用此全屏方式
        boolean isJDK6LaterFullScreenMode = true;
        if ("[The Microsoft Windows Look and Feel - com.sun.java.swing.plaf.windows.WindowsLookAndFeel]".equals(UIManager.getLookAndFeel().toString()))
            isJDK6LaterFullScreenMode = true;
        
        if (isJDK6LaterFullScreenMode){
            
            final BaseFrame bframe = (BaseFrame)frame;

            // The Runnable queued below reads this final copy after the method has returned, so
            // the zoom choice follows the direction requested here.
            final boolean inFullScreen = fullScreen; 
            // Read on the calling thread and captured by the queued Runnable, which uses it only
            // after the frame is visible again.
            int fullScreenDisp = ToolTipShowProperty.getInstance().getFullScreenDisp();
            
            // The bounds are taken before dispose() and reapplied afterwards, so the window keeps
            // its rectangle across the switch; a frame at (100, 50) sized 800 x 600 comes back at
            // those values, each cast from double to int.
            double ldbx = bframe.getLocation().getX();
            double ldby = bframe.getLocation().getY();
            double ldw  = bframe.getWidth();
            double ldh  = bframe.getHeight();;
            
            // dispose() releases the native window, which Swing requires before setUndecorated can
            // be called; on a displayable frame setUndecorated throws
            // IllegalComponentStateException.
            bframe.dispose();
            
            Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
            GraphicsConfiguration graphicsConfiguration = bframe.getGraphicsConfiguration();
            bframe.setVisible(false);
            // Entering full screen removes the native title bar, the root pane decoration and its
            // border, and hides all three browser bars, so the drawing area fills the window.
            if(fullScreen){
                bframe.setUndecorated(true);
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                bframe.getRootPane().setBorder(null);
                bframe.getBrowser().getJMenuBar().setVisible(false);
                bframe.getBrowser().getToolBarPanel().setVisible(false);
                bframe.getBrowser().getStatusBar().setVisible(false);
            } else {
                // Leaving full screen puts back the native decoration and the FRAME decoration
                // style, drops any maximized state and shows all three bars again.
                bframe.setUndecorated(false);
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.getBrowser().getJMenuBar().setVisible(true);
                bframe.getBrowser().getToolBarPanel().setVisible(true);
                bframe.getBrowser().getStatusBar().setVisible(true);
            }
            //非Windows外观下窗口保持无边框
            if (bframe.isUndecorated() || 
                "[The Microsoft Windows Look and Feel - com.sun.java.swing.plaf.windows.WindowsLookAndFeel]".equals(UIManager.getLookAndFeel().toString())) {
                // The frame is undecorated here only after entering full screen; leaving it under
                // the Windows look and feel also lands here. Either way it gets back the captured
                // bounds, not the screen size.
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.setBounds((int)ldbx, (int)ldby, (int)ldw, (int)ldh);
            }
            else{
                // Leaving full screen under any other look and feel makes the frame undecorated
                // again, so it returns to its old rectangle without a native title bar.
                bframe.setUndecorated(true);
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.setBounds((int)ldbx, (int)ldby, (int)ldw, (int)ldh);
                
            }

            //窗口重新显示后再按设置调整显示比例
            SwingUtilities.invokeLater(new Runnable() {
                // Queued on the event dispatch thread, so the frame is shown with its new
                // decoration and bounds before the drawing panel rescales against the new visible
                // area.
                public void run() {
                    bframe.setVisible(true);
                    // On entering full screen, AUTOSCREEN (1) calls autoScreenScale and TILESCREEN
                    // (2) calls autoTileScreenScale; OLDSCREEN (0), FILLSCREEN (3) and any other
                    // value leave the zoom as it is.
                    if (inFullScreen) {
                        if (fullScreenDisp == FullScreenTool.AUTOSCREEN) {
                            bframe.getBrowser().getDrawPanel().autoScreenScale();
                        } else if (fullScreenDisp == FullScreenTool.TILESCREEN) {
                            bframe.getBrowser().getDrawPanel().autoTileScreenScale();
                        }
                    } else if (fullScreenDisp != FullScreenTool.OLDSCREEN) {
                        bframe.getBrowser().getDrawPanel().autoScreenScale();
                    }
                }
            });

        }
        else{
        
            // This branch keeps the frame displayable and maximizes it in place. In both
            // directions the final setBounds gives it the default screen size at the origin of its
            // graphics device, and no zoom method runs.
            BaseFrame bframe = (BaseFrame)frame;
            
            Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
            GraphicsConfiguration graphicsConfiguration = bframe.getGraphicsConfiguration();
                
            if(fullScreen){
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.NONE);                
                bframe.setExtendedState(JFrame.MAXIMIZED_BOTH);
                bframe.getBrowser().getJMenuBar().setVisible(false);
                bframe.getBrowser().getToolBarPanel().setVisible(false);
                bframe.getBrowser().getStatusBar().setVisible(false);
            } else {
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);                
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.getBrowser().getJMenuBar().setVisible(true);
                bframe.getBrowser().getToolBarPanel().setVisible(true);
                bframe.getBrowser().getStatusBar().setVisible(true);
            }
            bframe.setBounds(graphicsConfiguration.getBounds().x,
                             graphicsConfiguration.getBounds().y,  
                             sSize.width,
                             sSize.height);
        }
    }
    
    /**
     * 设置浏览器全屏显示功能
     * @param fullScreen 为true时执行全屏显示，否则执行恢复显示
     * @param style 全屏时的显示风格，可以为AUTOSCREEN、TILESCREEN、FILLSCREEN
     */
    public static void switchFullScreen(final BrowserBaseFrame frame, final boolean fullScreen, final byte style){
        // Same guard as the first overload: frames that are not BaseFrame are ignored.
        if (!(frame instanceof BaseFrame))
            return;
        
        //无论何种外观，均使用此全屏方式
        boolean isJDK6LaterFullScreenMode = true;
        if ("[The Microsoft Windows Look and Feel - com.sun.java.swing.plaf.windows.WindowsLookAndFeel]".equals(UIManager.getLookAndFeel().toString()))
            isJDK6LaterFullScreenMode = true;
        
        if (isJDK6LaterFullScreenMode){
            final BaseFrame bframe = (BaseFrame)frame;

            final boolean inFullScreen = fullScreen; 
            // Copied for the queued Runnable; values other than the three full-screen styles are
            // accepted and only affect what happens on entering full screen.
            final byte inStyle = style; 
            
            double ldbx = bframe.getLocation().getX();
            double ldby = bframe.getLocation().getY();
            double ldw  = bframe.getWidth();
            double ldh  = bframe.getHeight();;
            
            // As in the first overload, disposing the frame is what allows setUndecorated to
            // change it below.
            bframe.dispose();
            
            Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
            GraphicsConfiguration graphicsConfiguration = bframe.getGraphicsConfiguration();
            bframe.setVisible(false);
            if(fullScreen){
                bframe.setUndecorated(true);
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                bframe.getRootPane().setBorder(null);
                bframe.getBrowser().getJMenuBar().setVisible(false);
                bframe.getBrowser().getToolBarPanel().setVisible(false);
                bframe.getBrowser().getStatusBar().setVisible(false);
            } else {
                bframe.setUndecorated(false);
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.getBrowser().getJMenuBar().setVisible(true);
                bframe.getBrowser().getToolBarPanel().setVisible(true);
                bframe.getBrowser().getStatusBar().setVisible(true);
            }
            //非Windows外观下窗口保持无边框
            if (bframe.isUndecorated() || 
                "[The Microsoft Windows Look and Feel - com.sun.java.swing.plaf.windows.WindowsLookAndFeel]".equals(UIManager.getLookAndFeel().toString())) {
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.setBounds((int)ldbx, (int)ldby, (int)ldw, (int)ldh);
            }
            else{
                bframe.setUndecorated(true);
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.setBounds((int)ldbx, (int)ldby, (int)ldw, (int)ldh);
            }

            //窗口重新显示后再按显示风格调整显示比例
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    bframe.setVisible(true);
                    // Unlike the first overload, leaving full screen always calls
                    // defaultZoomFactorScale, whatever style was passed.
                    if (inFullScreen) {
                        // AUTOSCREEN maps to autoScreenScale, TILESCREEN and FILLSCREEN map to
                        // autoTileScreenScale. Any other value leaves the zoom unchanged.
                        if (inStyle == FullScreenTool.AUTOSCREEN) {//最大化显示
                            bframe.getBrowser().getDrawPanel().autoScreenScale();
                        } else if (inStyle == FullScreenTool.TILESCREEN || inStyle == FullScreenTool.FILLSCREEN) {//瓷砖式、充满显示
                            bframe.getBrowser().getDrawPanel().autoTileScreenScale();
                        }
                    } else {
                        //恢复为缩放比为1 的显示系数
                        bframe.getBrowser().getDrawPanel().defaultZoomFactorScale();
                    }
                }
            });

        }
        else{
        
            // Same maximize-in-place path as the first overload: no dispose, no zoom change, and
            // bounds set to the screen size at the device origin.
            BaseFrame bframe = (BaseFrame)frame;
            
            Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
            GraphicsConfiguration graphicsConfiguration = bframe.getGraphicsConfiguration();
                
            if(fullScreen){
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.NONE);                
                bframe.setExtendedState(JFrame.MAXIMIZED_BOTH);
                bframe.getBrowser().getJMenuBar().setVisible(false);
                bframe.getBrowser().getToolBarPanel().setVisible(false);
                bframe.getBrowser().getStatusBar().setVisible(false);
            } else {
                bframe.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);                
                bframe.setExtendedState(JFrame.NORMAL);
                bframe.getBrowser().getJMenuBar().setVisible(true);
                bframe.getBrowser().getToolBarPanel().setVisible(true);
                bframe.getBrowser().getStatusBar().setVisible(true);
            }
            bframe.setBounds(graphicsConfiguration.getBounds().x,
                             graphicsConfiguration.getBounds().y,  
                             sSize.width,
                             sSize.height);
        }
    }    
        
    
}
