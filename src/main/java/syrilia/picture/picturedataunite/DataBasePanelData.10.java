package syrilia.picture.picturedataunite;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.infodialog.DeleteDialog;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.BaseFrame;

/**
 * Panel for the database data view; it adds the model listing, record deletion, table clicks and
 * the expand toggle to PanelData.
 */
public class DataBasePanelData extends PanelData {
	Fig selectFig = null ;
    BaseFrame baseFrame; 
	public JTabbedPane jTabbedPane3 = new JTabbedPane();
	public JSplitPane jSplitPaneDataExp = new JSplitPane(); 
	private JCheckBox jCheckBoxExp=new JCheckBox();
	public DataNodeMsg curMsgTemp=null;
	String objectType;

	   // 显示db数据模型
	  public void showDbModel(Vector allModel)
	  {
		// Entries are read in order, and package and order values carry over from one entry to the
		// next. A package entry must come before the order or center entries that reuse its descr
		// and id. A null entry ends the whole method, so later entries are skipped.
		String alias="";
	    Vector vtData = new Vector();
	    Vector vData = new Vector();
	    Vector vTitle = new Vector();

	    String packagedescr="";
	    String orderdescr="";
	    String packageid="";
	    String orderdtype="";

	    vTitle.add("包");
	    vTitle.add("元件");
	    vTitle.add("参数");
	    vTitle.add("");
	    vTitle.add("");
	    vTitle.add("");
	    vTitle.add("");
		for(int j = 0; j < allModel.size(); j++) {
		Hashtable aclineSeg = (Hashtable)allModel.elementAt(j);
		if(aclineSeg==null) return;
	    Enumeration FieldName = aclineSeg.keys();
	    Enumeration FieldValue = aclineSeg.elements();
	    String rname="";
	    
	    while(FieldName.hasMoreElements())
	    {
	    	rname = (String)FieldName.nextElement();
	    	Object rvalue = FieldValue.nextElement();
	      System.out.println("name:"+rname+"  value:"+rvalue);
	    }
	    // dbmodel信息
	    String parent = (aclineSeg.get("parent")).toString().trim();// 父节点
	    alias=(aclineSeg.get("alias")).toString().trim();// 别名
	    Hashtable msg1=(Hashtable)aclineSeg.get("msg");
	    Hashtable memo=(Hashtable)aclineSeg.get("memo");
	    System.out.println("All  alias:" + alias +"   memo:"+memo);
	    System.out.println("");
	    
	  //   msg信息
		  Vector allnodemsg=new Vector();
		  // DataNodeMsg takes these values by position: key, dtype, ptype, id, descr, status. Keep
		  // that order. A missing key in msg throws NullPointerException on toString().
		  allnodemsg.add(msg1.get("key").toString().trim());//key
	 	  // A dbmodel entry leaves the package and order values unchanged.
	 	  if (msg1.get("key").toString().trim().equals("dbmodel"));
	 	  else if (msg1.get("key").toString().trim().equals("package")){
		 	packagedescr=msg1.get("descr").toString().trim();
		 	packageid=msg1.get("id").toString().trim();
	 	  }
		  else if (msg1.get("key").toString().trim().equals("order")){
		    orderdescr=msg1.get("descr").toString().trim();
		    orderdtype=msg1.get("dtype").toString().trim();
		  }
		  else if (msg1.get("key").toString().trim().equals("center")){
		    orderdescr=msg1.get("descr").toString().trim();
		    orderdtype=msg1.get("dtype").toString().trim();
		  }
	      allnodemsg.add(msg1.get("dtype").toString().trim());//dtype
		  allnodemsg.add(msg1.get("ptype").toString().trim());//ptype
		  allnodemsg.add(msg1.get("id").toString().trim());// id
		  allnodemsg.add(msg1.get("descr").toString().trim());//descr
	
		  allnodemsg.add(msg1.get("status").toString().trim());//status
		  DataNodeMsg curNodemsg=new DataNodeMsg(allnodemsg);//msg
	
		  //   memo信息
		   Hashtable memo2=new Hashtable();
		  
		   Hashtable headtemp = new Hashtable();
		   Vector fieldtemp = new Vector();
	       Vector fieldname = new Vector();
		   Vector fieldtype = new Vector();
		   String[] relation=new String[0];
		   Vector exparam = new Vector();
		   if (memo!=null){
			// An emmodel memo is rebuilt, not stored as given. dbset is split on "#_#" and
			// trimmed, so "a#_# b" becomes [a, b].
			if (msg1.get("key").toString().trim().equals("emmodel")){
			   memo2.put("relation", new Vector((Vector)memo.get("relation")));
			   Hashtable header=(Hashtable)memo.get("header");

			   headtemp.put("index",header.get("index").toString().trim());
			   headtemp.put("appset",header.get("appset").toString().trim());
			   relation=header.get("dbset").toString().trim().split("#_#");
			   fieldtemp.clear();
			   for(int i1=0;i1<relation.length;i1++){
			      fieldtemp.add(relation[i1].trim());
			   }
			   headtemp.put("dbset",new Vector(fieldtemp));
			   memo2.put("emmodel",new Hashtable(headtemp));
		
			   curNodemsg.setMemo(memo2);
			}
			else  curNodemsg.setMemo(memo);
		   }
		   
		   // Status "10" needs a non-null memo holding fieldname, fieldtype, fieldchname and
		   // exparam.
		   if(msg1.get("status").toString().trim().equals("10")){
		   fieldname = (Vector)memo.get("fieldname");
		   fieldtype = (Vector)memo.get("fieldtype");
		   Vector fieldchname=new Vector();
	
		   fieldchname = (Vector)memo.get("fieldchname");
		   exparam = (Vector)memo.get("exparam");
	
		   // A header exparam of "1" adds a leading fid row of type char[30] before the field
		   // rows.
		   if (((Hashtable)memo.get("header")).get("exparam").toString().trim().equals("1")){
			   vData.clear();
			   vData.add(packagedescr);
			   vData.add(orderdescr);
			   vData.add("父节点");
			   vData.add(packageid);
			   vData.add(orderdtype);
			   vData.add("fid");
			   vData.add("char[30]");
			   vtData.add(new Vector(vData));
			   vData.clear();
	
		   }
		   // Index i of exparam also indexes fieldchname, fieldname and fieldtype, so those lists
		   // must be at least as long as exparam.
		   for(int i1=0;i1<exparam.size();i1++){
		      if (exparam.get(i1).toString().trim().equals("1")){
			      vData.add(packagedescr);
			      vData.add(orderdescr);
			      vData.add(fieldchname.get(i1).toString().trim());
			      vData.add(packageid);
			      vData.add(orderdtype);
			      vData.add(fieldname.get(i1).toString().trim());
			      vData.add(fieldtype.get(i1).toString().trim());
			      vtData.add(new Vector(vData));
			      vData.clear();
		      }
	
		   }}
	  }
	  }
  
	  public void setCurMsgMemo2(Vector memo2temp) {
		    
		    // curMsgTemp must be set first. The vector is copied, so later changes to the caller's
		    // vector do not reach the message.
		    curMsgTemp.setMemo2(new Vector(memo2temp));
		  }

	public void clearSelectBay(Fig fig){
	}
	
	/*---------------------------------删除按钮------------------------------------*/
	  
	public void jButtonCancel2_actionPerformed(ActionEvent e)
   {
	 	System.err.println("删除..");
		// Nothing is built or sent until a job is connected.
		if (MyFunc.xml_JobName.equals("")){
			JOptionPane.showMessageDialog(this,"请先连接Job，然后再进行此操作！","系统提示",JOptionPane.WARNING_MESSAGE) ;
			tPrintln("系统提示：请先连接Job，然后再进行此操作！");
			return;
		}
   		Vector msg = new Vector();
   		msg.add("Branch");
	    msg.add("ln111"); // 设备id,name
		msg.add("kv");// 元件关键字
	    msg.add("fzbcb5001"); // 所属id
	  	msg.add("描述描述");// 设备描述
	  	DataNodeMsg curNodemsg=new DataNodeMsg(msg);

	   	String recordid = "";
	   	String records = "init";
	   	Vector vTemp2=new Vector();
	   	Hashtable head = new Hashtable();
	   	Hashtable field = new Hashtable();
	  	String objectType2=objectType;
	  	head.put("dbname",(String)hCurrentHeader2.get("dbname").toString().trim());
        head.put("tbname",(String)hCurrentHeader2.get("tbname").toString().trim());//元件类型名
	    head.put("keyname",(String)hCurrentHeader2.get("keyname").toString().trim()); // 元件关键字
	    head.put("father",(String)hCurrentHeader2.get("father").toString().trim());   // 所属元件
	    head.put("fid","");   // fid
	    head.put("naming",(String)hCurrentHeader2.get("naming").toString().trim());
	    head.put("recordid","null");
	    head.put("precordid","null");
	  	String filevalue="";
	   	String filename="";
	   	String filetype="";
	   	vTemp2.add(head);
	  	// Row i of dataSubTable column 1 pairs with vCurrentFieldname2[i] and
	  	// vCurrentFieldtype2[i].
	  	for (int i=0;i<vCurrentFieldname2.size();i++){
	   			field.put("fieldname",vCurrentFieldname2.elementAt(i).toString().trim());

	   			if (vCurrentFieldname2.elementAt(i).toString().trim().equals("descr")){
	   				filevalue=dataSubTable.getValueAt(i, 1).toString().trim();
	   			}
	   			if (vCurrentFieldname2.elementAt(i).toString().trim().equals("id"))
	   				recordid=dataSubTable.getValueAt(i, 1).toString().trim();
			   field.put("fieldvalue",dataSubTable.getValueAt(i, 1).toString().trim());
	   		   field.put("fieldtype", vCurrentFieldtype2.elementAt(i).toString().trim());
	   		   // A copy is stored because the same field map is cleared and reused for each row.
	   		   vTemp2.add(new Hashtable(field));
	   		   field.clear();
	  	}
	  	String[] str1 =
	     {
	       "系统将删除此节点的信息，是否继续？"
	     };
	  	int delData = JOptionPane.showConfirmDialog(jScrollPaneTable,
				str1, "系统提示：", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	   	// 用户取消删除
		if(delData==1){
			tPrintln("系统提示：系统删除当前行的数据被取消！");
			return;
		}

		 Hashtable hSubTable=null;
	   	// 发送到服务器
	    if (curNodemsg.getDtype().trim().equals("st")||curNodemsg.getDtype().trim().equals("kv")){
	     	// Reset first so a model left by an earlier delete is not reused. The dialog fills it,
	     	// and an empty value means the user backed out, so nothing is sent.
	     	MyFunc.sDeleteModel = "";
			DeleteDialog dlg=new DeleteDialog(pFrame,"删除",true);
			myFunc.openFrmDia(pFrame, dlg, 50, 20);
		    String records2=("delet")+(MyFunc.sDeleteModel);
		    if (MyFunc.sDeleteModel.equals(""))
		    	  return ;

		    try {
		    hSubTable=ResultFormGdi.dataCommit2("common",filename,filetype,objectType2,filetype,records,records2,vTemp2,"",pFrame.getPackageName());
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    	return;
		    }
	    }
	    else{
	    try {
	    hSubTable=ResultFormGdi.dataCommit2("common","null","null",objectType2,recordid,records,"delete",vTemp2,"",pFrame.getPackageName());
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    	return;
	    }
	    }

	     // 若操作成功
	    if (hSubTable==null) {
	       return ;
	    }
	    if (hSubTable.isEmpty()) {
	      return ;
	    }
	    else{
	    		Hashtable headSubTable=(Hashtable)hSubTable.get("header");
	    		// The server reports failure in the header; its code and reason are shown to the
	    		// user.
	    		if (headSubTable.get("结果").toString().trim().equals("失败")){
	    			String[] str =
	    		     {
	    		       "代码：" + headSubTable.get("代码").toString().trim()
	    		       ,"原因：" + headSubTable.get("原因").toString().trim()
	    		     };
	    			JOptionPane.showMessageDialog(this, str,
	    		            "系统提示：", JOptionPane.WARNING_MESSAGE);
	    			tPrintln("系统提示：系统删除当前行的数据失败！");
	    			return;
	    		}
	    		tPrintln("系统提示：系统删除"+curNodemsg.toString()+"成功！");
	    	}
	    System.out.println("selectFig"+selectFig);
	   	    
	    // The drawing is cleaned up only after the server delete succeeds. selectFig must be
	    // non-null here.
	    if(selectFig instanceof FigBay){
					
			IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(), (FigBay)selectFig,(String)dataTable.getValueAt(dataTable.getSelectedRow(), 0));
	    }
	    delFigBayId(selectFig,(String)dataSubTable.getValueAt(0, 1));
	    
	    selectFig.setRecordname(null);
	    if (selectFig instanceof FigIcon)
	    {
	    	((FigIcon)selectFig).setKeysList(null);
		}
	    Hashtable hashtable3=displaySelectObjectInfo(selectFig);
	    // The redraw is skipped when the figure yields no object info.
	    if(hashtable3==null||hashtable3.isEmpty())
	    	return;
	    
	    baseFrame.getDrawPanel().getManager().redraw();
	    baseFrame.getDrawPanel().repaint();
	}
	
	/**
	 * 鼠标点击数据表
	 */ 
	public void mouseDataTableClick(MouseEvent e)
	{
		int temp= e.getModifiers();
		
			
		// A bit test, so a left click still counts when other modifier bits are set.
		if((temp&InputEvent.BUTTON1_MASK)!=0)//捕获按下左键事件
		{
			if (jCheckBoxExpanded.isSelected())
			{
				jTabbedPane2.removeAll();
				jTabbedPane2.repaint();
				jTabbedPane3.removeAll();
				jTabbedPane3.repaint();
			}
			
			Point pt = e.getPoint();
			int col = getDataTable().columnAtPoint(pt);
			int row = getDataTable().rowAtPoint(pt);
			try
			{
			 jLabelRow.setText(String.valueOf(row+1));
			 jLabelCol.setText(String.valueOf(col+1));
			}
			catch(Exception exc)
			{
				
			}
			
			int start = -1;
			
			// vTemp[0] holds the first data row, and rows above it are header rows. With vTemp
			// empty, start is -1, and only a click outside any column stops here.
			if(vTemp.size()>0)
				start = ((Integer)vTemp.elementAt(0)).intValue();
			
			if(col<0||row<start)//数据表头
				return;

			// The table is locked under a wait cursor (3). Both are restored after the try below,
			// which absorbs its exceptions.
			pFrame.tableLocked = true;
			getDataTable().setCursor(new Cursor(3));
						
            sOrderDescr="";
			sOrderDescr = getDataTable().getValueAt(row, 0).toString().trim();
			 objectName=sOrderDescr;
            try {
				  
  
				  if(vTemp.size()>=2)
				  {
					  	iBayOrderPosition=row; // 记录用户当前点击的父节点
						String baytype = "";
						String baybid = "";
						String objecttype = "";
						String objectid = "";

						baytype = ((Hashtable)vTemp.elementAt(1)).get("group_type").toString().trim();
						baybid = ((Hashtable)vTemp.elementAt(1)).get("id").toString().trim();
						String pname=getDataTable().getValueAt(row, 0).toString().trim() ;
						// With haveLineFlag set, a row named Line maps to aclinesegment instead of
						// a vTemp[2] lookup.
						if(haveLineFlag==1&&pname.equals("Line")){
							  objecttype = "aclinesegment";
						}
						else{
						  	// vTemp[2] holds data rows only, so it is indexed by row - start.
						  	objecttype = ((Hashtable)((Vector)vTemp.elementAt(2)).elementAt(row-start)).get("tbname").toString().trim();
						}
						try{
				            objectid = getDataTable().getValueAt(row, 1).toString().trim();
						}
						catch(Exception et){
					        	// A missing column-1 value becomes an empty object id.
					        	objectid="";
						}

						
						hTemp2.clear();
						hTemp2.put("baytype", baytype);
						hTemp2.put("bayid", baybid);
						hTemp2.put("objecttype", objecttype);
						hTemp2.put("objectid", objectid);
						
						Hashtable allmsg=((Hashtable)ResultFormGdi.getSelfAllMsg("common",baytype,baybid,objecttype,objectid, pFrame.getPackageName()));
						if(allmsg!=null&&!allmsg.isEmpty())
						{
						  	// 打开元件页
						  	if (jCheckBoxExpanded.isSelected())
	                        {
		                        try
		                        {
		                           jTabbedPane2.add(jPanelSub, "元件");
		                        }
		                        catch (Exception ex)
		                        {
		                        }//end catch
		                            showBaySubProperty(allmsg);
	                        }//end if
						}
				  }
				}
                catch (Exception exe)
                {
                	
                } 
				getDataTable().setCursor(new Cursor(0));
				pFrame.tableLocked = false;

	}//end e.getModifiers()
	
	// An exact match, so a right click fires only with no other modifier bits set.
	if(temp==InputEvent.BUTTON3_MASK)//捕获按下右键事件
	{
		autoSetProtect(protectInfo);
	}
	
	}
	   protected void jCheckBoxExpanded_actionPerformed(ActionEvent e)
	   {
		   int sizeDataTree;
	     if (jCheckBoxExpanded.isSelected())
	     {

	    	 // The lower pane gets 400 pixels. With a 900-pixel-high split pane, the divider goes
	    	 // to 500.
	    	 jSplitPaneDataExp.setDividerLocation(400);

	      int sizeData = new Double(jSplitPaneData.getSize().getHeight()).intValue();
	      int sizeDataSub = sizeData - 400;
	      jSplitPaneData.setDividerLocation(sizeDataSub);
	      jSplitPaneData.setDividerSize(5);
	      if(jCheckBoxExpanded.getText().equals("扩展"))
	      {
	    	  jTabbedPane2.removeAll();
	    	  try
        	  {
	    	     showExpanded(getDataTable().getSelectedRow());
        	  }
        	  catch(Exception exe)
        	  {     		
        	  }
	      }
	      else if(jCheckBoxExpanded.getText().equals("元件"))
	      {
	    	  jTabbedPane2.removeAll();
	    	  try
        	  {
                  jTabbedPane2.add(jPanelSub, "元件");
        	  }
        	  catch(Exception ex)
        	  {
        	  }           	    
	      }
	      
	      bExpend = true;
	    }
	    else
	    {
	      jCheckBoxExp.setSelected(false);

	      sizeDataTree = new Double(jSplitPaneData.getSize().getHeight()).
	          intValue();
	      // A divider at the full height with size 0 hides the lower pane.
	      jSplitPaneData.setDividerLocation(sizeDataTree);//数据表不可见
	      jSplitPaneData.setDividerSize(0);
	      bExpend = false;
	    }
	  }
	   public BaseFrame getBaseFrame(){
			return this.baseFrame;
		}
		@SuppressWarnings("unchecked")
		public FigDTextbox findDTextBoxByPid(String pid){
			
			// Returns the first text box whose parent id equals pid, or null when none matches.
			// pid must be non-null.
			for (Fig fig : baseFrame.getDrawPanel().getManager().getAllFigs()) {
				if(fig instanceof FigDTextbox){
					
					if(pid.equals(((FigDTextbox)fig).getParentId()))
						return (FigDTextbox)fig;
				}
			}
			return null;
		}
}
