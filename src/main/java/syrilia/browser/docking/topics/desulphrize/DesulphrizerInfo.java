package syrilia.browser.docking.topics.desulphrize;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.DataClient;

/**
 * @see tree_tl in hiskh database.
 * 
 */
public class DesulphrizerInfo
{
	private String	unitId		= null;			// ID
	private String	unitDescr	= null;
	private String	st			= null;
	private String	st_type		= null;
	private String	jksondId	= null;
	private String	jkyqllId	= null;
	private String	cksondId	= null;
	private String	ckyqllId	= null;
	private String	tlxlId		= null;
	private String	dbkdId		= null;
	private String	tlttId		= null;
	private String	meihaoId	= null;
	/**
	 * Shared cache filled by the first successful call to getAllDesulphrizerInfos and never
	 * reloaded after that.
	 */
	static Vector	allDesulphrizerInfos	=	null;

	/**
	 * These constants are both column positions in colNames and the header lookup keys used by
	 * DesulphrizerListView.
	 */
	public static final int	indexUnitId		= 0;		// ID
	public static final int	indexUnitDescr	= 1;
	public static final int	indexSt			= 2;
	public static final int	indexSt_type	= 3;		// st_type
	public static final int	indexJksondId	= 4;		// oname1
	public static final int	indexJkyqllId	= 5;		// oname2
	public static final int	indexCksondId	= 6;		// oname3
	public static final int	indexCkyqllId	= 7;		// oname4
	public static final int	indexTlxlId		= 8;		// oname5
	public static final int	indexDbkdId		= 9;
	public static final int	indexTlttId		= 10;
	public static final int	indexMeihaoId	= 11;

	private static final String	tableName	= "analog";
	private static Vector	colNames=null;
	public static Vector getColNames()
	{
		// Entries are inserted at ascending positions, so each add(index, name) lands exactly at
		// its index. Adding them out of order would throw.
		if (colNames == null)
		{
			colNames=new Vector();
			colNames.add(indexUnitId, "id");//id
			colNames.add(indexUnitDescr, "descr");
			colNames.add(indexSt, "st");
			colNames.add(indexSt_type, "st_type");//st_type
			colNames.add(indexJksondId, "jksond");//jksond
			colNames.add(indexJkyqllId, "jkyqll");//jkyqll
			colNames.add(indexCksondId, "cksond");//cksond
			colNames.add(indexCkyqllId, "ckyqll");//ckyqll
			colNames.add(indexTlxlId, "tlxl");//tlxl
			colNames.add(indexDbkdId, "dbkd");//dbkd
			colNames.add(indexTlttId, "tltt");//tltt
			colNames.add(indexMeihaoId, "meihao");//meihao
		}
		return colNames;
	}
	public static String getColName(int colIndex)
	{
		// Returns null for an index past the end. A negative index makes Vector.get throw.
		if(colIndex<getColNames().size())
			return (String)getColNames().get(colIndex);
		else
			return null;
	}
	
	/**
	 * @return Returns the allDesulphrizerInfos.
	 */
	public static Vector getAllDesulphrizerInfos()
	{

		if (allDesulphrizerInfos == null)
		{
			// Selects eleven columns in the order of the constructor's first eleven parameters.
			// Column 10 goes to tlttId, and meihaoId is always null for loaded rows.
			String sql = "select PSID,DESCR,\u5382\u7ad9,ST_TYPE,ONAME1,ONAME2,ONAME3,ONAME4,ONAME5,\u8003\u6838ID,\u8ba1\u5212ID from hiskh.tree_tl@npt";
			try
			{
				// If this throws, the cache stays null, so this call returns null and the next
				// call queries again.
				Vector sqlResults = DataClient.RDBCommand(sql);
				Vector rowData = null;
				DesulphrizerInfo dInfo = null;
				allDesulphrizerInfos = new Vector();
				for (int i = 0; i < sqlResults.size(); i++)
				{
					rowData = (Vector)sqlResults.get(i);
					// Every selected column is cast to String. A non-string value makes the cast
					// throw ClassCastException.
					dInfo = new DesulphrizerInfo((String)rowData.get(0),
							(String)rowData.get(1),
							(String)rowData.get(2),
							(String)rowData.get(3),
							(String)rowData.get(4),
							(String)rowData.get(5),
							(String)rowData.get(6),
							(String)rowData.get(7),
							(String)rowData.get(8),
							(String)rowData.get(9),
							(String)rowData.get(10),
							null
							);
					allDesulphrizerInfos.add(dInfo);
				}
			}
			catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}

		}
		return allDesulphrizerInfos;
	}

	/**
	 * @param unitId
	 * @param unitDescr
	 * @param st
	 * @param jksondId
	 * @param jkyqllId
	 * @param ckdnId
	 * @param ckyqllId
	 */
	public DesulphrizerInfo(String unitId, String unitDescr, String st, String st_type, String jksondId, String jkyqllId,
			String ckdnId, String ckyqllId, String tlxlId, String dbkdId, String tlttId, String meihaoId)
	{
		super();
		this.unitId = unitId;
		this.unitDescr = unitDescr;
		this.st = st;
		this.st_type = st_type;
		this.jksondId = jksondId;
		this.jkyqllId = jkyqllId;
		// The parameter is named ckdnId but is stored as cksondId.
		this.cksondId = ckdnId;
		this.ckyqllId = ckyqllId;
		this.tlxlId = tlxlId;
		this.dbkdId = dbkdId;
		this.tlttId = tlttId;
		this.meihaoId = meihaoId;
	}

	/**
	 * @return Returns the cksondId.
	 */
	public String getCksondId()
	{
		return cksondId;
	}
	/**
	 * @param cksondId The cksondId to set.
	 */
	public void setCksondId(String cksondId)
	{
		this.cksondId = cksondId;
	}
	/**
	 * @return Returns the ckyqllId.
	 */
	public String getCkyqllId()
	{
		return ckyqllId;
	}
	/**
	 * @param ckyqllId The ckyqllId to set.
	 */
	public void setCkyqllId(String ckyqllId)
	{
		this.ckyqllId = ckyqllId;
	}
	/**
	 * @return Returns the dbkdId.
	 */
	public String getDbkdId()
	{
		return dbkdId;
	}
	/**
	 * @param dbkdId The dbkdId to set.
	 */
	public void setDbkdId(String dbkdId)
	{
		this.dbkdId = dbkdId;
	}
	/**
	 * @return Returns the jksondId.
	 */
	public String getJksondId()
	{
		return jksondId;
	}
	/**
	 * @param jksondId The jksondId to set.
	 */
	public void setJksondId(String jksondId)
	{
		this.jksondId = jksondId;
	}
	/**
	 * @return Returns the jkyqllId.
	 */
	public String getJkyqllId()
	{
		return jkyqllId;
	}
	/**
	 * @param jkyqllId The jkyqllId to set.
	 */
	public void setJkyqllId(String jkyqllId)
	{
		this.jkyqllId = jkyqllId;
	}
	/**
	 * @return Returns the meihaoId.
	 */
	public String getMeihaoId()
	{
		return meihaoId;
	}
	/**
	 * @param meihaoId The meihaoId to set.
	 */
	public void setMeihaoId(String meihaoId)
	{
		this.meihaoId = meihaoId;
	}
	/**
	 * @return Returns the st.
	 */
	public String getSt()
	{
		return st;
	}
	/**
	 * @param st The st to set.
	 */
	public void setSt(String st)
	{
		this.st = st;
	}
	/**
	 * @return Returns the st_type
	 */
	public String getSt_type()
	{
		return st_type;
	}
	/**
	 * @param st_type
	 *            The st_type to set.
	 */
	public void setSt_type(String st_type)
	{
		this.st_type = st_type;
	}

	/**
	 * @return Returns the tlxlId.
	 */
	public String getTlxlId()
	{
		return tlxlId;
	}
	/**
	 * @param tlxlId The tlxlId to set.
	 */
	public void setTlxlId(String tlxlId)
	{
		this.tlxlId = tlxlId;
	}
	/**
	 * @return Returns the unitDescr.
	 */
	public String getUnitDescr()
	{
		return unitDescr;
	}
	/**
	 * @param unitDescr The unitDescr to set.
	 */
	public void setUnitDescr(String unitDescr)
	{
		this.unitDescr = unitDescr;
	}
	/**
	 * @return Returns the unitId.
	 */
	public String getUnitId()
	{
		return unitId;
	}
	/**
	 * @param unitId The unitId to set.
	 */
	public void setUnitId(String unitId)
	{
		this.unitId = unitId;
	}
	/**
	 * @return Returns the tlttId.
	 */
	public String getTlttId()
	{
		return tlttId;
	}
	/**
	 * @param tlttId The tlttId to set.
	 */
	public void setTlttId(String tlttId)
	{
		this.tlttId = tlttId;
	}
}
