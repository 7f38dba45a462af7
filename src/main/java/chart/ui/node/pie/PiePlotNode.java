/*
 * Plot-level node of a pie chart. Its add item asks for a name. For a non-null name it appends a
 * static dataset at the next series index and creates a PieNode with that index, then inserts it
 * and has it build its axis children. childList records pie children in insertion order, and each
 * change renumbers every PieNode's keyIndex to its list position.
 */
package chart.ui.node.pie;

import chart.controller.ChartController;
import chart.tools.UITool;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.pie.UIPiePlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

public class PiePlotNode extends AbstractPlotNode {


    private static final long serialVersionUID = 286625479638369350L;

    private UIPiePlotPanel configPanel;
    
    /**
     * Holds PieNode instances; rangePieChildNode casts each element to PieNode.
     */
    private ArrayList childList = new ArrayList();
	
	public PiePlotNode(String name,ChartController chartController){
        super(name,chartController);
    }
	public void initPopupMenu() {
		JMenuItem newItem = new JMenuItem("增加饼图");
		getPopup().removeAll();
		getPopup().add(newItem);
		newItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addChild();
			}
		});
	}

	public void addChild() {
			String pieKeyName=UITool.getInputText("请输入名称");
			// A null name stops the add, leaving the panel and tree unchanged.
			if(pieKeyName!=null){
			// The current series count becomes the new index: with two pies already present, the
			// new dataset and node both get index 2.
			int seriesCount = getFactory().getAbstractPanel().getDatasetSeriesCount(0,0);
			getFactory().getAbstractPanel()
					.addStaticDataset(0,0,seriesCount, pieKeyName);			
			int childCount = getChildCount();
			PieNode pieNode = (PieNode) getFactory().createNode(0, 0, seriesCount,
					null);	
			getModel().insertNodeInto(pieNode, this, childCount);
			// Added to the list before pieNode.addChild runs, so its keyIndex is renumbered first.
			addPieChildList(pieNode);
			pieNode.addChild();
			getTree().scrollPathToVisible(getPath(pieNode));
			}
			

	}

	public ConfigPanel getConfigPanel() {
	    if(configPanel == null){
			 configPanel = new UIPiePlotPanel(getFactory().getAbstractPanel(),this);
	    }
		return configPanel;
	}

	public void addPieChildList(AbstractNode pieNode) {
		getPieChildList().add(pieNode);
		rangePieChildNode();
	}

	public void deletePieChildList(AbstractNode xynode) {
		getPieChildList().remove(xynode);
		rangePieChildNode();
	}

	private ArrayList getPieChildList() {
		return childList;
	}

	/**
	 * Gives element i the index i. After removing the first of A, B, C, B becomes 0 and C becomes
	 * 1.
	 */
	private void rangePieChildNode() {
		int size = getPieChildList().size();
		for (int i = 0; i < size; i++) {
			((PieNode)getPieChildList().get(i)).setSeriesIndex(i);
		}
	}
}
