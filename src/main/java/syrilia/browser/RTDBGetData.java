/*
 * Polls real-time database values on a background thread and pushes each value as text to the
 * Observer registered with it. Callers add entries, each a domain, table, column, id and optional
 * region, then call start; every cycle reads all entries in order, then sleeps for the shortest
 * interval any entry asked for. stop only clears the flag, so the thread ends after its current
 * read and sleep.
 */
package syrilia.browser;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;

import syrilia.Browser;

import support.DataClient;
import support.SystemConfig;

public class RTDBGetData implements Runnable
{ //存放实时库数据的库，每次存放一个实时库参数，供页面调用
	private final boolean DEBUG = false;

	private int refreshInterval = 5;
	/**
	 * Entry arrays and their observers share positions in these two parallel lists, which
	 * writeData relies on.
	 */
	private ArrayList itemList = new ArrayList(3);
	private ArrayList listeners = new ArrayList(3);
	private boolean setRunning = true;

	private Thread thread = null;
	Browser browser;
	public RTDBGetData(Browser my)
	{
		browser = my;
	}

	public void addItem(String domain, String key1, String key2, String key3, String region, Observer listener, int refreshInterval)
	//domain为实时库名
	{
		String[] temp = new String[5];
		temp[0] = domain;
		temp[1] = key1;
		temp[2] = key2;
		temp[3] = key3;
		temp[4] = region;
		itemList.add(temp);
		listeners.add(listener);
		// Keeps the minimum, starting from 5: entries asking 10 and 2 leave 2, while one asking 10
		// alone keeps 5.
		if (this.refreshInterval > refreshInterval)
			this.refreshInterval = refreshInterval;
	}

	private void writeData(String indexStr, String result)
	{
		int index = Integer.parseInt(indexStr);
		((Observer) listeners.get(index)).update(null, result);
	}

	private void getData()
	//方法读值存储
	{
		for (int i = 0; i < itemList.size(); i++)
		{
			String[] temp = (String[]) itemList.get(i);

			String domain = temp[0]; //实时库名，如dts,scada 等
			String key1 = temp[1]; //表名，如：mdl_type

			String key2 = temp[2]; //列名，如：type
			String idStr = temp[3]; //元件Id，如ydj_30_100_1
			String region = temp[4]; //分区id
			try
			{
				String handleID = DataClient.RTDBOpen(
					"local",
					browser.getContextManager().getCurrentContext().getContextName(),
					domain,
					null);
				String result = DataClient.RTDBRead(handleID, new KeyID(key1, idStr, key2)) + "";

				// An explicit region must parse as a short; otherwise NumberFormatException, which
				// the catch does not cover, leaves getData.
				if (region != null && !"".equals(region))
				{
					KeyID keyID =
						new KeyID(DomainManager.getLocalDomain(), key1, Short.parseShort(region), idStr, key2);
					result = DataClient.RTDBRead(handleID, keyID) + "";
				}
				else if (SystemConfig.getLocalRegion() != null
					&& !SystemConfig.getLocalRegion().equals("null"))
				{
					// Without an explicit region, the configured local region acronym is looked up
					// in scada's model_region_info to get the region_name used in the key.
					String localRegion = SystemConfig.getLocalRegion();
					Vector fields = new Vector();
					fields.add("region_name");

					String realTime_id =
						DataClient.RTDBOpen("local", "realtime", "scada", null);
					Vector temp2 =
						(Vector) DataClient.RTDBRead(
							realTime_id,
							"model_region_info",
							fields,
							"acronym",
							localRegion).get(
							0);
					region = temp2.get(0).toString();
					KeyID keyID =
						new KeyID(DomainManager.getLocalDomain(), key1, region, idStr, key2);
					result = DataClient.RTDBRead(handleID, keyID) + "";
				}
				else
				{
					KeyID keyID = new KeyID(key1, idStr, key2);
					result = DataClient.RTDBRead(handleID, keyID) + "";

				}
				if (domain.equals("dts") && key1.equals("dglobal") && idStr.equals("mdl_status"))
				{ //将mdl_stats的运行与暂态转化为中文
					// Status "1" maps to one fixed label, "2" or "3" to a second, and any other
					// value to a third.
					if (result.equals("1"))
					{
						result = "\u7a33\u6001";
					}
					else if (result.equals("2") || result.equals("3"))
					{
						result = "\u6682\u6001";
					}
					else
					{
						result = "\u672a\u77e5";
					}
				}
				writeData(String.valueOf(i), result);
			}
			catch (MidLayerAccessException ex)
			{
				// A failed read skips only this entry's update for the cycle; later entries still
				// run.
				ex.printStackTrace();
			}
		}
	}

	public void run()
	{
		while (setRunning)
		{
			getData();
			try
			{
				Thread.sleep(refreshInterval * 1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void start()
	{
		setRunning = true;
		// A thread still alive, e.g. one stopped but still sleeping, keeps running instead of a
		// second one starting.
		if (thread == null || !thread.isAlive())
		{
			thread = new Thread(this, "RTDBGetData");
			thread.start();
		}
	}

	public void stop()
	{
		setRunning = false;
	}
}
