/*
 * Models one drawn circuit element in a power-flow animation. It holds the figure, its grid id and
 * its keyword-database data, along with database linkages for current, active and reactive power,
 * load rate and colour band. createVisualizationData builds these linkages from the keys in LNData
 * and registers each one in the shared list held by GetData, and getValue later reads the single
 * field back out. During animation, calStartDistance advances the arrow offset each frame, using
 * the polyline length that getDistance caches from the draw points. computePowerFlowDirection sets
 * the arrow direction from the sign of a value.
 */
package syrilia.browser.control.tidevm;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import syrilia.browser.control.GetData;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryReduced;
import syrilia.util.FloatPoint;

public class TideCirItem  {
    //潮流方向,正向、负向、未定义分别表示箭头指向出发点，箭头指向终点和不显示箭头
    public final static byte ARROW_DIRECT_UNDEFINED = 0;	//未定义
    public final static byte ARROW_DIRECT_FORWARD = 1;		//正向
    public final static byte ARROW_DIRECT_BACKWARD = 2;	//负向
    /**
     * Starts undefined and changes only through computePowerFlowDirection or setArrowDirect.
     */
    private byte arrowDirect = ARROW_DIRECT_UNDEFINED;      //潮流方向
    //移动速度
    private final int SPEED = 4;
    //对应的元件
    private FigCircuitry cir = null;
    //元件电网CIME ID
    private String cirId = null;
    //条目在关键字数据库中对应的数据
    private LNData lndata = null;
    //元件是否需要动画效果
    private boolean needFlow = false;
    //元件的起始位置
    private int startDistance = 0;
    //元件的实际绘制点集合
    private ArrayList drawPoints = null;
    //DBlinkage用于关联数据库表，他是DBRecordlinkage的列表，而DBRecordlinkage是DBfieldlinkage的列表
    //故，其包含关联数据库实例的所有相关项 I P Q 线损比例

    //关联数据库的电流I
    private DBlinkage blinkage_I = null;    //FEEI_In
    //关联数据库的有功功率P
    private DBlinkage blinkage_P = null;    //FEEP_In
    //关联数据库的无功功率Q
    private DBlinkage blinkage_Q = null;    //FEEQ_In
    //关联导线标称电流相关
    private DBlinkage blinkage_BenchMark_P = null;  //CSZNGL_In
    //关联数据库的负载率
    private DBlinkage blinkage_LOAD_RATE = null;
    //关联数据库的色带
    private DBlinkage blinkage_TP = null;   //EXTENSIONCOLOR_IN

    /**
     * These lists are filled only when the LNData carries a list of per-entry keys; otherwise the
     * single linkage fields above are used.
     */
    private List<DBlinkage> blinkage_IS = null;    //FEEI_In集合
    private List<DBlinkage> blinkage_PS = null;    //FEEP_In集合
    private List<DBlinkage> blinkage_QS = null;    //FEEQ_In集合
    private List<DBlinkage> blinkage_BenchMark_PS = null;  //CSZNGL_In集合
    private List<DBlinkage> blinkage_LOAD_RATES = null;    //负载率集合
    /**
     * Unlike the other lists, this one is created up front, so its getter returns a non-null list
     * unless a caller sets null.
     */
    private List<DBlinkage> blinkage_TPS = new ArrayList<DBlinkage>();    //色带集合
    
    //绘制点折线的总长度，为0时按需计算
    private double distance = 0.0;
    
    /**
     * cir must be non-null, because init reads its record name right away.
     */
    public TideCirItem(FigCircuitry cir, LNData lndata) {
        init(cir, lndata);
    }

    /*
     * 初始化潮流元件的矢量信息、需要潮流效果否、潮流元件的电网ID及其在关键字数据库中对应的数据
     */
    private void init(FigCircuitry cir, LNData lndata) {
        setCir(cir);
        // Reduced figures get no flow animation, so calStartDistance leaves their offset at its
        // current value.
        setNeedFlow(!(cir instanceof FigCircuitryReduced));
        // The id comes from the figure's record name; isValid later rejects a null or blank id.
        setCirId(getCir().getRecordname1());
        setLndata(lndata);
    }

    public FigCircuitry getCir() {
        return cir;
    }

    private void setCir(FigCircuitry cir) {
        this.cir = cir;
    }

    public String getCirId() {
        return cirId;
    }

    private void setCirId(String cirId) {
        this.cirId = cirId;
    }

    public LNData getLndata() {
        return lndata;
    }

    private boolean isNeedFlow() {
        return needFlow;
    }

    private void setNeedFlow(boolean needFlow) {
        this.needFlow = needFlow;
    }

    public void setLndata(LNData lndata) {
        this.lndata = lndata;
    }

    /**
     * A key counts only when it exists and its key string is non-empty.
     */
    private boolean checkID(KeyID id) {
        return ((id != null) && (! id.getKeyID().equals("")));
    }
    
    /**
     * 构造关联数据库的对象实例：DBlinkage
     */
    public void createVisualizationData(GetData gd) {
        // Single-key mode applies when LNData has no list, and per-entry mode applies when it has
        // one. Each call registers new linkages for every usable key, so calling twice adds them
        // again to the shared list.
        if ((getLndata() != null) &&  (getLndata().getList() == null)) {
            KeyID KeyID_P = getLndata().getKeyID_P();	//FEEP_In
            KeyID KeyID_Q = getLndata().getKeyID_Q();	//FEEQ_In
            KeyID KeyID_I = getLndata().getKeyID_I();	//FEEI_In
            KeyID KeyID_LOAD_RATE = getLndata().getKeyID__LOAD_RATE();	//FEELoadper
            //电压色带
            KeyID KeyID_TPColor = getLndata().getKeyID_TPColor();	//DYSDID
            // A missing or empty key leaves the matching field null, and getValue then returns
            // null for it.
            if (checkID(KeyID_P)) {
                setBlinkage_P(addDBlinkage(gd, KeyID_P));   //P设置关联
                }
            if (checkID(KeyID_Q)) {
                setBlinkage_Q(addDBlinkage(gd, KeyID_Q));   //Q设置关联
            }
            if (checkID(KeyID_I)) {
                setBlinkage_I(addDBlinkage(gd, KeyID_I));   //I设置关联
            }
            if (checkID(KeyID_LOAD_RATE)) {
                setBlinkage_LOAD_RATE(addDBlinkage(gd, KeyID_LOAD_RATE));   //LOAD_RATE设置关联
            }
        
            if (checkID(KeyID_TPColor)) {
                setBlinkage_TP(addDBlinkage(gd, KeyID_TPColor));
            }
        } else if (getLndata() != null) {
            // Elements are cast to LNData.LNDataInfo, so any other element type throws
            // ClassCastException.
            List  list = getLndata().getList();
            LNData.LNDataInfo lnDataInfo_S = null;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                lnDataInfo_S = (LNData.LNDataInfo) iterator.next();
                KeyID KeyID_P_In = lnDataInfo_S.getKeyID_P_In();	//FEEP_In
                KeyID KeyID_Q_In = lnDataInfo_S.getKeyID_Q_In();	//FEEQ_In
                KeyID KeyID_I_In = lnDataInfo_S.getKeyID_I_In();	//FEEI_In
                KeyID KeyID__LOAD_RATE_In = lnDataInfo_S.getKeyID__LOAD_RATE_In();	//FEELoadper
                //电压色带
                KeyID KeyID_TPColor_In = lnDataInfo_S.getKeyID_TPColor_In();	//DYSDID
                // Each entry adds to each list independently, so indexes need not line up across
                // quantities. For example, if entry 1 has only P and entry 2 has P and Q, the P
                // list gets 2 linkages and the Q list gets 1.
                if (checkID(KeyID_P_In)) {
                    DBlinkage linkage_temp = addDBlinkage(gd, KeyID_P_In);
                    getBlinkage_PS().add(linkage_temp);
                }
                if (checkID(KeyID_Q_In)) {
                    DBlinkage linkage_temp = addDBlinkage(gd, KeyID_Q_In);
                    getBlinkage_QS().add(linkage_temp);
                }
                if (checkID(KeyID_I_In)) {
                    DBlinkage linkage_temp = addDBlinkage(gd, KeyID_I_In);
                    getBlinkage_IS().add(linkage_temp);
                }
                if (checkID(KeyID__LOAD_RATE_In)) {
                    DBlinkage linkage_temp = addDBlinkage(gd, KeyID__LOAD_RATE_In);
                    getBlinkage_LOAD_RATES().add(linkage_temp);
                }
            
                if (checkID(KeyID_TPColor_In)) {
                    DBlinkage linkage_temp = addDBlinkage(gd, KeyID_TPColor_In);
                    getBlinkage_TPS().add(linkage_temp);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "TideCirItem " + cirId + " " + lndata;
    }

    /**
     * 计算线路图元流动效果
     * @param length 元件长度
     * @return 箭头起始位置
     */
    public int calStartDistance(int length){
        // The offset advances by the configured speed each call. The scale factor is the screen
        // scale when the figure has an outer link, and 1 otherwise.
        if (isNeedFlow()) {
            startDistance += TideProperty.getInstance().getSpeed();

              double dis = 1;
              if (getCir().getOuterLink() != null)
                dis = getCir().getOuterLink().getApp().getScreenScale();
            // This resets to 0 once the offset passes the scaled polyline length, but only when
            // the given length is longer than that. For example, with length 100, distance 80,
            // scale 1 and offset 78, adding a speed of 4 gives 82, which is more than 80, so the
            // offset resets to 0.
            if (startDistance > dis*getDistance() && length > dis*getDistance()) {
                startDistance = 0; 
            }    
            // Otherwise the offset wraps by one subtraction. For example, with length 50, distance
            // 80 and offset 48, adding 4 gives 52, which skips the reset but exceeds 50, so the
            // offset becomes 2.
            if (startDistance > length) {
                startDistance -= length;           
            }
        }       
        return startDistance;
    }
    
    public int getStartDistance() {
        return startDistance;
    }

    public ArrayList getDrawPoints() {
        return drawPoints;
    }

    public void setDrawPoints(ArrayList drawPoints) {
        this.drawPoints = drawPoints;
    }
    
    /**
     *  计算潮流箭头的正负向(与元件的始端、末端关联)
     */
    public final void computePowerFlowDirection(float value) {
        // A value of exactly zero leaves the previous direction in place. For example, a positive
        // value followed by 0 stays forward.
        if (value > 0) {
            setArrowDirect(ARROW_DIRECT_FORWARD);
        } else if (value < 0) {
            setArrowDirect(ARROW_DIRECT_BACKWARD);
        }
    }
      
    /*
     * 检查条目是否有效
     */
    public boolean isValid() {
        // An item is valid only if it has a non-blank element id and keyword data.
        boolean ret = true;
        if ((getCirId() == null) || (getCirId().trim().equals("")))
            ret = false;
        if (lndata == null)
            ret = false;
        return ret;
    }

    public void showErrorInfo() {
        // Only the first failing reason is printed to standard error, and the id is checked before
        // the data.
        if (! isValid()) {
            if ((getCirId() == null) || (getCirId().trim().equals(""))) {
                System.err.println(createErrorInfo("没有关联id"));
                return;
            }
            if (lndata == null) {
                System.err.println(createErrorInfo("关键字数据库中不存在"));
                return;
            }
        }
    }

    private String createErrorInfo(String reason) {
        String info = "";
        String cirid = getCirId();
        // The figure needs at least one node point, or get(0) throws. The error text shows the
        // first and last points, with coordinates truncated by the int cast (12.7 becomes 12).
        FloatPoint pointStart = getCir().getNodePoints().get(0);
        FloatPoint pointEnd = getCir().getNodePoints().get(getCir().getNodePoints().size()-1);
        int x1 = (int)pointStart.getX();
        int y1 = (int)pointStart.getY();
        int x2 = (int)pointEnd.getX();
        int y2 = (int)pointEnd.getY();
        info = "线路 (" + cirid + ")" + "  位置: " + x1 + "," + y1 + " -- " + x2 + "," + y2 + " <" + reason + ">";
        return info;
    }
    
    public DBlinkage getBlinkage_I() {
        return blinkage_I;
    }

    public void setBlinkage_I(DBlinkage blinkage_I) {
        this.blinkage_I = blinkage_I;
    }

    public DBlinkage getBlinkage_P() {
        return blinkage_P;
    }

    public void setBlinkage_P(DBlinkage blinkage_P) {
        this.blinkage_P = blinkage_P;
    }

    public DBlinkage getBlinkage_Q() {
        return blinkage_Q;
    }

    public void setBlinkage_Q(DBlinkage blinkage_Q) {
        this.blinkage_Q = blinkage_Q;
    }
    
    public DBlinkage getBlinkage_TP() {
        return blinkage_TP;
    }

    public void setBlinkage_TP(DBlinkage blinkage_TP) {
        this.blinkage_TP = blinkage_TP;
    }

    /**
     * Reads the first field of the first record, which matches the one-record, one-field shape
     * built by createDBRecordlinkage. The field value itself may still be null if nothing has
     * filled it.
     */
    public String getValue(DBlinkage blinkage) { 
        String value = null;
            if (blinkage != null) {  
                value = ((blinkage.getDBRecordlinkageList().get(0)).getDbFieldLinkage().get(0)).getFieldValue();
            }      
        return value;
    }

    public byte getArrowDirect() {
        return arrowDirect;
    }

    public void setArrowDirect(byte arrowDirect) {
        this.arrowDirect = arrowDirect;
    }
    
    public DBlinkage getBlinkage_BenchMark_P() {
        return blinkage_BenchMark_P;
    }

    /**
     * Sets the field that getBlinkage_BenchMark_P returns.
     */
    public void setBlinkage_BenchMark(DBlinkage blinkage_BenchMark_P) {
        this.blinkage_BenchMark_P = blinkage_BenchMark_P;
    }
    
    /**
     * The id is the size of the shared list before the add. For example, a list holding 5 linkages
     * gives id 5 and then grows to 6, so ids follow insertion order as long as nothing is removed.
     */
    public DBlinkage addDBlinkage(GetData gd, KeyID keyID) {
        DBlinkage blinkage = createDBRecordlinkage(keyID, gd.get_AllDBLinkages().size());
        gd.get_AllDBLinkages().add(blinkage);
        return blinkage;
    }
    
    /**
     * Copies the record and table ids from the key into one record, and the field id into that
     * record's single field; no field value is set here.
     */
    private DBlinkage createDBRecordlinkage(KeyID keyID, long temp) {
        DBlinkage dbRecordition = new DBlinkage();

        dbRecordition.setId(temp);
        dbRecordition.set_DBRecordlinkageList(new Vector());

        DBRecordlinkage dbRecordlinkage = new DBRecordlinkage();
        DBfieldlinkage dbFieldLinkage = new DBfieldlinkage();

        dbRecordlinkage.setRecordID(keyID.getRecordID());
        dbRecordlinkage.setTableID(keyID.getTableID());

        dbFieldLinkage.setFieldID(keyID.getFieldID());
        dbRecordlinkage.getDbFieldLinkage().add(dbFieldLinkage);

        dbRecordition.get_DBRecordlinkageList().add(dbRecordlinkage);

        return dbRecordition;
    }

    public DBlinkage getBlinkage_LOAD_RATE() {
        return blinkage_LOAD_RATE;
    }

    public void setBlinkage_LOAD_RATE(DBlinkage blinkage_LOAD_RATE) {
        this.blinkage_LOAD_RATE = blinkage_LOAD_RATE;
    }
    
    public double getDistance() {
        // A value of 0.0 means not yet computed, so a polyline whose real length is 0 is
        // recomputed on every call. setDrawPoints does not clear the cache, so new points keep the
        // old length until setDistance(0) is called.
        if (distance == 0.0) {
            distance = TideShapeTool.distance(getDrawPoints());  
        }
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The list is created on first use so callers can add to it directly; setting null makes the
     * next call create a new empty list.
     */
    public List<DBlinkage> getBlinkage_IS() {
        if (blinkage_IS == null) {
            blinkage_IS = new ArrayList<DBlinkage>();
        }
        return blinkage_IS;
    }

    public void setBlinkage_IS(List<DBlinkage> blinkage_IS) {
        this.blinkage_IS = blinkage_IS;
    }

    /**
     * Same lazy creation as the current list; createVisualizationData adds to it through this
     * getter.
     */
    public List<DBlinkage> getBlinkage_PS() {
        if (blinkage_PS == null) {
            blinkage_PS = new ArrayList<DBlinkage>();
        }
        return blinkage_PS;
    }

    public void setBlinkage_PS(List<DBlinkage> blinkage_PS) {
        this.blinkage_PS = blinkage_PS;
    }

    public List<DBlinkage> getBlinkage_QS() {
        if (blinkage_QS == null) {
            blinkage_QS = new ArrayList<DBlinkage>();
        }
        return blinkage_QS;
    }

    public void setBlinkage_QS(List<DBlinkage> blinkage_QS) {
        this.blinkage_QS = blinkage_QS;
    }
    
     public List<DBlinkage> getBlinkage_BenchMark_PS() {
        if (blinkage_BenchMark_PS == null) {
            blinkage_BenchMark_PS = new ArrayList<DBlinkage>();
        }
        return blinkage_BenchMark_PS;
    }

    public void setBlinkage_BenchMark_PS(List<DBlinkage> blinkage_BenchMark_PS) {
        this.blinkage_BenchMark_PS = blinkage_BenchMark_PS;
    }
    
    /**
     * Same lazy creation; per-entry load-rate linkages are appended here.
     */
    public List<DBlinkage> getBlinkage_LOAD_RATES() {
        if (blinkage_LOAD_RATES == null) {
            blinkage_LOAD_RATES = new ArrayList<DBlinkage>();
        }
        return blinkage_LOAD_RATES;
    }

    public void setBlinkage_LOAD_RATES(List<DBlinkage> blinkage_LOAD_RATES) {
        this.blinkage_LOAD_RATES = blinkage_LOAD_RATES;
    }

    public List<DBlinkage> getBlinkage_TPS() {
        return blinkage_TPS;
    }

    public void setBlinkage_TPS(List<DBlinkage> blinkage_TPS) {
        this.blinkage_TPS = blinkage_TPS;
    }
}
