/*
 * Base for data-source tree nodes. Each node wraps one DataSource along with the plot and series
 * indexes of the series it feeds. The index getters refresh the stored values from the parent when
 * the parent is an AbstractXYNode, and otherwise return the last stored value, which starts as the
 * constructor argument. removeDataNode detaches this node's source from the parent node's source
 * and then calls deleteSibling.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractXYNode;

/**
 * 
 * <p>Title: 抽象数据源树节点</p>
 *
 * <p>Description: 抽象数据源树节点,包括组合数据源,shell数据源,实时库数据源,关系库数据源
 * 随机数数据源,常数数据源</p>
 */
public abstract class AbstractDatasetNode extends AbstractNode
{

  /**
   * 曲线的plotIndex
   */
  private int plotIndex = 0;

  /**
   * 曲线的seriesIndex
   */
  private int seriesIndex = 0;
  /**
   * 对应一个数据源
   */
  private DataSource source = null;

  public AbstractDatasetNode(String name, ChartController controller,
      int plotIndex, int seriesIndex, DataSource source)
  {
    super(name, controller);
    this.plotIndex = plotIndex;
    this.seriesIndex = seriesIndex;
    this.source = source;
  }

  /**
   * 父节点为曲线树节点AbstractXYNode时,从其父节点中获得曲线的plotIndex
   * @return 曲线的plotIndex
   */
  public int getPlotIndex()
  {
    // When the parent is of another type, or there is no parent, the private setter leaves
    // plotIndex as it was.
    setPlotIndex((AbstractNode)this.getParent());
    return plotIndex;
  }

  /**
   * 父节点为曲线树节点AbstractXYNode时,从其父节点中获得曲线的seriesIndex
   * @return 曲线的seriesIndex
   */
  public int getSeriesIndex()
  {
    // Same rule as getPlotIndex: only an AbstractXYNode parent replaces the stored seriesIndex.
    setSeriesIndex((AbstractNode)this.getParent());
    return seriesIndex;
  }
  
  public DataSource getSource()
  {
    return source;
  }
  
  /**
   * 不通过addChild添加子节点
   */
  public void addChild()
  {
    // Does nothing. Child data nodes are added by subclass menu actions instead, as
    // ComboDatasetNode does through addTreeNode.
    ;
  }
  public void removeDataNode(){
	  // A node without a parent returns at once. Otherwise the parent is cast to
	  // AbstractDatasetNode, so this expects to sit under another data-source node. The source is
	  // removed from the parent's source before deleteSibling runs.
	  if ( getParent() == null) return; 	  
	  ( (AbstractDatasetNode)getParent() ).getSource().remove( this.getSource() );
	  this.deleteSibling();
  }
  private void setSeriesIndex(AbstractNode mutableTreeNode)
  {
    if (mutableTreeNode instanceof AbstractXYNode)
      this.seriesIndex = ((AbstractXYNode) mutableTreeNode).getSeriesIndex();
  }

  private void setPlotIndex(AbstractNode mutableTreeNode)
  {
    if (mutableTreeNode instanceof AbstractXYNode)
      this.plotIndex = ((AbstractXYNode) mutableTreeNode).getPlotIndex();
  }
}
