package chart.data.query;

/**
 * 
 * <p>Description:规则：
 * <br> 1) 创建具体查询的子类
 * <br> 2) 增加相应的查询工厂子类。
 * </p>
 *
 */
public interface QueryFactory {
	
	/**
	 * One creation method per store type; a new backend implements both.
	 */
	public RDBQuery createRDBQuery();
	  
	public RTDBQuery createRTDBQuery();
	  
}
