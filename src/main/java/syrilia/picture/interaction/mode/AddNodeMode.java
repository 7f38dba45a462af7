package syrilia.picture.interaction.mode;

import syrilia.picture.interaction.DrawPanel;

/**新增加结点模式，用于生成、处理“加结点”事件
 * 继承自NormSelectMode
 */
public class AddNodeMode extends NormSelectMode
{
	/**是否可以加结点标识*/
	private boolean canAddNode;
    
    /**构造器
	 * @param panel 画板
	 */
    public AddNodeMode(DrawPanel panel)
    {
    	super(panel);
    	// A new mode starts with adding nodes allowed; only quit() or an explicit setter call
    	// turns it off.
    	setCanAddNode(true);
    }
    
    /**
     * 退出加结点模式
     */
    public void quit()
    {
    	super.quit();
    	// The base-class quit runs first, and the flag is then cleared, so a mode that has been
    	// quit no longer allows adding nodes.
    	setCanAddNode(false);
    }
    
    /**
     * 获得是否可以加结点的标识
     * @return true表示可以加结点，false表示不可以
     */
    public boolean isCanAddNode() {
		return canAddNode;
	}
    
    /**
     * 设置是否可以加结点的标识
     * @param canAddNode 设置值
     */
    public void setCanAddNode(boolean canAddNode) {
		this.canAddNode = canAddNode;
	}
    
}
