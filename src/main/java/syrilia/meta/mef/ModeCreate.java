package syrilia.meta.mef;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

/**
 * ModeCreate is the superclass of all item creation modes. This mode listens to
 * mouse events and creates/configures the new element accordingly.
 * <p>
 * ModeCreate inherits from Mode
 * @see Mode
 */

public abstract class ModeCreate
    extends Mode
           implements KeyListener
{
    /**
     * Static, so the size of the last drag becomes the default for single clicks in every creation
     * mode.
     */
    protected static int _defaultWidth = 32 ;
    protected static int _defaultHeight = 32 ;
    protected int anchorX ;
    protected int anchorY ;
    protected Item _newItem ;
    private java.awt.Point snapPt = new Point(0, 0) ; //registration point

    public ModeCreate()
    {
    } // constructor

    public ModeCreate(Editor e)
    {
        super(e) ;
    } // constructor

    // --- Mouse Listener Methods ---
    /** Clear current selection and anchor the new item. */
    public void mousePressed(MouseEvent event)
    {
        // The selection is cleared even for a right press that is ignored below.
        Globals.getEditor().getSelectionManager().setCurrentSelection(null) ;

        // do nothing if user right click, but keep original behavior of left
        // button
        if (event.getModifiers() == InputEvent.BUTTON3_MASK)
        {
            // Equality means only a right press with no other modifier keys is ignored. A shift
            // plus right press still starts a creation.
            return ;
        }

        start() ;

        // The raw mouse point is used as is. No snapping is applied in this class.
        snapPt.setLocation(event.getX(), event.getY()) ;
        anchorX = snapPt.x ;
        anchorY = snapPt.y ;

        _newItem = this.createNewItem(event, anchorX, anchorY) ;
        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR)) ;
    } // mousePressed

    /** Allow the newly created item to move/resize itself. */
    public void mouseDragged(MouseEvent event)
    {
        if (event.getModifiers() == InputEvent.BUTTON3_MASK)
        {
            return ;
        }

        this.creationDrag(event.getX(), event.getY()) ;
    }

    /**
     * Complete the creation and add the item to the selected editor. Make this
     * item current and clean up.
     */
    public void mouseReleased(MouseEvent event)
    {
        if (event.getModifiers() == InputEvent.BUTTON3_MASK)
        {
            return ;
        }

        // Null when the press was ignored, in which case only done() runs.
        if (_newItem != null)
        {
            creationDrag(event.getX(), event.getY()) ;
            _editor.add(_newItem) ;
            _editor.getSelectionManager().select(_newItem) ;
            // Dropping the reference stops paint from drawing the preview.
            _newItem = null ;
        }
        done() ;
    } // mouseReleased

    // --- End Mouse Listener Methods --

    // Fill in the bounds of the Item.
    protected void creationDrag(int x, int y)
    {
        // Example: a press and release at (10,10) with defaults of 32 gives bounds
        // (10,10)-(42,42). A drag to (60,30) gives (10,10)-(60,30) and stores defaults of 50 and
        // 20. A drag up or left is normalised, so the stored values are never negative.
        snapPt.setLocation(x, y) ;
        int sx = snapPt.x ;
        int sy = snapPt.y ;
        if ( (anchorX == sx) && (anchorY == sy))
        {
            // The user has performed a single click by releasing the mouse
            // at the same position where they pressed it. Create the new
            // item at the default size.
            int minX = anchorX ;
            int minY = anchorY ;
            int maxX = sx + _defaultWidth ;
            int maxY = sy + _defaultHeight ;
            _newItem.createDrag(minX, minY, maxX, maxY) ;
        }
        else
        {
            // Compute the bounds of the new item, which should be
            // *inclusive* of the anchor and release points.
            int minX = Math.min(anchorX, sx) ;
            int minY = Math.min(anchorY, sy) ;
            int maxX = Math.max(anchorX, sx) ;
            int maxY = Math.max(anchorY, sy) ;
            _newItem.createDrag(minX, minY, maxX, maxY) ;
            // Now save this size for the next single click. The new
            // item will be this size.
            _defaultWidth = maxX - minX ;
            _defaultHeight = maxY - minY ;
        }
    }

    /** Show the new item as it is being created.
     */
    public void paint(Graphics g)
    {
        if (null != _newItem)
        {
            _newItem.paint(g) ;
        }
    }

    /** This method should be implemented in derived classes. It is responsible
     * for creating and returning a new item. */
    public abstract Item createNewItem(MouseEvent event, int x, int y) ;

    /**
     * Keys are forwarded to the item being created, so _newItem must be non-null when key events
     * arrive.
     */
    public void keyTyped(KeyEvent ke)
    {
        this._newItem.keyTyped(ke) ;
    }

    public void keyPressed(KeyEvent ke)
    {
        this._newItem.keyPressed(ke) ;
    }

    public void keyReleased(KeyEvent ke)
    {
        this._newItem.keyReleased(ke) ;
    }
} // class ModeCreate
