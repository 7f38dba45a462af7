/*
 * Reads the data behind the station copy dialog and submits the new station. getAllDV and
 * getStationHt run SQL queries through DataClient.RDBCommand, whose result is a vector of rows,
 * each a vector of column values. getSelfAllMsg fetches a form description table, and createJTable
 * builds a one-row editable table from its keys. createStation sends the edited row as an insert
 * job. Exceptions are caught and printed, so a failed fetch yields null, or for getStationHt the
 * rows read before the failure.
 */
package syrilia.tools;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import modelmaintain.MyFunc;
import modelmaintain.listener.CellListener;
import modelmaintain.listener.FieldItemListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.CellRenderer;
import modelmaintain.xmlsocket.ResultFormGdi;

import syrilia.picture.BaseFrame;

import support.DataClient;

public class StationCreate {
	public static Vector getAllDV(){
		Vector all=null;		
		try {
			// Each row holds id then descr; StationDialog turns the rows into area combo box
			// entries.
			all = DataClient.RDBCommand("", "realtime", 
					"select id,descr from psbob_realtime.dv", null);
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
		return all;
	}
	
	public static Hashtable getSelfAllMsg(String type){
		Hashtable htMsg=null;
        String ContextName=MyFunc.xml_ContextName;
		try {
			htMsg=ResultFormGdi.getSelfAllMsg(ContextName,type);
		} catch (Exception e) {
			// The stack trace prints only when MyFunc.DEBUG is set; the caller then receives null.
			if(MyFunc.DEBUG) e.printStackTrace();
		}
		return htMsg;
	}
	
	public static void createStation(String id, Hashtable allHt, Vector oneLineVct,String templateId){     
    	//对物理实体表提交新增数据
        //得到上下文资源相对路径
        String ContextName=MyFunc.xml_ContextName;
        String JobName=MyFunc.xml_JobName;//新增作业
        String userType="insert";
    	try {
			// The "insert" user type goes with the insert job name; id is the chosen area,
			// oneLineVct the edited row and templateId the source station id.
			ResultFormGdi.dataCommit2(ContextName,JobName,userType,allHt,id,oneLineVct,templateId);
		} catch (Exception e) {
			if(MyFunc.DEBUG) e.printStackTrace();
		}
	}
	
	public static JTable createJTable(Hashtable htMsg, BaseFrame bf){
		JTable jtable=null;  
		// The description table is read under these keys, plus "header" and "value" further down;
		// a missing "fieldchname" or "isnull" makes the lines below throw.
		Vector fieldName = (Vector) htMsg.get("fieldname");
        Vector fieldChName = (Vector) htMsg.get("fieldchname");
        Vector isNull = (Vector) htMsg.get("isnull");
        Vector maskByte = (Vector)htMsg.get("maskbyte");
        Vector xxrycd = (Vector)htMsg.get("item");
        
        //---------------
    	ReadOnlyTableModel tableModel = new ReadOnlyTableModel("Subtree", isNull);
		tableModel.setRowCount(1);
		tableModel.setColumnCount(fieldChName.size());
    	tableModel.setColumnIdentifiers(fieldChName);
        jtable = new JTable(tableModel);
        //----------
        int rowHeight = 20;
        jtable.setRowHeight(rowHeight);
        
        jtable.setSelectionForeground(Color.white);
        
        jtable.getTableHeader().setReorderingAllowed(false);     
        jtable.setCellSelectionEnabled(true); // 指定表格是可以选择定位的
        
//        实体属性表中权限样式暂按照此列表示，其它列同此列。若为1，既属于本类信息，又有权限进行编辑、增加，则用黑蓝色填入值；若为2，不属于本类信息，只有权限编辑，不能增加，则用深蓝灰色填入值；若为3，既不属于本类信息，权限也不高，连编辑都不能，则灰色不能填入值。
        Color skyColor = new Color(233, 255, 255);
        CellRenderer cellRenderer = new CellRenderer(Color.black, Color.white, 0);
        CellRenderer cellRenderer0 = new CellRenderer(Color.blue, skyColor, 0);
        CellRenderer cellRenderer1 = new CellRenderer(Color.darkGray, jtable.getBackground(), 0);
        
        Vector<TableColumn> visibleColumns=new Vector<TableColumn>();
        // isNull codes pick the cell style: 1 black on white, 2 blue on sky, 3 and 4 dark gray on
        // the table background; other codes keep the default renderer.
        for(int i = 0; i < isNull.size(); i++){  
        	boolean hidden=false;
  	            if(isNull.elementAt(i).toString().trim().equals("1")){   		    		
		    		jtable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
		    	}else if(isNull.elementAt(i).toString().trim().equals("2")){
		    		jtable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer0);
		    		// Code 2 columns are the only ones left out of visibleColumns.
		    		hidden=true;
		    	}
		    	else if(isNull.elementAt(i).toString().trim().equals("3")){
		    		jtable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer1);
		    	}
		    	else if(isNull.elementAt(i).toString().trim().equals("4")){
		    		jtable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer1);
		    	}
  	            if(!hidden)visibleColumns.add(jtable.getColumnModel().getColumn(i));
        	
	        }
       //监听实体属性字段item项（如：电位、运行位置等）
       if(jtable!=null){
           FieldItemListener fidListen = new FieldItemListener();
           fidListen.addListenTo(jtable);
           // 为该表传递item属性项（如电位）
           fidListen.getItem(xxrycd);
       }
       //检测输入数据的合法性
       if(jtable!=null){
           CellListener listen = new CellListener();
           listen.addListenTo(jtable);
           // 为该表传递每一字段的掩码
           listen.getMask(maskByte);
       }
       //查找key字段所在列
       String aa=((Hashtable)htMsg.get("header")).get("keyname").toString().trim();
       int cols=0; 
       for(int i = 0; i < fieldName.size(); i++){
	    	if(fieldName.elementAt(i).toString().trim().equals(aa)){cols=i;break;}
	    } 
       //获得实体表单字段的各属性值
       Hashtable value=(Hashtable)htMsg.get("value");
       String value0="";
       for(int i = 0; i < fieldName.size(); i++){
           //获得字段名
           String ab=fieldName.elementAt(i).toString().trim();
	       //根据字段名填入对应的值   
           try{
  	          // A field with no entry in "value" gives null here, so toString throws and the catch
  	          // fills the cell. For example, with fields [id, name], keyname "id" and value
  	          // {name=A}, the row becomes ["null", "A"].
  	          value0=value.get(ab).toString().trim();
           }catch(Exception e){   	          
  	          if(i==cols)value0="null";
	          else value0="";
           }
  	       tableModel.setValueAt(value0, 0, i);
  	      
	    } 
       return jtable;
	}
	
	private static String getStationName(String picName){
		return null;
	}

	private static Hashtable getStationHt(){
		Hashtable stationHt=new Hashtable();
		try {
			Vector all = DataClient.RDBCommand("", "realtime", 
					"select id,descr,abb from psbob_realtime.st", null);
			// Each station row is stored under its id, with the whole row vector (id, descr, abb)
			// as the value.
			for(int i=0;i<all.size();i++){
				Vector v=(Vector)all.get(i);
				String key=v.get(0).toString();
				String value1=v.get(1).toString();
				String value2=v.get(2).toString();
				stationHt.put(key, v);
			}
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
		return stationHt;
	}	
	
	public static Vector getStationInfo(BaseFrame bf){
		Vector result=null;
		String stationName=getStationName(bf.getPictureName());
		Hashtable stationHt=getStationHt();
		// Looks the row up by station id; result stays null when no name was found or no row
		// matches.
		if(stationName!=null)result=(Vector)stationHt.get(stationName);
		return result;
	}
	
			

}
