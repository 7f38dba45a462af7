/*
 * Modal dialog for writing the calculation formula of each non-virtual data source belonging to an
 * ItemStickIdentity. When it is built with an identity, initDialog reads the identity's vector and
 * fills three areas: a top row of buttons for every data source, a centre column of
 * label-and-text-field rows for the non-virtual ones, and an east column of operator buttons.
 * Every button is unfocusable and appends its text to whichever row field holds focus, so a
 * formula is built up without losing the field being edited. Confirming checks each row through
 * CalTool and stores it on its ItemStick, while cancelling disposes the dialog and may delete the
 * identity.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemStick;
import syrilia.meta.mef.ItemStickIdentity;
import syrilia.meta.mef.ItemStickView;
import syrilia.meta.tool.CalTool;

public class VirtualCalDialog extends JDialog {
	private javax.swing.JPanel jMainPanel = null;
	private javax.swing.JScrollPane jAllScrollPane = null;
	private javax.swing.JPanel jAllPanel = null;
	private javax.swing.JScrollPane jCenterScrollPane = null;
	private JPanel jCenterPanel = null;
	private javax.swing.JScrollPane jEastScrollPane = null;
	private javax.swing.JPanel jEastPanel = null;
	private javax.swing.JPanel jSouthPanel = null;
	private JButton jOkButton = null;
	private javax.swing.JButton jCancelButton = null;
	/**
	 * Rebuilt by addAllUnvitualDataSoucePanel; each element is a two-element Vector with the
	 * ItemStick at index 0 and its JTextField at index 1, the layout that the button listeners and
	 * ok_action read back.
	 */
	private Vector textFieldVector = null;
	/**
	 * The identity's full data-source list; its size sets the length of the float array given to
	 * CalTool during the check, and an empty list makes cancel_action delete the identity.
	 */
	private Vector itemStickVector = null;
	protected ItemStickIdentity _itemStickIdentity = null;
	/**
	 * Assigned by initDialog to the last ItemStickView found in the current layer; this class only
	 * assigns it.
	 */
	protected ItemStickView _itemStickView = null;
	private JPanel jCenterTopPanel = null;
	private JPanel jCenterBottomPanel = null;
	private JLabel jHelpLabel = null;

	public VirtualCalDialog(ItemStickIdentity itemStickIdentity) {
		super(Globals.getMetaEditorFrame());
		_itemStickIdentity = itemStickIdentity;
		initialize();
	}

	/**
	 * Without an identity, initialize skips initDialog, so the panels stay empty and
	 * textFieldVector stays null, which ok_action treats as nothing to check.
	 */
	public VirtualCalDialog() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(new java.awt.Dimension(467, 391));
		this.setContentPane(getJMainPanel());
		this.setTitle("虚拟数据源计算");
		this.setModal(true);
		// initDialog calls removeAll and add on the panel fields directly, so
		// setContentPane(getJMainPanel()) must have built them first.
		if (_itemStickIdentity != null) {
			initDialog();
		}
	}
	/**
	 * 布局对话框
	 */
	private JPanel getJMainPanel() {
		if (jMainPanel == null) {
			jMainPanel = new javax.swing.JPanel();
			jMainPanel.setLayout(new java.awt.BorderLayout());
			jMainPanel.add(getJAllScrollPane(), java.awt.BorderLayout.NORTH);
			jMainPanel.add(getJCenterScrollPane(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJEastScrollPane(), java.awt.BorderLayout.EAST);
			jMainPanel.add(getJSouthPanel(), java.awt.BorderLayout.SOUTH);
		}
		return jMainPanel;
	}
	
    private JScrollPane getJAllScrollPane() {
        if (jAllScrollPane == null) {
            jAllScrollPane = new JScrollPane();
            jAllScrollPane.setViewportView(getJAllPanel());
        }
        return jAllScrollPane;
    }
    /**
     * 显示所有数据源的按钮
     */
	private JPanel getJAllPanel() {
		if (jAllPanel == null) {
			jAllPanel = new JPanel();
			// The inner getJAllPanel() call returns at once because the field was assigned on the
			// line above, and BoxLayout needs the very panel it lays out; getJEastPanel,
			// getJCenterTopPanel and getJCenterBottomPanel use the same pattern.
			jAllPanel.setLayout(new javax.swing.BoxLayout(getJAllPanel(),
					javax.swing.BoxLayout.X_AXIS));
			jAllPanel.setBorder(BorderFactory.createTitledBorder(null, "全部数据源", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		}
		return jAllPanel;
	}
	
    private JScrollPane getJCenterScrollPane() {
        if (jCenterScrollPane == null) {
            jCenterScrollPane = new JScrollPane();
            jCenterScrollPane.setViewportView(getJCenterPanel());
        }
        return jCenterScrollPane;
    }
    
	/**
	 * 计算公式对话框
	 */
	private JPanel getJCenterPanel() {
		if (jCenterPanel == null) {
			jCenterPanel = new JPanel();
			jCenterPanel.setLayout(new BorderLayout());
			jCenterPanel.setBorder(BorderFactory.createTitledBorder(null, "非虚拟数据源", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jCenterPanel.add(getJCenterTopPanel(), BorderLayout.NORTH);
			jCenterPanel.add(getJCenterBottomPanel(), BorderLayout.CENTER);

		}
		return jCenterPanel;
	}
    
    private JScrollPane getJEastScrollPane() {
        if (jEastScrollPane == null) {
            jEastScrollPane = new JScrollPane();
            jEastScrollPane.setViewportView(getJEastPanel());
        }
        return jEastScrollPane;
    }
	/**
	 * 数字运算符对话框
	 */
	private JPanel getJEastPanel() {
		if (jEastPanel == null) {
			jEastPanel = new JPanel();

			jEastPanel.setLayout(new javax.swing.BoxLayout(getJEastPanel(),
					javax.swing.BoxLayout.Y_AXIS));
			jEastPanel.setBorder(BorderFactory.createTitledBorder(null, "操作符", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		}
		return jEastPanel;
	}
	/**
	 * 确定取消对话框
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			jSouthPanel.add(getJOkButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
		}
		return jSouthPanel;
	}
	/**
	 * 确定按钮
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new java.awt.event.ActionListener() {
				
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ok_action();
				}
			});

		}
		return jOkButton;
	}

	/**
	 * 退出按钮
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new javax.swing.JButton();
			jCancelButton.setText("退出");
			jCancelButton
					.addActionListener(new java.awt.event.ActionListener() {
						
						public void actionPerformed(java.awt.event.ActionEvent e) {
							cancel_action();
						}

					});
		}
		return jCancelButton;
	}
	/**
	 * itemStickVector 定每个对象包含的元素
	 */
	public java.util.Vector getItemStickVector() {
		return itemStickVector;
	}
	/**
	 * itemStickVector 定每个对象包含的元素
	 */
	public void setItemStickVector(Vector itemStickVectorNew) {
		itemStickVector = itemStickVectorNew;
	}

	/**
	 * itemStickVector2构造显示所有数据为JButton的面板
	 */
	private void addAllDataSouceButton(java.util.Vector itemStickVector2) {
		// 先将原来在其上的元素全部清除
		jAllPanel.removeAll();
		// 检查这个Vector是否有元素
		if ((itemStickVector2 != null) && !itemStickVector2.isEmpty()) {
			for (int i = 0; i < itemStickVector2.size(); i++) {
				addAllDadaSourceButton((ItemStick) itemStickVector2.get(i));

			}
		}
	}

	/**
	 * 为每个按钮添加一个监听器，当按钮点击时判断textField的状态，如果有焦点在,则将它的内容添加至textField
	 */
	private void addAllDadaSourceButton(final ItemStick its) {
		// 将所有元素在jAllPanel上添加Button
		final JButton jButton = new JButton();
		// 设定每个Button不可以获得焦点，这就使得可以保证原来的TextField依然可获得焦点
		jButton.setFocusable(false);
		// The title becomes the button text, and the listener reads that text back to build the
		// token, so a source titled A appends {A}.
		jButton.setText(its.getTitle());
		// 为每个Button添加一个监听器，
		jButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Only a field that owns focus receives the token; if no row field has focus, the
				// click changes nothing.
				for (int i = 0; i < textFieldVector.size(); i++) {
					JTextField jTextField = (JTextField) ((Vector) textFieldVector
							.get(i)).get(1);
					if (jTextField.isFocusOwner()) {
						String temp = jTextField.getText();
						String data = "{" + jButton.getText() + "}";
						jTextField.setText(temp + data);
					}
				}
			}
		});
		jAllPanel.add(jButton);
	}

	/**
	 * itemStickVector2构造显示非虚拟数据源元素的面板
	 */
	private void addAllUnvitualDataSoucePanel(
			java.util.Vector itemStickVector2) {
		Vector dataSouceVector = Item.getAllUnvirtualDataSouceVector(itemStickVector2);
		//先清除以前的所有面板
		jCenterBottomPanel.removeAll();
		//存储所有的TextField
		textFieldVector = new Vector();
		
		// 检查这个Vector是否有元素
		if ((dataSouceVector != null) && !dataSouceVector.isEmpty()) {
			for (int i = 0; i < dataSouceVector.size(); i++) {
				addUnvitualDataSoucePanel((ItemStick) dataSouceVector.get(i));

			}
		}
	}

	/**
	 * 将非虚拟数据源加入面板
	 */
	private void addUnvitualDataSoucePanel(ItemStick its) {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		// Fixing the preferred, minimum and maximum size to 350x30 stops the Y-axis BoxLayout from
		// stretching a row to fill the panel height.
		setAllSize(jPanel,new Dimension(350,30));
		JLabel j = new JLabel();
		j.setText(its.getTitle());
		JTextField jTextField = new JTextField();
	
		jPanel.add(j, BorderLayout.WEST);
		jPanel.add(jTextField, BorderLayout.CENTER);
		Vector inner = new Vector();
		inner.add(its);
		inner.add(jTextField);
		// 记录所有的TextField
		textFieldVector.addElement(inner);
		// The field starts with the source's stored formula, so reopening the dialog shows the
		// previous value for editing.
		jTextField.setText(its.getCalString());
		jCenterBottomPanel.add(jPanel);
	}
	
	//统一设定某一个JComponent具体的大小
	private static void setAllSize(JComponent jComponent,Dimension dimension){
		jComponent.setPreferredSize(dimension);
		jComponent.setMinimumSize(dimension);
		jComponent.setMaximumSize(dimension);
	}

	/**
	 * 添加运算符按钮
	 */
	private void addCalButtonOnPanel() {

		// Only plus and minus are offered, matching the format shown in the help label.
		addCalButton("+");
		addCalButton("-");
	}

	/**
	 * 添加一个计算符号的按钮，如+,-,并且添加一个监听器
	 * 
	 * @param val
	 *            java.lang.String 一个计算符号
	 */
	private void addCalButton(String val) {

		final JButton button = new javax.swing.JButton();
		button.setText(val);
		//不能获得焦点
		button.setFocusable(false);
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Same focus rule as the data-source buttons: the operator goes only to the field
				// holding focus, e.g. "{A}" becomes "{A}+".
				for (int i = 0; i < textFieldVector.size(); i++){
				JTextField jTextField = (JTextField)((Vector)textFieldVector.get(i)).get(1);
					if (jTextField.isFocusOwner()) {
						jTextField.setText(jTextField.getText()
								+ button.getText());
						
					}
					
				}
			}
		});

		jEastPanel.add(button);
	}

	/**
	 * 确定按钮事件
	 */
	private void ok_action() {
		// isClosed is never changed after this, so every path that reaches the end hides the
		// dialog; a failed check returns earlier instead.
		boolean isClosed = true;
		//如果所有textField为空，则不用计算，退出
		if ((textFieldVector == null) || textFieldVector.isEmpty() ) {
		}else{
			//如果不为空
			for (int i=0;i<textFieldVector.size();i++){
				JTextField jTextField = (JTextField)((Vector)textFieldVector.get(i)).get(1);
				ItemStick itemStick = (ItemStick)((Vector)textFieldVector.get(i)).get(0);
				// Because of the trim, a formula of only spaces is checked and stored as an empty
				// string.
				String data = jTextField.getText().trim();
				// 对公式进行合法校验，即虚拟数据源已经能够设定
				try {
					// The call serves only as a check: no result is kept, a zero-filled float
					// array the length of the whole source list is passed, and any exception marks
					// the formula as invalid.
					CalTool.calVirtualText(data, new float[itemStickVector.size()],
							itemStickVector);
					// Rows are saved one by one as they pass, so rows before a failing one have
					// already been stored when the error appears.
					itemStick.setCalString(data);
				} catch (Exception e) {
					String info = null;
					//当问题处在哪个textField时，给予显示
					int index = 0;
					// The message starts with the row's source title so the user can find the
					// failing field, and the return keeps the dialog open for correction.
					info = itemStick.getTitle()+"   "+e.getMessage();
					JOptionPane.showMessageDialog(this, info, "错误警告",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}	
		}
		if (isClosed) {
			// Hides rather than disposes, so the caller blocked in showDialog resumes while the
			// dialog's fields remain readable.
			setVisible(false);
		}
	}

	/**
	 * 退出按钮事件
	 */
	private void cancel_action() {
		dispose();
		//如果虚拟数据源计算中删除创建的对象
		if (itemStickVector != null && itemStickVector.isEmpty()){
			_itemStickIdentity.delete();
			Globals.getEditor().getSelectionManager().setCurrentSelection(null);
		}
		Globals.redraw();
	}
	/**
	 * 使得对话框是否可以显示出来
	 */
	public void showDialog() {
		// 显示在MetaEditor编辑器的正中当中，否则在一个庞大的MetaEditor编辑器中显示在左上角
		setLocationRelativeTo(this.getOwner());
		// Because the dialog is modal, show blocks until ok_action hides it or cancel_action
		// disposes it.
		super.show();
	}
	
	private void initDialog(){		
			//获得选定的任务MetaEditor中ItemStickView
			ListIterator li = Globals.getEditor().getLayerManager().getLayerItem()
					.getContent().listIterator();
		// Walks every item in the current layer; when several ItemStickViews exist, the last one
		// found is kept.
		while (li.hasNext()) {
			Item item = (Item) li.next();
			if (item instanceof ItemStickView){
				_itemStickView = (ItemStickView) item; 
			}	
		}
		// itemStickVector must be set here before the panels are built, and ok_action later reads
		// it when checking formulas.
		itemStickVector = _itemStickIdentity.getVector();
		// 添加每个数据元素对象的按钮
		addAllDataSouceButton(itemStickVector);
		//添加非虚拟数据源的面板
		addAllUnvitualDataSoucePanel(Item.getAllUnvirtualDataSouceVector(itemStickVector));
		// 添加运算符按钮
		addCalButtonOnPanel();
	}
	/**
	 * This method initializes jCenterTopPanel
	 */
	private JPanel getJCenterTopPanel() {
		if (jCenterTopPanel == null) {
			jHelpLabel = new JLabel();
			jHelpLabel.setText("计算公式的格式:{数据源1}+{数据源2}-{数据源3}...");
			jCenterTopPanel = new JPanel();
			jCenterTopPanel.setLayout(new BoxLayout(getJCenterTopPanel(),
					BoxLayout.Y_AXIS));
			jCenterTopPanel.add(jHelpLabel, null);
		}
		return jCenterTopPanel;
	}

	/**
	 * This method initializes jCenterBottomPanel
	 */
	private JPanel getJCenterBottomPanel() {
		if (jCenterBottomPanel == null) {
			jCenterBottomPanel = new JPanel();
			jCenterBottomPanel.setLayout(new BoxLayout(
					getJCenterBottomPanel(), BoxLayout.Y_AXIS));
		}
		return jCenterBottomPanel;
	}
	
}
