/*
 * Split-voltage item whose equipment type is "BusTieBreaker".
 */
package syrilia.tools.splitvoltage;

public class BusTieBreakerItem extends SplitVoltItem {
     public BusTieBreakerItem()
    {
        this.setEquipType("BusTieBreaker");
    }


  

}
