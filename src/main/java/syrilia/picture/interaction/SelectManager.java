/*
 * Tracks which figures of a drawing panel are selected, keeps the complementary list of existing,
 * visible unselected figures, and runs the align and distribute commands on the selection. Mouse
 * events go to the current Select strategy, which starts as a ReshapeSelect. paint draws the
 * selected figures, their ports, the selection frame and connection lines over the region of the
 * panel's buffered image. Each selection command clears selectedFigs, refills it, rebuilds
 * unselectedFigs from it, redraws, and then calls processMenuEnabled to set the menu bar's enabled
 * items. Each align or distribute command moves figures, usually drags their linked text boxes
 * along, notifies each moved figure's informer, and registers the per-figure offsets with the
 * panel's action manager.
 */
package syrilia.picture.interaction;

import agency.message.base.KeyID;
import agency.util.PrimitiveFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.browser.control.SelectMode;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.picture.DBEPool;
import syrilia.picture.FCPTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionAlignDistribute;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.NormSelectMode;
import syrilia.primitive.SavedFile;
import syrilia.util.FloatPoint;
import syrilia.util.PrimHolder;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * Extends Observable so that setChanged can fill in a record description before the changed flag
 * is raised. The key listener methods do nothing. Of the mouse callbacks, only click, press, drag
 * and move are passed on to the current selector; release, enter and exit are ignored.
 */
public class SelectManager extends Observable implements KeyListener, MouseListener, MouseMotionListener
{

    /**
     * selectedFigs 选中元素表
     */
    private ArrayList selectedFigs = new ArrayList();

    /**
     * unselectedFigs 未选中元素表
     */
    private ArrayList unselectedFigs = new ArrayList();

    /**
     * changedConnects 变化的连线表
     */
    private ArrayList changedConnects = new ArrayList();

    /**
     * currentSelect 当前选择器
     */
    private Select currentSelect = null;

    /**
     * drawPanel DrawPanel对象实例
     */
    private DrawPanel drawPanel = null;

    /**
     * 连接本身的点
     */
    private ArrayList ports = null;

    /**
     * 当前图元
     */
    private Fig owner = null;

    /**
     * Exposed through getSelectedPorts as a live list. Nothing in this class adds to it or clears
     * it.
     */
    private ArrayList selectedPorts = new ArrayList();

    /**
     * 选中图形的边框的空心矩形列表
     */
    private ArrayList selectShapeList = new ArrayList();

    /**
     * 当前选择模式
     */
    private SelectMode currentMode = null;

    /***************************************************************************
     * 构造函数
     * 
     * @param drawPanel
     *            DrawPanel对象实例
     **************************************************************************/

    public SelectManager(DrawPanel drawPanel)
    {
        // The panel is the way in to everything else this class reaches: the app's scale and
        // transform, the layer manager, the redraw manager, the action manager and the frame's
        // menu bar. It must be set before any other method runs.
        this.drawPanel = drawPanel;
        // The reshape selector is the starting strategy. Every forwarded mouse event and every
        // paint of the selection frame goes to it until setCurrentSelecte installs another one.
        currentSelect = new ReshapeSelect(drawPanel);
    }

    /***************************************************************************
     * 绘制缓冲图像范围内的选中图元、端口、选择框及连线
     **************************************************************************/

    public void paint(Graphics g)
    {
        System.currentTimeMillis();
        // Draws on a copy of the Graphics, so the scale transform added next stays out of the
        // caller's context. The selection frame further down is drawn on the original,
        // untransformed g.
        Graphics2D g2 = (Graphics2D) g.create();
        float scale = drawPanel.getApp().getScreenScale();
        // The shared affine transform is reset to a pure scale on every paint, so model
        // coordinates come out multiplied by the screen scale. For example, with scale 1.5 a
        // figure edge at x = 100 is drawn at 150 pixels.
        drawPanel.getApp().getAt().setToScale(scale, scale);
        g2.transform(drawPanel.getApp().getAt());
        boolean showAllPortsFlag = drawPanel.getManager().getLayManager().isShowAllPorts();
        // The location and size of the buffered image set the visible window used to skip figures
        // that are off screen. That window is in pixels, which is why figure bounds are multiplied
        // by the scale before they are compared with it.
        Point point = drawPanel.getManager().getRedrawManager().getLocationBufferedImageInDrawPanel();
        BufferedImage image = drawPanel.getManager().getRedrawManager().getBufferedImage();

        double minX = point.getX();
        double minY = point.getY();
        double imageWidth = image.getWidth();
        double imageHeight = image.getHeight();

        // Walks the selection from its last entry to its first, so the first selected figure is
        // painted last and ends up on top of the others.
        for (int i = selectedFigs.size(); i > 0; i--)
        {
            Fig tempFig = (Fig) selectedFigs.get(i - 1);
            float[] rect = tempFig.getBoundsDisplayedActually();
            // Indices 0 and 2 of the bounds array are used as the x extents and indices 1 and 3 as
            // the y extents. A figure is skipped when its scaled box lies wholly right of, below,
            // left of or above the image. For example, with the image spanning x 0..800 and scale
            // 2, a figure whose left edge is 400 starts at 800 and is skipped.
            if (tempFig.isVisible()
                    && !(rect[0] * scale >= minX + imageWidth || rect[1] * scale >= minY + imageHeight || rect[2] * scale < minX || rect[3] * scale < minY))
            {
                tempFig.paint(g2);
            }
        }
        // Ports are drawn only when the layer manager's show-all-ports flag is on and something is
        // selected. The inner check of the same flag therefore always passes.
        if (showAllPortsFlag && !selectedFigs.isEmpty())
        {
            // The value this call returns is not used here.
            FCPTool.getAllExistPortFigs(this.getDrawPanel());
            for (int i = 0; i < selectedFigs.size(); i++)
            {
                Fig fig = (Fig) selectedFigs.get(i);
                ArrayList ports = null;
                // Bays supply their connect points through their own list method. Every other
                // figure uses the general connect-point list.
                if (fig instanceof FigBay)
                {
                    ports = ((FigBay) fig).getFigBayAllConnectPointsArrayList();
                }
                else
                {
                    ports = fig.getConnectPointsArrayList();
                }
                for (int j = 0; j < ports.size(); j++)
                {
                    Fig port = (Fig) ports.get(j);
                    // The port lists may contain null slots, which are skipped rather than
                    // painted.
                    if (port == null)
                    {
                        continue;
                    }
                    // A port is painted only if it is visible and its exist flag is set, the same
                    // rule that is applied to figures elsewhere in this class.
                    if (port.isVisible() && port.getExistFlag())
                    {
                        if (showAllPortsFlag)
                        {
                            port.paint(g2);
                        }
                    }
                }
            }
        }
        // 选择框
        currentSelect.paint(g);

        // 绘制连线
        Vector connectVector = this.drawPanel.getManager().getRedrawManager().getConVec();
        // The redraw manager collects the connection lines. They are painted with the scaled
        // graphics after the selection frame, so they appear above it.
        for (int i = 0; i < connectVector.size(); i++)
        {
            Fig connect = (Fig) connectVector.get(i);
            connect.paint(g2);
        }
    }

    /***************************************************************************
     * updateUnselectedFigs
     * 清空选中图元，将所有存在的可见图元加入到未选中图元的ArrayList中
     **************************************************************************/

    public void updateUnselectedFigs()
    {
        // Empties the selection as well, so afterwards every visible figure with its exist flag
        // set counts as unselected. Figures whose exist flag is false end up in neither list.
        ArrayList allfigs = drawPanel.getManager().getAllVisibledFigs();
        selectedFigs.clear();
        unselectedFigs.clear();
        // Walking backwards stores the unselected figures in the reverse of the manager's order.
        for (int i = allfigs.size(); i > 0; i--)
        {
            if (((Fig) allfigs.get(i - 1)).getExistFlag())
            {
                unselectedFigs.add(allfigs.get(i - 1));
            }
        }
    }

    /***************************************************************************
     * updateUnselectedFigsBySelectedFig
     * 将所有除了选中的其它可见图元都加入到未选中图元的ArrayList中
     **************************************************************************/
    public void updateUnselectedFigsBySelectedFig()
    {
        // Rebuilds the complement of the current selection. Only visible figures with their exist
        // flag set are considered. A selected figure that is not visible appears in neither list.
        ArrayList allFigs = drawPanel.getManager().getAllVisibledFigs();
        unselectedFigs.clear();
        for (int i = allFigs.size(); i > 0; i--)
        {
            // contains is a linear scan, so the rebuild costs roughly the number of visible
            // figures times the number of selected figures.
            if (((Fig) allFigs.get(i - 1)).getExistFlag() && selectedFigs.contains(allFigs.get(i - 1)) == false)
            {
                unselectedFigs.add(allFigs.get(i - 1));
            }
        }
    }

    /***************************************************************************
     * selectAllFigsInVisibleFlats 选中所有图元
     **************************************************************************/
    public void selectAllFigsInVisibleFlats()
    {
        selectedFigs.clear();
        // Selects from every figure the manager holds, not only the visible ones. The unselected
        // list that follows is still built from the visible ones.
        ArrayList allfigs = drawPanel.getManager().getAllFigs();
        for (int i = allfigs.size(); i > 0; i--)
        {
            if (((Fig) allfigs.get(i - 1)).getExistFlag())
            {
                selectedFigs.add(allfigs.get(i - 1));
            }
        }
        // The order is: complement first, then the buffered redraw, then the repaint, then the
        // menu state. processMenuEnabled reads selectedFigs, so it must run after the selection is
        // final.
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();

    }

    /***************************************************************************
     * selectSameShapeFigsInVisibleFlats 选择所有与选中图元类型相同的图元
     **************************************************************************/
    public void selectSameShapeFigsInVisibleFlats()
    {
        // Type selection needs exactly one reference figure. With zero or more than one, an error
        // dialog is shown and the selection is left as it was.
        if (selectedFigs.size() == 0)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请先选择一个图元对象！", "提示", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (selectedFigs.size() > 1)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！", "提示",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The reference figure is held before the list is cleared. It matches itself, so it stays
        // selected as long as its exist flag is set.
        Fig selectFig = (Fig) selectedFigs.get(0);
        selectedFigs.clear();
        ArrayList allfigs = drawPanel.getManager().getAllFigs();
        /** 选中GF类型图元 */
        if (selectFig.getShapeID() == 111)
        {
            for (int i = allfigs.size(); i > 0; i--)
            {
                // Shape 111 also requires the same file-info object, compared with == by
                // reference. Two figures whose file info is equal in content but held in separate
                // objects do not match.
                if (((Fig) allfigs.get(i - 1)).getExistFlag() && ((Fig) allfigs.get(i - 1)).getShapeID() == 111
                        && ((FigPrimitive) allfigs.get(i - 1)).getFileInfo() == ((FigPrimitive) selectFig).getFileInfo())
                {
                    selectedFigs.add(allfigs.get(i - 1));
                }
            }
        }
        /** 选中ICON图标类型图元 */
        else if (selectFig.getShapeID() == 112)
        {
            for (int i = allfigs.size(); i > 0; i--)
            {
                // Shape 112 also requires the icon type to match the reference's, compared with
                // ==.
                if (((Fig) allfigs.get(i - 1)).getExistFlag() && ((Fig) allfigs.get(i - 1)).getShapeID() == 112
                        && ((FigIcon) allfigs.get(i - 1)).getIconType() == ((FigIcon) selectFig).getIconType())
                {
                    selectedFigs.add(allfigs.get(i - 1));
                }
            }
        }
        else
        {
            // Any other shape matches on shape ID alone. For example, a selected shape 5 selects
            // every existing figure whose shape ID is 5.
            for (int i = allfigs.size(); i > 0; i--)
            {
                if (((Fig) allfigs.get(i - 1)).getExistFlag() && ((Fig) allfigs.get(i - 1)).getShapeID() == selectFig.getShapeID())
                {
                    selectedFigs.add(allfigs.get(i - 1));
                }
            }
        }
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();
    }

    /***************************************************************************
     * selectAllFigsInCurrentFlat 选当前层所有图元
     **************************************************************************/
    public void selectAllFigsInCurrentFlat()
    {
        selectedFigs.clear();
        unselectedFigs.clear();
        // Only the figures of the current flat of the current layer are candidates. Figures on
        // other flats or layers stay unselected, even if they were selected before.
        Flat currentFlat = drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
        ArrayList allfigs = currentFlat.getFigs();
        for (int i = allfigs.size(); i > 0; i--)
        {
            if (((Fig) allfigs.get(i - 1)).getExistFlag())
            {
                selectedFigs.add(allfigs.get(i - 1));
            }
        }
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();
    }

    /***************************************************************************
     * selectSameGfileInCurrentFlat 选当前层编辑页面内所有相同GF文件或图标的图元
     **************************************************************************/
    public void selectSameGfileInCurrentFlat()
    {
        if (selectedFigs.size() == 0)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请先选择一个图元对象！", "提示", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (selectedFigs.size() > 1)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！", "提示",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Unlike the same-shape variant, this method has no fallback branch. A reference figure
        // whose shape is neither 111 nor 112 leaves the selection empty.
        Fig selectFig = (Fig) selectedFigs.get(0);
        selectedFigs.clear();
        // Candidates come from the current flat only.
        ArrayList allFigs = drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();

        /** 选中GF类型图元 */
        if (selectFig.getShapeID() == 111)
        {
            for (int i = allFigs.size(); i > 0; i--)
            {
                if (((Fig) allFigs.get(i - 1)).getExistFlag() && ((Fig) allFigs.get(i - 1)).getShapeID() == 111
                        && ((FigPrimitive) allFigs.get(i - 1)).getFileInfo() == ((FigPrimitive) selectFig).getFileInfo())
                {
                    selectedFigs.add(allFigs.get(i - 1));
                }
            }
        }
        /** 选中ICON图标类型图元 */
        else if (selectFig.getShapeID() == 112)
        {
            for (int i = allFigs.size(); i > 0; i--)
            {
                // The shape ID is tested first, so the FigIcon casts are reached only for shape
                // 112. Icons match when their file info renders to the same string, a content
                // comparison, unlike the reference comparison used for shape 111.
                if (((Fig) allFigs.get(i - 1)).getShapeID() == 112 && ((FigIcon) allFigs.get(i - 1)).getExistFlag()
                        && ((FigIcon) selectFig).getFileInfo().toString().equals(((FigIcon) allFigs.get(i - 1)).getFileInfo().toString()))
                {
                    selectedFigs.add((Fig) allFigs.get(i - 1));
                }
            }
        }
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();
    }

    /***************************************************************************
     * selectSameShapeFigsInCurrentFlat 选当前层编辑区所有相同类型图元
     **************************************************************************/
    public void selectSameShapeFigsInCurrentFlat()
    {
        if (selectedFigs.size() == 0)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请先选择一个图元对象！", "提示", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (selectedFigs.size() > 1)
        {
            JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！", "提示",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        Fig selectFig = (Fig) selectedFigs.get(0);
        selectedFigs.clear();
        // Follows the same rules as selectSameShapeFigsInVisibleFlats, but only among the figures
        // of the current flat.
        ArrayList allFigs = drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();

        /** 选中GF类型图元 */
        if (selectFig.getShapeID() == 111)
        {
            for (int i = allFigs.size(); i > 0; i--)
            {
                if (((Fig) allFigs.get(i - 1)).getExistFlag() && ((Fig) allFigs.get(i - 1)).getShapeID() == 111
                        && ((FigPrimitive) allFigs.get(i - 1)).getFileInfo() == ((FigPrimitive) selectFig).getFileInfo())
                {
                    selectedFigs.add(allFigs.get(i - 1));
                }
            }
        }
        /** 选中ICON图标类型图元 */
        else if (selectFig.getShapeID() == 112)
        {
            for (int i = allFigs.size(); i > 0; i--)
            {
                if (((Fig) allFigs.get(i - 1)).getExistFlag() && ((Fig) allFigs.get(i - 1)).getShapeID() == 112
                        && ((FigIcon) allFigs.get(i - 1)).getIconType() == ((FigIcon) selectFig).getIconType())
                {
                    selectedFigs.add(allFigs.get(i - 1));
                }
            }
        }
        else
        {
            for (int i = allFigs.size(); i > 0; i--)
            {
                if (((Fig) allFigs.get(i - 1)).getExistFlag() && ((Fig) allFigs.get(i - 1)).getShapeID() == selectFig.getShapeID())
                {
                    selectedFigs.add(allFigs.get(i - 1));
                }
            }
        }
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();
    }

    /***************************************************************************
     * selectFigsInCurrentFlat 选中给定的一组图元
     * 
     * @selectFigs 选一组图元
     **************************************************************************/
    public void selectFigsInCurrentFlat(ArrayList selectFigs)
    {
        // The given figures are copied into the existing list, so the caller's list is not shared.
        // Duplicates are kept, and membership in the current flat is not checked.
        selectedFigs.clear();
        selectedFigs.addAll(selectFigs);
        updateUnselectedFigsBySelectedFig();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        processMenuEnabled();
    }

    /***************************************************************************
     * 对齐时忽略FigTextbox和FigDTextbox，若只选中了文本框则对文本框对齐；
     * 参与对齐的图元至少两个
     **************************************************************************/
    public void alignLeft()
    {
        // Text boxes are set apart so that they do not take part alongside ordinary figures. They
        // are aligned only when nothing else is selected.
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        // With fewer than two figures to align, nothing moves and no action is recorded.
        if (newSelectedFigs.size() < 2)
        {
            return;
        }
        float oX = 0;
        float oY = 0;

        // The left edges are boxed as Float objects. Sorting them ascending and parsing the first
        // one back gives the smallest left edge.
        List boundsTable = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            boundsTable.add(selectfig.getBoundsDisplayedActually()[0]);
        }
        Collections.sort(boundsTable);
        // Example: left edges 30, 10 and 20 sort to 10, 20, 30, so minX is 10.
        float minX = Float.parseFloat(boundsTable.get(0).toString());
        ArrayList po = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            float bounds[] = selectfig.getBoundsDisplayedActually();

            // The test is exact float equality. A figure that already sits at the target gets a
            // zero offset and is neither moved nor notified.
            if (bounds[0] == minX)
            {
                po.add(new FloatPoint(0, 0));
            }
            else
            {
                // The offset minX minus the left edge is never positive. In the example, the
                // figure at 30 gets minus 20 and the one at 20 gets minus 10.
                po.add(new FloatPoint(minX - bounds[0], 0));
                selectfig = (Fig) newSelectedFigs.get(i);
                // The figure is moved first. Then its linked text boxes get the same delta, and
                // then its informer hears "move", so observers see the text already in its new
                // place.
                selectfig.move(minX - bounds[0], 0);
                /************************************************
                 * 关联的FigTextbox/FigDTextbox随图元联动
                 ************************************************/
                moveText(selectfig, minX - bounds[0], 0);
                if (selectfig.getInformer() != null)
                {
                    selectfig.getInformer().notifyObservers("move");
                }
                /** 联动end */
            }
        }
        // One offset is recorded for each entry of newSelectedFigs, in that order, and registered
        // together with the current selected and unselected lists under the given label.
        rememberAlignDistributeAct(po, "向左对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /***************************************************************************
     * 对齐时忽略FigTextbox和FigDTextbox，若只选中了文本框则对文本框对齐；
     * 参与对齐的图元至少两个
     **************************************************************************/
    public void alignRight()
    {
        // Follows the same rules as alignLeft, but targets the largest right edge and moves
        // figures rightward.
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        if (newSelectedFigs.size() < 2)
        {
            return;
        }
        float oX = 0;
        float oY = 0;

        List boundsTable = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            boundsTable.add(selectfig.getBoundsDisplayedActually()[2]);
        }
        Collections.sort(boundsTable);
        // The largest right edge is the last entry after sorting. Example: right edges 50, 80 and
        // 60 give maxX 80, so the figure ending at 50 moves by plus 30 and the one ending at 60 by
        // plus 20.
        float maxX = Float.parseFloat(boundsTable.get(newSelectedFigs.size() - 1).toString());
        ArrayList po = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            float bounds[] = selectfig.getBoundsDisplayedActually();

            if (bounds[2] == maxX)
            {
                po.add(new FloatPoint(0, 0));
            }
            else
            {
                po.add(new FloatPoint(maxX - bounds[2], 0));
                selectfig = (Fig) newSelectedFigs.get(i);
                selectfig.move(maxX - bounds[2], 0);
                /************************************************
                 * 关联的FigTextbox/FigDTextbox随图元联动
                 ************************************************/
                moveText(selectfig, maxX - bounds[2], 0);
                if (selectfig.getInformer() != null)
                {
                    selectfig.getInformer().notifyObservers("move");
                }
                /** 联动end */
            }
        }
        rememberAlignDistributeAct(po, "向右对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /***************************************************************************
     * 对齐时忽略FigTextbox和FigDTextbox，若只选中了文本框则对文本框对齐；
     * 参与对齐的图元至少两个
     **************************************************************************/
    public void alignTop()
    {
        // Follows the same rules as alignLeft on the vertical axis. The smallest top edge becomes
        // the target, and every offset is zero or negative in y.
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        if (newSelectedFigs.size() < 2)
        {
            return;
        }
        float oX = 0;
        float oY = 0;

        List boundsTable = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            boundsTable.add(selectfig.getBoundsDisplayedActually()[1]);
        }
        Collections.sort(boundsTable);
        // Example: top edges 40, 15 and 25 give minY 15, so the figures move by minus 25 and minus
        // 10 vertically.
        float minY = Float.parseFloat(boundsTable.get(0).toString());
        ArrayList po = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            float bounds[] = selectfig.getBoundsDisplayedActually();

            if (bounds[1] == minY)
            {
                po.add(new FloatPoint(0, 0));
            }
            else
            {
                po.add(new FloatPoint(0, minY - bounds[1]));
                selectfig = (Fig) newSelectedFigs.get(i);
                selectfig.move(0, minY - bounds[1]);
                /************************************************
                 * 关联的FigTextbox/FigDTextbox随图元联动
                 ************************************************/
                moveText(selectfig, 0, minY - bounds[1]);
                if (selectfig.getInformer() != null)
                {
                    selectfig.getInformer().notifyObservers("move");
                }
                /** 联动end */
            }
        }
        rememberAlignDistributeAct(po, "向上对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /***************************************************************************
     * 移动与图元关联的FigTextbox/FigDTextbox，图元无名称时以其id作为PID
     **************************************************************************/
    private void moveText(Fig fig, float deltaX, float deltaY)
    {
        // A figure with a name is matched by its name. An unnamed figure is matched by its numeric
        // id. For example, an unnamed figure with id 42 finds text boxes whose parent id is
        // "42@...".
        Object Pid = fig.getFigName() == null ? Long.valueOf(fig.getId()) : fig.getFigName();
        ArrayList textBox = findTextBoxByPid(Pid.toString());
        if (textBox != null && textBox.size() > 0)
        {
            for (int i = 0; i < textBox.size(); i++)
            {
                // For bus lines, the selected handle sets how far the text moves. With handle 11
                // it does not move at all. With handle 12 it moves by twice the delta. With any
                // other handle, and for all other figures, it moves by the delta itself.
                if (fig instanceof FigBusLine)
                {
                    if (fig.getWhichHandleSelected() == 11)
                    {
                        // 选中该手柄时文本不动
                    }
                    else if (fig.getWhichHandleSelected() == 12)
                    {
                        ((Fig) textBox.get(i)).move(deltaX * 2, deltaY * 2);
                    }
                    else
                    {
                        ((Fig) textBox.get(i)).move(deltaX, deltaY);
                    }
                }
                else
                {
                    ((Fig) textBox.get(i)).move(deltaX, deltaY);
                }
                // Each moved text box notifies its own informer, in the same way the owning figure
                // is notified by the caller.
                Observable ob = ((Fig) textBox.get(i)).getInformer();
                if (ob != null)
                {
                    ob.notifyObservers("move");
                }
            }
        }
    }

    /***************************************************************************
     * 查找父ID（"@"之前的部分）等于PID的FigTextbox/FigDTextbox
     **************************************************************************/
    public ArrayList<Fig> findTextBoxByPid(String Pid)
    {
        // Scans every figure the manager holds, whether visible or not. A text box belongs to a
        // parent when the part of its parent id before the first "@" equals Pid. For example,
        // "Bus1@3" yields "Bus1". Parent ids that are null or have no "@" never match.
        ArrayList allfigs = drawPanel.getManager().getAllFigs();
        ArrayList<Fig> textBox = new ArrayList<>();
        for (Iterator it = allfigs.iterator(); it.hasNext();)
        {
            Fig fig = (Fig) it.next();
            if (fig instanceof FigDTextbox) {
                if (((FigDTextbox) fig).getParentId() != null)
                {
                    if (((FigDTextbox) fig).getParentId().contains("@")) {
                        String Pidd = ((FigDTextbox) fig).getParentId().substring(0, ((FigDTextbox) fig).getParentId().indexOf("@"));
                        if (Pid.equals(Pidd)) {
                            textBox.add(fig);
                            // After a match, the FigTextbox check is skipped, so the same figure
                            // cannot be added to the result twice.
                            continue;
                        }
                    }
                }
            }

            if (fig instanceof FigTextbox)
            {
                if (((FigTextbox) fig).getParentId() != null)
                {
                    if (((FigTextbox) fig).getParentId().contains("@")) {
                        String Pidd = ((FigTextbox) fig).getParentId().substring(0, ((FigTextbox) fig).getParentId().indexOf("@"));
                        if (Pid.equals(Pidd)) {
                            textBox.add(fig);
                        }
                    }
                }
            }

        }
        return textBox;
    }

    /***************************************************************************
     * 对齐时忽略FigTextbox和FigDTextbox，若只选中了文本框则对文本框对齐；
     * 参与对齐的图元至少两个
     **************************************************************************/

    public void alignBottom()
    {
        // Follows the same rules as alignLeft on the vertical axis. The largest bottom edge is the
        // target, so figures move downward.
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        if (newSelectedFigs.size() < 2)
        {
            return;
        }
        float oX = 0;
        float oY = 0;

        List boundsTable = new ArrayList();
        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            boundsTable.add(selectfig.getBoundsDisplayedActually()[3]);
        }
        Collections.sort(boundsTable);
        // Example: bottom edges 70, 95 and 80 give maxY 95, so the figures move by plus 25 and
        // plus 15.
        float maxY = Float.parseFloat(boundsTable.get(newSelectedFigs.size() - 1).toString());
        ArrayList po = new ArrayList();

        for (int i = 0; i < newSelectedFigs.size(); i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            float bounds[] = selectfig.getBoundsDisplayedActually();
            if (bounds[3] == maxY)
            {
                po.add(new FloatPoint(0, 0));
            }
            else
            {
                po.add(new FloatPoint(0, maxY - bounds[3]));
                selectfig = (Fig) newSelectedFigs.get(i);
                selectfig.move(0, maxY - bounds[3]);
                /************************************************
                 * 关联的FigTextbox/FigDTextbox随图元联动
                 ************************************************/
                moveText(selectfig, 0, maxY - bounds[3]);
                if (selectfig.getInformer() != null)
                {
                    selectfig.getInformer().notifyObservers("move");
                }
                /** 联动end */
            }
        }
        rememberAlignDistributeAct(po, "向下对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void alignCentorHorizontally()
    {
        // Unlike the edge alignments, text boxes are not filtered out and their linked text is not
        // moved.
        System.out.println("alignCenterH");
        if (selectedFigs.size() < 2)
        {
            return;
        }
        // The first selected figure is the reference and never moves. Every other figure is
        // shifted vertically until its center y matches the reference's.
        Fig standard = (Fig) selectedFigs.get(0);
        float y = standard.getCenterY();
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size(); i++)
        {
            // Example: reference center y is 100 and another figure's is 130, so the offset is
            // minus 30.
            float length = y - ((Fig) selectedFigs.get(i)).getCenterY();
            po.add(new FloatPoint(0, length));
            owner = (Fig) selectedFigs.get(i);
            owner.move(0, y - ((Fig) selectedFigs.get(i)).getCenterY());
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(po, "垂直中心对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void alignCentorVertically()
    {
        if (selectedFigs.size() < 2)
        {
            return;
        }
        Fig standard = (Fig) selectedFigs.get(0);
        // Mirrors the horizontal variant on the x axis. Each figure after the first is shifted so
        // that its center x equals the first figure's. Example: reference 50 and figure 20 give an
        // offset of plus 30.
        float x = standard.getCenterX();
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size(); i++)
        {
            po.add(new FloatPoint(x - ((Fig) selectedFigs.get(i)).getCenterX(), 0));
            owner = (Fig) selectedFigs.get(i);
            owner.move(x - ((Fig) selectedFigs.get(i)).getCenterX(), 0);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(po, "水平中心对齐");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeHorizontallyBySpace()
    {

        // Sorts the selection by center x before the text boxes are filtered out, so the first and
        // last figures to be spread are the leftmost and rightmost by center.
        arryItem(0);
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        // Spacing needs at least three figures, because the two outer ones stay fixed and only the
        // inner ones move.
        if (newSelectedFigs.size() < 3)
        {
            return;
        }
        // sumX is the free span between the right edge of the first figure and the left edge of
        // the last one.
        float sumX = ((Fig) newSelectedFigs.get(newSelectedFigs.size() - 1)).getBoundsDisplayedActually()[0]
                - ((Fig) newSelectedFigs.get(0)).getBoundsDisplayedActually()[2];
        float bounds[];
        float widthFig = 0;
        // Adds up the widths of the inner figures only. The outer two do not occupy the span.
        for (int i = 1; i < newSelectedFigs.size() - 1; i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            bounds = selectfig.getBoundsDisplayedActually();
            widthFig += bounds[2] - bounds[0];
        }
        // d is the equal gap. Example: first right edge 10, last left edge 110, and two inner
        // widths of 20 give sumX 100, widthFig 40, and d = 60 / 3 = 20.
        float d = (sumX - widthFig) / (newSelectedFigs.size() - 1);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        Fig first, second;

        // Each inner figure is placed d after its left neighbour's right edge. The bounds are read
        // again on each pass, so each placement uses the neighbour's already-moved position. In
        // the example, the inner figures start at 30 and at 70, leaving a gap of 20 before 110.
        for (int i = 1; i < newSelectedFigs.size() - 1; i++)
        {
            first = (Fig) newSelectedFigs.get(i - 1);
            second = (Fig) newSelectedFigs.get(i);
            float[] firstRect = first.getBoundsDisplayedActually();
            float[] secondRect = second.getBoundsDisplayedActually();
            po.add(new FloatPoint(firstRect[2] + d - secondRect[0], 0));
            owner = (Fig) newSelectedFigs.get(i);
            owner.move(firstRect[2] + d - secondRect[0], 0);
            // Unlike the center alignments, this spacing also moves the linked text boxes of each
            // inner figure.
            moveText(owner, firstRect[2] + d - secondRect[0], 0);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        // The zero offsets at the start and end stand for the first and last figures, which do not
        // move.
        po.add(new FloatPoint(0, 0));
        rememberAlignDistributeAct(po, "水平间隔排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeVerticallyBySpace()
    {
        // Follows the same rules as distributeHorizontallyBySpace, but sorts by center y and
        // spaces top and bottom edges.
        arryItem(1);
        ArrayList newSelectedFigs = new ArrayList();
        ArrayList textbox = new ArrayList();
        Fig selectfig = null;
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            if (selectedFigs.get(i) instanceof FigTextbox || selectedFigs.get(i) instanceof FigDTextbox)
            {
                textbox.add(selectedFigs.get(i));
                continue;
            }
            newSelectedFigs.add(selectedFigs.get(i));
        }
        if (newSelectedFigs.size() == 0)
        {
            newSelectedFigs = textbox;
        }
        if (newSelectedFigs.size() < 3)
        {
            return;
        }

        float sumY = ((Fig) (newSelectedFigs.get(newSelectedFigs.size() - 1))).getBoundsDisplayedActually()[1]
                - ((Fig) newSelectedFigs.get(0)).getBoundsDisplayedActually()[3];
        float bounds[];
        float heightFig = 0;
        for (int i = 1; i < newSelectedFigs.size() - 1; i++)
        {
            selectfig = (Fig) newSelectedFigs.get(i);
            bounds = selectfig.getBoundsDisplayedActually();
            heightFig += bounds[3] - bounds[1];
        }
        // Example: first bottom 0, last top 90, and one inner height of 30 give d = (90 - 30) / 2
        // = 30, so the inner figure's top lands at 30.
        float d = (sumY - heightFig) / (newSelectedFigs.size() - 1);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        Fig first, second;

        for (int i = 1; i < newSelectedFigs.size() - 1; i++)
        {
            first = (Fig) newSelectedFigs.get(i - 1);
            second = (Fig) newSelectedFigs.get(i);
            float[] firstRect = first.getBoundsDisplayedActually();
            float[] secondRect = second.getBoundsDisplayedActually();
            po.add(new FloatPoint(0, firstRect[3] + d - secondRect[1]));
            owner = (Fig) newSelectedFigs.get(i);
            owner.move(0, firstRect[3] + d - secondRect[1]);
            moveText(owner, 0, firstRect[3] + d - secondRect[1]);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        po.add(new FloatPoint(0, 0));
        rememberAlignDistributeAct(po, "垂直间隔排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /**
     * No sorting is done here. The gaps between the first two figures become a template, and each
     * later figure is placed relative to the figure before it in both x and y.
     */
    public void distributeBySpace()
    {
        if (selectedFigs.size() < 3)
        {
            return;
        }
        float bounds[] = ((Fig) selectedFigs.get(0)).getBoundsDisplayedActually();
        float[] nextbounds = ((Fig) selectedFigs.get(1)).getBoundsDisplayedActually();
        // Example: first bounds 0,0,10,10 and second bounds 15,12,25,20 give dx 5 and dy 2. The
        // third figure then starts at x 30 and y 22.
        float dx = nextbounds[0] - bounds[2];
        float dy = nextbounds[1] - bounds[3];
        ArrayList po = new ArrayList();
        Fig first, second;
        po.add(new FloatPoint(0, 0));
        po.add(new FloatPoint(0, 0));
        for (int i = 2; i < selectedFigs.size(); i++)
        {
            first = (Fig) selectedFigs.get(i - 1);
            second = (Fig) selectedFigs.get(i);
            float[] firstRect = first.getBoundsDisplayedActually();
            float[] secondRect = second.getBoundsDisplayedActually();
            po.add(new FloatPoint(firstRect[2] + dx - secondRect[0], firstRect[3] + dy - secondRect[1]));
            owner = (Fig) selectedFigs.get(i);
            // The x and y shifts are applied as two separate moves, each notifying nothing until
            // the single informer call below. Linked text boxes are not moved.
            owner.move(firstRect[2] + dx - secondRect[0], 0);
            owner.move(0, firstRect[3] + dy - secondRect[1]);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(po, "任意间隔排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeBySpace(float dx, float dy)
    {
        // Two figures are enough, because each one after the first is placed relative to the one
        // before it.
        if (selectedFigs.size() < 2)
        {
            return;
        }
        // Sorting by center x makes the chain run left to right.
        arryItem(0);
        ArrayList po = new ArrayList();
        Fig first, second;
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size(); i++)
        {
            first = (Fig) selectedFigs.get(i - 1);
            second = (Fig) selectedFigs.get(i);
            float[] firstRect = first.getBoundsDisplayedActually();
            float[] secondRect = second.getBoundsDisplayedActually();
            // Each next figure's left edge goes dx past the previous right edge, and its top goes
            // dy below the previous bottom. Example: dx 5, dy 0 and previous bounds 0,0,40,10 put
            // the next figure at left 45 and top 10.
            po.add(new FloatPoint(firstRect[2] + dx - secondRect[0], firstRect[3] + dy - secondRect[1]));
            owner = (Fig) selectedFigs.get(i);
            owner.move(firstRect[2] + dx - secondRect[0], 0);
            owner.move(0, firstRect[3] + dy - secondRect[1]);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(po, "任意间隔排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeBySpace(float dx, float dy, boolean bx, boolean by)
    {
        if (selectedFigs.size() < 2)
        {
            return;
        }
        // With neither axis enabled, nothing is moved and no action is recorded.
        if (bx == false && by == false)
            ;// 未选择任何方向
        else
        {
            arryItem(0);
            ArrayList po = new ArrayList();
            Fig first, second;
            po.add(new FloatPoint(0, 0));
            for (int i = 1; i < selectedFigs.size(); i++)
            {
                first = (Fig) selectedFigs.get(i - 1);
                second = (Fig) selectedFigs.get(i);
                float[] firstRect = first.getBoundsDisplayedActually();
                float[] secondRect = second.getBoundsDisplayedActually();
                // Only the enabled axes get a non-zero offset in the recorded list. The moves
                // below are applied per axis with the same expressions.
                if (bx == true && by == true)
                {
                    po.add(new FloatPoint(firstRect[2] + dx - secondRect[0], firstRect[3] + dy - secondRect[1]));
                }
                else if (bx == true)
                {
                    po.add(new FloatPoint(firstRect[2] + dx - secondRect[0], 0));
                }
                else if (by == true)
                {
                    po.add(new FloatPoint(0, firstRect[3] + dy - secondRect[1]));
                }
                owner = (Fig) selectedFigs.get(i);
                if (bx == true)
                {
                    owner.move(firstRect[2] + dx - secondRect[0], 0);
                }
                if (by == true)
                {
                    owner.move(0, firstRect[3] + dy - secondRect[1]);
                }
                if (owner.getInformer() != null)
                {
                    owner.getInformer().notifyObservers("move");
                }
            }
            rememberAlignDistributeAct(po, "任意间隔排列");
            drawPanel.getManager().redraw();
            drawPanel.repaint();
        }
    }

    public void distributeHorizontallyByCenter()
    {
        if (selectedFigs.size() < 3)
        {
            return;
        }
        // After sorting by center x, the outer centers fix the span and stay in place.
        arryItem(0);
        float first, last;
        first = ((Fig) selectedFigs.get(0)).getCenterX();
        last = ((Fig) selectedFigs.get(selectedFigs.size() - 1)).getCenterX();
        // d is the even center step. Example: centers 0, 7, 30 and 40 give d = 40 / 3, about
        // 13.33. The second figure moves by about plus 6.33 to 13.33, and the third by about minus
        // 3.33 to 26.67.
        float d = (last - first) / (selectedFigs.size() - 1);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size() - 1; i++)
        {
            po.add(new FloatPoint(first + d * i - ((Fig) selectedFigs.get(i)).getCenterX(), 0));
            owner = (Fig) selectedFigs.get(i);
            owner.move(first + d * i - ((Fig) selectedFigs.get(i)).getCenterX(), 0);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        po.add(new FloatPoint(0, 0));
        rememberAlignDistributeAct(po, "水平中轴排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeVerticallyByCenter()
    {
        if (selectedFigs.size() < 3)
        {
            return;
        }
        // Follows the same rules as distributeHorizontallyByCenter on the y axis, sorted by center
        // y, with the top and bottom centers fixed.
        arryItem(1);
        float first, last;
        first = ((Fig) selectedFigs.get(0)).getCenterY();
        last = ((Fig) selectedFigs.get(selectedFigs.size() - 1)).getCenterY();
        float d = (last - first) / (selectedFigs.size() - 1);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size() - 1; i++)
        {
            po.add(new FloatPoint(0, first + d * i - ((Fig) selectedFigs.get(i)).getCenterY()));
            owner = (Fig) selectedFigs.get(i);
            owner.move(0, first + d * i - ((Fig) selectedFigs.get(i)).getCenterY());
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        po.add(new FloatPoint(0, 0));
        rememberAlignDistributeAct(po, "垂直中轴排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        po.add(new FloatPoint(0, 0));

    }

    /**
     * No sorting is done here. The center step between the first two figures is repeated, and
     * figure i is moved to the first center plus i steps. Example: centers (0,0) and (10,5) send
     * the third figure's center to (20,10).
     */
    public void distributeByCenter()
    {
        if (selectedFigs.size() < 3)
        {
            return;
        }
        float firstX, lastX;
        float firstY, lastY;
        firstX = ((Fig) selectedFigs.get(0)).getCenterX();
        firstY = ((Fig) selectedFigs.get(0)).getCenterY();
        lastX = ((Fig) selectedFigs.get(1)).getCenterX();
        lastY = ((Fig) selectedFigs.get(1)).getCenterY();
        float dX = (lastX - firstX);
        float dY = (lastY - firstY);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        po.add(new FloatPoint(0, 0));
        for (int i = 2; i < selectedFigs.size(); i++)
        {
            po.add(new FloatPoint(firstX + dX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + dY * i
                    - ((Fig) selectedFigs.get(i)).getCenterY()));
            owner = (Fig) selectedFigs.get(i);
            owner.move(firstX + dX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + dY * i - ((Fig) selectedFigs.get(i)).getCenterY());
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(po, "任意中轴排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /**
     * The selection is sorted by center x. Then figure i is moved so that its center lies at the
     * first figure's center plus i times (dX, dY). Example: first center (0,0) with dX 30 and dY 0
     * puts the second center at (30,0) and the third at (60,0).
     */
    public void distributeByCenter(float dX, float dY)
    {
        if (selectedFigs.size() < 2)
        {
            return;
        }
        arryItem(0);
        float firstX, lastX;
        float firstY, lastY;
        firstX = ((Fig) selectedFigs.get(0)).getCenterX();
        firstY = ((Fig) selectedFigs.get(0)).getCenterY();
        float deltaX = (dX);
        float deltaY = (dY);
        ArrayList po = new ArrayList();
        po.add(new FloatPoint(0, 0));
        for (int i = 1; i < selectedFigs.size(); i++)
        {
            po.add(new FloatPoint(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + deltaY * i
                    - ((Fig) selectedFigs.get(i)).getCenterY()));
            owner = (Fig) selectedFigs.get(i);
            owner.move(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + deltaY * i - ((Fig) selectedFigs.get(i)).getCenterY());
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        po.add(new FloatPoint(0, 0));
        rememberAlignDistributeAct(po, "任意中轴排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeByCenter(float dX, float dY, boolean bx, boolean by)
    {
        if (selectedFigs.size() < 2)
        {
            return;
        }
        // With neither axis enabled, the method returns before sorting, so the selection order is
        // left untouched.
        if (bx == false && by == false)
        {
            return;
            // 未选择任何方向
        }
        else
        {
            arryItem(0);
            float firstX, lastX;
            float firstY, lastY;
            firstX = ((Fig) selectedFigs.get(0)).getCenterX();
            firstY = ((Fig) selectedFigs.get(0)).getCenterY();
            float deltaX = dX;
            float deltaY = dY;
            ArrayList po = new ArrayList();
            po.add(new FloatPoint(0, 0));
            for (int i = 1; i < selectedFigs.size(); i++)
            {
                if (bx == true && by == true)
                {
                    po.add(new FloatPoint(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + deltaY * i
                            - ((Fig) selectedFigs.get(i)).getCenterY()));
                }
                else if (bx == true)
                {
                    po.add(new FloatPoint(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), 0));
                }
                else if (by == true)
                {
                    po.add(new FloatPoint(0, firstY + deltaY * i - ((Fig) selectedFigs.get(i)).getCenterY()));
                }
                owner = (Fig) selectedFigs.get(i);
                // The same target is computed per axis. When both axes are on, a single combined
                // move is used. Otherwise only the enabled axis is shifted.
                if (bx == true && by == true)
                {
                    owner.move(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), firstY + deltaY * i
                            - ((Fig) selectedFigs.get(i)).getCenterY());
                }
                else
                {
                    if (bx == true)
                    {
                        owner.move(firstX + deltaX * i - ((Fig) selectedFigs.get(i)).getCenterX(), 0);
                    }
                    if (by == true)
                    {
                        owner.move(0, firstY + deltaY * i - ((Fig) selectedFigs.get(i)).getCenterY());
                    }
                }
                if (owner.getInformer() != null)
                {
                    owner.getInformer().notifyObservers("move");
                }
            }
            po.add(new FloatPoint(0, 0));
            rememberAlignDistributeAct(po, "任意中轴排列");
            drawPanel.getManager().redraw();
            drawPanel.repaint();
        }
    }

    public ArrayList getSelectedFigs()
    {
        // Drops figures whose exist flag is false before handing out the live list. The i--
        // re-checks the index that the next element slides into. For example, in [A, B gone, C], B
        // is removed and C is checked next.
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            Fig theFig = (Fig) selectedFigs.get(i);
            if (!theFig.getExistFlag())
            {
                selectedFigs.remove(theFig);
                i--;
            }
        }
        return selectedFigs;
    }

    public void setSelectedFigs(ArrayList selectedFigs)
    {
        // Stores the caller's list itself, so later selection commands clear and refill that same
        // list.
        this.selectedFigs = selectedFigs;
    }

    public ArrayList getUnselectedFigs()
    {
        // Returns the live list, which every selection command clears and refills.
        return unselectedFigs;
    }

    public void setUnselectedFigs(ArrayList unselectedFigs)
    {
        this.unselectedFigs = unselectedFigs;
    }

    public ArrayList getChangedConnects()
    {
        return changedConnects;
    }

    public void setUnselectedConnects(ArrayList changedConnects)
    {
        // Despite its name, this replaces the list that getChangedConnects returns.
        this.changedConnects = changedConnects;
    }

    /***************************************************************************
     * 返回当前选择器
     * 
     * @return 返回当前选择器
     **************************************************************************/

    public Select getCurrentSelect()
    {
        return currentSelect;
    }

    /***************************************************************************
     * 设置选择器
     * 
     * @param currentSelect
     *            选择器
     **************************************************************************/

    public void setCurrentSelecte(Select currentSelect)
    {
        // From here on, forwarded mouse events and the selection-frame painting go to the new
        // selector.
        this.currentSelect = currentSelect;
    }

    /***************************************************************************
     * 获得drawPanel
     * 
     * @return 获得drawPanel
     **************************************************************************/

    public DrawPanel getDrawPanel()
    {
        return drawPanel;
    }

    /***************************************************************************
     * 设置DrawPanel
     * 
     * @param drawPanel
     *            DrawPanel
     **************************************************************************/

    public void setDrawPanel(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }

    public PictureApplicationProperty getApplicationProperty()
    {
        return this.drawPanel.getApp();
    }

    public void keyTyped(KeyEvent arg0)
    {
    }

    public void keyPressed(KeyEvent arg0)
    {
    }

    public void keyReleased(KeyEvent arg0)
    {
    }

    /***************************************************************************
     * 包装选择器的mouseClicked事件
     * 
     * @param e
     *            鼠标事件
     **************************************************************************/

    public void mouseClicked(MouseEvent e)
    {
        // Clicks, presses, drags and moves all go straight to whichever selector is current.
        currentSelect.mouseClicked(e);
    }

    /***************************************************************************
     * 包装选择器的mousePressed事件
     * 
     * @param m
     *            鼠标事件
     **************************************************************************/

    public void mousePressed(MouseEvent m)
    {
        currentSelect.mousePressed(m);
    }

    /**
     * Release, enter and exit events are not forwarded, so the selector never sees them.
     */
    public void mouseReleased(MouseEvent arg0)
    {
    }

    public void mouseEntered(MouseEvent arg0)
    {
    }

    public void mouseExited(MouseEvent arg0)
    {
    }

    /***************************************************************************
     * 包装选择器的mouseDragged事件
     * 
     * @param e
     *            鼠标事件
     **************************************************************************/

    public void mouseDragged(MouseEvent e)
    {
        currentSelect.mouseDragged(e);
    }

    /***************************************************************************
     * 包装选择器的mouseMoved事件
     * 
     * @param e
     *            鼠标事件
     **************************************************************************/

    public void mouseMoved(MouseEvent e)
    {
        currentSelect.mouseMoved(e);
    }

    protected void rememberAlignDistributeAct(ArrayList po, String Name)
    {
        // Packs the selected list, the unselected list, the offsets and a label into one action
        // and registers it with the panel's action manager. Each align and distribute method calls
        // this after moving the figures.
        ActionAlignDistribute act = new ActionAlignDistribute(selectedFigs, unselectedFigs, po, Name);
        drawPanel.getManager().getActionManager().addAction(act);
    }

    public ArrayList getSelectedPorts()
    {
        return selectedPorts;
    }

    public void bringToFront()
    {
        // 先在所有图层中删除选中图元
        ArrayList current = drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();
        // Removes each selected figure from every flat of every layer. figs.remove removes only
        // the first occurrence in each flat.
        for (int i = 0; i < drawPanel.getManager().getLayManager().getFigLays().size(); i++)
        {
            FigLay figLay = drawPanel.getManager().getLayManager().getFigLays().get(i);
            for (int j = 0; j < figLay.getFlats().size(); j++)
            {
                Flat flat = figLay.getFlats().get(j);
                ArrayList figs = flat.getFigs();
                for (int k = 0; k < selectedFigs.size(); k++)
                {
                    Fig tempFig = (Fig) selectedFigs.get(k);
                    if (figs.contains(tempFig))
                    {
                        figs.remove(tempFig);
                    }
                }
            }
        }
        // The selected figures are appended to the end of the current flat in selection order. A
        // figure that came from another flat now belongs to the current flat.
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            Fig tempFig = (Fig) selectedFigs.get(i);
            current.add(tempFig);
        }
        // Afterwards nothing is selected. Every figure the manager holds, including hidden ones
        // and ones whose exist flag is false, is listed as unselected in reverse order.
        selectedFigs.clear();
        unselectedFigs.clear();
        ArrayList allfigs = drawPanel.getManager().getAllFigs();
        for (int i = allfigs.size() - 1; i > -1; i--)
        {
            unselectedFigs.add(allfigs.get(i));
        }
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void sendToBack()
    {
        // Removes the selection from every flat in the same way as bringToFront, but then inserts
        // the figures at the front of the current flat.
        ArrayList current = drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();
        for (int i = 0; i < drawPanel.getManager().getLayManager().getFigLays().size(); i++)
        {
            FigLay figLay = drawPanel.getManager().getLayManager().getFigLays().get(i);
            for (int j = 0; j < figLay.getFlats().size(); j++)
            {
                Flat flat = figLay.getFlats().get(j);
                ArrayList figs = flat.getFigs();
                for (int k = 0; k < selectedFigs.size(); k++)
                {
                    Fig tempFig = (Fig) selectedFigs.get(k);
                    if (figs.contains(tempFig))
                    {
                        figs.remove(tempFig);
                    }
                }
            }
        }
        for (int i = 0; i < selectedFigs.size(); i++)
        {
            Fig tempFig = (Fig) selectedFigs.get(i);
            // Each figure is inserted at index 0, which reverses the selection order. For example,
            // selected [A, B] makes the current flat begin B, A.
            current.add(0, tempFig);
        }
        selectedFigs.clear();
        unselectedFigs.clear();
        ArrayList allfigs = drawPanel.getManager().getAllFigs();
        for (int i = allfigs.size() - 1; i > -1; i--)
        {
            unselectedFigs.add(allfigs.get(i));
        }
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void processMenuEnabled()
    {

        // A null or empty selection disables the edit and dynamic items.
        if (selectedFigs == null || selectedFigs.size() == 0)
        {
            // 设置菜单
            if (this.drawPanel.getBaseFrame().getBaseMenuBar().getAddMenu().isShowing())
            {
                // An add or modify menu that is showing triggers a programmatic click on the
                // dynamic menu. A showing align or snap item triggers one on the edit menu. Both
                // happen before the items are disabled.
                this.drawPanel.getBaseFrame().getBaseMenuBar().getDynamicMenu().doClick();
            }
            if (this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().isShowing())
            {
                this.drawPanel.getBaseFrame().getBaseMenuBar().getDynamicMenu().doClick();
            }
            if (this.drawPanel.getBaseFrame().getBaseMenuBar().getAlignMenuItem().isShowing())
            {
                this.drawPanel.getBaseFrame().getBaseMenuBar().getEditMenu().doClick();
            }
            if (this.drawPanel.getBaseFrame().getBaseMenuBar().getSnapMenuItem().isShowing())
            {
                this.drawPanel.getBaseFrame().getBaseMenuBar().getEditMenu().doClick();
            }
            this.drawPanel.getBaseFrame().getBaseMenuBar().getCutMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getCopyMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getBringtofrontMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getSendtobackMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getAlignMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getSnapMenuItem().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getAddMenu().setEnabled(false);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().setEnabled(false);

        }
        else
        {
            // Any non-empty selection enables cut and copy. The rest depends on the current mode;
            // modes other than group and norm change nothing further.
            this.drawPanel.getBaseFrame().getBaseMenuBar().getCutMenuItem().setEnabled(true);
            this.drawPanel.getBaseFrame().getBaseMenuBar().getCopyMenuItem().setEnabled(true);

            // In group mode, the modify menu is enabled, the historical modify item is enabled,
            // and the plain modify items are disabled.
            if (this.drawPanel.getManager().getModeManager().getCurrentMode() instanceof GroupSelectMode)
            {
                this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().setEnabled(true);
                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(false);
                this.drawPanel.getBaseFrame().getBaseMenuBar().getHisModDblMenuItem().setEnabled(true);
                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(false);
            }
            if (this.drawPanel.getManager().getModeManager().getCurrentMode() instanceof NormSelectMode)
            {
                this.drawPanel.getBaseFrame().getBaseMenuBar().getHisModDblMenuItem().setEnabled(false);
                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(true);
                // In norm mode, a single selected figure enables the layer-order items and the add
                // and modify menus. The per-figure checks below may then narrow that.
                if (selectedFigs.size() == 1)
                {
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getBringtofrontMenuItem().setEnabled(true);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getSendtobackMenuItem().setEnabled(true);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getAddMenu().setEnabled(true);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().setEnabled(true);

                    Fig fig = (Fig) selectedFigs.get(0);
                    // Only the FigPrimitive branch sets this flag. The else-if below is reached
                    // only for other figures, where it is still false.
                    boolean isAddModifyFig = false;
                    if (fig instanceof FigPrimitive)
                    {
                        PrimHolder primitivefileholder = null;
                        // The primitive file is looked up by the domain name and the figure's file
                        // info. If the lookup returns null, none of the add and modify items are
                        // changed here and they keep their earlier state.
                        PrimitiveFile cfile = PrimHolder.getPrimitiveFile(this.getDrawPanel().getBaseFrame().getDomainManager().getDomainName(),
                                ((FigPrimitive) fig).getFileInfo());
                        if (cfile != null)
                        {
                            SavedFile file = (SavedFile) cfile.getFile();
                            if (file.getDblinkage() != null)
                            {
                                // An object type of 1 turns the add and modify menus back off.
                                // Otherwise the file's picture-or-symbol flag decides which items
                                // are enabled.
                                if (file.getDblinkage().getobjectType() == 1)
                                {
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().setEnabled(false);
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getAddMenu().setEnabled(false);
                                }
                                else if (file.isPicOrSymbol())
                                {
                                    isAddModifyFig = true;
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(true);
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getAddDcaeMenuItem().setEnabled(false);
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(false);
                                }
                                else
                                {
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getAddDcaeMenuItem().setEnabled(true);
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(true);
                                }
                            }
                            else
                            {
                                this.drawPanel.getBaseFrame().getBaseMenuBar().getAddDcaeMenuItem().setEnabled(false);
                                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(false);
                                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(false);
                            }

                        }
                    }
                    else if (!isAddModifyFig)
                    {
                        // For a figure that is not a primitive, add-dcae is always enabled.
                        // Modify-dcae is enabled only if some FigElement of the current flat has
                        // the figure's id. Modify-dbl is enabled only if some DBlinkage of the
                        // current flat has that id.
                        Flat CF = this.drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
                        ArrayList alFigElement = CF.getFigElements();
                        ArrayList alDBLinkage = CF.getDBLinkages();
                        this.drawPanel.getBaseFrame().getBaseMenuBar().getAddDcaeMenuItem().setEnabled(true);
                        if (alFigElement.size() != 0)
                        {
                            boolean ModifyDcaeMenuItemIsEable = false;
                            for (int i = 0; i < alFigElement.size(); i++)
                            {
                                FigElement tempFigElement = (FigElement) alFigElement.get(i);
                                if (tempFigElement.getId() == fig.getId())
                                {
                                    ModifyDcaeMenuItemIsEable = true;
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(true);
                                    break;
                                }
                            }
                            if (!ModifyDcaeMenuItemIsEable)
                            {
                                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(false);
                            }
                        }
                        else
                        {
                            this.drawPanel.getBaseFrame().getBaseMenuBar().getModDcaeMenuItem().setEnabled(false);
                        }
                        if (alDBLinkage.size() != 0)
                        {
                            boolean ModifyDblMenuItemIsEable = false;
                            for (int i = 0; i < alDBLinkage.size(); i++)
                            {
                                DBlinkage tempDBlinkage = (DBlinkage) alDBLinkage.get(i);
                                if (tempDBlinkage.getId() == fig.getId())
                                {
                                    ModifyDblMenuItemIsEable = true;
                                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(true);
                                    break;
                                }
                            }
                            if (!ModifyDblMenuItemIsEable)
                            {
                                this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(false);
                            }
                        }
                        else
                        {
                            this.drawPanel.getBaseFrame().getBaseMenuBar().getModDblMenuItem().setEnabled(false);
                        }
                    }
                }
                else
                {
                    // With several figures selected, layer order stays available while add and
                    // modify are turned off.
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getBringtofrontMenuItem().setEnabled(true);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getSendtobackMenuItem().setEnabled(true);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getAddMenu().setEnabled(false);
                    this.drawPanel.getBaseFrame().getBaseMenuBar().getModifyMenu().setEnabled(false);
                    // Snap needs at least two figures and align needs more than two. For example,
                    // two selected figures enable snap but not align.
                    if (selectedFigs.size() >= 2)
                    {
                        this.drawPanel.getBaseFrame().getBaseMenuBar().getSnapMenuItem().setEnabled(true);
                        if (selectedFigs.size() > 2)
                        {
                            this.drawPanel.getBaseFrame().getBaseMenuBar().getAlignMenuItem().setEnabled(true);
                        }
                        else
                        {
                            this.drawPanel.getBaseFrame().getBaseMenuBar().getAlignMenuItem().setEnabled(false);
                        }
                    }
                    else
                    {
                        this.drawPanel.getBaseFrame().getBaseMenuBar().getSnapMenuItem().setEnabled(false);
                    }
                }
            }
        }
        // The pool's menu items are updated at the end of every path through this method.
        DBEPool.setDBEPoolMenuItemStatus(drawPanel);
    }

    public void distributeVerticallyAverage()
    {
        // At least three figures are needed, because the first two only mark the span and are
        // never moved.
        int arraylength = selectedFigs.size();
        if (arraylength < 3)
        {
            return;
        }

        // 前两个图元决定排列的起止位置
        Fig fig1 = (Fig) selectedFigs.get(0);
        // The vertical centers of the first two figures bound the range. They are swapped if
        // needed, so startY is never greater than endY.
        Fig fig2 = (Fig) selectedFigs.get(1);
        // 第一个图元的中心y坐标
        float startY = (fig1.getBoundsDisplayedActually()[3]+fig1.getBoundsDisplayedActually()[1])/2;
        // 第二个图元的中心y坐标
        float endY = (fig2.getBoundsDisplayedActually()[3]+fig2.getBoundsDisplayedActually()[1])/2;
        // 确保startY不大于endY
        if (startY > endY)
        {
            float temp = 0;
            temp = startY;
            startY = endY;
            endY = temp;
        }
        // 新的坐标
        float newY = 0;
        // 坐标之间间距离
        float distance = (endY - startY) / (arraylength - 1);
        // 记录各图元的位移
        ArrayList posArray = new ArrayList();
        posArray.add(new FloatPoint(0, 0));
        posArray.add(new FloatPoint(0, 0));
        // Figure i is moved so that its center y lands at startY plus (i - 1) steps. Example: four
        // figures with bound centers 0 and 90 give a step of 30, so the third and fourth figures'
        // centers go to 30 and 60.
        for (int i = 2; i < selectedFigs.size(); i++)
        {
            float bounds[] = ((Fig) selectedFigs.get(i)).getBoundsDisplayedActually();
            float nowFigY = (bounds[3] + bounds[1]) / 2;
            newY = startY + (i - 1) * distance;
            // Each offset is recorded before the figure moves, matching the zero entries kept for
            // the first two figures.
            posArray .add(new FloatPoint(0,newY-nowFigY));
            // 移动图元
            owner = (Fig) selectedFigs.get(i);
            owner.move(0, newY - nowFigY);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(posArray, "垂直等分排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void distributeHorizontallyAverage()
    {
        int arraylength = selectedFigs.size();
        if (arraylength < 3)
        {
            return;
        }

        // 第一个图元
        Fig fig1 = (Fig) selectedFigs.get(0);
        // 第二个图元
        Fig fig2 = (Fig) selectedFigs.get(1);
        // Follows the same rules as the vertical variant on the x axis. The first two figures'
        // center x values, ordered low to high, set the span.
        float headX = (fig1.getBoundsDisplayedActually()[0]+fig1.getBoundsDisplayedActually()[2])/2;
        float endX = (fig2.getBoundsDisplayedActually()[0]+fig2.getBoundsDisplayedActually()[2])/2;
        if (headX > endX)
        {
            float temp = 0;
            temp = headX;
            headX = endX;
            endX = temp;
        }
        float newX = 0;
        float distance = (endX - headX) / (arraylength - 1);
        // 记录各图元的位移
        ArrayList posArray = new ArrayList();
        posArray.add(new FloatPoint(0, 0));
        posArray.add(new FloatPoint(0, 0));
        // 循环修改图元坐标，从第3个开始
        for (int i = 2; i < selectedFigs.size(); i++)
        {
            float bounds[] = ((Fig) selectedFigs.get(i)).getBoundsDisplayedActually();
            float nowFigX = (bounds[0] + bounds[2]) / 2;
            // Example: four figures with bound centers 10 and 100 give a step of 30, so the third
            // and fourth centers move to 40 and 70.
            newX = headX + (i - 1) * distance;
            posArray.add(new FloatPoint(newX-nowFigX,0));
            owner = (Fig) selectedFigs.get(i);
            owner.move(newX - nowFigX, 0);
            if (owner.getInformer() != null)
            {
                owner.getInformer().notifyObservers("move");
            }
        }
        rememberAlignDistributeAct(posArray, "水平等分排列");
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /***************************************************************************
     * 按中心x坐标（type为0）或中心y坐标（type为1）对选中图元冒泡排序
     **************************************************************************/
    public void arryItem(int type)
    {
        // A bubble sort that works in place on selectedFigs. A type other than 0 or 1 leaves the
        // order unchanged.
        if (selectedFigs.size() > 0)
        {
            new ArrayList();
            for (int i = 0; i < selectedFigs.size() - 1; i++)
            {
                for (int j = 0; j < selectedFigs.size() - i - 1; j++)
                {
                    if (type == 0)
                    {
                        if (((Fig) selectedFigs.get(j)).getCenterX() > ((Fig) selectedFigs.get(j + 1)).getCenterX())
                        {
                            // Swaps two neighbours by inserting a copy of the left one after the
                            // right one and then removing the original. For example, [B at 5, A at
                            // 2] becomes [B, A, B] and then [A, B].
                            selectedFigs.add(j + 2, (Fig) selectedFigs.get(j));
                            selectedFigs.remove(j);
                        }
                    }
                    else if (type == 1)
                    {
                        if (((Fig) selectedFigs.get(j)).getCenterY() > ((Fig) selectedFigs.get(j + 1)).getCenterY())
                        {
                            selectedFigs.add(j + 2, (Fig) selectedFigs.get(j));
                            selectedFigs.remove(j);
                        }
                    }
                }
            }
        }
    }

    public void setChanged()
    {
        // The record description is filled in first, so that observers notified afterwards read a
        // description that is already complete. Observers are informed only once notifyObservers
        // is called.
        this.setRecordDesc();
        super.setChanged();
    }

    /**
     * @return 返回 currentMode。
     */
    public SelectMode getCurrentMode()
    {
        return currentMode;
    }

    /**
     * @param currentMode
     *            要设置的 currentMode。
     */
    public void setCurrentMode(SelectMode currentMode)
    {
        this.currentMode = currentMode;
    }

    /***************************************************************************
     * 选中单个图元且其关联描述为空时，根据recordname更新图元的关联描述信息
     **************************************************************************/
    private void setRecordDesc()
    {
        // Acts only when exactly one figure is selected and it is a drag target. Other selections
        // are left unchanged.
        if(this.selectedFigs.size() == 1)
        {
            Fig selectedFig = (Fig)this.selectedFigs.get(0);
            if(selectedFig instanceof FigTarget)
            {
                if(selectedFig instanceof FigIcon)
                {
                    FigIcon selectedIcon = (FigIcon)selectedFig;
                    // The record name must be present and not "-1", and the description must be
                    // null or empty. Only then is a KeyID built from the record name, wrapped with
                    // the figure's app ID, and handed to the figure.
                    if(selectedIcon.getRecordname() != null && !"-1".equals(selectedIcon.getRecordname()))
                    {
                        if(selectedIcon.getRecordDescr() == null || "".equals(selectedIcon.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(selectedIcon.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(selectedIcon.getAppID());
                            // Icons receive the data through setDragTargetInfoDesc. Every other
                            // type below uses setDragTargetInfo.
                            selectedIcon.setDragTargetInfoDesc(keyIDData);
                            System.out.println("FigIcon关联描述：" + selectedIcon.getRecordname() + ">>>" + selectedIcon.getRecordDescr());
                        }
                    }
                }
                else if(selectedFig instanceof FigBusLine)
                {
                    // Bus lines follow the same rule, and the result is printed to standard
                    // output.
                    FigBusLine fig = (FigBusLine)selectedFig;
                    if(fig.getRecordname() != null && !"-1".equals(fig.getRecordname()))
                    {
                        if(fig.getRecordDescr() == null || "".equals(fig.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(fig.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(fig.getAppID());
                            fig.setDragTargetInfo(keyIDData);
                            System.out.println("FigBusLine关联描述：" + fig.getRecordname() + ">>>" + fig.getRecordDescr());
                        }
                    }
                }
                else if(selectedFig instanceof FigCircuitry)
                {
                    // Circuitries follow the same rule.
                    FigCircuitry fig = (FigCircuitry)selectedFig;
                    if(fig.getRecordname() != null && !"-1".equals(fig.getRecordname()))
                    {
                        if(fig.getRecordDescr() == null || "".equals(fig.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(fig.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(fig.getAppID());
                            fig.setDragTargetInfo(keyIDData);
                            System.out.println("FigCircuitry关联描述：" + fig.getRecordname() + ">>>" + fig.getRecordDescr());
                        }
                    }
                }
                else if(selectedFig instanceof FigCircuitryEnd)
                {
                    // Circuitry ends follow the same rule.
                    FigCircuitryEnd fig = (FigCircuitryEnd)selectedFig;
                    if(fig.getRecordname() != null && !"-1".equals(fig.getRecordname()))
                    {
                        if(fig.getRecordDescr() == null || "".equals(fig.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(fig.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(fig.getAppID());
                            fig.setDragTargetInfo(keyIDData);
                            System.out.println("FigCircuitryEnd关联描述：" + fig.getRecordname() + ">>>" + fig.getRecordDescr());
                        }
                    }
                }
                else if(selectedFig instanceof FigEnergyComsumer)
                {
                    // Energy consumers follow the same rule.
                    FigEnergyComsumer fig = (FigEnergyComsumer)selectedFig;
                    if(fig.getRecordname() != null && !"-1".equals(fig.getRecordname()))
                    {
                        if(fig.getRecordDescr() == null || "".equals(fig.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(fig.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(fig.getAppID());
                            fig.setDragTargetInfo(keyIDData);
                            System.out.println("FigEnergyComsumer关联描述：" + fig.getRecordname() + ">>>" + fig.getRecordDescr());
                        }
                    }
                }
                else if(selectedFig instanceof FigDTextbox)
                {
                    // Dynamic text boxes follow the same rule. Drag targets of any other type are
                    // left unchanged.
                    FigDTextbox fig = (FigDTextbox)selectedFig;
                    if(fig.getRecordname() != null && !"-1".equals(fig.getRecordname()))
                    {
                        if(fig.getRecordDescr() == null || "".equals(fig.getRecordDescr()))
                        {
                            KeyID keyID = new KeyID(fig.getRecordname());
                            KeyIDData keyIDData = new KeyIDData(keyID);
                            keyIDData.setAppID(fig.getAppID());
                            fig.setDragTargetInfo(keyIDData);
                            System.out.println("FigDTextbox关联描述：" + fig.getRecordname() + ">>>" + fig.getRecordDescr());
                        }
                    }
                }
            }
        }
    }
}
