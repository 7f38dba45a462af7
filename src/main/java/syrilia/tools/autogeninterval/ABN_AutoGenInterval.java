/*
 * Generates a graphical diagram of A/B network communication status for one station. A modal
 * dialog confirms the request; a background thread then opens an interval template in an
 * off-screen frame, fills a bordered region with rows grouped by voltage level, saves the result
 * and closes the frame. Station data are read through DataClient, keyed by the current picture
 * name: substation gives the station id, names and base voltage, basevoltage and bay fill two
 * static id-to-name maps, and relaysig supplies the status signals. getRelayCommSign pairs A and B
 * rows through megerAB and nests them as voltage, bay and signal vectors, which drawTXZTFJ walks
 * to place text and icons. Both maps must be loaded, as the constructor or main does, before
 * getRelayCommSign runs, since rows whose ids miss them are dropped.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.PinYinTool;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Dialog panel content whose confirm button drives the whole generation, while cancel only defers
 * to the base panel.
 */
public class ABN_AutoGenInterval extends UIPlainDialogPanel
{
	private JTable intervalTable = null;
	private BaseFrame baseFrame = null;
	
	/**
	 * File names listed from the region's interval display directory on the file server; stays
	 * null when the listing throws any of the four caught exceptions.
	 */
	private Vector allPictrue;  //所有间隔图的模板
	
	/**
	 * Mode codes handed to the constructor by showCreateDialog and showEditDialog.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	
	private int mode;
	
	/**
	 * Border rectangle found by getPropntRect, kept in a field so confirmActionProformed can read
	 * its bottom edge after drawTXZTFJ has grown it.
	 */
	private FigRectangle propntBorderFig = null;
	
	private HashMap<String,Fig>figMap=new HashMap<String,Fig>();
	private HashMap<String,Fig>lineMap=new HashMap<String, Fig>();
	
	ArrayList<Fig> newFigs;
	
	/**
	 * Count of A/B pairs produced by the last megerAB call; being static, it is shared by all
	 * instances.
	 */
	private static int abNetTotal = 0;
	
	//电压等级id和名称对照
	private static Map<String,String> voltageMap = new HashMap<String, String>();
	
	//间隔id和名称的对照
	private static Map<String,String> bayMap = new HashMap<String, String>();

	private String currentEqui = null;
	
	/**
	 * Loads data in a fixed order: the voltage map first, then the station id from the picture
	 * name, then the bays of that station, since getBayNameMap needs the id.
	 */
	public ABN_AutoGenInterval(BaseFrame baseFrame,int mode)
	{
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		getVoltageNameMap();
		String graphName =  baseFrame.getPictureName();
		// An unknown picture name yields an empty id, which leaves bayMap empty and makes
		// getRelayCommSign skip every row later.
		String stId = getSTidByGraphName(graphName);
		getBayNameMap(stId);
	}

	private void initData()
	{
		try
		{
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
		} 
		catch (DataFaultException e)
		{
			e.printStackTrace();
		}
		catch (ServiceConnectionException e)
		{
			e.printStackTrace();
		} 
		catch (LocatorException e)
		{
			e.printStackTrace();
		} 
		catch (ProxyFaultException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs generation on a new worker thread because openIntervalTemplet uses
	 * SwingUtilities.invokeAndWait, which cannot be called from the event dispatch thread; the
	 * thread is started from a task queued with invokeLater, so it begins after the current event
	 * finishes.
	 */
	public void confirmActionProformed(ActionEvent e)
	{
		super.confirmActionProformed(e);

		currentEqui = null;
		
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// The flag stays raised for the whole generation and is lowered after the close
				// task is queued; any Exception inside is caught, so the reset is reached on those
				// failures too.
				TopologyMethod.sampleSave = true;
				//打开间隔模板图
				String fileName = AutoGenIntervalDefines_jk.getTXZTABNIntervalTempletPath();
				System.out.println(fileName);
				FileInfo file = new FileInfo(fileName);
				boolean genOK = false;
				try
				{
					openIntervalTemplet(file);
					
					DrawPanel drawPanel =
						SyriLia.newBaseFrame.getDrawPanel();
					String currentGraphName = baseFrame.getPictureName();
					
					// Element 0 is the station name; both elements are empty when no substation
					// row matches, giving a title made of the suffix alone.
					String[] stName = getstNameByGraphName(currentGraphName);
					
					System.out.println(stName);

					/**
					 *  添加图形化间隔图标题
					 */
					try {
						String titleStr = stName[0]+"监控系统设备运行工况";
						// The title is measured with the same face, style and size that
						// create_Textbox receives, so the x below centres it: a panel 1600 wide
						// and a title 400 wide give x = 600.
						Font titleFont = new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getTitleFontSize());
						int width = drawPanel.getFontMetrics(titleFont).stringWidth(titleStr);
						PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth() - width) /2, AutoGenIntervalDefines_jk.getTitleY(), titleStr, AutoGenIntervalDefines_jk.getTitleFontName(),
								AutoGenIntervalDefines_jk.getTitleFontSize(), AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(), AutoGenIntervalDefines_jk.getTitleIsVertical(),
                                AutoGenIntervalDefines_jk.getTitleFontColor());
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					/**
					 * 绘制AB网间隔图：
					 * 1.获取边框
					 * 2.自动填充 
					 */
					try
					{
						// Fills the template's border rectangle with the signal layout; the
						// station id is looked up again from the picture name of the source frame,
						// not the template frame.
						drawTXZTFJ(getPropntRect(drawPanel),
								 drawPanel,getSTidByGraphName(baseFrame.getPictureName()),AutoGenIntervalDefines_jk.getTXZTABNCol()); 
					} 
					catch (Exception e1)
					{
						e1.printStackTrace();
					} 
					
					//设置间隔图画布大小
					
					propntBorderFig.adjust();						
					// Panel height is the border bottom plus a 10 margin, but never below 945: a
					// bottom of 1200 gives 1210, a bottom of 800 gives 945.
					float panelHeight = propntBorderFig.getRightLowY()+10;
					
					if(panelHeight < 945)
					{
						drawPanel.getFileProperty().setDrawPanelHeight(945);
					}else
					{
						drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
					}
					drawPanel.setPreferredSize(new Dimension((int)drawPanel
							.getFileProperty().getDrawPanelWidth(),
							(int)drawPanel.getFileProperty()
									.getDrawPanelHeight()));
					
					// 保存间隔图
					try
					{
						// The station part lies between the first dot and ".fac": a picture named
						// "R.Station.fac.pic" gives "Station".
						int subStart = currentGraphName.indexOf(".");
						int subEnd = currentGraphName.indexOf(".fac");
						String stName2 = currentGraphName.substring(subStart+1, subEnd);
						String region = SystemConfig.getLocalRegion()+".";
						// Removes every occurrence of the region followed by a dot from the
						// template path, then prefixes region, station and an underscore; with
						// region R and template "R.abn.pic" the saved name is "R.Station_abn.pic".
						String temp = AutoGenIntervalDefines_jk.getTXZTABNIntervalTempletPath().replace(region,"");
						
						String fileAllName = region+stName2+"_"+temp;
						FileInfo saveFile = new FileInfo(fileAllName);
						// The local host name goes to the save call; only a successful save marks
						// the run as generated, so a failure to resolve the host also reports
						// failure.
						boolean saveOK = SaveOpenMethod.save(drawPanel,saveFile,InetAddress.getLocalHost().getHostName());
						
						System.out.println("保存文件返回结果 ："+ saveOK+saveFile.getFileName());
						genOK = saveOK;
					}
					catch (UnknownHostException e1)
					{
						e1.printStackTrace();
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				// 关闭间隔图
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// The frame is torn down only when it holds a picture; afterwards
						// newBaseFrame is null, so the next openIntervalTemplet builds a fresh
						// frame.
						if (SyriLia.newBaseFrame.getDrawPanel() != null)
						{
							SyriLia.newBaseFrame
									.closeCurrentPicture();
							// Keeps the shared window count and frame list in step with the
							// disposed frame.
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false;
				// The result message is queued after the close task from the same thread, so it
				// appears once the frame has been closed.
				final String msg = genOK ? "AB网通信状态间隔图生成完毕" : "AB网通信状态间隔图生成失败";
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JOptionPane.showMessageDialog(null, msg);
					}
				});
				
			}
		});
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				//启动生成线程
				t.start();
			}
		});

	}
	
	/**
	 * Lays out the nested vectors from getRelayCommSign inside the border in a grid of col
	 * columns, each row 90 units high: a bay name takes one cell and each signal takes one cell
	 * with its name and two icons. A bay moves to a new row when the cells used in the current row
	 * plus its own cell count reach col, and each voltage level closes its row and adds a 10-unit
	 * gap between two separator lines. The border's bottom edge is finally set to the last row
	 * position.
	 */
	public static void drawTXZTFJ(FigRectangle txztBorderFig,DrawPanel drawPanel,String stid,int col)
		{
			if(txztBorderFig == null) return;
			 
			 Vector book = new Vector(); 
			 // Each voltage vector holds its name at index 0 and bays after it; each bay holds its
			 // name at 0 and signal vectors of protector label, A id and B id after it.
			 book=getRelayCommSign(stid);	//入参为站id，返回的book为 电压等级-》间隔（集合）-》信号
			 
			 float xColIni[] = new float[col];
			 float x1,y1,x2,y2;//边框
			 x1 = txztBorderFig.getX();
			 y1 = txztBorderFig.getY();
			 x2 = txztBorderFig.getLeftTopX();
			 y2 = txztBorderFig.getLeftTopY();   //left_top
			float y3 = txztBorderFig.getRightLowY();
			 float w = txztBorderFig.getW();
			 float h = txztBorderFig.getH();
			 
			 System.out.println("txztBorderFig-->"+x2+"***"+y2+"***"+w+"***"+h);
			 
			 float xDevNameIni = x2+10f; //间隔图边框X偏移量
			 float xBayNameIni = x2+20f+15f; //间隔图中间隔x偏移量
			 float xSignIni = x2+w/2*1+5f+20f+5f; //间隔图中信号x偏移量
			 float yVoltageIni = y2; //间隔图电压y偏移量
			 float yBayIni = 0; //间隔图间隔y偏移量
			 float ySignIni = y1; //间隔图信号y偏移量
			 
			 //bayname各列起点坐标，col为一行显示的列数，每列的宽度是w/col
			 for(int i=0;i<col;i++)
			{
					// Column starts split the border width evenly with a 10 margin: x2 = 100, w =
					// 800 and col = 4 give 110, 310, 510 and 710.
					xColIni[i] = x2+w*i/col + 10f;
			}
			
			//分隔线属性
			SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
			// Separator lines copy the border's colour, width and style.
			lineAttribute.setStokeColor(txztBorderFig.getOriginalColor());
			lineAttribute.setLineWidth(txztBorderFig.getLineWidth());
			lineAttribute.setLineStyle(txztBorderFig.getLineStyle());
			
			int colY = 0; //某一行
			//下一个间隔的对象个数
			int ballNext = 0;
			//记录一个电压等级开始的列
			int beginCol = 0;
			
		    // ySignIni is the top of the current row and only grows; colX is the cell index within
		    // the row, -1 meaning the row is empty.
		    for (int voltageCounter = 0; voltageCounter < book.size(); voltageCounter++)
		   {
		    	//电压名称
		    	Vector voltage = (Vector)book.get(voltageCounter);
		    	
		    	int colX = -1; //某一列
		 		//总通信状态量个数
		 		int ballTotal = 0;
		    	    	
		    	for(int bayCounter = 0; bayCounter < voltage.size(); bayCounter++)
		    	{
		    		// Index 0 of a voltage vector is its name, which is only printed, not drawn.
		    		if(bayCounter == 0)
		    		{
		    		   System.out.println("voltage------>"+voltage.get(bayCounter).toString());
		    		}
		    		else
		    		{
		    			//画bay和sign
		        		Vector bay = (Vector)voltage.get(bayCounter);
		        		
		        		// ballTotal counts cells used since the last fit-driven wrap; full rows
		        		// hold exactly col cells, so ballTotal % col below still gives the cells
		        		// used in the current row.
		        		ballTotal += bay.size();

		        		// ballNext is the next bay's cell count; for the last bay of a level it
		        		// keeps the value set by an earlier bay.
		        		if((bayCounter+1) < voltage.size())
		        		{
		        			Vector nextbay = (Vector)voltage.get(bayCounter+1);
		        		
		        			ballNext = nextbay.size();
		        		}
		        		//bayname
        				System.out.println("bay--->"+bay);
		        		for(int sign = 0;sign<bay.size();sign++)		//sign=0为间隔名称，其余为信号
		        		{
		        			colX = colX + 1;							//记录本间隔/信号对象位于"一行"中列的序号
		        			
		        			// colX is reset to -1 whenever a row ends, so it stays below col and
		        			// tmpCol equals colX.
		        			int tmpCol = colX%col; //当前所在的列

		        			// Bay names sit 5 below the row top, signal names at the row top, and
		        			// setTXZTIcon places the icons 45 below it.
		        			yBayIni = ySignIni+5;
		        			if(sign == 0)
		        			{
		        				//画bayname
			        			String bayName = "";
			        			if(bay.get(0) != null)
			        			{
				        			bayName = bay.get(0).toString();
			        			}
		        			    setTXZTText(drawPanel,xColIni[tmpCol],yBayIni,bayName,true);
		        			}
		        			else
		        			{
		        				//画信号名称及实时值
			        			Vector sign01 = (Vector)bay.get(sign);
			               		// The caption is the protector label from megerAB, which carries
			               		// any numeric remainder of the signal name.
			               		setTXZTText(drawPanel,xColIni[tmpCol],ySignIni,sign01.get(0).toString(),false);  //信号名称
			            		setTXZTIcon(drawPanel,xColIni[tmpCol],ySignIni,sign01);//信号实时值
	            			}
		        			
		        			//到达一行的最后一列时换行
		        			if(tmpCol == col-1)
	            			{
		        				// Filling the last column ends the row: the next row starts 90
		        				// lower and a separator spans the border less 2 at each side.
		        				colX = -1;
		        				ySignIni = ySignIni+90;
		        				//绘制边框
			            		PicRobot.create_Line(drawPanel, txztBorderFig.getLeftTopX()+2, ySignIni,
			            				txztBorderFig.getRightLowX()-2, ySignIni, lineAttribute);
	            			}
		        		}
		        		
		        		// Wrap when used cells plus the next bay's cells reach col: with col = 4,
		        		// a 3-cell bay followed by a 2-cell bay gives 3 + 2 = 5, so the next bay
		        		// starts a new row and ballTotal restarts at 0.
		        		int curCol = (ballTotal)%col;
	            		int cal = curCol+ballNext;
			        	
		        		//本行剩余列放不下下一个间隔
		        		if(cal >= col)
		        		{
		        			//换行
		        			colX = -1;
        					ySignIni = ySignIni+90;
        					
        					//绘制边框
        					PicRobot.create_Line(drawPanel, txztBorderFig.getLeftTopX()+2, ySignIni,
		            				txztBorderFig.getRightLowX()-2, ySignIni, lineAttribute);

		        					ballTotal = 0;
		        		}
		        	}	    		
		    	}
		    	
		    	 // Between voltage levels a partly filled row is closed first, then a 10-unit gap
		    	 // is bounded by a second separator; after the last level only the partly filled
		    	 // row is closed.
		    	 if(voltageCounter < book.size()-1)
		    	 {
		    		//换行
		    	   	if(colX != -1)
		    	   	{
		    	      colX = -1;
		    	      ySignIni = ySignIni+90;
	        		
	            		//绘制边框
	            		PicRobot.create_Line(drawPanel, txztBorderFig.getLeftTopX()+2, ySignIni,
	            				txztBorderFig.getRightLowX()-2, ySignIni, lineAttribute);
		             }
		    		
		    		ySignIni = ySignIni+10f;
		    		
		    		//绘制边框
            		PicRobot.create_Line(drawPanel, txztBorderFig.getLeftTopX()+2, ySignIni,
            				txztBorderFig.getRightLowX()-2, ySignIni, lineAttribute);
            		
                	colX = -1;
        			colY = 0;                  
            	 }
		    	 else
		    	 {
		    		 if(colX != -1)
		    		 {
		    			 colX = -1;
		    			 ySignIni = ySignIni+90;
		    		
		    			 //绘制边框
		    			 PicRobot.create_Line(drawPanel, txztBorderFig.getLeftTopX()+2, ySignIni,
		            				txztBorderFig.getRightLowX()-2, ySignIni, lineAttribute);
		    		 }
		    	 }
		     }

		    // Stretching the border to the last row top makes it enclose every row;
		    // confirmActionProformed then sizes the panel from this edge.
		    txztBorderFig.setRightLowY(ySignIni);
		    txztBorderFig.adjust();
		    txztBorderFig.redraw();
		}
	
	/**
		 * 添加文本对象，按指定宽度折行
		 * @param dp drawPanel
		 * @param x 坐标x
		 * @param y 坐标y
		 * @param content 设置内容
		 * @param signOrName 生成类型(false:信号名称, true:设备名称)
		 * @return 有文本时返回 y+20+行高，否则返回0 * */
	    private static float setTXZTText(DrawPanel dp,float x,float y,String content,boolean signOrName)
		{
	    	// y2 stays 0 when no line is drawn, which happens for empty content because its zero
	    	// width gives zero line slots.
	    	float y2 = 0;
			
			/**
			 * 计算文本宽度
			 */
			FontMetrics metrics = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTABNFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getTXZTABNFontSize())); 
			// Widths are measured with a bold font of the configured face and size, whichever
			// style the drawn text uses.
			int width = metrics.stringWidth(content);
			// Line slots are the width over the configured line width, rounded up: a text 250 wide
			// with a limit of 100 gets 3 slots.
			int insertArrayL = (int)Math.ceil((double)width/(double)AutoGenIntervalDefines_jk.getTXZTABNWidth()); //计算本文本的行数
			
			String[] s = new String[insertArrayL];		//String数组中一个元素代表一行
			
			for(int i=0;i<s.length;i++)                 //for循环，计算并对每行的s[i]进行赋值
			{
				// Text may run out before every slot is filled, because each line can take one
				// character past the limit; the array is then cut to the lines actually built.
				if(content.length() == 0)                //如果content=""
				{
					//文本已取完，截短数组
					String[] ss = new String[i];         //截短数组
					for(int j=0;j<ss.length;j++)
					{
						ss[j] = s[j];
					}
					s = ss;                              //将截短后的数组赋值给s
					break;
				}
				
				String temp = content.substring(0,1);       //temp为第一个字符
				content = content.substring(1,content.length());       //content为之后的字符
				width = metrics.stringWidth(temp);
				// Characters are appended while the line is narrower than the limit, so a line
				// stops at the first character that reaches or passes it.
				while(width < AutoGenIntervalDefines_jk.getTXZTABNWidth() && content.length() != 0) //当前行宽度小于指定宽度时继续追加字符
				{
					temp += content.substring(0,1);
					width = metrics.stringWidth(temp);     //计算宽度
					content = content.substring(1,content.length());
				}
				s[i] = temp;                            //将temp赋给s[i]
			}
			
			/**
			 * 遍历添加文本
			 */
			int color = 0;
			
			// Bay names (true) and signal names (false) differ only in colour.
			if(signOrName)
			{
				//如果是设备名称
				color = AutoGenIntervalDefines_jk.getTXZTABNDevNameFontColor();
			}else
			{
				//信号名称
				color = AutoGenIntervalDefines_jk.getTXZTABNFontColor();
			}
		
			for(int i=0;i<s.length;i++)
			{
				// Line i is drawn at y + 10 + i font heights.
				PicRobotMethod.create_Textbox(dp, x, y+10+i*metrics.getHeight(), s[i],  AutoGenIntervalDefines_jk.getTXZTABNFontName(), AutoGenIntervalDefines_jk.getTXZTABNFontSize(),
	            		AutoGenIntervalDefines_jk.getTXZTABNIsBOLD(), AutoGenIntervalDefines_jk.getTXZTABNIsITALIC(), AutoGenIntervalDefines_jk.getTXZTABNIsVertical(),
						color);
				
				 // The value does not depend on how many lines were drawn.
				 y2 = y+20+metrics.getHeight();
			}
			return y2;
		}
	    
	    /**
	     * Places two copies of the configured status icon 40 apart at y + 45, the first bound to
	     * the A id at index 1 and the second to the B id at index 2; each record name is the id's
	     * KeyID derived with "value".
	     */
	    private static void setTXZTIcon(DrawPanel dp,float x,float y,Vector sign)
		{
	    	String iconType = "";
	    	float w = 40f;
			
			  /*--------计算可视化内容开始-------*/
			 {
				 String path = AutoGenIntervalDefines_jk.getTXZTIconPath(); //状态图标地址
				 
				 FileInfo imageInfo = new FileInfo(path);
				 
				 //画图标
				 FigIcon ttfr=PicRobotMethod.create_FigIcon(dp, imageInfo, x,y+45);
				 
				 String signName = sign.get(1).toString();
				 
				 KeyID k=new KeyID(signName);
				 String nn=k.deriveID("value").getKeyID();
				 
				 ttfr.setRecordname(nn);
				 
				 //关联具体的值 
				 if (imageInfo != null) iconType = GConvertFromStr.convertIconTypeFileName(imageInfo.getFileName());
				 // The icon type comes from the icon file name and is passed to the parser with a
				 // leading dot.
				 ttfr.setIconType(IconTypeParser.getIconType("." + iconType));

				 FigIcon ttfr1=PicRobotMethod.create_FigIcon(dp, imageInfo, x+w,y+45);
				 
				 String signName1 = sign.get(2).toString();
				  
				 KeyID k1=new KeyID(signName1);
				 String nn1=k1.deriveID("value").getKeyID();
				  
				 ttfr1.setRecordname(nn1);
				  
				 //关联具体的值 
				 if (imageInfo != null) iconType = GConvertFromStr.convertIconTypeFileName(imageInfo.getFileName());
				 ttfr1.setIconType(IconTypeParser.getIconType("." + iconType));
			 }  
			 
			 /*--------计算可视化内容结束-------*/
		}
		/**
		 * 打开模板图
		 * @param fileInfo
		 */
		public static void openIntervalTemplet(final FileInfo fileInfo)
		{
			//如果目前没有打开的基础窗口
			if (SyriLia.newBaseFrame == null)
			{
				// Opens fileInfo in the shared template frame, creating that frame first if
				// needed; every Swing step goes through invokeAndWait, so callers must be off the
				// event dispatch thread, and the method returns after the open task has run.
				try
				{
					// The frame is built on the event thread; exceptions from building it are only
					// printed.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							SyriLia.newBaseFrame = new BaseFrame(null);
						}
					});
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
				
				//设置间隔图模板模式
				SyriLia.newBaseFrame.setIntervalTemplet(true);
				
				// The frame is clamped to the screen and centred, then moved to (-10000, -1000),
				// which places it off the visible area while shown.
				Dimension screenSize = StartApplication.getCurrentScreenSize();
				Dimension frameSize = SyriLia.newBaseFrame.getSize();
				if (frameSize.height > screenSize.height)
				{
					frameSize.height = screenSize.height;
				}
				if (frameSize.width > screenSize.width)
				{
					frameSize.width = screenSize.width;
				}
				SyriLia.newBaseFrame.setLocation(
						(screenSize.width - frameSize.width) / 2,
						(screenSize.height - frameSize.height) / 2);
				SyriLia.newBaseFrame.setLocation(-10000,-1000);
				
				//显示该窗口
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							SyriLia.newBaseFrame.show();
						}
					});
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
			
			//如果目前PictureEditor.newBaseFrame已经画过其他图（打开的不是新的图形）
			if (SyriLia.newBaseFrame.getDrawPanel() != null)
			{
				// A picture already open in the frame is closed before the template is loaded, so
				// openPerform starts from an empty frame.
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							SyriLia.newBaseFrame.closeCurrentPicture();
						}
					});
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}

			//加载图形
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						// The template opens under its subset name with the frame's graphics
						// configuration and the "dis" mode string.
						SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
								.getSubSetName(), SyriLia.newBaseFrame
								.getGraphicsConfiguration(),"dis");
					}
				});
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}

	public void cancelActionProformed(ActionEvent e)
	{
		super.cancelActionProformed(e);
	}

	/**
	 * Scans every figure for the relation attribute whose value marks the AB network border; if
	 * several match, the last wins, and if none match the field keeps its previous value.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel)
	{
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null)
			{
				Object prtrTemplete = fig.getFigsRelationship()
						.getRelationHash().get("间隔图模板属性");
				if (prtrTemplete != null && prtrTemplete.toString().equals("AB网边界"))
				{
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		// The rectangle is adjusted only when IntervalConfig.isDrawYFJD is set.
		if(propntBorderFig != null && IntervalConfig.isDrawYFJD) 
		{
			propntBorderFig.adjust();
		}

		return propntBorderFig;
	}
	
	/**
	 * <Pre>
	 * 功能说明：显示生成AB网通信状态间隔图的对话框，仅限500kV厂站
	 * </Pre>
	 */
	public static void showCreateDialog(BaseFrame baseFrame)
	{
		// Only stations whose base voltage name contains "500" get the dialog; others get a
		// warning and the method returns.
		if(!is500kVST(baseFrame.getPictureName()))
		{
			JOptionPane.showMessageDialog(baseFrame,"不是500kV厂站，不能生成AB网间隔图","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		
		UIPlainDialog dia = new UIPlainDialog(baseFrame, true);
		UIPlainDialogPanel intervalPanel = new ABN_AutoGenInterval(baseFrame,
				CREATE_MODE);
		String picName = baseFrame.getPictureName();
		// The label uses the text between the first dot and ".fac"; a picture name without ".fac"
		// makes substring throw.
		int s = picName.indexOf(".");
		int e = picName.indexOf(".fac");
		String stName = picName.substring(s+1, e);
		intervalPanel.add(new JLabel("生成"+stName+"厂站的AB网通信状态间隔图"));
		dia.setResizable(true);
		dia.setDecorativePanelStatus(false);
		intervalPanel.setSize(200, 100);
		dia.addUIPlainDialogContent(intervalPanel);
		dia.setSize(200,100);
		dia.setHelpButtonVisible(false);
		dia.setApplyButtonVisible(false);
		dia.setVisible(true);
	}

	/**
	 * Builds the same panel in edit mode, with help shown and apply hidden; unlike
	 * showCreateDialog it skips the 500 kV check and adds no label.
	 */
	public static void showEditDialog(BaseFrame baseFrame)
	{
		UIPlainDialog dia = new UIPlainDialog(baseFrame, true);
		UIPlainDialogPanel intervalPanel = new ABN_AutoGenInterval(baseFrame,
				EDIT_MODE);
		dia.addUIPlainDialogContent(intervalPanel);
		dia.setHelpButtonVisible(true);
		dia.setApplyButtonVisible(false);
		dia.setVisible(true);
	}
	
	/**
	 * 功能描述：根据图形名称，在数据库取得相应的厂站id
	 * @param graphName：String 图形名称（xx厂xx.fac.pic）
	 * @return String 厂站id
	 * */
	
	private static String getSTidByGraphName(String graphName)
	{
		// Reads the substation row whose graph_name equals the picture name and returns its first
		// field, the id; no match or a read failure gives an empty string.
		String bv_id ="";
		
		try {
			Vector field = new Vector();
			
			/** 需要获得的字段 */
			field.add("id");
			Vector selValue = null;
			
			DataClient dc = DataClient.getDataClient();
			String domain = DomainManager.getLocalDomain();

			/** 控制域取数据 */
			String h1 = dc.RTDBOpen(domain,"realtime","scada",null);
			dc = DataClient.getDataClient();
			Vector da= dc.RTDBRead(h1,"substation",field,"graph_name",graphName);
			
			if(da == null || da.size() == 0) bv_id = "";
			else
			{
				Vector record = (Vector)da.get(0);
				DataUnit du = (DataUnit)record.get(0);
				bv_id = du.toString();
			}
			
			System.out.println("根据["+graphName+"]在substation取得英文标识为["+bv_id+"]");
			
		}catch(MidLayerAccessException e)
		{
			System.out.println("根据["+graphName+"]在substation取得英文标识为["+bv_id+"");
			e.printStackTrace();
		}
		
		return bv_id;
	}
	
	/**
	 * 功能描述：取得厂站的中文名称、中文简称
	 * @param graphName：图形名称（xx厂xx.fac.pic）
	 * @return String[] 数组的第一个元素为中文名称、第二个元素为中文简称 */
	
	private String[] getstNameByGraphName(String graphName)
	{
		// Returns name and code of the matching substation, two empty strings when none matches,
		// and two nulls if the read throws.
		String[] stName = new String[2];
		
		try {
			Vector field = new Vector();
			
			/** 需要获得的字段 */
			field.add("name");
			field.add("code");
			Vector selValue = null;
			
			DataClient dc = DataClient.getDataClient();
			String domain = DomainManager.getLocalDomain();

			/** 控制域取数据 */
			String h1 = dc.RTDBOpen(domain,"realtime","scada",null);
			dc = DataClient.getDataClient();
			Vector da= dc.RTDBRead(h1,"substation",field,"graph_name",graphName);
			
			if(da == null || da.size() == 0) stName = new String[]{"", ""};
			else
			{
				Vector record = (Vector)da.get(0);
				DataUnit name = (DataUnit)record.get(0);
				DataUnit code = (DataUnit)record.get(1);
				
				stName[0] = name.toString();
				stName[1] = code.toString();
			}
			
			System.out.println("根据["+graphName+"]在substation取得厂站名称为["+stName+"]");
		
		}catch(MidLayerAccessException e)
		{
			System.out.println("根据["+graphName+"]在substation取得厂站名称为["+stName+"]");
			e.printStackTrace();
		}
		
		return stName;
	}
	
	
	/**
	 * <Pre>
	 * 功能说明：取得relaysig表中网通讯状态信号，整理成
	 * 电压等级-》间隔-》信号的层次结构
	 * </Pre>
	 * 
	 * @param stId 厂站id
	 * @return 电压等级-》间隔（集合）-》信号（保护标识，A网信号id，B网信号id）
	 */

	private static Vector getRelayCommSign(String stId)
	{
		//电压等级->bay集合（过滤掉重复bay，一个电压等级内唯一）
		Map<String,List<String>> voltageBayMap = new HashMap<String, List<String>>();
		
		//电压等级
		List<String> voltageList = new ArrayList<String>();
		
		//bay-》信号集合
		Map<String,List<Vector>> baySignMap = new HashMap<String, List<Vector>>();
		
		// Field order matters: megerAB reads bv_id, bay_id and protector at indexes 0 to 2, the
		// signal id at 3 and the name at 4.
		Vector field = new Vector();
		
		/** 需要获得的字段 */
		field.add("bv_id");
		field.add("bay_id");
		field.add("protector");
		field.add("id");
		field.add("name");
		Vector fieldName = new Vector();
		fieldName.add("st_id");
		Vector selValue = new Vector();
		selValue.add(stId);
		Vector selValue1 = null;
		
		DataClient dc = DataClient.getDataClient();
		String domain = DomainManager.getLocalDomain();
	
		/** 控制域取数据 */
		String h1 = dc.RTDBOpen(domain,"realtime","scada",null);
		try
		{
		  Vector data1= dc.RTDBRead(h1,"relaysig",field,fieldName,selValue);
		  
		  Vector data1Temp = new Vector();
		  /**过滤数据，只保留网通讯状态信息*/
		  for(int i = 0; i < data1.size(); i++)
		  {
			  Vector tmp = (Vector)data1.get(i);
			  // Keeps only rows whose name contains the network status suffix, which megerAB
			  // relies on to pair them.
			  if(tmp.get(4).toString().lastIndexOf("网通讯状态") >= 0)
			  {
				  data1Temp.add(tmp);
			  }
		  }
		  
		  System.out.println("data1 all-->"+data1);
		  System.out.println("data1Temp all-->"+data1Temp);
		  
		  // Rows come back as bv_id, bay_id, protector label, A id and B id, with unpaired rows
		  // dropped.
		  Vector megerAB = megerAB(data1Temp);
		  
		  //登记
		  for(int i = 0; i < megerAB.size(); i++)
		  {
			  Vector record = (Vector)megerAB.get(i);
			  
			  //处理电压等级
			  String bv_id = record.get(0).toString();
			  
			  // Rows whose voltage or bay id is missing from the static maps are skipped, so both
			  // maps must be loaded before this runs.
			  String voltage = voltageMap.get(bv_id);
			  
			  if(voltage == null) continue;
			  
			  //处理bay
			  String bay = record.get(1)==null?"":bayMap.get(record.get(1).toString());
			  if(bay == null || "".equals(bay)) continue;
			  
			  //处理电压等级-》bay集合
			  if(voltageBayMap.get(voltage) == null)
			  {
				  //第一次登记这个电压等级
				  List<String> bayList = new ArrayList<String>();
				  bayList.add(bay);
				  
				  voltageBayMap.put(voltage, bayList);
				  
				  // voltageList records each level once, in first-seen order, before sorting.
				  voltageList.add(voltage);
			  }else
			  {
				  //判断电压等级下的bay是否已经存在
				  boolean isAdd = addBayName(voltageBayMap, voltage, bay);
				  
				  // addBayName returns true when the bay is already listed, so only new bays are
				  // added.
				  if(isAdd == false) 
				  {
					  voltageBayMap.get(voltage).add(bay);
				  }
			  }
			  
			  //处理bay-》信号
			  String key = voltage +"$"+ bay;
			  // Signals are grouped under voltage$bay, so equal bay names under different levels
			  // stay apart.
			  if(baySignMap.get(key) == null)
			  {
				  //第一次登记bay
				  List<Vector> sign = new ArrayList<Vector>();
				  
				  Vector signValue = new Vector();
				  signValue.add(record.get(2).toString()); 	//保护标识
				  signValue.add(record.get(3).toString());	//A网信号id
				  signValue.add(record.get(4).toString());	//B网信号id
				  
				  sign.add(signValue);
				  baySignMap.put(key, sign);
				  
			  }else
			  {
				  Vector signValue = new Vector();
				  signValue.add(record.get(2).toString());  //保护标识
				  signValue.add(record.get(3).toString());  //A网信号id
				  signValue.add(record.get(4).toString());	//B网信号id
				  
				  baySignMap.get(key).add(signValue);
			  }
		  }
		}catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		System.out.println("map--->"+voltageBayMap);
		/**
		 * 需要对电压等级排序
		 */
		Collections.sort(voltageList, new Comparator()
		{
			// Sorts levels by the digits in their names, highest first: "500kV" gives 500 and
			// comes before "220kV" at 220.
			public int compare(Object o1, Object o2)
			{
				Integer i1 = getVoltageValueByName(o1);
				Integer i2 = getVoltageValueByName(o2);
						
				return i2-i1;
			}
		});
		
		System.out.println("voltageList-->"+voltageList);
		
		Vector voltage = new Vector();
		
		//从高到低遍历电压等级
		for(int i = 0 ; i < voltageList.size(); i++)
		{
			String v = voltageList.get(i);
			
			List<String> bayList = voltageBayMap.get(v);
			
			// Bays sort by the joined pinyin initials from PinYinTool.
			Collections.sort(bayList, new Comparator()
			{
			
				public int compare(Object o1, Object o2)
				{
					return comparePY(o1,o2);
				}
				
	    	});
			
			//电压等级向量
			Vector voltageVector = new Vector();
			
			//压入电压等级
			voltageVector.add(v);
			
			//遍历这个电压等级下的bay
		    for(int j = 0; j < bayList.size(); j++)
			{
				String bayName = bayList.get(j);
				
				//把bayName，作为bay的description
				Vector bay = new Vector();
				
				//把bayname的值放入
				bay.add(bayName);
				
				//key = voltage+bay
				String key = v+"$"+bayName;  
				
				// Every listed bay has a signal list, since the loop above fills both maps in the
				// same pass.
				List<Vector> sigList = baySignMap.get(key);
				
				/**
				 * 对信号进行排序
				 */
				Collections.sort(sigList, new Comparator()
				{
					// Signals sort by their protector label through compareIntervalNamePY.
					public int compare(Object o1, Object o2)
					{
						return compareIntervalNamePY(o1, o2);
					}
				});
				
				for(int k=0;k<sigList.size(); k++)
				{
					Vector signValue = sigList.get(k);
					
					bay.add(signValue);
				}
				
				//把这个bay压入电压等级
				voltageVector.add(bay);
			}
			
			// Voltage vectors are added in sorted order, so drawTXZTFJ draws higher levels first.
			voltage.add(voltageVector);
		}
		
		System.out.println("final--->"+voltage);
		
		return voltage;
	}
	
	
	//字符串的拼音排序
	public static int comparePY(Object s1,Object s2)
	  {
	      // Arguments must be Strings; a null on either side compares equal, an empty string sorts
	      // before any non-empty one, and otherwise the joined pinyin initials are compared.
	      if(s1 == null || s2 == null)
	      {
	           return 0;
	      }
	     String s = (String)s1;
	     String s_2 = (String)s2;
	     
	     if(s.length() == 0 && s_2.length() > 0)
	     {
	          return -1;
	     }
		   else if(s.length() > 0 && s_2.length() == 0)
		   {
		        return 1;
		   }
		   else if(s.length() == 0 && s_2.length() == 0)
		   {
			   return 0;
		   }
	     return concatPinyinStringArray(PinYinTool.getPinYinHeadChar(s)).compareTo(concatPinyinStringArray(PinYinTool.getPinYinHeadChar(s_2)));
	  }
		
		/**
		 * Joins the pieces in order; a null or empty array gives an empty string.
		 */
		private static String concatPinyinStringArray(String pinyinArray[])
	    {
	         StringBuffer pinyinStrBuf = new StringBuffer();
	          if((pinyinArray != null) && (pinyinArray.length > 0))
	         {
	              for(int i = 0; i < pinyinArray.length; i++)
	              {
	                   pinyinStrBuf.append(pinyinArray[i]);
	              }
	         }
	          return pinyinStrBuf.toString();
	       }
		

	    //信号字符串的拼音排序
	public static int compareIntervalNamePY(Object obj1,Object obj2)
	  {
	      // Compares element 0 of two signal vectors: empty first, then labels starting with a CJK
	      // ideograph before others, ordered among themselves by pinyin initials; the rest compare
	      // ignoring case.
	      if(obj1 == null || obj2 == null)
	      {
	           return 0;
	      }
	      
	     Vector v1 = (Vector)obj1;
	     Vector v2 = (Vector)obj2;
	      
	      String s1 = (String)v1.get(0);
	     String s2 = (String)v2.get(0);
	      
	      if(s1.length() == 0 && s2.length() > 0)
	     {
	          return -1;
	     }
		   else if(s1.length() > 0 && s2.length() == 0)
		   {
		        return 1;
		   }
		   else if(s1.length() == 0 && s2.length() == 0)
		   {
			   return 0;
		   }
		   
		   if(isChineseStr(s1) && isChineseStr(s2))
		   {
			   return concatPinyinStringArray(PinYinTool.getPinYinHeadChar(s1)).compareTo(concatPinyinStringArray(PinYinTool.getPinYinHeadChar(s2)));
		   }
		   else if(isChineseStr(s1) && !isChineseStr(s2))
		   {
			   return -1;
		   }
		   else if(!isChineseStr(s1) && isChineseStr(s2))
		   {
			   return 1;
		   }
		   else
		   {
			   return s1.toLowerCase().compareTo(s2.toLowerCase());
		   }
	  }
	
	/**
	 * 判断是否是中文（只看第一个字符）
	 * @param s
	 * @return
	 */
	private static boolean isChineseStr(String s)
	{
		char[] c = s.toCharArray(); //获取该字符串对应的字符数组
		if(c.length > 0)
	    {
			// The range 0x4E00 to 0x9FBB lies in the CJK Unified Ideographs block; only the first
			// character is tested, and an empty string is not Chinese.
			if(c[0] >= 0x4E00 && c[0] <= 0x9FBB)
			{
				return true;
	        }
	    }
		return false;
	}
	
		/**
	    * 
	    * <Pre>
	    * 功能说明：合并AB网信号
	    * </Pre>
	    * @param data
	    * @return （bv_id；bay_id；保护标识；A网信号id；B网信号id）
	    */
		private static Vector megerAB(Vector data)
		{
			//存放合并后的数据
			Map<String,Vector> vec = new HashMap<String,Vector>();
			
			//分隔符
			String split = "$";
			
			// Pairs A and B rows of the same signal under one key of bv_id, bay_id, protector and
			// signal stem joined with "$"; the stem part only keeps signals apart and is not
			// returned.
			for(int i = 0; i < data.size(); i++)
			{
				Vector vs = (Vector)data.get(i);
				
				StringBuffer key = new StringBuffer();
				
				key.append(vs.get(0).toString());       //bv_id
				key.append(split); 
				key.append(vs.get(1).toString());       //bay_id
				key.append(split); 
				
				String hm = vs.get(4).toString();
				
				int tmp1 = hm.lastIndexOf(".");
				// Skips the dot and the one-letter network mark after it, then drops the status
				// suffix; any remainder, such as a digit, is added to protector and stem so
				// numbered pairs stay separate. Names "sig.A2" and "sig.B2" followed by the suffix
				// both give remainder "2" and stem "sig2".
				String subHm = hm.substring(tmp1 + 2);   //跳过最后一个"."后的A/B标识
				subHm = subHm.replace("网通讯状态", "");
				
				if(subHm != null && !"".equals(subHm))
				{
					key.append(vs.get(2).toString()+subHm);    //保护标识 
				}else
				{
					key.append(vs.get(2).toString());    //保护标识 
				}
				
				key.append(split); 
				
				tmp1 = hm.lastIndexOf(".");
				String signName = hm.substring(0, tmp1);
				// The text after the last dot, starting with the network letter, decides where the
				// id goes.
				String subSignName = hm.substring(tmp1+1);   //提取信号最后的A/B标识
				
				if(subHm != null && !"".equals(subHm))
				{
					key.append(signName+subHm);
				}else
				{
					key.append(signName);
				}
				
				
				if(vec.get(key.toString()) == null)
				{
					Vector sign = new Vector();
					sign.add(vs.get(3).toString()); //id
					vec.put(key.toString(), sign);
				}else
				{
					//A网信号放在最前面
					if(subSignName.startsWith("A"))
					{
						// A later row marked A is inserted first and any other row appended, so a
						// pair ends as A id then B id whichever row came first; rows beyond two
						// are kept but only the first two are read.
						vec.get(key.toString()).add(0,vs.get(3).toString()); //id	
					}else
					{
						vec.get(key.toString()).add(vs.get(3).toString()); //id	
					}
				}
			}
			
			Vector temp = new Vector();
			
			for(String key : vec.keySet())
			{
				List<String> sign = vec.get(key);
				
				// Splitting on the escaped "$" restores bv_id, bay_id and protector label; output
				// order follows HashMap iteration and is sorted later.
				String[] tmpRecord = key.split("\\$");
				Vector record = new Vector();
				
				record.add(tmpRecord[0]);
				record.add(tmpRecord[1]);
				record.add(tmpRecord[2]);
				// Each key needs both its A and its B row; a key with only one id is skipped.
				if(sign.size() < 2) continue;
				record.add(sign.get(0));
				record.add(sign.get(1));
				
				temp.add(record);
			}
			
			// abNetTotal is overwritten with the number of complete pairs.
			abNetTotal = temp.size();
			
			System.out.println(abNetTotal +">>>>>"+temp);
			
			return temp;
		}
		
		/**
		 * 判断电压等级下是否已有该间隔
		 * @param voltageBayMap 电压等级-》间隔集合
		 * @param voltage 电压等级
		 * @param bayName 间隔名称
		 * @return 已存在返回true
		 */
		private static boolean addBayName(Map<String,List<String>> voltageBayMap,String voltage,String bayName)
		{
			// Requires an existing list for the voltage; returns true on an exact match and false
			// otherwise.
			List sub = voltageBayMap.get(voltage);
			
			boolean isAdd = false;
			
			for(String bay : (List<String>)sub)
			{
				if(bay.equals(bayName))
				{
					isAdd = true;
					break;
				}
			}
			
			return isAdd;
		}
		
		/**
		 * 取得所有的电压等级的ID、和名称
		 */
		private void getVoltageNameMap()
		{
			// voltageMap is static and filled only when empty, so basevoltage is read once and
			// reused by later dialogs.
			if(voltageMap.size() == 0)
			{
				Vector field = new Vector();
				
				field.add("id");
				field.add("name");

				Vector fieldName = null;
				
				try
				{
					DataClient dc = DataClient.getDataClient();
					String domain = DomainManager.getLocalDomain();

					/** 控制域取数据 */
					String handle = dc.RTDBOpen(domain,"realtime","scada",null);
					
					dc = DataClient.getDataClient();
					
					Vector data = dc.RTDBRead(handle,"basevoltage",field);
					
					for(int i = 0; i < data.size(); i++)
					{
						Vector vector = (Vector)data.get(i);
						String id = vector.get(0).toString();
						String name = vector.get(1).toString();
						
						voltageMap.put(id, name);
					}
					
				}catch(MidLayerAccessException e)
				{
					e.printStackTrace();
				}
			}
		
			System.out.println(voltageMap);
		}
		
		//取电压等级名称中的数字部分
		private static Integer getVoltageValueByName(Object o)
		{
			// Keeps only the ASCII digits, joined in order: "500kV" gives 500 and "±800kV" gives
			// 800; null or empty names give 0.
			if(o == null || "".equals(o.toString())) return 0;
			
			String s = o.toString();
			StringBuffer buff = new StringBuffer("");
					
			for(int i = 0; i < s.length(); i++)
			{
				if(!(s.charAt(i) >= '0' && s.charAt(i) <= '9'))
				{
					continue;
				}
				else
				{
					buff.append(s.charAt(i));
				}
			}
			
			return Integer.valueOf(buff.toString());
		}
		
		/**
		 * 取得厂站下所有间隔的ID和名称，名称取第一个"/"之后的部分
		 * @param stId 厂站id
		 */
		private void getBayNameMap(String stId)
		{
			// bayMap is static but cleared on each load, so it holds only the bays of the last
			// station loaded.
			bayMap.clear();
			Vector field = new Vector();
			
			/** 需要获得的字段 */
			field.add("id");
			field.add("name");

			try
			{
				DataClient dc = DataClient.getDataClient();
				String domain = DomainManager.getLocalDomain();

				/** 控制域取数据 */
				String handle = dc.RTDBOpen(domain,"realtime","scada",null);
				dc = DataClient.getDataClient();
				
				Vector data = dc.RTDBRead(handle,"bay",field,"st_id",stId);
				
				for(int i = 0; i < data.size(); i++)
				{
					Vector vector = (Vector)data.get(i);
					
					String fullName = vector.get(1).toString();
					
					// Names keep the text after the first slash: "A/B/C" becomes "B/C", and names
					// without a slash stay whole.
					int start = fullName.indexOf("/");
					
					String bayName = fullName;
					
					if(start >= 0)
					{
						bayName = fullName.substring(start+1, fullName.length());
					}
					
					bayMap.put(vector.get(0).toString(), bayName);
				}
				
			}catch(MidLayerAccessException e)
			{
				e.printStackTrace();
			}
		
			System.out.println("<<<<<<<"+bayMap);
			
		}
		
		 /**
		    * 
		    * <Pre>
		    * 功能说明：判断某个厂站是否是500kV厂站
		    * </Pre>
		    * @param graphName 格式 xx.xx厂站.fac.pic
		    * @return true：是500kV厂站  false：不是
		    */
		
		private static boolean is500kVST(String graphName)
		{
			// Two reads: the station's bv_id from substation by graph_name, then that id's name
			// from basevoltage; the station counts as 500 kV when the name contains "500", and any
			// miss or read failure gives false.
			String bv_id = "";
			
			boolean isRecognize = false;
			
			try {
				Vector field = new Vector();
				
				//需要获得的字段 
				field.add("bv_id");
				Vector selValue = null;
				
				DataClient dc = DataClient.getDataClient();
				String domain = DomainManager.getLocalDomain();

				//控制域取数据
				String h1 = dc.RTDBOpen(domain,"realtime","scada",null);
				dc = DataClient.getDataClient();
				Vector da= dc.RTDBRead(h1,"substation",field,"graph_name",graphName);
				
				if(da == null || da.size() == 0) bv_id = "";
				else
				{
					Vector record = (Vector)da.get(0);
					DataUnit du = (DataUnit)record.get(0);
					bv_id = du.toString();
				}
				
				//在basevoltage根据id取名称
				field.clear();
				field.add("name");
				
				dc = DataClient.getDataClient();
				da= dc.RTDBRead(h1,"basevoltage",field,"id",bv_id);
				
				if(da == null || da.size() == 0) isRecognize = false;
				else
				{
					Vector record = (Vector)da.get(0);
					DataUnit du = (DataUnit)record.get(0);
					bv_id = du.toString();
					
					if(bv_id.contains("500"))
					{
						isRecognize = true;
					}
				}
				
				System.out.println("根据["+graphName+"]在substation取得厂站电压等级为["+bv_id+"]");
				
			}catch(MidLayerAccessException e)
			{
				System.out.println("根据["+graphName+"]在substation取得厂站电压等级为["+bv_id+"]");
				e.printStackTrace();
			}
			
			return isRecognize;
		}
		
		/**
		 * Loads nothing, leaving the static maps as they are; main fills them itself.
		 */
		public ABN_AutoGenInterval()
		{
			
		}

		
		/**
		 * Runs the data path without drawing, in the same order as the other constructor:
		 * voltages, station id, bays, then the signal hierarchy, which is only printed.
		 */
		public static void main(String[] args) 
		{
			ABN_AutoGenInterval ins = new ABN_AutoGenInterval();
			ins.getVoltageNameMap();
			
			String graphName = "FJ.福建_五峰_500kV.fac.pic.g";
			String stId = getSTidByGraphName(graphName);
			ins.getBayNameMap(stId);
			
			getRelayCommSign(stId);
		}


}
