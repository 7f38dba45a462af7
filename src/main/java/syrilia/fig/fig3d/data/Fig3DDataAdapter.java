/*
 * Turns a list of row vectors into rows of Point3f, using the column index as x, the parsed cell
 * as y and the row index as z.
 */
package syrilia.fig.fig3d.data;

import java.util.Vector;

import javax.vecmath.Point3f;

public class Fig3DDataAdapter {
	
	/**
	 * 将二维Vector类型的数据二维组织转化为共用点三维组织
	 * @param data
	 * @return
	 */
	public static Vector formateDataToPoint3f(Vector data){
		Vector point3fs = new Vector(); 
		if(data==null||data.isEmpty())return point3fs;
		for(int y=0; y<data.size(); y++){
			Vector params = (Vector)data.get(y);
			Vector niveyPoint3fs = new Vector();
			for(int x=0; x<params.size(); x++){
				float val = 0;
				// Null or empty cells become 0, and any other text must parse as a float. For
				// example, row 1 holding ["2.5", ""] yields (0,2.5,1) and (1,0,1).
				if(params.get(x)!=null && !params.get(x).toString().equals("")){
					val = Float.parseFloat(params.get(x).toString());
				}
				Point3f item = new Point3f(x,val,y);
				niveyPoint3fs.add(item);
			}
			point3fs.add(niveyPoint3fs);
		}
		return point3fs;
	}
}
