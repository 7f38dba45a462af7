/*
 * Embeddable panel that lets the user step through sub-areas and reload a two-day curve chart for
 * the chosen one. The constructor builds a strip with a left arrow, a name label and a right
 * arrow. Building the label fills subRegionalObjects from the database and shows the first name.
 * Each arrow click moves the label to the neighbouring sub-area, wrapping at both ends. Then
 * changeCurve stops the chart viewer, resolves the sub-area's curve record id through getArgs,
 * writes that id and the getDate dates into the curves via setArgs, and restarts the viewer. The
 * label text is the shared state, since changeSubArea and getArgs both find the sub-area by
 * matching names against it, and setLayManager must be called before any click so the chart figure
 * can be found.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import kd.mmi.curvechart.graphics.Viewer;

import syrilia.browser.control.LayManager;
import syrilia.browser.view.DrawPanel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 这是区域双日负荷曲线界面控件哦
 *
 */
public class AreaTwoDaysCurvePanel extends EmbeddablePanel{

	private static final long serialVersionUID = 8232748411811093540L;
	private JPanel mainPanel = null;

	private JPanel selectPanel = null;

	/**
	 * Calendar fixed at construction time; getDate moves it back one year to read the third date
	 * and forward again, so its year stays the construction year.
	 */
	private GregorianCalendar gc=new GregorianCalendar();

	/**
	 * Snapshot of gc's date; getDate overwrites year, month and day with the year-earlier values
	 * and afterwards puts only year back.
	 */
	private int year=gc.get(Calendar.YEAR);
	private int month=gc.get(Calendar.MONTH)+1;
	private int day=gc.get(Calendar.DATE);

    /**
     * Shared yyyy-MM-dd parser used by getSelectedDate and by getDate for the year-earlier date.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private JButton leftButton = null;

	private JLabel subAreaLabel = null;

	private JButton rightButton = null;

	private LayManager layManager =null;

	private transient FigCurve figCurve=null;
	
	/**
	 * Raw result rows of the full sub-area table, filled once by initializeIdHash.
	 */
	Vector<Vector<DataUnit>>  subRegionalVector=new Vector<Vector<DataUnit>>();

	DrawPanel drawPanel ;
	/**
	 * 所对应的全部子区域
	 */
	private Vector<SubRegionalObject> subRegionalObjects=new Vector<SubRegionalObject>();
	/**
	 * Switches to the system look and feel only while the child components are created, so they
	 * are built with it, then restores the previous look and feel; failures are printed and
	 * construction continues.
	 */
	public AreaTwoDaysCurvePanel() {
		super();
		LookAndFeel  old =UIManager.getLookAndFeel();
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
		initializeIdHash();
		initialize();
		try {
			UIManager.setLookAndFeel(old);
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化子区域数据,从数据表中读取
	 */
	private void initializeIdHash(){
        // Queries only while the vector is empty, so repeated calls reach the database once; after
        // a query failure the vector stays empty.
        if(subRegionalVector.size()<=0){
         	String sql = "select * from  EMS.EMS.SUBREGIONAL@o2000";
    		try {
    			subRegionalVector = DataClient.RDBCommand(DomainManager.getLocalDomain(),
    					Context.REALTIME, sql, null);
    		} catch (MidLayerAccessException e) {
    			e.printStackTrace();
    		}
        }
		
	}

	public void setDrawPanel(syrilia.browser.view.DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        this.setLayout(new BorderLayout());

        // Only the selector strip is added here; the chart is a separate figure looked up through
        // the LayManager.
        this.add(getSelectPanel(), java.awt.BorderLayout.CENTER);
	}
	
	

	/**
	 * These embedding callbacks do nothing; getScaleX and getScaleY report 0 and the config panel
	 * is null.
	 */
	@Override
	public void initPanelEveryTime() {
		
	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform trans) {
		
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void setProperties(ObjectProperties p) {
		
	}

	public void setProperty(String key, Object value) {
		
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		
	}

	public void setScale(float scale) {
		
	}

	@Override
	public void startRefresher() {
		
	}

	@Override
	public void stopRefresher() {
		
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSelectPanel() {
		if (selectPanel == null) {
			selectPanel = new JPanel();
			// Five equal cells: arrow, name, arrow, then two empty labels that keep the three
			// controls in the left three-fifths of the strip.
			GridLayout gridLayout = new GridLayout(1,5);
			selectPanel.setLayout(gridLayout);
			selectPanel.add(getLeftButton(), null);
			selectPanel.add(getSubAreaLabel(), null);
			selectPanel.add(getRightButton(), null);
			selectPanel.add(new JLabel(), null);
			selectPanel.add(new JLabel(), null);
			selectPanel.setOpaque(false);
		}
		return selectPanel;
	}

	/**
	 * This method initializes leftButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getLeftButton() {
		if (leftButton == null) {
			// Paints the normal button first, then fills a red left-pointing arrow over it: tip 10
			// px from the left edge, head back to mid-width, shaft between 35% and 65% of the
			// height out to 10 px from the right. For a 100x40 button the tip is at (10,20), the
			// head spans y 5 to 35 at x 50 and the shaft spans y 14 to 26 up to x 90.
			leftButton = new JButton(){
				public void paint(Graphics g) {
					Graphics2D g2d = (Graphics2D) g;
					g2d.setColor(Color.black);
					super.paint(g2d);
					GeneralPath gp = new GeneralPath();
					int height = this.getHeight();
					int width = this.getWidth();
					gp.moveTo(10,height/2);
					gp.lineTo(width/2,height-5);
					gp.lineTo(width/2,height*6.5/10);
					gp.lineTo(width-10,height*6.5/10);
					gp.lineTo(width-10,height*3.5/10);
					gp.lineTo(width/2,height*3.5/10);
					gp.lineTo(width/2,5);
					gp.lineTo(10,height/2);
					g2d.setColor(Color.RED);
					g2d.fill(gp);
				}
			};
			leftButton.setContentAreaFilled(false);
			leftButton.setBackground(Color.black);
			// A click first moves the label to the previous sub-area, then reloads the curves for
			// the new name.
			leftButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changeSubArea(-1);
					changeCurve();
				}
			});
		}
		return leftButton;
	}

	/**
	 * This method initializes subAreaLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSubAreaLabel() {
		if (subAreaLabel == null) {
			// Draws the text itself instead of calling super, at the screen scale of the browser
			// panel three parents up; the parent chain must reach that panel or the cast fails.
			subAreaLabel = new JLabel(){
				public void paintComponent(Graphics g) {
					Graphics2D g2d = (Graphics2D) g.create();
					AffineTransform trans = g2d.getTransform();
					double scaleX = trans.getScaleX();
					double scaleY = trans.getScaleY();
					float screenScale = ((syrilia.browser.view.BrowserPanel) getParent().getParent().getParent()).getApp().getScreenScale();
					// Combined with the current scale this makes the effective scale screenScale,
					// so the text renders at the application's scale whatever the zoom of g.
					trans.scale(screenScale/scaleX, screenScale/scaleY);
					float x_leadPixelWidth = g2d.getFontMetrics().stringWidth(subAreaLabel.getText());
					float y_leadPixelHeight = g2d.getFontMetrics().getHeight() - g.getFontMetrics().getLeading();
					// Centres the text with a 10 px allowance on the width; for example a 110 px
					// wide label with 60 px of text gives x = (110 - 10 - 60) / 2 = 20.
					float x = (getSubAreaLabel().getWidth()-10-x_leadPixelWidth)/2;
					float y = (getSubAreaLabel().getHeight()+15-y_leadPixelHeight)/2;
					g2d.setTransform(trans);
					subAreaLabel.getGraphics().setColor(Color.white);
					// Coordinates are divided by screenScale because the transform multiplies them
					// back by it, placing the text at x, y in device pixels.
					g2d.drawString(subAreaLabel.getText(), x/screenScale, y/screenScale);
				}
			};
			subAreaLabel.setForeground(Color.white);
			subAreaLabel.setHorizontalAlignment(JLabel.CENTER);
			//此处应该读取相应的子区域哟
            updateSubRegional();
            if(subRegionalObjects.size()>0){
            	subAreaLabel.setText(subRegionalObjects.get(0).getStrName());
            }
		}
		return subAreaLabel;
	}

	@SuppressWarnings("serial")
	/**
	 * This method initializes rightButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRightButton() {
		if (rightButton == null) {
			// Mirror of the left arrow: the tip sits 10 px from the right edge and the shaft runs
			// to 10 px from the left.
			rightButton = new JButton(){
				public void paint(Graphics g) {
					Graphics2D g2d = (Graphics2D) g;
					g2d.setColor(Color.black);
					super.paint(g2d);
					GeneralPath gp = new GeneralPath();
					int height = this.getHeight();
					int width = this.getWidth();
					gp.moveTo(width-10,height/2);
					gp.lineTo(width/2,height-5);
					gp.lineTo(width/2,height*6.5/10);
					gp.lineTo(10,height*6.5/10);
					gp.lineTo(10,height*3.5/10);
					gp.lineTo(width/2,height*3.5/10);
					gp.lineTo(width/2,5);
					gp.lineTo(width-10,height/2);
					g2d.setColor(Color.RED);
					g2d.fill(gp);
				}
			};
			rightButton.setContentAreaFilled(false);
			rightButton.setOpaque(false);
			// Steps to the next sub-area, wrapping to the first after the last, then reloads the
			// curves.
			rightButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changeSubArea(1);
					changeCurve();
				}
			});
		}
		return rightButton;
	}

	/**
	 * Moves the label by type positions (-1 or 1 from the arrows) from the entry whose name
	 * matches it, starting from index 0 when none matches. With 3 sub-areas, +1 from index 2 gives
	 * 3 and wraps to 0, and -1 from 0 gives -1 and wraps to 2. Duplicate names resolve to the
	 * first match. The list must hold at least one entry, as get(pageNo) is always called.
	 */
	private void changeSubArea(int type){
		int index=0;
		//查找当前显示的子区域所在位置
		for(int i=0;i<subRegionalObjects.size();i++){
			if(subRegionalObjects.get(i).getStrName().equals(getSubAreaLabel().getText())){
				index=i;
			    break;
			}
		}
		int pageNo = index + type;
		if (pageNo > subRegionalObjects.size() - 1) {
			pageNo = 0;
		} else if (pageNo < 0) {
			pageNo = subRegionalObjects.size() - 1;
		}
		getSubAreaLabel().setText(subRegionalObjects.get(pageNo).getStrName());
	}

	public LayManager getLayManager() {
		return layManager;
	}

	public void setLayManager(LayManager layManager) {
		this.layManager = layManager;
	}

	/**
	 * Finds and caches the first FigCurve among the LayManager's visible figures; layManager must
	 * be set first, and when none is found it returns null and searches again on the next call.
	 */
	private FigCurve getFigCurve(){
		if(figCurve==null){
			ArrayList allVisibledFigs = this.layManager.getAllVisibledFigs();
			int arrListCnt=allVisibledFigs.size();
			for(int i=0;i<arrListCnt;i++){
				Fig fig = (Fig)allVisibledFigs.get(i);
				if(fig instanceof FigCurve){
					figCurve = (FigCurve)fig;
					break;
				}
			}
		}
		return figCurve;
	}

	 /**
     * 根据一个日期描述,返回对应的Date.
     */
    public Date getSelectedDate(String dateStr) {
        // Stays null when dateStr does not match yyyy-MM-dd.
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

	/**
	 * Builds the three dates given to the chart curves, in this order: today at 01:00, the same
	 * time one day earlier, and midnight of the date one year before gc's date. Formatting and
	 * reparsing the current time drops the time of day to reach today's midnight. setArgs gives
	 * curve i element i.
	 */
	public Vector getDate() {
		Vector selectedDate = null;
		selectedDate = new Vector();
		Date d = new Date();
		Date minDate=null;
		Date maxDate=null;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			d = sf.parse(sf.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			// 1000*60*60 is one hour and 1000*60*60*24 one day, both within int range before being
			// added to the long time.
			d.setTime(d.getTime()+1000*60*60);
			minDate=new Date(d.getTime()-1000*60*60*24);
			// Steps gc back a year only to read the year-earlier date, then forward again so the
			// next call starts from the same year.
			gc.add(Calendar.YEAR, -1);
			year = gc.get(Calendar.YEAR);
			month = gc.get(Calendar.MONTH) + 1;
			day = gc.get(Calendar.DATE);
			maxDate=simpleDateFormat.parse(year + "-"+ month + "-" + day );
			gc.add(Calendar.YEAR, 1);
			year = gc.get(Calendar.YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		selectedDate.addElement(d);
		selectedDate.addElement(minDate);
		selectedDate.addElement(maxDate);
		return selectedDate;
	}
	
	 /**
	  * Appends one SubRegionalObject per (id, name) row. The id is read as a long and converted to
	  * int through its text, so an id outside int range throws NumberFormatException. Rows are
	  * appended without clearing the list; on a query failure the list is left unchanged.
	  */
	 public void updateSubRegional(){
	    	 String sql = "select SUBREGIONAL_ID,SUBREGIONAL_NAME from EMS.EMS.SUBREGIONAL@o2000 ";
	    	 Vector myVector=null;
	 		try {
	 			myVector = DataClient.RDBCommand(DomainManager.getLocalDomain(),Context.REALTIME, sql, null);
	 		} catch (MidLayerAccessException e) {
	 			e.printStackTrace();
	 			return;
	 		}
	    	
	 		for(int i=0;i<myVector.size();i++){
	 		    long IdData=((DataUnit)((Vector)myVector.get(i)).get(0)).getLongData();
	 		  String strModuleName=((DataUnit)((Vector)myVector.get(i)).get(1)).getStringData();
	 		SubRegionalObject subRegionalObject=new SubRegionalObject(Integer.parseInt(String.valueOf(IdData)), strModuleName,0);
	 		subRegionalObjects.add(subRegionalObject);		
	 		}
	 		
	    }
		/**
		 * 此处的参数返回一个双日曲线所需要的参数
		 */
		public Vector getArgs(Vector selectedDate) {
			Vector ret = new Vector();
			Vector param=new Vector();
			if(getSubAreaLabel().getText().equals("")){
				JOptionPane.showMessageDialog(null,"数据信息读取失败，请维护子区域的数据。","读取数据信息",
						JOptionPane.ERROR_MESSAGE);
				return ret;
			}
			int subRegionId=0;
			for(int i=0;i<subRegionalObjects.size();i++){
			if(subRegionalObjects.get(i).getStrName().equals(getSubAreaLabel().getText())){
				subRegionId=subRegionalObjects.get(i).getId();
				break;
			}	
			}
				int typeId=0;
			 String sql = "select TYPE_ID from  EMS.EMS.CURVE_TYPE@o2000 where TYPE_NAME='负荷'";
			 Vector recordVector=null;
		     try {
				recordVector = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), Context.REALTIME, sql, null);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if(recordVector!=null&&recordVector.size()>0){
				     Vector recordVectorRow=(Vector)recordVector.get(0);
				     if(recordVectorRow.size()>0){
				    	 typeId=(int) ((DataUnit)recordVectorRow.get(0)).getLongData();
				     }
			}
			// Both ids are inserted as quoted literals, and only the first returned row's id is
			// used.
			String sql_query="select id from EMS.EMS.REGIONAL_CURVE@o2000 "
				+ "where SUBREGIONAL_ID='"+subRegionId+"' and TYPE_ID='"+typeId+"';";
			recordVector=null;
		     try {
				recordVector = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), Context.REALTIME, sql_query, null);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if(recordVector!=null&&recordVector.size()>0){
				     Vector recordVectorRow=(Vector)recordVector.get(0);
				     param.addElement(((DataUnit)recordVectorRow.get(0)).getStringData());
				     param.addElement(selectedDate);
				     ret.addElement(param);
			}
			return ret;
		}
		
		private void changeCurve(){
			// The viewer is stopped while the record sets change and restarted only when new args
			// were applied; an empty args vector returns with the engine still stopped.
			figCurve = getFigCurve();
			Viewer viewer = figCurve.getCurveViewPanel().getViewer();
			viewer.stopDataEngine();
			Vector args = this.getArgs(getDate());
			if(args.isEmpty()) { return; }
			this.setArgs(args);
			viewer.startDataEngine();
		}
		
	/**
	 * Gives every curve the same record id and gives curve i the date at index i of the date
	 * vector; with getDate's three dates the chart may hold at most three curves, or the lookup
	 * throws.
	 */
	private void setArgs(Vector ret){
			
			List curves =  figCurve.getCurveViewPanel().getViewer().getDrawArea().getCurves();
			for(int i=0;i<curves.size();i++){
				kd.mmi.curvechart.graphics.figure.curve.FigCurve fc = (kd.mmi.curvechart.graphics.figure.curve.FigCurve)curves.get(i);
				System.out.println();
				fc.getModel().getRecordSet().setID(((Vector)ret.get(0)).get(0).toString());
				fc.getModel().getRecordSet().setDate((Date)((Vector)((Vector)ret.get(0)).get(1)).get(i));
			}
		}
		
		/**
		 * Toggles the visibility of the first curve whose title equals text, then repaints the
		 * chart panel.
		 */
		private void setIsVisible(String text){
			figCurve = getFigCurve();
			List curves =  figCurve.getCurveViewPanel().getViewer().getDrawArea().getCurves();
			for(int i=0;i<curves.size();i++){
				kd.mmi.curvechart.graphics.figure.curve.FigCurve fc = (kd.mmi.curvechart.graphics.figure.curve.FigCurve)curves.get(i);
				String title = fc.getTitle();
				if(title.equals(text)){
					fc.setVisible(!fc.isVisible());
					break;
				}
			}
			figCurve.getCurveViewPanel().repaint();
		}
}
