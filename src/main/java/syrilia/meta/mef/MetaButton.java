/*
 * Swing button whose etched border turns raised while an enabled button is hovered and lowered
 * while it is pressed, then returns to the etched look on exit or release. Unless
 * set_CanEmpty(false) was called, each press also clears the global item and the editor's current
 * selection, and it then always asks for a redraw.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class MetaButton
extends JButton
{
    /**
     * When true, as by default, a press clears the global item and selection; set_CanEmpty changes
     * it.
     */
    boolean canEmpty = true;
/**
        * Border object for button up state
        */
       Border border15;
    private Border borderUp = BorderFactory.createBevelBorder(BevelBorder.RAISED,
        SystemColor.controlLtHighlight, SystemColor.control,
        SystemColor.controlShadow, SystemColor.control);

    /**
     * Border object for button down state
     */
    private Border borderDown = BorderFactory.createBevelBorder(BevelBorder.
        LOWERED,
        SystemColor.controlLtHighlight, SystemColor.control,
        SystemColor.controlShadow, SystemColor.control);

    public MetaButton()
    {
        init();
    }

    public MetaButton(Action a)
    {
        super(a);
        init();
    }

    public MetaButton(Icon icon)
    {
        super(icon);
        init();
    }

    public MetaButton(String text, Icon icon)
    {
        super(text, icon);
        init();
    }

    public MetaButton(String text)
    {
        super(text);
        init();
    }

    public void setMetaBorder()
    {
        setBorder(BorderFactory.createEtchedBorder());
    }

    private void init()
    {
    	
    	this.setFocusPainted(false);
        // Resting border, restored on mouse exit and on release of an enabled button.
        border15 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        this.setBorder(border15);
        this.addMouseListener(new MouseAdapter()
                              {
            public void mouseEntered(MouseEvent e)
            {
                this_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e)
            {
                this_mouseExited(e);
            }
        });
        // Press and release come from a second listener; both adapters stay registered and run
        // independently.
        this.addMouseListener(new MouseAdapter()
                              {
            public void mousePressed(MouseEvent e)
            {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                this_mouseReleased(e);
            }
        });
    }

    void this_mouseEntered(MouseEvent e)
    {
        if (this.isEnabled())
        {
            this.setBorder(borderUp);
        }
    }

    void this_mouseExited(MouseEvent e)
    {
        // Exit restores the resting border whether or not the button is enabled.
        this.setBorder(border15);
    }

    void this_mousePressed(MouseEvent e)
    {
        if (this.isEnabled())
        {
            this.setBorder(borderDown);
        }
        // This clearing is not gated on isEnabled(), and the editor check lets it run before any
        // editor exists.
        if(canEmpty)
        {
            Globals.setItem(null);
        if (Globals.getEditor() != null)
        {
            Globals.getEditor().getSelectionManager().setCurrentSelection(null);
        }
        }
        
        Globals.redraw();
    }

    void this_mouseReleased(MouseEvent e)
    {
        if (this.isEnabled())
        {
            this.setBorder(border15);
        }
    }
    
    /**
     * Separate from setEnabled: it also puts on a plain etched border with default colours, not
     * border15.
     */
    public void setEnable(boolean b) {
        super.setEnabled(b);
        setBorder(BorderFactory.createEtchedBorder());
    }
    
    public void set_CanEmpty(boolean b) {
        canEmpty = b;
    }
    
}
