/*
 * Each call returns a new CommonDataEntity with both axis sources null.
 */
package chart.data.entity;

public class DataEntityFactory {
	public static DataEntity createDataEntity(){
		
		return new CommonDataEntity();
	}
}
