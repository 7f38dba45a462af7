/*
 * Opens a dialog for configuring the axes of a 3D surface figure. It reads three class names from
 * configFor3D.properties and creates one panel component per axis from the syrilia.fig.configFor3D
 * package by reflection. It fills those components from the figure's data set and shows the X and
 * Z tabs. On OK it gathers each component's choices into a parameter map, sends a Fig3DEvent to
 * the figure data, redraws the figure on the owning draw panel and closes. The component fields
 * are set by getCorrespondPanel and must exist before injectDataAndInitPanel and applyAction read
 * them.
 */
package syrilia.fig.configFor3D;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.fig3d.Fig3DEvent;
import syrilia.fig.utility3D.DataFormatTransform;

import support.SystemConfig;

/**
 * 曲面3D配置控制框:在XYZ轴分别有一个组合面板 即componentFor3D
 * 
 */
public class AxisConfigFor3D extends JDialog {

	FigCurveSurface figCurveSurface; // 曲面

	/** 所属画板的draw */
	DrawPanel drawPane = null;

	/** 选项面板 */
	JTabbedPane JTBmain = null;

	// 各面板
	/** 底部面板 */
	JPanel panelBottom = null; // 底部主面板

	JPanel panelX;

	JPanel panelY;

	JPanel panelZ;

	// 按钮
	/** 确定按钮 */
	private JButton okButton = null;

	/** 应用按钮 */
	private JButton applyButton = null;

	/** 取消按钮 */
	private JButton cancelButton = null;

	ComponentFor3D componentY;

	ComponentFor3D componentX;

	ComponentFor3D componentZ;

	/** 构造函数 */
	public AxisConfigFor3D(FigCurveSurface fig, DrawPanel dp) {
		// The dialog is owned by the browser's top frame and centred over it.
		super(dp.getBrowser().getAncestorFrame());
		drawPane = dp;
		this.figCurveSurface = fig;
		setSize(600, 480);
		setLocationRelativeTo(dp.getBrowser().getAncestorFrame());
		initialize();
	}

	public void setData() {
	}

	/** 对象初始化 */
	private void initialize() {
		Container contentPane = getContentPane();

		// Must run first, because it creates componentX, componentY and componentZ, which the data
		// injection below branches on.
		getCorrespondPanel(getClassNameFromFile());

		injectDataAndInitPanel();

		// 选项面板
		JTBmain = new JTabbedPane();
		// Only the X and Z panels become tabs; panelY is built but not shown.
		JTBmain.addTab("X", panelX);
		JTBmain.addTab("Z", panelZ);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(JTBmain, BorderLayout.CENTER);

		contentPane.add(getPanelBottom(), BorderLayout.SOUTH);
		this.setTitle("曲面配置框");
		// The dialog is made visible inside the constructor, so the caller gets a dialog that is
		// already shown.
		this.setVisible(true);
		// 关闭窗口时取消
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelAction();
			}
		});
	}

	private void injectDataAndInitPanel() {
		// 根据第一步取得的三个面板类，注入数据并对面板进行初始化工作
		if (componentX instanceof ComponentFor3D_time) {
			// The hour range comes from the first and last X marks, taking their first two
			// characters; for example a mark "08:00" gives "08".
			Vector v = figCurveSurface.fig3DData.getDataSet()
					.getXMarkDataSet();
			((ComponentFor3D_time) componentX).setStartHour(v.firstElement()
					.toString().substring(0, 2));// 取前两位
			((ComponentFor3D_time) componentX).setEndHour(v.get(v.size() - 1)
					.toString().substring(0, 2));
			((ComponentFor3D_time) componentX).init();
		} else if (componentX instanceof ComponentFor3D_ID) {
			// The ID component gets the current X marks as its selection and the Z candidate set
			// as the choices it offers.
			Vector mark = figCurveSurface.fig3DData.getDataSet()
					.getXMarkDataSet();
			Vector candidata = figCurveSurface.fig3DData.getDataSet()
					.getZCandidateDataSet();
			((ComponentFor3D_ID) componentX).setData(mark);
			((ComponentFor3D_ID) componentX).setCandidata(candidata);
			((ComponentFor3D_ID) componentX).init();
		} else if (componentX instanceof ComponentFor3D_calendar) {

		}

		if (componentY instanceof ComponentFor3D_time) {

		} else if (componentY instanceof ComponentFor3D_ID) {

		} else if (componentY instanceof ComponentFor3D_calendar) {

		}

		if (componentZ instanceof ComponentFor3D_time) {
			Vector v = figCurveSurface.fig3DData.getDataSet()
					.getXMarkDataSet();
			((ComponentFor3D_time) componentX).setStartHour(v.firstElement()
					.toString().substring(0, 2));// 取前两位
			((ComponentFor3D_time) componentX).setEndHour(v.get(v.size() - 2)
					.toString().substring(0, 2));
			((ComponentFor3D_time) componentX).init();
		} else if (componentZ instanceof ComponentFor3D_ID) {
			// For an ID component on Z, the selection is the current Z data set and the choices
			// are the Z candidates.
			Vector value = figCurveSurface.fig3DData.getDataSet()
					.getZDataSet();
			Vector candidata = figCurveSurface.fig3DData.getDataSet()
					.getZCandidateDataSet();
			((ComponentFor3D_ID) componentZ).setData(value);
			((ComponentFor3D_ID) componentZ).setCandidata(candidata);
			((ComponentFor3D_ID) componentZ).init();
		} else if (componentZ instanceof ComponentFor3D_calendar) {

		}

	}

	/**
	 * 获取对应的面板,其中有值
	 * 
	 * @param classNames:类文件名
	 */
	private void getCorrespondPanel(String[] classNames) {
		try {
			// Each class must be a ComponentFor3D with a no-argument constructor. If one fails,
			// the exception is printed and the later axes stay null, so their instanceof checks
			// below match nothing.
			componentX = (ComponentFor3D) Class.forName(
					"syrilia.fig.configFor3D." + classNames[0])
					.newInstance();
			panelX = componentX.getComponent();// 仅仅面板赋值
			componentY = (ComponentFor3D) Class.forName(
					"syrilia.fig.configFor3D." + classNames[1])
					.newInstance();
			panelY = componentY.getComponent();// 仅仅面板赋值
			componentZ = (ComponentFor3D) Class.forName(
					"syrilia.fig.configFor3D." + classNames[2])
					.newInstance();
			panelZ = componentZ.getComponent();// 仅仅面板赋值
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从配置文件中得到XYZ轴内容
	 * 
	 * @return valuse 存储三个轴的值，为类文件名
	 */
	private String[] getClassNameFromFile() {
		String[] values = new String[3];
		// A key missing from the file yields null, and the class name then ends in "null" and
		// fails to load.
		Properties p = SystemConfig.getConfigFileProperties("configFor3D.properties");
		values[0] = p.getProperty("componentX");
		values[1] = p.getProperty("componentY");
		values[2] = p.getProperty("componentZ");
		return values;
	}

	// ..........buttons..........
	/**
	 * 确认按钮
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	/**
	 * 应用按钮
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("应用");
			applyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					applyAction(); // 选项卡修改应用
				}
			});
		}
		return applyButton;
	}

	/**
	 * 取消按钮
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	// 面板
	/**
	 * 初始化底部面板
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelBottom() {
		// The bottom bar holds only OK and Cancel.
		if (panelBottom == null) {
			panelBottom = new JPanel();
			panelBottom.setLayout(new FlowLayout());
			panelBottom.add(getOkButton(), null);
			panelBottom.add(getCancelButton(), null);
		}
		return panelBottom;
	}

	/** 确认按钮对应操作 */
	private void okAction() {
		// Apply runs before dispose, so the figure is updated before the dialog closes; a rejected
		// input shows a message and then the dialog still closes.
		applyAction();
		cancelAction();
	}

	/** 应用按钮对应的操作 */
	private void applyAction() {
		// Collects "key" for an ID selection and "key1" for an hour range. X, Y and Z all write
		// "key", so a later ID axis replaces an earlier one.
		HashMap params = new HashMap();
		if (componentX instanceof ComponentFor3D_time) {
			timeChangeAction(((ComponentFor3D_time) componentX)
					.getStartHour(),
					((ComponentFor3D_time) componentX).getEndHour(), params);
		} else if (componentX instanceof ComponentFor3D_ID) {
			Vector keys = ((ComponentFor3D_ID) componentX).getResult();
			idChangeAction(keys, params);
		} else if (componentX instanceof ComponentFor3D_calendar) {
			((ComponentFor3D_calendar) componentX).getStartTime();
			((ComponentFor3D_calendar) componentX).getEndTime();

		}

		if (componentY instanceof ComponentFor3D_time) {

		} else if (componentY instanceof ComponentFor3D_ID) {
			Vector key1 = ((ComponentFor3D_ID) componentY).getResult();
			idChangeAction(key1, params);
		} else if (componentY instanceof ComponentFor3D_calendar) {
			((ComponentFor3D_calendar) componentY).getStartTime();
			((ComponentFor3D_calendar) componentY).getEndTime();

		}

		if (componentZ instanceof ComponentFor3D_time) {

		} else if (componentZ instanceof ComponentFor3D_ID) {
			Vector key2 = ((ComponentFor3D_ID) componentZ).getResult();
			idChangeAction(key2, params);
		} else if (componentZ instanceof ComponentFor3D_calendar) {
			((ComponentFor3D_calendar) componentZ).getStartTime();
			((ComponentFor3D_calendar) componentZ).getEndTime();

		}

		// Fires even when validation left params empty or partial.
		triggle(params);
	}

	/** 取消按钮对应的操作 */
	private void cancelAction() {
		// Disposing without applying leaves the figure unchanged; the window close button takes
		// the same path.
		this.dispose();
	}

	/** keyID部分改变对应的刷新操作 */
	private void idChangeAction(Vector key, HashMap params) {
		// At least two IDs must be selected; with zero or one, a message is shown and params is
		// left unchanged.
		if (key.size() == 0 || key.size() == 1) {
			JOptionPane.showMessageDialog(this, "操作错误，请重新选择！");
			return;
		} else {
			params.put("key", DataFormatTransform.fromVectorToArray(key));
			return;
		}
	}

	private void timeChangeAction(String startHour, String endHour,
			HashMap params) {
		// Example: "08" and "17" parse to 8 and 17 and store {"08:00", "17:00"}. Equal hours, or
		// an end hour earlier than the start, are rejected, and text that is not a number throws
		// NumberFormatException.
		int startTime = Integer.parseInt(startHour);
		int endTime = Integer.parseInt(endHour);
		if (endTime <= startTime) {
			JOptionPane.showMessageDialog(this, "起始时间或终止时间输入错误！请重新输入。");
			return;
		} else {
			startHour = startHour + ":00";
			endHour = endHour + ":00";
			params.put("key1", new String[] { startHour, endHour });
			return;
		}
	}

	/** 对figCurveSurface进行操作进行刷新 */
	private void triggle(HashMap params) {
		Fig3DEvent event = new Fig3DEvent();
		// 坐标轴变化事件
		event.setEventId(0);
		event.setEventParam(params);
		figCurveSurface.fig3DData.fig3DEventPerformed(event);
		// The figure is redrawn on the draw panel passed to the constructor, after the data has
		// handled the event.
		figCurveSurface.updateShape(drawPane);
	}

	public static void main(String[] args) {

	}

}
