package chart.ui.node;

import chart.controller.ChartController;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.SubTitlePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/*
 * 窗口字典树的副标题节点
 */
public class SubTitleNode extends AbstractNode
{
	private static final long serialVersionUID = 3102003186714870630L;
	
	private SubTitlePanel stp;

	public SubTitleNode(String value,ChartController controller){
		super(value,controller);
		
	}

	public void initPopupMenu() {
		JMenuItem flesh = new JMenuItem("刷新");
		JMenuItem delete = new JMenuItem("删除");
		// The menu is cleared before rebuilding so calling this again does not duplicate items.
		this.getPopup().removeAll();
		this.getPopup().add(flesh);
		this.getPopup().add(delete);
		delete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The title is removed from the chart before the node leaves the tree. TitleNode
				// decides whether "add" is enabled from the panel's title, not from the tree.
				getFactory().getAbstractPanel().removeSubTitle();
				deleteSibling();
			}
		});
	}

	public ConfigPanel getConfigPanel() {
		// The panel is created on first request and reused afterwards.
		if(stp == null)
			stp = new SubTitlePanel(this.getFactory().getAbstractPanel());
		return stp;
	}

	public void addChild() {
		
	}

	public String getNodeIconName() {
		return "leaf.gif";
	}
}
