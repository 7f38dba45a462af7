/*
 * Turns SystemInfoBar into a title bar whose items get fixed widths and icons picked by each
 * item's name. The constructor passes through the parent's LayoutManager constructor, which calls
 * the overridden addAllSystemInfo during super construction. After that, a horizontal BoxLayout
 * replaces the flow layout. addAllSystemInfo reads the clock setting from uiconfig.properties.
 * Under the KDLIVELY style it brackets the items with a start label and then either an end label
 * or, for style 3 with the clock on, a TitleClockPanel. Static helpers load icons, images and
 * fully loaded buffered images from resources next to the App class.
 */
package syrilia.browser.view;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.kdmmi.QuaquaManager;

import syrilia.App;
import syrilia.browser.SystemInfo;
import syrilia.browser.systeminfo.base.SystemInfoList;

import support.SystemConfig;

/**
 * 标题栏信息条（其实就是一个经修改后的SystemInfoBar）
 * 
 */
public class TitleInfoBar extends SystemInfoBar {
	private boolean isShowClock = false;

	public TitleInfoBar(String name, SystemInfoList sysInfoList, int imageHeight) {
		// Integer.MAX_VALUE is passed as the maximum width.
		super(name, sysInfoList, Integer.MAX_VALUE);
		
		// Runs after the parent constructor has already added every component, so the components
		// are laid out again along the x axis.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		repaint();
	}

	/**
	 * 为标题栏添加属性值
	 * 
	 * @param sysInfoList
	 *            添加的属性表
	 */
	protected void addAllSystemInfo(SystemInfoList sysInfoList) {
		// The entries are copied into a list first, so the item count is known before any
		// component is added.
		ArrayList infoList = new ArrayList();
		Iterator it = sysInfoList.getSystemInfos();

		while (it.hasNext()) {
			SystemInfo info = (SystemInfo) it.next();
			infoList.add(info);
		}

		// This runs inside the parent constructor, so isShowClock is read and used during this
		// call.
		this.readUiConfigProperties();

		if (QuaquaManager.getPlafStyle() == QuaquaManager.KDLIVELY_PLAF_STYLE) {
			JLabel startMarkLabel = new JLabel();
			startMarkLabel.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageLeft");
			Dimension startMarkSize = null;
			// Under style 3 the label gets a fixed 50 by 32 size; otherwise its minimum size is
			// pinned as its minimum, maximum and preferred size.
			if (QuaquaManager.getPlafStyle() == 3) {
				startMarkSize = new Dimension(50, 32);
			} else {
				startMarkSize = startMarkLabel.getMinimumSize();
			}
			startMarkLabel.setMinimumSize(startMarkSize);
			startMarkLabel.setMaximumSize(startMarkSize);
			startMarkLabel.setPreferredSize(startMarkSize);
			add(startMarkLabel);
		}

		for (int i = 0; i < infoList.size(); i++) {
			SystemInfo info = (SystemInfo) infoList.get(i);

			addSystemInfo(info, infoList.size(), info.getName());
		}

		if (QuaquaManager.getPlafStyle() == QuaquaManager.KDLIVELY_PLAF_STYLE) {
			// The clock and the right-hand end label are alternatives, so at most one of them ends
			// the bar.
			if (!isShowClock) {
				JLabel endMarkLabel = new JLabel();
				endMarkLabel.putClientProperty("Quaqua.Label.style",
						"toolBar_ImageRight");
				Dimension endMarkSize = null;
				if (QuaquaManager.getPlafStyle() == 3) {
					endMarkSize = new Dimension(50, 32);
				} else {
					endMarkSize = endMarkLabel.getMinimumSize();
				}
				endMarkLabel.setMinimumSize(endMarkSize);
				endMarkLabel.setMaximumSize(endMarkSize);
				endMarkLabel.setPreferredSize(endMarkSize);
				add(endMarkLabel);
			} else if (QuaquaManager.getPlafStyle() == 3) {
				TitleClockPanel clockPanel = new TitleClockPanel();

				add(clockPanel);
			}
		}
	}

	/**
	 * @param sysInfo
	 *            增加的属性表
	 */
	public void addSystemInfo(SystemInfo sysInfo, int size, int realSeq) {
		sysInfo.addChangeListener(this);

		JComponent component = sysInfo.createSystemInfoComponent();

		int componentWidth = 0;

		// Chooses by position: 0 gets the first icon and width 170, 1 gets the second icon and
		// width 120, and any other position gets 100 with the clock or 155 without. The JLabel
		// cast requires the first two components to be labels.
		if (realSeq == 0) {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			((JLabel) component).setIcon(loadImageIcon("images/2-1.gif"));
			componentWidth = 170;
		} else if (realSeq == 1) {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			((JLabel) component).setIcon(loadImageIcon("images/3-1.gif"));
			componentWidth = 120;
		} else {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			if (isShowClock) {
				componentWidth = 100;
			} else {
				componentWidth = 155;
			}
		}

		Object toolbarLabelFont = null;
		// Only style 3 pins the width and a 32-pixel height; under other styles the component
		// keeps its natural sizes.
		if (QuaquaManager.getPlafStyle() == 3) {
			Dimension componentSize = new Dimension(componentWidth, 32);
			component.setMinimumSize(componentSize);
			component.setMaximumSize(componentSize);
			component.setPreferredSize(componentSize);
		}

		// Registering the component here lets the inherited stateChanged find and update it.
		sysInfoComponents.put(sysInfo, component);

		add(component);
	}

	/**
	 * @param sysInfo
	 *            增加的属性表
	 */
	public void addSystemInfo(SystemInfo sysInfo, int size, String name) {
		sysInfo.addChangeListener(this);

		JComponent component = sysInfo.createSystemInfoComponent();

		int componentWidth = 0;

		// Same as the positional overload, except the choice is keyed on the name: "P" takes the
		// 170-wide slot and "freq" the 120-wide slot. A null name throws NullPointerException.
		if (name.equals("P")) {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			((JLabel) component).setIcon(loadImageIcon("images/2-1.gif"));
			componentWidth = 170;
		} else if (name.equals("freq")) {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			((JLabel) component).setIcon(loadImageIcon("images/3-1.gif"));
			componentWidth = 120;
		} else {
			component.putClientProperty("Quaqua.Label.style",
					"toolBar_ImageCenter");
			if (isShowClock) {
				componentWidth = 100;
			} else {
				componentWidth = 155;
			}
		}

		Object toolbarLabelFont = null;
		if (QuaquaManager.getPlafStyle() == 3) {
			Dimension componentSize = new Dimension(componentWidth, 32);
			component.setMinimumSize(componentSize);
			component.setMaximumSize(componentSize);
			component.setPreferredSize(componentSize);
		}

		sysInfoComponents.put(sysInfo, component);

		add(component);
	}

	public static ImageIcon loadImageIcon(String file) {
		ImageIcon icon = null;
		try {
			// The path is resolved relative to the App class. Any failure is printed and null is
			// returned.
			icon = new ImageIcon(App.class.getResource(file));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return icon;
	}

	/**
	 * 取得图片的方法
	 * 
	 * @param iconpath
	 *            文件名（以前缀名)
	 * @return 图片
	 */
	public static Image loadImage(String iconpath) {
		Image image = null;

		try {
			URL url = App.class.getResource(iconpath);
			if (url != null) {
				// createImage returns at once while the image may still be loading; a missing
				// resource gives null.
				image = Toolkit.getDefaultToolkit().createImage(url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return image;
	}

	public static BufferedImage loadBufferedImage(String iconpath) {
		BufferedImage bufferedImage = null;

		try {
			URL url = App.class.getResource(iconpath);
			if (url != null) {
				Image image = Toolkit.getDefaultToolkit().createImage(url);
				if (image != null) {
					// Waiting on the tracker makes the width and height known; before loading
					// finishes they are -1. If loading fails they stay -1, the BufferedImage
					// constructor throws, and the catch returns null.
					MediaTracker t = new MediaTracker(new JLabel());
					t.addImage(image, 0);
					t.waitForAll();

					// The 4-byte ABGR type keeps the source image's alpha channel.
					bufferedImage = new BufferedImage(image.getWidth(null),
							image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);

					bufferedImage.getGraphics().drawImage(
							image, 0, 0, image.getWidth(null),
							image.getHeight(null), null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bufferedImage;
	}

	private void readUiConfigProperties() {
		Properties prop = SystemConfig.getConfigFileProperties("uiconfig.properties");

		if (prop != null) {
			Enumeration enumer = prop.propertyNames();
			while (enumer.hasMoreElements()) {
				String key = (String) enumer.nextElement();
				// Only the IS_SHOW_CLOCK key is used: "0" turns the clock off and any other value
				// turns it on. If the key is absent, the field keeps its current value.
				if (key.equals("IS_SHOW_CLOCK")) {
					if (prop.getProperty(key).equals("0")) {
						isShowClock = false;
					} else
						isShowClock = true;
					System.err.println("IS_SHOW_CLOCK= " + isShowClock);
				}
			}
		} else {
			System.err.println("cfgfiles.jar中缺少uiconfig.properties文件");
		}
	}
}
