/*
 * Binds a keyboard shortcut to a picture, identified by a FileInfo and an optional alias, and
 * stores each binding as one row of SysConfig.pickeymap. The key stroke is kept as a raw key code
 * and modifier mask, where -1 in either means no shortcut, and is rebuilt as a KeyStroke or
 * display text on demand. create picks the row id, so update and delete reach the right row only
 * after create or setID.
 */
package syrilia.browser;

import agency.MidLayerAccessException;

import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.KeyStroke;

import syrilia.util.FileInfo;

import support.DataClient;

public class PictureKeymap implements Cloneable
{
	/**
	 * Stays -1 until create picks a value or setID is called; update and delete use it in their
	 * where clause.
	 */
	private int id = -1;
	private FileInfo fileInfo = null;
	private int keyCode = -1;
	private int modifiers = -1;
	private String picAlias = null;

	public void setID(int id)
	{
		this.id = id;
	}

	public FileInfo getFileInfo()
	{
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo)
	{
		this.fileInfo = fileInfo;
	}
	
	public String getPictureAlias()
	{
		return picAlias;
	}
	
	public void setPictureAlias(String alias)
	{
		picAlias=alias;
	}

	public KeyStroke getKeyStroke()
	{
		// Either half at -1 means the shortcut was cleared, so no KeyStroke is built.
		if (keyCode == -1 || modifiers == -1)
			return null;
		return KeyStroke.getKeyStroke(this.keyCode, this.modifiers);
	}

	public void setKeyStroke(KeyStroke ks)
	{
		if (ks == null)
		{
			keyCode = -1;
			modifiers = -1;
		}
		else
		{
			keyCode = ks.getKeyCode();
			modifiers = ks.getModifiers();
		}
	}

	public Object clone() throws CloneNotSupportedException
	{
		PictureKeymap pk = (PictureKeymap)super.clone();
		// Needs a non-null fileInfo; the clone gets the object FileInfo.clone returns instead of
		// sharing the reference.
		FileInfo f = (FileInfo)getFileInfo().clone();
		pk.setFileInfo(f);
		return pk;
	}

	public String toString()
	{
		return getTextOfKeyStroke(keyCode, modifiers);
	}

	public static String getTextOfKeyStroke(KeyStroke ks)
	{
		if (ks == null)
			return "";
		return getTextOfKeyStroke(ks.getKeyCode(), ks.getModifiers());
	}

	public static String getTextOfKeyStroke(int keyCode, int modifiers)
	{
		if (modifiers == -1 || keyCode == -1)
			return "";
		String temp = KeyEvent.getKeyModifiersText(modifiers);
		String temp2 = KeyEvent.getKeyText(keyCode);
		// With no modifiers only the key text is returned, e.g. "P"; with Ctrl held it becomes
		// "Ctrl+P".
		if (temp.equals(""))
			return temp2;
		else
			return temp + "+" + temp2;
	}

	public void update(DataClient dc) throws MidLayerAccessException
	{
		DataClient.RDBCommand("update SysConfig.pickeymap set fileinfo='" + escapeSql(fileInfo.toString()) + "'," + "alias='" + escapeSql(picAlias)
				+ "',keycode=" + keyCode + ",modifiers=" + modifiers + " where id=" + id);
	}

	public void delete(DataClient dc) throws MidLayerAccessException
	{
		DataClient.RDBCommand("delete from SysConfig.pickeymap where id=" + id);
	}

	public void create(DataClient dc) throws MidLayerAccessException
	{
		// The new id is max(id)+1, e.g. 8 when the largest is 7; an empty table gives null, read
		// as "null", so the id is 0.
		Vector res = DataClient.RDBCommand("select max(id) from SysConfig.pickeymap");
		if (res != null && !res.isEmpty())
		{
			String temp = ((Vector) res.get(0)).get(0).toString();
			if (temp == null || temp.length() == 0 || temp.equals("null"))
				id = 0;
			else
				id = Integer.parseInt(temp) + 1;
		}
		else
			id = 0;
		// Values are positional, so the table columns must be in the order id, fileinfo, alias,
		// keycode, modifiers.
		DataClient.RDBCommand("insert into SysConfig.pickeymap values(" + id + ",'" +
				escapeSql(fileInfo.toString()) + "','"+ escapeSql(picAlias) +"'," +
				keyCode + "," + modifiers + ")");
	}

	private static String escapeSql(Object value)
	{
		// Doubles each single quote so the text stays inside its SQL literal, e.g. it's becomes
		// it''s; null becomes the text "null".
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
	
	public static Comparator getPictureAliasComparator()
	{
		return new PictureAliasComparator();
	}
	
	private static class PictureAliasComparator implements Comparator
	{
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			return true;
		}
		/**
		 * o1>o2 return 1
		 * o1=o2 return 0
		 * o1<o2 return -1
		 */
		public int compare(Object o1, Object o2)
		{
			PictureKeymap temp1 = (PictureKeymap) o1;
			PictureKeymap temp2 = (PictureKeymap) o2;
			// a null alias sorts after any non-null alias
			if (temp1.picAlias == null && temp2.picAlias == null)
			{
				return 0;
			}
			else if (temp1.picAlias != null && temp2.picAlias == null)
			{
				return -1;
			}
			else if (temp1.picAlias == null && temp2.picAlias != null)
			{
				return 1;
			}
			else
			{
				// String.compareTo orders by character code, so upper-case aliases sort before
				// lower-case ones.
				return temp1.picAlias.compareTo(temp2.picAlias);
			}
		}
	}
}
