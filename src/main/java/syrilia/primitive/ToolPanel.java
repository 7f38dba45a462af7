/*
 * Builds a compact chooser: a text field with a small button on its east side, framed together by
 * a black line, and a popup that the button opens under the field. Callers fill the public
 * choicesPopup with their own items, and the panel only shows it. Whether the field accepts typing
 * is kept in _editable, and setEditable pushes that value to the field.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import syrilia.UtilIcon;

public class ToolPanel extends JPanel
{
    /**
     * Writing this field directly does not reach the text field; setEditable updates both.
     */
    public boolean _editable = false;
    BorderLayout borderLayout1 = new BorderLayout();

    public JPopupMenu choicesPopup = new JPopupMenu();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton moreButton = new JButton();

    JTextField textField = new JTextField();

    public ToolPanel()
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
        this.setLayout( borderLayout1 );

        jPanel1.setLayout( borderLayout2 );


        //default setup
        moreButton.setBorder( BorderFactory.createRaisedBevelBorder() );
        moreButton.setIcon( UtilIcon.createIcon("more.gif") );

        //event setup
        moreButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                moreButton_actionPerformed( e );
            }
        });


        textField.setBorder( BorderFactory.createEtchedBorder() );
        // Minimum and preferred size are 60 wide by 21 high; as the CENTER child, the field still
        // takes any extra space the layout gives.
        textField.setMinimumSize( new Dimension( 60, 21 ) );
        textField.setPreferredSize( new Dimension( 60, 21 ) );
        textField.setEditable( _editable );
        jPanel1.setBorder( BorderFactory.createLineBorder(Color.black) );
        this.add( jPanel1, BorderLayout.CENTER);
        jPanel1.add(moreButton, BorderLayout.EAST);
        jPanel1.add(textField, BorderLayout.CENTER);
        moreButton.setMinimumSize( new Dimension( 20, 20 ) );
        choicesPopup.setBackground( Color.white );
        choicesPopup.setBorder( BorderFactory.createLineBorder(Color.black) );
        choicesPopup.setAutoscrolls( true );
    }

    public void setEditable( boolean flag )
    {
        _editable = flag;
        textField.setEditable( _editable );
    }

    void moreButton_actionPerformed(ActionEvent e)
    {
        // Places the popup's top-left at x 0 of the field and at y equal to this panel's height,
        // measured from the field's top. A 25-pixel-high panel therefore puts the popup 25 pixels
        // below the field's top edge, which is about the panel's lower edge.
        choicesPopup.show( textField, 0, this.getSize().height );
    }
}
