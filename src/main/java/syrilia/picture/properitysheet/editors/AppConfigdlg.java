/*
 * Modal dialog that edits a Fig's application bitmask through a check-box tree whose root means
 * all applications and whose children are the local domain's application families, each carrying
 * its ID as a bit value. Loading decodes the Fig's WDB type, where bit i means ID i+1, into
 * preselected paths. OK sums 2^(ID-1) over the checked nodes and writes the result back with
 * setWDBType. The static helpers rebuild the same tree, so names can be shown without opening the
 * dialog.
 */
package syrilia.picture.properitysheet.editors;

import agency.message.base.DomainManager;

import context.AppFamily;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import syrilia.fig.Fig;

public class AppConfigdlg extends JDialog{
	private JLabel 	search_lb = null;
	private JButton search_btn = null;
	private JTextField search_txt = null;
	private JScrollPane scrollpane = null;
	private JTree tree = null;
	private CheckTreeManager treemanager = null;
	private DefaultTreeModel model = null;
	private JButton ok_btn = null;
	private JButton cancel_btn = null;
	private Fig fig = null;
	/**
	 * Set when the whole list is chosen; loadexitapp and the OK handler both reset it before
	 * working it out again.
	 */
	private boolean allchoose = false;
	/**
	 * 构造函数
	 */
	public AppConfigdlg() {
		super();
		initcomponents();
		this.setSize(250, 330);		//设置大小
		this.setModal(true);		//独占
		setLayout(null);			//绝对布局
	    this.setResizable(false);
	    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	    // The dialog is modal, so this call blocks until it is hidden or closed, and only then is
	    // the full mask printed; this constructor never sets a Fig.
	    this.setVisible(true);
	    System.out.println(getallapps());
	}
	/**
	 * 构造函数
	 */
	public AppConfigdlg(Fig fig) {
		super();
		initcomponents();
		this.fig = fig;
		this.setSize(250, 330);		//设置大小
		this.setModal(true);		//独占
		setLayout(null);		//绝对布局
	    this.setResizable(false);
	    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	    // Must run after initcomponents, which creates the tree and the selection manager that
	    // this method reads.
	    loadexitapp();
	}
	/**
	 * Bit i stands for ID i+1, so a type of 5 (binary 101) yields IDs 1 and 3. Only bits 0 to 15
	 * are read, and a null Fig gives an empty Vector.
	 */
	public Vector getexitapp(){
		Vector appcodes = new Vector();
		if(fig != null){
			int wdbtype = fig.getWDBType();
			
			for(int i = 0; i < 16; i++){
				if((wdbtype & (int)Math.pow( 2.0, i)) > 0)		//存在第N位配置应用
					appcodes.add( i + 1); 
			}
		
		}
		return appcodes;
	}
	public static Vector parse(int wdbtype){
		Vector appcodes = new Vector();
		for(int i = 0; i < 16; i++){
			if((wdbtype & (int)Math.pow( 2.0, i)) > 0)		//存在第N位配置应用
				appcodes.add( i + 1); 
		}
		return appcodes;
	}
	/**
	 * Builds a fresh tree, so AppFamily is queried on every call; names come out in tree order,
	 * not in bit order.
	 */
	public static Vector getexitappnames(int wdbtype){
		checktreenode root = createtree();
		Vector appcodes = parse(wdbtype);
		Vector appnames = new Vector();
		if(appcodes != null && appcodes.size() > 0){
			int rootchildcount = root.getChildCount();
			for(int i = 0; i < rootchildcount; i++){
				checktreenode child = (checktreenode)root.getChildAt(i);
				for(int j = 0; j < appcodes.size(); j++){
					if(appcodes.get(j) == child.getBitvalue()){
						appnames.add(child.getUserObject().toString());
					}
				}
			}
		}
		return appnames;
	}
	/**
	 * Turns the Fig's codes into selection paths, one per matching child, because the inner loop
	 * stops at the first hit.
	 */
	public void loadexitapp() {
		Vector appcodes = getexitapp();
		
		if(tree == null)
			return;
		checktreenode root = (checktreenode)tree.getModel().getRoot();	
		int rootchildcount = root.getChildCount();			
		Vector bitvalues = new Vector();			
		Vector treepaths = new Vector();
		int selectcount = 0;
		this.allchoose = false;
		for(int i = 0; i < rootchildcount; i++){			
			checktreenode child = (checktreenode)root.getChildAt(i);		
			for(int j = 0; j < appcodes.size(); j++){			
				if(appcodes.get(j) == child.getBitvalue()){			
					TreeNode[] nodes = child.getPath();			
					treepaths.add(new TreePath(nodes));		
					selectcount++;
					break;
				}
			}
		}
		// When every child matched, the single root path replaces the separate paths; with no
		// children both counts are 0, so the root ends up selected.
		if(selectcount == rootchildcount){
			this.allchoose = true;	
			treepaths.removeAll(treepaths);		
		}
		if(this.allchoose)
			treepaths.add(new TreePath(root));	
		TreePath[] paths = (TreePath[]) treepaths.toArray(new TreePath[treepaths.size()]);
		if(paths.length > 0){ 		
			treemanager.getSelectionModel().setSelectionPaths(paths);	
			this.repaint();
		}
	}
	/**
	 * 初始化控件
	 */
	public void initcomponents(){
		Container container = this.getContentPane();	//内容面板
		
		if(this.search_lb == null){	//创建标签
			this.search_lb = new JLabel("查找:");		//文字显示
			this.search_lb.setBounds(10, 10, 50, 26);	//设置坐标
		}

		if(this.search_txt == null){	//创建文本输入框
			this.search_txt = new JTextField();			//创建
			this.search_txt.setBounds(40, 10, 120, 26);	//设置坐标
		}
		
		if(this.search_btn == null){	//创建按钮
			this.search_btn = new JButton("查找");		//设置显示文字
			this.search_btn.setBounds(180, 10, 60, 26);	//设置坐标
		}
				
		if(this.scrollpane == null){
			this.scrollpane = new JScrollPane();	//创建滚动面板
			this.scrollpane.setBackground(Color.red);
			this.scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	//设置水平滚动条不出现
			this.scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);	//设置垂直滚动条按需出现
			this.scrollpane.setBounds(10, 45, 230, 180);	//设置坐标
		}
		
		if(this.model == null){		//树结构模型
			checktreenode root = createtree();	//创建树结构
			this.model = new DefaultTreeModel(root);	//创建树结构模型
		}

		// The tree and its manager are rebuilt on every call even when the model is reused, so any
		// earlier selection is dropped and has to be loaded again.
		this.tree = new JTree( this.model);	//树结构控件
		this.treemanager = new CheckTreeManager(this.tree);	//树控件管理类
		this.scrollpane.setViewportView(this.tree);	//树放在滚动面板内
		
		if(this.ok_btn == null){	//确定按钮
			this.ok_btn = new JButton("确定");	//内容
			this.ok_btn.setBounds(40, 240, 60, 26);	//坐标
			this.ok_btn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					TreePath[] paths = treemanager.getSelectionModel().getSelectionPaths();
					// With nothing checked, the handler returns and the dialog stays open.
					if (paths==null) return;
					int wdbtype = 0;
					allchoose = false;
					for(int i = 0; i < paths.length; i++){		//处理所有选定项
						checktreenode childnode = (checktreenode) paths[i].getLastPathComponent();
						if(childnode.getBitvalue().intValue() == -1)	//如果是根节点
							allchoose = true;
						// IDs 1 and 3 give 1 + 4 = 5. The root's value of -1 gives
						// (int)Math.pow(2, -2) = 0, so it adds nothing here; it only sets
						// allchoose, and the full mask then replaces the sum.
						wdbtype += (int)Math.pow( 2.0, childnode.getBitvalue().intValue() - 1);
					}
					if(allchoose)
						wdbtype = getallapps();
					if(fig != null)
						fig.setWDBType(wdbtype);	//结果写到Fig
					// OK hides the dialog without disposing it, and either way the blocking
					// setVisible call returns.
					setVisible(false);
				}
			});
		}

		if(this.cancel_btn == null){	//取消按钮
			this.cancel_btn = new JButton("取消");	//内容
			this.cancel_btn.setBounds(140, 240, 60, 26);	//坐标
			this.cancel_btn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Cancel never calls setWDBType, so the Fig keeps its previous mask.
					dispose();
				}
			});
		}

		
		// Components keep their setBounds positions because the constructors switch to a null
		// layout.
		container.add(this.search_lb);
		container.add(this.search_txt);
		container.add(this.search_btn);
		container.add(this.scrollpane);
		container.add(this.ok_btn);
		container.add(this.cancel_btn);
	}
	
	/**
	 * ID n contributes 2^(n-1), so IDs 1, 2 and 4 give 1 + 2 + 8 = 11.
	 */
	public static int getallapps(){
		int wdbtype = 0;
		Vector names_codes = getnodesinfo();
		int appitems = names_codes.size();
		for(int i = 0; i < appitems; i++){
			wdbtype += (int)Math.pow( 2.0, ((Integer)((Vector)names_codes.get(i)).get(1)).intValue() - 1);
		}
		return wdbtype;
	}
	
	public static checktreenode createtree(){
		// The bit value -1 is the marker the OK handler uses to detect select-all.
		checktreenode root = new checktreenode( "应用列表", -1);
		Vector names_codes = getnodesinfo();
		for(int i = 0; i < names_codes.size(); i++){
			Vector appinfo = (Vector)names_codes.get(i);
			checktreenode newchild = new checktreenode( (String)appinfo.get(0),((Integer)appinfo.get(1)).intValue());
			root.add( newchild );
		}
		return root;
	}
	
	public static Vector getnodesinfo(){
		ArrayList apps_exit = AppFamily.getAllAppFamilys( DomainManager.getLocalDomain());	//从AppFamily中直接取数
		Vector names_codes = new Vector();
		// A null result from AppFamily yields an empty Vector, which leaves the tree with only its
		// root.
		if(apps_exit != null){
			for(int i = 0; i < apps_exit.size(); i++){
				AppFamily app = (AppFamily) apps_exit.get(i);	//已存在(配置)应用
				String name = app.getAppFamilyName();			//名称
				int code = app.getAppFamilyID();				//代码
				Vector one = new Vector();
				one.add(name);
				one.add(Integer.valueOf( code ));
				names_codes.add(one);
			}
		}
		return names_codes;
	}
	
	
	public static void main(String[] args){

	}
}
