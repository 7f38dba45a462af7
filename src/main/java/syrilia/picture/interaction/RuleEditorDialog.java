/*
 * Provides a modal Swing dialog for editing the ordered list of naming rules attached to one
 * equipment figure, and for setting that figure's model identifier, relay identifier and switch
 * subtype. The constructor copies the rule's entries into a working list, and jbInit shows each
 * entry's result string in a JList whose indexes must match that working list one to one. Each of
 * the four tabs inserts, modifies or deletes one kind of rule in both the list and the JList model
 * together. Pressing a list entry loads that rule back into its tab. Only the OK handler writes
 * the working list, identifiers and switch settings back to the Rule and equipment, and it appends
 * a new Rule to the shared rule list.
 */
package syrilia.picture.interaction;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import syrilia.SyriLia;
import syrilia.dynamic.ChangeKey;
import syrilia.dynamic.EndAddStringRule;
import syrilia.dynamic.NumberRule;
import syrilia.dynamic.ReplaceRule;
import syrilia.dynamic.Rule;
import syrilia.dynamic.SameIdRule;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;
import syrilia.picture.FCPTool;
import syrilia.primitive.SavedFile;
import syrilia.util.ScreenTool;

/**
 * Dialog state lives entirely in Swing components plus the working rule list; nothing is written
 * to the model objects until the OK button runs.
 */
public class RuleEditorDialog extends JDialog {
	/**
	 * Parent frame cast from the constructor's Frame argument; the lookup helpers reach the figure
	 * manager through it, so the dialog needs a BaseFrame parent for those calls.
	 */
	private BaseFrame  baseFrame;
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JButton jButton1 = new JButton();
	private JButton jButton2 = new JButton();
	private JRadioButton jRadioButton1 = new JRadioButton();
	private JRadioButton jRadioButton2 = new JRadioButton();
	private JLabel jLabel1 = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JTextField jTextField3 = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField jTextField4 = new JTextField();
	private JRadioButton jRadioButton3 = new JRadioButton();
	private JRadioButton jRadioButton4 = new JRadioButton();
	private JLabel jLabel5 = new JLabel();
	private JTextField jTextField5 = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JTextField jTextField6 = new JTextField();
	private JButton jButton3 = new JButton();
	private JButton jButton4 = new JButton();
	private JButton jButton5 = new JButton();
	private JButton jButton6 = new JButton();
	private JButton jButton7 = new JButton();
	private JButton jButton8 = new JButton();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel7 = new JLabel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JLabel jLabel8 = new JLabel();
	private JTextField jTextField8 = new JTextField();
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Entry i shows getResultStr of displayRuleList entry i; every insert, modify and delete
	 * handler updates both at the same index so a list press can map back to the rule object.
	 */
	private JList ruleJList = new JList();
	private Fig figure = null;
	private Equipment equipment;
	private Rule rule = null;
	/**
	 * Working copy of the rule entries; it is a new list holding the same rule objects, so inserts
	 * and deletes here do not touch the Rule's own list until OK hands this list to setRuleList.
	 */
	private ArrayList displayRuleList = new ArrayList();
	/**
	 * Shared list of all rules supplied by the caller; OK appends a new rule to it, and
	 * getAllIdInModel and getCenterEquipmentFlag read every entry.
	 */
	private ArrayList ruleList = null;
	private ArrayList ruleListTemp = null;
	private long primitiveid = -1;
	private ArrayList getlist = new ArrayList();
	private int operationType = 0;
	private JButton jButton9 = new JButton();
	private JButton jButton11 = new JButton();
	private JPanel jPanel6 = new JPanel();
	private JRadioButton jRadioButton5 = new JRadioButton();
	private JRadioButton jRadioButton6 = new JRadioButton();
	private JLabel jLabel9 = new JLabel();
	private JRadioButton jRadioButton7 = new JRadioButton();
	private JCheckBox jCheckBox2 = new JCheckBox();
	/**
	 * Position value stored in an EndAddStringRule when the position field holds 末;
	 * list_mousePressed turns a position of -1 back into that text.
	 */
	private byte lastBitNum = -1;
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * Text placed in the identifier field when the equipment is a FigCircuitry.
	 */
	public static final String Line = "Line"; 
	private JCheckBox jCheckBox3 = new JCheckBox();
	private JPanel jPanel7 = new JPanel();
	private JRadioButton jRadioButton8 = new JRadioButton();
	private JRadioButton jRadioButton9 = new JRadioButton();
	private JLabel jLabel10 = new JLabel();
	private JTextField jTextField7 = new JTextField();
	private JButton jButton10 = new JButton();
	private JButton jButton12 = new JButton();
	private JButton jButton13 = new JButton();

	/**
	 * Delegates with no parent, equipment, rule or list.
	 */
	public RuleEditorDialog() {
		this(null, "", false,  null, null, null);
	}

	/**
	 * Keeps references to the equipment, rule and shared list, copies the rule's entries, then
	 * builds and packs the UI; any exception in these steps is printed and the dialog is left as
	 * far as it got.
	 */
	public RuleEditorDialog(Frame parent, String title,
			boolean modal, Equipment equipment, Rule rule, ArrayList ruleList) {
		super(parent, title, modal);
		try {
			this.baseFrame=(BaseFrame) parent;
			this.equipment = equipment;
			this.rule = rule;
			this.ruleList = ruleList;
			// Entries are copied one by one into the fresh working list, so membership changes
			// made in the dialog stay local until OK.
			for (int i = 0; i < rule.getRuleList().size(); i++) {
				displayRuleList.add(rule.getRuleList().get(i));
			}

			jbInit();
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the layout, wires every handler and loads the equipment's current settings. Tabs are
	 * added in the order add-string (0), replace (1), same-id (2), number (3); list_mousePressed
	 * selects tabs by these indexes, so changing the add order breaks that mapping.
	 */
	private void jbInit() throws Exception {
		panel1.setPreferredSize(new Dimension(500, 400));
		this.setSize(new Dimension(500, 325));
		this.setResizable(false);
		panel1.setLayout(borderLayout1);
		jButton1.setText("确定");
		jButton1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton1_actionPerformed(e);
					}
				});
		jButton2.setToolTipText("");
		jButton2.setText("取消");
		jButton2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton2_actionPerformed(e);
					}
				});
		jPanel1.setToolTipText("");
		// A null layout means every child is placed only by its setBounds rectangle.
		jPanel1.setLayout(null);
		jRadioButton1.setText("正数");
		jRadioButton1.setBounds(new Rectangle(19, 1, 55, 26));
		jRadioButton1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButton1_actionPerformed(e);
					}
				});
		jRadioButton2.setText("倒数");
		jRadioButton2.setBounds(new Rectangle(82, 1, 53, 26));
		jRadioButton2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButton2_actionPerformed(e);
					}
				});
		jLabel1.setText("从第");
		jLabel1.setBounds(new Rectangle(10, 37, 38, 18));
		jTextField1.setBounds(new Rectangle(47, 34, 35, 20));
		jTextField1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jTextField1_actionPerformed(e);
					}
				});
		jLabel2.setText("位到第");
		jLabel2.setBounds(new Rectangle(90, 37, 43, 18));
		jTextField2.setBounds(new Rectangle(132, 34, 35, 20));
		jLabel3.setText("位");
		jLabel3.setBounds(new Rectangle(175, 37, 25, 18));
		jTextField3.setBounds(new Rectangle(195, 34, 35, 20));
		jLabel4.setText("替换为");
		jLabel4.setBounds(new Rectangle(241, 37, 48, 18));
		jTextField4.setBounds(new Rectangle(284, 34, 35, 20));
		jRadioButton3.setText("正数");
		jRadioButton3.setBounds(new Rectangle(20, 1, 61, 26));
		jRadioButton3
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButton3_actionPerformed(e);
					}
				});
		jRadioButton4.setText("倒数");
		jRadioButton4.setBounds(new Rectangle(81, 1, 88, 26));
		jRadioButton4
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jRadioButton4_actionPerformed(e);
					}
				});
		jPanel2.setLayout(null);
		jLabel5.setText("第");
		jLabel5.setBounds(new Rectangle(35, 34, 34, 18));
		jTextField5.setText("末");
		jTextField5.setBounds(new Rectangle(59, 30, 33, 20));
		jLabel6.setText("位后加");
		jLabel6.setBounds(new Rectangle(106, 34, 76, 20));
		jTextField6.setBounds(new Rectangle(155, 30, 98, 20));
		jButton3.setBounds(new Rectangle(50, 76, 79, 20));
		jButton3.setText("插入");
		jButton3
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton3_actionPerformed(e);
					}
				});
		jButton4.setText("修改");
		jButton4
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton4_actionPerformed(e);
					}
				});
		jButton4.setBounds(new Rectangle(145, 76, 79, 20));
		jButton5.setText("删除");
		jButton5
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton5_actionPerformed(e);
					}
				});
		jButton5.setBounds(new Rectangle(243, 76, 79, 20));
		jButton6.setBounds(new Rectangle(48, 76, 79, 25));
		jButton6.setText("插入");
		jButton6
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton6_actionPerformed(e);
					}
				});
		jButton7.setText("修改");
		jButton7
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton7_actionPerformed(e);
					}
				});
		jButton7.setBounds(new Rectangle(152, 77, 79, 25));
		jButton8.setText("删除");
		jButton8
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton8_actionPerformed(e);
					}
				});
		jButton8.setBounds(new Rectangle(252, 77, 79, 25));
		this.setTitle("规则编辑");
		jPanel4.setLayout(borderLayout2);
		jLabel7.setMinimumSize(new Dimension(60, 18));
		jLabel7.setText("母元件标识");
		jLabel7.setBounds(new Rectangle(195, 5, 74, 18));
		jPanel5.setLayout(null);
		jPanel5.setMinimumSize(new Dimension(200, 50));
		jPanel5.setPreferredSize(new Dimension(200, 30));
		jLabel8.setText("元件标识");
		jLabel8.setBounds(new Rectangle(8, 5, 74, 18));
		jTextField8.setBounds(new Rectangle(66, 5, 121, 21));
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setPreferredSize(new Dimension(260, 100));
		jButton9.setBounds(new Rectangle(243, 76, 79, 20));
		jButton9.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton9_actionPerformed(e);
			}
		});
		jButton9.setText("删除");
		jButton11.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton11_actionPerformed(e);
			}
		});
		jButton11.setText("插入");
		jButton11.setBounds(new Rectangle(50, 76, 79, 20));
		jPanel6.setLayout(null);
		jRadioButton5.setText("母联");
		jRadioButton5.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jRadioButton5_actionPerformed(e);
			}
		});
		jRadioButton6.setText("旁母");
		jRadioButton6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jRadioButton6_actionPerformed(e);
				
			}
		});
		jLabel9.setText("开关刀闸类型：");
		jRadioButton7.setText("普通");
		jRadioButton7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jRadioButton7_actionPerformed(e);
				
			}
		});
		jCheckBox2.setText("中心元件");
		jCheckBox2.setBounds(new Rectangle(406, 5, 91, 18));
		jCheckBox2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jCheckBox2_actionPerformed(e);
			}
		});
		jComboBox1.setBounds(new Rectangle(268, 5, 130, 21));
		jCheckBox3.setText("遥测信息");
		jCheckBox3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jCheckBox3_actionPerformed(e);
			}
		});
		jRadioButton8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButton8_actionPerformed(e);
			}
		});
		jRadioButton8.setActionCommand("加法");
		jRadioButton8.setText("加法");
		jRadioButton8.setBounds(new Rectangle(16, 3, 60, 26));
		jRadioButton9.setActionCommand("减法");
		jRadioButton9.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButton9_actionPerformed(e);
			}
		});
		jRadioButton9.setText("减法");
		jRadioButton9.setBounds(new Rectangle(79, 3, 70, 26));
		jPanel7.setLayout(null);
		jLabel10.setToolTipText("");
		jLabel10.setText("差值：");
		jLabel10.setBounds(new Rectangle(8, 45, 55, 23));
		jTextField7.setText("1");
		jTextField7.setBounds(new Rectangle(60, 45, 65, 21));
		jButton10.setBounds(new Rectangle(67, 88, 61, 24));
		jButton10.setText("插入");
		jButton10.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton10_actionPerformed(e);
			}
		});
		jButton12.setBounds(new Rectangle(172, 86, 64, 26));
		jButton12.setText("修改");
		jButton12.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton12_actionPerformed(e);
			}
		});
		jButton13.setBounds(new Rectangle(272, 89, 80, 25));
		jButton13.setText("删除");
		jButton13.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton13_actionPerformed(e);
			}
		});
		// The content pane holds panel1: identifier row and rule list at the top, tabs in the
		// center, and the subtype row with OK and Cancel at the bottom.
		this.getContentPane().add(panel1);
		jTabbedPane1.add(jPanel2, "加字符规则");
		jTabbedPane1.add(jPanel1, "替换规则");
		jPanel2.add(jButton3, null);
		jPanel2.add(jButton5, null);
		jPanel2.add(jButton4, null);
		jPanel2.add(jLabel5, null);
		jPanel2.add(jTextField5, null);
		jPanel2.add(jLabel6, null);
		jPanel2.add(jTextField6, null);
		jPanel2.add(jRadioButton3, null);
		jPanel2.add(jRadioButton4, null);
		jTabbedPane1.add(jPanel6, "相同规则");
		jPanel6.add(jButton11, null);
		jPanel6.add(jButton9, null);
		jTabbedPane1.add(jPanel7, "数字规则");
		jPanel7.add(jRadioButton8, null);
		jPanel7.add(jLabel10, null);
		jPanel7.add(jButton10, null);
		jPanel7.add(jButton12, null);
		jPanel7.add(jButton13, null);
		jPanel7.add(jRadioButton9, null);
		jPanel7.add(jTextField7, null);
		panel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jLabel9, null);
		jPanel3.add(jRadioButton7, null);
		jPanel3.add(jRadioButton6, null);
		jPanel3.add(jRadioButton5, null);
		jPanel3.add(jCheckBox3, null);
		jPanel3.add(jButton1, null);
		jPanel3.add(jButton2, null);
		panel1.add(jPanel4, BorderLayout.NORTH);
		// ruleJList is first placed in the center, but adding it to the scroll pane viewport below
		// moves it there, because a Swing component has one parent; the tabbed pane then takes the
		// center slot.
		panel1.add(ruleJList, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jLabel8, null);
		jPanel5.add(jTextField8, null);
		jPanel5.add(jCheckBox2, null);
		jPanel5.add(jLabel7, null);
		jPanel5.add(jComboBox1, null);
		jPanel4.add(jScrollPane1, BorderLayout.SOUTH);
		jScrollPane1.getViewport().add(ruleJList, null);
		panel1.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jButton6, null);
		jPanel1.add(jButton7, null);
		jPanel1.add(jButton8, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(jTextField2, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jTextField1, null);
		jPanel1.add(jRadioButton1, null);
		jPanel1.add(jRadioButton2, null);
		jPanel1.add(jTextField3, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(jTextField4, null);
		// The forward-counting buttons start selected, so a rule built without touching the
		// direction buttons counts forward.
		jRadioButton1.setSelected(true);
		jRadioButton3.setSelected(true);
		
		// Installs the mouse handler that loads a pressed rule into its tab.
		listDoubleClicked();
		// Modify and delete stay disabled until a list press loads a rule of the matching type.
		jButton7.setEnabled(false);
		jButton8.setEnabled(false);
		jButton9.setEnabled(false);
		
		jButton4.setEnabled(false);
		jButton5.setEnabled(false);
		DefaultListModel listModel = new DefaultListModel();
		System.err.println("displayRuleList.size() === " + displayRuleList.size());
		// Each working entry is cast to ChangeKey for its display text; an entry of another type
		// would throw here and stop the rest of the setup.
		for (int i = 0; i < displayRuleList.size(); i++) {
			listModel.addElement(((ChangeKey) displayRuleList.get(i))
					.getResultStr());
		}
		ruleJList.setModel(listModel);
		jTextField8.setText(equipment.getIdInModel());
		// A centre equipment (flag 1) with an identifier gets its identifier and relay fields
		// locked, and the centre checkbox shows checked.
		if(equipment.getIdInModel()!=null && equipment.getCenterEquipmentFlag()==1)
		{
			this.jComboBox1.setEditable(false);
			this.jTextField8.setEditable(false);
			this.jCheckBox2.setSelected(true);
		}
		// Subtype buttons apply only to primitives whose first connect point belongs to table
		// "cb"; every other case disables the buttons and their label.
		if (equipment instanceof FigPrimitive) {
			FigPrimitive fig = (FigPrimitive) equipment;
			Vector vec = fig.getFigAllExistConnectPoints();
			if (vec.size() == 0) {
				this.jRadioButton5.setEnabled(false);
				this.jRadioButton6.setEnabled(false);
				this.jRadioButton7.setEnabled(false);
				this.jLabel9.setEnabled(false);
			} else {
				FigConnectPoint fcp = (FigConnectPoint) vec.get(0);
				fcp.gettableName();
				if(fcp.gettableName()!=null && fcp.gettableName().equals("cb"))
				{
					// Subtype text maps to the buttons: null or the text "null" selects
					// jRadioButton7, "disbb" selects jRadioButton5, "dispb" selects jRadioButton6.
					// Any other value leaves all three cleared, and OK then warns and refuses to
					// close until one is chosen.
					if(fig.getSubType()==null || fig.getSubType().equals("null"))
					{
						
						this.jRadioButton5.setSelected(false);
						this.jRadioButton6.setSelected(false);
						this.jRadioButton7.setSelected(true);
					}
					else 
					{
						if(fig.getSubType().equals("disbb"))
						{
							
							this.jRadioButton5.setSelected(true);
							this.jRadioButton6.setSelected(false);
							this.jRadioButton7.setSelected(false);
						}else if(fig.getSubType().equals("dispb"))
						{
							this.jRadioButton5.setSelected(false);
							this.jRadioButton6.setSelected(true);
							this.jRadioButton7.setSelected(false);
						}else
						{
							this.jRadioButton5.setSelected(false);
							this.jRadioButton6.setSelected(false);
							this.jRadioButton7.setSelected(false);
						}
					}
					// The analog checkbox mirrors the primitive's current CB analog flag.
					if (fig.getCbAnalogFlag())
						this.jCheckBox3.setSelected(true);
					else
						this.jCheckBox3.setSelected(false);

				} else {
					this.jRadioButton5.setEnabled(false);
					this.jRadioButton6.setEnabled(false);
					this.jRadioButton7.setEnabled(false);
					this.jLabel9.setEnabled(false);
				}
			}
		} else {
			// A circuitry figure gets the fixed Line identifier, and both identifier inputs are
			// locked.
			if(equipment instanceof FigCircuitry)
			{
				this.jTextField8.setText(Line);
				jComboBox1.setEditable(false);
				jTextField8.setEditable(false);
			}
			this.jRadioButton5.setEnabled(false);
			this.jRadioButton6.setEnabled(false);
			this.jRadioButton7.setEnabled(false);
			this.jLabel9.setEnabled(false);
			jComboBox1.setEditable(false);
		}
		// Fills the relay combo with "bay" followed by the identifier of every equipment in the
		// shared rule list; for example, rules for figures holding "A1" and "B2" give bay, A1, B2.
		Vector vec = this.getAllIdInModel();
		for(int i=0;i<vec.size();i++)
		{
			jComboBox1.addItem(vec.get(i));
		}
		// Preselects the rule's stored relay identifier; setSelectedItem changes nothing when that
		// value is not among the items.
		if (rule.getrelayIdInModel() != null)
			jComboBox1.setSelectedItem(rule.getrelayIdInModel());
	}

	/**
	 * These buttons have no ButtonGroup, so each handler clears its partner by hand. Clicking an
	 * already selected one clears it and can leave both off, which the rule builders then read as
	 * the reverse direction.
	 */
	void jRadioButton1_actionPerformed(ActionEvent e) {
		jRadioButton2.setSelected(false);
	}

	void jRadioButton2_actionPerformed(ActionEvent e) {
		jRadioButton1.setSelected(false);
	}

	void jRadioButton4_actionPerformed(ActionEvent e) {
		jRadioButton3.setSelected(false);
	}

	void jRadioButton3_actionPerformed(ActionEvent e) {
		jRadioButton4.setSelected(false);
	}

	/**
	 * Inserts a ReplaceRule built from the replace tab. The start, end, original and replacement
	 * fields plus the identifier field must be non-empty.
	 */
	void jButton6_actionPerformed(ActionEvent e) {
		System.out.println("插入加字符规则");
		//判断输入是否完整
		if (jTextField1.getText().equals("") || jTextField2.getText().equals("")
				|| jTextField3.getText().equals("") || jTextField4.getText().equals("")
				||jTextField8.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
				
		ReplaceRule replaceRule = new ReplaceRule();
		replaceRule.setbeforOrAfter(jRadioButton1.isSelected()); 
		
		// Byte.parseByte throws NumberFormatException for text that is not a number or lies
		// outside -128..127, such as "200". This happens before anything is added, so the list and
		// model stay in step.
		replaceRule.setbeginnum(Byte.parseByte(jTextField1.getText()));
		replaceRule.setendnum(Byte.parseByte(jTextField2.getText()));
		replaceRule.setorginString(jTextField3.getText());
		replaceRule.setreplaceString(jTextField4.getText());
		displayRuleList.add(replaceRule);
		((DefaultListModel) ruleJList.getModel()).addElement(replaceRule
				.getResultStr());
		
	}

	/**
	 * Replaces the selected entry with a freshly built ReplaceRule, doing nothing when no entry is
	 * selected. Because a new object is stored, the original rule object is not changed.
	 */
	void jButton7_actionPerformed(ActionEvent e) {
		if (ruleJList.getSelectedIndex() == -1)
			return;		
		
		ReplaceRule replaceRule = new ReplaceRule();		
		replaceRule.setbeforOrAfter(jRadioButton1.isSelected());
		replaceRule.setbeginnum(Byte.parseByte(jTextField1.getText()));
		replaceRule.setendnum(Byte.parseByte(jTextField2.getText()));
		replaceRule.setorginString(jTextField3.getText());
		replaceRule.setreplaceString(jTextField4.getText());

		((DefaultListModel) ruleJList.getModel()).set(ruleJList
				.getSelectedIndex(), replaceRule.getResultStr());
		// The selection index is read again after the model update; setting a model element keeps
		// the selection, so both writes hit the same slot.
		displayRuleList.set(ruleJList.getSelectedIndex(), replaceRule);
	}

	/**
	 * Enabled only after pressing a ReplaceRule entry. The working list is trimmed first, while
	 * the selected index still names the entry, and then the model entry at that index is removed.
	 */
	void jButton8_actionPerformed(ActionEvent e) {
		displayRuleList.remove(ruleJList.getSelectedIndex());
		((DefaultListModel) ruleJList.getModel()).remove(ruleJList
				.getSelectedIndex());
		jButton8.setEnabled(false);
	}

	/**
	 * Builds a modal dialog with a null title, centres it on the parent's screen and shows it;
	 * show() blocks until OK or Cancel disposes the dialog.
	 */
	public static void ShowDialog(BaseFrame parentFrame ,Equipment equipment, Rule rule,
			ArrayList ruleList) {
		RuleEditorDialog dIrule = new RuleEditorDialog(parentFrame, null, true,
				equipment, rule, ruleList);
		ScreenTool.AutoShowAtCurrentScreenCenter(dIrule, parentFrame);
		dIrule.show();
	}

	/**
	 * Cancel disposes the dialog without writing back, so the Rule, equipment and shared list keep
	 * their state.
	 */
	void jButton2_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * The identifier field for the replace start position has an action listener, but pressing
	 * Enter there does nothing.
	 */
	void jTextField1_actionPerformed(ActionEvent e) {

	}

	/**
	 * A rule id of 0 marks a new rule. It takes the figure's id and is appended to the shared
	 * list; an existing rule is only updated. In both cases the Rule receives displayRuleList
	 * itself, not a copy. The equipment must be a Fig for the cast.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		Fig fig = (Fig) equipment;
		if (rule.getid() == 0) {
			rule.setid(fig.getId());
			equipment.setIdInModel(jTextField8.getText());
			rule.setrelayIdInModel((String) jComboBox1.getSelectedItem());
			rule.setRuleList(displayRuleList);
			ruleList.add(rule);

		} else {
			equipment.setIdInModel(jTextField8.getText());
			rule.setrelayIdInModel((String) jComboBox1.getSelectedItem());
			
			rule.setRuleList(displayRuleList);			
		}
		System.err.println("fig==" + fig + "   " + equipment.getIdInModel());
		// 没有连接点的图元不设置CB类型
		if(equipment instanceof FigPrimitive
				&& ((FigPrimitive) equipment).getFigAllExistConnectPoints().size() > 0)
		{
			FigPrimitive figPrimitive = (FigPrimitive) equipment;
			FigConnectPoint fcp = (FigConnectPoint) figPrimitive.getFigAllExistConnectPoints().get(0);
			fcp.gettableName();
			System.out.println("连接点 ＝ "+fcp.gettableName());
			if("cb".equals(fcp.gettableName()))
			{
				if(jRadioButton5.isSelected()) 
				{
					figPrimitive.setSubType("disbb");				
				}
				else if(jRadioButton6.isSelected()) 
				{
					figPrimitive.setSubType("dispb");				
				}
				else if(jRadioButton7.isSelected()) 
				{
					figPrimitive.setSubType("null");
				}
				else 
				{
					JOptionPane.showMessageDialog(this, "请您选择CB类型", "警告",
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}			
				if (jCheckBox3.isSelected()) 
					figPrimitive.setCbAnalogFlag(true);
				else 
					figPrimitive.setCbAnalogFlag(false);
			}
		}
		
		dispose();
	}

	/**
	 * Inserts an EndAddStringRule from the add-string tab. Position, added text and identifier
	 * must be filled, and the added text must pass isEnglish.
	 */
	void jButton3_actionPerformed(ActionEvent e) {
		//加字符时不能为汉字
		if(!isEnglish(jTextField6.getText()))
			JOptionPane.showMessageDialog(this, "加入字符中不能含有汉字！", "警告",
					JOptionPane.INFORMATION_MESSAGE);
		System.out.println("插入加字符规则");
		if (jTextField5.getText().equals("") || jTextField6.getText().equals("")
				 || jTextField8.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		else if(!isEnglish(jTextField6.getText()))
		{
			JOptionPane.showMessageDialog(this, "加入字符中不能含有汉字！", "警告",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		EndAddStringRule endAddStringRule = new EndAddStringRule();
		// jRadioButton3 selected means counting from the front, and it is stored as true.
		endAddStringRule.setBeforeOrAfter(jRadioButton3.isSelected());		
		// The text 末 is stored as lastBitNum (-1); any other text must parse as a byte or the
		// handler throws before adding.
		if (jTextField5.getText().equals("末")) 
			endAddStringRule.setBitNum(lastBitNum);
		else 
			endAddStringRule.setBitNum(Byte.parseByte(jTextField5.getText()));
		endAddStringRule.setendAddString(jTextField6.getText());
		displayRuleList.add(endAddStringRule);
		((DefaultListModel) ruleJList.getModel()).addElement(endAddStringRule
				.getResultStr());
	}

	/**
	 * Replaces the selected add-string entry with a new rule built from the tab fields; it returns
	 * when nothing is selected.
	 */
	void jButton4_actionPerformed(ActionEvent e) {
		if (ruleJList.getSelectedIndex() == -1)
			return;		
		
		EndAddStringRule endAddStringRule = new EndAddStringRule();		
		endAddStringRule.setBeforeOrAfter(jRadioButton3.isSelected());		
		if (jTextField5.getText().equals("末")) 
			endAddStringRule.setBitNum(lastBitNum);
		else 
			endAddStringRule.setBitNum(Byte.parseByte(jTextField5.getText()));
		endAddStringRule.setendAddString(jTextField6.getText());
		((DefaultListModel) ruleJList.getModel()).set(ruleJList
				.getSelectedIndex(), endAddStringRule.getResultStr());
		displayRuleList.set(ruleJList.getSelectedIndex(), endAddStringRule);
	}

	/**
	 * Enabled only after pressing an EndAddStringRule entry; it removes from the working list and
	 * then from the model at the same selected index.
	 */
	void jButton5_actionPerformed(ActionEvent e) {
		displayRuleList.remove(ruleJList.getSelectedIndex());
		((DefaultListModel) ruleJList.getModel()).remove(ruleJList
				.getSelectedIndex());
		jButton5.setEnabled(false);
	}
	
	/**
	 * Despite its name, this registers a mousePressed handler, so a single press loads the entry.
	 */
	void listDoubleClicked() {
		ruleJList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				list_mousePressed(me);
			}
		});
	}

	/**
	 * Chooses the tab by the runtime type of the pressed entry and copies its fields into that
	 * tab. Only the matching tab's modify and delete buttons are enabled.
	 */
	private void list_mousePressed(MouseEvent me) {
		System.out.println("list click " + ruleJList.getSelectedIndex());
		// 根据ruleJList的单击的位置（索引）得到规则
		Object obj = displayRuleList.get(ruleJList.getSelectedIndex());
		if (obj instanceof ReplaceRule) {
			jTabbedPane1.setSelectedIndex(1);
			ReplaceRule replaceRule = new ReplaceRule();
			replaceRule = (ReplaceRule) displayRuleList.get(ruleJList
					.getSelectedIndex());			
			boolean beforeOrAfter = replaceRule.getbeforOrAfter();			
			jTextField1.setText(String.valueOf(replaceRule
					.getbeginnum()));
			jTextField2.setText(String.valueOf(replaceRule
					.getendnum()));
			jTextField3.setText(replaceRule.getorginString());
			jTextField4.setText(replaceRule.getreplaceString());
			// Both direction buttons are set explicitly because they are not grouped.
			jRadioButton1.setSelected(beforeOrAfter);
			jRadioButton2.setSelected(!beforeOrAfter);
			jButton7.setEnabled(true);
			jButton8.setEnabled(true);
		} else if (obj instanceof EndAddStringRule) {
			jTabbedPane1.setSelectedIndex(0);
			EndAddStringRule endAddStringRule = new EndAddStringRule();
			endAddStringRule = (EndAddStringRule) displayRuleList.get(ruleJList
					.getSelectedIndex());
			// A stored position of -1 is shown as 末, the same text jButton3 and jButton4 turn back
			// into -1.
			if (endAddStringRule.getBitNum() == -1) 
				jTextField5.setText("末");
			else 
				jTextField5.setText(String.valueOf(endAddStringRule.getBitNum()));
			jTextField6.setText(endAddStringRule.getendAddString());

			jButton4.setEnabled(true);
			jButton5.setEnabled(true);
		} else if (obj instanceof SameIdRule) {
			jTabbedPane1.setSelectedIndex(2);
			jButton9.setEnabled(true);
		}
		else if (obj instanceof NumberRule) {
			jTabbedPane1.setSelectedIndex(3);
			NumberRule numberRule = new NumberRule();
			numberRule = (NumberRule) displayRuleList.get(ruleJList
					.getSelectedIndex());
			jTextField7.setText(String.valueOf(numberRule.getNumber()));
			boolean selected = numberRule.getArithmetic();
			if(selected)
			{
				jRadioButton8.setSelected(true);
				jRadioButton9.setSelected(false);
			}
			else 
			{
				jRadioButton9.setSelected(true);
				jRadioButton8.setSelected(false);				
			}			
		}
		System.out.println("ruleJList.getSelectedIndex() === " + ruleJList.getSelectedIndex());
		
	}
	/**
	 * Ensures the named file exists: it creates missing parent directories, then an empty file if
	 * none exists. An IOException is printed and not rethrown.
	 */
	public void openFile(String fileName)
	{
		try
		{
			File file = new File(fileName); 
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs(); 
			}
			if(!file.exists()) {
				file.createNewFile(); 
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the selected same-id entry from both lists and disables the button until another
	 * same-id entry is pressed.
	 */
	void jButton9_actionPerformed(ActionEvent e) {
		displayRuleList.remove(ruleJList.getSelectedIndex());
		((DefaultListModel) ruleJList.getModel()).remove(ruleJList
				.getSelectedIndex());
		jButton9.setEnabled(false);
		
	}

	/**
	 * Adds a SameIdRule with its flag set. Only the identifier field is checked, and repeated
	 * presses add repeated entries.
	 */
	void jButton11_actionPerformed(ActionEvent e) {
		if (jTextField8.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		SameIdRule sameIdRule = new SameIdRule();
		sameIdRule.setSameIdFlag(true);
		displayRuleList.add(sameIdRule);
		((DefaultListModel) ruleJList.getModel()).addElement(sameIdRule.getResultStr());
	}
	
	/**
	 * Adds a NumberRule whose difference comes from jTextField7 (initially "1"). jRadioButton8
	 * selected is stored as arithmetic true. An empty field only shows the warning.
	 */
	void jButton10_actionPerformed(ActionEvent e) {
		System.out.println("插入加字符规则");
		if (jTextField7.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
					JOptionPane.INFORMATION_MESSAGE);			
		}
		else{
			NumberRule numberRule = new NumberRule();
			numberRule.setNumber(Byte.parseByte(jTextField7.getText()));
			numberRule.setArithmetic(jRadioButton8.isSelected());
			displayRuleList.add(numberRule);
			((DefaultListModel) ruleJList.getModel()).addElement(numberRule.getResultStr());
		}
	}

	/**
	 * Replaces the selected entry with a new NumberRule; the difference text must parse as a byte.
	 */
	void jButton12_actionPerformed(ActionEvent e) {
		NumberRule numberRule = new NumberRule();
		numberRule.setNumber(Byte.parseByte(jTextField7.getText()));
		numberRule.setArithmetic(jRadioButton8.isSelected());
		((DefaultListModel) ruleJList.getModel()).set(
				ruleJList.getSelectedIndex(), numberRule.getResultStr());
		displayRuleList.set(ruleJList.getSelectedIndex(), numberRule);
	}

	/**
	 * Removes the selected entry from the working list and then from the model at the same index.
	 */
	void jButton13_actionPerformed(ActionEvent e) {
		displayRuleList.remove(ruleJList.getSelectedIndex());
		((DefaultListModel) ruleJList.getModel()).remove(ruleJList
				.getSelectedIndex());
	}
	 
	//通过图元id获得此图元为cbType类型
	public String getCbType(long id){
		String sfType = null;
		ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig) figs.get(i);			
			if(fig instanceof FigPrimitive){
				FigPrimitive temp_figp = (FigPrimitive) fig;
				if(temp_figp.getId()==id){					
					PrimitiveFile f = (PrimitiveFile) SyriLia.store.getSetStruct().getSetnamesandprimitives().get(temp_figp.getFileInfo()); 
					SavedFile sf = (SavedFile) f.getFile();
					sfType = sf.getType();
					break;
				}
			}
		}
		System.err.println("sfType = "+sfType);
		return sfType;
	}
	
	//通过图元id获得其subType类型
	public String getSubType(long id){
		String sfType = null;
		ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig) figs.get(i);			
			if(fig instanceof FigPrimitive){
				FigPrimitive temp_figp = (FigPrimitive) fig;
				if(temp_figp.getId()==id){					
					sfType = temp_figp.getSubType();
					break;
				}
			}
		}
		System.err.println("sfType = "+sfType);
		return sfType;
	}
	
	//通过fig id获取图元第一个连接点的tableName
	public String getPrimitiveTableName(long id)
	{
		String a=null;
		ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();
		for(int i=0;i<figs.size();i++){
			Fig fig = (Fig) figs.get(i);	
			if(fig instanceof FigPrimitive){
				FigPrimitive temp_figp = (FigPrimitive) fig;
				if(temp_figp.getId()==id){
					ArrayList portFigs = FCPTool.getOwneredPortFigs(fig);
					if(portFigs.size()>0){
						FigConnectPoint portfcp = (FigConnectPoint) portFigs.get(0);
						a = portfcp.gettableName();
						break;
					}
				}
			}
		}
		System.err.println("tabelName = "+a);
		return a;
	}
		
	/**
	 * Clears the other two subtype buttons. Together with the handlers below, this keeps at most
	 * one of the three selected without a ButtonGroup.
	 */
	void jRadioButton6_actionPerformed(ActionEvent e) {
		jRadioButton5.setSelected(false);
		jRadioButton7.setSelected(false);
	}

	void jRadioButton5_actionPerformed(ActionEvent e) {
		jRadioButton6.setSelected(false);
		jRadioButton7.setSelected(false);
	}

	void jRadioButton7_actionPerformed(ActionEvent e) {
		jRadioButton6.setSelected(false);
		jRadioButton5.setSelected(false);
	}
	/**
	 * Checking the box is refused with a warning when getCenterEquipmentFlag reports a centre
	 * already exists. Otherwise checking selects "bay" and locks both identifier inputs, and
	 * unchecking clears the identifier and unlocks them.
	 */
	void jCheckBox2_actionPerformed(ActionEvent e) {
		if(this.getCenterEquipmentFlag()&& jCheckBox2.isSelected())
		{
			this.jCheckBox2.setSelected(false);
			JOptionPane.showMessageDialog(this, "已经存在一个中心元件！", "警告",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else if(jCheckBox2.isSelected())
		{
			this.jComboBox1.setSelectedItem("bay");
			jComboBox1.setEditable(false);
			jTextField8.setEditable(false);
		}
		else
		{
			jTextField8.setText("");
			this.jComboBox1.setSelectedItem("bay");
			jComboBox1.setEditable(true);
			jTextField8.setEditable(true);
		}
			
	}
	
	/**
	 * Walks the shared rule list, looking up each rule's figure in the manager's index table by
	 * its id wrapped as a Long.
	 */
	public boolean getCenterEquipmentFlag()
	{
		boolean bool = false;
		Hashtable hash = this.baseFrame.getDrawPanel().getManager().getIndexFigs();
		for (int i = 0; i < ruleList.size(); i++) {
			Rule rule = (Rule) ruleList.get(i);					
			if(((Fig)hash.get(new Long(rule.getid()))).getExistFlag()) {
				Equipment equipment = (Equipment)hash.get(new Long(rule.getid()));
			}
		}
		return bool;
	}
	/**
	 * Builds the relay choices: "bay" first, then each rule's equipment identifier in shared-list
	 * order. Duplicates and null identifiers are kept, and every rule id must be present in the
	 * index table.
	 */
	public Vector getAllIdInModel()
	{
		Vector vec =new Vector();
		vec.add("bay");
		Equipment equipment = null;
		Hashtable hash = this.baseFrame.getDrawPanel().getManager().getIndexFigs();
		for (int i = 0; i < ruleList.size(); i++) {
			Rule rule = (Rule) ruleList.get(i);					
			equipment = (Equipment)hash.get(new Long(rule.getid()));
			vec.add(equipment.getIdInModel());
		}
		return vec;
	}

	/**
	 * The analog checkbox needs no immediate action; the OK handler reads its state.
	 */
	void jCheckBox3_actionPerformed(ActionEvent e) {
		
		
	}

	/**
	 * Both buttons are set explicitly, so clicking the selected one keeps it selected instead of
	 * clearing it.
	 */
	void jRadioButton8_actionPerformed(ActionEvent e) {
		jRadioButton9.setSelected(false);
		jRadioButton8.setSelected(true);
	}
	void jRadioButton9_actionPerformed(ActionEvent e) {
		jRadioButton9.setSelected(true);
		jRadioButton8.setSelected(false);
	}
	/**
	 * Returns true only when every character passes isChar, so an empty string passes. For
	 * example, "L1_#" passes and "a b" fails on the space.
	 */
	public boolean isEnglish(String string){
		for(int i = 0; i < string.length(); i++){
			if (!isChar(string.charAt(i))) 
				return false;
		}
		return true;
	}
	/**
	 * Accepts ASCII letters, ASCII digits, underscore, hyphen and hash, and rejects everything
	 * else, including spaces and non-ASCII characters.
	 */
	public boolean isChar(char cc){
		if('a'<=cc && cc<='z' ||'A'<=cc && cc<='Z' || cc=='_' || cc=='-'|| cc=='#'|| '0'<=cc && cc<='9')
			return true;
		return false;
	}

}
