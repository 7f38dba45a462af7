/*
 * Source that builds a complete Fig3DDataSet on request and accepts a map of parameters.
 */
package syrilia.fig.fig3d.data;

import java.util.Map;

public interface Fig3DDataSource {
		Fig3DDataSet getResultSet();
		void setParamProperties(Map map);
	    
}
