/*
 * Mouse listener for the table list that shows a popup with one compare item on a right click with
 * exactly two rows selected. Choosing the item runs the three CompareTwoVersion queries, prints
 * the results and opens a VersionCompareDialog with them.
 */
package syrilia.tools.tablesolidify;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * 比较两个版本的senddc表的不同监听器
 */
public class CompareVersionAdapter extends MouseAdapter {
	
	private JTable tableList;
	private JFrame jframe;
	/**
	 * Shared by every popup. It reads the selection when the item is chosen, which is why the
	 * two-row check in mouseClicked matters.
	 */
	ActionListener itemListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			CompareTwoVersion compare = new CompareTwoVersion(tableList);
			Vector result1 = compare.getAMinusB();
			Vector result2 = compare.getBMinusA();
			Vector result3 = compare.getDiffBToA();
			System.out.println(result1);
			System.out.println(result2);
			System.out.println(result3);
			VersionCompareDialog compareDialog = new VersionCompareDialog(jframe, result1, result2, result3, tableList);
			compareDialog.setVisible(true);
		}
	};

	public CompareVersionAdapter(JTable tableList, JFrame jframe){
		this.tableList = tableList;
		this.jframe = jframe;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Any other click or selection count shows no menu.
		if(SwingUtilities.isRightMouseButton(e) && tableList.getSelectedRowCount()==2){
			JPopupMenu popupMenu = new JPopupMenu();
			JMenuItem itemCompare = new JMenuItem("比较");
			popupMenu.add(itemCompare);
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
			itemCompare.addActionListener(itemListener);
		}
	}
	
}
