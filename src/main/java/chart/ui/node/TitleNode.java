/*
 * Groups the title leaves under a chart. Its popup offers adding a main, sub or low title. Each
 * item is disabled when the AbstractPanel already holds that title, and its handler installs an
 * empty TextTitle in 宋体 before calling addChild(kind) to insert the matching leaf. It has no
 * editor of its own: getConfigPanel returns an empty ConfigPanel whose apply does nothing.
 */
package chart.ui.node;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.tools.ColorConfig;
import chart.ui.panel.ConfigPanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.jfree.chart.title.TextTitle;

/*
 * 窗口字典树的标题节点，包含主标题、副标题和底标题节点
 */
public class TitleNode extends AbstractNode
{
	private static final long serialVersionUID = 6877483509333065186L;
	
	public TitleNode(String value,ChartController controller){
		super(value,controller);
		
	}

	public void initPopupMenu() {
		// final so the anonymous listeners can capture it; it is taken when the menu is built.
		final AbstractPanel ap = this.getFactory().getAbstractPanel();
		JMenuItem addMainTitle = new JMenuItem("增加主标题");
		JMenuItem addSubTitle = new JMenuItem("增加副标题");
		JMenuItem addLowTitle = new JMenuItem("增加底标题");
		this.getPopup().removeAll();
		this.getPopup().add(addMainTitle);
		this.getPopup().add(addSubTitle);
		this.getPopup().add(addLowTitle);
		// Enabled state is computed only here, so the menu must be rebuilt after a title is
		// deleted for its item to become usable again.
		if(ap.getMainTitle() != null)
			addMainTitle.setEnabled(false);
		addMainTitle.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				TextTitle mainTitle = ap.getTextTitle("", new Font("宋体",
						Font.PLAIN, 18),ColorConfig.DEFAULT_MAIN_TITILE);
				ap.setMainTitle(mainTitle);
				addChild("maintitle");
			}
		});
		if(ap.getSubTitle() != null)
			addSubTitle.setEnabled(false);
		addSubTitle.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The sub title added here is size 16, while a new chart from the root starts it
				// at 14.
				TextTitle subTitle = ap.getTextTitle("", new Font("宋体",
						Font.PLAIN, 16),ColorConfig.DEFAULT_SUB_TITILE);		
				ap.setSubTitle(subTitle);
				addChild("subtitle");
			}
		});
		if(ap.getLowTitle() != null)
			addLowTitle.setEnabled(false);
		addLowTitle.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				TextTitle lowTitle = ap.getTextTitle("", new Font("宋体",
						Font.PLAIN, 14),ColorConfig.DEFAULT_LOW_TITLE);		
				ap.setLowTitle(lowTitle);
				addChild("lowtitle");
			}
		});
	}

	public ConfigPanel getConfigPanel() {
		// A new anonymous panel is made on every call rather than cached as in the leaf nodes.
		return new ConfigPanel(){

			private static final long serialVersionUID = -1590171800813763116L;

			public void apply() {
				
				
			}};
	}

	/**
	 * The title leaves are added through addChild(String) instead.
	 */
	public void addChild() {
		
	}
	
	/**
	 * Calling equals on the literal makes a null kind safe; any value other than the three
	 * literals adds nothing. Each branch inserts at index getChildCount(), the end: with main and
	 * low present (count 2), a new sub title goes to index 2, after low. It then scrolls the new
	 * leaf into view.
	 */
	public void addChild(String kind) {
		if("maintitle".equals(kind)){
			MainTitleNode mainTitleNode = (MainTitleNode) this.getFactory().createMainTitleNode();
			this.getModel().insertNodeInto(mainTitleNode, this, this.getChildCount());
			this.getTree().scrollPathToVisible(this.getPath(mainTitleNode));
		}else if("subtitle".equals(kind)){
			// The cast assumes the factory returns a SubTitleNode.
			SubTitleNode subTitleNode = (SubTitleNode) this.getFactory().createSubtitleNode();
			this.getModel().insertNodeInto(subTitleNode, this, this.getChildCount());
			this.getTree().scrollPathToVisible(this.getPath(subTitleNode));
		}else if("lowtitle".equals(kind)){
			LowTitleNode lowTitleNode = (LowTitleNode) this.getFactory().createLowtitlNode();
			this.getModel().insertNodeInto(lowTitleNode, this, this.getChildCount());
			this.getTree().scrollPathToVisible(this.getPath(lowTitleNode));
		}
	}

	public String getNodeIconName() {
		return "title.gif";
	}
}
