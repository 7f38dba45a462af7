/*
 * Static helpers that other bay-editing classes use to reach baseFrame.dbModelDialog and its
 * object tree, plus server queries through ResultFormGdi. Tree lookups are depth-first, checking a
 * node before its children and returning the first match: by node text, by NodeMsg dtype or by the
 * key "center". The node factories build a NodeMsg from a six-item vector: key, dtype, subclass,
 * idInModel, alias and a trailing "0". createNewDBModel chains a center node, a package node and a
 * bay-group node, and addTreeNode later hangs equipment nodes under the first node with the
 * bay-group dtype.
 */
package syrilia.picture.picturedataunite.bayedit;

import agency.message.base.IDTool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import modelmaintain.MainForm;
import modelmaintain.NodeMsg;
import modelmaintain.xmlsocket.ResultFormGdi;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.BaseFrame;

import support.ReadGDIOper;

import uiframework.uiPopupMenu.device.IconType;

/**
 * <p>Title: GDITool</p>
 * <p>Description:操作BaseFrame的代理类</p>
 */
public class GDITool {
    /**
     * Package name used for both the model-tree and the model-file queries, and the idInModel that
     * createPackageNode gives its node.
     */
    private static final String PACKAGENAME="scada";
    
    //获取所有的package
    public static Vector getPakageIdAndDescr(){
    	Vector v=null;
		try {
			// On any failure the stack trace is printed and null is returned.
			v=MainForm.handleXMLresult(ResultFormGdi.getPackage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
    }
    /**
     * @return
     */
	public static Vector getAllEquipType() {
		Vector<BayEquipType> v = new Vector<BayEquipType>();
		try{
			// The "dtype" and "descr" vectors are paired by index, so element i of each describes
			// the same type.
			Hashtable root = ResultFormGdi.getDbModelTree(PACKAGENAME);
			if(root!=null){
				Vector dtypes = (Vector) root.get("dtype");
				Vector descr = (Vector) root.get("descr");
				if (!dtypes.isEmpty()) {
					String itemfilename = null;
					String reqdir = ResultFormGdi.getDbModelFile(PACKAGENAME,"all","reqdir");
					// Types are listed only when the reqdir lookup returns non-null; otherwise, or
					// on an exception, the result is empty or holds what was added before the
					// failure.
					if (reqdir != null) {
						for (int i = 0; i < dtypes.size(); i++) {
							String dtype = (String) dtypes.get(i);
							String dtypedescr = (String) descr.get(i);
							v.add(new BayEquipType(dtypedescr,dtype,null,null));
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * 
	    *创建新对象树
	 */
	public static void createNewDBModel(BaseFrame baseFrame, String idInModel){
		// Builds center → package → bay group, then selects the node whose text equals the new
		// bay-group node's text.
		DefaultMutableTreeNode createNodeCenter=baseFrame.dbModelDialog.action_createNew(idInModel);
        DefaultMutableTreeNode packageNode=createPackageNode();
        DefaultMutableTreeNode jiange=createJianGe();
        createNodeCenter.add(packageNode);
        packageNode.add(jiange);
        selectTreeNodeByIdInModel(baseFrame, jiange.toString());
	}
    /**
     * @param baseFrame
     * @return
     */
	public static boolean isExitTree(BaseFrame baseFrame){
		return baseFrame.dbModelDialog.itemTree == null?false:true;
	}
	
	/**
	 * 查看对象树中是否存在该节点
	 */
    public static boolean isExitNode(BaseFrame baseFrame, String idInModel) {
    	// True when any node's text equals idInModel, as searchNode compares it.
    	return  searchNode( baseFrame.dbModelDialog.getRootNode(), idInModel) ==null?false:true;
    }
	
	/**
	    *增加树节点
	 */
	public static void addTreeNode(BaseFrame baseFrame,String idInModel, String nodeTbname){
    	 // The parent is the first node whose dtype equals ReadGDIOper.getBgroup(), the dtype
    	 // createJianGe assigns, so such a node must exist, for example one made by
    	 // createNewDBModel.
    	 DefaultMutableTreeNode parent=(DefaultMutableTreeNode) searchTypeMatchNode(baseFrame.dbModelDialog.getRootNode(), ReadGDIOper.getBgroup());
		 DefaultMutableTreeNode createJianGe = createEqipNode(idInModel, nodeTbname);
		 parent.add(createJianGe);
	}
	
	/**
	 * 保存对象基本属性
	 */
	public static void savaNodePro(BaseFrame baseFrame,String nodename,String idInModel, boolean isNetworkTopology){
		  // Properties are applied to the node found by idInModel before the origin values are
		  // saved.
		  baseFrame.dbModelDialog.propertyOkAction(isNetworkTopology, 
				  nodename, 
          (DefaultMutableTreeNode) searchNode(baseFrame.dbModelDialog.getRootNode(), idInModel));
		  saveOriginValue(baseFrame,nodename);
	}
	
	public static void setDBModelAlias(BaseFrame baseFrame,String alias){
		  baseFrame.dbModelDialog.setDBModelAlias(alias);
	}
	
    public static void modifyName(String idInModel, String name, TreeNode root, BaseFrame baseFrame){
    	 // Only selects the node found by idInModel.
    	 TreeNode searchNode = GDITool.searchNode(root, idInModel);
    	 baseFrame.dbModelDialog.treeNodeSelectAction(searchNode);
    }
    
	//已知idInModel得到node
	public static TreeNode searchNode(TreeNode root,String idInModel){
		TreeNode target = null;
		// A null root or id gives null; otherwise the root is tested first, then each child
		// subtree in order, stopping at the first hit.
		if(root==null||idInModel==null){
			return target;
		}
		if(root.toString().equals(idInModel)){
			target = root;
		}else{
			if(!root.isLeaf()){
				Enumeration children = root.children();
				while(children.hasMoreElements()){
					target = searchNode((TreeNode) children.nextElement(), idInModel);
					if(target!=null){
						break;
					}
				}
			}
		}
		return target;
	}
	/**
	 * 
	    *查找tbname相同的
	 */
    public static TreeNode searchTypeMatchNode(DefaultMutableTreeNode root,String tbname) {
        TreeNode target = null;
        if (root == null || tbname == null) {
            return target;
        }
        // Every node visited must carry a NodeMsg user object with a non-null dtype, or the cast
        // or equals fails.
        if (((NodeMsg) root.getUserObject()).getDtype().equals(tbname) ) {
            target = root;

        } else {
            if (!root.isLeaf()) {
                Enumeration children = root.children();
                while (children.hasMoreElements()) {
                    target = searchTypeMatchNode((DefaultMutableTreeNode) children
                            .nextElement(), tbname);
                    if (target != null) {
                        break;
                    }
                }
            }
        }
        return target;
    }
	 public static DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root) {

	        DefaultMutableTreeNode target = null;

	        if (root == null ) {
	            return target;
	        }

	        // Finds the first node, in the same order, whose NodeMsg key is "center".
	        if (((NodeMsg) root.getUserObject()).getKey().equals("center") ) {
	            target = root;

	        } else {
	            if (!root.isLeaf()) {
	                Enumeration children = root.children();
	                while (children.hasMoreElements()) {
	                    target = searchNode((DefaultMutableTreeNode) children
	                            .nextElement());
	                    if (target != null) {
	                        break;
	                    }
	                }
	            }

	        }

	        return target;
	    }
    /**
    * @param baseFrame
    * @return
	 */
    public static DefaultMutableTreeNode  getSelectNode(BaseFrame baseFrame){
    	 // JTree returns null here when nothing is selected.
    	 return (DefaultMutableTreeNode) baseFrame.dbModelDialog.itemTree.getLastSelectedPathComponent();
    }
    
    //已知对象
    public static DefaultMutableTreeNode createPackageNode(){
        Vector data=new Vector();//存放该节点信息
  	    data.add("package");//key
  	    data.add("package");//dtype
  	    // Subclass is stored as the text "null", not a null reference.
  	    data.add("null");//subclass
  	    data.add("scada");//idInModel
  	    data.add("数据采集与监控包");//alias
  	    data.add("0");
  	    NodeMsg selectNodeMsg=new NodeMsg(data);
  	    DefaultMutableTreeNode node=new DefaultMutableTreeNode();
  	    node.setUserObject(selectNodeMsg);
        return node;
}
  
    public static DefaultMutableTreeNode createJianGe(){
        Vector data=new Vector();//存放该节点信息
  	    data.add("order");//key
  	    // The dtype comes from ReadGDIOper.getBgroup(), which is what addTreeNode and
  	    // searchTypeMatchNode look for.
  	    data.add(ReadGDIOper.getBgroup());//dtype
  	    data.add("null");//subclass
  	    data.add("null");//idInModel
  	    data.add("间隔");//alias
  	    data.add("0");
  	    NodeMsg selectNodeMsg=new NodeMsg(data);
  	    DefaultMutableTreeNode node=new DefaultMutableTreeNode();
  	    node.setUserObject(selectNodeMsg);
        return node;
    }
    public static DefaultMutableTreeNode createEqipNode(String idInModel, String nodeTbname){
        Vector data=new Vector();//存放该节点信息
  	    data.add("order");//key
  	    data.add(nodeTbname);//dtype
  	    data.add("null");//subclass
  	    data.add("null");//idInModel
  	    // The given idInModel goes into the alias slot, while the idInModel slot holds the text
  	    // "null".
  	    data.add(idInModel);//alias
  	    data.add("0");
  	    NodeMsg selectNodeMsg=new NodeMsg(data);
  	    DefaultMutableTreeNode node=new DefaultMutableTreeNode();
  	    node.setUserObject(selectNodeMsg);
        return node;
    }
    //测试函数
    public static void test(){
      getAllEquipType();
    }
	public static void selectTreeNodeByIdInModel(BaseFrame baseFrame, String idInModel){
		DefaultMutableTreeNode node=(DefaultMutableTreeNode) searchNode(baseFrame.dbModelDialog.getRootNode(), idInModel);
		// Not finding the node is a silent no-op; otherwise the dialog's select action runs before
		// the tree's selection path is set.
		if(node!=null){
			TreePath path=new TreePath(node.getPath());
			baseFrame.dbModelDialog.treeNodeSelectAction(node);
			baseFrame.dbModelDialog.itemTree.setSelectionPath(path);
		}
	}
	public static void saveOriginValue(BaseFrame baseFrame, String idInModel){
		baseFrame.dbModelDialog.saveOriginValue();
	}
	public static String getNodeAlias(BaseFrame baseFrame) {
		 return baseFrame.dbModelDialog.jTextFieldAlias.getText().toString().trim(); 
	}
	public static boolean isCenter(BaseFrame baseFrame) {
		return baseFrame.dbModelDialog.jRadioButtonCenter.isSelected();
	}
	public static String getNodeTbNode(BaseFrame baseFrame,String idInModel) {
		// Requires a node with this idInModel; a missing one fails on the cast's result.
		NodeMsg typeMsg=((NodeMsg)((DefaultMutableTreeNode)searchNode(baseFrame.dbModelDialog.getRootNode(), idInModel)).getUserObject());
		return  typeMsg.getDtype();
	}
	
	public static Vector getEquipType(Fig obj) {
		Vector<BayEquipType>  v = new Vector<BayEquipType> ();
		String tableNum  = "" ;
		// Bus lines, circuits and consumers each yield exactly one entry from their own table
		// name.
		if (obj instanceof FigBusLine) {  //母线
		    tableNum  = ((FigBusLine) obj).gettablename();
		    v.add( new BayEquipType("母线", tableNum, null, null));
		} else if (obj instanceof FigCircuitry) { //线路
			tableNum = ((FigCircuitry) obj).gettablename();
			v.add( new BayEquipType("线路", tableNum, null, null));
		} else if (obj instanceof FigEnergyComsumer) { //负荷
			tableNum = ((FigEnergyComsumer) obj).gettablename();
			v.add( new BayEquipType("负荷", tableNum, null, null));
		} else if (obj instanceof FigIcon) {
			FigIcon figIcon = (FigIcon) obj;
			IconType iconType = figIcon.getIconType();
			ArrayList tableNames = iconType.getTableNames();
			// Icons of type "10" keep only table "407"; other icons convert every table number,
			// e.g. table names "407" and "408" give two entries. Each table name must parse as a
			// short, and figures of any other class give an empty vector.
			if ("10".equals(figIcon.getIconType().getType_id())) {  //类型10只取表号407
				for (Object tName : tableNames) {
					if ("407".equals(tName.toString()) ) {
						tableNum = IDTool.getTableName( Short.parseShort(tName.toString()));
						v.add( new BayEquipType(iconType.getType_name(), tableNum, null, null));
					}
				}
				
			} else {  
				for (Object tName : tableNames) {  //其它类型取全部表号
					tableNum = IDTool.getTableName( Short.parseShort(tName.toString()));
					v.add( new BayEquipType(iconType.getType_name(), tableNum, null, null));
				}
			}
		}
		return v;
	}
	
	//获取节点的tbname
	public static String getTreeNodeTBname(TreeNode node) {
		// Returns the dtype held in the node's NodeMsg.
		return ((NodeMsg)((DefaultMutableTreeNode)node).getUserObject()).getDtype();
	}
	
}
