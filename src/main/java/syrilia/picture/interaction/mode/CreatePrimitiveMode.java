/*
 * Implements a drawing-panel mode that places copies of a stored primitive at a grid-snapped point
 * picked with the mouse. The constructor loads the saved primitive, builds a template figure sized
 * to its bounds and clones its ports along with their stored offsets. mouseMoved drags the
 * template and its ports after the cursor, and paint draws them at screen scale. A left press
 * binds database fields for the current editing mode, registers the figure and freshly numbered
 * ports, then clones the template under a new id so later clicks place further copies; a right
 * press returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import agency.util.PrimitiveFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.PicGlobals;
import syrilia.SyriLia;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.MoreTableEditDialog;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigGroundPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.FCPTool;
import syrilia.picture.action.ActionRecordName;
import syrilia.picture.interaction.DataBaseLinkDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;
import syrilia.util.SavedFileTool;

import support.DataClient;

public class CreatePrimitiveMode extends CreateMode
{
	/**
	 * Starts at 0, so the mode treats the primitive as real-time unless the constructor finds a
	 * linkage whose object type is 1.
	 */
	byte primitiveflag;//判断图元（0）是实时图元还是历史图元（1）
	private final int hisPrimitive = 1;//历史图元
	private final int realtimePrimitive = 0;//实时图元
	/**
	 * Figures drawn by paint in history mode; mouseMoved resets it to hold only the current
	 * template figure.
	 */
	ArrayList hisPriArrayList = new ArrayList();//历史图元arraylist
	
	DataClient dataClient;
	/** 插入点 */
	FloatPoint anchorPoint = new FloatPoint();
	
	/** 图元图形的宽度 */
	float width;
	/** 图元图形的高度 */
	float height;
	
	/** 图元文件名 */
	String fileInfo = null;
	
	/** 图元的端口集合 */
	ArrayList connectPoints = new ArrayList();
	
	/** 端口的相对位置描述点 */
	FloatPoint relativePoint = null;
	
	/** 端口与角点的相对位置点集 */
	ArrayList relativePoints = new ArrayList();
	
	/**
	 * fileName serves both as the key for loading the saved primitive and, through fileInfo, as
	 * the key into the global primitive store in mousePressed.
	 */
	public CreatePrimitiveMode(DrawPanel drawpanel, String fileName)
	{
		super(drawpanel);
		dataClient = PicGlobals.getLinuxSocket();
		this.fileInfo = fileName;
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
			"\u753b\u753b\u7d20\uff1a\u8bf7\u786e\u5b9a\u653e\u7f6e\u4f4d\u7f6e\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 1);
		FileInfo fi = new FileInfo(fileName);
		SavedFile pf = PicRobotMethod.getSavedFile(
			drawpanel.getBaseFrame().getDomainManager().getDomainName(),
			fi);
		// Without a saved primitive or its figures the constructor stops here, leaving width,
		// height and both port lists empty.
		if (pf == null || pf.getFigs() == null)
		  return;
		if (pf.getDblinkage() != null&&pf.getDblinkage().getobjectType()==1)
			 primitiveflag = hisPrimitive;		
		// The returned point carries the primitive's width in x and its height in y.
		FloatPoint wh = SavedFileTool.calculateFigBounds(pf);
		width = wh.getX();
		height = wh.getY();
		
		//不可校验的图元创建为FigPrimitive
		if(pf.getFileProperty().getCheckable() == false)
		{
			newFig = new FigPrimitive(drawpanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, fileName,
			pf, drawPanel);
		
			if(drawPanel.isBayEditMode())//如果是间隔编辑模式，设置bayinfo
				((FigPrimitive)newFig).setBayEditInfo(new BayEditInfo());
		
			//若创建历史图元， 则将newFig，放置在hisPriArrayList
			if(primitiveflag == hisPrimitive)
				hisPriArrayList.add(newFig);
		}
		else//可校验的图元创建为FigGroundPoint
			newFig = new FigGroundPoint(drawpanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, fileName,
			pf, drawPanel);
		
		// Both branches must produce a FigPrimitive instance for this cast to succeed.
		FigPrimitive newPrimitiveFig = (FigPrimitive)newFig;
		// anchorPoint is still at the origin here, so a 40 by 20 primitive gets a box from
		// (-20,-10) to (20,10) until the mouse moves it.
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());
		newFig.setLeftTopX(anchorPoint.getX() - width / 2);
		newFig.setLeftTopY(anchorPoint.getY() - height / 2);
		newFig.setRightLowX(anchorPoint.getX() + width / 2);
		newFig.setRightLowY(anchorPoint.getY() + height / 2);
		

		//设置变压器图片标志
		newPrimitiveFig.setisTransformer(pf.isTransformer());
	
		//设置发电机标志
		newPrimitiveFig.setIsDynamo(pf.isDynamo());
		
		// Symbol type is the inverse of isPicOrSymbol, while the equipment flag needs both
		// isPicOrSymbol and at least one port.
		newPrimitiveFig.setIsSymbolType(!pf.isPicOrSymbol());
		boolean hasConnectPoints=pf.getConnectPoints().isEmpty()?false:true;
		boolean isPicOrSymbol=pf.isPicOrSymbol()?true:false;
		if(hasConnectPoints&&isPicOrSymbol)
			newPrimitiveFig.setisEquipment(true);
		else
			newPrimitiveFig.setisEquipment(false);
		
		newPrimitiveFig.set_defaultNodeName(
			drawPanel.getManager().getLayManager().get_node_name());
		newPrimitiveFig.set_nodeName(newPrimitiveFig.get_defaultNodeName());
		// On geo drawings the figure is scaled by the inverse of the screen scale (scale 2 gives
		// 0.5), and observers get a "move" notice so they follow the change.
		if(drawpanel.getFileType().equals("geo"))
		{
			float screenscale = drawpanel.getApp().getScreenScale();
			newPrimitiveFig.setZoomScale(1/screenscale);
			if(newPrimitiveFig.getInformer() != null)
				newPrimitiveFig.getInformer().notifyObservers("move");//支持缩放
		}
		
		if(pf.getConnectPoints()!=null){			
			for (int i = 0; i < pf.getConnectPoints().size(); i++)
			{
				// Each port is cloned so the stored primitive's ports are never moved; its
				// original coordinates become the offset from the anchor, and the source id is
				// kept as the primal port id.
				long id=((FigConnectPoint)pf.getConnectPoints().get(i)).getId();		
				FigConnectPoint fcp = (FigConnectPoint)
						((FigConnectPoint)(pf.getConnectPoints().get(i))).clone();
			    relativePoints.add(new FloatPoint(fcp.getX(), fcp.getY()));//将相对位置点存入数组
				connectPoints.add(fcp);//添加每一个端口
				fcp.setPrimalConnectPointID(id);
			}	
		}	
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if(IsNeedRedraw()==true){
			drawpanel.getManager().redraw();
		}
		drawPanel.repaint();
		
	}
	public void mousePressed(MouseEvent e)
	{
		// fromgis is true only when the left button is part of the event modifiers.
		boolean fromgis = (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
		if(fromgis && newFig != null)
		{
		RecordStoreForPrimitive rsfp=null; 
		/**
		 * 第一步：设置位置
		 */
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		
		newFig.set_defaultNodeName(
			drawPanel.getManager().getLayManager().get_node_name());
		newFig.set_nodeName(newFig.get_defaultNodeName());
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());
		newFig.setLeftTopX(anchorPoint.getX() - width / 2);
		newFig.setLeftTopY(anchorPoint.getY() - height / 2);
		newFig.setRightLowX(anchorPoint.getX() + width / 2);
		newFig.setRightLowY(anchorPoint.getY() + height / 2);
		/**
		 * 第二步：判断拓扑模式，并设置图形的数据库名，表名
		 */
		/**
		 * 第三步：获得记录名
		 */	
	
		SavedFile pf = (SavedFile)((PrimitiveFile)(SyriLia.store.getSetStruct().
				           getSetnamesandprimitives().get(fileInfo))).getFile();
      // Database binding follows three paths: topology mode, plain editing outside bay edit, and
      // bay edit.
      if (drawPanel.getManager().getLayManager().isTopologyMode)
      {
      	  // In topology mode only real-time primitives are bound, always with bob name "scada";
      	  // the first port's table name wins over the record linkage table when present.
      	  if(pf.getDblinkage()!=null&&primitiveflag == realtimePrimitive)
      	  {
      		 DBlinkage dbLinkage = pf.getDblinkage();
             String DBname = dbLinkage.getDBName();
             
             DBRecordlinkage dbRecordlinkage = dbLinkage.getDBRecordlinkageList().
                                                                   get(0);
             String primitiveTablename = dbRecordlinkage.getTableName();
             String bobname = "scada";
             String host = dbRecordlinkage.getAppName();
             String appName = dbRecordlinkage.getSysName();
             String sysName = dbRecordlinkage.getHostName();
             
             if (newFig instanceof FigPrimitive&&pf.isPicOrSymbol())
             {
             	FigPrimitive singlePrimitive = (FigPrimitive)newFig;
             	String connpointTablename=this.getConnectPointTableFromSavedFile(pf);
             	singlePrimitive.setConnectPointTable(connpointTablename);
             	singlePrimitive.set_bobname(bobname);
             	singlePrimitive.set_dbname(DBname);
             	if(connpointTablename!=null)
             	  singlePrimitive.set_tablename(connpointTablename);
             	else
             		singlePrimitive.set_tablename(primitiveTablename);
             	
             	// The record-name change from the current name to null is logged as an action
             	// before the name is cleared.
             	ActionRecordName arn = new ActionRecordName(
            			drawPanel.getManager().getSelectedFigs(),
            			drawPanel.getManager().getUnselectedFigs(),
            			singlePrimitive.getRecordname(),
        				null);
            	drawPanel.getManager().getActionManager().addAction(arn);
        		
             	singlePrimitive.setRecordname(null);
             } 
      	  }	     
      }
      else if(!drawPanel.isBayEditMode())
      {
      	  // A fresh link dialog is created on every click; binding here only happens for linkages
      	  // with object type 0 on picture-or-symbol primitives.
      	  drawPanel.getBaseFrame().dBLD=new DataBaseLinkDialog(drawPanel.getBaseFrame(),"\u5efa\u7acb\u6570\u636e\u5e93\u8fde\u63a5",true);
      	  if(pf.getDblinkage()!=null&&pf.getDblinkage().getobjectType()==0)
      	  {           	  	  
             DBlinkage dbLinkage = pf.getDblinkage();
             
             DBRecordlinkage dbRecordlinkage = dbLinkage.getDBRecordlinkageList().
                                                                   get(0);
             String sysName = dbRecordlinkage.getHostName();
             
             String host = dbRecordlinkage.getAppName();
             String appName = dbRecordlinkage.getSysName();
             
             String bobname =dbRecordlinkage.getAppName();
             String DBname = dbLinkage.getDBName();
             String primitiveTablename = dbRecordlinkage.getTableName();
             if(pf.isPicOrSymbol())
      	     {
      	    	  drawPanel.getBaseFrame().dBLD.init(fileInfo);
           	      drawPanel.getBaseFrame().dBLD.centerShow();
           	    
           	      if(newFig instanceof FigPrimitive){
	           	    	FigPrimitive singlePrimitive = (FigPrimitive)newFig;
	                    singlePrimitive.set_bobname(bobname);
	                    singlePrimitive.set_dbname(DBname);
	                    singlePrimitive.set_tablename(primitiveTablename);
           	      }
           	     
           	      // Only when the dialog reports OK is a record store created, keyed by the figure
           	      // id with the chosen template and keyword value, and the figure's record name
           	      // set from the dialog.
           	      if(drawPanel.getBaseFrame().dBLD.isOK())
           	      {
           	    	  rsfp=new RecordStoreForPrimitive(newFig.getId(),drawPanel.getBaseFrame().dBLD.getBobTemplateName(),
           	    			       drawPanel.getBaseFrame().dBLD.getKeywordValue());
           	    	  drawPanel.getManager().addRecordStore(rsfp);
           	    	  rsfp.setHostName(sysName);
           	    	  rsfp.setAppName(host);
           	    	  rsfp.setSysName(appName);
           	    	  rsfp.setBobName(bobname);
           	    	  rsfp.dbname=DBname;
           	    	  rsfp.tablename=primitiveTablename;
           	    	  
           	    	  if (newFig instanceof FigPrimitive)
           	    	  {
           	    		  FigPrimitive singlePrimitive = (FigPrimitive) newFig;
                          // The rename from the old record name to the dialog's name is logged as
                          // an action before it is applied to the figure.
                          ActionRecordName arn = new ActionRecordName(
                              drawPanel.getManager().getSelectedFigs(),
                                  drawPanel.getManager().getUnselectedFigs(),
                                  singlePrimitive.getRecordname(),
                                  drawPanel.getBaseFrame().dBLD.recordname);
                          drawPanel.getManager().getActionManager().addAction(arn);
                          singlePrimitive.setRecordname(drawPanel.getBaseFrame().dBLD.recordname);
                          
           	    	  }
           	      }
      	      }      	   
      	  }
       }
      else
      {
    	  // Bay edit binds like topology mode but takes the bob name from the record linkage, also
    	  // clears the model id and then opens the bay equipment parameter dialog.
    	  if(pf.getDblinkage()!=null&&pf.getDblinkage().getobjectType()==0)
    	  {
    		  DBlinkage dbLinkage = pf.getDblinkage();
              
              DBRecordlinkage dbRecordlinkage = dbLinkage.getDBRecordlinkageList().
                                                                    get(0);
              String sysName = dbRecordlinkage.getHostName();
              String host = dbRecordlinkage.getAppName();
              String appName = dbRecordlinkage.getSysName();
              String bobname =dbRecordlinkage.getAppName();
              String DBname = dbLinkage.getDBName();
              String primitiveTablename = dbRecordlinkage.getTableName();
              
              if (newFig instanceof FigPrimitive&&pf.isPicOrSymbol())
              {
              	FigPrimitive singlePrimitive = (FigPrimitive)newFig;
            	String connpointTablename=this.getConnectPointTableFromSavedFile(pf);
            	singlePrimitive.setConnectPointTable(connpointTablename);
              	singlePrimitive.set_bobname(bobname);
                singlePrimitive.set_dbname(DBname);
             	if(connpointTablename!=null)
               	  singlePrimitive.set_tablename(connpointTablename);
                else
               	singlePrimitive.set_tablename(primitiveTablename);
             	
             	ActionRecordName arn = new ActionRecordName(
            			drawPanel.getManager().getSelectedFigs(),
            			drawPanel.getManager().getUnselectedFigs(),
            			singlePrimitive.getRecordname(),
        				null);
            	drawPanel.getManager().getActionManager().addAction(arn);                     
             	singlePrimitive.setRecordname(null);
             	singlePrimitive.setIdInModel(null);
             	BayEquipParamDialog.showDialog(drawPanel.getBaseFrame(), singlePrimitive);             	
              } 
    	  }
      }
      // History primitives get a history connection dialog instead and are never added to the
      // manager below.
      if(this.primitiveflag == hisPrimitive)
		{
			drawPanel.getBaseFrame().dBLDhcd=new HistoryConnectDialog(
					drawPanel.getBaseFrame(),"mf",true);
			
			drawPanel.getBaseFrame().dBLDhcd.centerShow();
		}
		
   /********************只有实时图元才增加到图元列表中******************/ 
		if (primitiveflag == this.realtimePrimitive)
		{
			drawPanel.getManager().addFig(newFig);
			    figs.add(newFig);
				unselectedFigs.add(0,newFig);
				
				drawPanel.getManager().getIndexFigs().put(
						new Long(newFig.getId()), newFig);
		         
				rememberCreateAct(selectedFigs,unselectedFigs,newFig.getId());		
        }
		
		/**
		 * 第四步：将新图元的连接点放入到图形对象中
		 */
	if (connectPoints != null)
	{
		// 添加连接点
			for (int i = 0; i < connectPoints.size(); i++)
			{
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint)
						connectPoints.get(i)).clone();
				relativePoint=(FloatPoint) relativePoints.get(i);//得到相对位置点
				// move takes a delta, so subtracting the port's current position and adding its
				// offset lands it at anchor plus offset; anchor (100,50) with offset (-20,0) puts
				// the port at (80,50) wherever it sat before.
				fcp.move(anchorPoint.getX() -fcp.getX()+relativePoint.getX(),
						anchorPoint.getY() -fcp.getY()+relativePoint.getY());

				// The primitive-file owner is kept as sub owner while the placed figure becomes
				// the owner.
				fcp.setSubOwner(fcp.getOwner());//原所有者作为子所有者
				fcp.setOwner(newFig);
				
				// Each placed port takes a new id from the file's counter, so it never shares the
				// template port's id.
				fcp.setId(drawPanel.getFileProperty().getIdCount());//更新id
				
				// The port's position is also stored relative to the figure's rectangle, computed
				// from the figure's bounds.
				fcp.setRelativePoint(PortAlgorithm.calculateRelativePointOnRect(
						newFig.getX(), newFig.getY(),
						newFig.getW(), newFig.getH(),
						fcp.getLocation()));
		
				// The port is registered with the port tool and the id index before its connect
				// direction is worked out from its final place.
				FCPTool.addPort(fcp);
				drawPanel.getManager().getIndexFigs().put(
						new Long(fcp.getId()), fcp);
				
				//图形创建结束，自动判断节点的方向			
				fcp.autoSetConnectDirection();
			    }
			// Automatic connection runs only after all ports are registered and positioned.
			newFig.autoConnect(drawPanel);
			// Voltage is refreshed from the connected bus line only when the edit toolbar and its
			// database table both exist.
			if(drawPanel.getBaseFrame().getEditToolBar() != null
				&& drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable() != null)
				drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable().setVoltageByConnectBusLine();
				
			if(drawPanel.getFileType().equals("geo"))
				{
					float screenScale = drawPanel.getApp().getScreenScale();
					newFig.setZoomScale(1/screenScale);
					if(newFig.getInformer() != null)
						newFig.getInformer().notifyObservers("move");//支持缩放
				}	
			
			
			
			/**
			 *第五步：生成副本
			 *第六步：清除记录名和连接点集合
			 *第七步：设置ID
			 */		
				newFig =(Fig) newFig.clone();
				ActionRecordName arn = new ActionRecordName(
						drawPanel.getManager().getSelectedFigs(),
						drawPanel.getManager().getUnselectedFigs(),
						((FigPrimitive) newFig).getRecordname(),
					    null);
				drawPanel.getManager().getActionManager().addAction(arn);
				
				((FigPrimitive)newFig).setRecordname(null);
				newFig.getConnectPointsArrayList().clear();
				 newFig.setId(drawPanel.getFileProperty().getIdCount());
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
			else
				System.out.println("User caceled! Can't add a primitive fig.");
			// rsfp is non-null only when the plain-mode dialog was confirmed; in other paths the
			// dialog receives null.
			if(pf.getDblinkage()!=null)
				MoreTableEditDialog.showDialog(rsfp, drawPanel.getBaseFrame());
		}
	
		// A right press ends the mode whether or not a figure was placed in the same event.
		fromgis = (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0; 
		if(fromgis)
		{
			drawPanel.getManager().backToDefaultMode();
		}
	}

	/**
	 * The anchor is updated and snapped even without a figure, so the position accessors stay
	 * current.
	 */
	public void mouseMoved(MouseEvent e)
	{
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		
		if (newFig == null)
		  return;
		
		hisPriArrayList.clear();
		hisPriArrayList.add(newFig);		
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());
		newFig.setLeftTopX(anchorPoint.getX() - width / 2);
		newFig.setLeftTopY(anchorPoint.getY() - height / 2);
		newFig.setRightLowX(anchorPoint.getX() + width / 2);
		newFig.setRightLowY(anchorPoint.getY() + height / 2);
		if (connectPoints != null)
			{for (int i = 0; i < connectPoints.size(); i++)//端口根据锚点移动
				{
					// The template's own ports are moved in place here, with the same
					// anchor-plus-offset delta used on placement.
					FigConnectPoint fcp = (FigConnectPoint) connectPoints.get(i);
			    	relativePoint=(FloatPoint) relativePoints.get(i);//得到相对位置点
					fcp.move(anchorPoint.getX()-fcp.getX()+relativePoint.getX(),
							anchorPoint.getY()-fcp.getY()+relativePoint.getY());

			     }
		}
		drawPanel.repaint();
	}

	/**
	 * Drawing goes through a copy of the Graphics so the scale transform does not leak to the
	 * caller; the shared transform is reset to the screen scale on each call.
	 */
	public void paint(Graphics g)
	{
		Graphics2D  g2d = (Graphics2D) g.create();
		// Use the scale transform
		applicationProperty.getAt().setToScale( applicationProperty.getScreenScale(),  applicationProperty.getScreenScale());

		g2d.transform( applicationProperty.getAt());
		
		if(newFig != null)
			newFig.paint(g2d);
		if(primitiveflag == realtimePrimitive)
		{
			if(newFig!= null)
				newFig.paint(g2d);
			// Template ports are drawn only for real-time primitives and never on geo drawings.
			if(!drawPanel.getFileType().equals("geo"))
				if(connectPoints != null ) 
				{        
					for (int i = 0; i < connectPoints.size(); i++)
				    {
					  FigConnectPoint fcp = (FigConnectPoint) connectPoints.get(i);
					  fcp.paint(g2d);
				    }
				}	  
		}
		if(primitiveflag == hisPrimitive)
		{
			// History mode draws every figure in hisPriArrayList, which mouseMoved keeps to the
			// current template.
			for(int i=0;i<hisPriArrayList.size();i++)
			{
				Fig fig=(Fig)hisPriArrayList.get(i);
				fig.paint(g2d);
			}
		}
	}
	
	/** 获取连点表名 */
	public String getConnectPointTableFromSavedFile(SavedFile file)
	{
		// Returns the first port's table name, or null when the file is null, has no ports, or its
		// first port entry is null.
		String tablename = null;
		if(file != null)
		{
			ArrayList fcpList = file.getConnectPoints();
			if(!fcpList.isEmpty())
			{
				FigConnectPoint fcp = (FigConnectPoint)fcpList.get(0); //如果有多个端口，只取第一个端口表名
			if(fcp != null)
				tablename = fcp.gettableName();
			}
		}
		return tablename;
	}
	
	/**
	 * The anchor accessors return drawing coordinates after division by the screen scale and grid
	 * snapping.
	 */
	public float getanchorPointx()
	{
		return this.anchorPoint.getX();
	}
	public float getanchorPointy()
	{
		return this.anchorPoint.getY();
	}


	public String getFileInfo() {
		return fileInfo;
	}


	public ArrayList getHisPriArrayList() {
		return hisPriArrayList;
	}
	/**
	 * Width and height are the primitive bounds from the constructor, or 0 when loading stopped
	 * early.
	 */
	public float getWidth()
	{
		return this.width;
	}
	public float getHeight()
	{
		return this.height;
	}
}
