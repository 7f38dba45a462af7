/*
 * Edits a bus line figure's voltage level, its voltage colour and, in one mode, its database
 * binding through a Swing dialog, then redraws the drawing panel. The constructor chosen fixes the
 * mode. The five-argument one builds a layout that includes a database panel through jbInit, while
 * the six-argument one sets type and builds a reduced layout through jbInitB. Both layouts fill
 * the controls from the bus line, and the OK handler writes them back, resets connector names when
 * a layout-manager condition holds, and redraws. TopologyModeBusInitMethod does the same
 * write-back without a dialog, using a fixed white colour.
 */
package syrilia.fig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.meta.ui.ColorPalette;
import syrilia.picture.interaction.BusLineDatabasePanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;

//母线初始化时弹出的对话框
public class BusLineInitDialog extends SwingDialog
{  
    boolean type = false;//true为拓扑法中的弹出框，false表示非拓扑法时的弹出框
    /**
     * This panel is placed in the layout only by jbInit. In the type=true mode it stays detached
     * and its values are never read back.
     */
    BusLineDatabasePanel buslineDatabasePanel = new BusLineDatabasePanel();
    DrawPanel _drawPanel;
    FigBusLine _bus_line;
    ColorPalette _voltage_colorPalette = new ColorPalette();
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    BorderLayout borderLayout2 = new BorderLayout();

      // 构造函数
    public BusLineInitDialog(Frame frame, String title, boolean modal, FigBusLine bus_line, DrawPanel drawPanel)
    {
        super(frame, title, modal);
        this._bus_line = bus_line;
        this._drawPanel = drawPanel;
        
        // A failure in jbInit is printed and swallowed, which skips pack and leaves only the
        // components added before the failure.
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public BusLineInitDialog(Frame frame, String title, boolean modal, 
							FigBusLine bus_line, DrawPanel drawPanel,boolean b)
    {    	
        super(frame, title, modal);
        this._bus_line = bus_line;
        this._drawPanel = drawPanel;
        

        try
        {
        	// type is set here and read by jButton2_actionPerformed, which then skips the database
        	// fields that jbInitB never lays out.
        	type = true;
            jbInitB();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the buttons at the bottom, the database panel above the colour palette, and a two-row
     * grid below with the voltage label and text field. It then copies the bus line's current
     * voltage and colour into the controls.
     */
    void jbInit() throws Exception
    {
        setResizable(false);//此对话框不可调整大小
        
        // 布局
        panel1.setLayout(borderLayout1);
        jButton1.setText("取消");
        jButton1.addActionListener(new ActionListener()
	    {
	        public void actionPerformed(ActionEvent e)
	        {
	            jButton1_actionPerformed(e);
	        }
	    });
        jButton2.setText("确定");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
       
        jPanel2.setLayout(borderLayout2);  
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setRows(2);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("电压等级");
       
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);   
        getContentPane().add(panel1); 
        panel1.add(jPanel1, BorderLayout.SOUTH);

        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2,null);

        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.SOUTH);
        jPanel2.add(buslineDatabasePanel, BorderLayout.NORTH);  
        jPanel3.add(jLabel1, null);
        
        jPanel3.add(jTextField1, null);
        
        jPanel4.add(this._voltage_colorPalette, null);

        // 显示初始值
        this.jTextField1.setText(String.valueOf(this._bus_line.get__voltage()));
        _voltage_colorPalette.setColor(this._bus_line.getVoltageColor());
        // When the bus line has an application name, its database, table, field and record names
        // are copied into the panel. Otherwise only the record name is set, to "Busline".
        if((_bus_line.getAppName())!=null)
        {
           	buslineDatabasePanel.set_bobName(_bus_line.getAppName());
        	buslineDatabasePanel.set_databaseName(_bus_line.getdbname());
        	buslineDatabasePanel.set_tableName(_bus_line.gettablename());
        	buslineDatabasePanel.set_field(_bus_line.getfieldname());
        	buslineDatabasePanel._recordname.setText(_bus_line.getRecordname());
        }
        else
        {
        	buslineDatabasePanel._recordname.setText("Busline");
        }
    }

    /**
     * Builds the same layout as jbInit without the database panel, so the NORTH slot of jPanel2
     * stays empty and the dialog packs smaller.
     */
    void jbInitB() throws Exception
    {
        setResizable(false);//此对话框不可调整大小
        
        // 布局
        panel1.setLayout(borderLayout1);
        jButton1.setText("取消");
        jButton1.addActionListener(new ActionListener()
	    {
	        public void actionPerformed(ActionEvent e)
	        {
	            jButton1_actionPerformed(e);
	        }
	    });

        jButton2.setText("确定");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        
        jPanel2.setLayout(borderLayout2);     
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setRows(2);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("电压等级");
       
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);   
        getContentPane().add(panel1); 
        panel1.add(jPanel1, BorderLayout.SOUTH);

        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2,null);

        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.SOUTH);

        jPanel3.add(jLabel1, null);
        
        jPanel3.add(jTextField1, null);
        
        jPanel4.add(this._voltage_colorPalette, null);
        // 打开对话框时显示的初始值
        this.jTextField1.setText(String.valueOf(this._bus_line.get__voltage()));
        _voltage_colorPalette.setColor(this._bus_line.getVoltageColor());    
        
    }
    
    //“取消”按钮的动作   
    void jButton1_actionPerformed(ActionEvent e)
    {
        // Hides the dialog rather than disposing it, and leaves the bus line unchanged.
        this.show(false);
    }
    
    //“确定”按钮的动作
    void jButton2_actionPerformed(ActionEvent e)
    {
    	   // Empty or non-numeric voltage text makes Integer.parseInt throw NumberFormatException.
    	   // In that case the current voltage is kept and the other fields are still saved.
    	   LayManager layManager = this._drawPanel.getManager().getLayManager();

    	   // Both branches write the voltage, the colour and the second-colour flag. Only this
    	   // non-topology branch also copies the database, table, field and record names from
    	   // buslineDatabasePanel.
    	   if(!type)//弹出框选择性地初始化电压等级
           {
    		   if(jTextField1.getText() != null)
    		   {
    			   try
    			   {
    				   this._bus_line.set__voltage(Integer.parseInt(this.jTextField1.getText()));
    			   }
    			   catch(NumberFormatException ex)
    			   {
    			   }
    		   }
               // The palette colour is stored even when the voltage text fails to parse.
               this._bus_line.setVoltageColor(_voltage_colorPalette.getColor());
           
               this._bus_line.set_show_second_Color(true);
           
               this._bus_line.setdbname(buslineDatabasePanel.get_databaseName());
           	   this._bus_line.settabelname(buslineDatabasePanel.get_tableName());
       		   this._bus_line.setfieldname(buslineDatabasePanel.get_field());
       		   this._bus_line.setRecordname(buslineDatabasePanel._recordname.getText());
       		   this.show(false);
       		   // Connector names are reset only when the layout manager has at least one connect
       		   // line and its time-top-method mode is on. The redraw and repaint run in every
       		   // case.
       		   if(layManager.connectLine.size() > 0  && layManager.getTimeTopMethodMode())
       		   {
       			  layManager.ResetConnectorName();
       		   }         		
       		   this._drawPanel.getManager().redraw();       
               this._drawPanel.repaint();
           }
    	   else//点击拓扑着色，弹出框中电压等级对应的初始值
    	   {
    		   if(this.jTextField1.getText() != null)
    		   {
    			   try
    			   {
    				   this._bus_line.set__voltage(Integer.parseInt(this.jTextField1.getText()));
    			   }
    			   catch(NumberFormatException ex)
    			   {
    			   }
    		   }
               this._bus_line.setVoltageColor(_voltage_colorPalette.getColor());
               this._bus_line.set_show_second_Color(true);
               this.show(false);
       		   if(layManager.connectLine.size() > 0  && layManager.getTimeTopMethodMode())
       		   {
       			  layManager.ResetConnectorName();
       		   }
       		  
       		   this._drawPanel.getManager().redraw();  
       		
               this._drawPanel.repaint();
    		   
    	   }
    }
    /**
     * Centres the dialog on the current screen from its present size. For example, a 1920x1080
     * screen and a 300x200 dialog give the location (810, 440).
     */
    public void ShowAtCenter()
    {
    	int ScreenWidth=StartApplication.getCurrentScreenSize().width;
    	int ScreenHeight=StartApplication.getCurrentScreenSize().height;
        int dw = this.getSize().width;//对话框长度
    	int dh = this.getSize().height;//对话框宽度
    	
    	this.setLocation(ScreenWidth/2-dw/2,(ScreenHeight-dh)/2);
    }
    /**
     * Both show overloads centre the dialog after the superclass call, so it is repositioned on
     * every call, including show(false), which hides it.
     */
    public void show(boolean b)
    {
    	super.show(b);
    	ShowAtCenter();
    }
    public void show()
    {
    	super.show();
    	ShowAtCenter();
    }
    
    /**
     * Gives bus_line the voltage _voltage, a white voltage colour and the second-colour flag
     * without opening a dialog. It then runs the same connector reset and redraw as the OK
     * handler.
     */
    public static void TopologyModeBusInitMethod(DrawPanel drawPanel,FigBusLine bus_line,int _voltage)
    {
    	Color _voltageColor = Color.WHITE;
    	bus_line.set__voltage(_voltage);
        bus_line.setVoltageColor(_voltageColor);
        bus_line.set_show_second_Color(true);
        LayManager layManager = drawPanel.getManager().getLayManager();
		if(layManager.connectLine.size() > 0  && layManager.getTimeTopMethodMode())
		{
			layManager.ResetConnectorName();
		}
		drawPanel.getManager().redraw();  
		drawPanel.repaint();
    }
}
