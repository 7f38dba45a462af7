/*
 * Builds a read-only two-column Swing table inside a scroll pane and fills it once, at
 * construction, with rows from AutoTLineAction. The constructor sets the colours, fonts and an
 * empty model, then initUI builds the table, loads the data into the model and adds the scroll
 * pane to the panel. Cell tooltips show the full cell text at the cell's lower-right corner, and
 * header cells are drawn by AlarmStyleCellRenderer. The EmbeddablePanel scaling, refresher and
 * property methods do nothing, and the scale getters return 0.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.picture.picturedataunite.tline.AutoTLineAction;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class AutoTLinePanel extends EmbeddablePanel {
	private  Object [] columnIdentifiers; 
	private  Color   headerBgColor ;
	private  Color headerFgColor ;
	private  Font headerFont ;
	private  Color tableBgColor ;
	private  Color tableFgColor ;
	private  Font tableFont ;
	private  Color gridColor ;
	
	/**
	 * Starts empty; initUI gives it the column names and setData appends the rows.
	 */
	private DefaultTableModel model ;
	private Vector<Vector<String>> data;
 
	private JTable table;
	
	public AutoTLinePanel() {
		this.columnIdentifiers = new Object []{"结果" , "原因"};
		this.headerBgColor = new Color(0,36,49) ;
		this.headerFgColor = Color.BLACK ;
		this.headerFont = new Font("仿宋", Font.BOLD , 15) ;
		this.tableBgColor = new Color(0,36,49) ;
		this.tableFgColor = Color.BLACK;
		this.tableFont = new Font("仿宋", Font.PLAIN , 15) ;
		this.gridColor = new Color(1,157,218) ;
		this.model = new DefaultTableModel() ;
		initUI() ;
		
	}
	
	private void initUI() {
		// The subclass reads the outer table field, which is assigned when this constructor
		// returns, before any tooltip can be requested.
		this.table = new JTable(model){
				//重写此方法用来通过鼠标移动时显示更多文字
			    public String getToolTipText(MouseEvent e) {
			        String tip = null;
			        java.awt.Point p = e.getPoint();
			        int rowIndex = rowAtPoint(p);
			        int colIndex = columnAtPoint(p);
			        // rowAtPoint and columnAtPoint return -1 outside a cell; returning null there
			        // means no tooltip is shown.
			        if( rowIndex!=-1 && colIndex!=-1  ){
			        		tip = table.getValueAt(rowIndex, colIndex).toString();
			        }
			       return tip;
			    }
			    
			    public Point getToolTipLocation(MouseEvent e){
			    		Point p = e.getPoint();
					int rowIndex = rowAtPoint(p);
					int colIndex = columnAtPoint(p);
					if( rowIndex!=-1 && colIndex!=-1 ){
						Rectangle rect = getCellRect(rowIndex,colIndex,true);
						// Places the tooltip at the cell's bottom-right corner, e.g. a cell at
						// (0,45) sized 210x45 gives (210,90), so it does not cover the text.
						return  new Point(rect.x+rect.width,rect.y+rect.height);
					}else
						return null;
				}
		};
		model.setColumnIdentifiers(columnIdentifiers);
		// Disabling the table blocks editing and selection, so rows can only change through the
		// model.
		table.setEnabled(false);
	    
		table.setForeground(tableFgColor);
		table.setFont(tableFont);
		//设置头部区域的背景色
		table.getTableHeader().setBackground(new Color(06,86,74));
		//设置头部区域的中字体色
		table.getTableHeader().setForeground(headerFgColor);
		//设置头部区域的中字体
		table.getTableHeader().setFont(headerFont);
		
		table.getTableHeader().setEnabled(true);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		//是否显示头部区域
		table.getTableHeader().setVisible(true);
		// Only the header uses this renderer; body cells keep the default renderer with the
		// table's own font and colours.
		table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer()); 
		
		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		table.setRowHeight(45);
		
		JScrollPane sp = new JScrollPane(table);
		// The viewport background fills the area below the last row with the dark table colour.
		sp.getViewport().setBackground(tableBgColor);
		sp.setBackground(tableBgColor);
		sp.getVerticalScrollBar().setBackground(tableBgColor);
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		this.setLayout(new BorderLayout());
		this.add(sp, BorderLayout.CENTER);
		//获取数据
		getData();
		//设置数据
		setData() ;
	}
	
	/**
	 * 设置数据
	 */
	private void setData() {
		// A null result leaves the table with only its header.
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				// Each inner Vector becomes one row; its first two strings fill the two columns.
				model.addRow(data.get(i));
			}
		}
	}
	/**
	 * 设置jtable表格每列的宽度
	 */
	private void setColumnWidth(){
		TableColumn tc1 = table.getColumnModel().getColumn(0);
		TableColumn tc2 = table.getColumnModel().getColumn(1);
		
		// Uses the panel's current width, which is 0 before layout, so both columns would get
		// width 0.
		int w = getWidth();
		
		double widthPercent1 = 0.25;
		double widthPercent2 = 0.15;
		
		// For example, an 840-pixel panel gives 210 for column 0 and 126 for column 1.
		double wd1 = w*widthPercent1;
		double wd2 = w*widthPercent2; 
		setColumenWidthImpl(tc1, (int) wd1) ;
		setColumenWidthImpl(tc2, (int) wd2) ;
	}
	/**
	 * 设置列宽
	 */
	private void setColumenWidthImpl(TableColumn tc , int width){
		// Marks the column as the one being resized, so the table's auto-resize keeps this new
		// width and adjusts the other columns.
		table.getTableHeader().setResizingColumn(tc);
		tc.setWidth(width);
	}
	/**
	 * 获取数据
	 */
	private void getData(){
		data = new AutoTLineAction(null , 0).auto();
	}
	
	 
	public void setProperty(String key, Object value) {
	}

	@Override
	public void setProperties(ObjectProperties objProps) {
	}

	@Override
	public void initPanelEveryTime() {
	}
	 
	@Override
	public void setImageSize(float w, float h) {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform oldTransform) {
	}
	 
	@Override
	public void setScale(float xScale, float yScale) {
	}
	
	@Override
	public void setScaleX(float xScale){
		
	}
	
	@Override
	public void setScaleY(float yScale){
		
	}
	
	@Override
	public float getScaleX(){
		// Returns 0 because this panel keeps no scale.
		return 0.0f;
	}
	
	@Override
	public float getScaleY(){
		return 0.0f;
	}
	
	@Override
	public void stopRefresher() {
	}


	@Override
	public void startRefresher() {
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	public static void main(String[] args){
		JFrame   frame   =  new JFrame() ; 
		frame.setSize(new Dimension(840, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		// The panel replaces the content pane, so the BorderLayout set on the frame above does not
		// apply to it.
		frame.setContentPane( new AutoTLinePanel() );
		frame.setVisible(true);
	}
	
	/**
	 * 内部类，显示具体的jtable样式
	 *
	 */
	class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 8667355587889379595L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setForeground(new Color(255,255,255)); 
			super.setHorizontalAlignment(JLabel.CENTER);
			// When Swing paints a header cell it passes row -1, so month is 0 and the even colour
			// applies. In other uses, row 0 gives month 1 (odd colour) and row 1 gives month 2
			// (even colour).
			int month = row + 1;
			Color bgColor = null;
			if(month % 2 == 0){
				bgColor = new Color(12,20,29);
			}else{
				bgColor = new Color(32,41,68);
			}  
			this.setBackground( bgColor  );
			return this;
		}
	}
}
