package syrilia.browser.docking.topics;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.elements.DockingUNTopicViewElement;
import syrilia.fig.Fig;

/**
 * The class <code>DockingUNTopicView</code> is a view showing the unit information of a power
 * station.
 */
public class DockingUNTopicView extends DockingTopicElementView {
	/**
	 * Title shown on the tab when the view is created through the single-argument constructor.
	 */
	private static String TOPIC_TITLE = "机组信息";

	protected DockingUNTopicViewElement unElement;

	public DockingUNTopicView(IBrowser browser) {
		this(TOPIC_TITLE, null, null, browser);
	}

	/**
	 * Constructs a new view given a tab <code>title</code>, <code>icon</code>, and
	 * <code>child</code> component.
	 * 
	 * @param title
	 *            the tab title of the view
	 * @param icon
	 *            the tab icon Image of the view
	 * @param child
	 *            the child component of the view
	 */
	public DockingUNTopicView(String title, Icon icon, Component child, IBrowser browser) {
		super(title, icon, child, browser);
	}

	@Override
	protected void initializeElementList() {
		// layoutElementPane reads unElement, so it depends on this method having run first.
		unElement = new DockingUNTopicViewElement(browser);
		elemList.add(unElement);
	}

	@Override
	protected void layoutElementPane() {
		setCenter(unElement.getElementPane());
	}

	/**
	 * Fires the topic event only when the opened EPP picture belongs to a power station.
	 */
	@Override
	protected void checkCurrentOpenedPicutre() {
		// Only EPP pictures are checked; for any other file type no event fires and argMap is not
		// touched.
		if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
			String stationId = this.getStationId();

			// The event fires only when the station id resolves to element type "PWRST".
			if (DockingStatisticRTDBIndex.getElementType(stationId).equals("PWRST")) {
				// pass the station identification to the topic view
				argMap.put(DockingTopicConstants.KEY_ST_ID, stationId);
				// The station id is put into argMap before firing, so listeners can read it from
				// the map.
				this.fireTopicPanelEvent();
			}
		}
	}

	@Override
	public void locateFigInBrowserViaElementId(String stationId, String elementType) {
		System.out
				.println("unTopic come to locate the fig via element id from browser: elementType: "
						+ elementType + " Id: " + stationId);
		Fig fig = getFigFromDrawPanel(stationId, elementType);
		// If no fig on the draw panel matches the id and type, the browser does not move.
		if (fig != null) {
			browser.jumpToFig(fig.getId());
		}
	}

}
