/*
 * Provides the power plant statistics topic panel, with one element laid out as its centre. When
 * the open picture is of EPP type and its station's type is PWRST, the station id is placed in
 * argMap and a topic event is fired so the element can show that station.
 */
package syrilia.browser.docking.topics;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.elements.DockingPWRSTTopicViewElement;
import syrilia.fig.Fig;

public class DockingPWRSTTopicView extends DockingTopicElementView {

	private static String TOPIC_TITLE = "发电厂统计";
	
    protected DockingPWRSTTopicViewElement pwrElement;
    
    public DockingPWRSTTopicView(IBrowser browser) {
        this(TOPIC_TITLE, null, null, browser);
    }

    public DockingPWRSTTopicView(String name, Icon icon, Component comp, IBrowser browser) {
        super(name, icon, comp,browser);
    }

    /**
     * Builds the single element and registers it in elemList before layoutElementPane places its
     * pane.
     */
    protected void initializeElementList() {
        pwrElement = new DockingPWRSTTopicViewElement(browser);
        elemList.add(pwrElement);
    }

    protected void layoutElementPane() {
        setCenter(pwrElement.getElementPane());
    }
    
    protected void checkCurrentOpenedPicutre() {
		// Other file types and station types fire nothing.
		if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
			String stationId = getStationId();
			String stType = DockingStatisticRTDBIndex.getElementType(stationId);
			if (stType.equals("PWRST")) {
				argMap.put(DockingTopicConstants.KEY_ST_ID, stationId);
				fireTopicPanelEvent();
			}
		}
	}
    /**
     * Jumps the browser to the figure found for the element id; when none is found, nothing
     * happens beyond the printed trace.
     */
    public void locateFigInBrowserViaElementId(String id, String elementType) {
        System.out.println("pwrST Topic come to locate the fig via element id from browser: elementType: " + elementType + " Id: " + id);
		Fig fig = getFigFromDrawPanel(id, elementType);
		if (fig != null) {
			browser.jumpToFig(fig.getId());
		}
    }

    
}
