/*
 * Keeps a named, ordered list of timed pictures and mirrors it in SysConfig.picschedule, one row
 * per item keyed by id and tagged with the schedule name. load appends the stored rows in
 * idinscheme order, and each Item writes its own row through update, create and delete using its
 * schedule's name. After items are inserted, removed or moved in the list, checkAndUpdateItemOrder
 * rewrites stored positions to match list order.
 */
package syrilia.browser;

import agency.MidLayerAccessException;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.util.FileInfo;
import syrilia.util.SQLResult;

import support.DataClient;

public class PictureSchedule implements Cloneable
{
	private String name = null;
	private ArrayList itemList = new ArrayList();

	public PictureSchedule(String name)
	{
		this.name = name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public int getItemCount()
	{
		return itemList.size();
	}

	public Item getItem(int index)
	{
		return (Item) itemList.get(index);
	}

	public void addItem(Item item)
	{
		itemList.add(item);
	}

	public void addItem(int index, Item item)
	{
		itemList.add(index, item);
	}

	public Item removeItem(int index)
	{
		return (Item) itemList.remove(index);
	}

	public void load(DataClient dc) throws MidLayerAccessException
	{
		Vector ret = DataClient.RDBCommand(
			"select id,idinscheme,fileinfo,duration from SysConfig.picschedule where schemename='"
				+ escapeSql(name) + "' order by idinscheme");
		if (ret == null)
			return;
		SQLResult sqlres = new SQLResult(ret, "id,idinscheme,fileinfo,duration");
		while (sqlres.next())
		{
			// Rows whose fileinfo is missing or stored as the text "null" are skipped; an item
			// created without a FileInfo is stored with exactly that text.
			if (sqlres.getString("fileinfo") == null || sqlres.getString("fileinfo").equals("null"))
				continue;
			int id = sqlres.getInt("id");
			int index = sqlres.getInt("idinscheme");
			FileInfo fileinfo = new FileInfo(sqlres.getString("fileinfo"));
			long duration = sqlres.getLong("duration");
			this.addItem(new Item(id, index, fileinfo, duration));
		}
	}

	public void remove(DataClient dc) throws MidLayerAccessException
	{
		// Deletes only the stored rows; items already loaded stay in itemList.
		DataClient.RDBCommand("delete from SysConfig.picschedule where schemename='" + escapeSql(name) + "'");
	}

	private static String escapeSql(Object value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\'')
				sb.append('\'');
			sb.append(c);
		}
		return sb.toString();
	}
	
	public void rename(DataClient dc, String oldname) throws MidLayerAccessException
	{
		// Expects name to already hold the new name, so call setName first and pass the previous
		// name as oldname.
		DataClient.RDBCommand("update SysConfig.picschedule set schemename='"+ escapeSql(name) +"' where schemename='"+ escapeSql(oldname) +"'");
	}
	
	public void checkAndUpdateItemOrder(DataClient dc) throws MidLayerAccessException
	{
		int itemC = itemList.size();
		for(int i=0; i<itemC; ++i)
		{
			Item item = (Item)itemList.get(i);
			// Only positions that changed are written, e.g. after removing the item at 1 from
			// three items, the former index 2 now sits at 1 and gets one update.
			if(item.getIndex()!=i)
			{
				DataClient.RDBCommand("update SysConfig.picschedule set idinscheme="+ i +" where id="+ item.id);
				item.setIndex(i);
			}
		}
	}

	public Item createEmptyItem()
	{
		// Uses id -1 and the next list position as index; create assigns the real id.
		return new Item(-1, itemList.size(), null, 0);
	}

	public String toString()
	{
		return this.name;
	}

	public Object clone() throws CloneNotSupportedException
	{
		PictureSchedule ps = new PictureSchedule(this.name);
		for (int i = 0; i < this.itemList.size(); i++)
		{
			Item from = this.getItem(i);
			// Items are built through ps so they belong to the new schedule and write its name;
			// the index createEmptyItem gave is then replaced by the source index.
			Item to = ps.createEmptyItem();
			to.setID(from.getID());
			to.setDuration(from.getDuration());
			to.setFileInfo(from.getFileInfo() == null ? null : (FileInfo)from.getFileInfo().clone());
			to.setIndex(from.getIndex());
			ps.addItem(to);
		}
		return ps;
	}
	
	/**
	 * An inner class so update and create can read the enclosing schedule's name.
	 */
	public class Item
	{
		private int id = -1;
		private int index = -1;
		private FileInfo fileInfo = null;
		private long duration = 0;

		public Item(int id, int index, FileInfo f, long duration)
		{
			this.id = id;
			this.index = index;
			this.fileInfo = f;
			this.duration = duration;
		}

		public void setFileInfo(FileInfo f)
		{
			this.fileInfo = f;
		}

		public void setDuration(long duration)
		{
			this.duration = duration;
		}

		public long getDuration()
		{
			return this.duration;
		}

		public FileInfo getFileInfo()
		{
			return this.fileInfo;
		}

		public int getIndex()
		{
			return this.index;
		}

		public void setIndex(int index)
		{
			this.index = index;
		}

		public int getID()
		{
			return id;
		}

		public void setID(int id)
		{
			this.id = id;
		}

		public boolean equals(Object o)
		{
			// Only duration and fileInfo are compared; id and index are ignored, so the same
			// picture at two positions counts as equal.
			if (o == null || !(o instanceof Item))
				return false;
			Item item = (Item) o;
			if (this.duration != item.duration)
				return false;
			if (this.fileInfo == null)
			{
				if (item.fileInfo == null)
					return true;
				else
					return false;
			}
			return this.fileInfo.equals(item.fileInfo);
		}

		public void update(DataClient dc) throws MidLayerAccessException
		{
			// fileInfo is stored as its toString text, which load later passes to the
			// FileInfo(String) constructor.
			DataClient.RDBCommand(
				"update SysConfig.picschedule set " + "schemename='" + escapeSql(PictureSchedule.this.name)
					+ "',idinscheme=" + this.index + "," + "fileInfo='" + escapeSql(this.fileInfo)
					+ "',duration=" + this.duration + " where id=" + this.id);
		}

		public void delete(DataClient dc) throws MidLayerAccessException
		{
			DataClient.RDBCommand("delete from SysConfig.picschedule where id=" + this.id);
		}

		public void create(DataClient dc) throws MidLayerAccessException
		{
			Vector res = DataClient.RDBCommand("select max(id) from SysConfig.picschedule");
			if (res != null && !res.isEmpty())
			{
				// String.valueOf turns a null max, as on an empty table, into "null", giving id 0;
				// otherwise e.g. 12 yields 13.
				String temp = String.valueOf(((Vector) res.get(0)).get(0));
				if (temp == null || temp.equals("null"))
					this.id = 0;
				else
					this.id = Integer.parseInt(temp) + 1;
			}
			else
				this.id = 0;
			// Values are positional: id, schemename, idinscheme, fileinfo, duration.
			DataClient.RDBCommand(
				"insert into SysConfig.picschedule values(" + this.id + "," + "'"
					+ escapeSql(PictureSchedule.this.name) + "',"
					+ this.index + ","
					+ "'" + escapeSql(this.fileInfo) + "',"
					+ this.duration + ")");
		}
	}
}
