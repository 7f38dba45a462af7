/*
 * Similarity helpers over loosely typed collections whose values are parsed from their string
 * form. One method finds the list value nearest a target. The other reorders table rows so each
 * row is followed by the remaining row most like it, scored by a private sum of squared
 * differences.
 */
package syrilia.fig.utility3D;

import java.util.ArrayList;
import java.util.Vector;

public class CompareTool {
	
	/**
	 * Keeps the entry with the smallest absolute difference, with earlier entries winning ties;
	 * for 2.6 in [1, 3, 2.5] it returns 2.5, and an empty list returns 0.
	 */
	public static float getSimilarValueInList(float value,ArrayList list)
	{
		float num = 0f;
		float before = 0f;
		
		for(int i = 0;i<list.size();i++)
		{
			float array = Float.parseFloat(list.get(i).toString());
			if(i == 0){
				num = array;
				before = Math.abs(value-array);
			}else if((Math.abs(value-array)<before))
			{
				before = Math.abs(value-array);
				num = array;
			}
		}
		return num;
		
	}
	
	/**
	 * Greedy ordering that empties the input vector as it goes; an empty input makes firstElement
	 * throw NoSuchElementException.
	 */
	public static Vector similarSort(Vector dataVector)
	{
	
		Vector all = new Vector();//所有向量
		Vector use = null;//每次计算使用向量
		float min = 0f;		
		
		use = (Vector)dataVector.firstElement();//第一行数据
		dataVector.removeElementAt(0);
		all.add(use);
		
		while(dataVector.size()!=0)
		{
			int id = 0;
			for(int i = 0;i<dataVector.size();i++)
			{
				Vector compareTo = (Vector)dataVector.get(i);
				if(i == 0)
				{
					min =compare(use,compareTo);		
				}else
				{
					float num = compare(use,compareTo);
					// Strict less-than keeps the lowest index among equal scores.
					if(num<min)
					{	
						min = num;
						id= i;
					}
				}
			
			}	
			all.add(dataVector.get(id));
			use = (Vector)dataVector.get(id);
			dataVector.removeElementAt(id);
			
		}		
		
		return all;
	}
	//v1为模板,v2为要比较的数据,依靠v2第3位到倒数第3位的对应数据与v1对应数据进行比较，
	//数据越相近，返回的值越小。
	private static float compare(Vector v1,Vector v2)
	{
		float total = 0f;
		for(int i = 0;i<v1.size();i++)
		{
			float before = 0f;
			float after = 0f;		
			// Null or blank cells count as 0, and v2 must be at least as long as v1; middle cells
			// 1 and 3 add (1-3)^2 = 4 to the total.
			if(i==0||i==1||i== v1.size()-1||i==v1.size()-2)
				continue;
			else 
			{
				if(v1.get(i)!=null&&!v1.get(i).toString().equals(""))
					before = Float.parseFloat(v1.get(i).toString());
				if(v2.get(i)!=null&&!v2.get(i).toString().equals(""))
					after = Float.parseFloat(v2.get(i).toString());					
				total += (before - after)*(before-after);
			}						
		}
		return total;
	}
}
