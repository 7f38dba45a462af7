/*
 * Turns script output into a Fig3DDataSet. The input is a Vector holding value rows, axis marks
 * and row names. The converter reads the three parts and works out from the first row's length how
 * many points sit between neighbouring marks. It then repeats marks to make the x labels,
 * lengthens every row by one, and fills the y, x, x-mark and z sets. The helpers act only on the
 * vectors they are given and share no state.
 */
package syrilia.fig.fig3d.utils;

import java.util.List;
import java.util.Vector;

import org.jfree.util.ObjectList;

import syrilia.fig.fig3d.data.Fig3DDataSet;
import syrilia.fig.fig3d.data.Fig3DYData;

public class Fig3DDataSrcToool
{

	/**
	 * Appends a copy of each row's last entry to that row, so each row grows by one. A null or
	 * empty outer vector is left as is, while an empty row makes get(-1) throw.
	 */
	protected static void matchDataVectorWithDataVectorXSize(Vector oldVector )
	{
		if ((oldVector==null) || (oldVector.isEmpty()) || (oldVector.size() < 1))
			return ;

		for (int i = 0; i<oldVector.size(); i++)
		{
			Vector newV = (Vector)oldVector.get(i);
			Object lastO = newV.get(newV.size() - 1);
			newV.add(lastO);
		}

	}

	/**
	 * Builds x labels by writing every mark except the last insertPointNums+1 times and the last
	 * mark once, giving (size-1)*(insertPointNums+1)+1 entries; five marks with 1 give 4*2+1 = 9.
	 * With 0 the input vector itself is returned, and a negative count yields a plain copy.
	 */
	protected static Vector getMatchColumnIdentifiersWithDataVector(int insertPointNums, Vector oldColumnIdentifiers)
	{
		if (insertPointNums == 0)
			return oldColumnIdentifiers;

		Vector v = new Vector();
		int size = oldColumnIdentifiers.size();
		if (size < 1)
			return v;

		for (int i = 0; i<size - 1; i++)
		{
			//每个刻度点后再重复添加insertPointNums次，使刻度列表与数据长度对应
			Object o = oldColumnIdentifiers.get(i);
			v.add(o);
			for (int j = 0; j<insertPointNums; j++)
			{
				// 最后上一刻度不进行增加
				if ( (i == oldColumnIdentifiers.size() - 1) && (j == 1) )
				{

				}
				else
				{
					v.add(o);
				}

			}
		}

		v.add(oldColumnIdentifiers.get(size - 1));

		return v;

	}

	/**
	 * Computes rowLength/(marks-1) - 1 with integer division from the first row; 9 values over 5
	 * marks give 9/4 = 2, so 1. A null or empty data vector gives 0, and a single mark makes the
	 * divisor zero and throws ArithmeticException.
	 */
	protected static int getInsertPointNums(Vector dataVector,Vector oldColumnIdentifiers)
	{
		int n = 0;
		if ((dataVector==null) || (dataVector.isEmpty()))
			return n;

		Vector v = (Vector)dataVector.get(0);

		n = v.size()/(oldColumnIdentifiers.size() - 1);

		return n - 1;
	}
	
	

	public static void tfmDataAcorrdingToDataType(Object dataSet,int yAxisType)
	{
	}

	public static Fig3DDataSet trm3DDataSetAccordingTo3DDataType
	(ObjectList xDataSet,Fig3DDataSet.Fig3DDataType dataType)
	{
		return null;
	}
	
	public static Fig3DDataSet.Fig3DDataType get3DDataTypeViaFig3DCurveType(int curveType)
	{
		return null;
	}	

	public static void trmDataSetAccordingToDataType(ObjectList inputXDataSet,int dataType_3D)
	{
		
		
	}
	

	public static Fig3DDataSet initializeDataSet(Vector insideVales,Fig3DDataSet.Fig3DDataType dataType)
	{
		return null;
	}

	public static Fig3DDataSet trmObjectListDataInto3DDataSet(Object inputDataSet)
	{

		Fig3DDataSet  Fig3DDataSet = new Fig3DDataSet();
		
		Vector v_value = null;
		Vector v_index_value = null;
		Vector v_index_name = null;
		Vector v_dataVector = null;
		
		Vector xMarkDataSet = null;
		
		try
		{
			// All three slots are read before the empty check, so even empty input needs three
			// elements; a failed cast or a missing slot goes to the catch below.
			Vector v_inputDataSet = (Vector)inputDataSet;
			v_value = (Vector)v_inputDataSet.get(0);
			v_index_value = (Vector)v_inputDataSet.get(1);
			v_index_name = (Vector)v_inputDataSet.get(2);

		
			Fig3DYData  Fig3DYData = new Fig3DYData();

			xMarkDataSet =new Vector();
			
			// 如果为空
			if ((v_value==null) || (v_value.isEmpty()))
			{
				// Empty values return a dataset on which no setter has run.
				return Fig3DDataSet;
			}
			
	
			
			// The original marks are kept as x marks, separate from the expanded labels built
			// next.
			for (int i = 0; i<v_index_value.size(); i++)
			{
				xMarkDataSet.add(v_index_value.get(i));
			}
			
			
			// The count must be taken before matchDataVectorWithDataVectorXSize lengthens the
			// rows, since it reads the first row's length.
			int insertPointNums = getInsertPointNums(v_value, v_index_value);
			
			v_dataVector = getMatchColumnIdentifiersWithDataVector
				(insertPointNums, v_index_value);
			
			
			matchDataVectorWithDataVectorXSize(v_value);

			 Fig3DYData.setDataVector(v_value, v_dataVector);
			 Fig3DYData.setRowIdentifiers(v_index_name);
			Fig3DDataSet.setYDataSet( Fig3DYData);
			
			 Fig3DDataSet.setXDataSet(v_dataVector );
			 Fig3DDataSet.setXMarkDataSet(xMarkDataSet );

			// The row names serve both as the y row identifiers and as the z data set.
			Fig3DDataSet.setZDataSet(v_index_name);
		}
		catch (Exception ex)
		{
			System.err.println(" the format of data from script is wrong!!!!");
			ex.printStackTrace();
		}
		
		return  Fig3DDataSet;
	}

	public static Fig3DDataSet trmListDataInto3DDataSet(List dataSet)
	{
		return null;
	}

	
}
