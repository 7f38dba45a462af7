package chart.data.query;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Serializable, so implementations declare their own serialVersionUID.
 */
public interface RDBQuery extends Serializable{

	  /**
	   * 查询关系库
	   * @param sql
	   * @return
	   */
	  public List query(String sql);
}
