/*
 * Service query implementation whose query returns null for any arguments.
 */
package chart.data.query;

import java.util.List;

public class CC2000ServeQuery implements ServeQuery {
	
	public List query(
			String hostIP, 
			String port, 
			String memberCode,
			String appCode, 
			String command, 
			String param,
			String recordID) {
		
		return null;
	}

}
