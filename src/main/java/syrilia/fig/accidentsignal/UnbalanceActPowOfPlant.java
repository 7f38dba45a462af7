/*
 * Shows a plant ring that turns yellow when the plant name appears in a row of the real-time table
 * "sebd". getData reads the "st" column once per thread and caches the rows in a static
 * ThreadLocal. That ThreadLocal is separate from the bus ring's own cache. Later calls on the same
 * thread reuse the rows until removeLocalData is called. A match stores {"1"} in data, giving a
 * yellow background; otherwise data becomes null and the normal background is used.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;

/**
 * 厂站有功不平衡 亮度告警图标
 * 
 * 
 */
public class UnbalanceActPowOfPlant extends AccidentSignalRing {
	private static final long serialVersionUID = 1L;
	/** 环中图标 */
	private static final Image image = new GetImage(
			"UnbalanceActPowOfPlant.png").getImage();
	/**
	 * Static cache shared by all plant rings on the current thread; it holds the result of the
	 * "sebd" table read.
	 */
	private static ThreadLocal threadLocal=new ThreadLocal();

	/**
	 * 构造函数
	 */
	public UnbalanceActPowOfPlant() {
		super("厂站有功不平衡", AccidentRingType.OUTER_RING);
	}

	/**
	 * 获得环中图标
	 * 
	 * @return 画板
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * 获得背景
	 */
	protected Paint getBackground() {
		if (data != null && data.length > 0 && data[0] != null&&data[0].equals("1"))
		{
			return Color.yellow;
		}
		return getNormalBackground();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		 String dbId = getDbId();
		 try {
				Vector colNames = new Vector();
				colNames.add("st");
				// The database is read only when this thread has no cached rows, so callers must
				// call removeLocalData to pick up new table contents.
				Vector result=(Vector)threadLocal.get();
				if(result==null)
				{
					result=DataClient.RTDBRead(dbId,"sebd", colNames);
					threadLocal.set(result);
				}
				
				// Strips the "辽宁." prefix so that the bare plant name is searched for.
				String name = plantName.replace("辽宁.", "");
				for (Iterator iter = result.iterator(); iter.hasNext();) {
					Vector item = (Vector) iter.next();
					DataUnit unit = (DataUnit) item.get(0);
					int index=unit.toString().indexOf(name);
					// A name found at position 0 gives index 0 and is not treated as a match; only
					// later positions count.
					if (index>0)
					{
						data = new String[] { "1" };
						return;
					}
				}
				// No row matched, so the alarm value is cleared and getBackground falls back to
				// the normal colour.
				data = null;
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
	}

	 public void removeLocalData()
	    {
	    	// Clears only this thread's cache; other threads keep their own cached rows.
	    	threadLocal.remove();
	    }
	
	/**
	 * 根据图例中的ID,派生其他属性（如系统接入名称）
	 */
	public void deriveDBProperty() {
	}

	public String getAppName() {
		return "pas_rtnet";
	}

	/**
	 * 获取设置面板
	 * 
	 * @return 面板
	 */
	public AccidentRingConfigContainer getConfigPanel() {
		 if (null == configPnl) {
		 configPnl = new DefaultAccidentRingConfigPanel(getLabel());
		 }
		
		 return configPnl;
	}

	/**
	 * 添加
	 */
	public Element addElement(Element root) {
	return root;
	}

	/**
	 * 更新
	 */
	public void updateProperties(Element root) {
	}

	public void populate() {
		super.populate();
	}

	public void updateUI() {
		super.updateUI();
	}

}
