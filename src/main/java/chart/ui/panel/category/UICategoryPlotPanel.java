/*
 * Edits the list of category (column) names of a category chart. The list is backed by the vector
 * vec, copied from the chart panel's column keys when the list is first built during construction.
 * The add, modify and delete buttons change vec, refresh the list and at once push a copy of vec
 * to the chart panel through valid(). apply() pushes the same copy again.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.ui.node.category.CategoryPlotNode;
import chart.ui.panel.abstractuip.AbstractUIPlotPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 分类图总配置面板
 */
public class UICategoryPlotPanel extends AbstractUIPlotPanel {

	private static final long serialVersionUID = -4892948962891131126L;

	private JPanel centerPanel = null;

	private JLabel columLabel = null;

	private JScrollPane jScrollPane = null;

	private JList jList = null;

	private JButton addButton = null;

	private JButton configButton = null;

	private JButton deleteButton = null;

	private Vector vec=null;

	/**
	 * This is the constructor
	 */
	public UICategoryPlotPanel(AbstractPanel ap,CategoryPlotNode cpn) {
		super(ap,cpn);
		// initialize must run before apply or any button handler, because it reaches getJList,
		// which is where vec is created.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new java.awt.Dimension(440,253));
		this.add(getCenterPanel(), BorderLayout.CENTER);
	}

	/**
	 * Passes a new ArrayList rather than vec itself, so later edits to vec reach the chart panel
	 * only on the next apply or valid call.
	 */
	public void apply(){		
		((AbstractCategoryPanel)this.getALLChartPanel()).setColumKey(new ArrayList<String>(vec));

	}

	/**
	 * This method initializes centerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			columLabel = new JLabel();
			columLabel.setBounds(new java.awt.Rectangle(13,12,106,26));
			columLabel.setText("分类类型名称");
			centerPanel = new JPanel();
			centerPanel.setLayout(null);
			centerPanel.add(columLabel, null);
			centerPanel.add(getJScrollPane(), null);
			centerPanel.add(getAddButton(), null);
			centerPanel.add(getConfigButton(), null);
			centerPanel.add(getDeleteButton(), null);
		}
		return centerPanel;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new java.awt.Rectangle(13,45,155,172));
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jList
	 *
	 * @return javax.swing.JList
	 */
	@SuppressWarnings("unchecked")
	private JList getJList() {
		AbstractCategoryPanel acp=(AbstractCategoryPanel)this.getALLChartPanel();
		if (jList == null) {					
			// vec is created only on the first call; later calls return the same list and leave
			// vec untouched, though the cast above still runs every time.
			vec=new Vector(acp.getColumKey());
			jList = new JList(vec);		
		}
		return jList;
	}

	/**
	 * This method initializes addButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setBounds(new java.awt.Rectangle(175,128,69,26));
			addButton.setText("增加");
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String newl = JOptionPane.showInputDialog("请输入列名：", "");
					// A null result means the dialog was cancelled; an empty string is accepted
					// and added as a name.
					if (newl != null) {
						vec.add(newl);
						getJList().setListData(vec);
						valid();
					}
				}
			});
		}
		return addButton;
	}

	/**
	 * This method initializes configButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getConfigButton() {
		if (configButton == null) {
			configButton = new JButton();
			configButton.setBounds(new java.awt.Rectangle(175,159,69,26));
			configButton.setText("修改");
			configButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int i = getJList().getSelectedIndex();
					// getSelectedIndex returns -1 when nothing is selected, so nothing happens
					// then; the dialog is prefilled with the current name, e.g. selecting index 2
					// and entering a new name replaces element 2 of vec.
					if (i > -1) {
						String newl = JOptionPane.showInputDialog("请输入列名：", getJList().getSelectedValue());
						if (newl != null) {
							vec.set(i, newl);
							getJList().setListData(vec);
							valid();
						}
					}
				}
			});
		}
		return configButton;
	}

	/**
	 * This method initializes deleteButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setBounds(new java.awt.Rectangle(175,190,69,26));
			deleteButton.setText("删除");
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int i = getJList().getSelectedIndex();
					// Removing shifts later entries down by one, and the change reaches the chart
					// panel at once through valid().
					if (i > -1) {
						vec.remove(i);
						getJList().setListData(vec);
						valid();
					}
				}
			});
		}
		return deleteButton;
	}
	
	/**
	 * Same copy as apply, called after every edit so the chart panel's keys follow vec live.
	 */
	private void valid(){
		((AbstractCategoryPanel)this.getALLChartPanel()).setColumKey(new ArrayList<String>(vec));
	}

}
