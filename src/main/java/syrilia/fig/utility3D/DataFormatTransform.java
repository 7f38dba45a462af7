/*
 * Converters between nested collections and arrays, used to hand points and labels to 3D geometry.
 * Two-dimensional inputs are flattened row by row, and every row is sized from the first, so rows
 * are assumed equal in length. Labels and numbers pass through each element's toString.
 */
package syrilia.fig.utility3D;

import java.util.ArrayList;
import java.util.Vector;

import javax.vecmath.Point3f;

public class DataFormatTransform {//数据格式转换的工具类

	/**
	 * Row i, column j lands at y*i+j; in a 2-by-3 array, [1][2] goes to index 5. Longer later rows
	 * lose their trailing points, shorter ones throw, and an empty outer array throws at index 0.
	 */
	public static Point3f[] from2DArrayToArray(Point3f[][] twoDArray){
		//将二维数组转变为一维数组
		int x = twoDArray.length;
		int y = twoDArray[0].length;
		Point3f[] array = new Point3f[x*y];
		for(int i = 0;i<x;i++){
			for(int j = 0;j<y;j++){
				array[y*i+j] = twoDArray[i][j];
			}
		}
		return array;
	}

	/**
	 * Same row-major layout as the array version; each element must be a Point3f or the cast
	 * throws.
	 */
	public static Point3f[] from2DListToArray(ArrayList twoDlist){
		//将二维Arraylist转换为一维数组
		int z = ((ArrayList)twoDlist.get(0)).size();
		Point3f[] array = new Point3f[twoDlist.size()*z];
		for(int i = 0;i<twoDlist.size();i++){
			for(int j = 0;j<z;j++){
				array[i*z+j] = (Point3f)((ArrayList)twoDlist.get(i)).get(j);
			}
		}
		return array;
	}
	
	/**
	 * Columns come from the first row only, so the result is rectangular.
	 */
	public static Point3f[][] from2DListTo2DArray(ArrayList twoDList){
		ArrayList tmpTwoDList1 = (ArrayList)twoDList.get(0);
		Point3f[][] twoDArray = new Point3f[twoDList.size()][tmpTwoDList1.size()];
		for(int i = 0;i<twoDArray.length;i++){
			for(int j = 0;j<twoDArray[0].length;j++){
				twoDArray[i][j] = (Point3f)(((ArrayList)twoDList.get(i)).get(j));
			}
		}
		return twoDArray;
	}
	
	/**
	 * Null or empty input yields one origin point rather than an empty array.
	 */
	public static Point3f[]from2DVectorToArray(Vector v){
		//将二维Vector转换为数组
		if(v!=null&&!v.isEmpty()){
			Vector vv = (Vector)v.get(0);
			Point3f[] array = new Point3f[v.size()*vv.size()];
			for(int i = 0;i<v.size();i++){
				for(int j = 0;j<vv.size();j++){
					array[i*vv.size()+j] = (Point3f)((Vector)v.get(i)).get(j);
				}
			}
			return array;
		}else {
			Point3f[] array = new Point3f[1];
			array[0] = new Point3f(0f,0f,0f);
			return array;
		}
	}
	
	/**
	 * A null element throws NullPointerException from toString.
	 */
	public static String[] fromVectorToArray(Vector v){
		//将Vector转换为数组
		String[] array = new String[v.size()];
		for(int i = 0;i<array.length;i++){
			array[i] = v.get(i).toString();
		}
		return array;
	}
	
	public static Vector fromArrayToVectory(String[] array){
		Vector v = new Vector();
		for(int i = 0;i<array.length;i++){
			v.add(array[i]);
		}
		return v;
	}
	
	/**
	 * Each element's string form must parse as a float, or NumberFormatException is thrown.
	 */
	public static float[] fromListToArray(ArrayList list){
		//将List转换为数组
		float[] array = new float[list.size()];
		for(int i = 0;i<array.length;i++){
			array[i] = Float.parseFloat(list.get(i).toString());
		}
		return array;
	}
	
	public static String[] fromListToArrayS(ArrayList list){
		//将List转换为数组
		String[] array = new String[list.size()];
		for(int i = 0;i<array.length;i++){
			array[i] = list.get(i).toString();
		}
		return array;
	}
	

}
