/*
 * Non-modal dialog that lists the figures attached to one figure, and lets the user attach or
 * detach them. showLeechOnToDialog builds the dialog, and jbInit lays out the list and the three
 * buttons, then calls rebuildList. rebuildList refills listData from fig in a fixed order: a
 * header string at index 0, the owner at index 1, then one FigList per attached figure. The add
 * and delete handlers change fig's attachment list and then rebuild, so the rows follow the model.
 * The cell renderer colours rows by that index order, and double-clicking a row selects its figure
 * on the canvas.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import kits.kit.Tool;
import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;

public class LeechOnToDialog extends JDialog {
	private LeechOnToDialog(BaseFrame baseFrame, Fig fig){
		// Passing false makes the dialog non-modal, so the user can still change the canvas
		// selection that the add button reads.
		super(baseFrame, "可见依附对话框", false);
		this.fig = fig;
		this.baseFrame = baseFrame;
		setLocationRelativeTo(baseFrame);
		try{
			jbInit();
			// pack runs after jbInit, so the size fits the filled list. A failure while building
			// is only printed, and the dialog is still shown.
			this.pack();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(148, 145, 140));
		addButton.setText("添加");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}

		});
		delButton.setText("删除");
		delButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delButton_actionPerformed(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel3.setLayout(borderLayout1);
		exitButton.setText("退出");
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitButton_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(addButton, null);
		jPanel1.add(delButton, null);
		jPanel1.add(exitButton, null);
		this.getContentPane().add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jList1, null);
		jList1.setCellRenderer(new ColorCellRenderer());
		rebuildList();
		jList1.addMouseListener(new java.awt.event.MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				listClickAction(e);
			}
		});
	}
	
	/**
	 * 重建清单内容内的所有条目
	 */
	private void rebuildList(){
		// Clearing first means each rebuild starts from nothing, so rows never pile up across add
		// or delete.
		this.listData.clear();
		initListData();
		refreshList();
	}
	
	/**
	 * 初始化清单内容内的所有条目
	 */
	private void initListData(){		
		// The header row is a plain String, not a FigList, so the delete and double-click handlers
		// skip it.
		String listStr = Tool.fillBlankCustom("依附类型", LENGTH_TYPE)+Tool.fillBlankCustom("目标ID", LENGTH_ID)+Tool.fillBlankCustom("目标类型", LENGTH_SHAPE)+Tool.fillBlankCustom("目标描述", LENGTH_DESCR);
		this.listData.add(listStr);   //加入标题
		listData.add(new FigList(fig, TYPE_OWNER));   //加入主目标
		
		for(int i=0; i<fig.getLeechOnToFigs().size(); i++){
			Fig f = (Fig)fig.getLeechOnToFigs().get(i);   //加入附目标
			listData.add(new FigList(f, TYPE_SLAVE));
		}
	}
	
	/**
	 * 刷新清单内容，在向清单内容集合中添加或删除条目后需要调用此函数刷新清单
	 */
	private void refreshList(){
		jList1.setListData(listData);
	}
	
	/**
	 * 显示可见依附清单对话框，并在清单中列出与该目标可见依附相关的所有目标
	 * @param baseFrame 图形编辑器的根窗口
	 * @param fig 需要查看其可见依附的目标
	 */
	public static void showLeechOnToDialog(BaseFrame baseFrame, Fig fig){
		new LeechOnToDialog(baseFrame, fig).setVisible(true);
	}
	
	/**
	 * 根据图形对象得到其描述信息
	 * @param f 图形对象
	 * @return 图形对象的描述
	 */
	private static String getFigDescr(Fig f){
		String str;
		String id = Tool.fillBlankCustom(String.valueOf(f.getId()), LENGTH_ID);
		// Each shape ID with a known label pads that label into the type column. For IDs 81, 111,
		// 119 and 127 it also casts f to the matching subclass and appends its text or record
		// name. For example, ID 81 with id 7 gives a padded "7", then the padded label, then the
		// textbox string. IDs not listed get the unknown-type label.
		switch(f.getShapeID()){
			case 4: str = id + Tool.fillBlankCustom("直线", LENGTH_SHAPE); break;
			case 11: str = id + Tool.fillBlankCustom("矩形", LENGTH_SHAPE); break;
			case 21: str = id + Tool.fillBlankCustom("圆形", LENGTH_SHAPE); break;
			case 81: FigTextbox tbf = (FigTextbox)f;
					 str = id + Tool.fillBlankCustom("文本", LENGTH_SHAPE) + tbf.getTextBoxString();
					 break;
			case 111: FigPrimitive fp = (FigPrimitive)f;
					  str = id + Tool.fillBlankCustom("画素", LENGTH_SHAPE) + fp.getRecordname();
					  break;
			case 119: FigBusLine fbl = (FigBusLine)f;
					  str = id + Tool.fillBlankCustom("母线", LENGTH_SHAPE) + fbl.getRecordname();
					  break;
			case 127: FigCircuitry fc = (FigCircuitry)f;
					  str = id + Tool.fillBlankCustom("线路", LENGTH_SHAPE) + fc.getRecordname();
					  break;
			default: str = id + Tool.fillBlankCustom("未知类型", LENGTH_SHAPE); break;
		}
		return str;
	}
	
	/**
	 * 判断图形对象是否可以添加到可见依附清单中
	 * @param f 待判断的图形对象
	 * @return 可以添加进清单返回true，否则返回false
	 */
	private boolean check(Fig f){
		// The rejections run in order: the owner itself, then any figure that already has
		// attachments of its own. After that, only shape IDs 4, 11, 21 and 81 pass.
		boolean flag = false;
		if(f==this.fig)
			return flag;
		if(!f.getLeechOnToFigs().isEmpty())
			return flag;
		switch(f.getShapeID()){
			case 4: flag = true; break;
			case 11: flag = true; break;
			case 21: flag = true; break;
			case 81: flag = true; break;
			default: flag = false; break;
		}
		return flag;
	}

	private void addButton_actionPerformed(ActionEvent e) {
		// Only selected canvas figures that pass check are attached. For example, selecting the
		// owner plus a textbox attaches just the textbox. If none pass, a warning shows and
		// nothing changes.
		ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();	
		ArrayList selected = new ArrayList();
		for(int i=0; i<selectFigs.size(); i++){
			Fig f = (Fig)selectFigs.get(i);
			if(check(f)){
				selected.add(f);
			}
		}
		if(selected.isEmpty()){
			JOptionPane.showMessageDialog(baseFrame, "请选择有效依附的目标！", "提示", JOptionPane.WARNING_MESSAGE);
		}else{
			for(int i=0; i<selected.size(); i++){
				Fig f = (Fig)selected.get(i);
				fig.addFigLeechOnTo(f);
			}
			rebuildList();
		}
	}

	private void delButton_actionPerformed(ActionEvent e) {
		// Only rows tagged TYPE_SLAVE are detached. Selecting only the header or owner row gives
		// no warning; the list is simply rebuilt unchanged.
		Object obj[] = this.jList1.getSelectedValues();
		if(obj==null || obj.length==0){
			JOptionPane.showMessageDialog(baseFrame, "请选择需要删除的依附目标！", "提示", JOptionPane.WARNING_MESSAGE);
		}else{
			for(int i=0; i<obj.length; i++){
				if(obj[i] instanceof FigList){
					FigList fl = (FigList)obj[i];
					if(fl.getHeadStr().equals(TYPE_SLAVE)){
						Fig f = fl.getFig();
						fig.removeFigLeechOnTo(f);
					}
				}
			}
			rebuildList();
		}
	}
	
	/**
	 * 处理双击条目事件，双击后，画布中高亮选中该条目对应的目标
	 * @param e 鼠标事件
	 */
	private void listClickAction(MouseEvent e){
		// Only double clicks act. The header row is ignored, and the owner row selects the owner
		// itself.
		if(e.getClickCount()==2){
			Object obj = jList1.getSelectedValue();
			if(obj instanceof FigList){
				FigList fl = (FigList)obj;
				Fig f = fl.getFig();
				// PicKit takes a Vector, so the single figure is wrapped in a one-element vector.
				Vector vec = new Vector();
				vec.add(f);
				PicKit.setSpecifyFigsSelected(baseFrame, vec);
				baseFrame.getDrawPanel().repaint();
			}
		}
	}

	void exitButton_actionPerformed(ActionEvent e) {
		// The dialog is only hidden. Each showLeechOnToDialog call creates a fresh instance.
		this.setVisible(false);
		this.baseFrame.getDrawPanel().repaint();
	}
	
	private static final int LENGTH_TYPE = 20;   //依附类型的字符串占用宽度
	private static final int LENGTH_ID = 20;   //目标ID的字符串占用宽度
	private static final int LENGTH_SHAPE = 20;   //目标类型的字符串占用宽度
	private static final int LENGTH_DESCR = 20;   //目标描述的字符串占用宽度
	/**
	 * These tags are both the text shown in the first column and the marker the delete handler
	 * compares against.
	 */
	private final String TYPE_OWNER = "依附主目标";   //依附主目标标识字符串
	private final String TYPE_SLAVE = "依附附目标";   //依附附目标标识字符串
	private BaseFrame baseFrame = null;   //图形编辑器的根窗口
	private Fig fig = null;   //当前显示依附清单的主目标图形
	private JPanel jPanel1 = new JPanel();   //按钮面板容器
	private JButton addButton = new JButton();   //添加附目标按钮
	private JButton delButton = new JButton();   //删除附目标按钮
	private JPanel jPanel3 = new JPanel();   //列表面板容器
	private Border border1;
	private JScrollPane jScrollPane1 = new JScrollPane();   //让列表能出现滚动条
	private BorderLayout borderLayout1 = new BorderLayout();
	private JList jList1 = new JList();   //依附清单列表
	/**
	 * A Vector is used because it is passed straight to JList.setListData. Its index order, header
	 * then owner then attachments, is what the renderer relies on.
	 */
	private Vector listData = new Vector();   //依附清单的列表条目集
	private JButton exitButton = new JButton();

	
	private class ColorCellRenderer extends JLabel implements ListCellRenderer{		
		public ColorCellRenderer(){
			super();
			setOpaque(true);
			// This background is overwritten on every render call.
			setBackground(Color.yellow);
		}
		
		/**
		 * Rows are coloured by position, not content. Row 0 (header) and row 1 (owner) keep fixed
		 * colours even when selected. Attachment rows use the list's selection colours when
		 * selected and the info colour otherwise.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			setText(value.toString());
			if(index==0){
				setBackground(SystemColor.yellow);   //使用黄色标识列表标题
				setForeground(Color.black);
			}else if(index==1){
				setBackground(SystemColor.orange);   //使用橙色标识依附主目标
				setForeground(Color.black);
			}else{   //附目标：选中时使用列表的选中颜色，否则使用提示背景色
				if(isSelected){
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				}else{
					setBackground(SystemColor.info);
					setForeground(Color.black);
				}
			}
			return this;
		}
	}
	
	/**
	 * 内部类，依附对话框记录条目，该条目记录方式是自定义的
	 */
	class FigList {
		private Fig fig = null;
		private String head = null;
		public FigList(Fig fig, String head){
			this.fig = fig;
			this.head = head;
		}
		
		public Fig getFig(){
			return this.fig;
		}
		
		public String getHeadStr(){
			return this.head;
		}
		
		/**
		 * The row text is the tag padded to LENGTH_TYPE followed by getFigDescr, so the columns
		 * line up under the header string.
		 */
		public String toString(){
			return Tool.fillBlankCustom(head, LENGTH_TYPE)+getFigDescr(fig);			
		}
	}
}
