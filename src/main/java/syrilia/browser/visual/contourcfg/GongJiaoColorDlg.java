/*
 * Loads a shared list of value ranges and colors from an XML config, puts it into the draw panel's
 * color tool and draws it as a legend: a color image with value labels placed along a vertical
 * scale. The dialog itself is never shown as a window. show(true) moves its content pane onto the
 * draw panel's glass panel and turns on the gongjiao pipe drawing of each visible FigCircuitry,
 * and show(false) hides the pane and turns that drawing off. getPointColor maps a value to a color
 * from the same shared list.
 */
package syrilia.browser.visual.contourcfg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.ExampleImage;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

import support.SystemConfig;

/**
 * 功角等值信息
 */
public class GongJiaoColorDlg extends JDialog {

	private static final long serialVersionUID = 3495600630728219757L;
	private ExampleImage exampleImage;
	private Image sliderPaletteImage;

	private JLabel colorExampleLabel = null;
	private JPanel jPanelScale = null;
	private Browser browser;

	private static String proFileName;
	/**
	 * Shared by all instances and filled once when the class loads; each entry is a ColorItem
	 * holding a first value, a second value and a color.
	 */
	private static ArrayList lstColorConfig = null;
	// 功角等值信息面板 图片高度
	private int IMG_HEIGHT = 200;

	/**
	 * 构造函数
	 */
	public GongJiaoColorDlg(Browser br) {
		// Modeless dialog owned by the browser's frame.
		super(br.getAncestorFrame(), "功角量测颜色配置", false);
		this.browser = br;
		// Order matters: the scale labels built in initialize and the image built after it both
		// read the color tool's list, so the list must be set first.
		initColorToolMsg();
		initialize();
		initializePalettesIfNecessary();
		// The pane stays hidden until show(true) places it on the glass panel.
		getContentPane().setVisible(false);
	}

	/**
	 * Empty override: window events, the close request among them, never reach JDialog's own
	 * handling.
	 */
	public void processWindowEvent(WindowEvent e) {
	}
	
	/**
     * 刷新工具栏色彩对照信息
     */
    private void initColorToolMsg() {
        browser.getDrawPanel().getColorTool().setColorList(getConfigColorList());
    }
    
    /**
     * 获取配置中记录的颜色值
     * @return
     */
    private ArrayList getConfigColorList() {
        return lstColorConfig;
    }

   

    static {
        // Runs once at class load, so every dialog shares the list parsed here.
        if (lstColorConfig == null)
        	initColorConfig();
        // 等值信息面板配置文件名称
        proFileName = "gongjiaocolorconfig.xml";
    }
    
    /**
     * 初始化颜色配置
     *
     */
	private static void initColorConfig() {
		// The list is replaced before parsing, so a parse failure leaves it empty or holding only
		// the items read before the error.
		lstColorConfig = new ArrayList();
		InputStream in = SystemConfig
				.getConfigFileInputStream("gongjiaocolorconfig.xml");
		SAXBuilder builder = new SAXBuilder();
		Document doc;
		try {
			// 得到该文件的document对象
			doc = builder.build(in);
			// 根据xml路径表达式得到所有符合条件的元素列表
			List roomsList = XPath.newInstance("/Config/item").selectNodes(doc);
			Element el = null;
			Element tmp = null;
			for (int i = 0; i < roomsList.size(); i++) {
				el = (Element) roomsList.get(i);
				// Each item needs firstvalue, secondvalue and color children; a missing one makes
				// selectSingleNode return null and the cast value throws, which ends the loop.
				float firValue = Float.parseFloat(((Element) XPath
						.newInstance("firstvalue").selectSingleNode(el))
						.getValue());
				float secValue = Float.parseFloat(((Element) XPath
						.newInstance("secondvalue").selectSingleNode(el))
						.getValue());
				int colorIndex = Integer.parseInt(((Element) XPath.newInstance(
						"color").selectSingleNode(el)).getValue());
				
				ColorItem item =null;
				// The color child is an index resolved through the color config manager, not an
				// RGB value.
				item = new ColorItem(firValue, secValue, ColorManager.getColorConfigManager().getColor(colorIndex));
				lstColorConfig.add(item);
			}

		} catch (Exception e) {
			// Errors are only printed; the class still loads with whatever was read.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		colorExampleLabel = new JLabel();
		// Image label sits at x 76, y 21 in the box panel; getLabelY uses these bounds to place
		// the scale labels.
		colorExampleLabel.setBounds(new Rectangle(76, 21, 35, IMG_HEIGHT));
		colorExampleLabel.setText("");
		colorExampleLabel.setOpaque(false);
		JPanel cpanel = new JPanel();
		cpanel.setOpaque(false);
		this.setContentPane(cpanel);
		cpanel.setLayout(new BorderLayout());
		JPanel picpanel = new JPanel();
		picpanel.setOpaque(false);
		JPanel buttonpanel = new JPanel();
		buttonpanel.setOpaque(false);
		JPanel boxpanel = new JPanel();
		boxpanel.setOpaque(false);
		picpanel.setLayout(new BorderLayout());
		// Null layout so the fixed bounds of the image label and the scale panel are used as
		// given.
		boxpanel.setLayout(null);
		boxpanel.add(colorExampleLabel, null);
		boxpanel.add(getJPanelScale(), null);
		picpanel.add(boxpanel, BorderLayout.CENTER);
		cpanel.add(picpanel, BorderLayout.CENTER);
		JButton closeButton = new JButton("关闭");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			GongJiaoColorDlg.this.show(false);
			}
		});
		JLabel sepaer = new JLabel("   ");
		
		buttonpanel.add(sepaer);
		buttonpanel.add(closeButton);
		cpanel.add(buttonpanel, BorderLayout.SOUTH);
		// The box panel is fixed at 130 by 240 by setting its minimum, maximum, preferred and
		// current sizes alike.
		setFullSize(boxpanel, 130, 240);
	}

	private void initializePalettesIfNecessary() {
		// The ExampleImage, 56 by IMG_HEIGHT and drawn from the color tool, serves as the image
		// producer for Toolkit.createImage.
		exampleImage = new ExampleImage(56, IMG_HEIGHT, browser.getDrawPanel()
				.getColorTool());
		sliderPaletteImage = Toolkit.getDefaultToolkit().createImage(
				exampleImage);
		colorExampleLabel.removeAll();
		colorExampleLabel.setIcon(new ImageIcon(this.sliderPaletteImage));
		repaint();
		validate();
		this.colorExampleLabel.repaint();
	}

	private static void setFullSize(JComponent comp, int x, int y) {
		Dimension dim = new Dimension(x, y);
		comp.setMinimumSize(dim);
		comp.setMaximumSize(dim);
		comp.setPreferredSize(dim);
		comp.setSize(dim);
	}

	/**
	 * 刷新示例图片
	 */
	private void refreshExampleImage() {
		exampleImage = new ExampleImage(56, IMG_HEIGHT, browser.getDrawPanel()
				.getColorTool());
		sliderPaletteImage = Toolkit.getDefaultToolkit().createImage(
				exampleImage);
		colorExampleLabel.setIcon(new ImageIcon(sliderPaletteImage));
	}

	/**
	 * This method initializes jPanelScale
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelScale() {
		// Created lazily; the field is assigned before refreshAllLabel runs, so that method's own
		// calls to getJPanelScale return this panel instead of building another.
		if (jPanelScale == null) {
			jPanelScale = new JPanel();
			jPanelScale.setLayout(null);
			jPanelScale.setBounds(new Rectangle(3, 7, 61, 220));
			jPanelScale.setOpaque(false);
			refreshAllLabel();
		}

		return jPanelScale;
	}

	/**
	 * 刷新标签
	 * 
	 */
	private void refreshAllLabel() {
		getJPanelScale().removeAll();
		Vector info = getAllLabelY();
		Vector v1 = (Vector) info.get(0);
		Vector v2 = (Vector) info.get(1);
		JLabel jLabel;
		int y;
		String num;
		// v1 holds the label texts and v2 their y positions, index for index; each label is 50 by
		// 10 at x 31.
		for (int i = 0; i < v2.size(); i++) {
			num = (String) v1.get(i);
			y = Integer.parseInt(v2.get(i).toString());
			jLabel = new JLabel();
			jLabel.setText(num);
			jLabel.setBounds(new Rectangle(31, y, 50, 10));
			getJPanelScale().add(jLabel, null);
		}

		// updateUI makes the panel show the labels just added.
		getJPanelScale().updateUI();
	}

	/**
	 * 返回各个需要显示的Y轴坐标 返回的数据格式：[[电压等级值字符串]，[电压等级对应于色卡上的Y轴坐标字符串]]
	 */
	private Vector getAllLabelY() {
		Vector result = new Vector();

		// 各个电压等级的坐标
		Vector v_Voltage_y = new Vector();
		// 各个电压等级的值
		Vector v_Voltage = new Vector();

		// 当前工具栏信息
		ArrayList list = browser.getDrawPanel().getColorTool().getColorList();

		// 根据色卡上数值绝对值的平均值判断整型和浮点型
		float minValue, maxValue;
		// The mean absolute value over all 2n values picks the label format, e.g. ranges (0,100)
		// and (100,300) give 500/4 = 125, at least 100, so the labels are shown as whole numbers.
		// An empty list gives 0/0, which is NaN, so the check fails and no labels are made.
		float total = 0.0f;
		ColorItem tmpColor = null;
		for (int i = 0; i < list.size(); i++) {
			tmpColor = (ColorItem) list.get(i);
			total += Math.abs(tmpColor.getfirValue())
					+ Math.abs(tmpColor.getsecValue());
		}
		boolean isTurnInt = false;
		if ((total / (list.size() * 2)) >= 100)
			isTurnInt = true;

		int tmpy = 0;
		for (int i = 0; i < list.size(); i++) {
			tmpColor = (ColorItem) list.get(i);
			minValue = tmpColor.getfirValue();
			maxValue = tmpColor.getsecValue();

			// A point entry gives one label; a range gives one at each end, so ranges sharing an
			// end put two labels at the same y.
			if (minValue == maxValue) {
				v_Voltage_y.add(String.valueOf(getLabelY(minValue)));
				v_Voltage.add(switchValue(minValue, isTurnInt));
			} else {
				v_Voltage_y.add(String.valueOf(getLabelY(minValue)));
				v_Voltage.add(switchValue(minValue, isTurnInt));
				v_Voltage_y.add(String.valueOf(getLabelY(maxValue)));
				v_Voltage.add(switchValue(maxValue, isTurnInt));
			}

		}
		result.add(v_Voltage);
		result.add(v_Voltage_y);

		return result;
	}

	/**
	 * 转换浮点数字
	 * 
	 * @param value
	 *            需要转换的数值
	 * @param isTurnInt
	 *            是否转为整数
	 * @return
	 */
	private String switchValue(float value, boolean isTurnInt) {
		String tmpVal;
		if (isTurnInt) { // 转为整数
			// The cast truncates toward zero, e.g. 149.9 becomes "149".
			tmpVal = String.valueOf((int) value);
		} else { // 浮点数
			tmpVal = String.valueOf(value);
		}
		return tmpVal;
	}

	/**
	 * 取得指定电压等级对应于色卡上的Y轴坐标
	 * 
	 * @param voltage
	 *            指定电压等级
	 */
	private int getLabelY(float voltage) {
		ArrayList list = browser.getDrawPanel().getColorTool().getColorList();
		// The scale runs from the first entry's first value to the last entry's second value, so
		// entries are expected in ascending order.
		float minValue = -1, maxValue = -1;
		if (list != null && list.size() != 0) {
			ColorItem minColor = (ColorItem) list.get(0);
			ColorItem maxcolor = (ColorItem) list.get(list.size() - 1);
			minValue = minColor.getfirValue();
			maxValue = maxcolor.getsecValue();
		}

		Rectangle label = getJPanelScale().getBounds();
		Rectangle s = colorExampleLabel.getBounds();
		int h = (int) s.getHeight();
		int y = (int) s.getY();
		// Linear map with the maximum at the top of the image: the image's y minus the scale
		// panel's y (21 - 7 = 14) moves into the scale panel's coordinates, and 5 is subtracted to
		// center the 10-pixel label. For min 0, max 200 and height 200, value 200 maps to 9 and
		// value 0 to 14 + 200 - 5 = 209.
		return (int) ((int) (y - label.getY()) + h / (maxValue - minValue)
				* (maxValue - voltage)) - 5;
	}

	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Rebuilds the image and the labels from the color tool's current list.
	 */
	public void refreshInfoPanel() {
		refreshExampleImage();
		refreshAllLabel();
		// 更新了界面之后显示最新的界面
		repaint();
	}

	public void show(boolean b) {
		if (b) {
			// canShowDlg returns true for every browser, so this check never blocks.
			if (canShowDlg(browser)) {
				TopGlassPanel parent = browser.getDrawPanel().getGlassPanel();
				JPanel o = (JPanel) getContentPane();
				o.setVisible(true);
				// Placed 200 pixels left of the screen's right edge and 30 down, at the same 130
				// by 240 as the box panel.
				o.setBounds(
						(int) (Toolkit.getDefaultToolkit().getScreenSize()
								.getWidth() - 200), 30, 130, 240);
				parent.add(o);
				parent.updateUI();
				showPipe(b);
			}
		} else {
			// Acts only while the pane is visible; the nested show(false) finds the pane just
			// hidden and returns at once, so the pipes are switched off once.
			if (getContentPane().isVisible()) {
				getContentPane().setVisible(false);
				this.show(false);
				showPipe(b);
			}
		}
	}

	private void showPipe(boolean b) {
		ArrayList list = browser.getDrawPanel().getManager()
				.getAllVisibledFigs();
		for (int i = 0; i < list.size(); i++) {
			Fig fig = (Fig) list.get(i);
			// Only circuitry figures carry the pipe flag; the manager redraws afterwards so the
			// change shows.
			if (fig instanceof FigCircuitry) {
				((FigCircuitry) fig).setShowGongJiaoPipe(b);
			}
		}
		browser.getDrawPanel().getManager().redraw();
		browser.getDrawPanel().repaint();
	}

	private boolean canShowDlg(Browser main) {
		return true;
	}

	/**
	 * @return the lstColorConfig
	 */
	public static ArrayList getLstColorConfig() {
		return lstColorConfig;
	}

	/**
	 * @param mLstColorProfile
	 *            the lstColorConfig to set
	 */
	public static void setLstColorConfig(ArrayList mLstColorProfile) {
		// getPointColor reads this list, while the legend reads the color tool's list, which the
		// constructor set to the list held at that time.
		lstColorConfig = mLstColorProfile;
	}

	/**
	 * 
	 * @param voltage
	 *            点的电压值 即取出电压
	 * @return 颜色对象
	 */
	public static Color getPointColor(double voltage) {
		ArrayList mLstColorProfile = GongJiaoColorDlg.getLstColorConfig();
		// A null or empty list returns null.
		if (mLstColorProfile != null && !mLstColorProfile.isEmpty()) {
			ColorItem tmpColor = (ColorItem) mLstColorProfile.get(0);
			float minValue = tmpColor.getfirValue();
			float maxValue = tmpColor.getsecValue();
			Color minC = tmpColor.getColor();
			Color c = minC;
			// The first entry picks the mode: equal first and second values mean each entry is a
			// single stop and colors are blended between stops; otherwise each entry is a range
			// with one flat color.
			if (minValue == maxValue) {
				ColorItem maxcolor = (ColorItem) mLstColorProfile.get(mLstColorProfile.size() - 1);
				maxValue = maxcolor.getfirValue();
				Color maxC = maxcolor.getColor();
				if (voltage < minValue)
					c = minC;
				for (int i = 0; i < mLstColorProfile.size() - 1; i++) {
					ColorItem color = (ColorItem) mLstColorProfile.get(i);
					float currSet = color.getfirValue();
					Color currC = color.getColor();
					ColorItem color1 = (ColorItem) mLstColorProfile.get(i + 1);
					float nextSet = color1.getfirValue();
					Color nextC = color1.getColor();
					// Linear blend between neighboring stops, e.g. stops 0 (0,0,255) and 100
					// (255,0,0) at value 25 give red (int)63.75 = 63, blue (int)191.25 = 191, so
					// the color is (63,0,191). Values below the first stop keep its color, and
					// values at or above the last stop's value take the last color.
					if (voltage >= currSet && voltage < nextSet) {
						int R = (int) (nextC.getRed() * (voltage - currSet) / (nextSet - currSet) + currC
								.getRed()
								* (nextSet - voltage)
								/ (nextSet - currSet));
						int G = (int) (nextC.getGreen() * (voltage - currSet) / (nextSet - currSet) + currC
								.getGreen()
								* (nextSet - voltage)
								/ (nextSet - currSet));
						int B = (int) (nextC.getBlue() * (voltage - currSet) / (nextSet - currSet) + currC
								.getBlue()
								* (nextSet - voltage)
								/ (nextSet - currSet));
						c = new Color(R, G, B);
					}
				}
				if (voltage >= maxValue)
					c = maxC;
			}else{
				ColorItem maxcolor = (ColorItem) mLstColorProfile.get(mLstColorProfile.size() - 1);
				maxValue = maxcolor.getsecValue();
				Color maxC = maxcolor.getColor();
				if (voltage < minValue)
					c = minC;
				// A value falls in an entry's range when it is at least the first value and below
				// the second; a value in a gap between ranges keeps the first entry's color, and
				// with overlapping ranges the later entry wins.
				for (int i = 0; i < mLstColorProfile.size(); i++) {
					ColorItem color = (ColorItem) mLstColorProfile.get(i);
					float currSet = color.getfirValue();
					float nextSet = color.getsecValue();
					Color currC = color.getColor();
					if (voltage >= currSet && voltage < nextSet) {
						c = currC;
					}
				}
				if (voltage >= maxValue)
					c = maxC;
			}
			return c;
		} else {
			return null;
		}
	}

}
