/*
 * Turns a JLabel into a drag source. The constructor registers this object with the default
 * DragSource as the gesture listener for copy or move drags on the label. When a gesture is
 * recognized, it starts a drag carrying a JLabelTransferable built from the label, with this
 * object as the listener. The DragSourceListener callbacks only write debug lines through DnDUtils
 * and do not change the label. main shows a window with one large label set up this way.
 */
package syrilia.picture.interaction;

import java.awt.Font;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * 拖拽的范例源部分
 * @see DragSource
 */
public class JLabelDragSource implements DragGestureListener,
		DragSourceListener
{

	protected JLabel label;

	public JLabelDragSource(JLabel lbl)
	{
		label = lbl;
		DragSource.getDefaultDragSource().
				createDefaultDragGestureRecognizer(label,
						DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	public void dragGestureRecognized(DragGestureEvent dge)
	{

		// The trigger event and the full event set are printed only when debugging is enabled.
		if (DnDUtils.isDebugEnabled())
		{
			DnDUtils.debugPrintln("Initiating event is " +
					dge.getTriggerEvent());
			DnDUtils.debugPrintln("Complete event set is:");
			for (Iterator it = dge.iterator(); it.hasNext();)
			{
				DnDUtils.debugPrintln("\t" + it.next());
			}
		}

		Transferable trans = new JLabelTransferable(label);
		// A null cursor lets the drag system pick its default drag cursors for the current action.
		dge.startDrag(null, trans, this);
	}


	public void dragEnter(DragSourceDragEvent dsde)
	{
		DnDUtils.debugPrintln("Drag Source: dragEnter, drop action = " +
				DnDUtils.showActions(dsde.getDropAction()));
	}

	public void dragOver(DragSourceDragEvent dsde)
	{
		DnDUtils.debugPrintln("Drag Source: dragOver, drop action = " +
				DnDUtils.showActions(dsde.getDropAction()));
	}

	public void dragExit(DragSourceEvent dse)
	{
		DnDUtils.debugPrintln("Drag Source: dragExit");
	}

	public void dropActionChanged(DragSourceDragEvent dsde)
	{
		DnDUtils.debugPrintln("Drag Source: dropActionChanged, drop action = " +
				DnDUtils.showActions(dsde.getDropAction()));
	}

	public void dragDropEnd(DragSourceDropEvent dsde)
	{
		DnDUtils.debugPrintln("Drag Source: drop completed, drop action = " +
				DnDUtils.showActions(dsde.getDropAction()) + ", success: " +
				dsde.getDropSuccess());
	}

	public static void main(String[] args)
	{
		try
		{
			// Any failure to set this look and feel is ignored, leaving the default one in place.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e)
		{

		}

		JFrame f = new JFrame("Draggable JLabel");
		JLabel lbl = new JLabel("Drag this text", SwingConstants.CENTER);
		lbl.setFont(new Font("Serif", Font.BOLD, 32));
		f.getContentPane().add(lbl);
		f.pack();
		f.setVisible(true);

		// The instance is not kept; the registration done in the constructor is what makes the
		// label draggable.
		new JLabelDragSource(lbl);
	}
}
