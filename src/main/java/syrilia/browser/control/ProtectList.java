/*
 * Swing panel that lists protection points from the real-time database for the stations the
 * logged-in user may see. It shows a station tree on the left and a status table on the right.
 * Construction reads the station table and the user's station ids, keeps each point whose type
 * column is PROTECT and whose id starts with one of those ids, then builds the tree and table.
 * Selecting a tree node filters that cached list by station id prefix. The refresh button toggles
 * a background thread that, every ten seconds, rereads the points on the event thread and rebuilds
 * the table for the current selection.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import login.LoginCtrl;
import login.MMIUser;

import support.DataClient;

public class ProtectList extends JPanel implements TreeSelectionListener,ActionListener
{
	private JToolBar       toolBar       = new JToolBar();
	private JSplitPane     splitPane     = new JSplitPane();     // 主面板(分隔面板)
	private JButton        refreshButton = new JButton("刷新");
	private JButton        closeButton   = new JButton("关闭");
	private JTree          tree          = new JTree();            // 树的选择面板
	private JTable		   table		 = new JTable();           // 信息列表
	private DataClient     ls;
	/**
	 * Display names shown as tree leaves; they are also the keys of hashtable.
	 */
	private Vector		   station = new Vector();              //储存厂站名的表
	/**
	 * Cached point rows in attr2 column order (id, descr, alarmid, value, alarm); cleared and
	 * refilled by refresh, and the source every filter works on.
	 */
	private Vector         allProtect = new Vector();
	/**
	 * Maps a tree leaf name to the station id used as a point id prefix; when the login record
	 * supplies ids, each id maps to itself.
	 */
	private Hashtable 	   hashtable = new Hashtable();
	/**
	 * Loop condition of RefreshThread: the thread keeps cycling while this is true, and the stop
	 * press sets it false.
	 */
	private boolean        isStop = true;
	private RefreshThread  rtd;
	/**
	 * True when the refresh button should start a thread, false while one runs; flipped on each
	 * press.
	 */
	private boolean        befirst = true;
	/**
	 * Column list shared by init and refresh so both produce rows with the same indices.
	 */
	private Vector         attr2;
	private Vector         affirmRow = new Vector();   //存放要加颜色的行
	/**
	 * Station ids the user may see; a point belongs to the list when its id starts with one of
	 * them.
	 */
	private Vector         st = new Vector();
	/**
	 * Created once by showDialog and reused by every later dialog.
	 */
	private static ProtectList    sharedPanel = null;    // 用于Dialog
	public  ProtectList(){
		init();
	}
	 // 初始化
  private void init() {
	  JScrollPane scollTree = new JScrollPane(tree);//滚动面板树
	  JScrollPane scollTable = new JScrollPane(table);
	  refreshButton.setToolTipText("刷新");
      toolBar.setRollover(true);
	  toolBar.add(closeButton);
	  toolBar.add(refreshButton);
	  toolBar.add(Box.createGlue());
	  splitPane.setLeftComponent(scollTree);     //置分隔
	  splitPane.setRightComponent(scollTable);
	  setLayout(new BorderLayout());
	  add(toolBar,BorderLayout.NORTH);
	  add(splitPane,BorderLayout.CENTER);
	  tree.addTreeSelectionListener(this);
	  closeButton.addActionListener(this);
	  refreshButton.addActionListener(this);
	  splitPane.setDividerLocation(150);
	  Vector attr = new Vector();
	  attr.addElement("id");
	  attr.addElement("descr");
	  // This column order fixes the indices used below and in buildTable: 2 is the point type, 3
	  // the action value, 4 the confirm value.
	  attr2 = new Vector();
	  attr2.addElement("id");
	  attr2.addElement("descr");
	  attr2.addElement("alarmid");
	  attr2.addElement("value");
	  attr2.addElement("alarm");
	  try
	  {
		  ls = DataClient.getDataClient();    //初始化数据库连接
		  String tagName;
		  String userName;
		  Vector temp;
		  int i;
		  int j;
		  tagName = ls.SSIRTDBOpen("scada");
		  // Rows of the st table as (id, descr), used only to turn the user's station ids into
		  // display names.
		  Vector v = ls.RTDBRead(tagName,"st",attr);
		  MMIUser mmiUser = LoginCtrl.getInstance().getLoginMMIUser();
		  userName = mmiUser.getUserName();
		  Vector sid = mmiUser.getSid();
		  // Ids from the login record serve directly as both tree labels and filter prefixes.
		  if(sid != null)
		  {
			  st.addAll(sid);
			  station.addAll(sid);
			  for(int m = 0;m < sid.size();m++)
				  hashtable.put(sid.get(m),sid.get(m));
		  }
		  else
		  {
			  // Otherwise user_sid is scanned for rows whose first column is this user name; the
			  // second column is a station id, and a matching st row supplies its description as
			  // the tree label.
			  temp = ls.RDBCommand("select * from sysconfig.user_sid");
			  for(i = 0;i < temp.size();i++)
			  {
			  Vector tmp = (Vector)temp.elementAt(i);
			  if(tmp.elementAt(0).toString().equals(userName))
			  {
				  st.addElement(tmp.elementAt(1));
				  for(j = 0;j < v.size();j++)
				  {
					  Vector tmp2 = (Vector)v.elementAt(j);
					  if(tmp.elementAt(1).toString().equals(tmp2.elementAt(0).toString()))
					  {
						  station.addElement(tmp2.elementAt(1));
						  hashtable.put(tmp2.elementAt(1),tmp2.elementAt(0));
					  }
				  }
			  }
		  	}
		  }
		  v = ls.RTDBRead(tagName,"point",attr2);
		  for(i = 0;i < v.size();i++)
		  {
			  Vector tp = (Vector)v.get(i);
			  // Keeps only PROTECT points whose id begins with an allowed station id; the break
			  // stops a point being added twice when several prefixes match.
			  if(tp.get(2).toString().equals("PROTECT"))
				  for(int l = 0;l < st.size();l++)
				  {
					  if(tp.get(0).toString().startsWith(st.get(l).toString()))
					  {
						  allProtect.addElement(v.elementAt(i));
						  break;
					  }
				  }
		  }
	  }
      catch (MidLayerAccessException ex)
      {
    	  // On a database error the panel is still built, with whatever stations and points were
    	  // collected before the failure.
    	  ex.printStackTrace();
      }
	  buildListViewSelectTree();
	  buildTable(allProtect);
  }
  /*
   * 构造树形选择区域
   */
  private void buildListViewSelectTree()
  {
	  // The root stands for all stations; selecting it shows the full list.
	  DefaultMutableTreeNode root = new DefaultMutableTreeNode("厂站");
	  for(int i = 0;i < station.size();i++)
	  {
		  root.add(new DefaultMutableTreeNode(station.get(i).toString()));
	  }
	  tree.setModel(new DefaultTreeModel(root));
  }
  /*
   * 构造table区域
   */
  private void buildTable(Vector data)
  {
	  Vector number = new Vector();
	  Vector id = new Vector();
	  Vector descr = new Vector();
	  Vector alarm = new Vector();//判断故障是复归还是动作
	  Vector flag = new Vector();//判断是否确认
	  // affirmRow is the same vector the renderer reads, so it is emptied and refilled rather than
	  // replaced.
	  affirmRow.removeAllElements();
	  for(int i = 0;i < data.size();i++)
	  {
		  Vector content = (Vector)data.get(i);
		  // Row numbers start at 0 and follow the order of the given vector, so they restart after
		  // filtering.
		  number.addElement(String.valueOf(i));
		  id.addElement(content.get(0));
		  descr.addElement(content.get(1));
		  // change returns one digit per bit, so size >= 3 means the value is at least 4: 5 gives
		  // three digits, shows 动作 and marks the row red, while 3 gives two and shows 复归. A
		  // non-numeric value throws NumberFormatException.
		  Vector tmp = change(Integer.parseInt(content.get(3).toString()));//动作位
		  if(tmp.size() >= 3)
		  {
			  alarm.addElement("动作");
			  affirmRow.addElement(String.valueOf(i));
		  }
		  else
		  {
			  alarm.addElement("复归");
		  }
		  // Same bit-length test on the alarm column: 4 or more shows 未确认, 0 to 3 shows 已确认.
		  tmp = change(Integer.parseInt(content.get(4).toString()));//确认位
		  if(tmp.size() >= 3)
		  {
			  flag.addElement("未确认");
		  }
		  else
		  {
			  flag.addElement("已确认");
		  }
	  }

	  // A fresh model per call replaces the old rows and columns in one step, which is why the
	  // column widths below are set again each time.
	  DefaultTableModel dataModel = new DefaultTableModel();
	  dataModel.addColumn("序号",number);
	  dataModel.addColumn("id",id);
	  dataModel.addColumn("描述",descr);
	  dataModel.addColumn("状态",alarm);
	  dataModel.addColumn("动作确认",flag);
	  table.setModel(dataModel);
	  TableColumn tc = table.getColumn("序号");
	  tc.setMaxWidth(60);
	  tc.setMinWidth(60);
	  tc.setPreferredWidth(60);
	  tc = table.getColumn("状态");
	  tc.setMaxWidth(100);
	  tc.setMinWidth(100);
	  tc.setPreferredWidth(100);
	  tc = table.getColumn("动作确认");
	  tc.setMaxWidth(100);
	  tc.setMinWidth(100);
	  tc.setPreferredWidth(100);
	  tc = table.getColumn("id");
	  tc.setMaxWidth(140);
	  tc.setMinWidth(140);
	  tc.setPreferredWidth(140);
	  // The renderer colours by row index, using the affirmRow indices collected above, and is
	  // registered for the common value classes.
	  MyRenderer renderer = new MyRenderer();
	  renderer.setRow(affirmRow);
	  table.setDefaultRenderer(Object.class, renderer);
      table.setDefaultRenderer(Number.class, renderer);
      table.setDefaultRenderer(Float.class, renderer);
      table.setDefaultRenderer(Double.class, renderer);
  }
  /*
   * 将十进制数字转成二进制
   */
  public Vector change(int flag)
  {
	  // Emits the binary digits least significant first by repeated halving; e.g. 6 gives 0,1,1.
	  // Zero yields an empty vector, and the vector size equals the bit length.
	  int i = flag;
	  Vector v = new Vector();
	  while(true)
	  {
		  if(i == 0)
			  break;
		  else if(i % 2 == 1)
		  {
			  v.addElement(String.valueOf("1"));
			  i--;
		  }
		  else if(i % 2 == 0)
			  v.addElement(String.valueOf("0"));
		  i = i / 2;
	  }
	  return v;
  }
  /*
   * 选择一个厂站后，刷新表格
   */
  public void valueChanged(TreeSelectionEvent e)
  {
	  TreePath aPath = tree.getSelectionPath();
	  if(aPath != null)
	  {
		  // A path of length 1 is the root; a longer path ends at a station leaf, whose name is
		  // looked up to its id and used as a prefix filter.
		  if(aPath.getPathCount() != 1)
		  {
			  String node = aPath.getLastPathComponent().toString();
			  String st = hashtable.get(node).toString();
			  buildTable(filterData(st));
		  }
		  else
		  {
			  buildTable(allProtect);
		  }
	  }
	  else
		  buildTable(allProtect);
  }

  /**
   * Returns, in cached order, the points whose id starts with the given station id.
   */
  public Vector filterData(String st)
  {
	  Vector v = new Vector();
	  for(int i = 0;i < allProtect.size();i++)
	  {
		  String tmp = ((Vector)allProtect.get(i)).get(0).toString();
		  if(tmp.startsWith(st))
			  v.addElement(allProtect.get(i));
	  }
	  return v;
  }
  /*
   *
   *  实现按钮的监听器
   */
  public void actionPerformed(ActionEvent e)
  {
      Object obj = e.getSource();
      if(obj == closeButton)
      {
      	// Closes whatever window hosts the panel, frame or dialog; with no window ancestor the
      	// press does nothing.
      	Window parent =
            (Window) SwingUtilities.getAncestorOfClass(Window.class,this);
        if (parent != null)
        {
          parent.setVisible(false);         // 隐藏
          parent.dispose();                 // 释放资源
        }
      }
      else if(obj == refreshButton)           // 启动刷新线程
      {
          // The button toggles: the first press starts a new thread and relabels the button, the
          // next clears isStop and interrupts the thread so a sleeping thread leaves its loop at
          // once.
          if(befirst)
          {
              rtd = new RefreshThread();
              isStop = true;
              rtd.start();
              refreshButton.setText("停止刷新");
              befirst = false;
          }
          else
          {
              refreshButton.setText("刷新");
              befirst = true;
              isStop = false;
              rtd.interrupt();                  // 中断线程
          }
      }
  }
//刷新线程,定时从实时DB中取出保护信息并重建表格
  private class RefreshThread  extends Thread
  {
      public void run()
      {
          // Each pass queues its work on the event thread, so the database read in refresh and the
          // table rebuild both run there, while this thread only sleeps.
          while(isStop)
          {
		        SwingUtilities.invokeLater(new Runnable()
		        {
              public void run()
              {
                refresh();
                // Rebuilds for the current tree selection the same way valueChanged does, so a
                // filtered view stays filtered across refreshes.
                TreePath aPath = tree.getSelectionPath();
                if(aPath != null){
                  if(aPath.getPathCount() != 1){
									String node = aPath.getLastPathComponent().toString();
									String st = hashtable.get(node).toString();
									Vector v = filterData(st);
									buildTable(v);
                  }
								  else{
                    buildTable(allProtect);
                  }
								}
								else
									buildTable(allProtect);
              }
          	});
            try
            {
                sleep(10000);                // 每10秒更新
            }
            catch(InterruptedException ex)
            {
                // An interrupt during sleep ends the thread; a later start press creates a new
                // one.
                break;
            }
          }
      }
    }
    //刷新表中内容
   private void refresh()
   {
   	  String tagName;
   	  int i;
      try
      {
      	ls = DataClient.getDataClient();    //初始化数据库连接
      	tagName = ls.SSIRTDBOpen("scada");
		    Vector v = ls.RTDBRead(tagName,"point",attr2);
      	// The list is cleared only after the read succeeds; if the open or read throws, the
      	// previous rows stay in place.
      	allProtect.clear();
		    // Filters with the station ids gathered in init, so the set of stations stays fixed
		    // after construction.
		    for(i = 0;i < v.size();i++){
			    Vector tp = (Vector)v.get(i);
			    if(tp.get(2).toString().equals("PROTECT")){
				    for(int l = 0;l < st.size();l++){
					    if(tp.get(0).toString().startsWith(st.get(l).toString())){
						    allProtect.addElement(v.elementAt(i));
						    break;
					    }
				    }
			    }
		    }
      }
      catch (MidLayerAccessException ex)
      {
    	  ex.printStackTrace();
      }
   }
  /**
   * Standalone launch in a frame that exits the process when closed.
   */
  public static void main(String[] args)
  {
	  ProtectList protectList = new ProtectList();
	  JFrame frame = new JFrame("保护列表");
	  frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	  frame.getContentPane().add(protectList,BorderLayout.CENTER);
	  frame.setSize(new Dimension(800,600));
	  frame.setLocation(200,200);
	  frame.show();
  }
  /**
   * 以对话框显示保护列表
   * @param parent Frame
   * @param title String
   * @param modal boolean
   */
  public static synchronized void showDialog(Frame parent,String title,
    boolean modal)
  {
    // The panel and its database reads are created on the first call only; adding it to a new
    // dialog moves it out of any earlier one, since a Swing component has a single parent.
    if(sharedPanel == null)
      sharedPanel = new ProtectList();

    JDialog jDlg = new JDialog(parent,title,modal);
    jDlg.getContentPane().add(sharedPanel,BorderLayout.CENTER);
	    jDlg.setSize(new Dimension(800,600));
		jDlg.setLocation(200,200);
		jDlg.show();
  }
  public class MyRenderer extends JLabel implements TableCellRenderer
  {
	  /**
	   * Row indices as strings, taken from buildTable's affirmRow; setRow must be called before
	   * the first paint.
	   */
	  private Vector rows;
      Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
      // Needed in order to override default value of opaque
      public MyRenderer(boolean isBordered) {
          this.setOpaque(isBordered);
          this.setBorder(noFocusBorder);
      }
      public MyRenderer() {
          this(false);
      }
      public void setRow(Vector row)
      {
    	  rows = row;
      }
      public Component getTableCellRendererComponent(
          JTable table,
          Object value,
          boolean isSelected,
          boolean hasFocus,
          int row,
          int column)
      {
          // 处于动作状态的行用红色显示
		  boolean flag = false;
		  // Selected cells use the table's selection colours and are opaque; other cells get black
		  // text and stay transparent.
		  if(isSelected) {
			  super.setForeground(table.getSelectionForeground());
			  super.setBackground(table.getSelectionBackground());
			  super.setOpaque(true);
		  } else {
			  super.setForeground(Color.black);
			  super.setBackground(Color.BLUE);
			  super.setOpaque(false);
		  }
          // Linear scan of the marked rows; a match turns this cell's text red, in selected rows
          // too.
          if(rows.size()!= 0)
        	  for(int i = 0; i < rows.size();i++)
        	  {
        		  if(Integer.parseInt(rows.get(i).toString()) == row)
        		  {
        			  flag = true;
        			  break;
        		  }
        	  }
          if(flag)
			  setForeground(Color.red);
		  Color back = getBackground();
		  // If the cell background equals an opaque table's own background, painting it adds
		  // nothing, so the label stays transparent.
		  boolean colorMatch = (back != null) && (back.equals(table.getBackground())) &&
			  table.isOpaque();
		  if(colorMatch) {
			  super.setOpaque(false);
		  }

          setFont(table.getFont());

          setValue(value);

          // The focused cell gets the look-and-feel focus border; the focus colours apply only
          // when the cell is editable, which DefaultTableModel reports for every cell.
          if (hasFocus) {
              setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
              if (table.isCellEditable(row, column)) {
                  super.setForeground( UIManager.getColor("Table.focusCellForeground") );
                  super.setBackground( UIManager.getColor("Table.focusCellBackground") );
              }
          } else {
              setBorder(noFocusBorder);
          }
          return this;
      }
      protected void setValue(Object value) {
          // A null value shows as empty text.
          setText((value == null) ? "" : value.toString());
      }
  }
}
