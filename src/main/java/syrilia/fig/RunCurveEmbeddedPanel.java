/*
 * Builds a Swing toolbar that picks a date, region, sub-region and curve type, looks up a matching
 * curve record, and points the curves of the first visible FigCurve at that record with three
 * dates. At construction, three lookup tables are read into vectors under the system look and
 * feel, and then the widgets are built; the region combo feeds the sub-region combo through
 * updateSubRegional. The date buttons, the calendar dialog's OK button and the query button all
 * end in changeCurve. It stops the chart's data engine, builds arguments with getDate and getArgs,
 * applies them with setArgs and restarts the engine. The shared GregorianCalendar gc and the date
 * text field hold the current date, and setLayManager must be called before the calendar or query
 * actions run.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import kd.mmi.curvechart.graphics.Viewer;

import syrilia.browser.control.LayManager;

import support.DataClient;
import support.ObjectProperties;
import support.PanelCalender;
import support.embedinterface.EmbeddablePanel;

/**
 * Embeddable toolbar panel whose only layout content is the selector row placed on the west side;
 * most EmbeddablePanel hooks are left empty.
 */
public class RunCurveEmbeddedPanel extends EmbeddablePanel 
{

	private static final long serialVersionUID = 8232748411811093540L;
	
	private  javax.swing.JPanel			mainPanel = null;
	private  javax.swing.JPanel			selectPanel = null;
	
	/**
	 * Calendar shared by the date buttons, the dialog and getDate; year, month and day are copies
	 * of its fields taken at each update, with month shifted by one because Calendar.MONTH is
	 * zero-based (0 becomes 1).
	 */
	private  GregorianCalendar			gc = new GregorianCalendar();
	private  int						year = gc.get(GregorianCalendar.YEAR);
	private  int						month = gc.get(GregorianCalendar.MONTH) + 1;
	private  int						day = gc.get(GregorianCalendar.DAY_OF_MONTH);	
	/**
	 * getDate declares its own local date, so it reads the text field rather than this field.
	 */
	private  Date           			date = null; 
	

	/**
	 * Text built from the int fields is not zero-padded, but numeric parsing ignores the letter
	 * count, so month 3 and day 5 written as "-3-5" parse the same as "-03-05".
	 */
	SimpleDateFormat					simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private  javax.swing.JButton		leftButton = null;
	private  javax.swing.JTextField   	dateTextField = null;
	private  javax.swing.JButton		rightButton = null;
	private  javax.swing.JButton		dateSelectButton = null;
	private  javax.swing.JComboBox		areaSelectComboBox = null;
	private  javax.swing.JComboBox		subareaSelectComboBox = null;
	private  javax.swing.JComboBox		curveTypeSelectComboBox = null;
	private  javax.swing.JButton		queryButton = null;
	/**
	 * Set from outside; the calendar button and getFigCurve both dereference it.
	 */
	private  LayManager 				layManager = null;
	/**
	 * Cached by getFigCurve on first lookup.
	 */
	private transient  FigCurve			figCurve = null;
	/**
	 * Created on the first calendar click and reused after that.
	 */
	private transient MyCalenderDialog	dia = null;
	
	/**
	 * Row vectors from the lookup queries; the combo builders read column 0 of each row as the
	 * numeric id and column 1 as the name.
	 */
	Vector<Vector<DataUnit>>			curveTypeVector = new Vector();
	Vector<Vector<DataUnit>>			regionalVector  = new Vector();
	Vector<Vector<DataUnit>>			subRegionalVector  = new Vector();
	 
	/**
	 * Widgets are created while the system look and feel is installed, so they take its UI
	 * delegates; the previous look and feel is restored afterwards for the rest of the
	 * application. A failure to switch is only printed, and construction goes on with the current
	 * look and feel.
	 */
	public RunCurveEmbeddedPanel(){
		super();
        // 保存当前lookAndFeel
        LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
		// Tables must be loaded before initialize, because building the area and curve-type combos
		// iterates over them.
		initializeIdHash();
		initialize();
		//恢复原来的
        try {
            UIManager.setLookAndFeel(oldLookAndFeel);
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }	
		
	}
	
	
	
	//得到fig支持中read的指定表的所有内容并保存
	private void initializeIdHash()
	{		
		// True on the first call because the vectors start empty; a failed query prints the error
		// and leaves its vector as it was, so the matching combo stays empty.
		if(curveTypeVector.size() <= 0)
		{
			String sql = "select * from  EMS.CURVE_TYPE@o2000";
			try {
				curveTypeVector = DataClient.RDBCommand( DomainManager.getLocalDomain(), 
						Context.REALTIME, 
						sql,
						null );
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			sql = "select * from  EMS.EMS.REGIONAL@o2000";
			try {
				regionalVector = DataClient.RDBCommand( DomainManager.getLocalDomain(), 
						Context.REALTIME, 
						sql,
						null );
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			sql = "select * from  EMS.EMS.SUBREGIONAL@o2000";
			try {
				subRegionalVector = DataClient.RDBCommand( DomainManager.getLocalDomain(), 
						Context.REALTIME, 
						sql,
						null );
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}			
		}
	}
	
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getMainPanel(), BorderLayout.WEST);	
		
        // Parses the constructor-time copies of gc's fields; getSelectedDate returns null if they
        // fail to parse.
        date = getSelectedDate(year + "-" + month + "-" + day);
	}
	
	/**
	 * The EmbeddablePanel hooks below do nothing here: there is no config panel (null), both scale
	 * getters return 0, and scale, transform, property and refresher calls are ignored.
	 */
	public void initPanelEveryTime() {
	}
	

public javax.swing.JPanel getEmbeddablePanelConfigPanel() {
      return null;
  }

public float getScaleX() {
	return 0;
}

public float getScaleY() {
	return 0;
}

public void setAffineTransform(AffineTransform at) {
}

public void setImageSize(float imageWidth, float imageHeight) {
}

public void setProperties(ObjectProperties inputProperties) {
}

public void setProperty(String fieldName, Object value) {
}

public void setScale(float scaleX, float scaleY) {
}

public void setScale(float ratio) {
}

public void setScaleX(float scaleX) {
}

public void setScaleY(float scaleY) {
}

public void startRefresher() {
}

public void stopRefresher() {
}

public void restoreScreenScale() {
}
	
	private javax.swing.JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new javax.swing.JPanel();
			// getMainPanel() here returns the field that was just assigned, so the call does not
			// recurse.
			mainPanel.setLayout(new BoxLayout(getMainPanel(), BoxLayout.Y_AXIS));
			
			mainPanel.add(getSelectPanel(), null);
			mainPanel.setOpaque(false);
			
			System.out.println("");
		}
		System.out.println("");
		return mainPanel;
	}
	
	     private JPanel getSelectPanel(){
	        if(selectPanel == null){
	        	selectPanel = new JPanel();
	            FlowLayout flowLayout1 = new FlowLayout();
	            flowLayout1.setAlignment(FlowLayout.LEFT);
	            selectPanel.setLayout(flowLayout1);
	            // Blank label used as left padding in the left-aligned flow.
	            selectPanel.add(new JLabel("             "), null);	            
	            selectPanel.add(getLeftButton(), null);
	            selectPanel.add(getDateTextField(), null);
	            selectPanel.add(getRightButton(), null);
	            selectPanel.add(getDateSelectButton(), null);
	            // The area combo is built before the sub-area and curve-type combos because both
	            // of those read its selected item while being created.
	            selectPanel.add(getAreaSelectComboBox(), null);
	            selectPanel.add(getSubareaSelectComboBox(), null);
	            selectPanel.add(getCurveTypeSelectComboBox(), null);
	            selectPanel.add(getQueryButton(), null);
	            selectPanel.setOpaque(false);
	        }
	        return selectPanel;
	    }

	    private javax.swing.JButton getQueryButton() {
	        if (queryButton == null) {
	        	queryButton = new javax.swing.JButton("查询");
	        	queryButton.addActionListener(new ActionListener() {
	                public void actionPerformed(ActionEvent e) {	                	
	                    // Runs with whatever date, area, sub-area and curve type are currently
	                    // shown.
	                    changeCurve();
	                }
	            });
	        }
	        return queryButton;
	    }

	    /**
	     * This method initializes leftButton	
	     * 	
	     * @return javax.swing.JButton	
	     */
	    private javax.swing.JButton getLeftButton() {
	        if (leftButton == null) {
	            leftButton = new JButton();
	            leftButton.setText("<<");
	            leftButton.setOpaque(false);
	            leftButton.addActionListener(new ActionListener() {
	                public void actionPerformed(ActionEvent e) {	                	
	                	// changeDate steps from gc, which getDate and the dialog's OK handler
	                	// reset to the shown date.
	                	changeDate(-1);
	                	changeCurve();	                    
	                }
	            });
	        }
	        return leftButton;
	    }

	    /**
	     * This method initializes dateTextField	
	     * 	
	     * @return javax.swing.JTextField	
	     */
	    private javax.swing.JTextField getDateTextField() {
	        if (dateTextField == null) {
	            dateTextField = new JTextField();
	            dateTextField.setPreferredSize(new Dimension(100, 28));	          
	            dateTextField.setText(year + "-" + month + "-" + day);

	        }
	        return dateTextField;
	    }

	    /**
	     * This method initializes rightButton	
	     * 	
	     * @return javax.swing.JButton	
	     */
	    private javax.swing.JButton getRightButton() {
	        if (rightButton == null) {
	            rightButton = new JButton();
	            rightButton.setText(">>");
	            rightButton.setOpaque(false);
	            rightButton.addActionListener(new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	changeDate(1);
	                	changeCurve();	                    
	                }
	            });
	        }
	        return rightButton;
	    }

	    
	    private void changeDate(int flag){
        	// add, unlike roll, carries into month and year: from day 1 of a month, -1 gives the
        	// last day of the previous month, and +1 from the last day of the last month gives day
        	// 1 of month 1 in the next year.
        	gc.add(GregorianCalendar.DAY_OF_MONTH, flag);
    		day = gc.get(GregorianCalendar.DAY_OF_MONTH);
        	year = gc.get(GregorianCalendar.YEAR);
        	month = gc.get(GregorianCalendar.MONTH) + 1;
        			
            // The text field is what getDate later parses, so it must be refreshed along with the
            // copies.
            dateTextField.setText(year + "-" + month + "-" + day);	   
	    }
	    /**
	     * This method initializes dateSelectButton	
	     * 	
	     * @return javax.swing.JButton	
	     */
	    private javax.swing.JButton getDateSelectButton() {
	        if (dateSelectButton == null) {
	            dateSelectButton = new JButton();
	            dateSelectButton.setText("日期选择");
	            dateSelectButton.setOpaque(false);
	            
	            dateSelectButton.addActionListener(new java.awt.event.ActionListener() {
	                public void actionPerformed(java.awt.event.ActionEvent arg0) {
	                	// Needs layManager to be set and the browser base frame to be a JFrame, or
	                	// the cast fails.
	                	JFrame baseFrame = (JFrame)layManager.getDrawPanel().getBrowser().getBrowserBaseFrame();
	                	
	                	if( dia == null )
	                	{
	                		// Created non-modal, so setVisible returns at once and the work
	                		// happens in the OK listener.
	                		dia = new MyCalenderDialog(baseFrame, "日期选择", false);
	                		dia.setLocationRelativeTo(RunCurveEmbeddedPanel.this);
	                		// Each panel has its own dialog. These listeners are attached only
	                		// when it is first created, and they write to this panel's date field
	                		// and calendar.
	                		dia.buttonCancle.addActionListener(new java.awt.event.ActionListener() {
	                			public void actionPerformed(java.awt.event.ActionEvent arg0) {
	                				dia.dispose();
	                			}
	                		});
	                		
	                		dia.buttonOK.addActionListener(new java.awt.event.ActionListener() {
	                			public void actionPerformed(java.awt.event.ActionEvent arg0) {	  
	                				dateTextField.setText( dia.getDateString() );
	            	                // gc is moved to the picked date so the arrow buttons step
	            	                // from it.
	            	                date = getSelectedDate(dia.getDateString());
	            	                gc.setTime( date );
	                				dia.dispose();
	                				changeCurve();
	                			}	               			
	                		});	                				
	                	}
						// A disposed dialog can be shown again; its calendar keeps the last values
						// picked, since it is initialized only once.
						dia.setVisible(true);	
	                }
	            });   
	        }
	        return dateSelectButton;
	    }
	    
	    
	    /**
	     * This method initializes subAreaSelectComboBox	
	     * 	
	     * @return javax.swing.JComboBox	
	     */
	    private javax.swing.JComboBox getSubareaSelectComboBox() {
	        if (subareaSelectComboBox == null) {
	            subareaSelectComboBox = new JComboBox();
	            subareaSelectComboBox.setPreferredSize(new Dimension(100, 28));	
	            // updateSubRegional calls back into this getter, but the field is already
	            // assigned, so the call just returns it; the area combo must already exist.
	            updateSubRegional();
	            if (subareaSelectComboBox.getItemCount() > 0)
	            	subareaSelectComboBox.setSelectedIndex(0);		
	        }	        
	        return subareaSelectComboBox;
	    }
	    
	    /**
	     * This method initializes AreaSelectComboBox	
	     * 	
	     * @return javax.swing.JComboBox	
	     */
	    private javax.swing.JComboBox getAreaSelectComboBox() {
	        if (areaSelectComboBox == null) {
	            areaSelectComboBox = new JComboBox();
	            areaSelectComboBox.setPreferredSize(new Dimension(100, 28));

				// Each long id goes through its string form into an int, so an id outside the int
				// range makes parseInt throw NumberFormatException.
				for( int i = 0; i < regionalVector.size(); i++ )
				{
					long iRegionalID 	= regionalVector.get(i).get(0).getLongData();
					String sRegionalName= regionalVector.get(i).get(1).getStringData();
					RegionalObject region = new RegionalObject(Integer.parseInt( new Long(iRegionalID).toString()), sRegionalName );					
					areaSelectComboBox.addItem(region);
				}
				
				areaSelectComboBox.addItemListener( new ItemListener()
						{
							public void itemStateChanged(ItemEvent event)
							{
								// Each change of selection fires DESELECTED for the old item and
								// SELECTED for the new one, so reacting only to SELECTED runs the
								// sub-region query once per pick.
								if( event.getStateChange() == ItemEvent.SELECTED )
								{		
									updateSubRegional();
									getCurveTypeSelectComboBox().revalidate();
									getCurveTypeSelectComboBox().repaint();			
								}
							}							
						});
				// Selecting index 0 needs at least one regional row.
				areaSelectComboBox.setSelectedIndex(0);	

	        }
	        return areaSelectComboBox;
	    }
	    
	    /**
	     * This method initializes curveTypeSelectComboBox	
	     * 	
	     * @return javax.swing.JComboBox	
	     */
	    private javax.swing.JComboBox getCurveTypeSelectComboBox() {
	        // Reads the area combo's selection on creation, so the area combo must be built first.
	        if (curveTypeSelectComboBox == null) {
	        	curveTypeSelectComboBox = new JComboBox();
	        	curveTypeSelectComboBox.setPreferredSize(new Dimension(140, 28));

	        	areaSelectComboBox.getSelectedItem().toString();

				for( int i = 0; i < curveTypeVector.size(); i++ )
				{
					long iCurveID 		= curveTypeVector.get(i).get(0).getLongData();
					String sCurveName	= curveTypeVector.get(i).get(1).getStringData();
					CurveTypeObject curveType = new CurveTypeObject(Integer.parseInt( new Long(iCurveID).toString()), sCurveName );
					curveTypeSelectComboBox.addItem(curveType);
				}
				
	        }
	        return curveTypeSelectComboBox;
	    }
	    

	    
	    public LayManager getLayManager() {
			return layManager;
		}
		public void setLayManager(LayManager layManager) {
			this.layManager = layManager;
		}
	    
		//得到本fig的curve
	    private FigCurve getFigCurve()
	    {
	    	// Takes the first FigCurve among the visible figs and caches it; after that, later
	    	// calls return the cached one, and the result stays null if none is found.
	    	if( figCurve == null )
	    	{
	            ArrayList figs = layManager.getAllVisibledFigs();
	            for (int i = 0; i < figs.size(); i++) 
	            {
	                Fig fg = (Fig) figs.get(i);
	                if (fg instanceof FigCurve) 
	                {
	                	figCurve =  (FigCurve) fg;
	                	break;
	                }
	            }		            
	    	}
	        return figCurve;    	
	    }
	    
	    /**
	     * Returns null on unparseable text, after printing the exception.
	     */
	    public Date getSelectedDate(String pattern) {
	    	Date d = null;
	        try {
				d = simpleDateFormat.parse(pattern);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        return d;
	       }
	    
	    /**
	     * Returns three dates in this order: the chosen day at 01:00 (midnight plus 3,600,000 ms),
	     * the previous day at 01:00 (that minus 86,400,000 ms), and the same day a year earlier at
	     * midnight, parsed from gc's fields. If the text field does not parse, all three entries
	     * are null.
	     */
	    public Vector getDate(){
	    	Vector vdate = new Vector();
	    	Date date = null;
	    	Date date2 = null;
	    	Date date3 = null;
	    	try {
	            date = simpleDateFormat.parse(dateTextField.getText());
	            // Resets the shared calendar to the shown date, which the arrow buttons later step
	            // from.
	            gc.setTime(date);
	            date = new Date(date.getTime()+60*60*1000);
	            // Built from the already shifted date, so it is also at 01:00.
	            date2 = new Date(date.getTime()-24*60*60*1000);
	            // The year-ago date comes from gc, which is first set from the text field, so a
	            // typed date is followed too.
	            // gc is moved back a year and then forward again. Starting from 29 February, this
	            // round trip leaves it on 28 February.
	            gc.add(GregorianCalendar.YEAR, -1);
        		year = gc.get(GregorianCalendar.YEAR);
            	month = gc.get(GregorianCalendar.MONTH) + 1;
            	day = gc.get(GregorianCalendar.DAY_OF_MONTH);
	            date3 = simpleDateFormat.parse(year + "-" + month + "-" + day);
	            gc.add(GregorianCalendar.YEAR, 1);
        		// Only year needs refreshing, because month and day after the round trip equal the
        		// values just read.
        		year = gc.get(GregorianCalendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}  
			// Order matters: setArgs gives the curve at position i the entry at position i.
			vdate.addElement(date);   // 所选日期加一小时
			vdate.addElement(date2);  // 前一天
			vdate.addElement(date3);  // 去年同一天
	    	return vdate;
	    }
	    
		/**
		 * Rebuilds the sub-region list for the selected region; if the query fails it returns with
		 * the list empty, and getArgs then shows its error.
		 */
		public void updateSubRegional()
		{
			getSubareaSelectComboBox().removeAllItems();
			
			// Expects the area combo to hold a RegionalObject selection.
			int idRegional = ((RegionalObject) areaSelectComboBox.getSelectedItem()).getId();
			
			String sql = "select SUBREGIONAL_ID,SUBREGIONAL_NAME from EMS.EMS.SUBREGIONAL@o2000 where REGIONAL_ID='"+idRegional+"'";
			Vector rdResult=null;
			try {
				rdResult= DataClient.RDBCommand(DomainManager.getLocalDomain(), 
						Context.REALTIME, 
						sql,
						null );
			} catch (MidLayerAccessException e) {
				
				e.printStackTrace();
				return;
			}
			
			for( int i = 0; i < rdResult.size(); i++ )
			{
				long iSuRegionalID 	= ((DataUnit)((Vector)rdResult.get(i)).get(0)).getLongData();
				String sSubRegionalName = ((DataUnit)((Vector)rdResult.get(i)).get(1)).getStringData();
				//key表示  SUBREGIONAL中的SUBREGIONAL_ID
				SubRegionalObject subRegional = new SubRegionalObject(Integer.parseInt( new Long(iSuRegionalID).toString()), sSubRegionalName , idRegional);
				getSubareaSelectComboBox().addItem(subRegional);
				
			}			
		}
		
		
		/**
		 * Returns either an empty vector or one element holding the curve record id as a string
		 * and vdate; when several rows match, only the first row's id is used. It is empty when no
		 * sub-area is selected, the query fails or no row matches.
		 */
		public Vector getArgs(Vector vdate){
			Vector rdResult=null;
			Vector vResult  = new Vector();
			if(subareaSelectComboBox.getSelectedItem()==null){
				// Returning empty makes changeCurve stop without restarting the data engine.
				JOptionPane.showMessageDialog( null,"数据信息读取失败，请维护子区域的数据。","读取数据信息",JOptionPane. ERROR_MESSAGE );
				return  vResult;
			}
			int idSubRegional = ((SubRegionalObject) subareaSelectComboBox.getSelectedItem()).getId();
			((RegionalObject) areaSelectComboBox.getSelectedItem()).getId();
			// Needs a CurveTypeObject selected in the curve-type combo.
			int idCurve = ((CurveTypeObject) curveTypeSelectComboBox.getSelectedItem()).getId();

			String sql = "select id from EMS.EMS.REGIONAL_CURVE@o2000 where SUBREGIONAL_ID='"
				+ idSubRegional+"' and TYPE_ID='"
				+idCurve+"';";
			
			try {
				rdResult= DataClient.RDBCommand(DomainManager.getLocalDomain(), 
						Context.REALTIME, 
						sql,
						null );
			} catch (MidLayerAccessException e) {				
				e.printStackTrace();
			}
			
			Vector vrecordset = null;
			if( rdResult != null && rdResult.size() > 0 )
			{
				vrecordset = new Vector(); 
				vrecordset.addElement(((DataUnit)((Vector)rdResult.get(0)).get(0)).getStringData());
				vrecordset.addElement(vdate);
				
				vResult.addElement( vrecordset );
			}			
			return vResult;
		}
		
		/**
		 * The engine is stopped first and restarted only when arguments were found, so an empty
		 * result leaves the chart stopped with its previous record settings. getDate runs before
		 * getArgs and moves gc to the shown date.
		 */
		private void changeCurve(){
			figCurve = getFigCurve();
        	Viewer curveViewer = figCurve.getCurveViewPanel().getViewer();
            curveViewer.stopDataEngine();
        	Vector args = getArgs(getDate());
        	if (args.isEmpty()){
        		return;
        	}else{
        		setArgs(args);
        		curveViewer.startDataEngine();
        	}
		}
		
		/**
		 * Every curve gets the same record id and the date at its own position: with three curves,
		 * position 0 gets the selected day, 1 the previous day and 2 the year-ago day. A curve at
		 * position 3 or higher finds no date, and Vector.get throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private void setArgs(Vector vResult){
        	List curvefig = figCurve.getCurveViewPanel().getViewer().getDrawArea().getCurves(); //所有曲线都有效
        	kd.mmi.curvechart.graphics.figure.curve.FigCurve curve = null;
        	for(int i=0;i<curvefig.size();i++){
        		curve = (kd.mmi.curvechart.graphics.figure.curve.FigCurve) curvefig.get(i);
        		System.out.println();
        		curve.getModel().getRecordSet().setID(((Vector)vResult.get(0)).get(0).toString());
        		curve.getModel().getRecordSet().setDate((Date)((Vector)((Vector)vResult.get(0)).get(1)).get(i));
        	}
		}
	
		/**
		 * Toggles the visibility of only the first curve whose title equals strTitle, then
		 * repaints; with no match it just repaints.
		 */
		private void setIsVisible(String strTitle){
			figCurve = getFigCurve();
			List curvefig = figCurve.getCurveViewPanel().getViewer().getDrawArea().getCurves();
        	kd.mmi.curvechart.graphics.figure.curve.FigCurve curve = null;
        	for(int i=0;i<curvefig.size();i++){
        		curve = (kd.mmi.curvechart.graphics.figure.curve.FigCurve) curvefig.get(i);
        		if ( curve.getTitle().equals(strTitle) ){
            		curve.setVisible(!curve.isVisible());
            		break;
            	}
        	}
    		figCurve.getCurveViewPanel().repaint();
		}

	//处理选择日期界面
	private class MyCalenderDialog extends JDialog
	{
	  JPanel        panel1 = new JPanel();
	  PanelCalender panel2 = new PanelCalender();
	  JPanel        panel3 = new JPanel();
	  public JButton       buttonOK = new JButton( "确定" );
	  public JButton       buttonCancle = new JButton( "取消" );
	  BorderLayout  borderLayout1 = new BorderLayout();
	
	  public MyCalenderDialog( JFrame frame, String title, boolean modal) {
	    super(frame, title, modal);
	    try  {
	      jbInit();
	      pack();
	    }
	    catch (Exception ex)  {
	      ex.printStackTrace();
	    }
	  }
 
	  private void jbInit() throws Exception {
		  // Set to today once, at construction; since the dialog is reused, later openings show
		  // the last date picked.
		  Calendar	nowTime = GregorianCalendar.getInstance();
		  int y = nowTime.get(GregorianCalendar.YEAR);
		  int m = nowTime.get(GregorianCalendar.MONTH) + 1;
		  int d = nowTime.get(GregorianCalendar.DAY_OF_MONTH);
		  
		  panel2.setYear( y );
		  // The panel is given the 1-based month, matching what getDateString returns.
		  panel2.setMonth( m );
		  panel2.setDate( d );
		  
	    panel1.setLayout(borderLayout1);
	    panel1.add(panel2, BorderLayout.CENTER);
	    panel1.add(panel3, BorderLayout.SOUTH);
	    panel3.add(buttonOK);
	    panel3.add(buttonCancle);
	    this.getContentPane().add(panel1);
	    // Only the date part is read, so the time fields are hidden.
	    panel2.setHourMinuteSecondVisible(false);

	  }
	  
	  public String getDateString(){
		  // Unpadded year-month-day text, parsed by the outer panel's yyyy-MM-dd format.
		  return panel2.getYear()+"-"+panel2.getMonth()+"-"+panel2.getDate();
	  }
	}	
}
