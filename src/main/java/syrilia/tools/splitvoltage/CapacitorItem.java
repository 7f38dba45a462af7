/*
 * Split-voltage capacitor item that adds a reactive-power key ID.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.KeyID;

public class CapacitorItem extends SplitVoltItem {
    
    public CapacitorItem()
    {
        super();
        this.setEquipType("Capacitor");
    }
    @Override
    public void create(String keyID)
    {
        super.create(keyID);
        KeyID kq=new KeyID(keyID).deriveID("q");//计算遥测无功的ID
        // The derived ID is stored as its decimal long string under "Q".
        getKeyIds().put("Q", kq.getKeyIDLong()+"");

    }
  

}
