/*
 * Split-voltage item with equipment type "EnergyComsumer" that adds power key IDs.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.KeyID;

public class EnergyConsumerItem extends SplitVoltItem{
    public EnergyConsumerItem()
    {
         super();
        this.setEquipType("EnergyComsumer");
    }

     @Override
    public void create(String keyID)
    {
        // Runs the base create first, then derives "p" and "q" IDs from the same key and stores
        // them under "P" and "Q".
        super.create(keyID);
        KeyID kp=new KeyID(keyID).deriveID("p");//计算遥测有功的ID
        KeyID kq=new KeyID(keyID).deriveID("q");//计算遥测无功的ID
        getKeyIds().put("P", kp.getKeyIDLong()+"");
        getKeyIds().put("Q", kq.getKeyIDLong()+"");
    }



}
