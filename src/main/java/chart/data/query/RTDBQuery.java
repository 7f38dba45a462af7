package chart.data.query;

import java.io.Serializable;
import java.util.List;

public interface RTDBQuery  extends Serializable{
	
	  /**
	   * 查询实时库
	   * @param hostIP
	   * @param dbName
	   * @param pwd
	   * @param instance
	   * @param queryType
	   * @param keys
	   * @param recordID
	   * @return
	   */
	  public List query(String hostIP,String dbName,String pwd,String instance,String queryType,List keys,String recordID);
}
