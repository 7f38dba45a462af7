package syrilia.meta.mef;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.StartApplication;

public class ModeCreateItemText extends ModeCreate 
{

	/**
	 * The current instructions (a string to be shown in the Editor status bar).
	 */
	public String instructions() 
	{
		return "Drag to define a text rectangle, then type";
	}
	/**
	 * Built in createNewItem at press time and kept so mouseReleased can show it for the same
	 * item.
	 */
	MetaWordFrame wordFrame;
	/**
	 * Method to create the new Item.
	 * 
	 * @param e
	 *            the MouseEvent that caused this (MouseListener) method to be
	 *            invoked
	 * @param x
	 *            the mouse x-coordinate, i.e. e.getX()
	 * @param y
	 *            the mouse y-coordinate, i.e. e.getY()
	 * @return an Item with x,y as top left corner and zero width and height
	 */
	public Item createNewItem(MouseEvent e, int x, int y) {
		ItemText item = new ItemText(x, y, 0, 0);

		// The text cursor is switched on before the frame is built around the item.
		item.set_show_cursor(true);
		wordFrame = new MetaWordFrame(item);
		final int WINDOW_WIDTH = StartApplication.getCurrentScreenSize().width;
		final int WINDOW_HEIGHT = StartApplication.getCurrentScreenSize().height;
		// Centres the frame on screen using the size its constructor gave it: a 400x300 frame on a
		// 1920x1080 screen lands at (760, 390).
		wordFrame.setLocation(WINDOW_WIDTH / 2 - wordFrame.getWidth() / 2,
				WINDOW_HEIGHT / 2 - wordFrame.getHeight() / 2);
		return item;
	}

	private Point snapPt = new Point(0, 0);

	public void mousePressed(MouseEvent e) {
		// The selection is cleared even for a right press, which returns just below.
		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
		// An exact match, so a right press combined with a modifier key does not return here.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			return;
			
		start();
		snapPt.setLocation(e.getX(), e.getY());
		anchorX = snapPt.x;
		anchorY = snapPt.y;
		_newItem = createNewItem(e, anchorX, anchorY);
		setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		
	}

	public void mouseDragged(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			return;
		creationDrag(e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			return;
		// Null when no press started a creation, so only a completed press adds and selects an
		// item.
		if (_newItem != null) {
			creationDrag(e.getX(), e.getY());
			_editor.add(_newItem);
			_editor.getSelectionManager().select(_newItem);
			_newItem = null;
		}
		done();
		if (wordFrame != null) {
			// Shown after done(), once the item is already added and selected.
			wordFrame.show();
		}
	}
	
}
