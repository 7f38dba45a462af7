/*
 * Declares what an implementation provides: a context-changed flag, data access, building and
 * returning a configuration dialog, drawing onto a panel, and interval calculation.
 */
package syrilia.browser.control.tidevm;

import java.awt.Frame;
import java.awt.Graphics2D;

import javax.swing.JDialog;

import syrilia.browser.control.GetData;
import syrilia.browser.view.DrawPanel;

public interface VM {
	void setChangedContext(boolean isChangedContext);
	GetData getData();
	
	
	void newdlg(Frame parent);
	JDialog getconfigdlg();
	void drawTriangleandPie(Graphics2D g,DrawPanel drawPanel, String featherData,short indexType);
	  /**
     * 计算时间间隔
     * 
     */
   void calInterval();

}
