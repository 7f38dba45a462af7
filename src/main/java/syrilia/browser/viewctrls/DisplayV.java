/*
 * Toggles the visibility of analog figures whose realtime dtype reads "V". Each action inverts a
 * flag kept on the browser, opens a realtime scada handle and reads dtype for every analog
 * primitive. It then hides or shows the matching figures, refreshes its icons and redraws.
 * updateComponent reads the same flag to show cross.gif while matches are hidden and
 * currentLay.gif while they are visible. Browser events of type 2 reset toolbar buttons to
 * currentLay.gif.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.util.FileInfo;

import support.DataClient;

/**
 * 切换 dtype 为 V 的 analog 图元的显示状态
 */
public class DisplayV
       extends ViewControllerBase implements BrowserEventListener{
           FileInfo fileInfo = null;
           DataClient ls = null;
           /**
            * The browser's V flag after the last toggle; true means matching figures are hidden.
            */
           boolean flag;
    public DisplayV(IBrowser browser, EditMenuItem menu) {
        super(browser, menu);
        browser.addBrowserEventListener(this, 2);
        ls = PicGlobals.getLinuxSocket();

    }

    public void actionPerformed(ActionEvent e) {
		String[] serverNode = null;
    	String context = Context.REALTIME;
    	String dbName = "scada";
    	String userName = "psbob";
		String domain = "";
    	String rtdbHandle=null;
        String dscadaServerNode=null;
    	try {
    		// Takes the first node for the scada database; a failed lookup leaves the node null,
    		// and that null is still used for RTDBOpen.
    		serverNode = DataClient.getDBServerNodeName(dbName);
        	dscadaServerNode = serverNode[0];
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		} 

    	// Flips the stored flag, e.g. false becomes true, so this click hides the matching
    	// figures.
    	flag = browser.getVflag();
    	if(!flag){
    		flag =true;
    	}else{
    		flag =false;
    	}
        try {
			rtdbHandle = DataClient.RTDBOpen(domain, dscadaServerNode, context, dbName, userName);
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		}

		ArrayList list = browser.getAllFigs();
		Object[] arrayAboutFig = list.toArray();
		// Walks an array copy of the figure list, passing over non-primitives and figures whose
		// table name is null or not analog.
		for (int k = 0; k < arrayAboutFig.length; k++) {

			Fig fig1 = (Fig) arrayAboutFig[k];
			if(!(fig1 instanceof FigPrimitive)){
				continue;
			}
			String tempTablename = ((FigPrimitive)fig1).get_tablename();
			if(tempTablename == null || !tempTablename.equals("analog")){
				continue;
			}
			String outSrc = ((FigPrimitive)fig1).getRecordname();
			Vector sql_str = new Vector();
			sql_str.add("dtype");

			try {
				// Reads just the dtype column of the figure's record; element 0 of the returned
				// vector is compared with "V".
				sql_str = DataClient.RTDBRead(rtdbHandle, tempTablename, outSrc, sql_str);
				System.err.println(sql_str.toString());
				if(!sql_str.get(0).toString().equals("V"))
					continue;
				// Reached only for dtype "V": flag true hides the figure, false shows it. A read
				// that throws is printed and that figure is skipped.
				if(flag)
					fig1.setVisible(false);
				else
					fig1.setVisible(true);

			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
			}

		}
		// Updates the components, whose icon follows flag through updateComponent, then stores the
		// flag on the browser for the next toggle.
		update(null);
		browser.setVflag(flag);
		browser.redrawAndRepaint();
			
    }

    /*
     *  重写updateComponent，更新组件状态
     *
     */ 
    protected void updateComponent(JComponent component, Object arg) {
        // Picks cross.gif when flag is true and currentLay.gif otherwise; any component that is
        // not a JButton is assumed to be a JMenuItem.
        ImageIcon icon = null;
        if(flag){
        	icon = UtilIcon.createIcon("cross.gif");
        	if (component instanceof JButton) {
                ((JButton) component).setIcon(icon);

            }else
                ((JMenuItem) component).setIcon(icon);
        }else {
        	icon = UtilIcon.createIcon("currentLay.gif");
        	if (component instanceof JButton) {
                ((JButton) component).setIcon(icon);

            }else
                ((JMenuItem) component).setIcon(icon);
        }

    }

    public void browserEventPerformed(BrowserEvent event) {
    	// Resets only JButton components to currentLay.gif; menu items and flag are untouched.
    	ImageIcon currentLayImage = UtilIcon.createIcon("currentLay.gif");
        for (int i = 0; i < createdComponents.size(); i++) {
            JComponent component = (JComponent) createdComponents.get(i);

            if (component instanceof JButton) {
                    ((JButton) component).setIcon(currentLayImage);

                }
        }
    }


}
