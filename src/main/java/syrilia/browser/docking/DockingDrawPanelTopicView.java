/*
 * Hosts an embedded drawing browser inside a border-layout docking view and acts as its
 * BrowserBaseFrame. Each initBrowser variant builds a new BrowserEmbeded bound to this view and
 * the given file, and may hand it curve-picture arguments. It then initializes it with the set and
 * subset names and places it in the region named by pos. The browserEmbeded field holds the
 * current instance, which changeBrowserTitle and getBrowserEmbeded read, and initBrowserCurvePic
 * replaces it with a fresh instance opened on a curve picture. Several BrowserBaseFrame methods
 * here only return null or false, or do nothing.
 */
package syrilia.browser.docking;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DivisionManager;
import syrilia.browser.view.DomainManager;
import syrilia.util.FileInfo;

public class DockingDrawPanelTopicView extends DockingBorderLayoutView implements BrowserBaseFrame{

    protected BrowserEmbeded browserEmbeded;
    /**
     * Created in the constructor with this view as its owner; it can be replaced through
     * setDomainManager.
     */
    public DomainManager domainManager=null;
    public DivisionManager getDivisionManager() {
        return null;
    }
    public DockingDrawPanelTopicView(String title,Icon icon, Component component, IBrowser browser) {
        super(title,icon, component, browser);
        domainManager=new DomainManager(this);
    }
    /**
     * Same as the four-argument form with pos "Center".
     */
    public void initBrowser(FileInfo fileInfo,String setName,String subSetName){
        initBrowser(fileInfo,setName,subSetName,"Center");
    }
    
    public void initBrowser(FileInfo fileInfo,String setName,String subSetName,String pos){
        try{
            browserEmbeded=new BrowserEmbeded(this,fileInfo);
            browserEmbeded.init(setName,subSetName);
            // pos is matched exactly against five region names. For any other value the browser is
            // built and stored in browserEmbeded but never added to the view. A null pos throws
            // inside the try and is only printed.
            if (pos.equals("Center")){
                setCenter(browserEmbeded);
            }else if(pos.equals("West")){
                setLeft(browserEmbeded);
            }else if(pos.equals("East")){
                setRight(browserEmbeded);
            }else if(pos.equals("North")){
                setTop(browserEmbeded);                
            }else if(pos.equals("South")){
                setBottom(browserEmbeded);                
            }
        }catch(Exception e1){
            e1.printStackTrace();
        }
    }
    public void initBrowser(FileInfo fileInfo,String setName,String subSetName,Vector curvePictureArgs){
        initBrowser(fileInfo,setName,subSetName,curvePictureArgs,"Center");
    }
    
    public void initBrowser(FileInfo fileInfo,String setName,String subSetName,Vector curvePictureArgs,String pos){
        try{
            browserEmbeded=new BrowserEmbeded(this,fileInfo);
            // The arguments and the flag value 1 are applied only for a non-null, non-empty
            // vector, and both are set before init is called.
            if (curvePictureArgs!=null&&curvePictureArgs.size()!=0){
                browserEmbeded.setArgs(curvePictureArgs);
                browserEmbeded.setOpenCurvePictureFlag(1);
            }
            browserEmbeded.init(setName,subSetName);
            if (pos.equals("Center")){
                setCenter(browserEmbeded);
            }else if(pos.equals("West")){
                setLeft(browserEmbeded);
            }else if(pos.equals("East")){
                setRight(browserEmbeded);
            }else if(pos.equals("North")){
                setTop(browserEmbeded);                
            }else if(pos.equals("South")){
                setBottom(browserEmbeded);                
            }else if(pos.equals("NULL")){
                JPanel p=new JPanel(null);
                p.setOpaque(true);
                p.setBackground(Color.black);
                browserEmbeded.setBounds(20+100,0+30,500,450);
                p.add(browserEmbeded);
                setCenter(p);
            }
        }catch(Exception e1){
            e1.printStackTrace();
        }
    }
    
    /**
     * 
     * @param fileInfo
     */
    public void initBrowserCurvePic(FileInfo fileInfo){
        String fileName=fileInfo.getSetName();
        String setName=fileInfo.getSubSetName();
        String subSetName=fileInfo.getFileName();
        // Despite the local names, the path is file name, "@", set name, a space, then subset
        // name. For a FileInfo with file "p1", set "s" and subset "t" the result is "p1@s t".
        String filePath=subSetName+"@"+fileName+" "+setName;
        
        // The new browser has no file and is initialized with null names before the picture is
        // opened.
        BrowserEmbeded be=new BrowserEmbeded(this,null);
        be.init(null,null);
        
        try{
            be.openCurvePicture(filePath,null);
        }catch(FileNotFoundException fe){
            fe.printStackTrace();
        }
        // The old browser is removed from the content panel first, so only the new one is kept in
        // the view.
        if (browserEmbeded!=null){
            this.getPnlContents().remove(browserEmbeded);
        }
        setCenter(be);
        browserEmbeded=be;
    }
    
    public void changeBrowserTitle(){
        //更新文档查看器的标题
        String titleStr="";
        // When a draw panel exists, the title is its file info, " - " and the current context's
        // description, with the preview suffix in any mode other than NORMAL_MODE. Otherwise the
        // fixed floating-view title is used.
        if (browserEmbeded.getDrawPanel()!=null){
            if (PicGlobals.getBrowserMode()==PicGlobals.NORMAL_MODE){
                titleStr=browserEmbeded.getDrawPanel().getFileInfo()
                +" - "+browserEmbeded.getContextManager().getCurrentContext().getDescr();
            }else{
                titleStr=browserEmbeded.getDrawPanel().getFileInfo()+" - "
                        +browserEmbeded.getContextManager().getCurrentContext().getDescr()+" (预览模式)";
            }
        }else{
            titleStr="浮动画面";
        }
        getViewProperties().setTitle(titleStr);
        
    }

    public void dispose() {
        
    }

    public void doWhenWindowClosing() {
        
    }

    public JFrame getAncestorFrame() {
        // The cast throws ClassCastException if the browser's ancestor frame is not a JFrame.
        return (JFrame)browser.getAncestorFrame();
    }

    public Browser getBrowser() {
        return null;
    }

    public Container getContainer() {
        return this;
    }

    public String getLightwordSubstringName() {
        return null;
    }

    public StationIndexFrame getStationIndexFrame() {
        return null;
    }

    public boolean isActive() {
        return false;
    }

    public boolean needPaint() {
        return false;
    }

    public void setLightWordSubStringname(String name) {
    }

    public void setStationIndexFrame(StationIndexFrame frame) {
        
    }
    private BrowserEmbeded getBrowserEmbeded0() {
        return browserEmbeded;
    }
    
    /**
     * @return Returns the IBrowser of the browserEmbeded.
     */
    public IBrowser getBrowserEmbeded() {
        // browserEmbeded must have been set by an initBrowser variant, initBrowserCurvePic or
        // setBrowserEmbeded, otherwise this throws NullPointerException.
        return this.getBrowserEmbeded0().getIBrowser();
    }
    
    public void setBrowserEmbeded(BrowserEmbeded browserEmbeded) {
        this.browserEmbeded = browserEmbeded;
    }
    public DomainManager getDomainManager() {
        return domainManager;
    }
    public void setDomainManager(DomainManager domainManager) {
        this.domainManager = domainManager;
    }
}
