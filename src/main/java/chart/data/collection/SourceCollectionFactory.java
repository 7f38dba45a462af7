/*
 * Abstract factory for SourceCollection objects: callers get an instance from the static
 * getSourceCollectionFactory, which returns a new CC2000SourceCollectionFactory, then call factroy
 * on it to obtain a collection.
 */
package chart.data.collection;

import chart.controller.ChartController;

public abstract class SourceCollectionFactory {
	public SourceCollectionFactory() {

	}

	/**
	 * 工厂方法， 用于建立 DataSourceCollection
	 * 
	 * @param chartController
	 * @return
	 */
	public abstract SourceCollection factroy(ChartController chartController);

	/**
	 * 创建并返回SourceCollectionFactory的实例，此方法屏蔽具体的子类，客户只需要调用此方法就可以得到
	 * SourceCollectionFactory的子类来调用factroy方法
	 * 
	 * @return SourceCollectionFactory的实例
	 */
	public static SourceCollectionFactory getSourceCollectionFactory() {
		//建立相应的工厂子类实例
		return new CC2000SourceCollectionFactory();
	}
}
