/*
 * Builds an embeddable Swing panel that lists, without a header, the most heavily loaded
 * transformer windings read from the real-time database. getData fills the shared data vector: it
 * reads winding rows, keeps the qualifying high-side ones and sorts them by load rate, highest
 * first. resetData then copies at most seven of those rows into the table model and sizes the
 * columns and rows to the panel. Both run once at construction and again on every resize.
 * startRefresher repeats both every five minutes, and stopRefresher ends that cycle.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 重过载主变
 */
public class TransformerInfoPanel extends EmbeddablePanel{
	private static final long serialVersionUID = -4764322759016699739L;
	private Color headerFgColor = Color.WHITE ;
	private Font headerFont = new Font("微软雅黑", Font.BOLD, 30);
	private Color tableBgColor = new Color(0, 36, 49);
	private Color tableFgColor = Color.WHITE ;
	private Color fontColor = ColorTool.fontCr1 ;
	private Font tableFont = new Font("微软雅黑", Font.PLAIN,33);
	private Color gridColor = new Color(73,73,73);

	/**
	 * Not read anywhere in this class; the row limit in resetData is a literal 7.
	 */
	int rowNum = 1 ;

	private Object[] columnIdentifiers = {"中文名称","额定功率","有功负荷","负载率"};
	/**
	 * Replaced with a fresh vector by each getData call, so resetData always reads the rows of the
	 * most recent load.
	 */
	private Vector<Vector<String>> data = null;
	private DefaultTableModel model = new DefaultTableModel();

	private Timer timer = null ;

    /**
     * 构造方法.
     */
    public TransformerInfoPanel() {
        super() ;
    	initUI();
    }
    
    private JTable table ;
	/**
	 * 初始化实例
	 */
	private void initUI() {
		table = new  JTable(model);
        model.setColumnIdentifiers(columnIdentifiers);

		table.getColumn("中文名称").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功负荷").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());

        table.setEnabled(false);
        table.setForeground(tableFgColor);
        table.setFont(tableFont);
        table.getTableHeader().setBackground(new Color(6,86,74));
        table.getTableHeader().setForeground(headerFgColor);
        table.getTableHeader().setFont(headerFont);
        table.getTableHeader().setEnabled(false);
        table.getTableHeader().setBorder(new LineBorder(gridColor));
        // The header is hidden and given a zero-size default renderer, so no header space is
        // reserved above the rows.
        table.getTableHeader().setVisible(false);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setPreferredSize(new Dimension(0, 0));
        table.getTableHeader().setDefaultRenderer(renderer);
        table.setGridColor(gridColor);
        table.setBorder(new LineBorder(gridColor));

        JScrollPane sp = new JScrollPane(table);
        sp.getViewport().setBackground(tableBgColor);
        sp.setBackground(tableBgColor);
        sp.getVerticalScrollBar().setBackground(tableBgColor);
        // Both hiding the bar and the NEVER policy keep the view scroll-free, because resetData
        // shows only as many rows as fit.
        sp.getVerticalScrollBar().setVisible(false);
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        setLayout(new BorderLayout());
        add(sp);

        getData();
        resetData();

        // Resizing rebuilds the rows so column widths and row height follow the new panel size;
        // the data is not re-read.
        addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
        });
	}

	/**
	 * Splits the panel width 40/15/15/30 percent; for a width of 1000 the columns get 400, 150,
	 * 150 and 300 pixels, and the int casts truncate any fraction.
	 */
	private void setColumnWidth() {
		TableColumn col1 = table.getColumnModel().getColumn(0);
		TableColumn col2 = table.getColumnModel().getColumn(1);
		TableColumn col3 = table.getColumnModel().getColumn(2);
		TableColumn col4 = table.getColumnModel().getColumn(3);

		int w = getWidth();
		double t = w*0.4;
		double t1 = w * 0.15;
		double t2 = w * 0.15;
		double t3 = w * 0.3;

		setColumenWidthImpl(col1,(int) t);
		setColumenWidthImpl(col2,(int) t1);
		setColumenWidthImpl(col3,(int) t2);
		setColumenWidthImpl(col4,(int) t3);
	}

	/**
	 * Marks the column as the header's resizing column and then sets its width directly.
	 */
	private void setColumenWidthImpl(TableColumn col, int w) {
		table.getTableHeader().setResizingColumn(col);
		col.setWidth(w);
	}

	/**
	 * The host configuration hooks below do nothing, and the scale getters always report 0.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void initPanelEveryTime() {
	}

	public void restoreScreenScale() {
	}

	public void setAffineTransform(AffineTransform newAffine) {
	}

	public void setImageSize(float width, float height) {
	}

	public void setProperties(ObjectProperties param) {
	}

	public void setProperty(String key, Object value) {
	}

	public void setScale(float xScale, float yScale) {
	}

	public void setScaleX(float value) {
	}

	public void setScaleY(float value) {
	}

    public void startRefresher() {
        timer = new Timer();
        // Starting at new Date() runs the first refresh at once, then every 300000 ms (five
        // minutes). Each call creates a new Timer.
        timer.schedule(new RefreshTask(), new Date(), 300000);
    }

    public void stopRefresher(){
        if(timer !=null){
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // startRefresher builds a new one.
            timer.cancel();
            timer = null;
        }
    }

	private void getData() {
        data = new Vector<Vector<String>>();
        Vector<String> fields1 = new Vector<String>();
        DecimalFormat df = new DecimalFormat("0");
        fields1.add("name");
        fields1.add("mvanom");
        fields1.add("p");
        fields1.add("load_rate");
        fields1.add("st_id");

		// Stays an empty vector if the read throws, which leaves data empty and the table blank.
		Vector<?> results1 = new Vector<Object>();
		try {
			results1 = DataClient.RTDBRead("local,realtime,scada,null" ,"transformerwinding",fields1);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}

        if(null!=results1){
        for(Object obj0:results1) {
        	// Each result row holds the five requested fields in order: name, mvanom, p,
        	// load_rate, st_id.
        	Vector<?> item = (Vector<?>) obj0;
        	String name = String.valueOf(item.get(0));
        	String mvanom = String.valueOf(item.get(1));
        	String p = String.valueOf(item.get(2)) ;
        	String load = String.valueOf(item.get(3)) ;
        	String st_id = String.valueOf(item.get(4));
        	String id = "" ;
        	// The name splits at its first dash, so "A-B" gives name "A" and id "B". A name with
        	// no dash keeps id "", which fails the filter below.
        	if(name.indexOf("-")>-1){
        		id = name.substring(name.indexOf("-")+1);
        		name = name.substring(0,name.indexOf("-"));
        	}
        	// 只取高压侧绕组
        	if(id.indexOf("高")>-1){
            	Vector<String> vd = new Vector<String>();
            	// Strips every match of the regular expression, which is the fixed text followed
            	// by any one character, from the displayed name.
            	String st_name = name.replaceAll("河北.", "");
        		// Only rows whose substation type is "4" and whose active power is nonzero are
        		// kept. A p that does not parse as a number throws NumberFormatException out of
        		// getData.
        		if("4".equals(getST_TYPE(st_id))&&Double.parseDouble(p)!=0.0){
        			vd.add(st_name);
        	       	// Rated and active values are shown as whole absolute numbers; for example,
        	       	// -123.6 formats as "124". The load rate keeps its raw text for the bar
        	       	// renderer.
        	       	vd.add(df.format(Math.abs(Double.parseDouble(mvanom))));
        	       	vd.add(df.format(Math.abs(Double.parseDouble(p))));
            		vd.add(load);
    				data.add(vd);
        		}
        	}
        }
        }
		// Sorting descending by load rate means the seven rows resetData keeps are the highest
		// loaded.
		Collections.sort(data, new DataComparator());
	}

	/**
	 * Looks up one substation by id and returns the first field of the first matching row,
	 * trimmed. It returns "" when nothing matches or the read fails.
	 */
	private String getST_TYPE(String st_id) {
		Vector<String> inputnames = new Vector<String>() ;
	  	inputnames.add( "st_type" );
	  	String st_type = "";
		try {
			Vector<?> results = DataClient.RTDBRead("local,realtime,scada,null","substation",inputnames,"id",st_id);
		if(results.size()!=0){
		  	st_type = ((DataUnit)(((Vector<?>)results.get(0)).get(0))).toString();
		}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		st_type = st_type.trim();
		return st_type;
	}

	private void resetData() {

		// Rows are removed from the last index downward, so the indices still to be removed never
		// shift.
		for(int i=model.getRowCount()-1;i>=0;i--){
			model.removeRow(i);
		}

		table.getColumn("中文名称").setCellRenderer(new AlarmNameCellRenderer());
		table.getColumn("额定功率").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("有功负荷").setCellRenderer(new AlarmStyleCellRenderer());
		table.getColumn("负载率").setCellRenderer(new OverLimitCellRenderer());

		int l = data.size();
		// The table is capped at seven rows, which matches the height/7 row height below.
		if (data.size() >= 7) {
			l = 7 ;
		}
		for(int i=0;i<l;i++){
		    model.addRow(data.get(i));
		}
		
		setColumnWidth();

		if (getHeight() > 1) {
			// For example, a panel 490 pixels tall gets 70-pixel rows, so seven rows fill it
			// exactly. The check skips this step before the panel has a real size.
			table.setRowHeight(getHeight() / 7);
		}
	}

	/**
	 * Shows the panel alone in a 640x480 window. The refresher is not started, so the data is
	 * loaded only once.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640,480)) ;
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new TransformerInfoPanel());
		frame.setVisible(true);
	}

	class AlarmMeasureCellRenderer extends DefaultTableCellRenderer{

		private static final long serialVersionUID = 1306491850339195997L;

    	@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		// Yellow text, centred, on the same dark cell background as the other renderers.
    		setForeground(new Color(195,195,0)) ;
    		setHorizontalAlignment(SwingConstants.CENTER);
            setBackground(new Color(32,32,32));
			return this;
		}
    }

    class AlarmStyleCellRenderer extends DefaultTableCellRenderer{
		
    	private static final long serialVersionUID = 8667355587889379595L;

    	@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		// Centres the value in fontColor and tableFont on a dark grey cell.
    		// AlarmNameCellRenderer below renders the same way.
    		setForeground(fontColor) ;
    		setHorizontalAlignment(SwingConstants.CENTER);
    		setFont(tableFont);
            setBackground(new Color(32,32,32));
			return this;
		}
    }


    class AlarmNameCellRenderer extends DefaultTableCellRenderer{
		
    	private static final long serialVersionUID = -2204793963386195317L;

    	@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		setForeground(fontColor) ;
    		setHorizontalAlignment(SwingConstants.CENTER);
    		setFont(tableFont);
            setBackground(new Color(32,32,32));
			return this;
		}
    }

    class OverLimitCellRenderer extends DefaultTableCellRenderer{

		private static final long serialVersionUID = -1427942083837846303L;

		/**
		 * One bar panel is reused for every load-rate cell; each call resizes it to the current
		 * cell and sets its value before returning it.
		 */
		private DegreeValuePanel panel = new DegreeValuePanel();
    	
    	public OverLimitCellRenderer() {
			// The two limits and the colour-change flag are set once per renderer. resetData
			// installs a new renderer, and so a new panel, on every refresh.
			panel.setChangeBarCr(true) ;
			panel.setLimitValue1(70) ;
			panel.setLimitValue2(90) ;
		}

    	@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setBackground(new Color(32,32,32));
            
            // A blank value returns the plain dark cell instead of the bar.
            if("".equals(value.toString())){
            	return this;
            }
            // The bar is sized to the load-rate column width and this row's height so it fills the
            // cell.
            int w = table.getColumn("负载率").getWidth() ;
            int h = table.getRowHeight(row) ;
            panel.setW(w);
            panel.setH(h);
            
            if(value!=null&&!"".equals(value.toString())){
            	double d = Double.valueOf(value.toString());
            	panel.setCurrentValue(d);
            }else{
            	panel.setCurrentValue(0);
            }
			return panel;
		}

	}

    class DataComparator implements Comparator<Object> {
        public int compare(Object o1, Object o2) {
        	Vector<String> v1 = (Vector<String>)o1;
        	Vector<String> v2 = (Vector<String>) o2;
            String load1 = v1.get(3);
            String load2 = v2.get(3);
            double d1 = 0;
            double d2 = 0;
            // A null or blank load rate counts as 0, which places it after every positive rate.
            if(null!=load1&&!"".equals(load1.trim()))d1 = Double.valueOf(v1.get(3));
            if(null!=load2&&!"".equals(load2.trim()))d2 = Double.valueOf(v2.get(3));
            // Arguments are swapped for descending order; for example, "92" sorts before "85.2".
            return Double.compare(d2, d1);
        }
    }

    class RefreshTask extends TimerTask{

        @Override
        public void run() {
        	// Reading runs on the timer thread, and only the table update is queued to the Swing
        	// event thread, since the model and renderers must be changed there.
        	getData();
        	SwingUtilities.invokeLater(new Runnable(){

				@Override
				public void run() {
					resetData();
				}
        	});
        }
    }

}
