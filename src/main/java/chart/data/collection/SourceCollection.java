package chart.data.collection;

import chart.data.entity.DataEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 数据源和数据实体的集合接口
 */

public interface SourceCollection extends Serializable {
	/**
	 * 添加数据实体
	 * 
	 * @param dataEntity 数据实体
	 */
	public void addDataEntity(DataEntity dataEntity);

	/**
	 * 指定位置添加数据实体
	 * 
	 * @param dataEntity 数据实体
	 * @param index 数据实体加入的位置
	 */
	public void addDataEntity(DataEntity dataEntity, int index);

	/**
	 * 删除数据实体
	 * 
	 * @param dataEntity 数据实体
	 */
	public void removeDataEntity(DataEntity dataEntity);

	/**
	 * 取数据实体总数
	 * 
	 * @return
	 */
	public int getDataEntityCount();

	/**
	 * 根据序号取得数据实体
	 * 
	 * @param index
	 * @return
	 */
	public DataEntity getDataEntity(int index);

	/**
	 * 根据数据源，返回图形展现所需的数据
	 * 
	 * @return
	 */
	public List getAllDataList();

	/**
	 * 获得数据源和数据实体所引用的参数
	 * 
	 * @return
	 */
	public List getUsedParameter();

}
