/*
 * Floating translucent note panel placed on a DrawPanel, showing the tag notes that the realtime
 * database holds for that drawing's file. The constructor first removes any earlier note panel
 * from the drawing. It then restores the saved position or uses a default, reads the rows, and
 * builds a title field above a scrolling text area. Dragging the title moves the panel, and
 * releasing saves the position under the file name; dragging the bottom or right border resizes
 * the panel.
 */
package syrilia.browser.tagInfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputListener;

import syrilia.browser.view.DrawPanel;

import support.DataClient;

public class TagInfoPanel extends LimpidPanel implements MouseInputListener {

	private static final long serialVersionUID = 1L;
    private JTextField jTextField;
    private JScrollPane jScrollPane;
    /**
     * Rows read from the token_info table; null when the read failed, which hides the panel.
     */
    private Vector<Vector<DataUnit>> tagInfo=null;
    private JList jlist;
    private TagInfoArea jTextArea;
    private final int initLength = 20;
    /**
     * Border width in pixels, also the depth of the edge zone that starts a resize.
     */
    private final int delta = 3;
    private final int tfHight = 25;
    /**
     * Press point inside the title field, set on mouse press and used by every later drag; it is
     * static, so all panels share it.
     */
    static Point origin = new Point();  

    /**
     * Snapshot taken on each mouse move: the screen point, the point within the panel and the
     * panel's size. A drag resizes relative to it.
     */
    private Point sp;
    private Point cp;
    private int width;
    private int height;
    private boolean top;
    private boolean bottom;
    private boolean left;
    private boolean right;
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;
    private DrawPanel dPanel;
    
	public TagInfoPanel(DrawPanel panel ){
		this.dPanel = panel;
		// Done before reading the position, since removing an old panel can delete the saved
		// position when the file has no notes left.
		clearPanel(panel);
		Point p = TagInfoTools.readXMl(panel.getFileInfo().getFileName());
		if(p==null){
			this.setLocation(30,80);
		}else{
			this.setLocation(p);
		}
		// Temporary size: init sets the final height from the children, and this width of 200 is
		// what sizes them.
		this.setSize(200,300);
		this.setAlpha(0.4f); 
		this.setBorder(new LineBorder(Color.gray,delta));
		addMouseMotionListener(this);
		addMouseListener(this);
		
		init(panel);
	}

	private void init(DrawPanel panel) {
		initInfo();
		setLayout(new BorderLayout());
		add(getJTextField(panel),BorderLayout.NORTH);
		add(getJScrollPane(),BorderLayout.CENTER);
		// With the title 25 pixels high and the scroll pane 155, the panel becomes 200 by 180.
		setSize(this.getWidth(), jTextField.getHeight() + jScrollPane.getHeight());
	}
	
	/**
	 * Selects the rows whose graph_name is the drawing's file name and whose device_id is "-1".
	 */
	private void initInfo() {
		String fileName="";
		Vector<Vector<DataUnit>> ret = null;
		fileName=dPanel.getFileInfo().getFileName();		
		try { 			
				Vector<String> keyNames = new Vector<String> ();
				keyNames.add( "graph_name" );
				keyNames.add( "device_id" );
				Vector<String> keyValues = new Vector<String> ();
				keyValues.add( fileName );
				keyValues.add( "-1" );
				ret = DataClient.RTDBRead("local,realtime,scada,null",
		  				"token_info", null, keyNames, keyValues);
			
		} catch ( MidLayerAccessException e1 ) {
			e1.printStackTrace();  
		}																									
		this.tagInfo = ret;
		
	}

	/**
	 * 首行备注标志栏，拖动它可以平移整个面板
	 */
	private JTextField getJTextField(DrawPanel panel) {
		if (jTextField != null) {
			jTextField.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			return jTextField;
		}
		jTextField = new JTextField("备注牌注释信息");
		jTextField.setHorizontalAlignment(SwingConstants.CENTER);
		jTextField.setBackground(new Color(164, 254, 183));
		jTextField.setEditable(false);
		jTextField.setForeground(new Color(0, 0, 0));
		jTextField.setFont(new java.awt.Font("宋体", Font.BOLD, 14));
		jTextField.setSize(getWidth()-2*delta, tfHight);
		jTextField.setLocation(delta, delta);
		// Pressing raises the panel and records the grab point, releasing saves the position, and
		// dragging moves the panel.
		jTextField.addMouseListener(new ClickPanelListener(panel));
		jTextField.addMouseMotionListener(new MouseMotionAdapter());
		jTextField.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		return jTextField;
	}

	private JTextArea getJTextArea() {
		if (jTextArea != null) {
			return jTextArea;
		}
		jTextArea = new TagInfoArea();
		jTextArea.setLocation(delta, jTextField.getHeight() + delta);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		jTextArea.setEditable(false);
		jTextArea.setFont(new Font("黑体", Font.BOLD, 14));
		String text = initTextArea();		
		jTextArea.setText(text);
		return jTextArea;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane != null) {
			return jScrollPane;
		}
		jScrollPane = new JScrollPane(getJTextArea());
		jScrollPane.setSize(getWidth()-2*delta, 155);
		jScrollPane.setLocation(delta, 37);
		return jScrollPane;
	}

	/**
	 * Each row adds two lines, a device-name label and its note taken from column 6, so two rows
	 * give four lines. With no rows the text is empty, and a null tagInfo also hides the panel.
	 */
	public String initTextArea(){
		String text="";
		if(this.tagInfo!=null){			
			for(int i = 0;i<this.tagInfo.size();i++){
				String warnings = tagInfo.get(i).get(6).toString();
				text = text+"设备名称：\r\n";
				text = text + "挂牌注释："+ warnings + "\r\n";
			}			
		}else{
			this.setVisible(false);		
		}		
		
		return text;
	}
	
	/**
	 * Removes every TagInfoPanel already on the drawing. The array is a snapshot, so removing
	 * children does not disturb the loop, and each removal also calls remove(panel), which may
	 * drop the saved position.
	 */
	public void clearPanel(DrawPanel panel){
		if(panel!=null){
			Component[] compontent = panel.getComponents();
			for(int i = 0;i<compontent.length;i++){
				Component c = compontent[i];
				if(c instanceof TagInfoPanel){
					panel.remove(c);
					remove( panel);			
				}
			}	
		}		
	}

	/**
	 * Repeats the token_info query and, when it returns no rows, deletes the file's saved position
	 * from the XML. Any exception, including one from a null result, is printed and ignored.
	 */
	public void remove( DrawPanel panel) {
		String fileName = "";
		fileName = panel.getFileInfo().getFileName();	
		try {
			Vector<String> keyNames = new Vector<String> ();
			keyNames.add( "graph_name" );
			keyNames.add( "device_id" );
			Vector<String> keyValues = new Vector<String> ();
			keyValues.add( fileName );
			keyValues.add( "-1" );
			Vector<Vector<DataUnit>> ret = DataClient.RTDBRead(
					"local,realtime,scada,null", "token_info",
					null, keyNames, keyValues);
			if(ret.size() == 0){
				TagInfoTools.removeXML( fileName);
			}		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {
		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
	}
	
	/**
	 * Sizes from the width, height and screen point recorded by the last mouseMoved. Only the
	 * bottom edge, the right edge and the bottom-right corner change the size; any other zone, or
	 * none, keeps the recorded size. Example: a width of 200 on the right edge, dragged from
	 * screen x 500 to 530, gives w = 230.
	 */
	public void mouseDragged(MouseEvent e) {		
		Point p = e.getLocationOnScreen();
		int x1 = p.x - cp.x;
		int y1 = p.y - cp.y;
		int x2 = sp.x - cp.x;
		int y2 = sp.y - cp.y;
		int h = height;
		int w = width;
		
	
		if(!top){
			if(bottom ){
				h = height + (p.y - sp.y);				
			}
			else if(left ){
			}else if(right){
				w = width + (p.x - sp.x);
			}else if(topLeft ){
			}
			else if(topRight){
			}else if(bottomLeft){
			}else if(bottomRight){
				h = height + (p.y - sp.y);
				w = width + (p.x - sp.x);
			}	
		}
		this.setSize( w,h );
		// The title keeps its 25-pixel height, while the scroll pane and text area take the height
		// left after the border and the title.
		this.jTextField.setSize(w-delta*2, tfHight);
		this.jScrollPane.setSize( w-delta*2, h-delta-tfHight );
		this.jTextArea.setSize( w-delta*2, h-delta-tfHight );
		revalidate();
	}

	public void mouseMoved(MouseEvent e) {		
		sp = e.getLocationOnScreen();
		cp = e.getPoint();
		width = this.getWidth();
		height = this.getHeight();
		
		//检测拖动点，并根据拖动点改变鼠标样式
		top= cp.x>delta&&cp.x<width-delta
    	&&cp.y<=delta;
    	bottom= cp.x>delta&&cp.x<width-delta
    	&&cp.y>=height-delta;
    	// Each zone is delta pixels deep. With width 200 and delta 3, a point at x 198 with y
    	// between 3 and height-3 is on the right edge.
    	left= cp.x<=delta&&cp.y>delta&&cp.y<height-delta;
    	right= cp.x>=width-delta&&cp.y>delta
    	&&cp.y<height-delta;
    	topLeft= cp.x<=delta
    	&&cp.y<=delta;
    	topRight= cp.x>=width-delta
    	&&cp.y<=delta;
    	bottomLeft= cp.x<=delta
    	&&cp.y>=height-delta;
    	bottomRight= cp.x>=width-delta
    	&&cp.y>=height-delta;
    	
    	// Only the bottom, right and bottom-right zones set a resize cursor. The other edge and
    	// corner zones leave the cursor unchanged, and a point in no zone gets the default cursor.
    	if(top ){
    	}else if(bottom ){
    		setCursor( Cursor.getPredefinedCursor( Cursor.N_RESIZE_CURSOR ) );
    	}else if(left ){
    	}else if(right){
    		setCursor( Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR ) );
    		jScrollPane.setCursor( Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR ) );
    		jTextArea.setCursor( Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR ) );
    	}else if(topRight){
    	}else if(bottomLeft){
    	}else if(bottomRight){
    		setCursor( Cursor.getPredefinedCursor( Cursor.NW_RESIZE_CURSOR ) );
    	}else{
    		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    	}				
	}	
    
    /**
     * Moves the title's parent, the panel, by the drag offset from the press point. The offset is
     * measured inside the title, which moves with the panel: pressed at (10,5) and dragged to
     * (14,9), the panel shifts by (4,4), and the grab point is under the pointer again.
     */
    class MouseMotionAdapter extends MouseAdapter{  
        public void mouseDragged(MouseEvent e) {         	
        	jTextField.setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
            Point p = jTextField.getParent().getLocation();
            jTextField.getParent().setLocation(p.x + e.getX() - origin.x, p.y + e.getY() - origin.y);
            jTextField.setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
        }   
        public void mouseMoved(MouseEvent event) {  
        	jTextField.setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
            
        }  
    }  
    
    class ClickPanelListener extends MouseAdapter {
    	private DrawPanel panel;
    	
    	public ClickPanelListener(DrawPanel panel){    		
    		this.panel= panel;
    	}
		public void mousePressed(MouseEvent e) {
            Container c = null;
            Object o = e.getSource();  
            if (o instanceof Container) {  
                c = (Container) o;  
                // Walks up from the pressed component to this panel; the title field lies inside
                // it, so the loop ends.
                while(true) {  
                    if (c == TagInfoPanel.this) {  
                        break;  
                    }  
                    c = c.getParent();  
                }  

                Container parent = c.getParent();  
                parent.setComponentZOrder(c, 0);  
            }  
            
            origin.x = e.getX();  
            origin.y = e.getY();  
            
            jTextField.setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
        }

        /**
         * Saves the panel's location under the drawing's file name, as decimal strings such as
         * "30.0".
         */
        public void mouseReleased(MouseEvent event) {
        	String fileName = panel.getFileInfo().getFileName();
        	Point p = jTextField.getParent().getLocation();
        	TagInfoTools.writeXML(fileName,String.valueOf(p.getX()),String.valueOf(p.getY()));
        }
    }
}
