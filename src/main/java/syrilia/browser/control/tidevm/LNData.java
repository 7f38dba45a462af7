/*
 * Builds record-field keys for a line or transformer record from its string id. The keys cover
 * current, active power, reactive power, load rate and a tp colour field. Each is a KeyID that
 * shares the record's table and record numbers but has its own field number. The one-id
 * constructor stores the keys in this object's fields. The varargs constructor builds one
 * LNDataInfo per id into list and leaves those fields null. Records of table dclineend take power
 * and current from the pdc and idc fields; any other table uses p and i.
 */
package syrilia.browser.control.tidevm;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.List;

import syrilia.browser.view.DrawPanel;

public class LNData
{
    /**
     * Set only by the single-id constructor; it is null when the object is built from the varargs
     * form.
     */
    private String id = null; //id

    private KeyID keyID_I = null;
    private KeyID keyID_P = null;
    private KeyID keyID_Q = null;
    private KeyID keyID_BenchMark_P = null;
    private KeyID keyID__LOAD_RATE = null;
    private KeyID keyID_TPColor = null;
    private DrawPanel drawPanel = null;
    
	/**
	 * The varargs constructor fills this with one entry per id, in the given order. It is null
	 * after the single-id constructor unless setList is called.
	 */
	private List<LNDataInfo> list;

    public List<LNDataInfo> getList() {
		return list;
	}

	public void setList(List<LNDataInfo> list) {
		this.list = list;
	}

	/**
	 * Derives every field key at once, so the getters return ready keys right after construction.
	 */
	public LNData(String id, DrawPanel drawPanel)
    {
        this.id = id;
        this.drawPanel = drawPanel;
        init();
    }
	/**
	 * Passing no ids leaves list empty rather than null.
	 */
	public LNData(DrawPanel drawPanel, String... indexs)
	{
		this.drawPanel = drawPanel;
		list = new ArrayList<LNDataInfo>();
		initf(indexs);
	}
	
	private void initf(String[] strings) {
		for (String string : strings) {
			LNDataInfo lnDataInfo = new LNDataInfo();
			KeyID id = new KeyID(string);
			lnDataInfo.idIn = string;
		    // The table and record numbers come from the record part of the id, so every derived
		    // key points at the same row.
		    short tableID = id.getRecordKeyID().getTableID();
	        int recordID = id.getRecordKeyID().getRecordID();
	        short I = (short) -1;
	        short P = (short) -1;
	        
	        // For table dclineend, power and current come from the pdc and idc fields; other
	        // tables use p and i.
	        if (id.getTableName().equals("dclineend")) {
	            P = id.deriveID("pdc").getFieldID();//获取功率
	            I = id.deriveID("idc").getFieldID();//获取电流
			}else {
				 P = id.deriveID("p").getFieldID();//获取功率
		         I = id.deriveID("i").getFieldID();//获取电流
			}
	      
	        short Q = id.deriveID("q").getFieldID();//获取无功功率
	        short P_RATE_CHECKER = id.deriveID("p_rate").getFieldID(); //获取负载率
	        short tp_color = id.deriveID("tpcolor").getFieldID();//获取tp颜色值
	        
	        // deriveID supplies only the field number; each key is rebuilt from that number plus
	        // the record's table and record numbers.
	        lnDataInfo.keyID_Q_In = new KeyID(tableID, Q, recordID);
	        lnDataInfo.keyID_I_In = new KeyID(tableID, I, recordID);
	        lnDataInfo.keyID_P_In = new KeyID(tableID, P, recordID);
	        lnDataInfo.keyID__LOAD_RATE_In = new KeyID(tableID, P_RATE_CHECKER, recordID);
	        lnDataInfo.keyID_TPColor_In = new KeyID(tableID, tp_color, recordID);
	        list.add(lnDataInfo);
		}
	}
	private void init()
    {
        // Same derivation as initf, but for the single stored id and into this object's fields.
        KeyID id = new KeyID(this.id);
        short tableID = id.getRecordKeyID().getTableID();
        int recordID = id.getRecordKeyID().getRecordID();
        short I = (short) -1;
        short P = (short) -1;
        
        if (id.getTableName().equals("dclineend")) {
            P = id.deriveID("pdc").getFieldID();//获取功率
            I = id.deriveID("idc").getFieldID();//获取电流
		}else {
			 P = id.deriveID("p").getFieldID();//获取功率
	         I = id.deriveID("i").getFieldID();//获取电流
		}
      
        short Q = id.deriveID("q").getFieldID();//获取无功功率
        short P_RATE_CHECKER = id.deriveID("p_rate").getFieldID(); //获取负载率
        short tp_color = id.deriveID("tpcolor").getFieldID();//获取tp颜色值
        
        this.keyID_Q = new KeyID(tableID, Q, recordID);
        this.keyID_I = new KeyID(tableID, I, recordID);
        this.keyID_P = new KeyID(tableID, P, recordID);
        this.keyID__LOAD_RATE = new KeyID(tableID, P_RATE_CHECKER, recordID);
        this.keyID_TPColor = new KeyID(tableID, tp_color, recordID);
    }

    /**
     * 线路或变压器 电流（I）
     *
     * @return
     */
    public KeyID getKeyID_I() {
        return keyID_I;
    }

    /**
     * 线路或变压器 ID
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 线路或变压器 功率（P）
     *
     * @return
     */
    public KeyID getKeyID_P() {
        return keyID_P;
    }

    /**
     * 线路或变压器 无功功率（Q）
     *
     * @return
     */
    public KeyID getKeyID_Q() {
        return keyID_Q;
    }

    /**
     * tp颜色值
     *
     * @return
     */
    public KeyID getKeyID_TPColor() {
        return keyID_TPColor;
    }

    public void setKeyID_TPColor(KeyID keyID_TPColor) {
        this.keyID_TPColor = keyID_TPColor;
    }

    /**
     * The load-rate and tp colour keys are left out of this text.
     */
    public String toString()
    {
        return "LNData{" +
                "id=" + id +
                " I=" + keyID_I +
                " P=" + keyID_P +
                " Q=" + keyID_Q +
                "P_benchMark" + this.keyID_BenchMark_P +
                '}';
    }

    /**
     * 负载比较标准
     *
     * @return
     */
    public KeyID getKeyID_BenchMark_P() {
        return keyID_BenchMark_P;
    }

    /**
     * 获取负载率
     *
     * @return
     */
    public KeyID getKeyID__LOAD_RATE() {
        return keyID__LOAD_RATE;
    }

    public void setKeyID__LOAD_RATE(KeyID keyID__LOAD_RATE) {
        this.keyID__LOAD_RATE = keyID__LOAD_RATE;
    }
    
    /**
     * Per-id holder filled by the varargs constructor; its fields mirror the outer key fields with
     * an In suffix.
     */
    class LNDataInfo{
    	
    	 private String idIn = null; //id

         private KeyID keyID_I_In = null;
         private KeyID keyID_P_In = null;
         private KeyID keyID_Q_In = null;
         private KeyID keyID_BenchMark_P_In = null;
         private KeyID keyID__LOAD_RATE_In = null;
         private KeyID keyID_TPColor_In = null;
         
		public String getIdIn() {
			return idIn;
		}
		public void setIdIn(String idIn) {
			this.idIn = idIn;
		}
		public KeyID getKeyID_I_In() {
			return keyID_I_In;
		}
		public void setKeyID_I_In(KeyID keyID_I_In) {
			this.keyID_I_In = keyID_I_In;
		}
		public KeyID getKeyID_P_In() {
			return keyID_P_In;
		}
		public void setKeyID_P_In(KeyID keyID_P_In) {
			this.keyID_P_In = keyID_P_In;
		}
		public KeyID getKeyID_Q_In() {
			return keyID_Q_In;
		}
		public void setKeyID_Q_In(KeyID keyID_Q_In) {
			this.keyID_Q_In = keyID_Q_In;
		}
		public KeyID getKeyID_BenchMark_P_In() {
			return keyID_BenchMark_P_In;
		}
		public void setKeyID_BenchMark_P_In(KeyID keyID_BenchMark_P_In) {
			this.keyID_BenchMark_P_In = keyID_BenchMark_P_In;
		}
		public KeyID getKeyID__LOAD_RATE_In() {
			return keyID__LOAD_RATE_In;
		}
		public void setKeyID__LOAD_RATE_In(KeyID keyID__LOAD_RATE_In) {
			this.keyID__LOAD_RATE_In = keyID__LOAD_RATE_In;
		}
		public KeyID getKeyID_TPColor_In() {
			return keyID_TPColor_In;
		}
		public void setKeyID_TPColor_In(KeyID keyID_TPColor_In) {
			this.keyID_TPColor_In = keyID_TPColor_In;
		}
    }
}
