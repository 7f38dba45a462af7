/*
 * Shows one check box for whether a geo picture displays its zoom slider. The box is set from the
 * file's custom properties, and apply writes its state back. The box is checked when the string
 * "1" is stored under GeoPictureProperty.ISSHOWZOOMSLIDER. apply stores "1" or "0" there, and only
 * when the draw panel's file type is "geo".
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * 功能描述: 地理信息画面属性配置<br>
 */
public class PictureGeoConfigPanel extends JPanel {

	private BaseFrame baseFrame = null;

	private FileProperty fileProperty = null;

	private JCheckBox jZoomBarCheckbox = null;

	public PictureGeoConfigPanel(BaseFrame baseFrame, FileProperty fileProperty) {
		super();
		this.baseFrame = baseFrame;
		this.fileProperty = fileProperty;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		// Six rows hold only the check box, so it fills the top sixth of the panel.
		gridLayout.setRows(6);
		this.setLayout(gridLayout);
		this.setSize(new Dimension(369, 238));
		this.add(getJZoomBarCheckbox(), null);
	}

	/**
	 * This method initializes jZoomBarCheckbox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJZoomBarCheckbox() {
		if (jZoomBarCheckbox == null) {
			jZoomBarCheckbox = new JCheckBox();
			jZoomBarCheckbox.setText("是否显示缩放条");
			if (fileProperty.getCustomProperties() != null) {
				Object value = fileProperty.getCustomProperties().get(GeoPictureProperty.ISSHOWZOOMSLIDER);
				// Any stored value other than "1", including a missing key, leaves the box
				// unchecked; with no custom properties at all the box keeps its default unchecked
				// state.
				if (value != null && "1".equals(value)) {
					jZoomBarCheckbox.setSelected(true);
				} else {
					jZoomBarCheckbox.setSelected(false);
				}
			}
		}
		return jZoomBarCheckbox;
	}

	/**
	 * 方法描述: 配置信息确认<br>
	 */
	@SuppressWarnings("unchecked")
	public void apply() {
		String fileType = baseFrame.getDrawPanel().getFileType();
		// For any other file type, or a null type, the check box setting is not written.
		if (fileType != null && fileType.equals("geo")) {
			if (baseFrame.getDrawPanel().getFileProperty().getCustomProperties() == null) {
				Properties properties = new Properties();
				fileProperty.setCustomProperties(properties);
			}			
			// set geo property
			GeoPictureProperty geoPictureProperty = new GeoPictureProperty();
			geoPictureProperty.setShowZoomSlider(jZoomBarCheckbox.isSelected());
			String value = jZoomBarCheckbox.isSelected() ? "1" : "0";
			fileProperty.getCustomProperties().put(GeoPictureProperty.ISSHOWZOOMSLIDER, value);
		}

	}

}
