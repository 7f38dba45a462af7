/*
 * Embeds a chart, held by a cloned Editor loaded from a meta file, as one figure on a drawing, and
 * feeds live database values into the chart's items. setFileInfo or the editor constructor
 * supplies the editor, its content list figs and its item vector. setDBlinkage (also reached
 * through change) reads one value per item into _data, fetches limit values and then calls
 * setValue, which subtracts refValue and routes each value to the n-th item of the class that
 * matches the chart type _type. For the sorted radar case, specialProcess fills tempVec, and
 * setValue later reads the names from it. The rest of the class paints the figure with rotation
 * and zoom, draws and hit-tests the nine handles, builds a 3D group and writes the figure to an
 * XML element.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.util.MetaFile;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.HisDBLink;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemCake;
import syrilia.meta.mef.ItemCakeIdentity;
import syrilia.meta.mef.ItemHDial;
import syrilia.meta.mef.ItemHisLine;
import syrilia.meta.mef.ItemLine;
import syrilia.meta.mef.ItemMeter;
import syrilia.meta.mef.ItemMeterView;
import syrilia.meta.mef.ItemNewRadar;
import syrilia.meta.mef.ItemStick;
import syrilia.meta.mef.item.ItemRadar;
import syrilia.meta.mef.radar.RadarDataSet;
import syrilia.meta.ui.Limit;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

public class FigMeta extends Fig implements Runnable ,PopupSource,DynamicObject
{

  private static final long serialVersionUID = 991010029339333L;

  /**
   * Meta file name. setEditorFromFileInfo loads the editor from it, specialProcess uses it to
   * choose its query, and toElement writes it as the "ahref" attribute.
   */
  protected String fileInfo = null;
  /**
   * Content of the editor's layer item. Every routing loop scans it in order with instanceof, so
   * the position of an item among items of the same class decides which _data slot it receives.
   */
  protected transient ArrayList figs = null;
  /**
   * Working copy of the chart editor. While it is null, paint draws nothing.
   */
  protected transient Editor _editor;

  /**
   * Set by setDBlinkage and read by setLimit, setMeterLimit, setNewRadarLimit and
   * setLimitForRadar, so none of those may run before a linkage has been given.
   */
  private DBlinkage _dbl = null;
  /**
   * Chart kind, taken from the editor in the editor constructor. The values handled here are 0
   * (ItemLine), 1 (ItemStick), 2 (ItemCake), 3 (ItemMeter), 5 (ItemHDial), 6 (ItemRadar) and 7
   * (ItemNewRadar).
   */
  private int _type;
  /**
   * Item vector of the editor. Its size fixes the length of _data each time setDBlinkage runs.
   */
  private transient Vector _vector;
  /**
   * One float per data item, written by setDBlinkage or specialProcess and consumed by setValue
   * and by the refresh loop in run.
   */
  private transient float[] _data;

  /**
   * Filled with the strings "0" to "49" by both constructors.
   */
  private Vector vData = new Vector();
  private int _total;

  /**
   * Must refer to the thread that executes run before that thread starts, because the loop tests
   * it.
   */
  public Thread my_thread;
  /**
   * Stays Float.MIN_VALUE, meaning no total, until initItemCakes reads a total from an
   * ItemCakeIdentity.
   */
  private transient float totalValue = Float.MIN_VALUE;

  /**
   * Cake slices in figs order. initItemCakes builds this cache on the first type 2 update, and
   * setItemVector clears it so that it is rebuilt.
   */
  private transient ItemCake[] itemCakes = null;
  private transient boolean isRefPoint = false;
  /**
   * Subtracted from every value in setValue before any item sees it, so items show the offset from
   * this reference.
   */
  private transient float refValue = 0;

  /**
   * Chooses between the flat placement and the sphere-tilted placement in prepareFigMeta.
   */
  private transient boolean isLeanFigMeta = false;

  /**
   * Key-ID strings from the comma-separated keyID. For types 3 and 7 the i-th entry names the
   * record for item i, and entry 0 also decides whether the sorted load-rate path is used.
   */
  private String[] records;
  private String keyID;
  private boolean switchApp = true;
  private int appID = -1;
  /**
   * Starts true. setDBlinkage turns it off when the first record's table ID is not 652, and
   * nothing in this class turns it back on.
   */
  private boolean isSort = true;
  /**
   * Up to nine rows kept by specialProcess, each row holding a name DataUnit followed by a
   * load-rate DataUnit, sorted by descending rate. setValue reads the names from here for type 7.
   */
  private Vector<Vector<DataUnit>> tempVec=new Vector<Vector<DataUnit>>();
  
  /**
   * With no editor, _vector and _data stay null, so setFileInfo or setItemVector has to run before
   * setDBlinkage.
   */
  public FigMeta(long id,float leftTopX, float leftTopY, float rightLowX,
                 float rightLowY, String fileInfo, ArrayList figs,OuterLink recordLink)
  {
    super(id,leftTopX, leftTopY, rightLowX, rightLowY, Color.white, 0, 0,recordLink);
    this.fileInfo = fileInfo;
    this.figs = figs;
    shapeID = 88;
    // Fills vData with the strings "0" to "49".
    for(int i=0;i<50;i++){
      String s=Integer.toString(i);
      vData.addElement(s);
    }
  }

  /**
   * Works on a clone of the given editor, and copies its chart type and item vector, and sizes
   * _data to hold one slot per item.
   */
  public FigMeta(long id,float leftTopX, float leftTopY, float rightLowX,
                 float rightLowY, String fileInfo, ArrayList figs, Editor editor,
                 OuterLink recordLink)
  {
    super(id,leftTopX, leftTopY, rightLowX, rightLowY, Color.white, 0, 0,recordLink);
    shapeID = 88;

    this.fileInfo = fileInfo;
    this.figs = figs;

    this._editor = (Editor) editor.clone();
    _type = _editor.getType();
    _vector = _editor.getItemVector();
    _data = new float[_vector.size()];
    for(int i=0;i<50;i++){
      String s=Integer.toString(i);
      vData.addElement(s);
    }
  }

  /**
   * Refresh loop: every five seconds it pushes the current _data through setValue. It ends when
   * my_thread is no longer alive or when BaseFrame.isview is false.
   */
  public void run()
  {
    while(my_thread.isAlive())
    {
      setValue(_data);
      try{
        // Thread.sleep is static, so this pauses the thread that is running the loop, whatever
        // my_thread refers to.
        my_thread.sleep(5000);
      }catch(Exception e)
      {
        e.printStackTrace();
      }
      // Checked after the pause, so one last update happens before the loop leaves once the view
      // is switched off.
      if(!BaseFrame.isview)
        return;
    }
  }

  /**
   * Resets every item to valid and reads each item's first field value from the record linkages
   * into _data. A value that is null or "error" sets data quality 3, stores 0 and marks that item
   * invalid. Any other non-numeric text makes Float.parseFloat throw out of this method.
   * Afterwards it loads limits for types 1, 3 and 7 and calls setValue.
   */
  @SuppressWarnings("unchecked")
  public void setDBlinkage(DBlinkage dbl)
  {
    // A new array, so values from an earlier linkage never carry over. It is sized from the
    // current item vector.
    _data = new float[_vector.size()];
    setAllItemvalid();
    _dbl = dbl;
    Vector dbRL = _dbl.getDBRecordlinkageList();
    // For stick charts the list holds each stick's value record followed by one record per active
    // limit of that stick. num tracks the previous stick's value index. Example: if stick 0 has 2
    // limits and stick 1 has 1 limit, stick 0 reads entry 0, stick 1 reads entry 0+2+1=3, and
    // stick 2 reads entry 3+1+1=5.
    if (getType() == 1)
    {
      int num = 0;
      for (int i = 0; i < _vector.size(); i++)
      {
        DBRecordlinkage dbRecordLinkag = null;
        if(i-1>=0){
          int tmp = getLimitByNameNum(i-1);
          dbRecordLinkag = (DBRecordlinkage) dbRL.get(num+tmp+1);
          num+=tmp+1;
        }
        else{
          dbRecordLinkag = (DBRecordlinkage) dbRL.get(i);
        }
        Vector dbfieldlinkage = dbRecordLinkag.getDbFieldLinkage();
        DBfieldlinkage dbfield = (DBfieldlinkage) dbfieldlinkage.elementAt(0);
        String value = dbfield.getFieldValue();
        if(value==null||value.equals("error"))
        {
          setDataQuality((byte) 3);
          value = "0";
          setItemErrorInvalid(i);
        }
        _data[i] = Float.parseFloat(value);

      }
    }
    else if(getType()!=3&&getType()!=7)
    {
      for (int i = 0; i < dbRL.size(); i++)
      {
        DBRecordlinkage dbRecordLinkag = null;
        Vector dbfieldlinkage = null;
        DBfieldlinkage dbfield = null;
        String value = "";
        dbRecordLinkag = (DBRecordlinkage) dbRL.elementAt(i);
        dbfieldlinkage = dbRecordLinkag.getDbFieldLinkage();
        dbfield = (DBfieldlinkage) dbfieldlinkage.elementAt(0);
        value = dbfield.getFieldValue();
        if(value==null||value.equals("error"))
        {
          setDataQuality((byte) 3);
          value = "0";
          setItemErrorInvalid(i);
        }
        _data[i] = Float.parseFloat(value);
      }
    }
    else
    {
    	// Types 3 and 7 look at the first key's table ID. If it is 652, the values come from
    	// specialProcess instead of the linkage list.
    	String keyID=records[0];
    	KeyID kid=new KeyID(keyID);
    	if(kid.getTableID()!=652)
    		isSort=false;
    	if(isSort)
    		specialProcess();
    	else
    	{
    		 // 检验records的正确性
        if (records.length != 0)
        {
          // Matches by key: item i takes the linkage whose composed key ID equals records[i]. When
          // several linkages match, the last match wins, and records needs at least one entry per
          // item.
          for (int i = 0; i < _vector.size(); i++)
          {
            String key = records[i];

            Vector vec = _dbl.getDBRecordlinkageList();
            if (vec == null || vec.size() == 0)
              continue;
            for (int j = 0; j < vec.size(); j++)
            {
              DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) dbRL.get(j);
              KeyID kid1 = new KeyID(dbRecordLinkage.getTableID(),
                                    ( 
                                     dbRecordLinkage.getDbFieldLinkage().get(0)).
                                    getFieldID(), dbRecordLinkage.getRecordID());
              if (kid1.getKeyID().trim().equals(key))
              {
                DBfieldlinkage dbfield = dbRecordLinkage.
                    getDbFieldLinkage().get(0);
                String value = dbfield.getFieldValue();
                if(value==null||value.equals("error"))
                {
                  setDataQuality((byte) 3);
                  value = "0";
                  setItemErrorInvalid(i);
                }
                if (getType() == 7)
                  _data[i] = Float.parseFloat(value);
                else
                  _data[i] = Float.parseFloat(value);
              }
            }
          }
        }
			}
    }


    // Type 1 loads stick limits after its values are set, while types 3 and 7 load meter or radar
    // limits before setValue.
    if (_type == 0)
    {
      setValue(_data);
    }
    else if (_type == 1)
    {
      setValue(_data);
      setLimit();
    }
    else if (_type == 3)
    {
      setMeterLimit();
      setValue(_data);
    }
    else if(_type == 7)
    {
      setNewRadarLimit();
      setValue(_data);
    }
    else
    {
      setValue(_data);
    }
  }
  
  
  // 读取负载率统计数据，按负载率降序排序后取前几条记录
  private void specialProcess(){
		// Reads name and load_rate rows from the op_ana_task realtime table, sorts them by
		// descending load rate, keeps the first row for each name, and copies the top eight rates
		// into _data. It expects at least eight distinct names and an _data of length at least
		// eight.
		System.out.println(fileInfo);
		Vector result=null;
		Vector vnames=new Vector();
		vnames.add("name");
		vnames.add("load_rate");
		// One specific file name queries with stat_type 8 only. Every other file queries with
		// stat_type 9 plus an area_id chosen by the file name.
		if(fileInfo.equals("FJ.lin2.cake.meta.obj")){
			try {
				result=DataClient.RTDBRead("local,realtime,scada,null","op_ana_task",vnames,"stat_type","8");
				System.out.println("FJ.lin2.cake.meta.obj-->result--->"+result);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}else{
			Vector vnames2=new Vector();
			vnames2.add("stat_type");
			vnames2.add("area_id");
			Vector vconditions=new Vector();
			vconditions.add("9");
			// If the file name matches none of these branches, no area_id value is added, and
			// vconditions holds one value for two condition names.
			if(fileInfo.equals("FJ.lin_fuzhou.cake.meta.obj")){
				vconditions.add("113715891178307588");
			}else if(fileInfo.equals("FJ.lin_zhangzhou.cake.meta.obj")){
				vconditions.add("113715891178307598");
			}else if(fileInfo.equals("FJ.lin_xiamen.cake.meta.obj")){
				vconditions.add("113715891178307596");
			}else if(fileInfo.equals("FJ.lin_sanming.cake.meta.obj")){
				vconditions.add("113715891178307594");
			}else if(fileInfo.equals("FJ.lin_quanzhou.cake.meta.obj")){
				vconditions.add("113715891178307593");
			}else if(fileInfo.equals("FJ.lin_putian.cake.meta.obj")){
				vconditions.add("113715891178307592");
			}else if(fileInfo.equals("FJ.lin_nanping.cake.meta.obj")){
				vconditions.add("113715891178307591");
			}else if(fileInfo.equals("FJ.lin_ningde.cake.meta.obj")){
				vconditions.add("113715891178307590");
			}else if(fileInfo.equals("FJ.lin_longyan.cake.meta.obj")){
				vconditions.add("113715891178307589");
			}
			try {
				result=DataClient.RTDBRead("local,realtime,scada,null","op_ana_task",vnames,vnames2,vconditions);
				System.out.println("FJ.lin_fuzhou.cake.meta.obj-->result>>>>"+result);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		
		// A failed or empty read returns at this point and leaves _data and tempVec as they were.
		if(result==null)
			return;
		//sort results
		Collections.sort(result,new Comparator(){
			public int compare(Object object1, Object object2) {
				Vector v1 = (Vector)object1; 
				Vector v2 = (Vector)object2; 
				double interval1 = ((DataUnit) v1.get(1)).getDoubleData();
				double interval2 = ((DataUnit) v2.get(1)).getDoubleData();
				return Double.compare(interval2, interval1);
			}
			
		});
		
		// 去掉重复的名称
		Map map=new HashMap();
		// Because the rows are already sorted, the first row seen for each name is that name's
		// highest rate, and later duplicates are skipped.
		tempVec.clear();
		for(Iterator itor=result.iterator();itor.hasNext();){
			Vector v=(Vector)itor.next();
			String name=((DataUnit) v.get(0)).getStringData();
			if(map.get(name)!=null)
				continue;
			map.put(name, true);
			// The size is tested before adding, so rows are added at sizes 0 through 8 and the
			// loop stops at nine rows.
			if(tempVec.size()>8)
				break;
			tempVec.add(v);
		}
		
		for(int i=0;i<8;i++)
		{
			_data[i]=(float) tempVec.get(i).get(1).getDoubleData();
		}
  }

  // 设置数据项的最大值和最小值
  @SuppressWarnings("unchecked")
  public void setHisValue(Vector v,HisDBLink db)
  {
    // Picks a mode by row count. One row is a series of readings spread by interpolation over 1440
    // points. Two to 1440 rows give one plotted value per row on a fixed 40–60 scale. Zero rows
    // clear the line, and 1441 or more rows change nothing. Only the first ItemHisLine in figs
    // receives the data.
    int stringcount = v.size();
    if (stringcount ==1)
    {
      Globals.setYCorrdFloat(false);
      Vector vc1 = new Vector();
      Vector vdata = (Vector) v.get(0);
      Vector vecS = new Vector();
      String temp1;
      String keyword = db.getKeyword();
      int i;
      int n = 10000;
      // 有关键字时跳过第一列
      if (keyword.length() == 0)
        i = 0;
      else
        i = 1;
      // Collects readings until the first null, empty or "null" entry, and drops everything after
      // it.
      for (int j = i; j < vdata.size(); j++)
      {
        temp1 = (String) vdata.get(j);
        if (temp1 == null || temp1.equals("") || temp1.equals("null"))
        {
          System.err.println("-----数据不全-----" + vdata.size());
          break;
        }
        vecS.add(temp1);
      }
      double m = 0;
      double N = 0;
      // Needs at least one valid reading; with none, vecS.get(0) throws.
      temp1 = (String) vecS.get(0);
      double temp2 = Double.parseDouble(temp1);
      double temp3 = Double.parseDouble(temp1);
      for (int j = 0; j < vecS.size(); j++)
      {
        m = Double.parseDouble( (String) vecS.get(j));
        if (m >= temp2)
          temp2 = m;
        if (m <= temp3)
          temp3 = m;
      }
      double maxY = temp2; //最大值
      double minY = temp3; //最小值
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemHisLine)
        {
          ItemHisLine myline = (ItemHisLine) fig;
          // The item receives the raw maximum and minimum, while the padded maxY and minY computed
          // below go with each point.
          myline.setMaxY(maxY);
          myline.setMinY(minY);
          myline.setDataCount(false);
          // Pads the range by the size of the maximum: more than 10000 gives ±1000, from 2000 up
          // to 10000 gives ±500, otherwise ±100. Example: a maximum of 1500 and a minimum of 800
          // give maxY 1600 and minY 700.
          if (Math.abs(temp2) > 10000)
          {
            maxY = temp2 + 1000;
            minY = temp3 - 1000;
          }
          if (Math.abs(temp2) > 2000 && Math.abs(temp2) <= 10000)
          {
            maxY = temp2 + 500;
            minY = temp3 - 500;
          }
          if (Math.abs(temp2) <= 2000)
          {
            maxY = temp2 + 100;
            minY = temp3 - 100;
          }
          int k = 1;
          int mycount = 0;
          String str11_9;
          // Each pass pairs reading k-1 with reading k. On the last pass k is clamped, so the
          // final segment is flat. With three readings the pairs are (0,1), (1,2) and (2,2).
          for (int m2 = 0; m2 < vecS.size(); m2++)
          {
            String str11_1 = null;
            String str11_2 = null;
            if (k >= vecS.size())
            {
              k = vecS.size() - 1;
              str11_1 = (String) vecS.get(k);
              str11_9 = (String) vecS.get(k);
            }
            else
            {
              str11_1 = (String) vecS.get(k - 1);
              str11_9 = (String) vecS.get(k);
            }
            k = k + 1;
            float n1 = Float.parseFloat(str11_1);
            float n2 = Float.parseFloat(str11_9);
            int count2 =0;
            int mycounts = 0;
            // Points per segment come from 1440 divided by the column count, minus the key column
            // when there is one. Example: 24 readings with no keyword give 60 points per segment.
            if(keyword.length() == 0)
            	mycounts =(int)(1440.0/vdata.size());
            else{
            	mycounts =(int)(1440.0/(vdata.size()-1));
            }
            Globals.setDataCount(mycounts*vecS.size());
            int v1=1;
            int v1count =30;
            float as1 = n2 - n1;
            float pp2 = (as1 / mycounts);
            float pp1 = n1;
            float pop=0;
            // 在相邻两点之间线性插值
            for (int d = 0; d < mycounts; d++)
            {
              float pop1 = pp1 + (pop * d);
              int h = (int) pop1;
              pop=pp2;
              myline.setData(h, maxY, minY, mycount);
              mycount++;
            }
          }
          return;
        }
      }
    }
    else if ( (stringcount > 1) && (stringcount < 1441))
    {
  	if(stringcount !=1440 )
        System.err.println("-----频率数据不全-----" + v.size());
      Globals.setYCorrdFloat(true);
      Vector vc1 = new Vector();

      Vector vecS = new Vector();
      String keyword = db.getKeyword();
      int i;
      int n = 10000;
      // 有关键字时跳过第一行
      if (keyword.length() == 0)
        i = 0;
      else
        i = 1;

      // In the many-row case, each row's first element is the value. After the optional key row,
      // row order becomes the point index.
      for (int j = i; j < v.size(); j++)
      {
        vecS.add(((Vector)v.get(j)).get(0));
      }
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemHisLine)
        {
          Globals.setDataCount(v.size());
          ItemHisLine myline = (ItemHisLine) fig;
          myline.setMaxY(60);
          myline.setMinY(40);
          myline.setDataCount(false);
          for(int k=0;k<vecS.size();k++){
            float op=Float.parseFloat(vecS.get(k).toString());
            myline.setData(op, 0, 0, k);
          }
          return;
        }
      }


    }
    else if (stringcount == 0)
    {
      // No data at all draws a single zero point and sets the data-count flag to true.
      if(stringcount == 0)
        System.err.println("-----数据为空-----" + v.size());
      Globals.setYCorrdFloat(false);
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemHisLine)
        {
          ItemHisLine myline = (ItemHisLine) fig;
          myline.setMaxY(0);
          myline.setMinY(0);
          myline.setData(0, 0, 0, 0);
          myline.setDataCount(true);
          return;
        }
      }
    }
  }

  /**
   * Works on a copy of the values minus refValue, so the caller's array keeps the raw readings.
   * Any exception while routing is printed and swallowed, and items updated before it keep their
   * new values.
   */
  private void setValue(float[] value)
  {
    // 数据预处理：减去参考值
    float[] tmp_values=new float[value.length];
    for (int i=0;i<tmp_values.length;i++)
    {
      tmp_values[i] = value[i]-refValue;
    }
    try
    {
      if (_type == 0)
      {
        int i = 0;
        for (int j = 0; j < figs.size(); j++)
        {
          Item fig = (Item) figs.get(j);
          if (fig instanceof ItemLine)
          {
            ItemLine myline = (ItemLine) fig;
            // Line items take the value truncated to an int.
            myline.setData( (int) tmp_values[i]);
            i++;
          }
        }
      }
      if (_type == 1)
      {
        int i = 0;
        for (int j = 0; j < figs.size(); j++)
        {
          Item fig = (Item) figs.get(j);
          if (fig instanceof ItemStick)
          {
            ItemStick myStick = (ItemStick) fig;
            // Each stick also receives the total item count and its own index.
            myStick.setData(tmp_values[i], _vector.size(), i);
            i++;
          }
        }
      }
      if (_type == 3)
      {
        int i = 0;
        // Points the shared static ItemMeterView.fig at this figure and raises its startrun flag
        // whenever a meter gets a value.
        ItemMeterView.fig = this;
        for (int j = 0; j < figs.size(); j++)
        {
          Item fig = (Item) figs.get(j);
          if (fig instanceof ItemMeter)
          {
            ItemMeter myStick = (ItemMeter) fig;
            myStick.setData(tmp_values[i]);
            i++;
            ItemMeterView.startrun = true;
          }
        }
      }
      // Pie slices. Each slice starts where the previous one ended, and end holds a sweep, not an
      // end angle. Radius-type slices get an equal 360/n sweep, and other slices get a share
      // proportional to value/total. Example with values 30, 60 and 90 and no total item: the
      // sweeps are 60 and 120, then the last slice starts at 180 and is forced to 360-180=180.
      if (_type == 2)
      {
        if (itemCakes == null)
          initItemCakes();
        float total = 0;
        // When no total item exists or its total is 0, the total is the sum of the offset values.
        if (totalValue == Float.MIN_VALUE || totalValue == 0)
        {
          for (int i = 0; i < tmp_values.length; i++)
            total += tmp_values[i];
        }
        else
          total = totalValue;
        int end = 0;
        int start = 0;
        double maxData = 0;
        double counts = 0;
        // counts, the sum over the slice count, is passed to every slice as its value sum.
        for (int i = 0; i < itemCakes.length; i++)
        {
          counts += tmp_values[i];
          if (maxData < tmp_values[i])
          {
            maxData = tmp_values[i];
          }
        }
        int extend = 360 / itemCakes.length;
        for (int i = 0; i < itemCakes.length; i++)
        {
          ItemCake item = itemCakes[i];
          start += end;
          if (item.getSubtype() == ItemCake.radius_type)
          {
            end = extend;
          }
          else
          {
            end = (int) ( (double) tmp_values[i] / total * 360);
          }
          if (i == itemCakes.length - 1 && totalValue != Float.MIN_VALUE)
          {
            item.setLastCakeItem(true);
          }
          else
          {
            item.setLastCakeItem(false);
          }
          // With no total item, the last slice always closes the circle, which absorbs any
          // rounding from the int sweeps.
          if (i == (itemCakes.length - 1) && totalValue == Float.MIN_VALUE)
          {//表示无总数项，且当前项为最后一项
            end = 360 - start;
          }
          if (item.getSubtype() == ItemCake.radius_type)
          {
            // Radius-type slices also receive their fill fraction value/maxLimited, capped at 1
            // once the value exceeds the limit.
            if (tmp_values[i] > item.get_itemCakeView().getMaxLimited())
              item.setData(start, end, 1);
            else
              item.setData(start, end,
                           tmp_values[i] / item.get_itemCakeView().getMaxLimited());
          }
          else
          {
            item.setData(start, end);
          }
          item.setValue(tmp_values[i]);
          item.setValueSum(counts);
        }
      }
      if (_type == 5)
      {
        int i = 0;
        for (int j = 0; j < figs.size(); j++)
        {
          Item fig = (Item) figs.get(j);
          if (fig instanceof ItemHDial)
          {
            ItemHDial myHDial = (ItemHDial) fig;
            myHDial.setData(tmp_values[i]);
            i++;
          }
        }
      }
      // Old-style radar: items get equal sectors of 360/n degrees (4 items give starts 0, 90, 180
      // and 270, each with sweep 90), and their values come from setLimitForRadar rather than from
      // tmp_values.
      if (_type == 6)
      {
        ArrayList<ItemRadar> radarItems=new ArrayList<ItemRadar>();// 雷达组元数
        for(int j=0;j<figs.size();j++){//得到所有雷达组元
        	if(figs.get(j) instanceof ItemRadar){
        		radarItems.add((ItemRadar) figs.get(j));
        	}
        }
        // 开始为雷达组元设置角度范围
        int end = 0;
        int start = 0;
        for(int i=0;i<radarItems.size();i++){
        	ItemRadar item = radarItems.get(i);
          start += end;
          end = 360 / radarItems.size();
          item.setAngle(start, end);
        }
        setLimitForRadar();
      }
      if(_type == 7)
      {
        // In sorted mode every new radar item shares one RadarDataSet. It is named from tempVec in
        // the same order, and each name starts at 0.
        RadarDataSet rds=new RadarDataSet();
        if(isSort){
        	int i = 0;
        	for(int j=0;j<figs.size();j++){
        		Item fig = (Item) figs.get(j);
        		if(fig instanceof ItemNewRadar){
        			ItemNewRadar myRadar = (ItemNewRadar) fig;
               String name = handleLoadRadarName(tempVec.get(i).get(0).getStringData());
               rds.addValue(name, 0d);
               rds.addRadar(name,myRadar);
               myRadar.setDataSet(rds);
        			i++;
        		}
        	}
        }
      	
      	int i = 0;
      	for(int j=0;j<figs.size();j++){
      		Item fig = (Item) figs.get(j);
      		if(fig instanceof ItemNewRadar){
      			ItemNewRadar myRadar = (ItemNewRadar) fig;
      			if(isSort)
         myRadar.setTitle(handleLoadRadarName(tempVec.get(i).get(0).getStringData()));
      	// The i-th ItemNewRadar takes the i-th offset value. In sorted mode its title is the
      	// trimmed tempVec name at the same position.
      	myRadar.setData(tmp_values[i]);
      			i++;
      		}
      	}
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
	/**
	 * Trims a name to the text before the first ASCII or full-width opening parenthesis. Failing
	 * that, it removes the fixed marker text and its prefix. Example: "Line A(220kV)" becomes
	 * "Line A". Null or empty input returns "".
	 */
	private String handleLoadRadarName(String s){
		if(s==null||s.length()==0)
			return "";
		String result="";
		if(s.contains("(")){
			result=s.substring(0,s.indexOf('('));
		}else if(s.contains("（")){
			result=s.substring(0,s.indexOf('（'));
		}else if(s.contains("越限统计")){
			s=s.replace("越限统计", "");
			if(s.contains("福建."))
				s=s.replace("福建.", "");
			result=s;
		}else{
			result=s;
		}
		return result;
	}
  /**
   * Splits figs into the ordered cake slices and the total value. If several ItemCakeIdentity
   * items exist, the total of the last one wins, and with none totalValue stays unset.
   */
  @SuppressWarnings("unchecked")
  private void initItemCakes()
  {
    ArrayList list = new ArrayList();
    for (int i = 0; i < figs.size(); i++)
    {
      Object obj = figs.get(i);
      if (obj instanceof ItemCakeIdentity)
      {
        totalValue = ( (ItemCakeIdentity) figs.get(i)).getTotalValue();
      }
      else if (obj instanceof ItemCake)
        list.add(figs.get(i));
    }
    itemCakes = new ItemCake[list.size()];
    list.toArray(itemCakes);
  }

  /**
   * Moves the bounding box and the centre together, so both opposite corners and the centre keep
   * their relative positions.
   */
  @SuppressWarnings("unchecked")

  public void move(float dx, float dy)
  {
    leftTopX += dx;
    leftTopY += dy;
    rightLowX += dx;
    rightLowY += dy;
    centerX += dx;
    centerY += dy;
  }

  public void reshape(FloatPoint p)
  {
  }

  /**
   * Draws on a copy made by g.create, so the caller's Graphics keeps its transform. It rotates
   * about the centre, scales, shifts back so the zoom stays centred, moves to the top-left corner
   * relative to the editor insets, and then lets the layer item paint for the chart type.
   */
  public void paint(Graphics g, float zoom)
  {
    if (_editor == null)
      return;
    Graphics2D g2D = (Graphics2D) g.create();
    AffineTransform oldAt = g2D.getTransform();
    AffineTransform newAt = new AffineTransform();
    newAt.setToRotation(-rotateScale,
                        centerX - (float) _editor.getInsets().getX(),
                        centerY - (float) _editor.getInsets().getY());
    g2D.transform(newAt);
    newAt.setToScale(zoomScaleX, zoomScaleY);
    g2D.transform(newAt);
    // Shift of -c·(s-1)/s in scaled space. Example: with centre 100, zero insets and zoom 2 the
    // shift is -50, so 2·(100-50)=100 and the centre stays where it was.
    newAt.setToTranslation(( -centerX - (float) _editor.getInsets().getX()) *
                           (zoomScaleX - 1) / zoomScaleX,
                           (-centerY - (float) _editor.getInsets().getX()) *
                           (zoomScaleY - 1) / zoomScaleY);
    g2D.transform(newAt);
    newAt.setToTranslation(leftTopX - (float) _editor.getInsets().getX(),
                           leftTopY - (float) _editor.getInsets().getY());
    g2D.transform(newAt);
    if (_editor == null)
      return;
    _editor.getLayerManager().getLayerItem().paintRuntime(g2D, _type);
    
    // Any data quality other than 1 adds a "data source error" banner at the local origin: red
    // text over a box in the system tooltip colour.
    if(Fig.getNeedShowErrorInfo()) {
      int quaType=this.getDataQuality();
      if(quaType!=1) {
        Color c=g2D.getColor();
        
        String err="数据源错误";
        FontMetrics fontMetrics = g2D.getFontMetrics();
        int start_x =fontMetrics.stringWidth(err);//文字的宽
        int currHeight= fontMetrics.getAscent();//文字实际的高
        int currDescent = fontMetrics.getDescent(); //文字下伸的一段
        
        // The box follows the text metrics around the baseline at y=0. It starts 10 pixels left of
        // the text, is 20 pixels wider, and its top is at descent-ascent-3.
        java.awt.geom.Rectangle2D.Double rect1 =
            new java.awt.geom.Rectangle2D.Double(0-10,
                                                 0 + (currDescent -
            currHeight) - 3, start_x+20, currHeight - currDescent+10);
        g2D.setColor(SystemColor.info);
        g2D.fill(rect1);
        
        g2D.setColor(Color.red);
        g2D.drawString(err,0,0);
        g2D.setColor(c);
      }
    }
    
  }

  /**
   * 以指定颜色绘制FigMeta，数据源错误提示也使用该颜色。
   * @param g
   * @param zoom 缩放比例
   * @param color 绘制颜色
   */
  public void paint(Graphics g, float zoom,Color color)
  {
	    if (_editor == null)
	      return;
	  Graphics2D g2D = (Graphics2D) g.create();
	    AffineTransform oldAt = g2D.getTransform();
	    AffineTransform newAt = new AffineTransform();
	    newAt.setToRotation(-rotateScale,
	                        centerX - (float) _editor.getInsets().getX(),
	                        centerY - (float) _editor.getInsets().getY());
	    g2D.transform(newAt);
	    newAt.setToScale(zoomScaleX, zoomScaleY);
	    g2D.transform(newAt);
	    newAt.setToTranslation(( -centerX - (float) _editor.getInsets().getX()) *
	                           (zoomScaleX - 1) / zoomScaleX,
	                           (-centerY - (float) _editor.getInsets().getX()) *
	                           (zoomScaleY - 1) / zoomScaleY);
	    g2D.transform(newAt);
	    newAt.setToTranslation(leftTopX - (float) _editor.getInsets().getX(),
	                           leftTopY - (float) _editor.getInsets().getY());
	    g2D.transform(newAt);
	    if (_editor == null)
	      return;
	    // Same transform steps as the plain paint, but the layer item paints in the given colour
	    // instead of by chart type.
	    _editor.getLayerManager().getLayerItem().paintRuntime(g2D, color);
	    
    if(Fig.getNeedShowErrorInfo()) {
      int quaType=this.getDataQuality();
      if(quaType!=1) {
        Color c=g2D.getColor();
        
        String err="数据源错误";
        FontMetrics fontMetrics = g2D.getFontMetrics();
        int start_x =fontMetrics.stringWidth(err);//文字的宽
        int currHeight= fontMetrics.getAscent();//文字实际的高
        int currDescent = fontMetrics.getDescent(); //文字下伸的一段
        
        java.awt.geom.Rectangle2D.Double rect1 =
            new java.awt.geom.Rectangle2D.Double(0-10,
                                                 0 + (currDescent -
            currHeight) - 3, start_x+20, currHeight - currDescent+10);
        g2D.setColor(color);
        g2D.fill(rect1);
        
        g2D.setColor(color);
        g2D.drawString(err,0,0);
        g2D.setColor(color);
      }
      
    }
  }

  /**
   * Eight square handles on the border grid. The centre handle, number 5, is left out when moving.
   */
  public void paintMoveHandle(Graphics g)
  {
    Graphics2D g2D = prepareHandleGraphics2D(g);

    //-------------------------------
    //-- 左上角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 1);

    //-------------------------------
    //-- 上中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 2);

    //-------------------------------
    //-- 右上角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 3);

    //-------------------------------
    //-- 左中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 4);

    //-------------------------------
    //-- 右中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 6);

    //-------------------------------
    //-- 左下角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 7);

    //-------------------------------
    //-- 下中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 8);

    //-------------------------------
    //-- 右下角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 9);

  }

  /**
   * Round handles at the same eight border positions used for moving.
   */
  public void paintRotateHandle(Graphics g)
  {
    Graphics2D g2D = prepareHandleGraphics2D(g);

    //-------------------------------
    //-- 左上角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 1);

    //-------------------------------
    //-- 上中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 2);

    //-------------------------------
    //-- 右上角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 3);

    //-------------------------------
    //-- 左中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 4);

    //-------------------------------
    //-- 右中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 6);

    //-------------------------------
    //-- 左下角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 7);

    //-------------------------------
    //-- 下中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 8);

    //-------------------------------
    //-- 右下角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 9);
  }

  /**
   * Zoom uses the same eight round handles as rotation.
   */
  public void paintZoomHandle(Graphics g)
  {
    Graphics2D g2D = prepareHandleGraphics2D(g);

    //-------------------------------
    //-- 左上角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 1);

    //-------------------------------
    //-- 上中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 2);

    //-------------------------------
    //-- 右上角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 3);

    //-------------------------------
    //-- 左中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 4);

    //-------------------------------
    //-- 右中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 6);

    //-------------------------------
    //-- 左下角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 7);

    //-------------------------------
    //-- 下中的句柄
    //-------------------------------
    paintCircleHandle(g2D, 8);

    //-------------------------------
    //-- 右下角的句柄
    //-------------------------------
    paintCircleHandle(g2D, 9);

  }

  /**
   * 改变图元大小时的句柄
   * @param g Graphics
   */
  public void paintReshapeHandle(Graphics g)
  {
    // All nine square handles, centre included. The selected handle is then drawn again in cyan on
    // top.
    Graphics2D g2D = prepareHandleGraphics2D(g);

    //-------------------------------
    //-- 左上角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 1);

    //-------------------------------
    //-- 上中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 2);

    //-------------------------------
    //-- 右上角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 3);

    //-------------------------------
    //-- 左中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 4);

    //-------------------------------
    //-- 中心点的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 5);

    //-------------------------------
    //-- 右中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 6);

    //-------------------------------
    //-- 左下角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 7);

    //-------------------------------
    //-- 下中的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 8);

    //-------------------------------
    //-- 右下角的句柄
    //-------------------------------
    paintRectangleHandle(g2D, 9);

    if (handleSelected)
    {
      g2D.setColor(Color.cyan);
      paintRectangleHandle(g2D, whichHandleSelected);
    }

  }

  /**
   * 判断选择点是否落在图元区域内
   * @param x float
   * @param y float
   * @param size float
   */
  public boolean isSelectOn(float x, float y, float size)
  {
    // Maps the click into the figure's unrotated, unzoomed frame about its centre. It then tests a
    // square of side size/zoom around that point against the bounding box. Math.abs keeps the
    // width and height non-negative if the corners are swapped.
    boolean isSelectOn = false;
    centerPoint.setPoint(centerX, centerY);
    selectPoint.setPoint(x, y);
    if (rotateScale != 0)
      Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
    if (zoomScale != 1)
      Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
    _selectRectangle.setRect(selectPoint.getX() - size / zoomScale / 2,
                             selectPoint.getY() - size / zoomScale / 2,
                             size / zoomScale, size / zoomScale);
    isSelectOn = _selectRectangle.intersects(leftTopX, leftTopY,
                                             Math.abs(rightLowX - leftTopX),
                                             Math.abs(rightLowY - leftTopY));
    return isSelectOn;
  }

  /**
   * 判断句柄是否被选中
   * @param p FloatPoint
   * @return boolean
   */
  public boolean isHandleSelectOn(FloatPoint p, float size)
  {
    // Tests handles in a fixed order, starting with the centre, and the first hit wins. It records
    // the handle in whichHandleSelected using the 1–9 grid numbering of paintRectangleHandle: 1–3
    // the top row, 4–6 the middle row, 7–9 the bottom row.
    handleSelected = false;
    float x;
    float y;
    //-------------------------------
    //-- 中心点的句柄
    //-------------------------------
    x = centerX;
    y = centerY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 5;
      return true;
    }

    //-------------------------------
    //-- 左上角的句柄
    //-------------------------------
    x = leftTopX;
    y = leftTopY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 1;
      return true;
    }

    //-------------------------------
    //-- 右下角的句柄
    //-------------------------------
    x = rightLowX;
    y = rightLowY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 9;
      return true;
    }

    //-------------------------------
    //-- 上中的句柄
    //-------------------------------
    x = leftTopX + getW() / 2;
    y = leftTopY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 2;
      return true;
    }

    //-------------------------------
    //-- 左中的句柄
    //-------------------------------
    x = leftTopX;
    y = leftTopY + getH() / 2;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 4;
      return true;
    }

    //-------------------------------
    //-- 右中的句柄
    //-------------------------------
    x = leftTopX + getW();
    y = leftTopY + getH() / 2;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 6;
      return true;
    }

    //-------------------------------
    //-- 右上角的句柄
    //-------------------------------
    x = leftTopX + getW();
    y = leftTopY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 3;
      return true;
    }

    //-------------------------------
    //-- 左下角的句柄
    //-------------------------------
    x = rightLowX - getW();
    y = rightLowY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 7;
      return true;
    }

    //-------------------------------
    //-- 下中的句柄
    //-------------------------------
    x = rightLowX - getW() / 2;
    y = rightLowY;
    handleSelected = isSelectOnThePoint(p.getX(), p.getY(), size, x, y);
    if (handleSelected)
    {
      whichHandleSelected = 8;
      return true;
    }

    return false;
  }

  public String getFileInfo()
  {
    return fileInfo;
  }

  public void setFileInfo(String fileInfo)
  {
    this.fileInfo = fileInfo;
    // A non-empty name immediately reloads the editor, the items and the bounds from that meta
    // file.
    if(fileInfo!=null && fileInfo.length()>0)
    {
      setEditorFromFileInfo();
    }
  }

  public ArrayList getFigs()
  {
    return figs;
  }

  public void setFigs(ArrayList figs)
  {
    this.figs = figs;
  }

  public void setItemVector(Vector vector)
  {
    this._vector = vector;
    // Dropping the cached slices makes the next cake update rebuild them from figs.
    itemCakes = null;
  }

  public void setEditor(Editor editor){
    _editor = editor;
  }

  public Editor getEditor(){
    return _editor;
  }

  public Shape getAppearance()
  {
    // startTrans moves the figure's stored coordinates by half the editor size, and nothing here
    // undoes it, so each call moves the figure again.
    startTrans();
    return new Rectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
                                 rightLowY - leftTopY);
  }

  private void startTrans()
  {
    // Adds half the editor width and height to the centre and both corners. Example: a 200×100
    // editor moves them by +100 and +50. endTrans subtracts the same amounts.
    setCenterX(getCenterX() + _editor.getWidth() / 2);
    setCenterY(getCenterY() + _editor.getHeight() / 2);
    setLeftTopX(getLeftTopX() + _editor.getWidth() / 2);
    setLeftTopY(getLeftTopY() + _editor.getHeight() / 2);
    setRightLowX(getRightLowX() + _editor.getWidth() / 2);
    setRightLowY(getRightLowY() + _editor.getHeight() / 2);
  }

  private void endTrans()
  {
    setCenterX(getCenterX() - _editor.getWidth() / 2);
    setCenterY(getCenterY() - _editor.getHeight() / 2);
    setLeftTopX(getLeftTopX() - _editor.getWidth() / 2);
    setLeftTopY(getLeftTopY() - _editor.getHeight() / 2);
    setRightLowX(getRightLowX() - _editor.getWidth() / 2);
    setRightLowY(getRightLowY() - _editor.getHeight() / 2);
  }

  /**
   * 根据句柄所在的位置，绘制矩形句柄
   * @param g2D Graphics2D
   * @param whichGlobalsHANDLE int
   */
  public void paintRectangleHandle(Graphics2D g2D, int whichGlobalsHANDLE)
  {
	    // Draws a square of the prepared handle size centred on the grid point for the given
	    // number. Numbers outside 1–9 draw nothing. The shared rectangleHandle shape is reused for
	    // every call.
	    float handleSize = prepareHandleSize();
	    switch (whichGlobalsHANDLE)
	    {

	      case 1:
	      {
	      rectangleHandle.setRect(leftTopX - handleSize / 2.0
	                              , leftTopY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 2:
	      {
	      rectangleHandle.setRect(centerX - handleSize / 2.0
	                              , leftTopY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 3:
	      {
	      rectangleHandle.setRect(rightLowX - handleSize / 2.0
	                              , leftTopY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 4:
	      {
	      rectangleHandle.setRect(leftTopX - handleSize / 2.0
	                              , centerY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 5:
	      {
	      rectangleHandle.setRect(centerX - handleSize / 2.0
	                              , centerY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 6:
	      {
	      rectangleHandle.setRect(rightLowX - handleSize / 2.0
	                              , centerY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 7:
	      {
	      rectangleHandle.setRect(leftTopX - handleSize / 2.0
	                              , rightLowY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 8:
	      {
	      rectangleHandle.setRect(centerX - handleSize / 2.0
	                              , rightLowY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }

	      case 9:
	      {
	      rectangleHandle.setRect(rightLowX - handleSize / 2.0
	                              , rightLowY - handleSize / 2.0
	                              , handleSize
	                              , handleSize);
	      g2D.draw(rectangleHandle);
	      break;
	      }
	    }
	  }

  //--------------------------------------------
  public boolean isSelectOnThePoint(float x, float y, float size, float leftTopX, float leftTopY)
  {
    // The last two parameters name the handle point. The handle square starts at that point as its
    // top-left corner, and the click square is centred on the transformed click.
    centerPoint.setPoint(centerX, centerY);
    selectPoint.setPoint(x, y);
    if (rotateScale != 0)
      Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
    if (zoomScale != 1)
      Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
    _selectRectangle.setRect(selectPoint.getX() - size / zoomScale / 2,
                             selectPoint.getY() - size / zoomScale / 2,
                             size / zoomScale, size / zoomScale);
    return _selectRectangle.intersects(leftTopX, leftTopY, size / zoomScale,
                                       size / zoomScale);
  }

//--------------------------------------------
  public boolean isSelectCenterPointHandle()
  {
    if (whichHandleSelected == 5)
      return true;
    return false;
  }

  @SuppressWarnings("unchecked")
  public float[] getHandlePosition()
  {
    // Bounds enlarged by half a handle on each side and moved by half the editor size, the same
    // offset as startTrans, without changing the figure. Example: leftTopX 10, handle 6 and editor
    // width 200 give 10-3+100=107.
    float handleSize = prepareHandleSize();
    float[] f = new float[4];
    f[0] = (float) (leftTopX - handleSize / 2.0 + _editor.getWidth() / 2);
    f[1] = (float) (leftTopY - handleSize / 2.0 + _editor.getHeight() / 2);
    f[2] = (float) (rightLowX + handleSize / 2.0 + _editor.getWidth() / 2);
    f[3] = (float) (rightLowY + handleSize / 2.0 + _editor.getHeight() / 2);
    return f;
  }

  private void setLimit()
  {
    // Each stick has six limit slots: up 1–3, then down 1–3. An active limit stores a key ID as
    // its value. The linkage whose composed key matches it supplies the field value stored on the
    // limit, and the first match wins. Null limits and limits of type 0 are skipped.
    Vector vec = _dbl.getDBRecordlinkageList();
    Vector stickVec = new Vector();
    for (int i = 0; i < figs.size(); i++)
    {
      Item item = (Item) figs.get(i);
      if (item instanceof ItemStick)
      {
        stickVec.add(item);
      }
    }
    for (int i = 0; i < stickVec.size(); i++)
    {
      ItemStick item = (ItemStick) stickVec.get(i);
      Limit limit[] = new Limit[6];
      limit[1] = item.getUpLimit2();
      limit[0] = item.getUpLimit1();
      limit[2] = item.getUpLimit3();
      limit[3] = item.getDownLimit1();
      limit[4] = item.getDownLimit2();
      limit[5] = item.getDownLimit3();

      for (int j = 0; j < limit.length; j++)
      {
        Limit limitItem = limit[j];
        if (limitItem != null && limitItem.getLimitType() != 0)
        {
          Object key = limitItem.getLimitValue();
          for (int num = 0; num < vec.size(); num++)
          {
            DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) vec.get(num);
            KeyID kid = new KeyID(dbRecordLinkage.getTableID(),
                                  ( 
                                   dbRecordLinkage.getDbFieldLinkage().get(0)).
                                  getFieldID(), dbRecordLinkage.getRecordID());
            if (kid.getKeyID().trim().equals(key.toString().trim()))
            {
              DBfieldlinkage dbfield = dbRecordLinkage.
                  getDbFieldLinkage().get(0);
              String value = dbfield.getFieldValue();
              limitItem.setFieldValue(value);
              break;
            }
          }
        }
      }
    }
  }
  public void setMeterLimit()
  {
    // Same key matching as for sticks, applied to each meter's limit list. Meters without limits
    // are skipped.
    Vector vec = _dbl.getDBRecordlinkageList();
    Vector meterVec = new Vector();

    for (int i = 0; i < figs.size(); i++)
    {
      Item item = (Item) figs.get(i);
      if (item instanceof ItemMeter)
      {
        meterVec.add(item);
      }
    }

    for (int i = 0; i < meterVec.size(); i++)
    {
      ItemMeter item = (ItemMeter) meterVec.get(i);
      Vector limitVec = item.getAllLimits();
      if (limitVec == null || limitVec.size() <= 0)
        continue;
      for (int j = 0; j < limitVec.size(); j++)
      {
        Limit limitItem = (Limit) limitVec.elementAt(j);
        if (limitItem != null && limitItem.getLimitType() != 0)
        {
          Object key = limitItem.getLimitValue();
          for (int num = 0; num < vec.size(); num++)
          {
            DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) vec.get(num);
            KeyID kid = new KeyID(dbRecordLinkage.getTableID(),
                                  ( 
                                   dbRecordLinkage.getDbFieldLinkage().get(0)).
                                  getFieldID(), dbRecordLinkage.getRecordID());
            if (kid.getKeyID().trim().equals(key.toString().trim()))
            {
              DBfieldlinkage dbfield = dbRecordLinkage.
                  getDbFieldLinkage().get(0);
              String value = dbfield.getFieldValue();
              limitItem.setFieldValue(value);
              break;
            }
          }
        }
      }
    }
  }
  
  /**
   * 为新雷达组元加载极限值
   */
  public void setNewRadarLimit()
  {
    // Same key matching again, applied to every ItemNewRadar's limit list.
    Vector vec = _dbl.getDBRecordlinkageList();
    Vector itemVec = new Vector();

    for (int i = 0; i < figs.size(); i++)
    {
      Item item = (Item) figs.get(i);
      if (item instanceof ItemNewRadar)
      {
        itemVec.add(item);
      }
    }

    for (int i = 0; i < itemVec.size(); i++)
    {
      ItemNewRadar item = (ItemNewRadar) itemVec.get(i);
      Vector limitVec = item.getAllLimits();
      if (limitVec == null || limitVec.size() <= 0)
        continue;
      for (int j = 0; j < limitVec.size(); j++)
      {
        Limit limitItem = (Limit) limitVec.elementAt(j);
        if (limitItem != null && limitItem.getLimitType() != 0)
        {
          Object key = limitItem.getLimitValue();
          for (int num = 0; num < vec.size(); num++)
          {
            DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) vec.get(num);
            KeyID kid = new KeyID(dbRecordLinkage.getTableID(),
                                  ( 
                                   dbRecordLinkage.getDbFieldLinkage().get(0)).
                                  getFieldID(), dbRecordLinkage.getRecordID());
            if (kid.getKeyID().trim().equals(key.toString().trim()))
            {
              DBfieldlinkage dbfield = dbRecordLinkage.
                  getDbFieldLinkage().get(0);
              String value = dbfield.getFieldValue();
              limitItem.setFieldValue(value);
              break;
            }
          }
        }
      }
    }
    
  }
  /**
   * 获得指定柱状组元的有效极限个数
   */
  public int getLimitByNameNum(int i){
    // Counts the active limits of the i-th stick. setDBlinkage uses this count to step over limit
    // records. With no sticks it returns 0, and an i past the last stick makes the get throw.
    int count = 0;
    Vector stickVec = new Vector();
    for (int ii = 0; ii < figs.size(); ii++)
    {
      Item item = (Item) figs.get(ii);
      if (item instanceof ItemStick)
      {
        stickVec.add(item);
      }
    }

    if(stickVec.size() > 0){
      ItemStick item = (ItemStick) stickVec.get(i);
      Limit limit[] = new Limit[6];
      limit[0] = item.getUpLimit1();
      limit[1] = item.getUpLimit2();
      limit[2] = item.getUpLimit3();
      limit[3] = item.getDownLimit1();
      limit[4] = item.getDownLimit2();
      limit[5] = item.getDownLimit3();
      for (int j = 0; j < limit.length; j++)
      {
        Limit limitItem = limit[j];
        if (limitItem != null && limitItem.getLimitType() != 0)
        {
          count++;
        }
      }
    }
    return count;
  }

  public int getDBRecordLinkageIndexAtPoint(int x, int y, float scale,
                                            float scaleX, float scaleY)
  {
    // Removes the view scale and makes the point relative to the figure's top-left. It returns the
    // index of the first item in _vector hit by a 1×1 rectangle there, or -1. Example: x 300,
    // scale 1.5 and scaleX 2 give 100, and leftTopX 40 gives 60.
    x = (int) (x / (scale * scaleX));
    y = (int) (y / (scale * scaleY));
    int i = x - (int) leftTopX;
    int j = y - (int) leftTopY;
    Rectangle rect = new Rectangle(i, j, 1, 1);
    for (int k = 0; k < _vector.size(); k++)
    {
      Item item = (Item) _vector.get(k);
      if (item.hit(rect))
        return k;
    }
    return -1;
  }

  private void setItemErrorInvalid(int i)
  {
    // Marks the i-th line (type 0) or the i-th stick (type 1) as invalid, counting only items of
    // that class. Other types are left unchanged.
    if (_type == 0)
    {
      int num = 0;
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemLine)
        {
          if (num == i)
          {
            fig.setIsInvalid(true);
            break;
          }
          num++;
        }
      }
    }
    if (_type == 1)
    {
      int num = 0;
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemStick)
        {
          if (num == i)
          {
            fig.setIsInvalid(true);
            return;
          }
          num++;
        }
      }
    }
  }

  public void setIsRefPoint(boolean isRef)
  {
    this.isRefPoint = isRef;
  }

  public boolean getIsRefPoint(){
    return isRefPoint;
  }

  public int getType()
  {
    return _type;
  }

  public void setRefValue(float v){
    this.refValue = v;
  }

  public Vector getDataItems(){
    return _vector;
  }

  private void setAllItemvalid(){
    // Clears the invalid mark on every line or stick before a new reading, so only items that fail
    // this time end up marked.
    if (_type == 0)
    {
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemLine)
        {
          fig.setIsInvalid(false);
        }
      }
    }
    if (_type == 1)
    {
      for (int j = 0; j < figs.size(); j++)
      {
        Item fig = (Item) figs.get(j);
        if (fig instanceof ItemStick)
        {
          fig.setIsInvalid(false);
        }
      }
    }
  }

  private Group prepareFigMeta(int batch,int order, boolean lean){
    FigMeta meta = null;
    Transform3D t = new Transform3D();
    // Flat placement: translate by the top-left corner minus half of batch and order in the x–z
    // plane.
    t.setTranslation(new Vector3f(leftTopX-batch/2, 0f, leftTopY-order/2));
    Transform3D r = new Transform3D();
    TransformGroup tg;

    if(lean){
      // Lean placement puts the figure on a sphere of radius batch/(2·sin 0.15). The height is
      // sqrt(R²-x²-z²)-R, which is 0 at the origin and goes down outward, then lowered by 3 more.
      // The tilt angle is asin(distance/R), and its sign flips when z is negative. Example: batch
      // 10 gives R ≈ 33.5.
      double R = batch/(2*Math.sin(0.15f));
      float x = leftTopX-batch/2;//矩阵中每个元素X坐标
      float z = leftTopY-order/2;//矩阵中每组元素Z坐标
      float y = (float) (Math.sqrt(R*R-x*x-z*z)-R);//计算球面上各点的高度
      float alphaS = (float) (Math.sqrt(Math.pow(x, 2)+Math.pow(z, 2)));
      float alphaJ = (float) (Math.asin(alphaS/R));//计算倾斜角=式中根号部分＝球面与xy平面的交线的半径.

      t.setTranslation(new Vector3f(x, y-3f, z));
      if(z<0f)
        r.setRotation(new AxisAngle4f(1.0f, 0f, -x/z, -alphaJ));
      else
        r.setRotation(new AxisAngle4f(1.0f, 0f, -x/z,  alphaJ));
      t.mul(r);

      tg = new TransformGroup(t);
    }else{
      tg = new TransformGroup(t);
    }
    return tg;
  }

  public void updateGroup(int batch,int order){
    // Asks the editor's layer item to rebuild its 3D content for the current chart type.
    this._editor.getLayerManager().getLayerItem().paint3DRuntime(_type);
  }

  public Group createGroup(int batch,int order, Fig parentFig){
    // Hangs the placement group under the parent's group. Chart geometry is added only when no
    // scene-graph object exists yet and an editor is present.
    Group g = super.createGroup(batch, order, parentFig);
    Group figmeta = prepareFigMeta(batch, order,isLeanFigMeta());
    g.addChild(figmeta);

    if(getSceneGraphObject() == null){
      if(_editor != null)
        figmeta.addChild(_editor.getLayerManager().getLayerItem().paint3DRuntime(_type));
    }
    return g;
  }

  public boolean isLeanFigMeta() {
    return isLeanFigMeta;
  }

  public void setLeanFigMeta(boolean isLeanFigMeta) {
    this.isLeanFigMeta = isLeanFigMeta;
  }


  public void updateMetaItem(){
    // Marks every stick invalid at once.
    for (int j = 0; j < figs.size(); j++)
    {
      Item fig = (Item) figs.get(j);
      if (fig instanceof ItemStick)
      {
        fig.setIsInvalid(true);
      }
    }
  }

  public void setDeviceType(TargetType t) {}

  /**
   * @return String[]
   */
  public String[] getRecords() {
    return records;
  }

  /**
   * @param strings String[]
   */
  public void setRecords(String[] strings) {
    records = strings;
  }

  public void setKeyID(String keyID) {
    // Splits on commas into records. A null key leaves records as they were.
    if (keyID != null)
    setRecords(keyID.split(","));
  }

  public String getKeyID() {
    // Joins records back into a single string through GConvertToString.
    return GConvertToString.transformToString(getRecords());
  }

  private void setEditorFromFileInfo() {
    // Loads the meta file from "local" and sets the bounds to the editor's full content extent,
    // keeping the current top-left. It then takes a fresh clone for the editor, figs and item
    // vector. When no file or no editor is found, nothing changes.
    MetaFile meta = null;
    meta = PicRobotMethod.getMetaFile("local",getFileInfo());
    if (meta != null )
    {
      Editor editor = (Editor) meta.getFile();
      if (editor!= null)
      {
        float w = editor.get_All_figs_width();
        float h = editor.get_All_figs_height();
        float x = getLeftTopX();
        float y = getLeftTopY();
        this.setCenterX(x+w/2);
        this.setCenterY(y+h/2);
        this.setRightLowX(x+w);
        this.setRightLowY(y+h);

        Editor clone =(Editor) ((Editor) meta.getFile()).clone();
        this.setEditor(clone);
        this.setFigs(clone.getLayerManager().getLayerItem().
                     getContent());
        this.setItemVector(clone.getItemVector());
      }
    }
  }

  public void change(DBlinkage dbLinkage, DrawPanel drawPanel) {
    setDBlinkage(dbLinkage);
  }

  /**
   * @return boolean
   */
  public boolean isSwitchApp() {
    return switchApp;
  }

  /**
   * @param b boolean
   */
  public void setSwitchApp(boolean b) {
    // Keeps the field and the app-switch helper in step.
    switchApp = b;
    getAppSwitch().setSwitchApp(switchApp);
  }

  /**
   * @return int
   */
  public int getAppID() {
    return appID;
  }

  /**
   * @param i int
   */
  public void setAppID(int i) {
    // Keeps the field and the app-switch helper in step. setAppName arrives here after IDTool maps
    // the name to an ID.
    appID = i;
    getAppSwitch().setAppID(appID);
  }

  public String getAppName() {
    return IDTool.getAppName(getAppID());
  }
  public void setAppName(String name) {
    this.setAppID(IDTool.getAppID(name));
  }

  public Element toElement(syrilia.picture.interaction.DrawPanel drawPanel) {
    // Writes an element named "Meta" with the file name, the key IDs (only when records is set),
    // switchapp as "1" or "0", and the app ID.
    Element fig = super.toElement(drawPanel);
    fig.setName("Meta");
    fig.setAttribute("ahref", this.getFileInfo());
    if (records != null)
      fig.setAttribute("keyid", this.getKeyID());
    fig.setAttribute("switchapp", (this.isSwitchApp() ? "1" : "0"));
    fig.setAttribute("app", this.getAppID() + "");
    return fig;
  }

  /**
   * 给雷达组元加载极限值
   */
  private void setLimitForRadar()
  {
    // The i-th radar item reads the i-th linkage's first field, so the list needs at least one
    // entry per item. Valid values are stored as absolute values and tracked for maximum and
    // minimum, and every item then receives the same range. If no value is valid, the range stays
    // Float.MIN_VALUE to Float.MAX_VALUE.
    Vector vec = _dbl.getDBRecordlinkageList();
    float maxvalue = Float.MIN_VALUE;
    float minvalue = Float.MAX_VALUE;
    for (int i = 0; i < _vector.size(); i++)
    {
      ItemRadar item = (ItemRadar) _vector.get(i);

      DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) vec.elementAt(i);
      Vector dbfieldlinkage = dbRecordLinkage.getDbFieldLinkage();
      DBfieldlinkage dbfield = (DBfieldlinkage) dbfieldlinkage.elementAt(0);
      String value = dbfield.getFieldValue();
      if(value!=null && !value.equals("error"))
      {
      	float floatvalue = Math.abs(Float.parseFloat(value));
				item.setValue(floatvalue);
      	maxvalue = (floatvalue >= maxvalue) ? floatvalue : maxvalue;
      	minvalue = (floatvalue < minvalue) ? floatvalue : minvalue;
      }
    }
    for (int i = 0; i < _vector.size(); i++)
    {
      ItemRadar item = (ItemRadar) _vector.get(i);
      System.out.println("maxvalue:"+maxvalue);
      System.out.println("minvalue:"+minvalue);
      item.setMaxValue(maxvalue);
      item.setMinValue(minvalue);
    }
    
  }
}
