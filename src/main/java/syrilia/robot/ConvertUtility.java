/*
 * Moves figures between a drawing panel and serialized object files on the data server.
 * save2Binary serializes one figure to a local temp file and uploads it, and toBinaryElement
 * records where the file went as a BinaryFig element. convertBinary2Fig downloads and deserializes
 * that file, then registers the figure with the panel's manager and its action history.
 * getBinaryFileName builds a file name from the class name, a timestamp and a per-class name part,
 * while saveBinaryFile writes a whole panel's saved picture to a stream.
 */
package syrilia.robot;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigWindmill;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.util.FileInfo;

import support.DataClient;
import support.TempDir;

public final class ConvertUtility
{

	/**
	 * Maps an exact figure class to the name part placed before the .obj suffix; getBinaryFileName
	 * fills it on its first call, while it is still empty.
	 */
	private static final Map<Class<? extends Fig>, String> fileNames = new HashMap<Class<? extends Fig>, String>();
	/**
	 * Holds the exact figure classes that isBinaryType reports; initBinaryTypes is run to fill it
	 * whenever it is empty.
	 */
	private static final Set<Class<? extends Fig>> exportBinaryTypes = new HashSet<Class<? extends Fig>>();
	/**
	 * Shared pattern that getTimeStamp uses to produce a 14-digit stamp.
	 */
	public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
	private static final String SUFFIX = ".obj";

	private ConvertUtility()
	{
	}

	/**
	 * Convert this figure as xml element.
	 * 
	 * @param fig
	 * @param path
	 * @return
	 */
	public static final Element toBinaryElement(Fig fig, String path)
	{
		// A null figure yields a bare BinaryFig element with none of the attributes set below.
		Element ele = new Element("BinaryFig");
		if (fig == null)
		{
			return ele;
		}
		ele.setAttribute("x", fig.getLeftTopX() + "");
		ele.setAttribute("y", fig.getLeftTopY() + "");
		// convertBinary2Fig strips the "#name:" marker by taking everything after the first colon
		// as the file path.
		ele.setAttribute("devref", "#name:" + path);
		ele.setAttribute("type", fig.getClass().getSimpleName());
		return ele;
	}

	/**
	 * Instance from binary type.
	 * 
	 * @param dp
	 * @param information
	 * @return Fig
	 */
	public static final <T extends Fig> T convertBinary2Fig(DrawPanel dp, String information)
	{
		// For "#name:a/b.obj" this gives "a/b.obj"; with no colon, indexOf returns -1, so the
		// whole string is used.
		String name = information.substring(information.indexOf(":") + 1);
		FileInfo pathInfo = new FileInfo(name);
		
		Fig f = null;
		try
		{
		    // ^_^ Read from server.
		    byte[] buf = DataClient.getByteFile(pathInfo.getAbsolutePath());
		    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buf));
		    
			Object o = ois.readObject();
			if (o instanceof Fig)
				f = (Fig) o;
			else
				throw new ClassCastException(o == null ? "" : o.getClass().toString());
			ois.close();
		}
		catch (Exception cce)
		{
			// Any read, deserialization or type failure is printed and returns null before the
			// panel is touched, so nothing is registered or recorded as an action.
			System.out.println("\u8bfb\u53d6\u5bf9\u8c61\u6d41\u51fa\u9519\uff1a" + cce.getMessage());
			return null;
		}

		LayManager lm = dp.getManager().getLayManager();
		ArrayList oldSelectedFigs = dp.getManager().getSelectedFigs();
		ArrayList oldUnselectedFigs = dp.getManager().getUnselectedFigs();
        // The figure gets a fresh node name from the lay manager in place of the one it was saved
        // with, and adjust runs before it joins the panel.
        f.set_defaultNodeName(lm.get_node_name());
        f.set_nodeName(f.get_defaultNodeName());
        f.adjust();
        
        // Push to context.
		oldUnselectedFigs.add(0, f);
		// The figure goes to the head of the unselected list, is added to the manager and is
		// indexed by its id; ActionCreate then receives those lists and the id, so the creation
		// enters the action history.
		dp.getManager().addFig(f);
		dp.getManager().getIndexFigs().put(new Long(f.getId()), f);
		
		ActionCreate act = new ActionCreate(oldSelectedFigs, oldUnselectedFigs, f.getId(), dp);
		dp.getManager().getActionManager().addAction(act);
		return (T) f;
	}

	/**
	 * Binary data stored at database server.
	 * 
	 * @param fig
	 * @param path
	 */
	public static final void save2Binary(Fig fig, String path)
	{
        try
		{
			// Only the root directory is created here; the local copy is written under it at the
			// given path and then uploaded to the server path taken from FileInfo.
			File temp = new File(TempDir.PICTURE_EDITOR_ROOT);
			if (!temp.exists())
			{
				temp.mkdir();
			}
			FileInfo pathInfo = new FileInfo(path);
			File tempLocalFigObjFile = new File(TempDir.PICTURE_EDITOR_ROOT, path);
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(tempLocalFigObjFile));
			oos.writeObject(fig);
			oos.close();
			DataClient.saveFile(pathInfo.getAbsolutePath(), tempLocalFigObjFile, -1, 0);
		}
		catch (Exception e)
		{
			// Any failure is printed and rethrown unchecked, so the caller sees the save fail
			// instead of a silent skip.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the binary file name for the figure.
	 * 
	 * @param fig
	 * @param prefix
	 * @return
	 */
	public static final String getBinaryFileName(Fig fig, String prefix)
	{
		if (fig == null)
		{
			return "";
		}
		if (fileNames.isEmpty())
		{
			initFileNames();
		}
		// Example: prefix "p/" and a FigOval give "p/FigOval", then the 14-digit stamp, then
		// ".pie.chart" and ".obj".
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(fig.getClass().getSimpleName());
		sb.append(getTimeStamp());
		sb.append(fileNames.get(fig.getClass()));
		sb.append(SUFFIX);
		return sb.toString();
	}

	/**
	 * Is the fig need exported as binary.
	 * 
	 * @param fig
	 * @return boolean
	 */
	public static final boolean isBinaryType(Fig fig)
	{
		if (fig == null)
		{
			return Boolean.FALSE;
		}
		if (exportBinaryTypes.isEmpty())
		{
			initBinaryTypes();
		}
		// Matching is on the exact runtime class, so a subclass of a listed type does not count.
		return exportBinaryTypes.contains(fig.getClass());
	}

	/**
	 * Writes the saved picture of the panel to the stream.
	 * 
	 * @param dp
	 * @param os
	 */
	public static final void saveBinaryFile(DrawPanel dp, OutputStream os) throws Exception
	{
		// Closing the object stream flushes the buffer into os; os is then closed as well, so the
		// caller cannot write to it afterwards.
		ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(os));
		oos.writeObject(ObjectPicConverter.makeSavedFile(dp));
		oos.close();
		os.close();
	}

	/**
	 * Return current date as string.
	 * 
	 * @return
	 */
	private static final String getTimeStamp()
	{
		Calendar calendar = Calendar.getInstance();
		// Shift the time by eight hours.
		calendar.add(Calendar.HOUR, 8);

		// The shifted time is formatted with the shared FORMAT as yyyyMMddHHmmss.
		return FORMAT.format(calendar.getTime());
	}

	/**
	 * Init file names.
	 */
	private static final void initFileNames()
	{
		// Several shape classes share one name part, so only the class name and the timestamp tell
		// their files apart.
		fileNames.put(FigLine.class, ".pie.chart");
		fileNames.put(FigRectangle.class, ".pie.chart");
		fileNames.put(FigRoundRectangle.class, ".pie.chart");
		fileNames.put(FigOval.class, ".pie.chart");
		fileNames.put(FigChart.class, ".pie.chart");
		fileNames.put(FigWindmill.class, ".dev.3dobj");
		fileNames.put(FigCurveSurface.class, ".figcurver.3dobj");
	}

	/**
	 * Init binary types.
	 */
	private static final void initBinaryTypes()
	{
	}

}
