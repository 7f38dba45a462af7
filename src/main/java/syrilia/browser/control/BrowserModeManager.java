/*
 * Chooses the interaction mode the drawing panel starts in and returns to, from a configured class
 * name. The constructor caches the panel's application property and a rectangle-zoom mode, then
 * sets the current mode from getDefaultMode.
 */
package syrilia.browser.control;

import syrilia.browser.view.DrawPanel;

public class BrowserModeManager extends ModeManager
{    	
    public BrowserModeManager(DrawPanel drawPanel)
    {    	       
        super();
        this.drawPanel = drawPanel;
        applicationProperty = this.drawPanel.getBrowser().getApplicationProperty();    	
        zoomByRectangleMode = new ZoomByRectangleMode(this.drawPanel);
        this.currentMode = getDefaultMode();
    }   
    
    @Override
    public Mode getDefaultMode() {
    	// 缺省模式由配置的类路径决定
    	String str = this.getDefaultModeClassPath();
    	// The loaded class is compared with four mode classes. A class that loads but matches none
    	// leaves defaultMode unchanged, and a name that cannot be loaded falls back to dragMode.
    	try {
			Class c = Class.forName(str);
			if (BrowseMode.class == c) {
				defaultMode = new BrowseMode(drawPanel);
			} else if (FreeDragMode.class == c) {
				defaultMode = new FreeDragMode(drawPanel);
			} else if (ZoomByRectangleMode.class == c) {
				defaultMode = new ZoomByRectangleMode(drawPanel);
			} else if (AutoScaleMode.class == c) {
				defaultMode = new AutoScaleMode(drawPanel);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			defaultMode = dragMode;
		}
    	return defaultMode;
    }
}
