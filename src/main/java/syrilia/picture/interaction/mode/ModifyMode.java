/*
 * Abstract base mode that, when constructed, stores the manager's full figure list and its
 * selected and unselected lists; quit does nothing.
 */
package syrilia.picture.interaction.mode;

import syrilia.picture.interaction.DrawPanel;

public abstract class ModifyMode extends Mode{
    public ModifyMode(DrawPanel panel){
      super(panel);

      figs = panel.getManager().getAllFigs();
      selectedFigs = panel.getManager().getSelectedFigs();
      unselectedFigs =panel.getManager().getUnselectedFigs();

    }
    public void quit(){
      }

}
