/*
 * Builds a modal Swing dialog that edits the PowerFlow visualization of one Fig. It can add a new
 * PowerFlow, change the existing one, or remove it. The constructor builds every panel first, then
 * finds the first PowerFlow in the figure's visualization list and uses programmatic radio clicks
 * to show or hide the attribute panel and load its values into the widgets. While the dialog is
 * open, edits stay in the spinners, radio buttons, text area and keyid list model. Only
 * okButtonAction writes them back to the PowerFlow and the figure's list, after check passes;
 * cancel just disposes. The inner TextAreaMenu adds a right-click copy/paste/cut menu, and GBC is
 * a GridBagConstraints shorthand used for every grid placement.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import syrilia.browser.visualization.PowerFlow;
import syrilia.fig.Fig;

/**
 * 潮流对话框
 * <p>Title: figEditor</p>
 * <p>Description: 潮流</p>
 */
public class FigPowerFlowDialog extends JDialog {
    private Fig fig = null;           //潮流的矢量图形
    /**
     * Direction code: 0 is dynamic, 1 is forward and 2 is reverse, the same as the indexes into
     * DIR. It is set by the direction radio listeners and written to the PowerFlow as a byte on
     * OK.
     */
    private int pfDir;   //潮流方向

    private JSpinner pfSpaceSpinner;                //潮流间距
    private JSpinner pfWidthSpinner;               //潮流宽度
    private JSpinner pfSpeedSpinner;                //潮流步长
    private JList keyidList;               //测试属性列表
    private int aglthType;           //潮流方向算法类型： 1：表达式，2：类名
    private String aglthStr;                 //潮流方向算法
    private ButtonGroup groupDir;                 //潮流方向选择组
    private TextAreaMenu textDrectionAglthrom;                //潮流方向算法文本框
    private TextAreaMenu newKeyidField;                //keyid测试属性文本框
    private JRadioButton radioButtonNo;                //无潮流单选按钮
    private JRadioButton radioButtonYes;               //有潮流单选按钮
    private JRadioButton radioBtnAglthExp;             //方向算法表达式
    private JRadioButton radioBtnAglthClass;           //方向算法类名
    private JPanel attrPanel;                   //属性面板
    private JPanel contentPanel;                //主面板
    private PowerFlow powerFlow;       //潮流可视化显示对象
    /**
     * Keyids as loaded from the PowerFlow. Choosing the dynamic direction refills the list model
     * from this list, while add, delete and move edits change only the model.
     */
    private ArrayList<String> keyids = new ArrayList<String>();   //测试属性id
    private static final String[] DIR = {"动态", "正向", "反向"}; //潮流方向文字定义

    /**
     * Calls no init, so fig stays null and no component is built.
     */
    public FigPowerFlowDialog() {

    }

    /**
     * The figure must be set before init, which reads its visualization list to decide whether a
     * power flow already exists.
     */
    public FigPowerFlowDialog(Fig fig) {
        this.fig = fig;
        init();
    }

    /**
     * initFrame has to run first: the radio buttons clicked below, and the contentPanel field
     * their listeners use, only exist once the panels are built.
     */
    private void init() {
        initFrame();                 //初始化主窗口

        // Only the first PowerFlow found is edited; any later ones in the list are left alone.
        ArrayList visulizationList = fig.getVisulizationList();
        for (int i = 0; i < visulizationList.size(); i++) {
            if (visulizationList.get(i) instanceof PowerFlow) {
                powerFlow = (PowerFlow) visulizationList.get(i);
                break;
            }
        }
        // doClick fires the radio listeners. No removes the attribute panel; Yes re-adds it and
        // already calls initPfAttrPanel once before the explicit call below.
        if (powerFlow == null) {
            radioButtonNo.doClick();
        } else {
            radioButtonYes.doClick();
            initPfAttrPanel();
        }
    }

    private void initFrame() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        // The dialog is modal and disposed on close, so each instance is shown for one edit
        // session.
        setSize(new Dimension(500, 500));
        JPanel contentPanel = getContentPanel();
        getContentPane().add(contentPanel);
    }

    private void initPfAttrPanel() {
        // When no PowerFlow exists yet, the first button added to groupDir is clicked, which is
        // the forward button, so a new power flow starts with a fixed forward direction and the
        // spinner defaults.
        if (powerFlow == null) {
            ((JRadioButton) groupDir.getElements().nextElement()).doClick();
        } else {
            // Spinners hold Integers, so the cast drops any fractional part of the stored space,
            // width and speed.
            pfSpaceSpinner.setValue(new Integer((int) powerFlow.getSpace()));
            pfWidthSpinner.setValue(new Integer((int) powerFlow.getWidth()));
            pfSpeedSpinner.setValue(new Integer((int) powerFlow.getSpeed()));
            aglthStr = powerFlow.getDirAglth();
            textDrectionAglthrom.setText(aglthStr);
            // Type 2 selects class name; any other stored value falls back to expression.
            if (powerFlow.getDirAglthType() == 2) {
                radioBtnAglthClass.setSelected(true);
            } else {
                radioBtnAglthExp.setSelected(true);
            }
            // Rows are appended without clearing. The direction click below then rebuilds the
            // model: a fixed direction clears it, and dynamic refills it from keyids.
            keyids = powerFlow.getKeyidList();
            DefaultListModel dlm = (DefaultListModel) keyidList.getModel();
            for (int i = 0; i < keyids.size(); i++) {
                dlm.addElement(keyids.get(i));
            }
            // Example: getDirectType returns 2, so DIR[2] is "反向", the reverse button is clicked,
            // and the fixed-direction listener sets pfDir to 2 and clears the keyid and algorithm
            // fields.
            pfDir = powerFlow.getDirectType();
            Enumeration en = groupDir.getElements();
            while (en.hasMoreElements()) {
                JRadioButton rb = (JRadioButton) en.nextElement();
                if (rb.getText().equals(DIR[pfDir])) {
                    rb.doClick();
                }
            }
        }
    }

    /**
     * Built once and cached, and it also fills the contentPanel field that the Yes and No
     * listeners use to add and remove the attribute panel.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "潮流属性设置");
            contentPanel.setBorder(tb);
            contentPanel.setLayout(new BorderLayout());
            // North holds the has/has-not choice, center the attribute panel (removed when No is
            // chosen), and south the OK and Cancel buttons.
            contentPanel.add(getPfSlectionPanel(), BorderLayout.NORTH);
            contentPanel.add(getAtrrPanel(), BorderLayout.CENTER);
            contentPanel.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return contentPanel;
    }

    /**
     * OK validates and saves, while Cancel only disposes, so nothing edited in the widgets reaches
     * the PowerFlow unless OK succeeds.
     */
    private JPanel getButtonPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEtchedBorder());
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        panel.setLayout(flowLayout);
        JButton ok = new JButton("确定");
        JButton cancel = new JButton("取消");
        panel.add(ok);
        panel.add(cancel);
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonAction();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonAction();
            }
        });
        return panel;
    }

    /**
     * 有无潮流选择面板
     */
    private JPanel getPfSlectionPanel() {
        // The two radios share one ButtonGroup, so only one of Yes or No is selected at a time.
        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "潮流效果", TitledBorder.CENTER, TitledBorder.TOP));

        radioButtonNo = new JRadioButton("无");
        radioButtonYes = new JRadioButton("有");
        ButtonGroup bg = new ButtonGroup();
        bg.add(radioButtonNo);
        bg.add(radioButtonYes);
        radioButtonYes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getAtrrPanel returns the cached panel, so re-adding it after No keeps the
                // widgets; initPfAttrPanel then reloads them from powerFlow or applies
                // forward-direction defaults.
                contentPanel.add(getAtrrPanel(), BorderLayout.CENTER);
                initPfAttrPanel();
                contentPanel.updateUI();
            }
        });
        radioButtonNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the panel is detached. The PowerFlow is removed from the figure later, in
                // okButtonAction, and only if OK is pressed while No is selected.
                contentPanel.remove(getAtrrPanel());
                contentPanel.updateUI();
            }
        });
        panel.add(radioButtonYes, new GBC(0, 0, 1, 1));
        panel.add(radioButtonNo, new GBC(0, 1, 1, 1));
        return panel;
    }

    /**
     * 获得潮流属性设置面板
     */
    private JPanel getAtrrPanel() {
        // Built lazily once, during the constructor, before any PowerFlow is looked up, so the
        // widgets start with the default values set here.
        if (attrPanel == null) {
            attrPanel = new JPanel();
            attrPanel.setBorder(BorderFactory.createEtchedBorder());
            attrPanel.setLayout(new GridBagLayout());
            JLabel pfWidthLabel = new JLabel("潮流宽度");
            // GBC takes the row first, then the column: GBC(0, 1, 1, 1) puts the width spinner in
            // row 0, column 1, next to its label in column 0.
            attrPanel.add(pfWidthLabel, new GBC(0, 0, 1, 1));
            pfWidthSpinner = new JSpinner();
            pfWidthSpinner.getEditor().setPreferredSize(new Dimension(70, 22));
            // Defaults for a new power flow: width 5, space 46 and speed 4, which are kept unless
            // a loaded PowerFlow overwrites them.
            pfWidthSpinner.setValue(new Integer(5));
            attrPanel.add(pfWidthSpinner, new GBC(0, 1, 1, 1));
            JLabel pfSpaceLabel = new JLabel("潮流间距");
            attrPanel.add(pfSpaceLabel, new GBC(0, 2, 1, 1));
            pfSpaceSpinner = new JSpinner();
            pfSpaceSpinner.getEditor().setPreferredSize(new Dimension(70, 22));
            pfSpaceSpinner.setValue(new Integer(46));
            attrPanel.add(pfSpaceSpinner, new GBC(0, 3, 1, 1));
            JLabel pfSpeedLabel = new JLabel("潮流步长");
            attrPanel.add(pfSpeedLabel, new GBC(1, 0, 1, 1));
            pfSpeedSpinner = new JSpinner();
            pfSpeedSpinner.getEditor().setPreferredSize(new Dimension(70, 22));
            pfSpeedSpinner.setValue(new Integer(4));
            attrPanel.add(pfSpeedSpinner, new GBC(1, 1, 1, 1));
            //潮流方向
            JLabel directionLabel = new JLabel("潮流方向");
            attrPanel.add(directionLabel, new GBC(1, 2, 1, 1));
            final JRadioButton zhengRadio = new JRadioButton("正向");
            final JRadioButton faRadio = new JRadioButton("反向");
            final JRadioButton dongRadio = new JRadioButton("动态");
            groupDir = new ButtonGroup();
            groupDir.add(zhengRadio);
            groupDir.add(faRadio);
            groupDir.add(dongRadio);
            // Shared by the forward and reverse buttons. A fixed direction needs no keyids or
            // algorithm, so those fields are cleared, greyed to the dialog background and made
            // read-only, and the algorithm-type buttons are disabled.
            ActionListener fiexedDirAction = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newKeyidField.setEditable(false);
                    newKeyidField.setText("");
                    newKeyidField.setBackground(getBackground());
                    keyidList.setBackground(getBackground());
                    DefaultListModel model = (DefaultListModel) keyidList.getModel();
                    model.clear();
                    textDrectionAglthrom.setText("");
                    textDrectionAglthrom.setEditable(false);
                    textDrectionAglthrom.setBackground(getBackground());
                    radioBtnAglthExp.setSelected(false);
                    radioBtnAglthClass.setSelected(false);
                    radioBtnAglthExp.setEnabled(false);
                    radioBtnAglthClass.setEnabled(false);
                    // Any source other than the forward button, which here can only be reverse,
                    // gives code 2.
                    if (e.getSource().equals(zhengRadio)) {
                        pfDir = 1;
                    } else {
                        pfDir = 2;
                    }
                }
            };
            // Switches to dynamic direction (code 0) and makes the keyid and algorithm fields
            // editable with white backgrounds again.
            ActionListener dynamicDirAction = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    DefaultListModel model = (DefaultListModel) keyidList.getModel();
						model.clear();
						// The model is rebuilt from the saved keyids, not from what was shown
						// before, so keyids added and then hidden by choosing a fixed direction
						// are not restored.
						for (int i = 0; i < keyids.size(); i++) {
							model.addElement(keyids.get(i));
						}
					newKeyidField.setEditable(true);
					newKeyidField.setBackground(Color.WHITE);
					keyidList.setBackground(Color.WHITE);
					textDrectionAglthrom.setEditable(true);
					textDrectionAglthrom.setBackground(Color.WHITE);
					// The algorithm text comes back from aglthStr, which is only set when a
					// PowerFlow was loaded.
					textDrectionAglthrom.setText(aglthStr);
					pfDir = 0;
					radioBtnAglthExp.setEnabled(true);
					radioBtnAglthClass.setEnabled(true);
				}
            };
            zhengRadio.addActionListener(fiexedDirAction);
            faRadio.addActionListener(fiexedDirAction);
            dongRadio.addActionListener(dynamicDirAction);
            JPanel pDir = new JPanel();
            pDir.setLayout(new GridLayout());
            pDir.add(zhengRadio);
            pDir.add(faRadio);
            pDir.add(dongRadio);
            attrPanel.add(pDir, new GBC(1, 3, 1, 1));
            JLabel keyidsLable = new JLabel("KEYID");
            attrPanel.add(keyidsLable, new GBC(2, 0, 1, 1));
            JPanel keyidPanel = getKeyidsPanel();
            // The keyid panel spans three columns of row 2 so its list and buttons fit beside the
            // label.
            attrPanel.add(keyidPanel, new GBC(2, 1, 3, 1));
            //潮流方向算法
            JLabel algorithmLable = new JLabel("方向算法");
            attrPanel.add(algorithmLable, new GBC(3, 0, 1, 1));
            // Three rows and forty columns with word wrapping; the scroll pane below handles
            // longer algorithms.
            textDrectionAglthrom = new TextAreaMenu(3, 40);
            textDrectionAglthrom.setLineWrap(true);
            textDrectionAglthrom.setEditable(true);
            textDrectionAglthrom.setBorder(BorderFactory.createEtchedBorder());
            textDrectionAglthrom.setWrapStyleWord(true);
            JScrollPane jsp1 = new JScrollPane(textDrectionAglthrom);
            attrPanel.add(jsp1, new GBC(3, 1, 3, 1));
            //算法类型单选按钮
            JLabel jLabelAglthType = new JLabel("方向算法类型");
            radioBtnAglthExp = new JRadioButton("表达式");
            radioBtnAglthClass = new JRadioButton("类名");
            // Expression and class name exclude each other; check requires one of them for a
            // dynamic direction.
            ButtonGroup bg = new ButtonGroup();
            bg.add(radioBtnAglthExp);
            bg.add(radioBtnAglthClass);
            radioBtnAglthExp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    aglthType = 1;
                }
            });
            radioBtnAglthClass.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    aglthType = 2;
                }
            });
            JPanel jpaglthType = new JPanel();
            jpaglthType.setLayout(new GridLayout());
            jpaglthType.add(radioBtnAglthExp);
            jpaglthType.add(radioBtnAglthClass);
            attrPanel.add(jLabelAglthType, new GBC(4, 0, 1, 1));
            attrPanel.add(jpaglthType, new GBC(4, 1, 1, 1));
        }
        return attrPanel;
    }

    /**
     * 获得keyid操作面板
     */
    private JPanel getKeyidsPanel() {
        JPanel keyidsPanel = new JPanel();
        keyidsPanel.setLayout(new GridBagLayout());

        JLabel keyidLable = new JLabel("KEYID");
        keyidList = new JList();
        DefaultListModel model = new DefaultListModel();
        // On the first build keyids is still the empty initial list, so the model starts empty and
        // is filled later by initPfAttrPanel or the dynamic-direction listener.
        for (int i = 0; i < keyids.size(); i++) {
            model.addElement(keyids.get(i));
        }
        keyidList.setModel(model);
        JScrollPane jsp = new JScrollPane(keyidList);
        jsp.setPreferredSize(new Dimension(250, 88));
        // The list sits in row 0, column 1 and spans three rows, so the up, down and delete
        // buttons in column 2 line up beside it.
        keyidsPanel.add(jsp, new GBC(0, 1, 1, 3));
        JButton up = new JButton("向上");
        up.setPreferredSize(new Dimension(70, 22));
        keyidsPanel.add(up, new GBC(0, 2, 1, 1));
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example: with [a, b, c] and index 2 selected, c is removed and reinserted at 1,
                // giving [a, c, b] with index 1 selected. Index 0 or no selection (-1) does
                // nothing.
                int index = keyidList.getSelectedIndex();
                if (index > 0) {
                    DefaultListModel model = (DefaultListModel) keyidList.getModel();
                    Object o = model.getElementAt(index);
                    model.remove(keyidList.getSelectedIndex());
                    model.add(index - 1, o);
                    keyidList.setSelectedIndex(index - 1);
                }
            }
        });
        JButton down = new JButton("向下 ");
        down.setPreferredSize(new Dimension(70, 22));
        keyidsPanel.add(down, new GBC(1, 2, 1, 1));
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = keyidList.getSelectedIndex();
                DefaultListModel model = (DefaultListModel) keyidList.getModel();
                // No selection or the last row cannot move down. Example: [a, b, c] with index 0
                // becomes [b, a, c], with index 1 selected.
                if (index == -1 || index >= (model.size() - 1)) {
                    return;
                }
				Object o = model.getElementAt(index);
				model.remove(keyidList.getSelectedIndex());
				model.add(index + 1, o);
				keyidList.setSelectedIndex(index + 1);
			}
		});
		JButton deleteKeyid = new JButton("删除");
		deleteKeyid.setPreferredSize(new Dimension(70, 22));
		keyidsPanel.add(deleteKeyid, new GBC(2, 2, 1, 1));
		deleteKeyid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deletes only the selected row; with nothing selected the click is ignored.
				if (keyidList.getSelectedIndex() != -1) {
					((DefaultListModel) keyidList.getModel()).remove(keyidList.getSelectedIndex());
				}
			}
		});
		newKeyidField = new TextAreaMenu();
		newKeyidField.setPreferredSize(new Dimension(250, 22));
		keyidsPanel.add(newKeyidField, new GBC(3, 1, 1, 1));
		JButton addKeyid = new JButton("添加");
		addKeyid.setPreferredSize(new Dimension(70, 22));
		keyidsPanel.add(addKeyid, new GBC(3, 2, 1, 1));
		addKeyid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Blank or whitespace-only input is ignored. Any other text is added untrimmed,
				// duplicates included, and the field is cleared for the next entry.
				if ((newKeyidField.getText() == null) || (newKeyidField.getText().trim().equals("")))
					return;
				String keyid = newKeyidField.getText();
				DefaultListModel model = (DefaultListModel) keyidList.getModel();
				model.addElement(keyid);
				newKeyidField.setText("");
			}
		});
		return keyidsPanel;
	}

	/**
	 * Validates only when the dynamic button is selected: the algorithm must be non-blank, at
	 * least one keyid must be listed, and an algorithm type must be chosen. Each failure shows a
	 * message and returns false. Fixed directions always pass.
	 */
	private boolean check() {
		Enumeration rbs = groupDir.getElements();
		while (rbs.hasMoreElements()) {
			JRadioButton rb = (JRadioButton) rbs.nextElement();
			if (rb.getText().equals(DIR[0]) && rb.isSelected()) {
				DefaultListModel model = (DefaultListModel) keyidList.getModel();
				String aglthStr = textDrectionAglthrom.getText();
				if (aglthStr == null || aglthStr.trim().equals("")) {
					JOptionPane.showMessageDialog(this, "算法为空，必须指定算法");
					return false;
				} else if (model.size() <= 0) {
					JOptionPane.showMessageDialog(this, "必须指定最少一个keyid");
					return false;
				} else if (!radioBtnAglthExp.isSelected() && !radioBtnAglthClass.isSelected()) {
					JOptionPane.showMessageDialog(this, "必须指定方向算法类型");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * "确定按钮"事件响应方法
	 */
	private void okButtonAction() {
		// No means remove: any loaded PowerFlow is taken out of the figure's list and forgotten,
		// and nothing else is saved.
		if (radioButtonNo.isSelected()) {
			if (powerFlow != null) {
				fig.getVisulizationList().remove(powerFlow);
				powerFlow = null;
			}
			this.dispose();
			return;
		}
		// On a failed check the dialog stays open so the user can correct the input.
		if (!check()) {
			return;
		}
		// A new PowerFlow is appended to the figure's list only after validation, so a cancelled
		// or invalid edit never adds one.
		if (powerFlow == null) {
			powerFlow = new PowerFlow();
			fig.getVisulizationList().add(powerFlow);
		}
		powerFlow.setNeedPait(false);
		// The default spinner model holds Integer values, which the casts here rely on.
		powerFlow.setWidth(((Integer) pfWidthSpinner.getValue()).intValue());
		powerFlow.setSpace(((Integer) pfSpaceSpinner.getValue()).intValue());
		powerFlow.setSpeed(((Integer) pfSpeedSpinner.getValue()).intValue());
		// pfDir is 0, 1 or 2, so the byte cast keeps it unchanged.
		powerFlow.setDirectType((byte) pfDir);
		if (radioBtnAglthExp.isSelected()) {
			powerFlow.setDirAglthType(1);
		} else {
			powerFlow.setDirAglthType(2);
		}
		// For a fixed direction the text area was cleared by its listener, so empty text is
		// stored.
		powerFlow.setDirAglth(textDrectionAglthrom.getText());
		DefaultListModel model = (DefaultListModel) keyidList.getModel();
		// A new list is built from the model, so the up, down, add and delete edits decide the
		// saved order and contents.
		ArrayList keyids = new ArrayList();
		for (int i = 0; i < model.size(); i++) {
			keyids.add((String) model.getElementAt(i));
		}
		powerFlow.setKeyidList(keyids);
		this.dispose();
	}

	/**
	 * "取消按钮事件响应"
	 */
	private void cancelButtonAction() {
		// Closes without writing anything, so the PowerFlow and the figure's list stay as they
		// were.
		this.dispose();
	}

	public static void main(String args[]) {

	}

	/**
	 * Text area with a right-click popup for copy, paste and cut. It listens to its own mouse
	 * events, and the popup items call action, which runs the matching JTextArea clipboard
	 * operation.
	 */
	class TextAreaMenu extends JTextArea implements MouseListener {

		private static final long serialVersionUID = 1L;
		private JPopupMenu pop = null;
		private JMenuItem copy = null;
		private JMenuItem paste = null;
		private JMenuItem cut = null;

		public TextAreaMenu() {
			super();
			init();
		}

		public TextAreaMenu(int rows, int columns) {
			super(rows, columns);
			init();
		}

		private void init() {
			setBorder(BorderFactory.createEtchedBorder());
			this.addMouseListener(this);
			copy = new JMenuItem("复制");
			paste = new JMenuItem("粘贴");
			cut = new JMenuItem("剪切");
			copy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					action(e);
				}
			});
			paste.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					action(e);
				}
			});
			cut.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					action(e);
				}
			});
			pop = new JPopupMenu();
			pop.add(copy);
			pop.add(paste);
			pop.add(cut);
			add(pop);
		}

		/**
		 * Dispatches on the action command, which for these menu items is their label text, so the
		 * labels and this comparison must stay in step.
		 */
		public void action(ActionEvent e) {
			String command = e.getActionCommand();
			if (command.equals(copy.getText())) {
				this.copy();
			} else if (command.equals(paste.getText())) {
				this.paste();
			} else if (command.equals(cut.getText())) {
				this.cut();
			}
		}

		public JPopupMenu getPop() {
			return pop;
		}

		public void setPop(JPopupMenu pop) {
			this.pop = pop;
		}

		/**
		 * True only when the system clipboard's content can be read as a String. Any exception,
		 * such as unsupported or unavailable content, is printed and gives false.
		 */
		public boolean isClipboardString() {
			boolean b = false;
			Transferable content = this.getToolkit().getSystemClipboard().getContents(this);
			try {
				if (content.getTransferData(DataFlavor.stringFlavor) instanceof String) {
					b = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		/**
		 * A selection exists when its start and end positions differ; only then can text be copied
		 * or cut.
		 */
		public boolean isCanCopy() {
			boolean b = false;
			if (this.getSelectionStart() != this.getSelectionEnd()) {
				b = true;
			}
			return b;
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		/**
		 * On a right-button press, the items are enabled according to the current selection and
		 * clipboard, and the popup is shown at the click point.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON3) { // 如果是右键
				copy.setEnabled(isCanCopy());
				paste.setEnabled(isClipboardString());
				cut.setEnabled(isCanCopy());
				pop.show(this, e.getX(), e.getY());
			}
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

	/**
	 * Grid constraints with the row given before the column. Each cell gets equal weight 100 in
	 * both directions and a 2-pixel margin on every side.
	 */
	private class GBC extends GridBagConstraints {
		public GBC(int gridy, int gridx, int gridwidth, int gridheight) {
			this.gridx = gridx;
			this.gridy = gridy;
			this.gridwidth = gridwidth;
			this.gridheight = gridheight;
			// Equal weights let every row and column share the extra space evenly when the dialog
			// is resized.
			this.weightx = 100;
			this.weighty = 100;
			this.setInsets(2);
		}

		/**
		 * Sets the same margin in pixels on all four sides of the cell.
		 */
		public void setInsets(int x) {
			insets.left = x;
			insets.top = x;
			insets.right = x;
			insets.bottom = x;
		}
	}
}
