/*
 * Draws the move handles of every figure the select manager currently has selected, on a private
 * copy of the graphics context scaled by the application's screen scale.
 */
package syrilia.primitive.interaction.select;

import java.awt.Graphics;
import java.awt.Graphics2D;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;

public class MoveSelect extends Select
{
    public MoveSelect( DrawPanel drawPanel )
    {
        super( drawPanel );
    }

    public void paint( Graphics g )
    {
        // The shared transform is reset to a pure scale on every paint, so a screen scale of 2.0
        // draws handles twice as large. Only the copy g2 is transformed, and the caller's Graphics
        // is left unchanged.
        Graphics2D g2 = (Graphics2D)g.create();
        getApplicationProperty().getAt().setToScale( getApplicationProperty().
            getScreenScale(), getApplicationProperty().getScreenScale() );
        g2.transform( getApplicationProperty().getAt() );

        for( int i = 0; i < drawPanel.getManager().getSelectManager().
            getSelectedFigs().size(); i++ )
        {
            ( (Fig)drawPanel.getManager().getSelectManager().
                getSelectedFigs().get( i ) ).paintMoveHandle( g2 );
        }
    }
}
