/*
 * Keeps a web-browser-style back and forward history of the pictures shown in a Browser,
 * registering itself with the browser as listener code 2. Each browser event that finds a draw
 * panel records the displayed FileInfo as the new current entry, unless it equals the current one
 * or the flag set by openPic says the event came from a history jump. back and forward move
 * entries between two LinkedLists, where index 0 is the nearest neighbour of current, and save the
 * live view state of the entry being left. openPic then rebuilds the target picture and restores
 * its arguments, domain, zoom, scroll position, context, app, layer and visible flats; the
 * ...ForTopic variants move one step and only reopen the file.
 */
package syrilia.browser.manager;

import com.sunking.swing.JPopupButton;

import context.App;
import context.Context;

import emsui.rtnet.rtn_app.rtn_changeValues.Rtn_CVPopButtonVC;

import java.awt.Component;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.viewctrls.ChangePQIV;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;

import support.SystemConfig;

public class BrowserFileHistoryManager implements BrowserEventListener
{
    private Browser browser = null;
    /**
     * Limits only backList; when an add makes it one longer than this, the oldest entry is
     * dropped, and forwardList has no limit.
     */
    private int maxHistory = 10;
    /**
     * Holds earlier pictures, newest first, so index 0 is the entry that back(1) returns to.
     */
    private LinkedList backList = new LinkedList();
    /**
     * Holds pictures left by going back, nearest first, so index 0 is the entry that forward(1)
     * returns to; any newly recorded picture clears it.
     */
    private LinkedList forwardList = new LinkedList();
    /**
     * Stays null until the first picture is recorded; getCurrentItem dereferences it without a
     * check.
     */
    private HisPicInfo current = null;
    /**
     * Set by openPic before it rebuilds a picture; while it is true, browserEventPerformed records
     * nothing and then clears it.
     */
    private boolean flag = false;

    public BrowserFileHistoryManager(Browser browser)
    {
        this.browser = browser;
        browser.addBrowserEventListener(this, 2);
    }

    public void browserEventPerformed(BrowserEvent e)
    {

        DrawPanel currentPanel = browser.getDrawPanel();
         // Returning here also skips the flag reset below, so a pending flag survives events that
         // arrive while no draw panel exists.
         if(currentPanel==null)
            return;
        FileInfo fileInfo = currentPanel.getFileInfo();
        Vector arg = browser.getArgs();
        if(flag==false){//比较重复的
            if(!sameFileInfo(fileInfo))
                addFileInfo(fileInfo, arg);
        }
        flag = false;  //因为画面显示条只能在画面更新时才会更新,这样出现的问题是当点击back时再 点前进后重复添加了,这里直接过滤
    }

    /**
     * Returns true only when a current entry exists and its FileInfo equals the given one; with no
     * current entry it returns false, so the very first picture is always recorded.
     */
    private boolean sameFileInfo(FileInfo fileInfo)
    {
        boolean insertFlag = true;
        if(current==null)
            insertFlag = false;
        else if (!fileInfo.equals(current.getPicInfo()))
            insertFlag = false;
        return insertFlag;
    }

    /**
     * Pushes the old current onto the front of backList, drops all forward history as a browser
     * does after a new navigation, and snapshots the live view into the new current entry.
     */
    private void addFileInfo(FileInfo info, Vector arg)
    {
        if(current!=null)
            backList.add(0,current);
        forwardList.clear();
        current = createHisPicInfo(info, arg);
        // Example: with maxHistory 10 and 10 back entries, the push makes 11, so the oldest (last)
        // entry is removed to return to 10.
        if(backList.size() > maxHistory)
        {
            backList.removeLast();
        }
    }

    /**
     *
     * @param step int  向后走的历史点数(从当前指针开始)
     */
    public void back(int step)
    {
        // A step larger than the back history returns without any change; otherwise step becomes
        // the number of entries to skip over before the target.
        if(step > getBackListSize())
            return;
        else
            step--;

        Iterator iter = backList.iterator();

       // The view state of the picture being left must be saved before openPic replaces the draw
       // panel, so that coming forward again restores its scroll position, zoom, layer and flats.
       saveHisPicInfoProperty(this.current);
        forwardList.add(0,this.current);

        // Example: backList [B1,B2,B3], current C, step 2: C goes to forwardList, the loop moves
        // B1 giving forwardList [B1,C], then B2 becomes current and backList is left as [B3].
        while(iter.hasNext()&&step-->0)
        {
            Object tbtmp = iter.next();
            forwardList.add(0,tbtmp);
            iter.remove();
        }

        // The target entry is taken out of backList rather than copied, so each entry lives in
        // exactly one of backList, forwardList or current.
        current = (HisPicInfo)iter.next();
        iter.remove();
        openPic(current);
    }

    public void backForTopic(){
    	// With step fixed at 1 the size check only rejects an empty backList, step becomes 0 and
    	// the loop never moves anything, so the nearest back entry becomes current.
    	int step =1;
    	 if(step > getBackListSize())
             return;
         else
             step--;

         Iterator iter = backList.iterator();
         // Unlike back, the view state of the picture being left is not saved first, so a later
         // return to it uses whatever was stored for it earlier.
         forwardList.add(0,this.current);
         while (iter.hasNext() && step-- > 0)
         {
             Object tbtmp = iter.next();
             forwardList.add(0, tbtmp);
             iter.remove();
         }

         current = (HisPicInfo) iter.next();
         iter.remove();
         // Because current already points at the target, a later event that reports this same
         // picture is treated as a duplicate by sameFileInfo and adds nothing.
         openPic2(current);
    }
    /**
     * Opens only the file itself; arguments, domain, zoom, position, layer and flats are not
     * restored, and a missing file is just printed.
     */
    private void openPic2(HisPicInfo hisPicInfo) {
        FileInfo fileinfo = hisPicInfo.getPicInfo();

        try {
            browser.openPicture(fileinfo);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    public void forwardForTopic(){
    	int step =1;
    	// Mirrors backForTopic: only an empty forwardList is rejected, and its front entry becomes
    	// current while the old current goes to the front of backList.
    	if(step>getForwardListSize())return ;
    	else step --;
    	Iterator iter =forwardList.iterator();
    	backList.add(0, this.current);
    	while (iter.hasNext() && step-- > 0)
        {
            Object tbtmp = iter.next();
            backList.add(0, tbtmp);
            iter.remove();
        }
        current = (HisPicInfo)iter.next();
        iter.remove();
        openPic2(current);
    }
    /**
     *
     * @param step int  向前走的历史点数(从当前指针开始)
     */
    public void forward(int step)
    {
        // Mirrors back with the lists swapped: steps past the forward history are ignored, skipped
        // entries move to the front of backList in order, and the target is removed from
        // forwardList.
        if(step > getForwardListSize())
            return;
        else
            step--;

        Iterator iter = forwardList.iterator();

        // Saves the leaving picture's view before it is pushed and replaced, for the same reason
        // as in back.
        saveHisPicInfoProperty(this.current);

        backList.add(0,this.current);

        while(iter.hasNext()&&step-->0)
        {
            Object tbtmp = iter.next();
            backList.add(0,tbtmp);
            iter.remove();
        }

        current = (HisPicInfo)iter.next();
        iter.remove();
        openPic(current);
    }


    private void openPic(HisPicInfo hisPicInfo)
    {
        FileInfo fileinfo = hisPicInfo.getPicInfo();

        try{
            // Works on a clone whose flats Vector is its own copy; the other fields, such as args
            // and the view point, are shared with the stored entry.
            HisPicInfo tbtmp = (HisPicInfo) hisPicInfo.clone();

            browser.setArgs(tbtmp.getArgs());
            browser.agcPictureModelID = tbtmp.getAgcPictureModelID();
            // Raised before the picture is rebuilt, so the next browser event does not record the
            // restored picture a second time; the catch block lowers it when opening fails.
            flag = true;

            //切换到此画面所原属的域名或变电站,保证画面的名称至少域名与画面名是对应的
            if( tbtmp.getDomainName() != null )
            {
                String substation = null;
                // Both branches below fire event 17; the only difference is that the domain
                // manager is switched first when the stored domain differs from the active one.
                substation = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
                        .getProperty("SubStation_Main");
                if( !browser.getBrowserBaseFrame().getDomainManager().getDomainName().equals(tbtmp.getDomainName()) )
                {
                    browser.getBrowserBaseFrame().getDomainManager().setDomainName(tbtmp.getDomainName());
                    // When the file name equals the configured SubStation_Main picture, the event
                    // carries the literal "substation" instead of the stored domain name.
                    if(substation != null && fileinfo.getFileName().equals(substation))
                        browser.fireBrowserEvent(new BrowserEvent(browser, 17, "substation"));
                    else
                        browser.fireBrowserEvent(new BrowserEvent(browser, 17, tbtmp.getDomainName()));
                }
                else
                {
                    if(substation != null && fileinfo.getFileName().equals(substation))
                        browser.fireBrowserEvent(new BrowserEvent(browser, 17, "substation"));
                    else
                        browser.fireBrowserEvent(new BrowserEvent(browser, 17, tbtmp.getDomainName()));
                }

            }

            // The new draw panel must exist, with its default mode and screen scale set, before
            // loadBrowserPicHisProperty applies the stored zoom, position and layers to it.
            browser.createDrawPanel(fileinfo);
            browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
            browser.getDrawPanel().getManager().updateScreenScale();

            loadBrowserPicHisProperty(tbtmp);
            // Event 23 is fired after all stored state has been applied to the new panel.
            BrowserEventManager.getInstance().fireBrowserEvent(
                    new BrowserEvent(browser ,23));

            if(browser.getFs() == 1){

                /* 高级全屏模式下，按照画面长宽与scrollpane长宽的比例重新设定比例。 */
                int Width = browser.getDrawScrollPane().getWidth();
                int Height = browser.getDrawScrollPane().getHeight();
                float PicWidth = browser.getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
                float PicHeight = browser.getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
                // Example: a 1600x900 scroll pane showing a 3200x1800 layer gives width and height
                // scales of 0.5; the screen scale and zoom are then forced to 1.0, replacing the
                // zoom restored from history.
                float WidthScale = Width / PicWidth;
                float HeightScale = Height / PicHeight;
                browser.getApplicationProperty().setWidthScale(WidthScale);
                browser.getApplicationProperty().setHighScale(HeightScale);
                browser.getApplicationProperty().setScreenScale(1.0f);
                browser.getDrawPanel().getManager().zoomSurroundCenterTo(1.0f);
            }

        }
        catch(FileNotFoundException e)
        {
            // Cleared so the next event is recorded normally; the lists were already shifted by
            // back or forward, so current now names the picture that failed to open.
            flag = false;
            JOptionPane.showMessageDialog(this.browser, "打开文件 " + fileinfo + " 失败!",
                            "打开文件失败", JOptionPane.ERROR_MESSAGE);
        }
    }

    public int getMaxHistoryCount()
    {
        return maxHistory;
    }

    public int getBackListSize(){
        return backList.size();
    }

    public int getForwardListSize(){
        return forwardList.size();
    }

    /**
     * Index 0 is the nearest earlier picture, matching the order in which back counts its steps.
     */
    public FileInfo getBackListItem(int index)
    {
        return ((HisPicInfo)backList.get(index)).getPicInfo();
    }

    public FileInfo getForwardListItem(int index){
        return ((HisPicInfo)forwardList.get(index)).getPicInfo();
    }

    public FileInfo getCurrentItem()
    {
        return current.getPicInfo();
    }

    /**
     * The enumeration reads the live list through its iterator, not a copy, and its elements are
     * HisPicInfo entries that getFileInfo can unwrap.
     */
    public Enumeration backListEnum()
    {
        return new IteratorEnum(backList.iterator());
    }

    public Enumeration forwardListEnum(){
        return new IteratorEnum(forwardList.iterator());
    }

    /**
     * Returns null for anything that is not a history entry, so callers can pass enumeration
     * elements straight in.
     */
    public FileInfo getFileInfo(Object info)
    {
        FileInfo fileInfo = null;
        if(info instanceof HisPicInfo)
            fileInfo = ((HisPicInfo)info).getPicInfo();
        return fileInfo;
    }

    /******************************************************
     *                 内部类定义
     *****************************************************/
    class HisPicInfo implements Cloneable
    {
        /**
         * The view location, scale, context, app, layer number and flats are rewritten by
         * saveHisPicInfoProperty when the picture is left; the file, args, domain and the agc
         * model ID keep their values from when the entry was created.
         */
        private FileInfo picInfo = null;
        /**
         * Copied in the constructor and in the setter, so later changes to the viewport's Point
         * object do not alter the stored position.
         */
        private Point viewLocationPoint = null;
        private float scale = 1.0f;
        private Vector args = null;
        private Context context = null;
        private App app = null;
        /**
         * Stays -1 when the short constructor is used; loadBrowserPicHisProperty jumps to whatever
         * number is stored here.
         */
        private int layNumber = -1;
        /**
         * Holds the names of the visible flats, excluding "virtualflat", as strings.
         */
        private Vector flats = null;
        /**
         * Defaults to the empty string, not null, so openPic's domain handling runs even for
         * entries made with the short constructor.
         */
        private String domainName = "";
        private String agcPictureModelID=null;

        /**
         * @return the app
         */
        public App getApp() {
            return app;
        }

        /**
         * @param app the app to set
         */
        public void setApp(App app) {
            this.app = app;
        }

        /**
         * @return the context
         */
        public Context getContext() {
            return context;
        }

        /**
         * @param context the context to set
         */
        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * @return the flats
         */
        public Vector getFlats() {
            return flats;
        }

        /**
         * @param flats the flats to set
         */
        public void setFlats(Vector flats) {
            this.flats = flats;
        }

        /**
         * @return the layNumber
         */
        public int getLayNumber() {
            return layNumber;
        }

        /**
         * @param layNumber the layNumber to set
         */
        public void setLayNumber(int layNumber) {
            this.layNumber = layNumber;
        }

        /**
         * Leaves context, app, layer number and flats at their defaults; the location must be
         * non-null because it is copied with new Point.
         */
        public HisPicInfo(FileInfo fileInfo, Point location, float scale, Vector args)
        {
            picInfo = fileInfo;
            viewLocationPoint = new Point(location);
            this.scale = scale;
            this.args = args;
        }
        public HisPicInfo(FileInfo fileInfo, Point location, float scale, Vector args,
                          Context context, App app, int layNumber, Vector flats, String domainName)
        {
            this.picInfo = fileInfo;
            this.viewLocationPoint = new Point(location);
            this.scale = scale;
            this.args = args;
            this.context = context;
            this.app = app;
            this.layNumber = layNumber;
            this.flats = flats;
            this.domainName = domainName;
        }

        public FileInfo getPicInfo()
        {
            return picInfo;
        }

        public Point getViewLocationPoint()
        {
            return viewLocationPoint;
        }

        public void setFileInfo(FileInfo fileInfo)
        {
            this.picInfo = fileInfo;
        }

        public void setViewLocationPoint(Point point)
        {
            viewLocationPoint = new Point(point);
        }

        public void setScale(float scale)
        {
            this.scale = scale;
        }

        public float getScale()
        {
            return this.scale;
        }

        /**
         * A field-by-field copy from Object.clone, except that flats gets a new Vector so the
         * copy's list can change without touching this entry; the name strings inside are shared.
         */
        public Object clone()
        {
            Object obj = null;
            try
            {
                obj = super.clone();
                ((HisPicInfo)obj).flats = (Vector)(this.flats.clone());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return obj;
        }

        public Vector getArgs() {
            return args;
        }

        public void setArgs(Vector args) {
            this.args = args;
        }
        /**
         * @return the domainName
         */
        public String getDomainName() {
            return domainName;
        }
        /**
         * @param domainName the domainName to set
         */
        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        /**
         * @return the agcPictureModelID
         */
        public String getAgcPictureModelID() {
            return agcPictureModelID;
        }
        /**
         * @param agcPictureModelID the agcPictureModelID to set
         */
        public void setAgcPictureModelID(String agcPictureModelID) {
            this.agcPictureModelID = agcPictureModelID;
        }
    }

    /**
     * 简单包装了一下Iterator,将其转换为Enumeration输出
     */
    private static class IteratorEnum implements Enumeration
    {
        /**
         * Each call goes straight to the wrapped iterator, so the enumeration advances that
         * iterator and ends when it does.
         */
        private Iterator iter;

        public IteratorEnum(Iterator iter)
        {
            this.iter = iter;
        }

        public boolean hasMoreElements()
        {
            return iter.hasNext();
        }

        public Object nextElement()
        {
            return iter.next();
        }
    }

    /**
     * Snapshots the browser's live state for a newly recorded picture, so it must run while the
     * draw panel for that picture is the one on screen.
     */
    private HisPicInfo createHisPicInfo(FileInfo fileInfo, Vector args)
    {
        //当前视图位置
        Point location = browser.getDrawScrollPane().getViewport().getViewPosition();
        //视图的缩放因子
        float scale = browser.getApplicationProperty().getScreenScale();
        //单设备画面情况
        Context context = browser.getContextManager().getCurrentContext();
        //电压等级
        App app = browser.getContextManager().getCurrentApp();
        //图层号
        short layNumber = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber();
        //图层Flats
        //获取当前图层对应的fs文件的Flats
        Vector flats = new Vector();
        FigLay fs = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
        // Only visible flats are kept, and the one named "virtualflat" is always skipped, so the
        // stored list names exactly the flats to make visible again.
        for(int i=0;i<fs.getFlats().size();i++){
            Flat flat=fs.getFlats().get(i);
            if(flat.isVisible()&&!flat.getName().equals("virtualflat")){
                flats.add(flat.getName());
            }
        }
        String domainName = browser.getBrowserBaseFrame().getDomainManager().getDomainName();
        HisPicInfo hisInfo = new HisPicInfo(fileInfo, location, scale, args,
                                    context, app, layNumber, flats, domainName);
        // The agc picture model ID is not a constructor argument, so it is copied from the browser
        // here.
        hisInfo.setAgcPictureModelID(browser.agcPictureModelID);
        return hisInfo;
    }

    /**
     * Lets callers refresh the stored view of the current picture in place; it does nothing while
     * no picture has been recorded.
     */
    public void updateCurrentHicPicInfoProperty()
    {
        if(current!=null)
            saveHisPicInfoProperty(current);
    }

    /**
     * Repeats the capture done in createHisPicInfo but only for the view-dependent fields; the
     * file, args, domain and agc model ID of the entry are left as they were.
     */
    private void saveHisPicInfoProperty(HisPicInfo hisPicInfo)
    {

        hisPicInfo.setViewLocationPoint(
                        browser.getDrawScrollPane().getViewport().getViewPosition());
        hisPicInfo.setScale(browser.getApplicationProperty().getScreenScale());
        //单设备画面情况
        Context context = browser.getContextManager().getCurrentContext();

        //电压等级
        App app = browser.getContextManager().getCurrentApp();

        //图层号
        short layNumber = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber();

        //图层Flats
        Vector flats = new Vector();
        FigLay fs = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
        for(int i=0;i<fs.getFlats().size();i++){
            Flat flat=fs.getFlats().get(i);
            if(flat.isVisible()&&!flat.getName().equals("virtualflat")){
                flats.add(flat.getName());
            }
        }
        hisPicInfo.setContext(context);
        hisPicInfo.setApp(app);
        hisPicInfo.setLayNumber(layNumber);
        hisPicInfo.setFlats(flats);
    }
 private void loadBrowserPicHisProperty(HisPicInfo tbtmp){
    //先处理scale
    if(browser.getApplicationProperty().getScreenScale() != tbtmp.getScale())
    {
        //此处必须两个调用，分别对drawpanel和流程图的manager操作
        browser.getDrawPanel().zoomScreenTo(tbtmp.getScale());
        browser.getDrawPanel().getManager().zoomScreenTo(tbtmp.getScale());
    }
    //先设置视图位置
    browser.getDrawScrollPane().getViewport().setViewPosition(tbtmp.getViewLocationPoint());
    //单设备画面情况
    if(tbtmp.getContext()!=null){//单设备回退历史时,获取的context为null,老系统遗留问题.需要考虑如何更改
    	if(!tbtmp.getContext().equals(browser.getContextManager().getCurrentContext()))//context对象相同则不调用了
    		browser.getContextManager().setCurrentContext(tbtmp.getContext());
    }
    //电压等级

    //只有当工具栏没有lockapp或lockapp未启用时才允许切换
    if(browser.getToolBar()!=null&&browser.getToolBar().getComponent("LockApp")!=null){
    	Component tbBtn=browser.getToolBar().getComponent("LockApp");
    	if(!((JToggleButton)((JPanel)tbBtn).getComponent(0)).isSelected()){
    		browser.getContextManager().setCurrentApp(tbtmp.getApp());
    	}
    }else{
    	browser.getContextManager().setCurrentApp(tbtmp.getApp());
    }

	//开窗和关窗的问题,在处理lockapp后操作
    if(browser.getToolBar()!=null&&browser.getToolBar().getComponent("ChangePQIV")!=null){
		Component tbBtn=browser.getToolBar().getComponent("ChangePQIV");
		JComboBox ChangePQIVCombox=(JComboBox)((JPanel)tbBtn).getComponent(0);
	    if (ChangePQIVCombox != null) {
	          for (int i = 0; i < ChangePQIVCombox.getModel().getSize(); i++) {
	        	  ChangePQIV.ComboBoxMsg comboboxmsg = (ChangePQIV.ComboBoxMsg) ChangePQIVCombox.getItemAt(i);
	        	  if (comboboxmsg.getSKey().equals("0"))
					ChangePQIV.display(false,comboboxmsg.getSDescr(),browser.getIBrowser());
				else if (comboboxmsg.getSKey().equals("1"))
					ChangePQIV.display(true,comboboxmsg.getSDescr(),browser.getIBrowser());
	         }
	    }
	}

	// Re-applies the value field currently shown on the CHANGE_VALUE_FIELD popup button to the
	// rebuilt picture, again independent of the stored entry.
	if (browser.getToolBar() != null) {
		Component tbBtn = browser.getToolBar().getComponent(
				"CHANGE_VALUE_FIELD");
		if (tbBtn != null) {
			Rtn_CVPopButtonVC.switch_actionPerformed("当前潮流",
					((JPopupButton) ((JPanel) tbBtn).getComponent(0))
							.getText(), browser.getIBrowser(), true);
		}
	}
    //flats图层显示处理
    if(browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber() != tbtmp.layNumber)
    {
        // The layer jump happens before the flats are compared, because the flats are read from
        // whichever layer is then current.
        browser.getDrawPanel().getManager().getLayManager().jumpToLay(tbtmp.layNumber);
    }
    // An empty or missing stored flat list leaves the layer's visibility as it is.
    if(tbtmp.flats!=null&&tbtmp.flats.size()>0){
        // Unlike the capture, this list keeps "virtualflat"; when it is visible the two lists
        // differ, the loop below runs and hides it, since it is never in the stored list.
        Vector flats = new Vector();
        FigLay fs = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
        for(int i=0;i<fs.getFlats().size();i++){
            Flat flat=fs.getFlats().get(i);
            if(flat.isVisible()){
                flats.add(flat.getName());
            }
        }
        // Vector.equals compares element by element in order; both lists are built in the layer's
        // flat order, so the same visible set gives equal lists and the rewrite is skipped.
        if(!tbtmp.flats.equals(flats)){
            ArrayList flatList = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getFlats();
            for(int i=0;i<flatList.size();i++){
                Flat flat=(Flat)flatList.get(i);
                String name=flat.getName();
                if(tbtmp.flats.contains(name)){
                    flat.setVisible(true);
                }else{
                    flat.setVisible(false);
                }
            }

            // The manager redraws before the panel repaints, so the repaint shows the changed flat
            // visibility.
            browser.getDrawPanel().getManager().redraw();
            browser.getDrawPanel().repaint();

        }
    }
 }
}
