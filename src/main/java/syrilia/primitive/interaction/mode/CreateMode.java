/*
 * Base for the creation modes. It holds the figure being built, resets the selection lists when a
 * mode starts, and lets subclasses record a finished figure's id as a create action.
 */
package syrilia.primitive.interaction.mode;

import syrilia.fig.Fig;
import syrilia.primitive.action.ActionCreate;
import syrilia.primitive.interaction.DrawPanel;

public abstract class CreateMode extends Mode
{
    /**
     * The figure under construction, or null when nothing is pending; subclasses paint it as a
     * preview and clear or replace it after committing.
     */
    Fig newFig = null;

    //清空选择，将画板中所有存在的图形放入未选中表。
    public CreateMode(DrawPanel panel)
    {
        super(panel);
        selectedFigs.clear();
        unselectedFigs.clear();

        // Figures whose exist flag is false are left out of the unselected list.
        if (figs != null)
            for (int i = 0; i < figs.size(); i++)
                if (((Fig) figs.get(i)).getExistFlag())
                    unselectedFigs.add(figs.get(i));
    }

    public void quit()
    {
    }

    public Fig getNewFig()
    {
        return newFig;
    }

    public void setNewFig(Fig newFig)
    {
        this.newFig = newFig;
    }

    //添加对应的动作，加到操作管理器当中。记录创建图形的动作。
    public void rememberCreateAct(long figId)
    {
        ActionCreate ac = new ActionCreate(figId);
        getDrawPanel().getManager().getActionManager().addAction(ac);
    }
}
