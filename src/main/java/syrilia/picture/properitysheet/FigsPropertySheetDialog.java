/*
 * Lets the user pick property values in a table and apply each chosen one to every currently
 * selected figure at once. The constructor copies the selection into figs, takes the property
 * descriptors from the first figure's bean info, and adds one table row per descriptor showing
 * that first figure's current value. The anonymous JTable chooses renderers and editors for the
 * value column (2) and the checkbox column (3) by looking up propertyDescriptors[row], so table
 * rows must stay in the same order as the descriptor array. On OK, every ticked row's value is
 * written to each figure through the descriptor's write method, and the dialog closes.
 */
package syrilia.picture.properitysheet;

import ccui.beans.AbstractBean;

import com.l2fprod.common.beans.ExtendedPropertyDescriptor;
import com.l2fprod.common.propertysheet.CellEditorAdapter;
import com.l2fprod.common.propertysheet.PropertyEditorRegistry;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.l2fprod.common.propertysheet.PropertyRendererRegistry;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;
import syrilia.picture.properitysheet.extend.fig.FigProperty;
import syrilia.picture.properitysheet.renderers.FigTypeCellRenderer;

public class FigsPropertySheetDialog extends JDialog {
	private JPanel propertySheetPanel;
	private JPanel titlePanel;
	private JScrollPane PropertySheetScrollPane;
	/**
	 * The model's columns are category, display name, value and a batch-edit flag; row i always
	 * describes propertyDescriptors[i].
	 */
	private JTable propertyTable;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton closeButton;
	private JLabel titleLabel;
	/**
	 * 需要修改属性的图形
	 */
	private ArrayList<AbstractBean> figs;
	/**
	 * 图形所有属性的描述器列表
	 */
	private PropertyDescriptor[] propertyDescriptors;
	/**
	 * 渲染器
	 */
	private PropertyRendererFactory propertyRendererFactory;
	/**
	 * 编辑器
	 */
	private PropertyEditorRegistry propertyEditorRegistry;
	/**
	 * 行号与属性描述器的映射
	 */
	private LinkedHashMap<String, PropertyDescriptor> figPropertiesMap = new LinkedHashMap<String, PropertyDescriptor>();

	/**
	 * Requires at least one selected figure, because setFig reads mfigs.get(0) unconditionally.
	 */
	public FigsPropertySheetDialog(BaseFrame baseFrame) {
		super(baseFrame);
		// 获取当前选择的FIG
		setFig(baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs());
		//图形相关属性设置
		propertyRendererFactory = new PropertyRendererRegistry();
		propertyEditorRegistry = new PropertyEditorRegistry();
		// setFig must run before initGUI and the row loop, since both read propertyDescriptors and
		// figs.
		initGUI();
		figPropertiesMap.clear();
		// Each row's value column holds what the first figure's read method returns, and the flag
		// starts as false so nothing is applied unless ticked. The map key is the row index as a
		// string, e.g. descriptor 3 is stored under "3".
		for (int i = 0; i < propertyDescriptors.length; i++) {
			// 把FIG的属性添加到属性表格中
			try {
				((DefaultTableModel) propertyTable.getModel())
						.addRow(new Object[] { ((ExtendedPropertyDescriptor) propertyDescriptors[i]).getCategory(),
								((ExtendedPropertyDescriptor) propertyDescriptors[i]).getDisplayName(),
								((ExtendedPropertyDescriptor) propertyDescriptors[i]).getReadMethod().invoke(figs.get(0), null),
								false });
				figPropertiesMap.put(i + "", propertyDescriptors[i]);
			} catch (Exception e) {
				// The read is invoked before addRow, so a failure adds no partial row. The
				// fallback row with a null value keeps row i aligned with descriptor i.
				e.printStackTrace();
				((DefaultTableModel) propertyTable.getModel())
						.addRow(new Object[] { ((ExtendedPropertyDescriptor) propertyDescriptors[i]).getCategory(),
								((ExtendedPropertyDescriptor) propertyDescriptors[i]).getDisplayName(), null, false });
				figPropertiesMap.put(i + "", propertyDescriptors[i]);
			}
		}
	}

	/**
	 * 初始化GUI界面
	 */
	private void initGUI() {
		try {
			propertySheetPanel = new JPanel();
			GridBagLayout propertySheetPanelLayout = new GridBagLayout();
			// A 3x3 grid with 7-pixel margin cells around a 600x350 centre cell that holds the
			// table.
			propertySheetPanelLayout.columnWidths = new int[] { 7, 600, 7 };
			propertySheetPanelLayout.rowHeights = new int[] { 7, 350, 7 };
			propertySheetPanelLayout.columnWeights = new double[] { 0.1, 0.1, 0.1 };
			propertySheetPanelLayout.rowWeights = new double[] { 0.1, 0.1, 0.1 };
			getContentPane().add(propertySheetPanel, BorderLayout.CENTER);
			propertySheetPanel.setLayout(propertySheetPanelLayout);
			{
				titlePanel = new JPanel();
				GridBagLayout titlePanelLayout = new GridBagLayout();
				titlePanelLayout.columnWidths = new int[] { 7 };
				titlePanelLayout.rowHeights = new int[] { 7 };
				titlePanelLayout.columnWeights = new double[] { 0.1 };
				titlePanelLayout.rowWeights = new double[] { 0.1 };
				// The title sits in the top middle cell, above the table at (1,1) and the buttons
				// at (1,2).
				propertySheetPanel.add(titlePanel,
						new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
				titlePanel.setLayout(titlePanelLayout);
				{
					titleLabel = new JLabel();
					titlePanel.add(titleLabel,
							new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					titleLabel.setFont(new java.awt.Font("宋体", Font.BOLD, 14));
					titleLabel.setText("请填写需要批量修改的属性");
				}
			}
			{
				PropertySheetScrollPane = new JScrollPane();
				propertySheetPanel.add(PropertySheetScrollPane,
						new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
				{
					//属性面板，含4列：属性分类、属性名称、属性取值、是否批量修改
					DefaultTableModel propertyTableModel = new DefaultTableModel(new Object[][] {}, new Object[] {
							"属性分类", "属性名称", "属性取值", "是否批量修改" });
					// The overrides below index propertyDescriptors by the row they are given,
					// which relies on the table never being sorted.
					propertyTable = new JTable() {
						public TableCellRenderer getCellRenderer(int row, int column) {
							try {
								// Renderer precedence for the value column: the descriptor's
								// configured renderer class, instantiated anew on every call; the
								// default when the first figure's value is null; the value itself
								// when it is a renderer; a new instance when the value is a Class;
								// the registry's renderer for the property type; otherwise the
								// default.
								if (column == 2) {
									// 如果是表格渲染器类
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row])
											.getPropertyTableRendererClass() != null) {
										// 渲染器类
										return (TableCellRenderer) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
												.getPropertyTableRendererClass().newInstance();
									}
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) == null) {
										//获取默认渲染器
										return super.getCellRenderer(row, column);
									}
									//如果是读属性方法返回值是表格渲染器
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) instanceof TableCellRenderer) {
										// 读属性方法返回值
										return (TableCellRenderer) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
												.getReadMethod().invoke(figs.get(0), null);
									}
									//如果是读属性方法返回值是Class类
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) instanceof Class) {
										try {
											// 读属性方法返回值
											return ((Class<TableCellRenderer>) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
													.getReadMethod().invoke(figs.get(0), null)).newInstance();
										} catch (Exception e) {
											e.printStackTrace();
											return super.getCellRenderer(row, column);
										}
									}
									//按属性类型查找渲染器
									if (propertyRendererFactory.createTableCellRenderer(((ExtendedPropertyDescriptor) propertyDescriptors[row])
											.getPropertyType()) != null) {
										//属性的类型的渲染器类
										return propertyRendererFactory
												.createTableCellRenderer(((ExtendedPropertyDescriptor) propertyDescriptors[row]).getPropertyType());
									}
									//获取默认渲染器
									return super.getCellRenderer(row, column);
								}else if (column == 3) {
									// The checkbox renderer is used unless the row's renderer
									// class is a FigTypeCellRenderer or the property is named "id"
									// in any letter case.
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getPropertyTableRendererClass() == null
											|| !(((ExtendedPropertyDescriptor) propertyDescriptors[row]).getPropertyTableRendererClass().newInstance() instanceof FigTypeCellRenderer)) {
										//id不可修改
										if(!propertyDescriptors[row].getName().toLowerCase().equals("id")){
											return super.getDefaultRenderer(Boolean.class);
										}
									}
									// For those locked rows the flag cell is overwritten with the
									// string "-". The OK handler compares it with true, so these
									// rows are never applied.
									setValueAt("-", row, column);
								}
								return super.getCellRenderer(row, column);
							} catch (Exception e) {
								e.printStackTrace();
								return super.getCellRenderer(row, column);
							}
						}

						public TableCellEditor getCellEditor(int row, int column) {
							try {
								// Mirrors the renderer precedence, except that a configured editor
								// class is a PropertyEditor wrapped in a CellEditorAdapter, and
								// registry editors are wrapped the same way.
								if (column == 2) {
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row])
											.getPropertyEditorClass() != null) {
										// 编辑器适配器，包装成CellEditor
										return new CellEditorAdapter(
												(PropertyEditor) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
														.getPropertyEditorClass().newInstance());
									}
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) == null) {
										return super.getCellEditor(row, column);
									}
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) instanceof TableCellEditor) {
										return (TableCellEditor) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
												.getReadMethod().invoke(figs.get(0), null);
									}
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getReadMethod().invoke(figs.get(0), null) instanceof Class) {
										try {
											return ((Class<TableCellEditor>) ((ExtendedPropertyDescriptor) propertyDescriptors[row])
													.getReadMethod().invoke(figs.get(0), null)).newInstance();
										} catch (Exception e) {
											e.printStackTrace();
											return super.getCellEditor(row, column);
										}
									}
									if (propertyEditorRegistry.getEditor(((ExtendedPropertyDescriptor) propertyDescriptors[row])
											.getPropertyType()) != null) {
										return new CellEditorAdapter(propertyEditorRegistry
												.getEditor(((ExtendedPropertyDescriptor) propertyDescriptors[row])
														.getPropertyType()));
									}
									return super.getCellEditor(row, column);
								}else if (column == 3) {
									if (((ExtendedPropertyDescriptor) propertyDescriptors[row]).getPropertyTableRendererClass() == null
											|| !(((ExtendedPropertyDescriptor) propertyDescriptors[row]).getPropertyTableRendererClass().newInstance() instanceof FigTypeCellRenderer)) {
										//id不可修改
										if(!propertyDescriptors[row].getName().toLowerCase().equals("id")){
											return super.getDefaultEditor(Boolean.class);
										}
									}
									// Same "-" substitution as the renderer, so locked rows keep
									// no Boolean flag.
									setValueAt("-", row, column);
								}
								return super.getCellEditor(row, column);
							} catch (Exception e) {
								e.printStackTrace();
								return super.getCellEditor(row, column);
							}

						}

						// 第1、2列不可编辑，图形类型属性和id属性不可编辑
						public boolean isCellEditable(int row, int column) {
							try {
								// Category and name columns are read-only, and figure-type and id
								// rows are locked in both the value and flag columns. Any
								// exception while checking also yields read-only.
								if (column == 0 || column == 1) {
									return false;
								} else if (((ExtendedPropertyDescriptor) propertyDescriptors[row])
										.getPropertyTableRendererClass() != null
										&& ((ExtendedPropertyDescriptor) propertyDescriptors[row])
												.getPropertyTableRendererClass()
												.newInstance() instanceof FigTypeCellRenderer) {
									return false;
								} else if(propertyDescriptors[row].getName().toLowerCase().equals("id")){
									return false;
								}
							} catch (Exception e) {
								return false;
							}
							return true;
						}
					};
					// Column dragging is disabled because the overrides compare view column
					// numbers with the model positions 2 and 3.
					propertyTable.getTableHeader().setReorderingAllowed(false);
					// Stops the active cell edit when focus leaves the table, so clicking OK ends
					// an edit in progress before values are read.
					propertyTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
					PropertySheetScrollPane.setViewportView(propertyTable);
					// The model is set only after the anonymous table exists; until then the table
					// has no rows.
					propertyTable.setModel(propertyTableModel);
				}
			}
			{
				buttonPanel = new JPanel();
				GridBagLayout buttonPanelLayout = new GridBagLayout();
				buttonPanelLayout.columnWidths = new int[] { 7, 7, 7 };
				buttonPanelLayout.rowHeights = new int[] { 7, 7, 7 };
				buttonPanelLayout.columnWeights = new double[] { 0.1, 0.1, 0.1 };
				buttonPanelLayout.rowWeights = new double[] { 0.1, 0.1, 0.1 };
				// The button panel fills the bottom middle cell, with OK at its left column and
				// Close at its right.
				propertySheetPanel.add(buttonPanel,
						new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
				buttonPanel.setLayout(buttonPanelLayout);
				{
					okButton = new JButton();
					buttonPanel.add(okButton,
							new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
									GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					okButton.setText("确定");
					okButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							okButton_actionPerformed(evt);
						}
					});
				}
				{
					closeButton = new JButton();
					buttonPanel.add(closeButton,
							new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
									GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					closeButton.setText("关闭");
					closeButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							closeButton_actionPerformed(evt);
						}
					});
				}
			}
			this.setTitle("批量修改图元属性对话框");
			// A fixed size, matching the grid's 600x350 centre plus margins, title and buttons.
			this.setSize(667, 509);
			this.setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭事件
	 * 
	 * @param evt
	 */
	protected void closeButton_actionPerformed(ActionEvent evt) {
		this.dispose();
	}

	/**
	 * 确定事件
	 * 
	 * @param event
	 */
	protected void okButton_actionPerformed(ActionEvent event) {
		// Rows are read from the table, so any edits that have been committed are what get
		// written.
		for (int i = 0; i < propertyTable.getRowCount(); i++) {
			// Only a Boolean true matches; false or the "-" placed in locked rows skip the row.
			if (propertyTable.getValueAt(i, 3).equals(true)) {
				for (int j = 0; j < figs.size(); j++) {
					// The descriptor comes from the first figure's bean info, so every figure must
					// expose the same setter. Otherwise invoke throws for that figure only.
					PropertyDescriptor propertyDescriptor = figPropertiesMap.get(i + "");
					try {
						// A failure is printed and the loop continues, so the remaining figures
						// and rows are still written.
						propertyDescriptor.getWriteMethod().invoke(figs.get(j), propertyTable.getValueAt(i, 2));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Closes even when some writes failed; nothing is rolled back.
		this.dispose();
	}

	/**
	 * 设置FIG
	 */
	private void setFig(ArrayList<Fig> mfigs) {
		// Copies the selection into a fresh list, so later changes to the selection do not alter
		// which figures the dialog writes to.
		figs = new ArrayList<AbstractBean>();
		for (int i = 0; i < mfigs.size(); i++) {
			figs.add(mfigs.get(i));
		}
		//获取属性描述
		PropertiesBeanInfo beanInfo = FigProperty.getBeanInfo(mfigs.get(0));
		// With no configuration for the first figure's type, the descriptor array is empty, giving
		// a table with no rows and an OK that writes nothing.
		if (beanInfo == null) {
			//如果没有获取到信息
			System.out.println(mfigs.get(0).getShapeID() + "没有配置属性文件fig_property.xml");
			propertyDescriptors = new PropertyDescriptor[0];
			return;
		}
		// 获取FIG属性的描述符，即属性集合
		propertyDescriptors = beanInfo.getPropertyDescriptors();
	}
}
