package chart.renderer;

import chart.ui.node.AbstractNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 此类为树节点自定义叶子节点显示图标的类
 */
public class ChartTreeCellRenderer extends DefaultTreeCellRenderer
{

	private static final long serialVersionUID = -1723919364914114824L;

	// 树节点渲染器
	/**
	 * 返回树节点的渲染组件，节点为AbstractNode时使用其图标
	 * @param tree 要显示的树
	 * @param value 树中的节点
	 * @param sel 被选中的为true
	 * @param expanded 展开的为true
	 * @param leaf 叶子节点为true
	 * @param row 该节点所在行
	 * @param hasFocus 有焦点的为true
	 * @return 节点渲染器
	 */
    @Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row,
        boolean hasFocus)
    {
    	// The default renderer runs first to set the text, colours and default icon, so that only
    	// the icon is swapped afterwards.
    	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    	// Values of any other type keep the default leaf, open or closed icon.
    	if(value instanceof AbstractNode)
    		setIcon(((AbstractNode)value).getNodeIcon());
    	return this;
    }
}
