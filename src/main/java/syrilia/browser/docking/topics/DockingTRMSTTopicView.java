/*
 * Provides the substation statistics topic panel, which stacks a brief-info element, a bus element
 * and a transformer element. In LWC pictures, a selection event collects the selected figures'
 * stations of TRMST type into a combo box. Choosing a station, or opening an EPP picture of a
 * TRMST station, puts the station id in argMap and fires a topic event. The combo panel is hidden
 * on event type 2 and shown again the next time it is filled.
 */
package syrilia.browser.docking.topics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingComboxItem;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.elements.DockingBUSTopicViewElement;
import syrilia.browser.docking.elements.DockingTRMSTBriefInfoViewElement;
import syrilia.browser.docking.elements.DockingXFTopicViewElement;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;

public class DockingTRMSTTopicView extends DockingTopicElementView {
        
    /**
     * These three elements are registered in elemList by initializeElementList and placed by
     * layoutElementPane.
     */
    protected DockingTRMSTBriefInfoViewElement basicElement;
    
    protected DockingBUSTopicViewElement busElement;
    
    protected DockingXFTopicViewElement xfElement;
    
    private static String TOPIC_TITLE = "变电站统计";
    
    private static String OPTION_BORDER_TITLE = "请从变电站列表选择";
    
    private static String OPTION_LABEL =  "变电站列表";
    
    /**
     * Created on the first non-empty fill and repopulated on later fills; it is shown inside
     * stPanel.
     */
    protected JComboBox stOptions;
    
    /**
     * Id of the selected substation; it is reset to the first entry on every fill.
     */
    protected String currentStId;
    
    protected JPanel stPanel;
    
    
    public DockingTRMSTTopicView(IBrowser browser) {
        this(TOPIC_TITLE, null, null, browser);
    }

    public DockingTRMSTTopicView(String name, Icon icon, Component comp, IBrowser browser) {
        super(name, icon, comp,browser);
    }

    /**
     * elemList is created here if the base class has not already done so. The bus element is
     * marked with the TRMST topic type before it is registered.
     */
    protected void initializeElementList() {
        if (elemList == null) {
            elemList = new ArrayList();
        }
        
        basicElement = new DockingTRMSTBriefInfoViewElement(browser);
        busElement = new DockingBUSTopicViewElement(browser);
        busElement.setTopicType(DockingTopicConstants.TRMST_TOPIC_TYPE);
        xfElement = new DockingXFTopicViewElement(browser);
        elemList.add(basicElement);
        elemList.add(busElement);
        elemList.add(xfElement);
    }

    /**
     * Stacks the panes in one column: basic info at row 0 with no vertical weight, bus at row 1,
     * the transformer label at row 2 and the transformer pane at row 3. The label is added last,
     * but its gridy places it above the transformer pane.
     */
    protected void layoutElementPane() {
        JPanel panel = new JPanel();
        
        GridBagConstraints basicConstraints = new   GridBagConstraints();   
        basicConstraints.gridx = 0;   
        basicConstraints.anchor = GridBagConstraints.CENTER ;   
        basicConstraints.fill = GridBagConstraints.BOTH ;
        basicConstraints.gridy = 0;  
        basicConstraints.weightx = 1.0; 
        basicConstraints.weighty = 0.0;

           
        GridBagConstraints busConstraints = new GridBagConstraints();   
        busConstraints.gridx = 0;   
        busConstraints.anchor = GridBagConstraints.CENTER ;   
        busConstraints.fill = GridBagConstraints.BOTH ;
        busConstraints.gridy = 1;  
        busConstraints.weightx = 1.0; 
        busConstraints.weighty = 1.0;
        
        GridBagConstraints labelxfConstraints = new GridBagConstraints();   
        labelxfConstraints.gridx = 0;   
        labelxfConstraints.gridy = 2;   
        labelxfConstraints.weightx = 1;     
        labelxfConstraints.anchor = GridBagConstraints.WEST;   
        // With NONE fill and WEST anchor, the label keeps its natural size on the left of its row.
        labelxfConstraints.fill = GridBagConstraints.NONE;   
        labelxfConstraints.ipady = 1;  
        
        GridBagConstraints xfConstraints = new GridBagConstraints();   
        xfConstraints.gridx = 0;    
        xfConstraints.gridy = 3;      
        xfConstraints.weightx = 1;   
        xfConstraints.weighty = 1;   
        xfConstraints.anchor = GridBagConstraints.CENTER;   
        xfConstraints.fill = GridBagConstraints.BOTH;   
        panel.setSize(437, 253);
        panel.setLayout(new GridBagLayout());
        JLabel labelxf = new JLabel("变压器信息");	
        panel.add(basicElement.getElementPane(), basicConstraints);
        panel.add(busElement.getElementPane(), busConstraints);
        panel.add(xfElement.getElementPane(), xfConstraints);
        panel.add(labelxf, labelxfConstraints);
        setCenter(panel);
    }
    
    /**
     * An empty or null map returns early and leaves any existing panel and selection unchanged.
     * The first fill builds the combo box and panel; later fills repopulate the combo box and make
     * the panel visible again.
     */
    protected void initializeStOptionsPanel(HashMap stationDataMap) {
        if (stationDataMap == null || stationDataMap.isEmpty()) {
            return;
        }
        if (stOptions == null) {
            stOptions= new JComboBox(DockingTopicUtility.getComoxItems(stationDataMap));
	        stOptions.setPreferredSize(new Dimension(120, 20));
	        stOptions.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                stChanged(e);
	            }
	        });
        } else {
            stOptions.removeAllItems();
            List comboxItems = DockingTopicUtility.getComboxItemList(stationDataMap);
            for (int i = 0; i < comboxItems.size(); i++) {
                stOptions.addItem((DockingComboxItem) comboxItems.get(i));
            }
            // A listener is added on each repopulation; the currentStId comparison in stChanged
            // keeps extra calls from firing more than one event per change.
            stOptions.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                stChanged(e);
	            }
	        });
        }
        // The map is non-empty here, so entry 0 exists.
        currentStId = ((DockingComboxItem)stOptions.getItemAt(0)).getItemId();
        if (stPanel == null) {
            stPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        	stPanel.setPreferredSize(new Dimension(180, 50));
            
            stPanel.setBorder(BorderFactory.createTitledBorder(OPTION_BORDER_TITLE));
            JLabel stLabel = new JLabel(OPTION_LABEL);
            stPanel.add(stLabel);
	        stPanel.add(stOptions);
            setTop(stPanel);
        } else {
            stPanel.setVisible(true);
        }
        getPnlContents().repaint();
    }
    
    /**
     * The selection is null while removeAllItems empties the box, so that case is ignored. An
     * event fires only when the chosen id differs from currentStId.
     */
    protected void stChanged(ActionEvent e) {
        if (stOptions.getSelectedItem() == null) {
            return;
        }
        
        String selectedStId = ((DockingComboxItem)stOptions.getSelectedItem()).getItemId();
        if (!currentStId.equals(selectedStId)) {
            currentStId = selectedStId;
            argMap.put(DockingTopicConstants.KEY_ST_ID, currentStId);
            fireTopicPanelEvent();
        }
    }
    
    /**
     * Hides the panel rather than removing it, so initializeStOptionsPanel can show it again.
     */
    protected void hideStOptionsPanel() {
        if (stPanel != null) {
            stPanel.setVisible(false);
            getPnlContents().repaint();
        }
    }
    
    protected void checkCurrentOpenedPicutre() {
		// Other file types and station types fire nothing.
		if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
			String stationId = getStationId();
			String stType = DockingStatisticRTDBIndex.getElementType(stationId);
			if (stType.equals("TRMST")) {
				argMap.put(DockingTopicConstants.KEY_ST_ID, stationId);
				fireTopicPanelEvent();
			}
		}
	}
    
    /**
     * Event 18 in an LWC picture rebuilds the substation list from the selected figures. If at
     * least one TRMST station is found, an event fires for the first one. Event 2 hides the
     * selector. The base handler runs last in every case.
     */
    public void browserEventPerformed(BrowserEvent event) {
        if (event.getEventType() == 18) {
            if (getCurrentFileType().equals(DockingTopicConstants.FILE_LWC_TYPE)) {
                ArrayList figs = browser.getSelectedFigs();
                List stationInfos = getStationListFromFigs(figs);
                HashMap busStationDataMap = new HashMap();
                
                for (int i = 0; i < stationInfos.size(); i++) {
                    StationInfo aStationInfo = (StationInfo) stationInfos.get(i);
                    
                    String stType = DockingStatisticRTDBIndex.getElementType(aStationInfo.getStationId());
                    // Only stations of TRMST type are offered; stations of other types are left
                    // out of the map.
                    if (stType.equals("TRMST")) {
                        
                        busStationDataMap.put(aStationInfo.getStationId(), aStationInfo.getStationDesc());
                    }
                }
                
                initializeStOptionsPanel(busStationDataMap);
                if (!busStationDataMap.isEmpty() && !DockingTopicUtility.isEmptyStr(currentStId)) {
                    argMap.put(DockingTopicConstants.KEY_ST_ID, currentStId);
                    fireTopicPanelEvent();
                }
            } 
        } else if (event.getEventType() == 2) {
            hideStOptionsPanel();
        }
        super.browserEventPerformed(event);
    }
    
    /**
     * Jumps the browser to the figure found for the element id; when none is found, nothing
     * happens beyond the printed trace.
     */
    public void locateFigInBrowserViaElementId(String id, String elementType) {
        System.out.println("trmST Topic come to locate the fig via element id from browser: elementType: " + elementType + " Id: " + id);
		Fig fig = getFigFromDrawPanel(id, elementType);
		if (fig != null) {
			browser.jumpToFig(fig.getId());
		}
    }
}
