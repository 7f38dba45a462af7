/*
 * Dialog that lists every primitive entry PicKit reports for the owner frame, colors the rows by
 * kind, and shows the number of kinds and entries above the list. Double-clicking a row selects
 * all figures with that name on the canvas. The OK button clears the selection, redraws and hides
 * the dialog. It is opened only through showStatisticPrimitiveDialog, since the constructor is
 * private.
 */
package syrilia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import kits.picture.PicKit;

import syrilia.SwingDialog;
import syrilia.picture.BaseFrame;

public class StatisticPrimitiveDialog extends SwingDialog {
	private BaseFrame owner  = null;
	private final String title = "画素统计对话框";
	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JList jList1 = null;
	private Vector data = null;//画素统计数据
	
	/**
	 * Applied after pack(), so the dialog always opens at 300 by 400 whatever the packed size.
	 */
	private Dimension defaultSize = new Dimension(300, 400);

	private final Color firstColor  = SystemColor.info;
	private final Color secondColor = SystemColor.orange;
	
	/**
	 * Maps each distinct entry name to its row background color; filled once by
	 * initListColorHashTable and read by the renderer.
	 */
	private Hashtable listColorHashTable = new Hashtable();
	private JLabel jLabel1 = new JLabel();
	private int kindCount = 0;//记录统计画素类型种数
	
	private StatisticPrimitiveDialog(BaseFrame owner)
	{
		super(owner);
		this.owner = owner;
		
        try {
            jbInit();
    	    pack();
    	    setSize(defaultSize);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private void jbInit() throws Exception {
		this.setTitle(title);
		
		// The order matters: the color table needs the data loaded in step 1, the label needs the
		// kind count from step 2, and jList1 only exists after step 1, before it is added to the
		// viewport below.
		initListData();//1
		initListColorHashTable();//2
		initLableText();//3
		
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        this.getContentPane().add(jScrollPane1,  BorderLayout.CENTER);
        this.getContentPane().add(jLabel1, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(jList1, null);
        jList1.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent mouseevent){
        		listClickAction(mouseevent);
        	}
        });
    }

    //按钮事件响应
    void okButton_actionPerformed(ActionEvent e) {
    	PicKit.clearSelectFigs(owner);
    	owner.getDrawPanel().getManager().redraw();
    	owner.getDrawPanel().repaint();
        setVisible(false);//隐藏
    }

    //1 初始化List的数据
    private void initListData(){
    	data = PicKit.getAllPrimitiveInforation(owner);
    	jList1 = new JList(data);
    	ColorCellRenderer colorcellrend = new ColorCellRenderer();
    	jList1.setCellRenderer(colorcellrend);
    }
    
    //2 初始化颜色缓存哈希表
    private void initListColorHashTable()
    {
    	for(int i = 0; i < data.size(); i++){
    		String name = data.get(i).toString();
    			if(listColorHashTable.get(name) == null){
    				// Colors alternate by order of first appearance of a name, not by row: for
    				// names A, A, B, C, the names A and B differ, and C gets A's color again;
    				// kindCount ends at 3 while the label's count is 4.
    				Color rgb = (kindCount % 2 == 0 ? firstColor : secondColor);
    				listColorHashTable.put(name, rgb);//存入颜色到哈希表
    				kindCount++;
    			}
    	}
    }
    
    //3 初始化标签显示信息
    private void initLableText(){
    	// Every list entry is counted here, duplicates included, while kindCount counts distinct
    	// names.
    	int figCount = data.size();
    	Font font0 = jLabel1.getFont();
    	jLabel1. setFont(new Font(font0.getName(), Font.BOLD, font0.getSize() + 2));
    	jLabel1.setText("统计信息：   种类（"+kindCount+"）"+"    个数（"+figCount+"）");
    }
    
    /**
     * 响应鼠标列表点击事件(主要为了实现按照画素名称去选择画布上有关画素)
     */
    private void listClickAction(MouseEvent mouseevent)
    {
    	if(mouseevent.getClickCount() == 2){
    		//双击 去选择画素
    		Object o = jList1.getSelectedValue();
    		// The row's text is used as the figure name, so a double click acts on the row its
    		// first click just selected.
    		String primitiveName = o.toString();

    		//得到当前画素对应的画素向量
    		Vector figsVctTemp = PicKit.findEquipmentByName(primitiveName, owner);
    		
    		//按照得到的本画素的向量 去选择(设置为选中)所有的画布层中的有关画素
    		PicKit.setSpecifyFigsSelected(owner, figsVctTemp);
    		
    		//重绘画布
    		owner.getDrawPanel().repaint();
    	}
    }
    
    //显示画素统计对话框
    public static void showStatisticPrimitiveDialog(BaseFrame owner)
    {
    	// Each call builds a new dialog and reloads the statistics.
    	new StatisticPrimitiveDialog(owner).setVisible(true);
    }
    
    
	
    
	//显示关于画素统计数目的相关信息而产生的内部类
	private class ColorCellRenderer extends JLabel implements ListCellRenderer{
        public ColorCellRenderer() {
             setOpaque(true);
             setBackground(Color.yellow);
        }

        public Component getListCellRendererComponent(
          JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus)
        {
             String name = value.toString();
             setText(name);
             
             // Selected rows use the list's selection colors; other rows take their name's color
             // from the table, with black text.
             if (isSelected) {
                  setBackground(list.getSelectionBackground());
                  setForeground(list.getSelectionForeground());
             }
             else {
                  setBackground((Color)listColorHashTable.get(name));
                  setForeground(Color.black);
             }
             return this;
        }
	}
}
