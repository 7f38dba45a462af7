/*
 * Declares what every browser window offers: its Browser, the Container and ancestor JFrame
 * holding it, domain and division managers, and hooks for closing, painting and browser events.
 */
package syrilia.browser.view;

import java.awt.Container;

import javax.swing.JFrame;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.ui.StationIndexFrame;

public interface BrowserBaseFrame {
    public Browser getBrowser();
    public void setLightWordSubStringname(String lightWordSubString);
    public String getLightwordSubstringName();
    public boolean isMinimized();
    public void doWhenWindowClosing();
    /**
     * BrowserPanel.paint draws nothing while this returns false.
     */
    public boolean needPaint();
    public void browserEventPerformed(BrowserEvent event);
    
    public void changeBrowserTitle();
    public void setStationIndexFrame(StationIndexFrame f);
    public StationIndexFrame getStationIndexFrame();
    public JFrame getAncestorFrame();
    public Container getContainer();
   
    public void dispose();
    public boolean isActive();
    public DomainManager getDomainManager();
    public DivisionManager getDivisionManager();
}
