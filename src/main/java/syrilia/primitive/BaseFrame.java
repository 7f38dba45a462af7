/*
 * Runs a Swing window for editing one drawing at a time and keeps it in the list and count of open
 * windows held as static fields of PrimitiveEditor. The GraphicsConfiguration constructor
 * registers the frame and builds the nested layout through lazy getters: content panel, docking
 * container, main panel with toolbars, scroll pane, then midPanel, which holds the DrawPanel. It
 * then creates a blank DrawPanel through newPerform. New and open requests fill this frame's
 * DrawPanel when it has none and otherwise spawn another BaseFrame, up to
 * PrimitiveEditor.maxWindowsCount. Closing asks to save when the action manager counts changes,
 * and closing the last window exits the JVM.
 */
package syrilia.primitive;

import agency.FileAccess;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import syrilia.PrimitiveEditor;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.picture.ScrollBarTool;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SocketConnectAddress;

public class BaseFrame extends JFrame{ 	
	/**
	 * Taken from PrimitiveApplicationProperty when the field is initialised; the default DrawPanel
	 * width and height are computed from its default size and screen scale.
	 */
	PrimitiveApplicationProperty applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();	
    /**
     * Self-reference set first in both init methods; the other methods use it and this
     * interchangeably.
     */
    private BaseFrame baseFrame;	
    private DomainManager domainManager;

    public Fig selectFig;	//选中的图形	
    private DrawPanel drawPanel;	
    private String[] fontNames;	
    private String setName = "";	
    private String pictureName = "";	
    private String defaultTitle = "画素编辑器";	
    private String parentDir = "";	
    private String nodeName = null;	
    private int newOrOpenFlag;		//新建或者打开//
	private JPanel contentPanel;	
	public boolean SplitFlag = false;	//右边工具栏拆分标记//
	/**
	 * Set names filled in by getSetData or setChoices; it starts as an empty Vector.
	 */
	private Vector Choices = new Vector();	//reset下拉列表的内容//
	private DockingContainerPanel dockingContainerPanel;	
	public InputDialog inputDialog;	
	private JPanel mainPanel = null;	
	private FlatToolBar flatToolBar = null;		//顶部控件条	
	private LayToolBar layToolBar = null;	
	private JScrollPane drawScrollPane = null;    //绘图板滚动条	
	private JPanel midPanel = null;	
	private PrimitiveeditorStatusBar statusBar =null;	
	/**
	 * Both are created during field initialisation, before the constructor body runs. The dialog
	 * shows browsePane, and resetBrowseDialog later resizes it to match the current DrawPanel.
	 */
	private BrowsePanel browsePane = new BrowsePanel(this);	
	private BrowseDialog browseFigDialog = new BrowseDialog(browsePane,this,"预览图形",200,200);	
	public OpenImageDialog image = null; 	
	public ModFigurePropertyDialog mfpd=null;	//图形属性设置球	
	
	/**
	 * Used by exitBeforeSave to run the save command; exitBeforeClosePicture creates a separate
	 * CommandPool instead.
	 */
	private CommandPool commandPool = new CommandPool();
	/**	
	 * Construct the frame 将该计算机的和该窗口的图形配置作为窗口的图形配置。这些信息构造windows	
	 */ 
	public BaseFrame(GraphicsConfiguration gc) {	
	        super(gc);	
	        // Without this mask processWindowEvent would not receive WINDOW_CLOSING when no window
	        // listener is registered.
	        enableEvents(AWTEvent.WINDOW_EVENT_MASK); 
	        // Exceptions from jbInit are only printed, so a partly built frame can still be
	        // returned; callers detect a frame without a drawing by checking getDrawPanel() for
	        // null.
	        try {     
	                jbInit();    
	    		}    
	        catch(Exception e) {      
	        	e.printStackTrace();    
	        	}  
		}
	
	/**	
	 * Default Constructor 	 
	 */ 
	public BaseFrame() {	   
		// The default constructor skips the window-event mask and skips registration in
		// PrimitiveEditor's window count and list; it builds only the scroll-pane layout.
		try { 
			simpleInit();    
			}    
		catch(Exception e) {      
			e.printStackTrace();    
			}  
		}

	/**	 
	 * Component initialization	 
	 * @throws java.lang.Exception	 
	 */ 
		private void jbInit() throws Exception{	  
	    		baseFrame = this; 
	    		domainManager = new DomainManager(this); 
	        	// The count is raised before newPerform runs, so the limit check below already
	        	// includes this frame. Example: with maxWindowsCount 3 and three frames open, the
	        	// count becomes 4, newPerform shows the warning and leaves drawPanel null, and the
	        	// caller then closes the frame, bringing the count back to 3.
	        	PrimitiveEditor.numberWindows++;    
	        	PrimitiveEditor.baseFrameVector.add(this); 
	            GraphicsEnvironment ge =GraphicsEnvironment.getLocalGraphicsEnvironment();    
	            // Stores the installed font family names, as returned for the Chinese locale.
	            setFontNames(ge.getAvailableFontFamilyNames(Locale.CHINESE));   
	            inputDialog = new InputDialog ( baseFrame); 
	            getContentPane().setLayout(new BorderLayout());        
	            setEnabled(true);        	     	        
	            setSize(new Dimension(550, 553));        
	            setTitle(defaultTitle);        
	            // The first getContentPanel call creates the whole nested layout through the lazy
	            // getters, so the scroll pane and midPanel exist before newPerform adds the
	            // DrawPanel.
	            getContentPane().add(getContentPanel(), null);          
	            // drawPanel is still null here, so newPerform takes its first branch and fills
	            // this frame rather than opening another window.
	            newPerform( getGraphicsConfiguration());
	            ScrollBarTool.setScrollPaneScrollBarUnitIncrement(getDrawScrollPane());
		}
	
		private void simpleInit(){	    
	    		baseFrame = this;     
	    		domainManager = new DomainManager(this);  
	            getContentPane().setLayout(new BorderLayout());        
	            setEnabled(true);        	     	        
	            setSize(new Dimension(550, 553));        
	            setTitle(defaultTitle);            
	            // Only the scroll pane is added, with no toolbars, docking container or status
	            // bar; newSimplePerform matches this reduced layout.
	            getContentPane().add(getDrawScrollPane());
		}

	/**	 
	 * This method initializes contentPanel	 
	 * 	 
	 * @return javax.swing.JPanel	 
	 */ 
		public JPanel getContentPanel(){	
			// Each lazy getter builds its component once and returns the same instance afterwards;
			// the docking container contains the main panel, and the status bar sits at the south
			// edge.
			if (contentPanel == null) {	    
					contentPanel = new JPanel();	    
					contentPanel.setLayout(new BorderLayout());   	    
					contentPanel.add(getDockingContainerPanel(), java.awt.BorderLayout.CENTER);    
					contentPanel.add(getStatusBar(), java.awt.BorderLayout.SOUTH);	
					}	
			return contentPanel;
		} 	

	/**	 
	 * Get the dockingContainerPanel attribute
	 * @return The dockingContainerPanel value	 
	 */ 
		public DockingContainerPanel getDockingContainerPanel() {	
	    		if (dockingContainerPanel == null) {	    
	    				dockingContainerPanel = new DockingContainerPanel(this);	    
	    				dockingContainerPanel.add(getMainPanel(), java.awt.BorderLayout.CENTER);	   	    
	    				}	    
	    		return dockingContainerPanel;	
	    		}

	/**	 
	 * Get the statusBar attribute	 
	 * @return The statusBar value	 
	 */ 
		public PrimitiveeditorStatusBar getStatusBar() {		
			if (statusBar == null) {	   
					statusBar = new PrimitiveeditorStatusBar();	   
					}	   
			return statusBar;	
			}
	/**	 
	 * This method initializes jMainPanel	 
	 *	 
	 * @return javax.swing.JPanel	 
	 */    
	//窗口组件的布局s 	
		public JPanel getMainPanel() {	
			if (mainPanel == null) {   //创建对象 	    
					mainPanel = new JPanel();   //窗口组件的布局 	    
					mainPanel.setLayout(new BorderLayout());   //将 DrawScrollPane置为中		    
					mainPanel.add(getDrawScrollPane(), java.awt.BorderLayout.CENTER);   //将面板边框设置为下陷的	    
					// Toolbar strip with a lowered bevel border: LayToolBar on the west,
					// FlatToolBar filling the rest, placed across the north of the main panel.
					JPanel panel = new JPanel(new BorderLayout());
					panel.setBorder(BorderFactory.createLoweredBevelBorder());	    
					panel.add(getLayToolBar(),BorderLayout.WEST);
					panel.add(getFlatToolBar(),BorderLayout.CENTER);	    
					mainPanel.add(panel, java.awt.BorderLayout.NORTH);
					}	
			return mainPanel;	
			}

	/**	 
	 * This method initializes flatToolBar 	 
	 * 	 
	 * @return FlatToolBar	 
	 */ 
		public FlatToolBar getFlatToolBar() {	
				if (flatToolBar == null) {	   
						flatToolBar = new FlatToolBar(this);   
						}   
				return flatToolBar;	}
	/**	 
	 * This method initializes layToolBar	 
	 * 	 
	 * @return LayToolBar	 
	 */ 
		public LayToolBar getLayToolBar() {	
				if (layToolBar == null) { 	   
						layToolBar = new LayToolBar(this);  	   
						}   
				return layToolBar;	}

	/**	 
	 * This method initializes drawScrollPane 	 
	 * 	 
	 * @return javax.swing.JScrollPane	 
	 */    
	//调用getMidPanel这个方法 	
		public JScrollPane getDrawScrollPane() {	
				if (drawScrollPane == null) { 	    
						drawScrollPane = new JScrollPane();  	    
						drawScrollPane.setEnabled(false);  	    
						drawScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());  	    
						// Blit mode copies the already painted part of the view when scrolling and
						// repaints only the newly exposed area.
						drawScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);  	    	    
						// midPanel, not the DrawPanel, is the viewport's view, so replacing or
						// closing a drawing only changes the children of midPanel.
						drawScrollPane.getViewport().add(getMidPanel(), null);  	   
						}    
				return drawScrollPane;	}

	/**	 
	 * This method initializes midPanel	 
	 * 	 
	 * @return javax.swing.JPanel	 
	 */ 
		public JPanel getMidPanel() {	
			if (midPanel == null) {	  
					midPanel = new JPanel();  
					// A left-aligned FlowLayout with zero gaps keeps the DrawPanel at the top-left
					// corner at its preferred size.
					midPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
					midPanel.addMouseListener(new MouseAdapter() {	   
						public void mouseClicked(MouseEvent e) {		 
								// Only double clicks react, and doubleClickToOpenDialog does
								// something only when no drawing is loaded.
								if (e.getClickCount()==2)    
									{
									doubleClickToOpenDialog();		 
									}	  	    
										} 		    
										});		    
								}   
			return midPanel;	
			}

	/**	 
	 * Overridden so we can exit when window is closed	 
	 * @param e 	 
	 */ 
	protected void processWindowEvent(WindowEvent e) {		
			// super.processWindowEvent is not called, so the frame's default close operation and
			// any window listeners are bypassed; closing is decided only here. Unsaved work means
			// the action manager's count is nonzero.
			if  (e.getID() == WindowEvent.WINDOW_CLOSING) {       	    	
					if(baseFrame.getDrawPanel()!= null && baseFrame.getDrawPanel().getManager().getActionManager().getCount()!=0)    	  	
							{	    		
									exitBeforeSave();		    	
									} 		    		    		    
									else		    		
											{		    		
												baseFrameClose();		    		
												}					    					
						}    	
			}	

	/**	 
	 * 提示用户保存	 
	 */ 
	public void exitBeforeSave() {    
		// Closes silently only when there are no recorded actions and the set name is non-empty.
		// Otherwise it asks: Yes saves through commandPool and then closes, No closes, and Cancel
		// or dismissing the dialog leaves the window open.
		if(baseFrame.getDrawPanel().getManager().getActionManager().getCount()==0 &&
																		!(baseFrame.getSetName().equals("")))		
		{    baseFrameClose();		}   	
		
		else {		int perform=JOptionPane.showConfirmDialog(baseFrame,"您是否保存所作的修改?","提示",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);		 // 单击 确定/Yes 键      
			if  (perform==JOptionPane.YES_OPTION)	
					{			
					commandPool.ButtonSave_actionPerformed(this);				
					baseFrameClose();			
					}		 // 单击 取消/No 键			
					else if (perform==JOptionPane.NO_OPTION)	{
							baseFrameClose();		} //close this baseFrame			
					//如果选择取消，则返回作之前			
							}	
	}
	
	public void baseFrameClose()
	{
		// The last registered window clears the process flag and saves the docking layout context
		// before exiting the JVM. Any other window decrements the shared count, leaves the shared
		// list and disposes only itself.
		if(PrimitiveEditor.numberWindows == 1)	//当前窗口是剩下的最后一个窗口
		{
			PrimitiveEditor.setProcessFlag(false);
			baseFrame.getDockingContainerPanel().saveContext();			
			System.exit(0);	
		}
		else
		{
			PrimitiveEditor.numberWindows--;			
			PrimitiveEditor.baseFrameVector.remove(baseFrame);			
			dispose();	
		}
	}
	/**	 
	 * Shows the frame at default size and location	 
	 */ 
	public void defaultShow() {      
			Dimension screenSize = StartApplication.getCurrentScreenSize();       		
			setLocation(0,0);        	
			// Fills the current screen but leaves 30 pixels at the bottom; on a 1920 by 1080
			// screen the frame is 1920 by 1050 at (0,0).
			setSize(screenSize.width,screenSize.height-30); 
			show();   
			}    

	/** 获取ApplicationProperty的信息 */	
	public PrimitiveApplicationProperty getApplicationProperty() 
	{		return applicationProperty;	}	
	public void setApplicationProperty(PrimitiveApplicationProperty applicationProperty) 
	{		this.applicationProperty = applicationProperty;	}	
	
	//设置 /获取drawPanel值	
	public DrawPanel getDrawPanel() {    		
			return drawPanel;   
			}    
	public void setDrawPanel(DrawPanel drawPanel) {    		
			this.drawPanel = drawPanel;   
			}
	
	public JScrollPane getScrollPanel(){
		return getDrawScrollPane();
	}
	
	/**	 
	 * 设置 drawPanel,并进行相关的绑定
	 */
	public void autoSetDrawPanel()
	{
		// Replaces any existing DrawPanel unconditionally. It binds the new panel the same way
		// newPerform(GraphicsConfiguration) does, but with no window-limit check.
		setDrawPanel(new DrawPanel(this,getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
		getDrawPanel().setBrowsePanel(browsePane);		        
		baseFrame.getDrawPanel().setPreferredSize(new Dimension(getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
		// Must follow setDrawPanel, because resetBrowseDialog reads the size from the new panel's
		// file property.
		resetBrowseDialog();	    
		// Removes the previous DrawPanel so that midPanel holds exactly one.
		getMidPanel().removeAll();	    
		getMidPanel().add(getDrawPanel()); 		  
		setPictureName("");	        
		getDrawPanel().requestFocus(); 
		getDockingContainerPanel().createPropertiesSheet();
		getDockingContainerPanel().createFigToolBoxPanel();
		// Both toolbars are pointed at the new panel's LayManager so that they follow its layer
		// state.
		getLayToolBar().setObservable(getDrawPanel().getManager().getLayManager());		
		getFlatToolBar().setObservable(getDrawPanel().getManager().getLayManager());
		
		//设置当前工具栏和右键菜单
		getDrawPanel().getFileProperty().setIconTypeChange(true);
		// The icon-type change flag is set before updataIconType is called so that the toolbar and
		// context menu are rebuilt for the current icon type.
		getDrawPanel().getManager().getLayManager().updataIconType();
	}
	
	/** 实现新建，建立DrawPanel */  
	public void newPerform(String setName, boolean newFlag, GraphicsConfiguration gc) 
	{     
		// The count includes this frame, so the check passes while the number of registered
		// windows is at most maxWindowsCount.
		if(PrimitiveEditor.numberWindows <= PrimitiveEditor.maxWindowsCount)       
		{ 	//窗口数在限制范围内           
			if(getDrawPanel()==null)        		
			{	           			   //当前窗口的BaseFrame的drawPanel为null   			   
				baseFrame.setSetName(setName);			   
				// Unlike newPerform(GraphicsConfiguration), this branch does not clear midPanel,
				// rebuild the property sheet and tool box, or bind the toolbars.
				setDrawPanel(new DrawPanel(this,getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
				getDrawPanel().setBrowsePanel(browsePane);		        
				baseFrame.getDrawPanel().setPreferredSize(new Dimension(getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
				resetBrowseDialog();	    
				getMidPanel().add(getDrawPanel());	    
				baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getDBLinkage() ;	   			   
				setPictureName("");	        
				getDrawPanel().requestFocus();		   			   
			}else
			{  //当前窗口已经全有文件打开了，创建一个新的PrimitiveEditor初使化一个新的窗口.			  
				// The new frame's constructor runs jbInit, which calls newPerform(gc), so a
				// successful new frame already has its own blank DrawPanel.
				BaseFrame newBaseFrame = new BaseFrame(gc);
				// A null DrawPanel means the new frame exceeded the window limit, so it is closed
				// again to undo its registration.
				if(newBaseFrame.getDrawPanel()==null)	//超过最大窗口数，新窗口没有画板
				{
					newBaseFrame.baseFrameClose();
					return;
				}
				newBaseFrame.setSetName(setName);
				newBaseFrame.validate();
				newBaseFrame.defaultShow();
			}		
		}	      
		else	      
		{		showWarning("画素编辑器窗口已达到最大值!");		       
		}		
	}	
	
	/** 实现新建，建立DrawPanel */  
	public void newPerform(GraphicsConfiguration gc) 
	{     
		// Same limit check as above; when the check fails, only the warning is shown and no panel
		// or window is created.
		if(PrimitiveEditor.numberWindows <= PrimitiveEditor.maxWindowsCount)       
		{ 	//窗口数在限制范围内           
			if(getDrawPanel()==null)        		
			{ 	//当前窗口的BaseFrame的drawPanel为null
				baseFrame.setSetName(setName);			
				setDrawPanel(new DrawPanel(this,getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
				getDrawPanel().setBrowsePanel(browsePane);		        
				baseFrame.getDrawPanel().setPreferredSize(new Dimension(getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
				resetBrowseDialog();	    
				// Clears midPanel before adding, so it holds only the new DrawPanel.
				getMidPanel().removeAll();	    
				getMidPanel().add(getDrawPanel());	    
				setPictureName("");	        
				getDrawPanel().requestFocus();		   			   
				// The property sheet and figure tool box in the docking container are rebuilt for
				// the new panel, and both toolbars then observe its LayManager.
				getDockingContainerPanel().createPropertiesSheet();
				getDockingContainerPanel().createFigToolBoxPanel();
				getLayToolBar().setObservable(getDrawPanel().getManager().getLayManager());		
				getFlatToolBar().setObservable(getDrawPanel().getManager().getLayManager());
				
				//设置当前工具栏和右键菜单
				getDrawPanel().getFileProperty().setIconTypeChange(true);
				getDrawPanel().getManager().getLayManager().updataIconType();
			}else
			{  //当前窗口已经全有文件打开了，创建一个新的PrimitiveEditor初使化一个新的窗口.			   
				BaseFrame newBaseFrame = new BaseFrame(gc);
				if(newBaseFrame.getDrawPanel()==null)	//超过最大窗口数，新窗口没有画板
				{
					newBaseFrame.baseFrameClose();
					return;
				}
				// The spawned frame keeps its own empty set name, unlike the three-argument
				// newPerform, which passes one on.
				newBaseFrame.validate();				
				newBaseFrame.defaultShow();			
			}		
		}	      
		else	      
		{		showWarning("画素编辑器窗口已达到最大值!");		       
		}		
	}
	
	/**简单的New方式**/
	public void newSimplePerform()
	{
		setDrawPanel(new DrawPanel(this,getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
		getDrawPanel().setBrowsePanel(browsePane);		        
		baseFrame.getDrawPanel().setPreferredSize(new Dimension(getDefaultDrawPanelWidth(),getDefaultDrawPanelHight())); 	    
		getMidPanel().removeAll();	    
		getMidPanel().add(getDrawPanel());
	}
	
	public void openPerform(String setName, String parentDir, String pictureName,GraphicsConfiguration gc) 
	{     
		// With a free frame, it first creates a blank panel and then loads into it. Otherwise it
		// looks for a window that already shows the picture and starts a new window only if none
		// is found.
		if(PrimitiveEditor.numberWindows <= PrimitiveEditor.maxWindowsCount)       
			{ //窗口数在限制范围内           	
			if(getDrawPanel()==null)        
				{ //当前窗口的baseFrame的drawPanel为null         	
				newPerform(gc);	    	
				// The drawing is loaded with the local host name from DataClient.
				OpenMethod.open(getDrawPanel(), setName, parentDir, pictureName,DataClient.getLocalHostName()); 		
				}		else		{  //当前窗口已经全有文件打开了，创建一个新的PrimitiveEditor初使化一个新的窗口. 	       
					boolean exist = false;        	   //检测是否有该文件的窗口        	
					Vector baseFrameVector = PrimitiveEditor.baseFrameVector;        	
					// Matches on set name, picture name and parent directory together. The loop's
					// local baseFrame hides the field, and the scan includes this frame itself.
					for(int i=0; i<baseFrameVector.size();i++)        	   { 	       
					BaseFrame baseFrame = (BaseFrame)baseFrameVector.get(i);   	       
					if(baseFrame.getSetName().equals(setName) && baseFrame.getPictureName().equals(pictureName) && baseFrame.getParentDir().equals(parentDir))			   
					{              			
						// The matching window is shown at full size and brought forward. Its
						// reload question runs on a separate thread, using this frame's nodeName
						// field.
						baseFrame.validate();	              			
						baseFrame.defaultShow();		 				
						baseFrame.toFront();		 				
						UtilThread utilThread = new UtilThread(baseFrame.getDrawPanel(), setName, parentDir, pictureName, nodeName);		 				
						(new Thread(utilThread)).start();		
						exist = true;           		
						break;
					}           	
					}           			
					if(!exist) //如果该文件没有被打开则新建一个窗口           	     
					{         		
						// Same limit handling as in newPerform: a frame built past the limit has
						// no DrawPanel and is closed immediately.
						BaseFrame newBaseFrame = new BaseFrame(gc);		
						if(newBaseFrame.getDrawPanel()==null)	//超过最大窗口数，新窗口没有画板
						{
							newBaseFrame.baseFrameClose();
							return;
						}
						OpenMethod.open(newBaseFrame.getDrawPanel(), setName, parentDir, pictureName,DataClient.getLocalHostName());
						newBaseFrame.validate();
						newBaseFrame.defaultShow();
					}	       
					}		
					}	      
					else	      
					{		showWarning("画素编辑器窗口已达到最大值!");		       
					}		
	}
	
	public int getNewOrOpenFlag()
	{
		return newOrOpenFlag;
	}

	/** 获取setName,图形集名称的设置 */
	public String getSetName() 
	{		return setName;	}
	public void setSetName(String setName) 
	{		this.setName = setName;	}	

	/**	 
	 * 获取pictureName	 
	 * @return String	 
	 */ 
		public String getPictureName()
		{	
    		return pictureName;
			}	
		
		/**	 
		 * 设置pictureName,并更新标题	 
		 * @param pictureName	 
		 */ 
		public void setPictureName(String pictureName) 
		{	
			this.pictureName = pictureName;		//设置标题	
			// updateTitle reads the DrawPanel for a non-empty name, so a drawing must be set
			// before a non-empty picture name is.
			updateTitle(pictureName);
			}	
		/**更新标题**/
		public void updateTitle(String this_pictureName)
		{
			// A null or empty name restores the default title. Otherwise the title is the default
			// title, a dash, the picture name and the current icon type name in parentheses; for
			// picture A and type T this gives 画素编辑器－A(T).
			if(this_pictureName==null||"".equals(this_pictureName))
			{
				setTitle(defaultTitle);	
			}
			else
			{
				setTitle(defaultTitle + "－" + this_pictureName+ "("+
						getDrawPanel().getManager().getLayManager().getCurrentIconType().getType_name()+")");	
			}
		}

	/**	 * 获取parentDir 		 */ 
	public String getParentDir() 
	{		return parentDir;	}	
	
	/**	 
	 * 设置parentDir	 
	 * @param parentDir	 
	 */ 
	public void setParentDir(String parentDir) 
	{		this.parentDir = parentDir;	}	
		
	/**	 
	 * 获取browsePane	 
	 * @return BrowsePane	 
	 */
	public BrowsePanel getBrowsePane() 
	{		return browsePane;	}
	
	/**	 
	 * 获取browseFigDialog	 
	 * @return BrowseDialog	 
	 */
	public BrowseDialog getBrowseFigDialog() 
	{		return browseFigDialog;	}

	//对话框 - 保存出错     
	public void showSaveErrorDialog(String message) 
	{		JOptionPane pane = new JOptionPane(message);		Toolkit.getDefaultToolkit().beep();	   	JDialog dialog = pane.createDialog(this, "错误");
		// Centres the error dialog on the current screen: a 300 by 120 dialog on a 1920 by 1080
		// screen is placed at (810,480).
		int screenWidth = StartApplication.getCurrentScreenSize().width;	 	int screenHeight = StartApplication.getCurrentScreenSize().height;	 	int width = dialog.getWidth();	 	int height = dialog.getHeight();	  	dialog.setLocation((screenWidth - width)/2, (screenHeight - height)/2);	   	dialog.show();	}       

	/**	 
	 * 将所有存在的图形移到原点	 
	 */ 
	public void AllFigsMoveToOrigin() 
	{		ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();	 	ArrayList unselectedFigs = baseFrame.getDrawPanel().getManager().getUnselectedFigs();	  	ArrayList allFigs = baseFrame.getDrawPanel().getManager().getAllFigs();	 	selectedFigs.clear();    	unselectedFigs.clear(); 	for(int i = 0; i < allFigs.size(); i++){	 		Fig fig = (Fig)allFigs.get(i);	 		if(fig.getExistFlag()){	 			selectedFigs.add(fig);	    		}	 		}	  	baseFrame.getDrawPanel().getManager().getSelectManager().moveToOrigin();	 	selectedFigs.clear();    	unselectedFigs.clear(); 	for(int i = 0; i < allFigs.size(); i++){	 		unselectedFigs.add(allFigs.get(i));	    	}	 		baseFrame.getDrawPanel().repaint(); 	}	
	
	/**	 
	 * 重置预览界面	 
	 */ 
	public void resetBrowseDialog(){	
		// Requires a current DrawPanel. The float sizes are truncated to int, and the dialog is
		// revalidated and repainted only when it is visible.
		float width = getDrawPanel().getFileProperty().getDrawPanelWidth();		
		float hight = getDrawPanel().getFileProperty().getDrawPanelHeight();		
		browseFigDialog.setDialogSize((int)width, (int)hight);		
		if(browseFigDialog.isVisible()){	    	   
			browseFigDialog.validate();		   
			browseFigDialog.repaint();		
		}	
	}	

	//显示问告信息    
	public void showWarning(String message) 
	{		
		// Modal message dialog centred over this frame.
		JOptionPane.showMessageDialog(baseFrame, message, "警告",JOptionPane.INFORMATION_MESSAGE);	
	}	
	
	/**	
	 *从文档服务器取回图形集数据，把图形集名填入Vector Choices	 
	 *	
	 */	
	public void getSetData() 
	{		try{	  
			// Replaces Choices with the set list fetched by the "picture" socket request at the
			// edit file-access address; on any exception Choices keeps its previous contents and a
			// message is printed.
			Choices =  agency.FileAccess.SOCKET_DisplayAllSet(this, "picture", support.SocketConnectAddress.getEditFileAccessAddrPort());	 	
			}	
			catch(Exception e) 	{		
				System.out.println("网络未连接");	
				}	
	}    

	/**	 
	 * 无条件关闭当前画素 	 
	 */ 
	public void colsePicture()
	{
		// Closes without asking to save and keeps the toolbars' contents. validate and repaint are
		// needed after removeAll so the viewport reflows and stops showing the old drawing.
		setDrawPanel(null);	    
		getMidPanel().removeAll();	    
		setDrawPanel(null);	    	    
		setTitle(defaultTitle);	    
		validate();	    
		repaint();	  	
	}
	
	/**	 
	 * 
	 * 根据用户的选择来关闭当前画素 	 
	 */ 
	public void closeCurrentPicture()
	{
		// Does nothing when no drawing is open. It stops when the user cancels the save prompt,
		// then clears both toolbars, which were bound to the closed panel's LayManager.
		if(getDrawPanel() == null)	    
			{		return;	    
			}	      
			if(!exitBeforeClosePicture())	    
			{		return;	    }	      
			setDrawPanel(null);	    
			getMidPanel().removeAll();	    
			baseFrame.getLayToolBar().removeAll();	    
			baseFrame.getFlatToolBar().removeAll();	    
			setDrawPanel(null);
			setTitle(defaultTitle);	    
			validate();
			repaint();
	}

	/**	 
	 * 关闭图形前提示保存的操作：关闭画素或退出应用程序前使用	 
	 * @return Boolean	 
	 */ 
	public boolean exitBeforeClosePicture()
	{
		String title = "提示";	 	
		// With no recorded actions it returns true without asking.
		if(baseFrame.getDrawPanel().getManager().getActionManager().getCount() != 0)	 	
		{	    	
			int perform=JOptionPane.showConfirmDialog(baseFrame,"您是否保存所作的修改?",title,JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);	 			    //选 是	 		
			if  (perform==JOptionPane.YES_OPTION)	 		
			{	 			
				// An empty picture name marks a never-saved drawing, which goes through the save
				// command; a named drawing is saved directly to a FileInfo built from that name.
				if(baseFrame.getPictureName().equals(""))  //新建文档的情况下,通过保存命令保存	 			
				{
					new CommandPool().ButtonSave_actionPerformed(baseFrame);
				}	 			
				else	 			
				{
					SaveOpenMethod.save( baseFrame.getDrawPanel() ,new FileInfo( baseFrame.getPictureName() ) ) ;
				}	 			
				// Undo and redo history is cleared after both saving and discarding.
				baseFrame.getDrawPanel().getManager().getActionManager().clearUndoRedo();	 			
				return true;
			}	
			else if (perform==JOptionPane.NO_OPTION)	//选 否	 		
			{	 			
				baseFrame.getDrawPanel().getManager().getActionManager().clearUndoRedo();	 			
				return true;	 		
			}	 	
			else	 	
			{	 			
				// Cancel, or closing the dialog, returns false so callers keep the drawing open.
				return false;	 	
			}	 	
		}	 	
		return true;	
	}

	/**	 
	 * 判断窗口是否最小化	 
	 * @return boolean	 
	 */ 
	public boolean isMinSize() 
	{		if(getState() == Frame.ICONIFIED)	 		
				return true;	 	
		// True only in the iconified state; a maximised or normal window gives false.
		return false;	
		}

	private void doubleClickToOpenDialog()
	{
		
		if(getDrawPanel()==null)
		{
			// Opens the file dialog for this frame's domain only while no drawing is loaded.
			new FileDialog(baseFrame.getDomainManager().getDomainName(), 1, baseFrame);
		}
	}

	void setFontNames(String[] fontNames) 
	{		this.fontNames = fontNames;	}	
	String[] getFontNames() 
	{		return fontNames;	}
	public void setChoices(Vector v){
		Choices = v;
	}
	public Vector getChoices(){
		return Choices;
	}
	public void setMidPanel(JPanel midPanel){
		this.midPanel = midPanel;
	}
	public void setDrawScrollPane(JScrollPane drawScrollPane){
		this.drawScrollPane = drawScrollPane;
	}
	public void setFlatToolBar(FlatToolBar flatToolBar){
		this.flatToolBar = flatToolBar;
	}
	public DomainManager getDomainManager() {
		return domainManager;
	}
	public void setDomainManager(DomainManager domainManager) {
		this.domainManager = domainManager;
	}	
	/**获取当前画板默认宽度**/
	public int getDefaultDrawPanelWidth()
	{
		// Default width times screen scale, truncated to int; for example 800 times 1.25 gives
		// 1000.
		return (int)(getApplicationProperty().getDefaultPriWidth()*getApplicationProperty().getScreenScale());		
		
	}
	/**获取当前画板默认高度**/
	public int getDefaultDrawPanelHight()
	{
		return (int)(applicationProperty.getDefaultPriHight()*getApplicationProperty().getScreenScale() );	
	}
	
	/**
	 * Runnable started by openPerform for a picture that is already open; it holds the target
	 * panel and the file coordinates used to reload it.
	 */
	public static class UtilThread implements Runnable{
		String parentDir;
		String setName;
		String pictureName;
		String nodeName;
		DrawPanel drawPanel;
		public UtilThread(DrawPanel drawPanel, String setName, String parentDir, String pictureName,String nodeName){
			this.parentDir = parentDir;
			this.setName = setName;
			this.pictureName = pictureName;
			this.nodeName = nodeName;
			this.drawPanel = drawPanel;
		}
		
		public void run() {
			try{
				// Delays the question by 300 ms after the thread starts; an interrupted sleep is
				// ignored.
				Thread.sleep(300 );
			}catch(Exception e){}
			System.out.println("run");
	        // Yes reloads the saved picture into the same DrawPanel, replacing its current
	        // contents; No or closing the dialog leaves it as it is.
	        int index = JOptionPane.showConfirmDialog(drawPanel.getBaseFrame(), "回到保存过的画素吗?", "", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);     
	        if(index  == JOptionPane.YES_OPTION) //重新打开保存过的画素
	        {
				OpenMethod.open(drawPanel, setName, parentDir, pictureName,DataClient.getLocalHostName());
	        }
		}
	}
}
