/*
 * Property sheet that follows the select manager and shows one of three beans: a PictureBean when
 * nothing is selected, a FigPanelBean wrapping a selected FigPanel, or the selected Fig itself.
 * Each selection change reaches update, which calls setPic, setFigPanel or setFig. Those load
 * descriptors from XML-backed bean info and read the current values into the sheet. Edits travel
 * the other way through the sheet listener, which writes the value into the current bean,
 * refreshes layer icons and repaints the draw panel. Outside changes to the shown fig or FigPanel
 * come back through propertyChange, which rereads the values.
 */
package syrilia.primitive.properitysheet;

import ccui.beans.AbstractBean;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.UIManager;

import syrilia.fig.Fig;
import syrilia.fig.FigPanel;
import syrilia.picture.properitysheet.PropertiesBeanInfo;
import syrilia.picture.properitysheet.extend.embeddablePanel.FigPanelBean;
import syrilia.picture.properitysheet.extend.embeddablePanel.FigPanelProperty;
import syrilia.primitive.DockableComponent;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.select.SelectManager;
import syrilia.primitive.properitysheet.extend.fig.FigProperty;
import syrilia.primitive.properitysheet.extend.pic.PicProperty;
import syrilia.primitive.properitysheet.extend.pic.PictureBean;

public class FigPropertySheetPanel extends PropertySheetPanel implements
    DockableComponent, Observer
{
    public static final String dockableID = "FigPropertySheetPanel";

    /**
     * Handles edits made in the sheet, writing them into whichever bean is current.
     */
    private PropertyChangeListener listener;

    private DrawPanel drawPanel;

    /**
     * After any of setFig, setPic or setFigPanel runs, at most one of these three fields is
     * non-null.
     */
    private AbstractBean fig;

    private AbstractBean pictureBean;

    private AbstractBean figPanelBean;

    public FigPropertySheetPanel( DrawPanel drawPanel )
    {
        this.drawPanel = drawPanel;

        setMode( 1 );
        setDescriptionVisible( true );
        setSortingCategories( false );
        setRestoreToggleStates( true );
        getTable().setRowHeight( 21 );

        listener = new PropertyChangeListener()
            {
                public void propertyChange( PropertyChangeEvent evt )
                {
                    Property property = (Property)evt.getSource();
                    SelectManager manager = FigPropertySheetPanel.this.
                        drawPanel.getManager().getSelectManager();
                    try
                    {
                        // The target is chosen by the current selection count, not by which field
                        // is set: with no selection the picture bean gets the value; otherwise fig
                        // takes precedence over figPanelBean.
                        if( manager.getSelectedFigs().size() == 0 )
                        {
                            if( pictureBean != null )
                            {
                                property.writeToObject( pictureBean );
                            }
                        }
                        else
                        {
                            if( fig != null )
                            {
                                property.writeToObject( fig );
                            }
                            else if( figPanelBean != null )
                            {
                                property.writeToObject( figPanelBean );
                            }
                        }

                        // Runs after every edit, even one that wrote to nothing, so layer icons
                        // and the canvas always reflect the sheet.
                        FigPropertySheetPanel.this.drawPanel.getManager().
                            getLayManager().updataIconType();
                        FigPropertySheetPanel.this.drawPanel.repaint();
                    }
                    catch( RuntimeException e )
                    {
                        // Every runtime failure is printed, but only a veto cause reverts the
                        // edited row; other failures leave the sheet showing the rejected value.
                        e.printStackTrace();

                        // We check the type of the exception
                        if( e.getCause() instanceof PropertyVetoException )
                        {
                            // The new value was not accepted
                            // we provide feedback to the user
                            UIManager.getLookAndFeel().
                                provideErrorFeedback( FigPropertySheetPanel.this );

                            // we revert the modified property
                            //  back to its previous value
                            property.setValue( evt.getOldValue() );
                        }
                    }
                }
            };
        addPropertySheetChangeListener( listener );

        // From here on, every selection change calls update.
        this.drawPanel.getManager().getSelectManager().addObserver( this );
    }

    private void setFig( Fig fig )
    {
        this.fig = fig;
        pictureBean = null;
        figPanelBean = null;
        PropertiesBeanInfo info = FigProperty.getBeanInfo( fig );
        // A shape ID with no entry in fig_property.xml leaves an empty sheet, and no listener is
        // attached to the fig.
        if( info == null )
        {
            System.out.println( fig.getShapeID() +
                "没有配置属性文件fig_property.xml" );
            setProperties( new Property[0] );
            return;
        }

        setProperties( info.getPropertyDescriptors() );
        readFromObject( fig );

        // Registers this panel so changes made to the fig elsewhere reach propertyChange and
        // refresh the rows.
        fig.addPropertyChangeListener( this );
    }

    private void setPic( PictureBean pictureBean )
    {
        this.pictureBean = pictureBean;
        figPanelBean = null;
        fig = null;
        // A new PictureBean is passed in by update on each empty selection, so its descriptors and
        // values are rebuilt every time.
        PropertiesBeanInfo info = PicProperty.getBeanInfo( pictureBean );

        setProperties( info.getPropertyDescriptors() );
        readFromObject( pictureBean );

        pictureBean.addPropertyChangeListener( this );
    }

    private void setFigPanel( FigPanelBean figPanelBean )
    {
        this.figPanelBean = figPanelBean;
        pictureBean = null;
        fig = null;
        PropertiesBeanInfo info = FigPanelProperty.getBeanInfo( figPanelBean );
        // Unlike setFig, a missing config returns without calling setProperties, so the sheet's
        // existing rows are not cleared.
        if( info == null )
        {
            System.out.println( figPanelBean.getType() +
                "没有配置属性文件fig_panel_property.xml" );
            return;
        }

        setProperties( info.getPropertyDescriptors() );
        readFromObject( figPanelBean );

        // The listener goes on the wrapped FigPanel rather than the bean, which is why
        // propertyChange tests for a FigPanel source.
        figPanelBean.getFigPanel().addPropertyChangeListener( this );
    }

    /**
     * FigPanel is tested before Fig, so a FigPanel source refreshes figPanelBean. Events from
     * other sources, such as the sheet's own properties, are passed to the superclass.
     */
    public void propertyChange( PropertyChangeEvent evt )
    {
        if( evt.getSource() instanceof FigPanel )
        {
            if( figPanelBean != null )
            {
                readFromObject( figPanelBean );
            }
        }
        else if( evt.getSource() instanceof Fig )
        {
            if( fig != null )
            {
                readFromObject( fig );
            }
        }
        else
        {
            super.propertyChange( evt );
        }
    }

    public DrawPanel getDrawPanel()
    {
        return drawPanel;
    }

    public void setDrawPanel( DrawPanel drawPanel )
    {
        this.drawPanel = drawPanel;
        // Registers with the new panel's select manager so its selection changes drive this sheet.
        this.drawPanel.getManager().getSelectManager().addObserver( this );
    }

    public String getDockableID()
    {
        return dockableID;
    }

    public void update( Observable observable, Object arg )
    {
        if( fig != null )
        {
            // detach from the previously shown fig
            fig.removePropertyChangeListener( this );
        }

        SelectManager manager = (SelectManager)observable;
        if( manager.getSelectedFigs().size() == 0 )
        {
            setPic( new PictureBean( drawPanel ) );
        }

        // A selection of two or more figs matches neither branch, so the sheet's properties are
        // left as they were.
        if( manager.getSelectedFigs().size() == 1 )
        {
            if( manager.getSelectedFigs().get( 0 ) instanceof FigPanel )
            {
                setFigPanel( new FigPanelBean( (FigPanel)manager.getSelectedFigs().
                                               get( 0 ) ) );
            }
            else
            {
                setFig( (Fig)manager.getSelectedFigs().get( 0 ) );
            }
        }
    }
}
