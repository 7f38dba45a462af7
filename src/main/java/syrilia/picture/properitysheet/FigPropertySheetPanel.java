/*
 * Shows and edits the properties of whatever the selection manager currently points at: the canvas
 * when nothing is selected, a FigPanel or a single Fig when one item is selected. It observes the
 * SelectManager, and on each notification it rebuilds the rows from the matching bean info and
 * reads the current values. Edits made in the sheet pass through a shared change listener. That
 * listener writes them into the active bean, or into several same-class figures, and then redraws
 * the canvas. The panel also listens to the edited object so that outside changes are read back
 * into the rows.
 */
package syrilia.picture.properitysheet;

import ccui.beans.AbstractBean;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.UIManager;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigPanel;
import syrilia.picture.DockableComponent;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.SelectManager;
import syrilia.picture.properitysheet.extend.embeddablePanel.FigPanelBean;
import syrilia.picture.properitysheet.extend.embeddablePanel.FigPanelProperty;
import syrilia.picture.properitysheet.extend.fig.FigProperty;
import syrilia.picture.properitysheet.extend.pic.PicProperty;
import syrilia.picture.properitysheet.extend.pic.PictureBean;

/**
 * 属性框
 *
 */
public class FigPropertySheetPanel extends PropertySheetPanel implements DockableComponent, Observer {
    /**
     * Returned by getDockableID as this component's docking key.
     */
    public static final String dockableID = "FigPropertySheetPanel";
    private PropertyChangeListener listener;
    private DrawPanel drawPanel;

    /**
     * setFig, setPic and setFigPanel each set one of these three fields and null the other two, so
     * the listener can tell which bean is being edited.
     */
    private AbstractBean fig;//当前具体的图形
    private AbstractBean pictureBean;//画布 无图形被选中的时候显示画布的相关属性
    private AbstractBean figPanelBean;//组合图形

    public FigPropertySheetPanel(DrawPanel drawPanel) {
        super();
        this.drawPanel = drawPanel;
        // 按分类显示
        setMode(1);
        setDescriptionVisible(true);
        setSortingCategories(false);
        setRestoreToggleStates(true);
        // Fixed row height in pixels for the property table.
        getTable().setRowHeight(21);
        listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // The source is the sheet row that was edited, and it carries the new value.
                Property property = (Property) e.getSource();
                SelectManager selectManager = FigPropertySheetPanel.this.drawPanel.getManager().getSelectManager();
                try {
                    // The branch follows the current selection count rather than which field is
                    // set, so a stale field is never written for the wrong case.
                    if (selectManager.getSelectedFigs().size() == 0) {
                        if (pictureBean != null)
                            property.writeToObject(pictureBean);
                    } else if (selectManager.getSelectedFigs().size() == 1) {
                        if (fig != null) {
                            property.writeToObject(fig);
                        } else if (figPanelBean != null) {
                            property.writeToObject(figPanelBean);
                        }
                    } else {
                        // With several figures selected, fig is still the one from the last single
                        // selection, because update leaves it alone. The edit goes to fig only
                        // while it is still selected, and is copied to every selected figure
                        // whose simple class name matches.
                        if (fig != null) {
                            if (selectManager.getSelectedFigs().contains(fig))
                                property.writeToObject(fig);
                            // Position and text properties are never copied across the selection,
                            // and nothing is copied when fig is a FigBay, so these values stay
                            // individual per figure.
                            if (!"leftTopX".equals(property.getName()) && !"leftTopY".equals(property.getName())
                                    && !"rightLowX".equals(property.getName())
                                    && !"rightLowY".equals(property.getName())
                                    && !"textString".equals(property.getName())
                                    && !(fig instanceof FigBay)) {
                                for (Fig modifyFig : (ArrayList<Fig>) selectManager.getSelectedFigs()) {
                                    // Classes are matched by simple name. If fig is itself among
                                    // the selection, it is written a second time here.
                                    if (fig.getClass().getSimpleName()
                                            .equals(modifyFig.getClass().getSimpleName())) {
                                        property.writeToObject(modifyFig);
                                    }
                                }
                            }
                        }else if(figPanelBean != null) {
                            property.writeToObject(figPanelBean);
                        }
                    }
                    // After any write, the buffered image is resized first, then the drawing is
                    // rebuilt, then Swing repaints.
                    FigPropertySheetPanel.this.drawPanel.getManager().getRedrawManager().changeBufferedImageSize();
                    FigPropertySheetPanel.this.drawPanel.getManager().redraw();
                    FigPropertySheetPanel.this.drawPanel.repaint();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    // On a vetoed change the look and feel gives error feedback and the row is
                    // reset to the old value. Any other runtime failure is only printed, and the
                    // redraw steps are skipped.
                    if (re.getCause() instanceof PropertyVetoException) {
                        UIManager.getLookAndFeel().provideErrorFeedback(FigPropertySheetPanel.this);
                        property.setValue(e.getOldValue());
                    }
                }
            }
        };
        addPropertySheetChangeListener(listener);
        this.drawPanel.getManager().getSelectManager().addObserver(this);
    }

    //设置当前的具体图形  同时给具体的图形加监听  属性配置来自 fig_property.xml
    private void setFig(Fig newFig) {
        fig = newFig;
        pictureBean = null;
        figPanelBean = null;
        PropertiesBeanInfo propertiesBeanInfo2= FigProperty.getBeanInfo(newFig);
        // With no bean info, the sheet is emptied and the method returns before reading values or
        // adding a listener.
        if(propertiesBeanInfo2 == null) {
            System.out.println(newFig.getShapeID() + "没有配置属性文件fig_property.xml");
            setProperties(new Property[0]);
            return;
        }
        setProperties(propertiesBeanInfo2.getPropertyDescriptors());
        // read properties from object
        readFromObject(newFig);
        // listen to changes in objects properties
        newFig.addPropertyChangeListener(this);
    }

    /**
     * Unlike the other two setters, this one does not check for missing bean info.
     */
    private void setPic(PictureBean newPic) {
        pictureBean = newPic;
        figPanelBean = null;
        fig = null;
        PropertiesBeanInfo propertiesBeanInfo =  PicProperty.getBeanInfo(newPic);
        setProperties(propertiesBeanInfo.getPropertyDescriptors());
        readFromObject(newPic);
        newPic.addPropertyChangeListener(this);
    }

    private void setFigPanel(FigPanelBean newFigPanelBean) {
        figPanelBean = newFigPanelBean;
        pictureBean = null;
        fig = null;
        PropertiesBeanInfo propertiesBeanInfo3=  FigPanelProperty.getBeanInfo(newFigPanelBean);
        // With no bean info, this returns without calling setProperties, so the rows from the
        // previous selection stay in the sheet while figPanelBean now holds the new bean.
        if(propertiesBeanInfo3 == null) {
            System.out.println(newFigPanelBean.getType() + "没有配置属性文件fig_panel_property.xml");
            return;
        }
        setProperties(propertiesBeanInfo3.getPropertyDescriptors());
        // read properties from object
        readFromObject(newFigPanelBean);
        // listen to changes in objects properties
        newFigPanelBean.getFigPanel().addPropertyChangeListener(this);
    }

    /**
     * A FigPanel source is tested before Fig, so a source matching both refreshes from
     * figPanelBean. Other sources go to the base sheet handling.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if(event.getSource() instanceof FigPanel) {
            if(figPanelBean != null)
                readFromObject(figPanelBean);
        }else if(event.getSource() instanceof Fig) {
            if(fig != null)
                readFromObject(fig);
        } else {
            super.propertyChange(event);
        }
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    /**
     * The new panel's selection manager gains this observer; the registration on the previous
     * panel is left in place.
     */
    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
        this.drawPanel.getManager().getSelectManager().addObserver(this);
    }

    //就是 FigPropertySheetPanel
    public String getDockableID() {
        return dockableID;
    }

    /**
     * The notification argument is ignored, and the selection is read again from the observable.
     */
    public void update(Observable observable, Object obj) {
        //如果当前的图形不为空的话  就移除相应的监听
        if(fig != null)
            fig.removePropertyChangeListener(listener);

        // Assumes only a SelectManager notifies this observer; any other Observable would fail
        // this cast.
        SelectManager selectManager = (SelectManager)observable;
        //没有选中图形时显示画布的属性
        if(selectManager.getSelectedFigs().size() == 0) {
            // A new PictureBean is built on every empty selection. With two or more selected,
            // neither branch runs, so the sheet keeps its last bean.
            setPic(new PictureBean(drawPanel));
        }
        //只选中一个的直接set 当前的这个图形
        if(selectManager.getSelectedFigs().size() == 1) {
            // A selected FigPanel is wrapped in a FigPanelBean; any other single selection is
            // edited directly as a Fig.
            if(selectManager.getSelectedFigs().get(0) instanceof FigPanel)
                setFigPanel(new FigPanelBean((FigPanel) selectManager.getSelectedFigs().get(0)));
            else
                setFig((Fig) selectManager.getSelectedFigs().get(0));
        }
    }
}
