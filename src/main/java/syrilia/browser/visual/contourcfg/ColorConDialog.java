/*
 * Modal dialog for editing contour colour settings held in a shared Group taken from the owning
 * ContourDialog. Four ColorItemTable editors are built lazily from the group's lists
 * "ratio_gradual", "ratio_area", "absolute_gradual" and "absolute_area". Two pairs of radio
 * buttons pick the current mode: ratio or absolute, and gradual or area. Every button action first
 * stops open cell edits, then getGroup copies all four tables and the chosen mode back into that
 * same Group. The buttons then apply it to the draw panel's ColorTool, save it, store it as the
 * default, or reload the dialog from the default group.
 */
package syrilia.browser.visual.contourcfg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.contourconfig.ColorConfigManager;
import syrilia.browser.visual.contourconfig.ColorItemTable;
import syrilia.browser.visual.contourconfig.Group;

/**
 * Each getX method creates its component on first call and returns the cached one afterwards, so
 * construction order follows the getter call chain started by unit().
 */
public class ColorConDialog extends JDialog {
	private static final long serialVersionUID = 181557171970591992L;

	private JPanel jPanelMain = null;

	private JPanel jPanelTop = null;

	private JSplitPane jSplitPaneMain = null;

	private JPanel jPanelBottom = null;

	private JRadioButton jRadioButtonGradual = null;

	private JRadioButton jRadioButtonArea = null;

	private JScrollPane jScrollPaneRatioGra = null;

	private JScrollPane jScrollPaneRatioArea = null;

	private JButton jButtonOk = null;

	private JButton jButtonShow = null;

	private JButton jButtonCancel = null;

	private ColorItemTable jTableRatioGra = null;

	private ColorItemTable jTableRatioArea = null;

	private ColorItemTable jTableAbsGra = null;

	private ColorItemTable jTableAbsArea = null;

	public ButtonGroup buttonGroup1 = null;

	public ButtonGroup buttonGroup2 = null;

	private JButton jButtonDefault = null;

	private Border border3 = null;

	/**
	 * The same Group object the ContourDialog holds; getGroup() changes it in place, so edits
	 * reach the owner without being copied back.
	 */
	private Group group = null; // 颜色配置参数

	private ContourDialog contourdialog;

	private JSplitPane jSplitPaneRatioGra = null;

	private JSplitPane jSplitPaneRatioArea = null;

	private JPanel jPanelWest = null;

	private JRadioButton jRadioButtonRatio = null;

	private JRadioButton jRadioButtonAbsoluate = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	private JScrollPane jScrollPaneAbsGra = null;

	private JScrollPane jScrollPaneAbsArea = null;

	private JButton jButtonShowGetDefault = null;

	/**
	 * @param contourdialog
	 */
	public ColorConDialog(ContourDialog contourdialog) {
		// Modal and owned by the contour dialog, so the owner stays blocked while this dialog is
		// visible.
		super(contourdialog, "等高线颜色配置", true);
		this.contourdialog = contourdialog;
		// The group must be set before unit(), because the radio buttons and tables read it when
		// they are created.
		this.group = contourdialog.getGroup();
		try {
			unit();
		} catch (Exception e) {
			// A failure while building the components is only printed; the dialog is still
			// positioned and may be shown incomplete.
			e.printStackTrace();
		}
		setLocationRelativeTo(contourdialog);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void unit() {
		// border3 is created before the content pane because the buttons and the ratio/absolute
		// radio buttons read it when they are created.
		border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, SystemColor.activeCaptionBorder, Color.gray,
				SystemColor.inactiveCaptionBorder);
		this.setSize(new Dimension(464, 455));
		this.setContentPane(getJPanelMain());
	}

	/**
	 * This method initializes jPanelMain
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new BorderLayout());
			jPanelMain.add(getJPanelTop(), java.awt.BorderLayout.NORTH);
			jPanelMain.add(getJSplitPaneMain(), java.awt.BorderLayout.CENTER);
			jPanelMain.add(getJPanelBottom(), java.awt.BorderLayout.SOUTH);
			// The west panel holds the ratio/absolute selector, and the centre split pane holds
			// the four tables.
			jPanelMain.add(getJPanelWest(), java.awt.BorderLayout.WEST);
		}
		return jPanelMain;
	}

	/**
	 * This method initializes jPanelTop
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelTop() {
		if (jPanelTop == null) {
			jPanelTop = new JPanel();
			// A null layout places each child by its setBounds rectangle, so the preferred size of
			// 40 pixels sets the strip's height.
			jPanelTop.setLayout(null);
			jPanelTop.setPreferredSize(new Dimension(0, 40));
			jPanelTop.add(getJRadioButtonGradual(), null);
			jPanelTop.add(getJRadioButtonArea(), null);
		}
		return jPanelTop;
	}

	/**
	 * This method initializes jSplitPaneMain
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPaneMain() {
		if (jSplitPaneMain == null) {
			jSplitPaneMain = new JSplitPane();
			jSplitPaneMain.setDividerSize(5);
			// The left column holds the gradual tables and the right column the area tables; each
			// column is itself split into ratio on top and absolute below.
			jSplitPaneMain.setLeftComponent(getJSplitPaneRatioGra());
			jSplitPaneMain.setRightComponent(getJSplitPaneRatioArea());
			jSplitPaneMain.setDividerLocation(200);
		}
		return jSplitPaneMain;
	}

	/**
	 * This method initializes jPanelBottom
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelBottom() {
		if (jPanelBottom == null) {
			jPanelBottom = new JPanel();
			// Null layout again: the five buttons sit at fixed x positions in one row 35 pixels
			// high.
			jPanelBottom.setLayout(null);
			jPanelBottom.setPreferredSize(new Dimension(0, 35));
			jPanelBottom.add(getJButtonOk(), null);
			jPanelBottom.add(getJButtonShow(), null);
			jPanelBottom.add(getJButtonCancel(), null);
			jPanelBottom.add(getJButtonDefault(), null);
			jPanelBottom.add(getJButtonShowGetDefault(), null);
			// Called here, after both gradual/area radio buttons exist, so that they become
			// mutually exclusive.
			getButtonGroup1();
		}
		return jPanelBottom;
	}

	/**
	 * This method initializes jRadioButtonGradual
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonGradual() {
		if (jRadioButtonGradual == null) {
			jRadioButtonGradual = new JRadioButton();
			jRadioButtonGradual.setBounds(new Rectangle(88, 10, 99, 21));
			jRadioButtonGradual.setText("渐变");
			// The initial selection comes from the group's stored mode.
			jRadioButtonGradual.setSelected(group.isGradualMode());

		}
		return jRadioButtonGradual;
	}

	/**
	 * This method initializes jRadioButtonArea
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonArea() {
		if (jRadioButtonArea == null) {
			jRadioButtonArea = new JRadioButton();
			jRadioButtonArea.setBounds(new Rectangle(302, 8, 91, 21));
			jRadioButtonArea.setText("区域");
			jRadioButtonArea.setSelected(group.isAreaMode());
		}
		return jRadioButtonArea;
	}

	/**
	 * This method initializes jScrollPaneRatioGra
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneRatioGra() {
		if (jScrollPaneRatioGra == null) {
			jScrollPaneRatioGra = new JScrollPane();
			jScrollPaneRatioGra.setViewportView(getJTableRatioGra());
			// Forwards clicks on the scroll pane itself, such as the empty area below the last
			// row, to the table's own click handler.
			jScrollPaneRatioGra.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					getJTableRatioGra().component_mouseClicked(e);
				}
			});
		}
		return jScrollPaneRatioGra;
	}

	/**
	 * This method initializes jScrollPaneRatioArea
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneRatioArea() {
		if (jScrollPaneRatioArea == null) {
			jScrollPaneRatioArea = new JScrollPane();
			jScrollPaneRatioArea.setViewportView(getJTableRatioArea());
			jScrollPaneRatioArea.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					getJTableRatioArea().component_mouseClicked(e);
				}
			});
		}
		return jScrollPaneRatioArea;
	}

	/**
	 * This method initializes jButtonOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setBounds(new Rectangle(193, 4, 65, 28));
			jButtonOk.setText("保存");
			jButtonOk.setBorder(border3);
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Saves first, then hides the dialog.
					saveAction();
					exit();
				}
			});
		}
		return jButtonOk;
	}

	private void saveAction() {
		// Open cell edits are committed before reading, otherwise a value still being typed would
		// be missing from the table data getGroup reads.
		this.stopAllTableEditor();
		Group group = getGroup();
		// The group is stored in the config manager and then written out, so the change persists
		// beyond this session.
		ColorConfigManager.getColorConfigManager().saveGroup(group);
		ColorConfigManager.getColorConfigManager().write();
		// The active mode's list is also pushed to the ColorTool, so saving also applies the
		// colours.
		setColorToolMsg(group);
		contourdialog.refreshInfoPanel();
	}

	/**
	 * This method initializes jButtonShow
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonShow() {
		if (jButtonShow == null) {
			jButtonShow = new JButton();
			jButtonShow.setBounds(new Rectangle(21, 4, 65, 28));
			jButtonShow.setText("应用");
			jButtonShow.setBorder(border3);
			jButtonShow.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Applies without saving to the config manager, then hides the dialog.
					showAction();
					exit();
				}
			});
		}
		return jButtonShow;
	}

	private void exit() {
		// Only hides the dialog; it is not disposed, and the cached components and tables stay as
		// they are.
		this.setVisible(false);
	}

	private void showAction() {
		this.stopAllTableEditor();
		setColorToolMsg(getGroup());
		contourdialog.refreshInfoPanel();
	}

	private void stopAllTableEditor() {
		stopEditor(getJTableRatioArea());
		stopEditor(getJTableRatioGra());
		stopEditor(getJTableAbsArea());
		stopEditor(getJTableAbsGra());
	}

	public void stopEditor(JTable table) {
		int r = table.getEditingRow();
		int c = table.getEditingColumn();
		// getEditingRow and getEditingColumn return -1 when no cell is being edited, and then
		// nothing is stopped.
		if ((r != -1) && (c != -1)) {
			TableCellEditor editor = table.getCellEditor(r, c);
			editor.stopCellEditing();
		}
	}

	/**
	 * Rebuilds all four lists from the tables, whichever mode is active, then records the mode and
	 * the browser's current contour kind id on the shared group and returns it.
	 */
	private Group getGroup() {
		ArrayList list1 = createColorItemList(getJTableRatioGra().geTabletData(),
				true);
		ArrayList list2 = createColorItemList(getJTableRatioArea()
				.geTabletData(), false);
		ArrayList list3 = createColorItemList(getJTableAbsGra().geTabletData(),
				true);
		ArrayList list4 = createColorItemList(getJTableAbsArea()
				.geTabletData(), false);
		this.group.putConfigList("ratio_gradual", list1);
		this.group.putConfigList("ratio_area", list2);
		this.group.putConfigList("absolute_gradual", list3);
		this.group.putConfigList("absolute_area", list4);
		this.group.setCurrentMode(getCurrentMode());
		this.group.setKindId(getCurrentKindId());
		return this.group;
	}

	/**
	 * Combines the two radio groups into one mode key, for example ratio and area selected gives
	 * "ratio_area"; if either pair has nothing selected the result stays "".
	 */
	private String getCurrentMode() {
		String mode = "";
		if (getJRadioButtonRatio().isSelected()) {
			if (getJRadioButtonGradual().isSelected()) {
				mode = "ratio_gradual";
			} else if (getJRadioButtonArea().isSelected()) {
				mode = "ratio_area";
			}
		} else if (getJRadioButtonAbsoluate().isSelected()) {
			if (getJRadioButtonGradual().isSelected()) {
				mode = "absolute_gradual";
			} else if (getJRadioButtonArea().isSelected()) {
				mode = "absolute_area";
			}
		}
		return mode;
	}

	private String getCurrentKindId() {
		return contourdialog.getBrowser().getContourKindBean().getID();
	}

	/**
	 * @param v
	 * @param ratio
	 *            是否为渐变（单值，上下限相同）
	 * @return
	 */
	private ArrayList createColorItemList(Vector v, boolean ratio) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < v.size(); i++) {
			ColorItem item = null;
			Vector v2 = (Vector) v.get(i);
			// Column 0 is parsed outside the try, so a non-numeric lower bound throws
			// NumberFormatException and aborts the whole operation.
			float floor = Float.parseFloat(v2.get(0).toString());
			Color c = (Color) v2.get(2);
			if (ratio) {
				item = new ColorItem(floor, floor, c);
			} else {
				try {
					// If column 1 fails to parse, the error is printed and this row is left
					// out of the list.
					float top = Float.parseFloat(v2.get(1).toString());
					item = new ColorItem(floor, top, c);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (item != null) {
				result.add(item);
			}
		}
		// Sorting makes the saved order independent of the row order in the table.
		Collections.sort(result);
		return result;
	}

	private void setColorToolMsg(Group group) {
		// Only the list for the group's current mode reaches the ColorTool; the other three lists
		// are kept in the group but not displayed.
		contourdialog.getBrowser().getDrawPanel().getColorTool().setColorList(
				group.getCurrentModeConfigList());
		// The contour type is static on ColorTool. If the group is in neither ratio nor absolute
		// mode, the previous type is left unchanged.
		if (group.isRatioMode()) {
			ColorTool.setContourType("ratio");
		} else if (group.isAbsoluteMode()) {
			ColorTool.setContourType("absolute");
		}
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setBounds(new Rectangle(365, 4, 65, 28));
			jButtonCancel.setText("取消");
			jButtonCancel.setBorder(border3);
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes without applying anything; edits stay in the cached tables until a
					// later action reads them.
					exit();
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * This method initializes jTableRatioGra
	 * 
	 * @return javax.swing.JTable
	 */
	private ColorItemTable getJTableRatioGra() {
		if (jTableRatioGra == null) {
			jTableRatioGra = createColorItemTable(group
					.getConfigList("ratio_gradual"));
			// A gradual entry has one value, so column 1 is hidden by clamping its width to zero;
			// the column and its data remain in the model.
			jTableRatioGra.getColumnModel().getColumn(1).setMinWidth(0);
			jTableRatioGra.getColumnModel().getColumn(1).setMaxWidth(0);
			jTableRatioGra.getColumnModel().getColumn(1).setPreferredWidth(0);

			jTableRatioGra.getColumnModel().getColumn(0).setIdentifier("值");

		}
		return jTableRatioGra;
	}

	/**
	 * Each ColorItem becomes a row [first value as String, second value as String, Color]. This is
	 * the row layout createColorItemList reads back by index 0, 1 and 2.
	 */
	public ColorItemTable createColorItemTable(ArrayList list) {
		Vector results = new Vector();
		for (int i = 0; i < list.size(); i++) {
			ColorItem item = (ColorItem) list.get(i);
			Vector re = new Vector();
			re.add(String.valueOf(item.getfirValue()));
			re.add(String.valueOf(item.getsecValue()));
			re.add(item.getColor());
			results.add(re);
		}
		Vector identifiers = null;
		return new ColorItemTable(results);
	}

	/**
	 * This method initializes jTableRatioArea
	 * 
	 * @return javax.swing.JTable
	 */
	private ColorItemTable getJTableRatioArea() {
		if (jTableRatioArea == null) {
			// Area tables keep all three columns visible, since both bounds are edited.
			jTableRatioArea = createColorItemTable(group
					.getConfigList("ratio_area"));
		}
		return jTableRatioArea;
	}

	/**
	 * This method initializes buttonGroup1
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroup1() {
		if (buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		// These adds sit outside the null check, so every call adds both buttons to the group
		// again.
		buttonGroup1.add(getJRadioButtonArea());
		buttonGroup1.add(getJRadioButtonGradual());
		return buttonGroup1;
	}

	/**
	 * This method initializes jButtonDefault
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDefault() {
		if (jButtonDefault == null) {
			jButtonDefault = new JButton();
			jButtonDefault.setBounds(new Rectangle(107, 4, 65, 28));
			jButtonDefault.setBorder(border3);
			jButtonDefault.setText("设置默认");
			jButtonDefault.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Stores the current edits as the default but does not apply them, save them
					// as the current group or close the dialog.
					defaultAction();
				}
			});
		}
		return jButtonDefault;
	}

	private void defaultAction() {
		stopAllTableEditor();
		Group group = getGroup();
		// Stores the freshly gathered group as the manager's default, then writes the
		// configuration out.
		ColorConfigManager.getColorConfigManager().setToDefault(group);
		ColorConfigManager.getColorConfigManager().write();
	}

	/**
	 * This method initializes jSplitPaneRatioGra
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPaneRatioGra() {
		if (jSplitPaneRatioGra == null) {
			jSplitPaneRatioGra = new JSplitPane();
			jSplitPaneRatioGra.setDividerSize(5);
			// Vertical split: ratio table on top, absolute table below, with the divider 160
			// pixels from the top.
			jSplitPaneRatioGra.setDividerLocation(160);
			jSplitPaneRatioGra.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jSplitPaneRatioGra.setBottomComponent(getJScrollPaneAbsGra());
			jSplitPaneRatioGra.setTopComponent(getJScrollPaneRatioGra());
		}
		return jSplitPaneRatioGra;
	}

	/**
	 * This method initializes jSplitPaneRatioArea
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPaneRatioArea() {
		if (jSplitPaneRatioArea == null) {
			jSplitPaneRatioArea = new JSplitPane();
			jSplitPaneRatioArea.setDividerSize(5);
			jSplitPaneRatioArea.setDividerLocation(160);
			jSplitPaneRatioArea.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// Bottom is set before top; the result is the same vertical layout as the gradual
			// column.
			jSplitPaneRatioArea.setBottomComponent(getJScrollPaneAbsArea());
			jSplitPaneRatioArea.setTopComponent(getJScrollPaneRatioArea());
		}
		return jSplitPaneRatioArea;
	}

	/**
	 * This method initializes jPanelWest
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelWest() {
		if (jPanelWest == null) {
			// The radio buttons have no text, so these single-character labels, stacked at fixed y
			// positions, caption them vertically: the first two sit below the ratio button and the
			// last three below the absolute button.
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(6, 286, 31, 18));
			jLabel5.setText("值");
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(6, 272, 29, 18));
			jLabel4.setText("对");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(6, 256, 31, 18));
			jLabel3.setText("绝");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(6, 93, 31, 18));
			jLabel2.setText("例");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(6, 71, 29, 18));
			jLabel1.setText("比");
			jPanelWest = new JPanel();
			jPanelWest.setLayout(null);
			jPanelWest.setPreferredSize(new Dimension(40, 0));
			jPanelWest.add(getJRadioButtonRatio(), null);
			jPanelWest.add(getJRadioButtonAbsoluate(), null);
			jPanelWest.add(jLabel1, null);
			jPanelWest.add(jLabel2, null);
			jPanelWest.add(jLabel3, null);
			jPanelWest.add(jLabel4, null);
			jPanelWest.add(jLabel5, null);
			// Groups the ratio and absolute buttons only after both have been added here.
			getButtonGroup2();
		}
		return jPanelWest;
	}

	/**
	 * This method initializes jRadioButtonRatio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonRatio() {
		if (jRadioButtonRatio == null) {
			jRadioButtonRatio = new JRadioButton();
			jRadioButtonRatio.setBounds(new Rectangle(7, 47, 19, 25));
			jRadioButtonRatio.setText("");
			jRadioButtonRatio.setBorder(border3);
			// The initial state comes from the group; the text is empty because the west panel
			// labels act as the caption.
			jRadioButtonRatio.setSelected(group.isRatioMode());
		}
		return jRadioButtonRatio;
	}

	/**
	 * This method initializes jRadioButtonAbsoluate
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonAbsoluate() {
		if (jRadioButtonAbsoluate == null) {
			jRadioButtonAbsoluate = new JRadioButton();
			jRadioButtonAbsoluate.setBounds(new Rectangle(9, 237, 21, 17));
			jRadioButtonAbsoluate.setText("");
			jRadioButtonAbsoluate.setBorder(border3);
			// Placed near y 237 so that it lines up with the lower, absolute row of tables.
			jRadioButtonAbsoluate.setSelected(group.isAbsoluteMode());
		}
		return jRadioButtonAbsoluate;
	}

	/**
	 * This method initializes jScrollPaneAbsGra
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneAbsGra() {
		if (jScrollPaneAbsGra == null) {
			jScrollPaneAbsGra = new JScrollPane();
			jScrollPaneAbsGra.setViewportView(getJTableAbsGra());
			jScrollPaneAbsGra.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					getJTableAbsGra().component_mouseClicked(e);
				}
			});

		}
		return jScrollPaneAbsGra;
	}

	/**
	 * This method initializes jScrollPaneAbsArea
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneAbsArea() {
		if (jScrollPaneAbsArea == null) {
			jScrollPaneAbsArea = new JScrollPane();
			jScrollPaneAbsArea.setViewportView(getJTableAbsArea());
			jScrollPaneAbsArea.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					getJTableAbsArea().component_mouseClicked(e);
				}
			});
		}
		return jScrollPaneAbsArea;
	}

	/**
	 * This method initializes jTableAbsGra
	 * 
	 * @return javax.swing.JTable
	 */
	public ColorItemTable getJTableAbsGra() {
		if (jTableAbsGra == null) {
			jTableAbsGra = createColorItemTable(group
					.getConfigList("absolute_gradual"));
			jTableAbsGra.getColumnModel().getColumn(1).setMinWidth(0);
			jTableAbsGra.getColumnModel().getColumn(1).setMaxWidth(0);
			jTableAbsGra.getColumnModel().getColumn(1).setPreferredWidth(0);
			jTableAbsGra.getColumnModel().getColumn(0).setIdentifier("值");
		}
		return jTableAbsGra;
	}

	/**
	 * This method initializes jTableAbsArea
	 * 
	 * @return javax.swing.JTable
	 */
	public ColorItemTable getJTableAbsArea() {
		if (jTableAbsArea == null) {
			jTableAbsArea = createColorItemTable(group
					.getConfigList("absolute_area"));
		}
		return jTableAbsArea;
	}

	/**
	 * This method initializes buttonGroup2
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	public ButtonGroup getButtonGroup2() {
		// Unlike buttonGroup1, members are added only when the group is first created.
		if (buttonGroup2 == null) {
			buttonGroup2 = new ButtonGroup();
			buttonGroup2.add(getJRadioButtonAbsoluate());
			buttonGroup2.add(getJRadioButtonRatio());
		}
		return buttonGroup2;
	}

	/**
	 * This method initializes jButtonShowGetDefault
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonShowGetDefault() {
		if (jButtonShowGetDefault == null) {
			jButtonShowGetDefault = new JButton();
			jButtonShowGetDefault.setBounds(new Rectangle(279, 4, 65, 28));
			jButtonShowGetDefault.setText("导入默认");
			// The border is built with the same parameters as border3, not by reusing that object.
			jButtonShowGetDefault.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.RAISED, Color.white,
							SystemColor.activeCaptionBorder, Color.gray,
							SystemColor.inactiveCaptionBorder));

			jButtonShowGetDefault
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							getDafaultAction();
						}
					});
		}
		return jButtonShowGetDefault;
	}

	private void getDafaultAction() {
		// Replaces the owner's group with the manager's default. The picture name and kind id are
		// copied from the group being edited, so the default colours attach to the same picture
		// and contour kind.
		contourdialog.setGroup(ColorConfigManager.getColorConfigManager()
				.getDefaultGroup());
		contourdialog.getGroup().setPicturename(group.getPicturename());
		contourdialog.getGroup().setKindId(group.getKindId());
		// A new dialog is built so that every table and radio button is created again from the
		// replaced group; this instance's cached components still show the old data.
		ColorConDialog dialog = new ColorConDialog(contourdialog);
		dialog.setLocationRelativeTo((JDialog) this.getOwner());
		this.setVisible(false);
		// The new dialog is modal, so this call blocks until it is hidden; this dialog is hidden
		// first so that only one is visible.
		dialog.setVisible(true);

	}

}
