/*
 * Modal dialog that links a connect point on a drawing to a database source and reports the user's
 * choices. The constructor builds the form in jbInit. That form holds an embedded nodeDBPanel for
 * table and field, an index-code panel, a device-versus-symbol choice, a fixed-versus-moving
 * choice, a ground checkbox and a transformer-voltage combo. Connect points already on the draw
 * panel drive the edit limits: the first of them fixes the mode, and its table is copied in. After
 * the modal show returns, the caller reads the four public strings and the isOK, isCanMovePoint,
 * isGroundPoint and getIndexCode results.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.UtilIcon;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.DrawPanel;

import support.DataClient;

/**
 * <p>
 * 设备连接点和数据库连接的对话框，返回<br>
 * bobName，<br>
 * dataBaseName，<br>
 * tableName，<br>
 * fieldName。
 * </p>
 */

public class nodeDBLDialog extends JDialog {
	/**
	 * Results of the dialog; OK fills them in device mode only, while cancel and window close
	 * reset them to null.
	 */
	public String bobName = null, dataBaseName = null, tableName = null,
			fieldName = null;
	private DrawPanel _drawPanel;
	nodeDBPanel dataPanel;
	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private ButtonGroup rbg = new ButtonGroup();
	private ButtonGroup rbg2 = new ButtonGroup();
	/**
	 * Set true by OK even in symbol mode, where the result strings stay null; reset to false on
	 * cancel or on a duplicate field name.
	 */
	private boolean isOK = false;

	private final String XFMR = "xfmr";
	// 电压等级
	private static Vector voltagesStr = new Vector();

	static {
		// Runs once when the class loads, so every dialog shares one voltage list; if the query
		// fails, the list stays empty.
		initVolageCombox();
	}

	/**
	 * May be null; when set, its own field name is not counted as a duplicate.
	 */
	private FigConnectPoint currentPoint = null;

	private ConnectPointIndexCodeEditPanel editPanel;
	private JPanel jPanel1 = new JPanel();
	private JRadioButton jRadioButton1 = new JRadioButton();
	private JRadioButton jRadioButton2 = new JRadioButton();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel northPanel = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JRadioButton jRadioButton3 = new JRadioButton();
	private JRadioButton jRadioButton4 = new JRadioButton();
	private GridLayout gridLayout2 = new GridLayout(0, 2);
	private GridLayout gridLayout3 = new GridLayout();
	private JPanel southPanel = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private Icon upIcon = UtilIcon.createIcon("up16.gif");
	private Icon downIcon = UtilIcon.createIcon("down16.gif");
	private BorderLayout borderLayout1 = new BorderLayout();
	private final String tooltip = "高级属性";
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout4 = new GridLayout();
	private JLabel jLabel2 = new JLabel();
	private JComboBox volComboBox = null;
	private Border border1;

	private JCheckBox groundCheckbox = new JCheckBox("接地");

	/**
	 * The owner is the nearest Frame that is an ancestor of drawPanel; if there is none, the
	 * dialog has no owner.
	 */
	public nodeDBLDialog(DrawPanel drawPanel, FigConnectPoint currentPoint) {
		super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, drawPanel));

		this.currentPoint = currentPoint;
		editPanel = new ConnectPointIndexCodeEditPanel(FCPTool
				.getAllExistPortFigs(drawPanel), currentPoint);
		_drawPanel = drawPanel;
		this.setTitle("节点数据库连接对话框");
		// 设置为模式对话框
		this.setModal(true);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Sizing here matters because centerShow reads getWidth and getHeight, which are zero
		// before pack.
		pack();
	}

	void jbInit() throws Exception {

		volComboBox = new JComboBox(voltagesStr);
		// Shows every voltage without a scrollbar.
		volComboBox.setMaximumRowCount(voltagesStr.size());
		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145, 140));
		this.setResizable(false);
		dataPanel = new nodeDBPanel();
		mainPanel.setLayout(new BorderLayout());

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		jRadioButton1.setText("设备连接点");
		jRadioButton2.setText("图符连接点");
		jPanel1.setLayout(gridLayout1);
		jPanel2.setLayout(gridLayout2);
		northPanel.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(0);

		jRadioButton3.setText("固定连接点");
		jRadioButton4.setText("移动连接点");

		jPanel3.setLayout(borderLayout1);
		jPanel4.setLayout(gridLayout4);

		jLabel2.setText("变压器电压等级");

		jPanel4.setBorder(border1);

		this.getContentPane().add(mainPanel);
		mainPanel.add(southPanel, BorderLayout.SOUTH);
		southPanel.setLayout(new BorderLayout());
		southPanel.add(buttonPanel, BorderLayout.CENTER);
		southPanel.add(jPanel3, BorderLayout.EAST);
		jPanel3.add(jLabel1, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);

		JPanel centerPanel = new JPanel(new BorderLayout());
		// This local shadows the southPanel field; it stacks the voltage row above the index-code
		// panel beneath the data panel.
		JPanel southPanel = new JPanel(new BorderLayout());
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(dataPanel, BorderLayout.CENTER);
		centerPanel.add(southPanel, BorderLayout.SOUTH);
		southPanel.add(editPanel, BorderLayout.SOUTH);
		southPanel.add(jPanel4, BorderLayout.NORTH);

		jPanel4.add(jLabel2, null);
		jPanel4.add(volComboBox, null);

		// Each table change rechecks whether the voltage combo applies, which is only when the
		// table is "xfmr".
		dataPanel.getTBComboBox().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				tableComboBoxAction();
			}
		});

		getContentPane().add(northPanel, BorderLayout.NORTH);
		northPanel.add(jPanel1);
		jPanel1.add(jRadioButton1, null);
		jPanel1.add(jRadioButton2, null);
		jPanel2.add(jRadioButton3, null);
		jPanel2.add(jRadioButton4, null);
		jPanel2.add(new JPanel(), null);
		jPanel2.add(groundCheckbox, null);

		// 选择连接点单选按钮
		rbg.add(jRadioButton1);
		rbg.add(jRadioButton2);

		rbg2.add(jRadioButton3);
		rbg2.add(jRadioButton4);

		jRadioButton1.setSelected(true);
		jRadioButton4.setSelected(true);

		// The item listener runs on both selection and deselection, so it also runs when this
		// button is deselected by the group.
		jRadioButton1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				dataPanel.setTableNameEditable(true);
				dataPanel.setFieldNameEditable(true);
				tableComboBoxAction();
			}
		});

		jRadioButton2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				dataPanel.setTableNameEditable(false);
				dataPanel.setFieldNameEditable(false);
				volComboBox.setEnabled(false);
			}
		});

		// For an existing point, preload its moving and grounded attributes over the defaults set
		// above.
		if (currentPoint != null) {

			if (currentPoint.getIsCanMoveOnPrim()) {
				jRadioButton3.setSelected(false);
				jRadioButton4.setSelected(true);
			} else {
				jRadioButton3.setSelected(true);
				jRadioButton4.setSelected(false);
			}

			if (currentPoint.getIsGround()) {
				groundCheckbox.setSelected(true);
			}
		}

		jLabel1.setIcon(upIcon);
		jLabel1.setToolTipText(tooltip);
		// The advanced row starts hidden and outside northPanel; clicking jLabel1 adds or removes
		// it.
		jPanel2.setVisible(false);
		jLabel1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jLabel1_mouseClickedAction();
			}
		});

		// 不可编辑数据库连接
		setEditableLimited();

		setXfmrVoltageComboBox();

		jPanel4.setVisible(false);
	}

	//重载处理窗口事件功能
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window acts like cancel: the results are cleared and the dialog is disposed.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			bobName = null;
			dataBaseName = null;
			tableName = null;
			fieldName = null;
			dispose();
		}
	}

	/**
	 * 
	 * 功能：
	 * 判断连接点域名是否重复。
	 * 参数：
	 * field为连接点域名。
	 * 返回值：
	 * 与其他连接点域名重复时返回true。
	 */
	public boolean isEqualsConnectPointFieldname(String field) {
		// Scans every existing connect point by field name and skips currentPoint by identity;
		// "zxd" never counts as a duplicate. Example: an existing point with "nd" and a new point
		// choosing "nd" returns true.
		ArrayList ConnectPointFigs = FCPTool.getAllExistPortFigs(_drawPanel);
		if (!ConnectPointFigs.isEmpty()) {
			FigConnectPoint newPoint;
			for (int i = 0; i < ConnectPointFigs.size(); i++) {
				newPoint = (FigConnectPoint) ConnectPointFigs.get(i);
				if (newPoint.getfieldName().equals(field)
						&& newPoint != currentPoint && !field.equals("zxd")) {
					return true;
				}
			}
		}
		return false;
	}

	void okButton_actionPerformed(ActionEvent e) {
		isOK = true;
		if (!jRadioButton2.isSelected()) // 非选择图符连接点才处理数据连接对话框
		{
			// A null here means no connect point exists yet, so the first point skips the
			// duplicate check.
			if (this.getConnectPointFieldName() == null) // 没有编辑过该对象的连接点
			{
				bobName = nodeDBPanel.BOBNAME;
				dataBaseName = nodeDBPanel.DBNAME;
				tableName = dataPanel.get_tableName();
				fieldName = dataPanel.get_field();
			} else {
				// 判断连接点域名有没有重复。
				if (isEqualsConnectPointFieldname(dataPanel.get_field())) {

					JOptionPane optionPane = new JOptionPane("连接点域定义重复。请重新定义！");
					Toolkit.getDefaultToolkit().beep();
					JDialog dialog = optionPane.createDialog(this, "错误");

					//设置居正中
					int screenWidth = StartApplication.getCurrentScreenSize().width;
					int screenHeight = StartApplication
							.getCurrentScreenSize().height;
					int dialogWidth = dialog.getWidth();
					int dialogHeight = dialog.getHeight();
					// Centers the error box on the screen; for a 1920x1080 screen and a 300x120
					// box, it goes to (810, 480).
					dialog.setLocation((screenWidth - dialogWidth) / 2,
							(screenHeight - dialogHeight) / 2);
					dialog.show();

					// The dialog stays open so the user can pick another field.
					isOK = false;
					return;
				}
				bobName = nodeDBPanel.BOBNAME;
				dataBaseName = nodeDBPanel.DBNAME;
				tableName = dataPanel.get_tableName();
				fieldName = dataPanel.get_field();
			}
		}
		dispose();

	}

	void cancelButton_actionPerformed(ActionEvent e) {
		isOK = false;
		bobName = null;
		dataBaseName = null;
		tableName = null;
		fieldName = null;
		dispose();
	}

	public void show() {
		// Both show overloads center before showing, because the modal show blocks until the
		// dialog is closed.
		centerShow();
		super.show();
	}

	public void show(boolean block) {
		centerShow();
		super.show(block);
	}

	public void centerShow() {
		int screenWidth = StartApplication.getCurrentScreenSize().width;
		int screenHeight = StartApplication.getCurrentScreenSize().height;
		int dialogWidth = this.getWidth();
		int dialogHeight = this.getHeight();

		// Halves each size separately; for a 1280x1024 screen and a 400x300 dialog, the dialog
		// goes to (440, 362).
		setLocation(screenWidth / 2 - dialogWidth / 2, screenHeight / 2
				- dialogHeight / 2);
	}

	/**
	 * 
	 * 功能：
	 * 设置数据库连接编辑限制。首先查看图符是否有连接点域信息。有信息不可
	 * 编辑连接点，无信息可编辑连接点。
	 * 参数：
	 * 无。
	 * 无返回值。
	 */
	public void setEditableLimited() {
		FigConnectPoint tempPoint;
		// Only the first existing point is read, and its symbol flag sets the mode for the whole
		// figure. Both radio buttons are then disabled, so the mode cannot change.
		if (FCPTool.getAllExistPortFigs(_drawPanel).size() > 0) {
			tempPoint = (FigConnectPoint) FCPTool.getAllExistPortFigs(
					_drawPanel).get(0);
			if (tempPoint.isSymbolConnectPoint()) {
				jRadioButton2.setSelected(true);
				jRadioButton1.setEnabled(false);
				jRadioButton2.setEnabled(false);
				dataPanel.setTableNameEditable(false);
				dataPanel.setFieldNameEditable(false);
			} else {
				jRadioButton1.setSelected(true);
				jRadioButton1.setEnabled(false);
				jRadioButton2.setEnabled(false);
				// Selecting the table fires the table listeners, which refill the field list and
				// update the voltage combo; the field stays editable.
				dataPanel.set_tableName(tempPoint.gettableName()); //设置成编辑过该图符的连接点中的第一个连接点的数据库连接字段表名
				dataPanel.setTableNameEditable(false);
			}
		}
	}

	/**
	 * 
	 * 功能：
	 * 获取非图符连接点的数据库连接字段域名称。
	 * 参数：
	 * 无。
	 * 返回值：
	 * 当有编辑过的连接点，则返回数据库连接字段域名称，否则返回空值。
	 */
	public String getConnectPointFieldName() {
		// Returns the first existing point's field name; okButton_actionPerformed uses it as a
		// test for whether any point exists.
		if (FCPTool.getAllExistPortFigs(_drawPanel).size() > 0) {
			return ((FigConnectPoint) FCPTool.getAllExistPortFigs(_drawPanel)
					.get(0)).getfieldName();
		}
		return null;
	}

	/**
	 * 功能：
	 * 获取连接点的图形边上的索引代号。
	 * 参数：
	 * 无。
	 * 返回值：
	 * 返回连接点的图形边上的索引代号。
	 */
	public int getIndexCode() {
		return editPanel.getSelectCodeIndex();
	}

	public boolean isOK() {
		return isOK;
	}

	/**	
	 * @return  true:移动连接点，false:固定连接点
	 */
	public boolean isCanMovePoint() {
		return jRadioButton4.isSelected();
	}

	private void jLabel1_mouseClickedAction() {
		if (jPanel2.isVisible()) {
			jPanel2.setVisible(false);
			// The row is removed as well as hidden, so the one-column grid does not keep an empty
			// row; pack then resizes the non-resizable dialog.
			northPanel.remove(jPanel2);
			jLabel1.setIcon(upIcon);
		} else {
			jPanel2.setVisible(true);
			northPanel.add(jPanel2);
			jLabel1.setIcon(downIcon);
		}
		pack();
	}

	private void tableComboBoxAction() {
		try {
			// Any exception from reading the table, such as when the table combo has no selection,
			// leaves the combo's enabled state unchanged.
			volComboBox.setEnabled(dataPanel.get_tableName().equals(XFMR));
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化电压等级数据
	 *
	 */
	private static void initVolageCombox() {

		Object result = null;
		String cmd = "select voltage from sysconfig.voltagecfg";
		try {
			// This is called before the query is sent through DataClient.
			PicGlobals.getLinuxSocket();
			result = DataClient.RDBCommand(cmd);
			// The result is read as rows, and the first column of each row holds a voltage.
			Vector temp = (Vector) result;
			Vector vec = new Vector();
			for (int i = 0; i < temp.size(); i++) {
				Vector v = (Vector) temp.get(i);
				vec.add(new Integer(v.get(0).toString()));
			}
			// Sorting is numeric, then the loop appends from largest down; rows 10, 220 and 35
			// become "220", "35", "10". A parse failure stops the method before anything is
			// appended.
			Collections.sort(vec);
			for (int i = vec.size() - 1; i > -1; i--) {
				voltagesStr.add(vec.get(i).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置变压器电压等级数据的显示
	 *
	 */
	public void setXfmrVoltageComboBox() {

		// Disabled by default and enabled only in device mode with table "xfmr".
		volComboBox.setEnabled(false);
		if (!jRadioButton2.isSelected()) {
			try {
				volComboBox.setEnabled(dataPanel.get_tableName().equals(XFMR));
			} catch (Exception e) {

			}
		}

		if (currentPoint != null) {
			if (!currentPoint.isSymbolConnectPoint() && currentPoint != null
					&& currentPoint.gettableName().equals(XFMR)) {
				// The voltage is converted to a string to match the string entries in voltagesStr.
				volComboBox.setSelectedItem(String.valueOf(currentPoint
						.getXfmrVoltage()));
			}
		}
	}

	/**
	 * 获取变压器的电压等级
	 *
	 */
	public int getXfmrVoltage() {
		return 0;
	}

	/**
	 * 
	 * 获取接地连接点属性
	 * @return boolean 接地连接点
	 */
	public boolean isGroundPoint() {
		return groundCheckbox.isSelected();
	}

}
