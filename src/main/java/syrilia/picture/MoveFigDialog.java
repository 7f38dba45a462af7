/*
 * Modal dialog that moves the selected figures to a chosen layer and flat. initFlatList fills the
 * list with every existing flat of every existing layer. flatMap maps each display string back to
 * its FigLay and Flat pair. On OK, moveSelectedFigs finds each figure's current layer and flat.
 * moveFig then transfers the figure, and any FigElement and RecordStore entries tied to its id, to
 * the target.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import syrilia.dynamic.FigElement;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

public class MoveFigDialog extends JDialog implements ActionListener {

	private DrawPanel drawPanel = null;

	/**
	 * Keyed by the display string built in initFlatList. If two layer/flat pairs give the same
	 * string, the later pair overwrites the earlier one, while the list shows both.
	 */
	private HashMap flatMap = new HashMap();

	private JList flatList = new JList(new DefaultListModel());

	private JScrollPane scrollPane = new JScrollPane(flatList);

	private JPanel buttonPane = new JPanel();

	private JButton okButton = new JButton("确定");

	private JButton cancelButton = new JButton("取消");

	/**
	 * Builds the contents only; the dialog is neither sized nor made visible here.
	 */
	public MoveFigDialog(DrawPanel drawPanel) {
		super(drawPanel.getBaseFrame(), "移动图素", true);
		this.drawPanel = drawPanel;
		initComponents();
	}

	private void initComponents() {

		//关闭时销毁对话框
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		//添加按钮
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);

		//添加标签、列表框和按钮条
		getContentPane().add(new JLabel("把选中的图素移动到:", JLabel.LEFT),
				BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		((JComponent) getContentPane()).setBorder(BorderFactory
				.createEmptyBorder(5, 5, 0, 5));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		//监听确定和取消按钮
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		//加列表数据
		initFlatList();

	}

	private void initFlatList() {

		flatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		DefaultListModel lm = (DefaultListModel) flatList.getModel();

		ArrayList figLays = drawPanel.getManager().getLayManager()
				.getFigLays();

		for (int i = 0; i < figLays.size(); i++) {
			FigLay lay = (FigLay) figLays.get(i);
			if (lay.isExist()) {
				ArrayList flats = lay.getFlats();
				for (int j = 0; j < flats.size(); j++) {
					Flat flat = (Flat) flats.get(j);
					if (flat.isExist()) {
						String name = lay.getName() + " 层 "
								+ flat.getName() + " 平面";
						lm.addElement(name);
						//把层和平面记录下来
						flatMap.put(name, new Object[] { lay, flat });
					}
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			Object value = flatList.getSelectedValue();
			// With nothing selected, OK returns without closing, so the user can still pick a
			// flat.
			if (value == null) {//无任何选择
				return;
			}
			Object[] layAndFlat = (Object[]) flatMap.get(value);
			FigLay lay = (FigLay) layAndFlat[0];
			Flat flat = (Flat) layAndFlat[1];
			moveSelectedFigs(lay, flat);
			dispose();
			//需要刷新一下图形
			drawPanel.repaint();
		} else if (e.getSource() == cancelButton) {
			dispose();
		}
	}

	/**
	 * 把选中的图素们移动到某层某平面
	 *
	 */
	private void moveSelectedFigs(FigLay tl, Flat tf) {
		ArrayList figs = drawPanel.getManager().getSelectManager()
				.getSelectedFigs();

		if (figs == null) {
			return;
		}

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigConnectLine || fig instanceof FigConnectPoint || fig instanceof FigZigLine) {
				JOptionPane.showMessageDialog(this, "不能移动连接线或连接点 " + fig, "警告",
						JOptionPane.WARNING_MESSAGE);
				continue;
			}
			FigLay lay = getLayOfFig(fig);
			Flat flat = lay == null ? null : getFlatOfFig(fig, lay);
			if (lay == null || flat == null) {
				continue;
			}
			if (lay == tl && flat == tf) {
				JOptionPane.showMessageDialog(this, "图素 " + fig + "已经位于"
						+ tl.getName() + " 层 " + tf.getName() + " 平面", "警告",
						JOptionPane.WARNING_MESSAGE);
				continue;
			}
			moveFig(fig, lay, flat, tl, tf);
		}
	}

	/**
	 * 得到这个图素所在的平面
	 */
	private Flat getFlatOfFig(Fig fig, FigLay lay) {
		ArrayList flats = lay.getFlats();
		for (int i = 0; i < flats.size(); i++) {
			Flat flat = (Flat) flats.get(i);

			if (flat.getFigs().contains(fig)) {
				return flat;
			}
		}
		return null;
	}

	/**
	 * 得到这个图素所在的层
	 */
	private FigLay getLayOfFig(Fig fig) {
		ArrayList lays = drawPanel.getManager().getLayManager()
				.getFigLays();

		for (int i = 0; i < lays.size(); i++) {
			FigLay lay = (FigLay) lays.get(i);
			if (lay.getIndexFigs().containsValue(fig)) {
				return lay;
			}
		}
		return null;
	}

	/**
	 * 把图素从一个层平面移到另一个层平面
	 */
	private void moveFig(Fig fig, FigLay sl, Flat sf, FigLay tl, Flat tf) {
		//从原来的层图素信息中删掉
		Long key = new Long(fig.getId());
		if (sl != tl) {//在不同的层中移动
			sl.getIndexFigs().remove(key);
			//把图素放到新的层集合中
			tl.getIndexFigs().put(key, fig);
		}
		//从平面中删除，并往平面中添加
		sf.getFigs().remove(fig);
		tf.getFigs().add(fig);

		//修改原平面和新平面关联的属性信息存储对象（FigElement和RecordStore）
		ArrayList flats = sl.getFlats();
		for (int i = 0; i < flats.size(); i++) {
			Flat temp = (Flat) flats.get(i);
			if (temp != tf) {//平面相同无修改
				//FigElement集合
				Iterator figEles = temp.getFigElements().iterator();
				while (figEles.hasNext()) {
					FigElement figEle = (FigElement) figEles.next();
					if (figEle.getId() == fig.getId()) {//是所要移动的图素关联的
						//把figEle从原平面中的集合删除，在新平面中添加
						figEles.remove();
						tf.getFigElements().add(figEle);
					}
				}//while
				//RecordStore集合
				Iterator rds = temp.getRecordStores().iterator();//不是Element
				while (rds.hasNext()) {
					RecordStore rd = (RecordStore) rds.next();
					if (rd.getFigID() == fig.getId()) {
						rds.remove();
						tf.getRecordStores().add(rd);
					}
				}
			}
		}
	}
}
