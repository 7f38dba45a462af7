/*
 * Static clipboard for a drawing panel. Cut and copy clone the selected figures into a shared
 * list, together with clones of the dynamic element records whose id matches each figure. Paste
 * clones those figures again, shifts them, gives them new ids and adds them to the panel as the
 * new selection. A separate one-element clipboard lets one figure's dynamic element be copied and
 * then merged into, or attached to, every selected figure. Cut and paste record undo actions, and
 * all state is static, so every caller shares one clipboard.
 */
package syrilia.primitive;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.action.ActionCut;
import syrilia.primitive.action.ActionPaste;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.LayManager;
import syrilia.primitive.interaction.mode.NormSelectMode;
import syrilia.util.FloatPoint;

public class CutPanel {
    /**
     * Maps each cloned figure to the connect points re-owned by it. Cut clears it for every
     * selected figure, so afterwards it holds at most the last figure's entry. Copy clears it
     * once, so it keeps one entry per figure that has connect points.
     */
    public static Hashtable ownerToPortsMap = new Hashtable();
    public static Vector Figlist = new Vector();
    /**
     * Paste offset. It is reset to 1 only when cut or copy finds the figure list non-empty, and
     * each pasted figure increments it once. For example, pasting two figures moves them by 1 and
     * 2, and pasting again moves them by 3 and 4.
     */
    public static volatile int moveCount = 1;
    /**
     * Clones of the dynamic element records matched by id to the copied figures; paste reads them
     * only in complete code mode.
     */
    public static Vector figElementVector = new Vector();
    public static FigElement theFigElement; //剪切板中的动态图元组件
    static FloatPoint bestLeftTopPoint = new FloatPoint();
    /**
     * Copy replaces this with a clone of the panel's linkage, or with null when the panel has
     * none.
     */
    static DBlinkage dblinkage = null;

    public static void cut(DrawPanel panel) {
        LayManager layManager = panel.getManager().getLayManager();
        if (!Figlist.isEmpty()) {
            Figlist.clear();
            moveCount = 1;
        }
        if (!figElementVector.isEmpty()) {
            figElementVector.clear();
        }
        ListIterator it = panel.getManager().getSelectManager().
                getSelectedFigs().listIterator();
        while (it.hasNext()) {
            Fig f = (Fig) it.next();
            // The clone goes on the clipboard, while the original stays in its lists and is only
            // flagged as not existing; observers are told through the "exist" notice.
            Fig clonedFig = (Fig) ( f).clone();
            Figlist.add(clonedFig);
            //在一定程度上等价于删除操作
            f.setExistFlag(false);
            if ( (f).getInformer() != null) {
                f.getInformer().notifyObservers("exist");
            }
            // This is cleared inside the loop, so each figure's entry replaces the previous one.
            ownerToPortsMap.clear();
            ArrayList portFigsTemp = FCPTool.getOwneredPortFigs(clonedFig);
            if (portFigsTemp != null) {
                ListIterator listIt = portFigsTemp.listIterator();
                ArrayList enpuectList = new ArrayList();
                while (listIt.hasNext()) {
                    FigConnectPoint eP = (FigConnectPoint) listIt.next();
                    // Each connect point is detached from its old owner's informer and given the
                    // clone as owner; unlike copy, cut does not register it with the clone's
                    // informer.
                    eP.getOwner().getInformer().deleteObserver(eP);
                    eP.setOwner(clonedFig);
                    enpuectList.add(eP);
                }
                ownerToPortsMap.put(clonedFig, enpuectList);
            }
            ArrayList<FigElement> figElements = layManager.getFigLay().getFigElements();
            for (FigElement figElement : figElements) {
                // Ids are compared as primitives, and only the first matching record is cloned.
                if (f.getId() == figElement.getId()) {
                    figElementVector.add(figElement.clone());
                    break;
                }
            }
        }

        // ActionCut is built from the selected list while it still holds the cut figures; that
        // list is cleared only after this call.
        rememberCutAct(panel);

        panel.getManager().getSelectManager().getSelectedFigs().clear();
        panel.repaint();

    }

    public static void copy(DrawPanel panel) {
        LayManager layManager = panel.getManager().getLayManager();
        if (!Figlist.isEmpty()) {
            Figlist.clear();
            moveCount = 1;
        }
        if (!figElementVector.isEmpty()) {
            figElementVector.clear();
        }
        ownerToPortsMap.clear();
        ListIterator it = panel.getManager().getSelectManager().
                getSelectedFigs().listIterator();
        while (it.hasNext()) {
            Fig f = (Fig) it.next();
            Fig clonedFig = (Fig) ( f).clone();
            Figlist.add(clonedFig);

            // Same re-owning as in cut, except that the connect point also observes the clone.
            ArrayList portFigsTemp = FCPTool.getOwneredPortFigs(clonedFig);
            if (portFigsTemp != null) {
                ListIterator listIt = portFigsTemp.listIterator();
                ArrayList enpuectList = new ArrayList();
                while (listIt.hasNext()) {
                    FigConnectPoint eP = (FigConnectPoint) listIt.next();
                    clonedFig.getInformer().
                            addObserver(eP);
                    // getOwner still returns the original figure here, because setOwner runs on
                    // the next line; swapping the two lines would detach from the clone instead.
                    eP.getOwner().getInformer().deleteObserver(eP);
                    eP.setOwner(clonedFig);
                    enpuectList.add(eP);
                }
                ownerToPortsMap.put(clonedFig, enpuectList);
            }
            ArrayList<FigElement> figElements = layManager.getFigLay().getFigElements();
            for (FigElement figElement : figElements) {
                if (f.getId() == figElement.getId()) {
                    figElementVector.add(figElement.clone());
                    break;
                }
            }
        }
        // Snapshot of the panel's DB linkage taken at copy time.
        DBlinkage temp=panel.getManager().getDBLinkage();
        dblinkage=null;
        if(temp!=null)
            dblinkage=(DBlinkage)temp.clone();


    }

    public static void paste(DrawPanel panel) {
        LayManager layManager = panel.getManager().getLayManager();
        Iterator it = Figlist.iterator();
        panel.getManager().getSelectManager().getSelectedFigs().clear();
        while (it.hasNext()) {
            // The clipboard figure is cloned again, so the same clipboard can be pasted many
            // times.
            Fig f = (Fig) ( (Fig) it.next()).clone();
            long id=panel.getFileProperty().getIdCount();
            // Both arguments use the same value: the first reads moveCount, and the post-increment
            // also yields that value before adding one. With moveCount = 3 the figure moves by (3,
            // 3), and moveCount becomes 4.
            f.move(1 * moveCount, 1 * moveCount++);
            if(layManager.getIsCompleteCodeMode()){
                Iterator figElementIt=figElementVector.iterator();
                while(figElementIt.hasNext()){
                    FigElement figElement=(FigElement)figElementIt.next();
                    // Matching uses the clipboard figure's old id, so the new id must not be set
                    // on f until after this loop.
                    if(f.getId()==figElement.getId()){
                        FigElement figElement1=(FigElement)figElement.clone();
                        figElement1.setId(id);
                        layManager.getFigLay().getFigElements().add(figElement1);
                        break ;
                    }
                }
            }
            // Both the figure and its copied element record now carry the id read from the file
            // property.
            f.setId(id);
            if ( (f) instanceof FigConnectPoint) {
                // A connect point is only added to the pin list and index while the lay is under
                // its pin limit; otherwise a warning shows the limit and the point is not added.
                if(!panel.getManager().getLayManager().getFigLay().isExistMaxPinsNum()){
                   panel.getManager().getIndexFigs().put(new Long(f.getId()),f);
                   panel.getManager().getLayManager().getFigLay().getPinList().add((FigConnectPoint) f);
                   panel.getManager().getSelectManager().
                       getSelectedFigs().add(f);
                }else{
                    int len=panel.getManager().getLayManager().getFigLay().getMaxLayPinsNum();
                    JOptionPane.showMessageDialog(panel.getBaseFrame(),
                                                  "端子数超过范围(" + len + "个端子)",
                                                  "警告",
                                                  JOptionPane.WARNING_MESSAGE);
                }
            }
            else {
                panel.getManager().getIndexFigs().put(new Long(f.getId()),f);
                panel.getManager().addFig(f);
                panel.getManager().getSelectManager().
                        getSelectedFigs().add(f);

            }
        }
        // The current mode is ended and normal selection mode is set, so the pasted figures can be
        // handled as a plain selection.
        panel.getManager().getModeManager().getCurrentMode().quit();
        panel.getManager().getModeManager().setCurrentMode(new
                NormSelectMode(panel));
        panel.requestFocus();
        rememberPasteAct(panel);
        panel.repaint();
        // setChanged must come first, or Observable's notifyObservers sends nothing.
        panel.getManager().getSelectManager().setChanged();
        panel.getManager().getSelectManager().notifyObservers();
    }

    public static void copyFigElement(DrawPanel panel) {
        LayManager layManager = panel.getManager().getLayManager();
        // The element vector used by paste is emptied even if the selection checks below fail.
        if (!figElementVector.isEmpty()) {
            figElementVector.clear();
        }
        ListIterator it = panel.getManager().getSelectManager().
                getSelectedFigs().listIterator();
        // Exactly one figure must be selected; zero or several only show a notice.
        if (!it.hasNext()) {
            JOptionPane.showMessageDialog(panel.getBaseFrame(),
                                          "请您选择一个目标",
                                          "提示",
                                          JOptionPane.INFORMATION_MESSAGE);
        } else if (panel.getManager().getSelectManager().
                   getSelectedFigs().size() > 1) {
            JOptionPane.showMessageDialog(panel.getBaseFrame(),
                                          "您仅可以选择一个目标",
                                          "提示",
                                          JOptionPane.INFORMATION_MESSAGE);
        } else {
            Fig figT = (Fig) it.next();
            ArrayList<FigElement> figElements=layManager.getFigLay().getFigElements();
            for (FigElement figElement : figElements) {
            if (figT.getId() == figElement.getId()) {
                // On success the method returns here; if no record has the figure's id,
                // theFigElement keeps its earlier value and a notice is shown.
                theFigElement = (FigElement)figElement.clone();
                return;
            }
            }
            JOptionPane.showMessageDialog(panel.getBaseFrame(),
                                          "所选目标无动态图元组件",
                                          "提示",
                                          JOptionPane.INFORMATION_MESSAGE);
            }
    }

    /**
     * 将剪切板中的动态图元组件粘贴到所有选中的目标上。
     * @param panel DrawPanel
     */
    public static void pasteFigElement(DrawPanel panel){
        LayManager layManager = panel.getManager().getLayManager();
        BaseFrame baseFrame=panel.getBaseFrame();
        int messagType=JOptionPane.INFORMATION_MESSAGE;
        ArrayList selectedGrap = panel.getManager().getSelectManager().
                                 getSelectedFigs();
        // Nothing is pasted until copyFigElement has filled theFigElement at least once.
        if (theFigElement == null) {
            JOptionPane.showMessageDialog(baseFrame,
                                          "剪切版为空",
                                          "提示",
                                          messagType);

        } else if (selectedGrap.isEmpty()) {
            JOptionPane.showMessageDialog(baseFrame,
                                          "请您选择一个目标",
                                          "提示",
                                          messagType);
        } else {
            // The clipboard element is applied to each selected figure independently.
            for(int j=0;j<selectedGrap.size();j++){
                pasteSingleFigElement(panel,(Fig)selectedGrap.get(j));
            }
        }
    }
    /**
     * If the figure already has a record with its id, the clipboard's parts are appended to it.
     * Otherwise a clone of the clipboard element is re-keyed to the figure's id and added.
     */
    private static void pasteSingleFigElement(DrawPanel panel,Fig fig){
        LayManager layManager = panel.getManager().getLayManager();
        ArrayList<FigElement> figElements=layManager.getFigLay().getFigElements();
        for (FigElement figElement : figElements) {
            if (fig.getId() == figElement.getId()) {
                figElement.getElementPart().addAll(theFigElement.getElementPart());
                return;
            }
        }
        FigElement temp=(FigElement)theFigElement.clone();
        temp.setId(fig.getId());
        layManager.getFigLay().getFigElements().add(temp);

    }

    /**
     * Pushes an undo entry for the current selection; unlike rememberPasteAct, it leaves the redo
     * list as it is.
     */
    public static void rememberCutAct(DrawPanel panel) {
        ActionCut cut = new ActionCut(panel.getManager().
                                      getSelectManager().
                                      getSelectedFigs());
        panel.getManager().getActionManager().getUndoActionList().
                add(cut);
    }

    public static void rememberPasteAct(DrawPanel panel) {
        // A new paste empties the redo list before its undo entry is added.
        panel.getManager().getActionManager().getRedoActionList().
                clear();
        ActionPaste paste = new ActionPaste(panel.getManager().
                                            getSelectManager().
                                            getSelectedFigs());
        panel.getManager().getActionManager().getUndoActionList().
                add(paste);
    }
}
