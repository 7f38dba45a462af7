/*
 * A toggle button that shows hover, press and state through its border. It has no border at rest,
 * a raised bevel on entry, and a lowered bevel on press and on every change event from its model.
 * Each change is made only while the button is enabled. Because stateChanged reacts to any change
 * event and not only to selection, deselecting also leaves a lowered bevel, and only mouseExited
 * clears it.
 */
package syrilia.primitive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ToolToggleButton extends JToggleButton
{
    public ToolToggleButton()
    {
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
        //default setup
        this.setBorder(null);


        //event setup
        this.addChangeListener( new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                this_stateChanged( e );
            }
        });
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
            public void mousePressed( MouseEvent e )
            {
                this_mousePressed( e );
            }
        });


        // A new JToggleButton starts unselected, so at construction this sets no border.
        if ( this.isSelected() )
            this.setBorder( BorderFactory.createLoweredBevelBorder() );
        else
            this.setBorder( null );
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
    void this_mousePressed( MouseEvent e )
    {
        if ( this.isEnabled() )
            this.setBorder( BorderFactory.createLoweredBevelBorder() );
    }


    /**
     * Also runs when a press arms and presses the model, not only when selection changes, so the
     * lowered bevel can appear without any toggle.
     */
    void this_stateChanged(ChangeEvent e)
    {
        if ( this.isEnabled() )
            this.setBorder( BorderFactory.createLoweredBevelBorder() );
    }
}
