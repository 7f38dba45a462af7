/*
 * Builds a docked view that compares figures on a curve picture. At construction it reads lists
 * split on ";" from a properties file, fills two combo boxes from them and loads the base picture.
 * Choosing a contrast type creates a ContrastDataFilter from the class name at the same index.
 * Choosing a picture type picks the path entry at its index. Browser events 18 and 2, drops and
 * combo changes all lead to refreshChart, which filters containsFigs, builds ID/DESCR lines and
 * reopens the picture with them. The two combo indexes are saved in write and restored in
 * deSerializeViewParams.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import mainwin.action.ToolsRTDB;

import net.infonode.docking.internal.WriteContext;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.docking.DockingDrawPanelTopicView;
import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.event.BrowserEvent;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

import support.SystemConfig;

public class ContrastView extends DockingDrawPanelTopicView {


	private JPanel pnlTop;//参数（图形界面对比参数）

	private String fileName;//文件路径
	private FileInfo fileinfo;//文件信息

	/**
	 * Figures currently compared: replaced by a clone of the browser selection on event 18,
	 * appended to by drop, and cleared on event 2 or when the base picture is reloaded.
	 */
	private ArrayList containsFigs  = new ArrayList();//对比之图元

	private Properties prop = null;//配置文件
	private JComboBox cmbContrastType;//对比类型
	private JComboBox cmbPicType;//图形类型
	/**
	 * Indexed in step with contrastType: the selected index of cmbContrastType picks the entry
	 * here, so both lists need the same order and at least as many filter entries.
	 */
	private String [] dataFiltersClass; //数据过滤器实现类型
	private String [] contrastType; //对比类型
	private String [] viewType;	//图形类型
	/**
	 * Each entry is split on spaces and used only when it has exactly three parts; the selected
	 * index of cmbPicType picks the entry.
	 */
	private String [] picFilesPath; //系统图形路径
	
	/**
	 * Set only in contrastTypeChange; refreshChart, drop and filterAvailableFigs all dereference
	 * it.
	 */
	private ContrastDataFilter dataFilter;//数据过滤器

	private String propertyFileName = "pro_PublicParamConfig.properties";
	private String propertySplit = ";";
	/**
	 * Parameter names written by write and matched case-insensitively in deSerializeViewParams.
	 */
	private String CONTRAST_TYPE = "contrastType";
	private String PIC_TYPE = "picType";
	
	public ContrastView(IBrowser browser) {
		this("在线复合对比",null,null,browser);
	}
	
	public ContrastView(String title, Icon icon, Component component,IBrowser browser) {
		super(title, icon, component , browser);
		try {
			// Type 18 replaces the compared figures with the browser's selection and type 2 clears
			// them (see browserEventPerformed).
			browser.addBrowserEventListener(this, 18);
			browser.addBrowserEventListener(this, 2);
			
			//读取系统配置文件
			prop = SystemConfig.getConfigFileProperties(propertyFileName);
			initParamUserCfg();
			
			initPnlContents();
			if (browser != null) {
				browser.registorDropReceiver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取配置文件
	 */
	private void initParamUserCfg() {
		//读取对比类型
		String tempConTypes = prop.getProperty("contrast_contrastType");
		// A missing key leaves the array null, and the matching combo filler then adds nothing.
		if(tempConTypes!=null)
			contrastType = tempConTypes.split(propertySplit);
		//获取数据过滤器
		String tempDFilters = prop.getProperty("contrast_filter");
		if(tempDFilters!=null)
			dataFiltersClass = tempDFilters.split(propertySplit);
		//图形显示类型
		String tempViewType = prop.getProperty("contrast_viewType");
		if(tempViewType!=null)
			viewType = tempViewType.split(propertySplit);
		//存放图形目录
		String tempPicFile = prop.getProperty("contrastFilePath");
		if(tempPicFile!=null)
			picFilesPath = tempPicFile.split(propertySplit);
		
		// Runs before cmbPicType exists, so getFilePath falls back to the first configured path.
		initPicInfo();
		
	}
	
	private void initPicInfo(){
		String []  str = getFilePath();
		// An entry "a b c" gives fileName "c@a b" and FileInfo("a","b","c"); any other result
		// leaves the previous fileName and fileinfo as they were.
		if(str!=null&&str.length==3){
			
			fileName=(str[2]+"@"+str[0]+" "+ str[1]);
			fileinfo = new FileInfo(str[0],str[1],str[2]);
		}
	}
	/**
	 * 初始化面板内容
	 *
	 */
	private void initPnlContents() {
		initPanelTop();
		setTop(pnlTop);
		//初始化曲线图视图
		initBrowserCurvePic();
		
	}
	/**
	 * 初始化对比参数面板
	 * 
	 */
	private void initPanelTop() {
		pnlTop = new JPanel();
		pnlTop.setLayout(new BorderLayout());
		pnlTop.setBorder(BorderFactory.createTitledBorder("对比参数"));

		JPanel pnlContents = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

		JLabel lblConType = new JLabel("对比类型");

		cmbContrastType = new JComboBox();
		cmbContrastType.setPreferredSize(new Dimension(70, 20));
		// The listener is attached before the combo is filled, so the first addItem, which selects
		// that item, already runs contrastTypeChange and creates dataFilter.
		cmbContrastType.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				contrastTypeChange(e);
			}
		});
		initContrastType(cmbContrastType);

		JLabel lblPicType = new JLabel("图元类型");
		
		cmbPicType = new JComboBox();
		cmbPicType.setPreferredSize(new Dimension(70, 20));
		cmbPicType.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				picTypeChange(e);
			}
		});
		initPicType(cmbPicType);
		
		try {
			pnlContents.add(lblConType);
			pnlContents.add(cmbContrastType);
			pnlContents.add(lblPicType);
			pnlContents.add(cmbPicType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		pnlTop.add(pnlContents);

	}
	/**
	 * 图形类型改变事件处理方法
	 * @param e
	 */
	void picTypeChange(ActionEvent e){
		//先初始化filename,在init里应用了filename
        initPicInfo();
		// The count check means the selection made while the combo is being filled, with only one
		// item present, does not redraw.
		if(cmbPicType.getItemCount()>1&&fileName.length()>0){
			
        	refreshChart(containsFigs);
		}
	}
	/**
	 * 对比类型改变事件处理方法:重新初始化数据过滤器
	 * @param e
	 */
	void contrastTypeChange(ActionEvent e) {
		try {
            //获取对应的数据过滤器实例类
            dataFilter =
                    (ContrastDataFilter) Class.forName(dataFiltersClass[cmbContrastType.getSelectedIndex()]).
                       newInstance();
            System.out.println("contains Figs:"+containsFigs.size());
			// With figures and an embedded browser, redraw them under the new filter; otherwise,
			// once more than one type is listed, reload the base picture, which also clears
			// containsFigs.
			if(containsFigs.size()>0&&browserEmbeded!=null){
				refreshChart(containsFigs);
			}else if(cmbContrastType.getItemCount()>1)
			{
				//未选中时，初始图形时
				initBrowserCurvePic();
			}
        } catch (ClassNotFoundException ex1) {
            ex1.printStackTrace();
        } catch (InstantiationException ex1) {
            ex1.printStackTrace();
        } catch (IllegalAccessException ex1) {
            ex1.printStackTrace();
        }
	}
	
	/**
	 * 初始化对比主图形
	 */
	private void initBrowserCurvePic() {
		initBrowserCurvePic(fileinfo);
		// Clearing after the load drops the figures of any earlier comparison.
		containsFigs.clear();
	}


	/**
	 * 填充视图数组字符串，初始化下拉列表
	 * @param cmb
	 */
	private void initPicType(JComboBox cmb) {
		if (null == viewType) {
			return;
		}
		
		for (int i = 0; i < viewType.length; i++) {
			cmb.addItem(viewType[i]);
		}

	}
	/**
	 * 填充对比类型数组字符串，初始化下拉列表
	 * @param cmb
	 */
	private void initContrastType(JComboBox cmb) {
		if (null == contrastType){
		    return;
		}
		for (int i = 0; i < contrastType.length; i++) {
			cmb.addItem(contrastType[i]);
		}
	}
	/**
	 * 事件监听
	 */
	public void browserEventPerformed(BrowserEvent browserEvent) {
		if (browserEvent.getEventType() == 18) {
			// Cloning keeps later changes to the browser's selection list out of containsFigs.
			containsFigs = (ArrayList) browser.getSelectedFigs().clone();
			refreshChart(containsFigs);// 刷新图形

		} else if (browserEvent.getEventType() == 2) {
			containsFigs.clear();
			refreshChart(containsFigs);// 刷新图形
		}
	}

	/**
	 * 根据数据过滤器过滤的结果刷新图形
	 * @param figs
	 */
	private void refreshChart(ArrayList figs) {

		Vector descrContent = new Vector();
		
		// 过滤数据
		ArrayList validFigs = dataFilter.filteData(this.browser, figs);
		// Only figures kept by the filter are listed, numbered from 1: two kept figures give ID1,
		// DESCR1, ID2, DESCR2.
		for (int i = 0, sequence = 1; i < validFigs.size(); i++, sequence++) {
			Fig fig = (Fig) validFigs.get(i);
			DBRecordlinkage tempRecordLinkage = dataFilter.getDbRecordLinkage(fig);
			
			String pointID = "";
			
			descrContent.add("ID" + sequence + "=" + pointID);
			descrContent.add("DESCR" + sequence + "=" + getPointDescr(pointID, tempRecordLinkage, fig));

		}
		
		try {
			//刷新图形
			super.browserEmbeded.openCurvePicture(fileName, descrContent);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 获取图元所关联的描述
	 * @param figID
	 * @param fig
	 * @param f
	 * @return
	 */
	private String getPointDescr(String figID, DBRecordlinkage fig, Fig f) {
		Vector descrVec = new Vector();
		descrVec.add("descr");
		// Requests the single column "descr" for the filter's DB id, the linkage's table and the
		// given id, and returns the first value.
		return ToolsRTDB.getAllItemValueByKey(dataFilter.getDBId(fig, f), fig.getTableName(), figID,
				descrVec)[0];
	}

	/**
	 * 返回系统图形路径
	 * 
	 * @return
	 */
	private String[] getFilePath() {

		// Before the picture combo exists or while it is empty, the first configured path is used.
		if (cmbPicType==null||cmbPicType.getItemCount()==0) {
			return picFilesPath[0].split(" ");
		}

		// Example: three picture types but two paths, with index 2 selected, prints the
		// configuration error and returns null, which initPicInfo ignores.
		if (picFilesPath.length < (cmbPicType.getSelectedIndex() + 1)) {
			System.out.println("在线复合对比配置有误："+ propertyFileName);
			return null;
		}

		return picFilesPath[cmbPicType.getSelectedIndex()].split(" ");
	}
	/**
	 * 得到父窗口
	 */
	public JFrame getAncestorFrame() {
		return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class,
				browserEmbeded);
	}
	/**
	 * 得到浏览器
	 */
	public Browser getBrowser() {
		return browserEmbeded;
	}
	/**
	 * 返回父容器。
	 */
	public Container getContainer() {
		// Falls back to the embedded browser when the view has no window parent.
		Container parent = getWindowParent();
		if (parent == null) {
			parent = browserEmbeded;
		}
	    return parent;
	}
	/**
	 * 判断是否处于活动状态
	 */
	public boolean isActive() {
		Container container = getContainer();
		return container.isShowing();
	}
	/**
	 * 判断窗口是否需要绘制
	 */
	public boolean needPaint() {
			if(!this.isVisible()){
				return false;
			}
			return true;
	    }
	/**
	 * 把图元拖到该框架中执行的操作。
	 */
	public void drop(DropTargetDropEvent evt) {

		evt.acceptDrop(DnDConstants.ACTION_COPY);
		ArrayList figs = getDragFigs(evt);
		
    	// If the filter keeps none of the dragged figures, nothing is added and dropComplete is
    	// not called; otherwise all dragged figures are added and refreshChart filters them again.
    	if(!containsValidFig(figs)){
			return;
		}
    	if(figs!=null){
			containsFigs.addAll(figs);
		}
    	
    	//刷新页面
		refreshChart(containsFigs);

		evt.dropComplete(true);
		// Repaints the browser after the chart is refreshed.
		browser.redrawAndRepaint();
	}
	/**
	 * 判断拖放的数据过滤器过滤器处理后的图元是否有效
	 * @param figs
	 * @return
	 */
	private boolean containsValidFig(ArrayList figs) {
		ArrayList tmp = dataFilter.filteData(this.browser, figs);
		if(tmp!=null&&tmp.size()>0){
			return true;
		}
		return false;
	}
	/**
	 * 获得容器中的图元。
	 * @return
	 */
	public ArrayList getContainsFigs() {
		return containsFigs;
	}

	public void setContainsFigs(ArrayList containsFigs) {
		this.containsFigs = containsFigs;
	}
	/**
	 * 保存容器中的参数到文件中
	 */
	protected void write(ObjectOutputStream out, WriteContext context)throws IOException{
		// Records both selected indexes as parameters before the base class write.
		addPara(CONTRAST_TYPE, "", new Integer(cmbContrastType.getSelectedIndex()));
		addPara(PIC_TYPE, "", new Integer(cmbPicType.getSelectedIndex()));
        super.write(out, context);

    }
	/**
	 * 从文件中载入参数，放入到容器。
	 */
	public void deSerializeViewParams(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Expects one Vector of TopicViewPara; a null or empty vector leaves both selections as
		// they are.
		Vector paramsVec =  (Vector) in.readObject();
    	
    	if(paramsVec == null ||paramsVec.size() ==0){
    		return ;
    	}
    	
    	for(int i=0;i<paramsVec.size();i++){
    		TopicViewPara para = (TopicViewPara) paramsVec.get(i);
    		if(CONTRAST_TYPE.equalsIgnoreCase(para.getParaName())){
    			
    			// Setting an index runs the combo listener, so restoring the contrast type
    			// recreates the filter; a non-numeric value throws NumberFormatException.
    			cmbContrastType.setSelectedIndex(Integer.parseInt(para.getValue().toString()));
    		}else if(PIC_TYPE.equalsIgnoreCase(para.getParaName())){
    			cmbPicType.setSelectedIndex(Integer.parseInt(para.getValue().toString()));
	  		}
    	}

		
	}
	public JComboBox getCmbContrastType() {
		return cmbContrastType;
	}

	public void setCmbContrastType(JComboBox cmbContrastType) {
		this.cmbContrastType = cmbContrastType;
	}

	public JComboBox getCmbPicType() {
		return cmbPicType;
	}

	public void setCmbPicType(JComboBox cmbPicType) {
		this.cmbPicType = cmbPicType;
	}
	/**
	 * 
	 * 过滤符合条件图元
	 */
	@Override
	public ArrayList filterAvailableFigs(ArrayList figs) {
		// Never returns null: a null filter result becomes an empty list.
		ArrayList tmp = dataFilter.filteData(this.browser, figs);
		
		if(tmp==null){
			tmp = new ArrayList();
		}
		return tmp;
	}
}
