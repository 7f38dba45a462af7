/*
 * Builds a toolbar of status components, one per SystemInfo taken from a SystemInfoList, and keeps
 * each component current. While adding each entry the bar subscribes as a change listener and
 * records the component in a map keyed by that SystemInfo. stateChanged later uses that map to
 * find the component and asks its SystemInfo to redraw it. The public four-argument constructor
 * and the two-argument constructor put components into an inner leading-aligned background panel
 * with no borders. The LayoutManager constructors add bevel-bordered components straight onto the
 * bar. The three-argument constructor's path runs the overridable addAllSystemInfo from inside the
 * constructor.
 */
package syrilia.browser.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.browser.systeminfo.base.SystemInfo;
import syrilia.browser.systeminfo.base.SystemInfoList;
import syrilia.individuation.IndividuationToolBar;

/** 
 * 功能：系统信息条 
 * 
 */

public class SystemInfoBar extends IndividuationToolBar implements ChangeListener {
	private SystemInfoList sysInfoList = null;
	
    /**
     * Maps each SystemInfo to the component made for it. stateChanged relies on this map, so every
     * adding path must put its component here, and adding the same SystemInfo twice leaves only
     * the newer component mapped.
     */
    protected HashMap sysInfoComponents = new HashMap();

    /**
     * Only the four-int-argument and two-argument constructors create this panel. In the other
     * constructors it stays null and components go onto the bar itself.
     */
    private BackGroundPanel groundPanel = null;

    public SystemInfoBar(String name, SystemInfoList sysInfoList, int maxWidth, int minWidth) {
        super(name, null);
        
        // maxWidth and minWidth are inherited fields, set here before any component is added.
        this.maxWidth = maxWidth;
        
        this.minWidth = minWidth;
        this.sysInfoList = sysInfoList;
        
        setLayout(new BorderLayout(0, 0));
        
        groundPanel = new BackGroundPanel(new FlowLayout(FlowLayout.LEADING));
        
        // The 8-pixel strut is the first child, so the first status component starts indented from
        // the left edge.
        groundPanel.add(Box.createHorizontalStrut(8));
        
        add(groundPanel);
        
        addAllSystemInfo42Bar(sysInfoList);
    }

    public SystemInfoBar(String name, SystemInfoList sysInfoList, int maxWidth) {
        // Delegates to the protected LayoutManager constructor with a centered FlowLayout, so
        // components go straight onto the bar through addAllSystemInfo.
        this(name, sysInfoList, maxWidth, new FlowLayout(FlowLayout.CENTER));
    }

    public SystemInfoBar(String name, SystemInfoList sysInfoList) {
        super(name, null);
        
        this.sysInfoList = sysInfoList;
        
        setLayout(new BorderLayout(0, 0));
        
        groundPanel = new BackGroundPanel(new FlowLayout(FlowLayout.LEADING));
        
        groundPanel.add(Box.createHorizontalStrut(8));
        
        add(groundPanel);
        
        addAllSystemInfo42Bar(sysInfoList);
    }
    
    protected void addAllSystemInfo42Bar(SystemInfoList sysInfoList) {
        Iterator it = sysInfoList.getSystemInfos();
        
        while (it.hasNext()) {
        	addSystemInfoImp((SystemInfo)it.next());
        }
    }
    
    private void addSystemInfoImp(SystemInfo sysInfo) {
        // Unlike addSystemInfo, this path clears the border and places the component in the
        // background panel instead of on the bar.
        sysInfo.addChangeListener(this);
        
        JComponent component = sysInfo.createSystemInfoComponent();
        
        component.setBorder(null);
        
        groundPanel.add(component);

        sysInfoComponents.put(sysInfo, component);
    }

    protected SystemInfoBar(String name, SystemInfoList sysInfoList, int maxWidth, LayoutManager layoutManager) {
        super(name, null);
        
        this.sysInfoList = sysInfoList;
        
        this.maxWidth = maxWidth;

        setLayout(layoutManager);

        // A subclass override of addAllSystemInfo runs here, while the subclass's own field
        // initializers have not run yet.
        addAllSystemInfo(sysInfoList);
    }
    
    protected void addAllSystemInfo(SystemInfoList sysInfoList) {
        Iterator it = sysInfoList.getSystemInfos();
        while(it.hasNext()){
            SystemInfo sysInfo = (SystemInfo) it.next();
            addSystemInfo(sysInfo);
        }
    }

    protected SystemInfoBar(String name, SystemInfoList sysInfoList, int maxWidth, int minWidth, LayoutManager layoutManager) {
        super(name, null);
        
        this.sysInfoList = sysInfoList;
        
        this.maxWidth = maxWidth;
        
        this.minWidth = minWidth;
        
        setLayout(layoutManager);
        
        // Adds inline rather than through addAllSystemInfo, so a subclass override of that method
        // does not run for this constructor.
        Iterator it = sysInfoList.getSystemInfos();
        
        while (it.hasNext()) {
        	SystemInfo sysInfo = (SystemInfo) it.next();
        	
        	addSystemInfo(sysInfo);
        }
    }

    protected Border createBorder() {
        // A lowered bevel in the system control colours, padded 1 pixel above and below and 3
        // pixels at the sides.
        return new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                   SystemColor.controlLtHighlight, SystemColor.control,
                                   SystemColor.controlShadow, SystemColor.control),
                                  new EmptyBorder(1, 3, 1, 3));
    }

    public void addSystemInfo(SystemInfo sysInfo) {
        Border border = createBorder();
        
        sysInfo.addChangeListener(this);
        
        JComponent component = sysInfo.createSystemInfoComponent();
        
		// A client property read by the look and feel to style the component as a status-bar
		// label.
		component.putClientProperty("Quaqua.Label.style",
		   "status_bar_label");

        component.setBorder(border);
        sysInfoComponents.put(sysInfo, component);

        add(component);
      }

    public void stateChanged(ChangeEvent evt) {
        // The event source must be a SystemInfo registered through one of the add methods;
        // otherwise the map lookup gives null and that null is passed to the update call.
        SystemInfo sysInfo = (SystemInfo) evt.getSource();
        JComponent component = (JComponent) sysInfoComponents.get(sysInfo);
        sysInfo.updateSystemInfoComponent(component);
    }

    public Dimension getMaximumSize() {
        // Returning the preferred size stops layouts that honour maximum size, such as BoxLayout,
        // from stretching the bar.
        return getPreferredSize();
    }
}
