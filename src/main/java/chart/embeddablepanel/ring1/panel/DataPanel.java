/*
 * Edits the ring chart's sectors and its query. The left list shows sector names, and picking one
 * loads its two colours into the combo boxes on the right. Apply stores the chosen colours on the
 * sector with that name, Add opens a modal dialog that appends a new sector, and Delete removes
 * the selected one. sNameVector and dataList must stay in the same order, because a list selection
 * is mapped to a sector by index. initData loads the properties' own list into dataList, and
 * applyData hands that list and the SQL text back.
 */
package chart.embeddablepanel.ring1.panel;

import chart.embeddablepanel.ring1.model.RingPlotDataSet;
import chart.embeddablepanel.ring1.model.RingProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

/**
 * Needed for the raw-typed JList, whose constructor and methods are used without a type argument.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = -5035826460034211209L;

	private JPanel sLeftPanel; // 左边列表Panel
	private JPanel sRightPanel; // 右边编辑Panel
	private JPanel sLeftTopPanel;
	private JPanel sLeftBottomPanel;
	private JList sNameList;
	private JButton sAdd;
	private JButton sRemove;
	private JPanel sRightTopPanel;
	private JPanel sRightTopPanelNorthPanel;
	private JPanel sRightTopPanelSouthPanel;
	private JPanel sRightBottomPanel;
	private JLabel sPopupwindowLabel = new JLabel("条目名称：");
	private ColorComboBox sColorJComboBoxA;
	private ColorComboBox sColorJComboBoxB;
	private JButton sApplyButton;// 应用按钮

	private JPanel bottomPanel;

	// Backs sNameList directly: the list reads from this vector, which raises no change events, so
	// code that edits it calls updateUI afterwards.
	private Vector<String> sNameVector;// 存放名称的集合

	private JTextArea sqlArea;// 查询语句

	/**
	 * 扇区数据集,与名称列表一一对应
	 */
	private List<RingPlotDataSet> dataList = new LinkedList<RingPlotDataSet>();

	/**
	 * 构造方法
	 */
	public DataPanel() {
		super();
		this.setLayout(new BorderLayout());
		this.add(initPanel(), BorderLayout.CENTER);
	}

	public JPanel initPanel() {
		JPanel returnPanel = new JPanel();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		// The vector must exist before the JList is built on it, and it stays the same object for
		// the panel's life.
		sNameVector = new Vector<String>();
		sNameList = new JList(sNameVector);
		// 设置单选
		sNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 监听ListItem点击事件
		sNameList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Fires on every selection change, including those set by code in initData, on
				// removal and in the add dialog.
				mouseClickNameItem(event);
			}
		});

		JScrollPane sListPane = new JScrollPane(sNameList);
		sLeftTopPanel = new JPanel();
		sLeftTopPanel.setBorder(new TitledBorder("扇区名字"));
		sLeftTopPanel.setLayout(new BorderLayout());
		sLeftTopPanel.add(sListPane, BorderLayout.CENTER);

		sAdd = new JButton("增加");
		sAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				mouseClickAddButton(event);
			}
		});
		sRemove = new JButton("删除");
		sRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				mouseClickRemoveButton(event);
			}
		});

		sLeftBottomPanel = new JPanel();
		sLeftBottomPanel.setLayout(new FlowLayout());
		sLeftBottomPanel.add(sAdd);
		sLeftBottomPanel.add(sRemove);

		sLeftPanel = new JPanel();
		sLeftPanel.setLayout(new BorderLayout());
		sLeftPanel.add(sLeftTopPanel, BorderLayout.CENTER);
		sLeftPanel.add(sLeftBottomPanel, BorderLayout.SOUTH);

		sRightTopPanelNorthPanel = new JPanel();
		sRightTopPanelNorthPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		sRightTopPanelNorthPanel.add(new JLabel("颜色区域：从"));
		// The getter creates the box here, because the field is still null on this first call.
		sColorJComboBoxA = getColorJComboBoxA();
		sRightTopPanelNorthPanel.add(sColorJComboBoxA);

		sRightTopPanelSouthPanel = new JPanel();
		sRightTopPanelSouthPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		sRightTopPanelSouthPanel.add(new JLabel("          到"));
		sColorJComboBoxB = getColorJComboBoxB();
		sRightTopPanelSouthPanel.add(sColorJComboBoxB);

		sRightTopPanel = new JPanel();
		sRightTopPanel.setLayout(new BorderLayout());
		sRightTopPanel.add(sRightTopPanelNorthPanel, BorderLayout.NORTH);
		sRightTopPanel.add(sRightTopPanelSouthPanel, BorderLayout.CENTER);

		sApplyButton = new JButton("应用");
		sApplyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				mouseClickApply(event);
			}
		});

		sRightBottomPanel = new JPanel();
		sRightBottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

		sRightBottomPanel.add(sApplyButton);

		sRightPanel = new JPanel();
		sRightPanel.setLayout(new BorderLayout());
		sRightPanel.add(sRightTopPanel, BorderLayout.NORTH);
		sRightPanel.add(sRightBottomPanel, BorderLayout.SOUTH);

		// SQL语句区域
		sqlArea = new JTextArea(5, 60);
		// 设置换行
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane jsp = new JScrollPane(sqlArea);

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		bottomPanel.add(new JLabel("S Q L：  "));
		bottomPanel.add(jsp);

		topPanel.add(sLeftPanel, BorderLayout.CENTER);
		topPanel.add(sRightPanel, BorderLayout.EAST);

		returnPanel.setLayout(new BorderLayout());
		returnPanel.add(topPanel, BorderLayout.CENTER);
		returnPanel.add(bottomPanel, BorderLayout.SOUTH);
		return returnPanel;
	}

	@Override
	public void applyData(RingProperties tableProSkinProperties) {
		// The SQL text is stored as typed, without trimming or checking.
		tableProSkinProperties.setSql(sqlArea.getText());
		// Hands over the working list itself, so later edits in this panel also change the
		// properties object without another apply.
		tableProSkinProperties.setDataSetList(dataList);
	}

	@Override
	public void initData(RingProperties tableProSkinProperties) {
		sqlArea.setText(tableProSkinProperties.getSql());
		// When the properties already hold a list, this panel edits that same list in place.
		dataList = tableProSkinProperties.getDataSetList();
		// 配置中尚无数据集时使用空集合,以便后续增加扇区
		if (null == dataList) {
			dataList = new LinkedList<RingPlotDataSet>();
		}
		if ((null != dataList) && (dataList.size() > 0)) {
			for (int i = 0; i < dataList.size(); i++) {
				// Adds names in list order, so index i in sNameList matches index i in dataList.
				sNameVector.add(dataList.get(i).getSectionName());
			}
			// Selecting the first sector fires mouseClickNameItem, which loads that sector's
			// colours into the combo boxes.
			sNameList.setSelectedIndex(0);
		}
	}

	// Creates the box only on the first call; later calls return the same instance.
	private ColorComboBox getColorJComboBoxA() {
		if (sColorJComboBoxA == null) {
			sColorJComboBoxA = new ColorComboBox();
		}
		return sColorJComboBoxA;
	}

	private ColorComboBox getColorJComboBoxB() {
		if (sColorJComboBoxB == null) {
			sColorJComboBoxB = new ColorComboBox();
		}
		return sColorJComboBoxB;
	}

	/**
	 * 选中列表时发生变化
	 * 
	 * @param event
	 */
	public void mouseClickNameItem(ListSelectionEvent event) {
		// Yields -1 when nothing is selected, a case the check below skips.
		int index = sNameList.getSelectedIndex();
		RingPlotDataSet selectRingPlot = null;
		if (index >= 0) {
			// Relies on sNameVector and dataList sharing their order: with names ["A","B"], index
			// 1 picks B's RingPlotDataSet.
			selectRingPlot = dataList.get(index);
			if (null != selectRingPlot) {
				sColorJComboBoxA.setSelectedItem(selectRingPlot.getColorA());
				sColorJComboBoxB.setSelectedItem(selectRingPlot.getColorB());
			}
		}
	}

	/**
	 * 增加按钮点击事件
	 * 
	 * @param event
	 */
	public void mouseClickAddButton(ActionEvent event) {
		// The dialog is modal, so setVisible blocks here until Confirm or Cancel disposes it.
		PopJDialog pop = new PopJDialog();
		pop.setVisible(true);
	}

	/**
	 * 应用按钮点击事件
	 * 
	 * @param event
	 */
	public void mouseClickApply(ActionEvent event) {
		if (sNameList.getSelectedValue() != null) {
			String sectionName = sNameList.getSelectedValue().toString();
			// The cast assumes the combo boxes hold Color items.
			Color colorA = (Color) sColorJComboBoxA.getSelectedItem();
			Color colorB = (Color) sColorJComboBoxB.getSelectedItem();
			RingPlotDataSet obj = null;
			// Matches by name rather than by index; because the add dialog refuses duplicate
			// names, this normally updates one sector.
			for (RingPlotDataSet ringDataSet : dataList) {
				System.out.println(ringDataSet);
				if (ringDataSet.getSectionName().equals(sectionName)) {
					ringDataSet.setColorA(colorA);
					ringDataSet.setColorB(colorB);
				}
			}
		}

	}

	/**
	 * 删除按钮点击事件
	 * 
	 * @param event
	 */
	public void mouseClickRemoveButton(ActionEvent event) {

		if (sNameList.getSelectedValue() != null) {
			String sectionName = sNameList.getSelectedValue().toString();
			// Vector.remove(Object) drops the first entry equal to the name.
			sNameVector.remove(sectionName);
			// Removes the sector with the same name from dataList, so both collections keep the
			// same order and size.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getSectionName().equals(sectionName)) {
					dataList.remove(i);
				}
			}
			// Moves the selection to the first remaining sector, whose colours the selection
			// listener then loads.
			sNameList.setSelectedIndex(0);
			// Needed because editing sNameVector directly does not notify the list.
			sNameList.updateUI();
		}
	}

	/**
	 * 点击增加按钮后弹出的窗口事件
	 * 
	 * 设置名称
	 * 
	 */
	class PopJDialog extends JDialog {

		private static final long serialVersionUID = 7938965134280051297L;
		private JButton popupwindowConfirm = new JButton("确认");
		private JButton popupwindowCancel = new JButton("取消");
		private JPanel popupwindow = new JPanel();
		private JPanel popupwindowTopPanel = new JPanel();
		private JPanel popupwindowButtomPanel = new JPanel();
		/**
		 * Holds the name typed for the new sector and is cleared after a successful add.
		 */
		private JTextField nameTextField = new JTextField(10);

		/**
		 * 构造方法
		 */
		public PopJDialog() {
			super();
			this.setResizable(false);
			this.setTitle("添加扇区");
			initPopJDialog();
			this.setSize(250, 150);
			this.setLocationRelativeTo(null);
			// Modality must be set before the dialog is shown; the default modality type blocks
			// mouseClickAddButton until the dialog closes.
			this.setModalityType(DEFAULT_MODALITY_TYPE);
		}

		private void initPopJDialog() {
			popupwindow.setLayout(new BorderLayout());
			// JLabel和TextField共享一个JPanel
			popupwindowTopPanel.setLayout(new FlowLayout());
			// The label is a DataPanel field, and a Swing component has only one parent, so each
			// new dialog takes the label over from any earlier one.
			popupwindowTopPanel.add(sPopupwindowLabel);
			popupwindowTopPanel.add(nameTextField);

			popupwindowButtomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			// 添加确认按钮事件
			popupwindowConfirm.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mouseClickConfirmButton(event);
				}
			});
			popupwindowButtomPanel.add(popupwindowConfirm);

			// 添加取消按钮事件
			popupwindowCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mouseClickCanelButton(event);
				}
			});
			popupwindowButtomPanel.add(popupwindowCancel);

			popupwindow.add(popupwindowTopPanel, BorderLayout.NORTH);
			popupwindow.add(popupwindowButtomPanel, BorderLayout.SOUTH);

			// 把Popupwindow设为JDialog的内容面板
			this.setContentPane(popupwindow);
		}

		// 点击确认按钮事件
		private void mouseClickConfirmButton(ActionEvent event) {

			// The check trims the text, so empty or space-only names are rejected, but the
			// untrimmed text is stored, so " A" and "A" count as different names.
			if (null != nameTextField && !nameTextField.getText().trim().equals("")) {
				String name = nameTextField.getText();
				// 不能与其他名称相同
				if (!sNameVector.contains(name)) {
					sNameVector.add(name);
					// 设置完成后，将输入框中的内容清空
					nameTextField.setText(null);
					// New sectors start with a white-to-black colour range.
					RingPlotDataSet initObj = new RingPlotDataSet();
					initObj.setSectionName(name);
					initObj.setColorA(Color.white);
					initObj.setColorB(Color.black);
					// The sector must be in dataList before its name is selected, because the
					// selection listener reads dataList at that index.
					dataList.add(initObj);
					// Selects the new entry and scrolls to it, which loads its white and black
					// colours into the combo boxes.
					sNameList.setSelectedValue(name, true);
					sNameList.updateUI();
					this.dispose();
				} else {
					// The dialog stays open so the user can change the name.
					JOptionPane.showMessageDialog(this.getParent(), "扇区名称已经存在，不能重复添加");
				}
			} else {
				JOptionPane.showMessageDialog(this.getParent(), "扇区名称不能为空或空格");
			}

		}

		// 点击取消按钮事件
		private void mouseClickCanelButton(ActionEvent event) {
			// Closes without changing sNameVector or dataList.
			this.dispose();
		}

	}

}
