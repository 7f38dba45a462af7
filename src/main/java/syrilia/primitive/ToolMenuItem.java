/*
 * A check-box menu item that shows the icon it is given. While enabled, it gets a raised bevel
 * border when the pointer enters and no border when the pointer leaves. It has no press handling,
 * so it has no lowered state.
 */
package syrilia.primitive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class ToolMenuItem extends JCheckBoxMenuItem
{
    Icon icon;

    public ToolMenuItem(Icon icon)
    {
        // Stored before jbInit runs, so the setIcon call there receives the caller's icon.
        this.icon = icon;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    private void jbInit() throws Exception
    {
        //field setup
        icon = icon;

        //default setup
        this.setBorder(null);
        this.setIcon(icon);

        //event setup
        this.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                this_mouseEntered( e );
            }
            public void mouseExited(MouseEvent e)
            {
                this_mouseExited( e );
            }
        });

    }

    void this_mouseEntered(MouseEvent e)
    {
        if ( this.isEnabled() )
            this.setBorder( BorderFactory.createRaisedBevelBorder() );
    }
    void this_mouseExited(MouseEvent e)
    {
        if ( this.isEnabled() )
            this.setBorder( null );
    }
}
