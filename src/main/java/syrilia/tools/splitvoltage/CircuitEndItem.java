/*
 * Split-voltage line-end item that adds active- and reactive-power key IDs.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.KeyID;

/***************************************************************************
 *
 *
 * 线端
 **************************************************************************/
public class CircuitEndItem extends SplitVoltItem {

    public CircuitEndItem()
    {
        super();
        this.setEquipType("CircuitEnd");
    }

    @Override
    public void create(String keyID)
    {
        // The base create runs first, so these two puts override any "P" or "Q" entries it made.
        super.create(keyID);
        KeyID kp=new KeyID(keyID).deriveID("p");//计算遥测有功的ID
        KeyID kq=new KeyID(keyID).deriveID("q");//计算遥测无功的ID
        // Both IDs come from the same input key with suffixes "p" and "q", stored as decimal
        // strings.
        getKeyIds().put("P", kp.getKeyIDLong()+"");
        getKeyIds().put("Q", kq.getKeyIDLong()+"");
    }

   


  
   

}
