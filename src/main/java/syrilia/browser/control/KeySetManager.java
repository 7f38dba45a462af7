/*
 * Handles mouse activity on a browser drawing panel: it finds the figures under the pointer, turns
 * them into application-specific hit infos for popup menus, tooltips and double-click actions, and
 * drives FigPoke figures that shift on press and run their action on release. Mouse moves refresh
 * the selected FigPoke, the cursor, a 3D oval highlight, a 1.5x hover zoom of capacity-graph
 * images and a one-shot tooltip timer, whose InsideTimerAction later shows the tip from a
 * SwingWorker. On non-substation panels, press, click and release first check the logged-in user
 * through the remote login service. Pointer pixels are divided by screen scale times width or
 * height scale to reach figure coordinates. The handlers share lastMouseEvent, listHitInfs,
 * selectedFigPoke and pressLocation, so mousePressed must run before mouseReleased for the drag
 * test to be meaningful.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import avc.opers.browser.BrowserAVCHitInfo;

import browser.extension.Bundle;
import browser.extension.PlatformPluginManager;
import browser.extension.actionSets.IActionExtensionPoint;

import context.Context;

import dts.opers.dtsoperation.PictureBrowserDTSHitInfo;
import dts.opers.tools.DTSDoubleClick;

import emsui.avc.opers.browser.BrowserEMSAVCHitInfo;
import emsui.ca.opers.browser.BrowserNETCAHitInfo;
import emsui.clora.opers.browser.BrowserCLORAHitInfo;
import emsui.dpf.opers.browser.BrowserDPFHitInfo;
import emsui.ltad.opers.browser.BrowserLTADHitInfo;
import emsui.maintenance.opers.browser.BrowserSCHEDULESOPHitInfo;
import emsui.neteq.opers.browser.BrowserNETEQHitInfo;
import emsui.ppbad.buttonpopup.opers.browser.BrowserPPBADHitInfo;
import emsui.raps.opers.browser.BrowserRAPSHitInfo;
import emsui.realsv.opers.browser.BrowserREALSCSHitInfo;
import emsui.rtnet.opers.browser.BrowserRTNETHitInfo;
import emsui.saosa.opers.browser.BrowserSAOSAHitInfo;
import emsui.scc.opers.browser.BrowserSCCHitInfo;
import emsui.sens.opers.browser.BrowserSENSHitInfo;
import emsui.sv.opers.browser.BrowserSCSHitInfo;

import fes.oper.browser.BrowserFesHitInfo;

import hitinfo.BrowserAGCHitInfo;

import java.awt.Cursor;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import login.MMIUser;

import menueditor.prop.KeySetProperty;

import omda.opers.hitinfo.BrowserOMDAHitInfo;

import opers.browser.BrowserScadaRelayHitInfo;

import syrilia.StartApplication;
import syrilia.browser.LocateTool;
import syrilia.browser.control.popupMenu.BrowserDSAHitInfo;
import syrilia.browser.control.popupMenu.BrowserOTSHitInfo;
import syrilia.browser.control.popupMenu.PictureBrowserCmdPopupMenu;
import syrilia.browser.control.popupMenu.PictureBrowserEMSHitInfo;
import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;
import syrilia.browser.control.popupMenu.PictureBrowserPublicHitInfo;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigOval;
import syrilia.fig.FigPoke;
import syrilia.fig.FigTag;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.KeySet;

import proof.popupmenu.BrowserProofHitInfo;

import ruleOper.bean.OptRuleObj;
import ruleOper.dialogview.OptRulePopupMenu;
import ruleOper.rule.StaticParem;

import scada.opers.browser.BrowserSCADAHitInfo;

import scadacase.opers.browser.BrowserScadaCaseHitInfo;

import support.DataClient;
import support.SystemConfig;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;
import support.version.VersionConfigure;

import thpas.dpf.opers.browser.BrowserTHDPFHitInfo;
import thpas.fault.opers.browser.BrowserTHFAULTHitInfo;
import thpas.netca.opers.browser.BrowserTHNETCAHitInfo;
import thpas.rtnet.opers.browser.BrowserTHRTNETHitInfo;
import thpas.sens.opers.browser.BrowserTHSENSHitInfo;

import tmr.opers.browser.BrowserTmrHitInfo;

import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.uiPopupMenu.operation.PopupSource;

import wams.opers.browser.BrowserWAMSHitInfo;

/**
 * 用来管理在浏览器绘图面板上的<code>DrawPanel</code>的鼠标事件
 */
public class KeySetManager
{
	/**
	 * Set by updateFigPoke to the FigPoke under the pointer, or null when none is hit; getFigPoke,
	 * updateCursor, getKeySetProperty and the press and release handlers all read this one value,
	 * so it reflects the last mouse move rather than a fresh hit test at the click position.
	 */
	private FigPoke selectedFigPoke = null;
	/**
	 * Written together with selectedFigPoke whenever a FigPoke is hit, but left unchanged when the
	 * pointer moves off, so it holds the most recent FigPoke seen.
	 */
	private FigPoke lastFigPoke= null;
  /**
   * This field and the curve, size, position, flat, lay and bookmark fields that follow are plain
   * state read and written only by the accessor pairs near the end of the class.
   */
  private String setName = null;
  private String picName = null;
  private String curveID= null;
  private float height=0;
  private float width=0;
  private float x=0;
  private float y=0;
  private short flatNumber=0;
  private short layNumber=0;
  /**
   * Starts as an empty string rather than null, so getBookmarkName returns empty until
   * setbookmarkName stores another value.
   */
  private String bookmarkName = "";
  /**
   * Shared list passed to plugin hit-info builders under the key otsHitInfo and appended to by the
   * ctrl+left-click locate step in getHitInfos; getOtsHitInfo hands out this same list and
   * setOtsHitInfo swaps it.
   */
  private ArrayList<HitInfo> otsHitInfo =new ArrayList<HitInfo>();
  /**
   * Panel coordinates recorded by mousePressed after the user check passes; mouseReleased measures
   * the drag from here, so a press rejected by the check leaves the previous location in place.
   */
  private Point pressLocation = new Point();
  /**
   * Cursor that was active before the pointer entered a FigPoke; updateCursor stores it once on
   * entry, then puts it back and clears it on leaving.
   */
  private Cursor oldCursor=null;
  public int selectedNum=0;
  /**
   * 历史曲线的linkage
   */
  HisDBLink  his=null;

	/**
	 * 图形绘制容器
	 */
	private DrawPanel drawPanel = null;
	/**
	 * 浏览器配置信息
	 */
	private BrowserProperty applicationProperty = null;
  /**
   * keySet map，key是图元id，value是keyset
   */
  private HashMap keysetFigMap;
  //tooltip计数器
  private Timer  showTipTimer = null;
  //鼠标最后移动的事件
  private MouseEvent lastMouseEvent = null;
  //命中hitinfos
  private ArrayList<HitInfo> listHitInfs;
  //子线程
  private SwingWorker<String, Object> work = null;
  //工具提示管理类
  private ToolTipShowProperty toolTipShowPro = null;
	/**
	 * Set by openIntervalPic just before another picture is opened; the next tooltip timer fire
	 * that finds hits skips starting its worker and then clears the flag.
	 */
	private boolean isChangeDrawPanel=false;
	private long lastMoveTime=System.currentTimeMillis();

	/**
	 * 构造函数
	 * @param drawPanel 图形绘制容器
	 */
	public KeySetManager(DrawPanel drawPanel)
	{	
		// The panel must already be attached to a browser, because the application property
		// holding the scales and the select-rectangle size is read from it once here and reused by
		// every hit test.
		this.drawPanel = drawPanel;
		applicationProperty = drawPanel.getBrowser().getApplicationProperty();
		toolTipShowPro = ToolTipShowProperty.getInstance();
		// Non-repeating one-second timer: mouseMoved restarts it on each new pointer position, so
		// InsideTimerAction runs only after the pointer has rested for 1000 ms, and a click or a
		// new position stops it first.
		showTipTimer = new Timer(1000,new InsideTimerAction());
		showTipTimer.setRepeats(false);
	}
	
	
	
	/**
	 * Collects the FigTagImage figures under the pointer with the same view-type filter and scaled
	 * hit test as getHitInfos; unlike that method it stores the matching figures themselves in the
	 * returned list instead of wrapping them in hit-info objects.
	 */
	private ArrayList<HitInfo> getFigTagImage(MouseEvent e){
	  ArrayList allVisibledFigs = drawPanel.getManager().getLayManager().getAllVisibledFigs();
    ArrayList  hitInfos = new ArrayList();
    // Walks the visible list from the end, so figures later in that list appear earlier in the
    // result.
    for (int index = allVisibledFigs.size() - 1; index > -1; index--)
    {
      Fig fig = (Fig) allVisibledFigs.get(index);
      if(fig instanceof FigTagImage){
      	System.out.println();
      }
      else{
      	continue;
      }
      //Fig在图上的显示类型
			byte sMapType=fig.getViewTypeOnMap();
    
			// View type 3 is never selectable, and view type 2 is skipped only while the version
			// setting APP_Is_FuzzySelectOn is "0"; e.g. a type-2 figure is tested when the setting
			// is "1" and ignored when it is "0".
			if (fig.isVisible()&&sMapType!=3
					&&!(sMapType==2
						&&VersionConfigure.getInstance().getVersionInfo("APP_Is_FuzzySelectOn").getValue().equals("0")))
			{
	  
				// Pointer pixels are divided by screen scale times width or height scale to reach
				// figure coordinates, and the tolerance is the select-rectangle size over the app
				// screen scale; e.g. x = 300 with screen scale 1.5 and width scale 2 gives 100,
				// and a size of 6 gives a tolerance of 4.
				if (fig.isSelectOn(e.getX() / (applicationProperty.getScreenScale() * applicationProperty.getWidthScale()), e.getY() / (applicationProperty.getScreenScale() * applicationProperty.getHighScale()), (applicationProperty.getSelectRectangleSize()/ drawPanel.getApp().getScreenScale())) )
           {
						hitInfos.add(fig);
				  }
	 
  	  }
    }
    return hitInfos;	
	}
	
	
  /**
   * 停止showTipTimer计时
   */
  public void stopShowTipTimer()
  {
     // Stops the pending tooltip timer so it does not fire; the running check means an idle timer
     // is simply left alone.
     if(showTipTimer != null )
     {
       if(showTipTimer.isRunning())
       {
         showTipTimer.stop();
       }
     }

     // Only when a tip factory exists is the manager told the tip is hidden and the visible tip
     // removed, so calling this before any tooltip was built affects nothing but the timer.
     if(drawPanel.getManager().getToolTipManager().getCurrentTipFactory() != null )
     {
       drawPanel.getManager().getToolTipManager().setShow(false);
       drawPanel.getManager().getToolTipManager().getCurrentTipFactory().hideKDTooltip();
     }
   }

	/**
	 * Highlights the ovals inside the FigIcon under the pointer, and clears every oval highlight
	 * when no icon is hit, but only on the main substation picture of region LN; on any other
	 * panel it returns before touching figures or repainting.
	 */
	private void updatePictureFor3D(MouseEvent e) {
		float screenScale = applicationProperty.getScreenScale();
		float widthScale = applicationProperty.getWidthScale();
		float highScale = applicationProperty.getHighScale();
		int selectRectangleSize = applicationProperty.getSelectRectangleSize();

		// The region and the SubStation_Main file name are read from configuration on every call,
		// before the guard below decides whether anything happens.
		String region = SystemConfig.getLocalRegion();
		String subStationMain =
		SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
				.getProperty("SubStation_Main");

		// Both conditions must hold to continue: the panel is a substation picture in region LN,
		// and its file name equals the configured SubStation_Main name.
		if (!drawPanel.isSubStation() || !"LN".equals(region))
			return;
		else if (!drawPanel.getFileInfo().getFileName().equals(subStationMain))
			return;
		System.out.println("drawPanel.getFileInfo().getFileName() = "
				+ drawPanel.getFileInfo().getFileName());
		System.out.println("region = " + region);
		System.out.println("drawPanel.isSubStation() = "
				+ drawPanel.isSubStation());
		FigIcon targetFig = null;
		FigLay figLay = drawPanel.getManager().getLayManager()
				.getCurrentFigLay();
		// Uses every figure of the current lay, not only the visible ones, so hidden icons can
		// still be matched.
		ArrayList allVisibledFigs = figLay.getAllFigs();

		// Scans from the end and stops at the first FigIcon that passes isSelectOnWhenKeySet with
		// the same scaled coordinates and tolerance as the other hit tests, so at most one icon is
		// highlighted per move.
		for (int index = allVisibledFigs.size() - 1; index >= 0; index--) {
			Fig fig = (Fig) allVisibledFigs.get(index);

			if (!(fig instanceof FigIcon))
				continue;
			FigIcon figIcon = (FigIcon) fig;
			if (figIcon.isSelectOnWhenKeySet(e.getX() / (screenScale * widthScale),
					e.getY() / (screenScale * highScale), ((selectRectangleSize/ drawPanel.getApp().getScreenScale())))) {
				targetFig = figIcon;
				break;
			}

		}

		if (targetFig != null) {
			if (targetFig instanceof FigIcon) {
				// The icon's nested lays are of the primitive FigLay type, distinct from the
				// picture-level FigLay above; every FigOval found in any of them gets a
				// highlighted border.
				Iterator iterator = targetFig.getFigLays().iterator();
				FigOval figOval;
				while (iterator.hasNext()) {
					syrilia.primitive.interaction.FigLay fl= (syrilia.primitive.interaction.FigLay) iterator.next();

					for (Fig fig : fl.getAllFigs()) {
						if (fig instanceof FigOval) {
							figOval = (FigOval) fig;
							float wOval = (float) (figOval.getW() / 16.0);
							figOval.setHighlightBorder(true);

						}
					}

				}


			}
		} else {

			// No icon was hit, so every FigOval in every FigIcon of the lay is reset, which
			// removes the border set while the pointer was over an icon.
			allVisibledFigs = figLay.getAllFigs();
			for (int index = allVisibledFigs.size() - 1; index >= 0; index--) {
				Fig fig = (Fig) allVisibledFigs.get(index);

				if (!(fig instanceof FigIcon))
					continue;
				FigIcon figIcon = (FigIcon) fig;

				Iterator iterator = figIcon.getFigLays().iterator();
				FigOval figOval;
				while (iterator.hasNext()) {
					syrilia.primitive.interaction.FigLay fl= (syrilia.primitive.interaction.FigLay) iterator.next();

					for (Fig fig2 : fl.getAllFigs()) {
						if (fig2 instanceof FigOval) {
							figOval = (FigOval) fig2;
							figOval.setHighlightBorder(false);
						}
					}
				}
				
				
			}
		}
		
		// Repaints and asks the manager to redraw on each qualifying move, whether or not any
		// highlight changed.
		drawPanel.repaint();
		drawPanel.getManager().redraw();
		
		return;
		
	}
	/**
	 * Order matters here: updateFigPoke must run before updateCursor because the cursor choice
	 * reads the FigPoke it has just stored. The rest restarts the tooltip timer, applies the hover
	 * zoom of capacity-graph tag images and refreshes listHitInfs for the timer.
	 */
	public void mouseMoved(MouseEvent e)
	{
	 //update keyset
    this.updateFigPoke(e);
    this.updateCursor(e);
    updatePictureFor3D(e);


    // A move event at the same coordinates as the previous one stops here, after the FigPoke,
    // cursor and 3D highlight were refreshed, so the timer is not restarted and the hover zoom is
    // not recomputed.
    if(lastMouseEvent != null
        && e.getX() == lastMouseEvent.getX()
        && e.getY() == lastMouseEvent.getY() )
    {
      return;
    }else
    {
      // The old tip is hidden and the timer stopped before the event is stored, so a later timer
      // fire works from this new position.
      this.stopShowTipTimer();
      lastMouseEvent = e;
    }

    
    // Substation panels never restart the timer here, so mouse movement gives them no delayed
    // tooltip.
    if(!drawPanel.isSubStation() )
         this.showTipTimer.restart();

  	// Every zoomed capacity-graph image is first shrunk back by 1.5 and unflagged, so the zoom
  	// below does not compound: a scale of 1.0 becomes 1.5 while hovered and returns to 1.0 on the
  	// next new position.
  	ArrayList allGraph=CapacityGraphFlatManager.getAllGraph(drawPanel);

    for (int index = 0; index < allGraph.size(); index++)
    {   
    	FigTagImage figTagImage = (FigTagImage) allGraph.get(index);
    	if (figTagImage.isFigZoom())
    	{
    		figTagImage.setZoomScaleX(figTagImage.getZoomScaleX()/1.5f);
    		figTagImage.setZoomScaleY(figTagImage.getZoomScaleY()/1.5f);
    		figTagImage.setFigZoom(false);
    	}
    }
    
    // Hit infos are rebuilt from the new position and kept in the shared field that
    // InsideTimerAction also rewrites when it fires.
    listHitInfs = getHitInfos(lastMouseEvent);
    
    ArrayList<FigTagImage> list=new ArrayList<FigTagImage>();
    for (HitInfo info:listHitInfs )
    {    	
    	// Each hit whose target is a FigTagImage is flagged as zoomed and enlarged by 1.5 in both
    	// directions, e.g. a scale of 2.0 becomes 3.0.
    	if (info.getHitTarget()instanceof FigTagImage)
    	{
        FigTagImage figTagImage = (FigTagImage) info.getHitTarget();
        figTagImage.setFigZoom(true);
        figTagImage.setZoomScaleX(figTagImage.getZoomScaleX()*1.5f);
        figTagImage.setZoomScaleY(figTagImage.getZoomScaleY()*1.5f);
        list.add(figTagImage);
    	}
    	
    	
    	
    }
	}


  /**
   *  根据鼠标事件更新鼠标样式方法
   *
   *  @param e  当前鼠标事件
   */
  private void updateCursor(MouseEvent e)
  {
    // While a FigPoke is under the pointer the click cursor is shown and the cursor in place when
    // the pointer first reached it is saved once; otherwise the panel cursor is set.
    if(getFigPoke() != null)
    {
      if (oldCursor == null)
      {
        oldCursor = drawPanel.getCursor();
      }

      drawPanel.setCursor(ResourceStorage.cursorClick);
    }
    else
    {
      drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
    }

    // Leaving a FigPoke restores the saved cursor over the panel cursor just set and forgets it,
    // so the next entry saves afresh; later moves with no FigPoke fall back to the panel cursor.
    if(this.getFigPoke() == null && oldCursor != null )
    {
      drawPanel.setCursor(oldCursor);
      oldCursor = null;
    }
  }


	public void mouseDragged(MouseEvent e)
	{
    // Dragging performs no action of its own; it repeats the remote user check and warns on every
    // drag event while the user is logged out (-1) or lacks rights (2).
    int ret =  isUserValid();
    if (ret == -1)
    {
      JOptionPane.showMessageDialog(null,"用户已注销,请登录后操作!","警告",JOptionPane.WARNING_MESSAGE,null);
      return;
    }
    else if(ret == 2)
    {
      JOptionPane.showMessageDialog(null,"该用户没有操作该应用的权限!","警告",JOptionPane.WARNING_MESSAGE,null);
     return;
    }
	
	}
	

  /**
   * 判断当前用户是否登陆且有操作权限
   * @return -1 未登陆，1 已登陆有权限，2已登陆无权限
   */
  public int isUserValid()
  {
    // Starts at -1, so a null user, an empty user name or any of the caught service and remote
    // failures all report the user as not logged in.
    int ret = -1;
    try
    {
      // Asks the loginService for the current MMIUser by invoking getLoginMMIUser with no
      // arguments.
      MMIUser user = (MMIUser) ServiceManager.lookupService("loginService").
          invoke("getLoginMMIUser", null);

      if (user != null &&  !"".equals(user.getUserName()) )
      {
        // Checks the user against this host name with the remaining arguments null or false; the
        // first element of the result carries the validity flag as long data.
        Vector result = DataClient.isUserValid(user.getUserName(),
                                               null,
                                               null,
                                               DataClient.
                                               getLocalHostName(),
                                               null,
                                               false);
        int validFlag = (int) ( (DataUnit) result.get(0)).getLongData();
        // Flags 0 and 2 both count as valid (1) and any other flag as lacking rights (2); e.g. a
        // flag of 2 returns 1 and a flag of 1 returns 2.
        if (validFlag == 0 || validFlag == 2)
        {
          ret = 1;
        }
        else
        {
        	ret = 2;
        }
      }

    }
    catch (ServiceNotFoundException ex)
    {
      ex.printStackTrace();
    }
    catch (RemoteException ex)
    {
      ex.printStackTrace();
    }
    catch (DataFaultException ex)
    {
      ex.printStackTrace();
    }
    catch (ServiceConnectionException ex)
    {
      ex.printStackTrace();
    }
    catch (LocatorException ex)
    {
      ex.printStackTrace();
    }
    catch (ProxyFaultException ex)
    {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Tells whether any currently visible DB linkage has the same id as the figure, scanning
   * linearly and stopping at the first match; getHitInfos uses it to decide whether a PopupSource
   * figure gets a hit info.
   */
  public boolean isHasDBLink(Fig fig)
  {
		boolean isHasSchemeLink =false;

		ArrayList linkAges = drawPanel.getManager().getAllVisibledDBLinkages();

		for(int i =0;i< linkAges.size();i++ )
		{
			if(((DBlinkage)linkAges.get(i)).getId() == fig.getId())
			{
				isHasSchemeLink = true;
				break;
			}
		}
		return isHasSchemeLink;
  }


	/**
	 * 根据鼠标事件查找命中目标的hitinfo
	 * @param e 当前鼠标事件
	 * @return ArrayList 命中目标的hitinfo
	 */
	private ArrayList<HitInfo> getHitInfos(MouseEvent e)
	{
		// Builds the hit infos for every figure under the pointer: each visible, selectable
		// PopupSource figure that has a visible DB linkage or is a FigTag becomes one or more
		// application-specific hit infos chosen by app code, then hit capacity-graph figures are
		// added as SCADA hit infos.
		ArrayList allVisibledFigs = drawPanel.getManager().getLayManager().getAllVisibledFigs();
		ArrayList<HitInfo>  hitInfos = new ArrayList<HitInfo>();
    
    // Counts locate jumps made in this call; the context-3 ctrl+left-click branch acts only while
    // it is 0, so at most one jump happens per call, and its value is handed to plugins as kkk.
    int kkk = 0;
    
    // The context id is read once per call, passed to plugins and used to enable the locate step
    // in the scada branch.
    int  contextId = drawPanel.getBrowser().getContextManager().getCurrentContext().getContextId();
		// Visible figures are walked from the end of the list, so hit infos come out in reverse
		// list order.
		for (int index = allVisibledFigs.size() - 1; index > -1; index--)
		{
			Fig fig = (Fig) allVisibledFigs.get(index);
			// FigImage figures are excluded from popup hit testing.
			if((fig instanceof Fig) && !(fig instanceof FigImage))
			{
				
				//Fig在图上的显示类型
				byte sMapType=fig.getViewTypeOnMap();
				// Same view-type filter as getFigTagImage: type 3 never matches, type 2 only when
				// fuzzy selection is not switched off with "0".
				if(fig.isVisible()&&sMapType!=3
						&&!(sMapType==2
							&&VersionConfigure.getInstance().getVersionInfo("APP_Is_FuzzySelectOn").getValue().equals("0")))
				{

					if (fig.isSelectOn(e.getX() / (applicationProperty.getScreenScale() * applicationProperty.getWidthScale()), e.getY() / (applicationProperty.getScreenScale() * applicationProperty.getHighScale()), (applicationProperty.getSelectRectangleSize()/ drawPanel.getApp().getScreenScale())))
					{

						// Only PopupSource figures can produce hit infos here, and of those only
						// figures with a visible DB linkage or FigTag figures.
						if(fig instanceof PopupSource )
						{
							if((isHasDBLink(fig))
                 || (fig instanceof FigTag )
                 )
							{
								// The app code defaults to the current application's name; a
								// figure with an app switch whose isSwitchApp is false uses the
								// name derived from the switch's app ID instead.
								String appCode = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
								if(fig.getAppSwitch() != null)
									{
										if(!fig.getAppSwitch().isSwitchApp()) {
											appCode = IDTool.getAppName(fig.getAppSwitch().getAppID());
										}
										
                  
									}
                
								// A null app code adds nothing. Otherwise a registered action
								// extension point for the code takes priority over every built-in
								// branch below, which are tried in order with the first match
								// winning.
								if(appCode != null)
								{
	                //set the hitinfo from plugin
	                if(PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().isExistsActionExtensionPoint(appCode)){
                    try
                    {
                    	// The plugin's list is assigned to hitInfos, not appended, so entries from
                    	// figures handled earlier in this loop are replaced by it; if the plugin
                    	// throws, the message is printed and the list stays as it was.
                    	hitInfos =  getHitInfo(appCode,contextId,kkk,applicationProperty,otsHitInfo,fig,drawPanel,e);

                    }
                    catch (Exception ex)
                    {
                    	System.out.println("应用【"+appCode+"】通过动作扩展点插件获取hitInfos信息出错："+ex.getMessage());
                    }
                    
  								}else if(appCode.equals("dts")){
  									// dts builds one DTS hit info per figure, plus a second with
  									// record linkage index 1 when the figure is a FigIcon whose
  									// icon type id parses to 10; most built-in branches below
  									// follow this one-plus-optional-second pattern.
  									PictureBrowserDTSHitInfo dbInfo = new PictureBrowserDTSHitInfo((PopupSource)fig,drawPanel,e);
  									dbInfo.setDBLinkageId(fig.getId());
  									hitInfos.add(dbInfo);
  									
  									if(fig instanceof FigIcon)
  	                {
  										FigIcon fi = (FigIcon)fig;
  										if(fi.getIconType() != null
  											&& Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
  										{
  											PictureBrowserDTSHitInfo dbInfo2 = new PictureBrowserDTSHitInfo((PopupSource)fig,drawPanel,e);
  											dbInfo2.setDBLinkageId(fig.getId());
  											dbInfo2.setRecordLinkageIndex(1);
  											hitInfos.add(dbInfo2);
  										}
  	                }

  	
  	              }
	                else if(appCode.equals("scada") ) {
	                  // scada treats FigIcons specially: icon type 10 yields two infos with
	                  // indices 0 and 1; an icon whose record name is neither null nor "0" yields
	                  // one info carrying its distance from the pointer; any other icon yields
	                  // none.
	                  BrowserSCADAHitInfo dbInfo = null;
	                  if(fig instanceof FigIcon){
	                  FigIcon fi=(FigIcon)fig;
	                  
	                    if (fi.getIconType() != null
										&& Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
	                      {
	                          BrowserSCADAHitInfo dbInfo1 = new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel,
	                              e);
	                          dbInfo1.setDBLinkageId(fig.getId());
	                          dbInfo1.setRecordLinkageIndex(0);

	                          BrowserSCADAHitInfo dbInfo2 = new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel,
	                              e);
	                          dbInfo2.setDBLinkageId(fig.getId());
	                          dbInfo2.setRecordLinkageIndex(1);
	                          hitInfos.add(dbInfo1);
	                          hitInfos.add(dbInfo2);

	                      }
	                       else if (fi.getRecordname() != null && !fi.getRecordname().equals("0")) {
	                         dbInfo = new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel,
	                         e);
                             // The distance is taken in figure coordinates between the figure
                             // centre and the scaled pointer, e.g. centre (10,10) and pointer
                             // (13,14) give 5.
                             double tempDistance = 0;
                             if (fig instanceof FigIcon) {
                               tempDistance = Point2D.distance(fig.getCenterX(),
                                   fig.getCenterY(),
                                   e.getX() / (applicationProperty.getScreenScale()*applicationProperty.getWidthScale() ),
                                   e.getY() / (applicationProperty.getScreenScale()*applicationProperty.getHighScale() ));
                             }
                            dbInfo.setDistance( tempDistance);
                            dbInfo.setDBLinkageId(fig.getId());
	                          hitInfos.add(dbInfo);
	                        }

	                  }
	                  else{
                      // A non-icon figure yields one info with the default index; a FigCircuitry
                      // whose recordname1 holds commas adds one more per extra part, e.g. "a,b,c"
                      // adds indices 1 and 2 for three infos in all.
                      dbInfo = new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel,
                      e);
                      //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象                    
                      dbInfo.setDBLinkageId(fig.getId());
                      hitInfos.add(dbInfo);

                      if(fig instanceof FigCircuitry){
                          String str= ((FigCircuitry)fig).getRecordname1();
                          if(str.contains(",")){
                          	String[] strs=str.split(",");                              
                            for(int t=1;t<strs.length;t++){                             
                              dbInfo=new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel, e);
                          dbInfo.setDBLinkageId(fig.getId());
                          dbInfo.setRecordLinkageIndex(t);
                          hitInfos.add(dbInfo);
                            }
                          }
                      }
	                  }
                    
                    // For a FigTag, the figure's record name, when set, becomes the key value of
                    // the last scada info built above.
                    if(fig instanceof FigTag){
                      FigIcon  figIcon=(FigIcon)fig;
                      if(figIcon.getRecordname()!=null){
                            dbInfo.setKeyValue(figIcon.getRecordname());
                      }
                    }

	                  // In context 3, a ctrl+left-click on an info whose table is singleterm,
	                  // breaker, busbarsection or aclineend records that info in otsHitInfo and
	                  // jumps to the figure, once per call as limited by kkk.
	                  if (3 ==contextId) {
	                	  String tableName=dbInfo.getTableName();     
	                	  if ((e.isControlDown()) &&
 	             	               ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) &&
 	             	                (tableName.trim().equals("singleterm") || tableName.trim().equals("breaker")||tableName.trim().equals("busbarsection")||tableName.equals("aclineend"))
 	             	         ) {
	             	    if(kkk==0){
	             	      // Keep-locate is switched off only for the jump and then set back to its
	             	      // saved value, so the browser's setting is the same afterwards.
	             	      boolean bb=drawPanel.getBrowser().isKeepLocate();
	             	     drawPanel.getBrowser().setKeepLocate(false);
	             	    otsHitInfo.add(dbInfo);
	             	    LocateTool.jumpToFig(drawPanel, fig.getId());//跳转到目标图面
	             	    	drawPanel.getBrowser().setKeepLocate(bb);
	             	      kkk++;
	             	    }
	                    }
	                  }
	               }else if(appCode.equals("tmr_omda")){
                   // Both tmr_omda and tmr_cems get a single OMDA hit info from dealTMRMethod,
                   // with no second record for type-10 icons.
                   this.dealTMRMethod(fig, e, hitInfos);
	               }else if(appCode.equals("tmr_cems")){
	                   this.dealTMRMethod(fig, e, hitInfos);
	               }
	                else if(appCode.equals("ems"))
	                {
	                  // ems builds EMS hit infos with the usual optional second record for type-10
	                  // icons.
	                  PictureBrowserEMSHitInfo emsInfo = new PictureBrowserEMSHitInfo( (PopupSource) fig, drawPanel, e);
	                  emsInfo.setDBLinkageId(fig.getId());
	                  hitInfos.add(emsInfo);
	                  if(fig instanceof FigIcon)
		                {
												FigIcon fi = (FigIcon)fig;
												if(fi.getIconType() != null
														&& Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
												{
													PictureBrowserEMSHitInfo emsInfo2 = new PictureBrowserEMSHitInfo((PopupSource)fig,drawPanel,e);
													emsInfo2.setDBLinkageId(fig.getId());
													emsInfo2.setRecordLinkageIndex(1);
													hitInfos.add(emsInfo2);
												}
		                }
	                }
                  else if (appCode.contains("pas_rtnet"))
                  {
                      // The pas codes are matched in this order: containing pas_rtnet, starting
                      // with pas_dpf or pas_netca, then exactly pas_fault or pas_sens; all go to
                      // dealTHPASMethod, which picks its classes from the current app name rather
                      // than from appCode.
                      dealTHPASMethod(fig, e, hitInfos);
                  }
                  else if (appCode.startsWith("pas_dpf"))
                  {
                      dealTHPASMethod(fig, e, hitInfos);
                  }
                  else if (appCode.startsWith("pas_netca"))
                  {
                      dealTHPASMethod(fig, e, hitInfos);
                  }
                  else if(appCode.equals("pas_fault"))
                  {
                    dealTHPASMethod(fig, e, hitInfos);
                  }
                  else if (appCode.equals("pas_sens"))
                  {
                      dealTHPASMethod(fig, e, hitInfos);
                  }
                  else if (appCode.equals("pas_scs"))
                  {
                      // pas_scs and pas_realscs are exact matches, each with its own hit-info
                      // class and the usual optional second record.
                      BrowserSCSHitInfo scsInfo = new BrowserSCSHitInfo((PopupSource)fig,drawPanel,e);
                      scsInfo.setDBLinkageId(fig.getId());
                      hitInfos.add(scsInfo);
                      if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                              BrowserSCSHitInfo scsInfo2 = new BrowserSCSHitInfo((PopupSource)fig,drawPanel,e);
                              scsInfo2.setDBLinkageId(fig.getId());
                              scsInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(scsInfo2);
                          }
                      }
                  }
                  else if (appCode.equals("pas_realscs"))
                  {
                      BrowserREALSCSHitInfo scsInfo = new BrowserREALSCSHitInfo((PopupSource)fig,drawPanel,e);
                      scsInfo.setDBLinkageId(fig.getId());
                      hitInfos.add(scsInfo);
                      if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                              BrowserREALSCSHitInfo scsInfo2 = new BrowserREALSCSHitInfo((PopupSource)fig,drawPanel,e);
                              scsInfo2.setDBLinkageId(fig.getId());
                              scsInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(scsInfo2);
                          }
                      }
                  }
                  else if (appCode.equals("public"))
                  {
                      // public builds the shared public hit info with the same optional second
                      // record.
                      PictureBrowserPublicHitInfo pubInfo = new PictureBrowserPublicHitInfo((PopupSource)fig,drawPanel,e);

                      pubInfo.setDBLinkageId(fig.getId());
                      hitInfos.add(pubInfo);
                      if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                              PictureBrowserPublicHitInfo pubInfo2 = new PictureBrowserPublicHitInfo((PopupSource)fig,drawPanel,e);
                              pubInfo2.setDBLinkageId(fig.getId());
                              pubInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(pubInfo2);
                          }
                      }
                  }
                  else if(appCode.startsWith("dsa"))
                  {
                      // Any code starting with dsa goes through getDSAHitInfo, which may return an
                      // instance of a configured driver subclass; the second record for type-10
                      // icons is built the same way.
                      BrowserDSAHitInfo dsaInfo=getDSAHitInfo(e, fig);

                      dsaInfo.setDBLinkageId(fig.getId());
                      hitInfos.add(dsaInfo);
                      System.out.println("KeySetManager getHitInfos dsa >>>>>>>>>>>>>>>>>");
                      if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                              BrowserDSAHitInfo dsaInfo2=getDSAHitInfo(e, fig);

                              dsaInfo2.setDBLinkageId(fig.getId());
                              dsaInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(dsaInfo2);
                          }
                      }
                  }
                    else if (appCode.equals("wams"))
                    {
                        // wams builds WAMS hit infos with the usual optional second record.
                        BrowserWAMSHitInfo dsaInfo = new BrowserWAMSHitInfo((PopupSource)fig,drawPanel,e);

                        dsaInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(dsaInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                 BrowserWAMSHitInfo dsaInfo2 = new BrowserWAMSHitInfo((PopupSource)fig,drawPanel,e);
                                dsaInfo2.setDBLinkageId(fig.getId());
                                dsaInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(dsaInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("avc") || appCode.equals("avc_dvc"))
                    {
                    	// avc and avc_dvc are delegated to dealAVCMethod, where a configuration
                    	// file chooses the hit-info classes.
                    	dealAVCMethod(fig, e, hitInfos);
                    }
                    else if (appCode.equals("pas_clora"))
                    {
                        // The branches from pas_clora through schedule_sop are exact matches that
                        // differ only in the hit-info class they build.
                        BrowserCLORAHitInfo cloraInfo = new BrowserCLORAHitInfo((PopupSource)fig,drawPanel,e);

                        cloraInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(cloraInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserCLORAHitInfo cloraInfo2 = new BrowserCLORAHitInfo((PopupSource)fig,drawPanel,e);
                                cloraInfo2.setDBLinkageId(fig.getId());
                                cloraInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(cloraInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("pas_raps"))
                    {
                        BrowserRAPSHitInfo rapsInfo = new BrowserRAPSHitInfo((PopupSource)fig,drawPanel,e);
                        rapsInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(rapsInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserRAPSHitInfo rapsInfo2 = new BrowserRAPSHitInfo((PopupSource)fig,drawPanel,e);
                                rapsInfo2.setDBLinkageId(fig.getId());
                                rapsInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(rapsInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("pas_neteq"))
                    {
                        BrowserNETEQHitInfo neteqInfo = new BrowserNETEQHitInfo((PopupSource)fig,drawPanel,e);
                        neteqInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(neteqInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserNETEQHitInfo neteqInfo2 = new BrowserNETEQHitInfo((PopupSource)fig,drawPanel,e);
                                neteqInfo2.setDBLinkageId(fig.getId());
                                neteqInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(neteqInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("pas_saosa"))
                    {
                        BrowserSAOSAHitInfo saosaInfo = new BrowserSAOSAHitInfo((PopupSource)fig,drawPanel,e);
                        saosaInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(saosaInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserSAOSAHitInfo saosaInfo2 = new BrowserSAOSAHitInfo((PopupSource)fig,drawPanel,e);
                                saosaInfo2.setDBLinkageId(fig.getId());
                                saosaInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(saosaInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("pas_ltad"))
                    {
                        BrowserLTADHitInfo ltadInfo = new BrowserLTADHitInfo((PopupSource)fig,drawPanel,e);
                        ltadInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(ltadInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserLTADHitInfo ltadInfo2 = new BrowserLTADHitInfo((PopupSource)fig,drawPanel,e);
                                ltadInfo2.setDBLinkageId(fig.getId());
                                ltadInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(ltadInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("pas_ppbad"))
                    {
                        BrowserPPBADHitInfo ppbadInfo = new BrowserPPBADHitInfo((PopupSource)fig,drawPanel,e);
                        ppbadInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(ppbadInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserPPBADHitInfo ppbadInfo2 = new BrowserPPBADHitInfo((PopupSource)fig,drawPanel,e);
                                ppbadInfo2.setDBLinkageId(fig.getId());
                                ppbadInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(ppbadInfo2);
                            }
                        }
                    }
                    else if (appCode.equals("schedule_sop"))
                    {
                        BrowserSCHEDULESOPHitInfo scheduleInfo = new BrowserSCHEDULESOPHitInfo((PopupSource)fig,drawPanel,e);
                        scheduleInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(scheduleInfo);
                        if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserSCHEDULESOPHitInfo scheduleInfo2 = new BrowserSCHEDULESOPHitInfo((PopupSource)fig,drawPanel,e);
                                scheduleInfo2.setDBLinkageId(fig.getId());
                                scheduleInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(scheduleInfo2);
                            }
                        }
                    }
                else if (appCode.equals("agc"))
                  {
                	  // agc builds AGC hit infos with the usual optional second record.
                	  BrowserAGCHitInfo agcInfo = new BrowserAGCHitInfo((PopupSource)fig,drawPanel,e);
                	  			agcInfo.setDBLinkageId(fig.getId());
                	  			hitInfos.add(agcInfo);
                      if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                        	  BrowserAGCHitInfo agcInfo2 = new BrowserAGCHitInfo((PopupSource)fig,drawPanel,e);
                        	  agcInfo2.setDBLinkageId(fig.getId());
                        	  agcInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(agcInfo2);
                          }
                      }
                  }
                else if(appCode.equals("scada_relay"))
                  {
                     // scada_relay is an exact match; the earlier scada branch uses equals, so
                     // this code never reaches it.
                     BrowserScadaRelayHitInfo scadaInfo = new BrowserScadaRelayHitInfo((PopupSource)fig,drawPanel,e);

                     //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
                     scadaInfo.setDBLinkageId(fig.getId());
                     hitInfos.add(scadaInfo);
                     if(fig instanceof FigIcon)
                      {
                          FigIcon fi = (FigIcon)fig;
                          if(fi.getIconType() != null
                                  && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                          {
                              BrowserScadaRelayHitInfo scadaRelayInfo2 = new BrowserScadaRelayHitInfo((PopupSource)fig,drawPanel,e);
                              scadaRelayInfo2.setDBLinkageId(fig.getId());
                              scadaRelayInfo2.setRecordLinkageIndex(1);
                              hitInfos.add(scadaRelayInfo2);
                          }
                      }
                    
                  }
                else if(appCode.equals("fes")){
                	
                  // fes builds front-end hit infos with the usual optional second record.
                  BrowserFesHitInfo scadaInfo = new BrowserFesHitInfo((PopupSource)fig,drawPanel,e);
                  //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
                  scadaInfo.setDBLinkageId(fig.getId());
                  hitInfos.add(scadaInfo);
                                     
                  if(fig instanceof FigIcon)
                  {
                      FigIcon fi = (FigIcon)fig;
                      if(fi.getIconType() != null
                              && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                      {
                    	  BrowserFesHitInfo scadaRelayInfo2 = new BrowserFesHitInfo((PopupSource)fig,drawPanel,e);
                    	  scadaRelayInfo2.setDBLinkageId(fig.getId());
                    	  scadaRelayInfo2.setRecordLinkageIndex(1);
                          hitInfos.add(scadaRelayInfo2);
                      }
                  }
									
								}
                else if(appCode.contains("scada_ots")||appCode.contains("scada_sim")||appCode.contains("scada_sim"))
                  {
                      // Any code containing scada_ots or scada_sim gets OTS hit infos; codes
                      // caught by an earlier branch never reach here.
                      BrowserOTSHitInfo scadaInfo = new BrowserOTSHitInfo((PopupSource)fig,drawPanel,e);
                      //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
                       scadaInfo.setDBLinkageId(fig.getId());
                       hitInfos.add(scadaInfo);
                       if(fig instanceof FigIcon)
                        {
                            FigIcon fi = (FigIcon)fig;
                            if(fi.getIconType() != null
                                    && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                            {
                                BrowserOTSHitInfo otsInfo2 = new BrowserOTSHitInfo((PopupSource)fig,drawPanel,e);
                                otsInfo2.setDBLinkageId(fig.getId());
                                otsInfo2.setRecordLinkageIndex(1);
                                hitInfos.add(otsInfo2);
                            }
                        }
                  }	
									else if (appCode.equals("tmr")) {
										// tmr is an exact match, separate from tmr_omda and
										// tmr_cems handled earlier.
										BrowserTmrHitInfo tmrInfo = new BrowserTmrHitInfo(
												(PopupSource) fig, drawPanel, e);

										// 设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
										tmrInfo.setDBLinkageId(fig.getId());
										hitInfos.add(tmrInfo);
										if (fig instanceof FigIcon) {
                        FigIcon fi = (FigIcon) fig;
                        if (fi.getIconType() != null
                            && Integer.valueOf(
                            fi.getIconType().getType_id()).intValue() == 10) {
                            BrowserTmrHitInfo tmrInfo2 = new BrowserTmrHitInfo(
                            		(PopupSource) fig, drawPanel, e);

                            tmrInfo2.setDBLinkageId(fig.getId());

                            tmrInfo2.setRecordLinkageIndex(1);
                            hitInfos.add(tmrInfo2);
                        }
                    }
                }
								else if (appCode.startsWith("scada_proof")) {
									// Codes starting with scada_proof get proof hit infos with the
									// usual optional second record.
									BrowserProofHitInfo proofInfo = new BrowserProofHitInfo(
											(PopupSource) fig, drawPanel, e);

									// 设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
									proofInfo.setDBLinkageId(fig.getId());
									hitInfos.add(proofInfo);
									if (fig instanceof FigIcon) {
                        FigIcon fi = (FigIcon) fig;
                        if (fi.getIconType() != null
                            && Integer.valueOf(
                            fi.getIconType().getType_id()).intValue() == 10) {
                            BrowserProofHitInfo proofInfo2 = new BrowserProofHitInfo(
                            		(PopupSource) fig, drawPanel, e);

                            proofInfo2.setDBLinkageId(fig.getId());

                            proofInfo2.setRecordLinkageIndex(1);
                            hitInfos.add(proofInfo2);
                        }
                    }
                }
								else if (appCode.equals("scada_case")) 
								{
                    // scada_case mirrors the scada branch: two infos for type-10 icons, one with
                    // distance for icons with a record name, one per comma part for FigCircuitry,
                    // but without the FigTag key value or the locate step.
                    BrowserScadaCaseHitInfo scadaCaseInfo = null;
                    if (fig instanceof FigIcon)
                    {
                      FigIcon fi = (FigIcon) fig;
                      if (fi.getIconType() != null
                          && Integer.valueOf(
                          fi.getIconType().getType_id()).intValue() == 10)
                      {
                        BrowserScadaCaseHitInfo scadaCaseInfo2 = new
                            BrowserScadaCaseHitInfo( (PopupSource) fig,
                            drawPanel, e);
                        scadaCaseInfo2.setDBLinkageId(fig.getId());
                        scadaCaseInfo2.setRecordLinkageIndex(0);
                        BrowserScadaCaseHitInfo scadaCaseInfo3 = new
                            BrowserScadaCaseHitInfo( (PopupSource) fig,
                            drawPanel, e);
                        scadaCaseInfo3.setDBLinkageId(fig.getId());
                        scadaCaseInfo3.setRecordLinkageIndex(1);
                        hitInfos.add(scadaCaseInfo2);
                        hitInfos.add(scadaCaseInfo3);

                      }
                      else if (fi.getRecordname() != null && !fi.getRecordname().equals("0")) {
                        scadaCaseInfo = new BrowserScadaCaseHitInfo( (PopupSource) fig, drawPanel,
                                 e);
                        double tempDistance = 0;
                        if (fig instanceof FigIcon) {
                				tempDistance = Point2D.distance(fig.getCenterX(),
                            fig.getCenterY(),
                            e.getX() / (applicationProperty.getScreenScale() *applicationProperty.getWidthScale()),
                            e.getY() / (applicationProperty.getScreenScale() * applicationProperty.getHighScale()));
                        }
                        scadaCaseInfo.setDistance( tempDistance);
                        scadaCaseInfo.setDBLinkageId(fig.getId());
                        hitInfos.add(scadaCaseInfo);
                      }
                      
                    }
                    else
                    {
                      BrowserScadaCaseHitInfo scadaCaseInfo1 = new
                          BrowserScadaCaseHitInfo( (PopupSource) fig, drawPanel,
                          e);

                      //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
                      scadaCaseInfo1.setDBLinkageId(fig.getId());
                      hitInfos.add(scadaCaseInfo1);

                      if (fig instanceof
                          FigCircuitry)
                      {
                        String str = ( (FigCircuitry) fig).
                            getRecordname1();
                        if (str.contains(","))
                        {
                          String[] strs = str.split(",");
                          for (int t = 1; t < strs.length;
                               t++)
                          {
                            scadaCaseInfo1 = new
                                BrowserScadaCaseHitInfo( (PopupSource) fig,
                                drawPanel, e);
                            scadaCaseInfo1.setDBLinkageId(
                                fig.getId());
                            scadaCaseInfo1.
                                setRecordLinkageIndex(t);
                            hitInfos.add(scadaCaseInfo1);
                          }
                        }
                      }
                    }
								} 
							}
						}
						}
					}
				}
			}
		}

		//容量图中命中的图元
		ArrayList  allGraph=CapacityGraphFlatManager.getAllGraph(drawPanel);
		// Capacity-graph figures are then tested with the same scaled hit test, ignoring view type
		// and app code; each hit PopupSource adds one SCADA hit info after the per-figure entries,
		// and a null graph list is skipped.
		if(allGraph!=null){
			for(int j=0;j<allGraph.size();j++ ){
				if(allGraph.get(j) instanceof Fig){
					Fig fig=(Fig)allGraph.get(j);				
					
					if (fig.isSelectOn
							(e.getX() / (applicationProperty.getScreenScale() * applicationProperty.getWidthScale()),
									e.getY() / (applicationProperty.getScreenScale() * applicationProperty.getHighScale())
									, (applicationProperty.getSelectRectangleSize()/ drawPanel.getApp().getScreenScale())))
					{
						if ( fig instanceof PopupSource )
	          {
	              BrowserSCADAHitInfo dbInfo = new BrowserSCADAHitInfo( (PopupSource) fig, drawPanel,
	                            e);
	                //设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象                    
	              dbInfo.setDBLinkageId(fig.getId());
	              hitInfos.add(dbInfo);
	          }
						
					}
				}

			}
		}
     
		// The list is empty when nothing is hit; callers such as mouseClicked test its size before
		// using the first entry.
		return hitInfos;
	}

	/**
	 * Builds the DSA hit info: a default BrowserDSAHitInfo, or, when one of two flags in
	 * pro_PublicParamConfig.properties is "1", an instance of the named driver class created by
	 * reflection. The first flag is checked first and wins when both are set.
	 */
	private BrowserDSAHitInfo getDSAHitInfo(MouseEvent e, Fig fig) {
		//判断是否配置了dsa-驱动
		BrowserDSAHitInfo dsaInfo= new BrowserDSAHitInfo((PopupSource)fig,drawPanel,e);
		String driverClassName=null;
		if("1".equals(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("isSystemInstituteDSA"))){
			driverClassName="epri.dsa.popmenu.info.PictureBrowserDSAHitInfo";
		}else if("1".equals(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("isNariDSA"))){
			driverClassName="dsa.opers.browser.PictureBrowserDSAHitInfo";
		}
		
	
		if(driverClassName!=null&&driverClassName.trim().length()!=0)
		{
			try {
				// The driver class needs a public constructor taking exactly PopupSource, JPanel
				// and the event's runtime class, since getConstructor matches exact parameter
				// types; the result must be a BrowserDSAHitInfo subclass for the cast.
				Class c_appContext = Class.forName(driverClassName);
				Class[] c_appContArgType = new Class[3];
				c_appContArgType[0] = PopupSource.class;
				c_appContArgType[1] = JPanel.class;
				c_appContArgType[2] = e.getClass();
				
				Constructor constro = c_appContext.getConstructor(c_appContArgType);
				Object[] parmArr = new Object[3];
				parmArr[0] =(PopupSource)fig;
				parmArr[1] = drawPanel;
				parmArr[2] = e;
				
				dsaInfo = (BrowserDSAHitInfo) constro.newInstance(parmArr);
				return dsaInfo;
			} catch (Exception e2) {
				// Any failure to load, construct or cast the driver is printed and the default
				// instance built at the top is returned instead.
				e2.printStackTrace();
			} 
		}
		return dsaInfo;
	}


  /**
   * Picks AVC hit-info classes from avc_conf.properties, read on every call: connect_type "2" uses
   * BrowserAVCHitInfo for both records, while any other value, a missing file or a read error
   * keeps the default mode, where the first record is a BrowserEMSAVCHitInfo and the type-10
   * second record a BrowserAVCHitInfo.
   */
  private void dealAVCMethod(Fig fig, MouseEvent e, ArrayList hitInfos)
  {
    BrowserAVCHitInfo avcInfo = null;
    boolean isUseAVC2_0 = true;

    InputStream inputStream = null;
    //先判断配置文件中使用哪个版本的avc popmenu
    inputStream = SystemConfig.getMMiFileInputStream("avc_conf.properties");
    if (inputStream != null)
    {
      try
      {
        PropertyResourceBundle propertyResourceBundle = new
            PropertyResourceBundle(inputStream);
        String appState = propertyResourceBundle.getString("connect_type").trim();
        if ("2".equals(appState))
        {
        	isUseAVC2_0 = false;
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        // The stream is closed in finally whatever happened while reading it, and a failure to
        // close is ignored.
        if (inputStream != null)
        {
          try
          {
        	  inputStream.close();
          }
          catch (Exception e2)
          {
          }
        }
      }
    }
    if (isUseAVC2_0){
      BrowserEMSAVCHitInfo emsAvcInfo=new BrowserEMSAVCHitInfo((PopupSource) fig, drawPanel, e);
      emsAvcInfo.setDBLinkageId(fig.getId());
      hitInfos.add(emsAvcInfo);
      if (fig instanceof FigIcon){
        FigIcon fi = (FigIcon) fig;
        if (fi.getIconType() != null
            && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10){
        	BrowserAVCHitInfo avcInfo2 = new BrowserAVCHitInfo( (PopupSource) fig,
        		drawPanel, e);
        	avcInfo2.setDBLinkageId(fig.getId());
        	avcInfo2.setRecordLinkageIndex(1);
          hitInfos.add(avcInfo2);
        }
      }
    }
    else{
    	avcInfo = new BrowserAVCHitInfo( (PopupSource) fig, drawPanel, e);
    	avcInfo.setDBLinkageId(fig.getId());
      hitInfos.add(avcInfo);
      if (fig instanceof FigIcon){
        FigIcon fi = (FigIcon) fig;
        if (fi.getIconType() != null
            && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10){
        	avcInfo = new BrowserAVCHitInfo( (PopupSource) fig, drawPanel, e);
        	avcInfo.setDBLinkageId(fig.getId());
        	avcInfo.setRecordLinkageIndex(1);
          hitInfos.add(avcInfo);
        }
      }
        
    }

  }

	/**
	 * 鼠标按键动作
	 * @param e 当前鼠标事件
	 */
	public void mouseClicked(MouseEvent e)
	{    
		//判断是否忽略mouseClick事件
		if ( drawPanel.getBrowser().getApplicationProperty().isIgnoreMouseClick ()) return;
		// Non-substation panels require a logged-in user with rights: -1 and 2 each show a warning
		// dialog and end the click; substation panels skip the remote check.
		if ( !drawPanel.isSubStation() ) {
      int ret =  isUserValid();
      if (ret == -1)
      {
        JOptionPane.showMessageDialog(null,"用户已注销,请登录后操作!","警告",JOptionPane.WARNING_MESSAGE,null);
        return;
      }
      else if(ret == 2)
      {
        JOptionPane.showMessageDialog(null,"该用户没有操作该应用的权限!","警告",JOptionPane.WARNING_MESSAGE,null);
       return;
      }

		}

		//去掉Tooltip显示
		stopShowTipTimer();

		// Context, app id and app name are read up front; the app name drives the right-click menu
		// choice below.
		int contextId=drawPanel.getBrowser().getContextManager().getCurrentContext().getContextId();		
		int appID=drawPanel.getBrowser().getContextManager().getCurrentApp().getAppID();
		String appName=drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
		// Double and higher clicks: exactly two clicks in the dts app run the DTS double-click on
		// the first hit info; then the first FigTagImage hit handles the double click, or a
		// picture whose file subset name is geo zooms the map. No single-click handling follows in
		// this path.
		if(e.getClickCount() >= 2)
		{//双击事件
			ArrayList hitInfos=getHitInfos(e);
			 if(e.getClickCount()==2&&drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName().equals("dts")   ){
		        	 if(hitInfos.size()>0){	        	 
		        		 DTSDoubleClick.excute(e,(PictureBrowserDTSHitInfo)hitInfos.get(0));
		        	 }
		         }		
		   
			 // Only the first FigTagImage found gets doubleClicked, and the method returns right
			 // after it, so the geo zoom is skipped in that case.
			 if(hitInfos != null && hitInfos.size() > 0)
			 {
			   for(int index=0;index<hitInfos.size();index++){
			  	Object o= ((HitInfo)hitInfos.get(index)).getHitTarget();
			  	if(o instanceof FigTagImage){
			  		 	((FigTagImage)((HitInfo)hitInfos.get(index)).getHitTarget()).doubleClicked();
			  	  return;
			  	}
			   }
			
					 
			 }
			 // The file name is checked for null before its subset name is compared with geo.
			 if(drawPanel.getFileInfo().getFileName()!=null
					&& new FileInfo(drawPanel.getFileInfo().getFileName()).getSubSetName().equals("geo")){
               drawPanel.mapScaleZoom(e);
               return;
          }	      
			return;
		}        
		// Right click: with StaticParem.flag off, the wait cursor is shown while a menu is built
		// from freshly computed hit infos; with it on, a rule menu is shown instead.
		if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
		{
		        try
		        {
		  				MouseEvent me=e;
		  				ArrayList hitInfos=getHitInfos(e);    
		          ArrayList uiHitInfos = null;
		          Object targetHitData = null;
		          if(!StaticParem.flag){
		  				drawPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		  				
		  				// In context 1, app names containing scada_sim, or containing scada_ots or
		  				// scada_order, use the command popup menu; every other app and context
		  				// uses the panel's popup menu manager.
		  				if (1 == contextId)
		  				{		 
		  				  if (appName.contains("scada_sim"))
		  		      {		       
		  				    PictureBrowserCmdPopupMenu.getPopupMenu(
		  		              drawPanel.getBrowser().getContextManager().getCurrentContext(),
		  		               getHitInfos(e)).showMenu(drawPanel, e.getX(), e.getY());		       
	  		      }
	  				  else if (appName.contains("scada_ots")||appName.contains("scada_order"))
	  	        {		       
	  				  	PictureBrowserCmdPopupMenu.getPopupMenu(
	  	                drawPanel.getBrowser().getContextManager().getCurrentContext(),
	  	                 getHitInfos(me)).showMenu(drawPanel, me.getX(), me.getY());		       		       
	  	        }
		  		    else
		  		    {
			  		    drawPanel.getManager().getPopupMenuManager().showPopup(me,getHitInfos(me));
		  		    }
		  		    drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		  			}
		  			else 
		  			{					
		  			  drawPanel.getManager().getPopupMenuManager().showPopup(me,getHitInfos(me));
		  			  drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		  			}
		          }
		          else if(StaticParem.flag)
		          {
		            // The rule menu appears only when StaticParem.va holds exactly one entry; each
		            // hit info must be a PictureBrowserHitInfo, whose key value and field
		            // description fill one OptRuleObj.
		            if(StaticParem.va.size()==1)
		            {
		              drawPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		              Iterator it=getHitInfos(me).iterator();
		              OptRuleObj obj=null;
		              ArrayList<OptRuleObj> list=new ArrayList<OptRuleObj>();
		              while(it.hasNext())
		              {
		                obj=new OptRuleObj();
		                PictureBrowserHitInfo temp=(PictureBrowserHitInfo)it.next();
		                String tag=temp.getKeyValue();
		                String type=temp.getFieldDescr();
		                obj.setId(tag);
		                obj.setDesc(type);
		                list.add(obj);
		              }
		             OptRulePopupMenu opm=new OptRulePopupMenu(list);
		             opm.getMenu().show(drawPanel,me.getX(),me.getY());
		  	  			drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		            }
		          }
            }
		        catch (Exception e1)
		        {
		        	// Any exception while building or showing a right-click menu lands here, which
		        	// puts back the default cursor so the wait cursor is not left on screen.
		        	drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        	System.out.println("右键操作出错，具体错误信息如下：");
		          e1.printStackTrace();
		        }
		}
    else if( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=0 )
    {
      // A left click cancels a still-running tooltip worker with interruption; the worker checks
      // isCancelled before showing its tip.
      if(work!=null&&!work.isDone()){
     work.cancel(true);//中断子线程。
      }
     
    // Ctrl+left click runs otsMouseClick before the interval check below.
    if(e.isControlDown()&&((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)){
      this.otsMouseClick(e);
    }
    // On pictures whose file name contains fac or interval, the first hit's key value opens the
    // matching interval picture, and no hit means nothing happens; that first hit info must be a
    // PictureBrowserHitInfo for the cast.
    if(drawPanel.getFileInfo().getFileName().indexOf("fac")!=-1||drawPanel.getFileInfo().getFileName().indexOf("interval")!=-1){
    	
      ArrayList hitInfos=getHitInfos(e);
      if(hitInfos.size()<1){
    	  return ;}
      else{
    	  openIntervalPic(((PictureBrowserHitInfo)hitInfos.get(0)).getKeyValue());
    	  }
      
   }
		}

	}
  /**
   * Decides from the first hit info whether the hit lies outside the current picture: true for an
   * empty list, for hit types other than SCADA and scada-case, and when lookups fail or find no
   * match; false for an analog SCADA key or when the device's bay code appears in the picture
   * title.
   */
  private boolean isIntervalDevice(ArrayList<HitInfo> hitInfos){
	    if(hitInfos.size()==0){
	      return true;
	    }
	    else{
		   	 HitInfo hitInterf=hitInfos.get(0);
		   	 if(hitInterf instanceof BrowserSCADAHitInfo ){
		   		 String keyValue=((BrowserSCADAHitInfo)hitInfos.get(0)).getKeyValue();
		   		 if(TargetType.isAnalogType(keyValue) ){
		   			 return false;
		   		 }
		   	else{ 
		      // The key is re-derived on the bay_id field and read from the realtime scada
		      // database, then that bay id is looked up in the bay table for its code.
		      KeyID kid = new KeyID(keyValue);
		      kid = kid.deriveID("bay_id");
		      Vector v=new  Vector(); 
		      v.add("bay_id");
		      try{
		      	Vector vRet=DataClient.RTDBRead("local,realtime,scada,null", kid.getTableName(),kid.getKeyID(),
		      			v);
	      		if(vRet!=null){
	      			v.clear();
	      			v.add("code");
	      			Vector vRet2=DataClient.RTDBRead("local,realtime,scada,null", "bay",v,"id",((DataUnit)vRet.get(0)).toString());
			      				if(vRet2!=null){
			      				// The first value of the first returned row is the bay code; if
			      				// the picture title contains it, the device belongs to this
			      				// picture and false is returned.
			      				if (drawPanel.getFileInfo().getTitleName().contains(((DataUnit)(((Vector)vRet2.get(0)).get(0))).toString())) {
			      					return false;
			      				}
	      			}
	      			}	      						
		      }
		      catch(MidLayerAccessException e3){
		      	// A read failure is printed and the method falls through to true.
		      	e3.printStackTrace();
		      	}
		    }		   
		   	  }
		    else if (hitInterf instanceof BrowserScadaCaseHitInfo ){
		      String keyValue=((BrowserScadaCaseHitInfo)hitInfos.get(0)).getKeyValue();
		      KeyID kid = new KeyID(keyValue);
		      kid = kid.deriveID("bay_id");
		      Vector v=new  Vector();
		      v.add("bay_id");
		      // The scada-case variant opens the realtime scada_case database first and reads both
		      // tables through the address it returns.
		      String  ip=DataClient.RTDBOpen(Context.REALTIME, "scada_case", null);
			    	      try{
			        	Vector vRet=DataClient.RTDBRead(ip, kid.getTableName(),kid.getKeyID(),
			        			v);
		      		if(vRet!=null){
		      			v.clear();
		      			v.add("code");
		      			Vector vRet2=DataClient.RTDBRead(ip, "bay",v,"id",((DataUnit)vRet.get(0)).toString());
		      				if(vRet2!=null){
		      					if (drawPanel.getFileInfo().getTitleName().contains(((DataUnit)(((Vector)vRet2.get(0)).get(0))).toString())) {
		      									return false;
		      				}
		      			}
		      		}	      						
				      }
				      catch(MidLayerAccessException e3){
				      e3.printStackTrace();
		      	}
	    }	  
	   }
	  return true;
  }
  /**
   * Opens the interval picture for a device key: the key may be replaced through SQLAction_jk
   * lookups, turned into a picture code, prefixed with the local region and suffixed with the
   * interval picture file type, then opened in the browser.
   */
  private void openIntervalPic(String keyVale){
	  KeyID kid = new KeyID(keyVale);
	  kid = kid.deriveID(null);
	  int tableid=kid.getTableID();
	  // Keys from tables 416 and 417 are first replaced by the result of queryXmfrId.
	  if(kid.getTableID()==417||kid.getTableID()==416){
	    keyVale= SQLAction_jk .queryXmfrId(keyVale);
	  }
	  
	//将keyvalue转换成为bayid
      if (SQLAction_jk.IS_WITH_BAY_ID)
      {
        // When SQLAction_jk.IS_WITH_BAY_ID is set, the key is converted to a bay id; a result of
        // "0" means no picture is opened.
        keyVale = SQLAction_jk.getBayId(keyVale);
      }
      if(keyVale.equals("0")){
    	  return;
    	  
      }
      
    //计算图形的code
       String code = SQLAction_jk.queryCodeByKeyValue(keyVale);
       // Slashes are removed and then only the first dot; e.g. A/B.C1.D becomes AB.C1.D and then
       // ABC1.D, and with region R the file name becomes R.ABC1.D followed by the file type
       // suffix. An empty code opens nothing.
       code=code.replaceAll("/", "");
       if(code.equals("")){
    	   return;
       }
       int i=code.indexOf('.');
       if(i!=-1){
    	   code=code.substring(0,i)+code.substring(i+1);
       }
       String regionCode = SystemConfig.getLocalRegion();
       code = regionCode + "." + code;
       code+=FileType.INTERVAL_PIC_TYPE.toString();
       FileInfo fileInfo=new FileInfo(code);
       try {
    	   // The tooltip is stopped and isChangeDrawPanel set before opening, so a timer fire
    	   // after the switch does not start a tooltip worker; a missing picture file is printed
    	   // and otherwise ignored.
    	   this.stopShowTipTimer();
    	   isChangeDrawPanel=true;
    	   this.drawPanel.getBrowser().openPicture(fileInfo);
	} catch (FileNotFoundException e2) {
		e2.printStackTrace();	}
	 
       
  }
  
  /**
   * Computes the hit infos for the ctrl+click, prints how many there are and resets the panel
   * cursor.
   */
  private void otsMouseClick(MouseEvent e){
      ArrayList hitInfos=getHitInfos(e);
      System.out.println("hitInfos.size () = "+hitInfos.size ());
      
      
	  drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
	  drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
   }
  /**
   * Returns the map built by the last updateKeySets call, or null before the first call.
   */
  public HashMap getKeysetFigMap(){
	  return keysetFigMap;
  }

  /**
   * 更新keyset
   */
  public void updateKeySets(){
	  // Rebuilds the keyset map from scratch by visiting every lay with a fresh KeySetIndexer and
	  // replacing the stored map, so keysets no longer in the picture drop out; keys are LongValue
	  // wrappers of element ids.
	  KeySetIndexer visitor = new KeySetIndexer();
	  this.drawPanel.getManager().getLayManager().visitAllFigLays(visitor);
	  keysetFigMap = visitor.keysetFigMap;
  }

  /**
   * 获取当前鼠标活动的FigPoke
   * @return FigPoke
   */
  public FigPoke getFigPoke(){
      // Returns the FigPoke stored by the last updateFigPoke call without hit-testing again.
      return selectedFigPoke;
  }

  /**
   * 根据鼠标位置更新当前活动的FigPoke
   * @param e MouseEvent
   * @return FigPoke
   */
  public FigPoke updateFigPoke(MouseEvent e)
  {

	  	// Flats of the current lay are scanned from last to first, skipping hidden or non-existent
	  	// flats, and figures within each flat likewise; the first FigPoke with view type other
	  	// than 3 that passes isSelectOnWhenKeySet is stored and returned, otherwise both the field
	  	// and the result become null.
	  	float screenScale = applicationProperty.getScreenScale();
      float widthScale = applicationProperty.getWidthScale();
      float highScale = applicationProperty.getHighScale();

  	  int selectRectangleSize = applicationProperty.getSelectRectangleSize();


		ArrayList flats = drawPanel.getManager().getLayManager().getCurrentFigLay().getFlats();

		for (int i = flats.size() - 1; i >= 0; i--)
		{
			Flat flat = (Flat) flats.get(i);
			if(!flat.isVisible() || !flat.isExist())
			{
				continue;
			}
			ArrayList figs = flat.getFigs();

			for (int j = figs.size() - 1; j >= 0; j--)
			{
				Fig fig = (Fig) figs.get(j);

				if((fig instanceof FigPoke) && fig.getViewTypeOnMap()!=3 )
				{
		  	  FigPoke figPoke = (FigPoke)fig;
					// Uses the same scaled coordinates and tolerance as the other hit tests, e.g.
					// y = 240 with screen scale 1.2 and height scale 2 gives 100.
					if (((FigPoke)fig).isSelectOnWhenKeySet(e.getX() / (screenScale * widthScale), e.getY() / (screenScale * highScale), (selectRectangleSize / drawPanel.getApp().getScreenScale())))
					{
              selectedFigPoke = figPoke;

              lastFigPoke= figPoke;
					    return figPoke;
					}
				}
			}
		}
		selectedFigPoke= null;
		return null;
  }

	/**
	 * Finishes a FigPoke interaction: a left release undoes the pressed shift and schedules the
	 * poke's action, and a drag of at least 15 pixels ending outside the browser frame runs the
	 * action on a chosen screen.
	 */
	public void mouseReleased(MouseEvent e){
    // Releases are ignored entirely when the application property says to ignore mouse clicks, and
    // non-substation panels repeat the user check before anything happens.
    if ( this.drawPanel.getBrowser().getApplicationProperty().isIgnoreMouseClick())
      return;
    if (!drawPanel.isSubStation())
    {
      int ret = isUserValid();
      if (ret == -1)
      {
        JOptionPane.showMessageDialog(null, "用户已注销,请登录后操作!", "警告",
                                      JOptionPane.WARNING_MESSAGE, null);
        return;
      }
      else if (ret == 2)
      {
        JOptionPane.showMessageDialog(null, "该用户没有操作该应用的权限!", "警告",
                                      JOptionPane.WARNING_MESSAGE, null);
        return;
      }

    }
    
    if((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0)
    {
      // On a left release over a FigPoke, render styles other than 0 and 2 are moved back by 5 in
      // each direction, undoing the shift applied in mousePressed, and redrawn.
      final FigPoke figPoke = getFigPoke();
      if( figPoke != null ){
          if( figPoke.getRenderStyle() != 0 &&
              figPoke.getRenderStyle() != 2) {
            Rectangle2D bounds = figPoke.getRectBounds();
            figPoke.setLeftTopX((float)bounds.getX() - 5);
            figPoke.setLeftTopY((float)bounds.getY() - 5);
            figPoke.setRightLowX(figPoke.getRightLowX() - 5);
            figPoke.setRightLowY(figPoke.getRightLowY() - 5);

            drawPanel.getManager().redraw();
            drawPanel.repaint();
          }

          // The action runs later on the event thread and only if a keyset property exists at that
          // time; getKeySetProperty reads the current selection, while execute uses the FigPoke
          // captured at release. Browser event 23 is fired after it.
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 if (getKeySetProperty () != null )
                {
               	drawPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
              	 figPoke.execute(drawPanel.getBrowser());
              	 drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
								BrowserEventManager.getInstance ().fireBrowserEvent (new BrowserEvent (drawPanel.getBrowser (),23));
               	 drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
               }
              }
          });
      }
    }

    //按下与释放位置距离过近时不再处理
    double l = e.getX()-pressLocation.getX();
    // Releases closer than 15 pixels to the press end here: pressing at (100,100) and releasing at
    // (108,110) gives about 12.8 and stops, while (109,112) gives exactly 15 and continues.
    double w = e.getY()-pressLocation.getY();
    if( Math.sqrt(l*l+w*w) < 15 ){
      return;
    }
      
		// A longer left drag with a keyset property runs the poke's action only when the release
		// point falls outside the browser frame's bounds.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && getKeySetProperty () != null )
			{

				Point panelP = SwingUtilities.convertPoint(drawPanel, e.getPoint(), drawPanel.getBrowser().getAncestorFrame());
				//释放点在窗口内部时不处理
				if (panelP.getX() > 0 && panelP.getX() < drawPanel.getBrowser().getAncestorFrame().getWidth()
					&& panelP.getY() > 0 && panelP.getY() < drawPanel.getBrowser().getAncestorFrame().getHeight())
				{
					return;
				}

				
	        // The frame origin converted into panel coordinates is compared with the release
	        // point; only an exact match with exactly two devices in StartApplication.GDVector
	        // runs the action on the device whose id string differs from the panel's, otherwise it
	        // runs on the panel's own device.
	        Point parentPanelP = SwingUtilities.convertPoint(drawPanel.getBrowser().getAncestorFrame(), 0,0, drawPanel);         //图形绘制面板
	        if(parentPanelP.getX()==e.getX()&& parentPanelP.getY()==e.getY()&& StartApplication.GDVector.size()==2){
	        	GraphicsDevice tempGrapDevice;
	        	if(this.drawPanel.getGraphicsConfiguration().getDevice().getIDstring()
	       		       .equals(((GraphicsDevice)StartApplication.GDVector.get(0)).getIDstring())){
	        		tempGrapDevice=(GraphicsDevice)StartApplication.GDVector.get(1);
	        	}
	        	else{
	        		tempGrapDevice=(GraphicsDevice)StartApplication.GDVector.get(0);
	        	}
	        	this.getFigPoke().execute(this.drawPanel.getBrowser(),tempGrapDevice.getDefaultConfiguration());
	        	System.out.println("this is 1"+ tempGrapDevice.getIDstring());
	        }
	        else{
	         GraphicsDevice tempGD=this.drawPanel.getGraphicsConfiguration().getDevice();
	         this.getFigPoke().execute(this.drawPanel.getBrowser(),tempGD.getDefaultConfiguration());
	        }
	        drawPanel.setCursor(ResourceStorage.cursorDrawPanel);

      }

      
	}

	/**
	 * 鼠标按下事件，按下时候时候Kpoke可以让图元产生移动效果
	 * @param e 鼠标事件
	 */
	public void mousePressed(MouseEvent e)
	{
		// Press handling stops when clicks are ignored, and on non-substation panels when the user
		// check fails, before pressLocation is updated.
		if ( drawPanel.getBrowser().getApplicationProperty().isIgnoreMouseClick ()) return;
        if ( !drawPanel.isSubStation() ) {
      int ret =  isUserValid();
      if (ret == -1)
      {
        JOptionPane.showMessageDialog(null,"用户已注销,请登录后操作!","警告",JOptionPane.WARNING_MESSAGE,null);
        return;
      }
      else if(ret == 2)
      {
        JOptionPane.showMessageDialog(null,"该用户没有操作该应用的权限!","警告",JOptionPane.WARNING_MESSAGE,null);
       return;
      }

		}

    // Stored for the 15-pixel drag test in mouseReleased.
    pressLocation.setLocation(e.getX(),e.getY());

		//鼠标按下时候，产生移动的效果
      final FigPoke figPoke = this.getFigPoke();
      if( figPoke != null ){
          // Render styles 0 and 2 get no pressed look; others shift right and down by 5, and
          // mouseReleased subtracts the same 5, so the two offsets must stay equal.
          if( figPoke.getRenderStyle() != 0 &&
          	    figPoke.getRenderStyle() != 2) {
              Rectangle2D bounds = figPoke.getRectBounds();
              figPoke.setLeftTopX((float)bounds.getX()+5);
              figPoke.setLeftTopY((float)bounds.getY()+5);
              figPoke.setRightLowX(figPoke.getRightLowX()+5);
              figPoke.setRightLowY(figPoke.getRightLowY()+5);

              drawPanel.getManager().redraw();
              drawPanel.repaint();
          }

        }
  }

	/**
	 * 获取一个键盘事件属性对象
	 * @return KeySetProperty
	 */
	public KeySetProperty getKeySetProperty ()
	{
		// Null when no FigPoke is selected; otherwise whatever the FigPoke holds, which can itself
		// be null. Both release paths use a non-null result as the condition for running the
		// poke's action.
		KeySetProperty keySetPro = null;
      
		if (getFigPoke () != null)
		{
			keySetPro = ( getFigPoke ()).getKeySetProperty ();

		}
		return keySetPro;

	}
  /**
   * 设置图片名
   * @param picName String
   */
public void setPicName(String picName)
{
	this.picName =picName;
}
public String getPicName()
{
  return picName;
}
/**
 * 设置键盘事件名
 * @param setName String
 */

public void setSetName(String setName)
{
	this.setName =setName;
}

public String getSetName()
{
  return setName;
}

/**
 * 得到键盘事件高度属性
 * @return float
 */
public float getHeight(){
	return height;
}
public void setHeight(float height){
	this.height=height;
}
/**
 * 得到键盘事件宽度属性
 * @return float
 */
public float getWidth(){
	return width;
}
public void setWidth(float width){
	this.width=width;
}
/**
 * 得到键盘事件x的属性坐标
 * @return float
 */

public float getX(){
	return x;
}
public void setX(float x){
	this.x=x;
}
/**
 * 得到键盘事件y的坐标
 * @return float
 */

public float getY(){
	return y;
}
public void setY(float y){
	this.y=y;
}
/**
 * 得到键盘事件平面层数
 * @return short
 */
public short getFlatNumber(){
	return flatNumber;
}
public void setFlatNumber(short flatNumber){
	this.flatNumber=flatNumber;
}


/**
 * 得到键盘事件图层号
 * @return short
 */
public short getLayNumber(){
	return layNumber;
}
public void setLayNumber(short layNumber){
	this.layNumber=layNumber;
}
/**
 * 得到书签的名字
 * @return String
 */
public String getBookmarkName(){
	return bookmarkName;
}

public void setbookmarkName(String bookmarkName){
	this.bookmarkName = bookmarkName;
}
/**
 * 得到历史曲线的ID
 * @return String
 */
public String getCurveID(){
	return curveID;
}

public void setCurveID(String curveID){
	this.curveID = curveID;
}


	/**
	 * @return 返回 otsHitInfo。
	 */
	public ArrayList<HitInfo> getOtsHitInfo() {
		// Returns the list itself, so entries a caller adds are seen by later plugin calls and by
		// the locate step.
		return otsHitInfo;
	}
	/**
	 * @param otsHitInfo 要设置的 otsHitInfo。
	 */
	public void setOtsHitInfo(ArrayList<HitInfo> otsHitInfo) {
		// Replaces the shared list; later getHitInfos calls append to and pass on the new one.
		this.otsHitInfo = otsHitInfo;
	}

  /**
   * long值包装类，用作keysetFigMap的键
   */
  public static class LongValue
  {
    /**
     * Mutable long key for keysetFigMap; equality and hash depend only on value, so a new wrapper
     * with the same id finds an existing entry, and changing the value of a key already in a map
     * makes that entry unreachable by lookup.
     */
    long value = 0;

    public LongValue(long value)
    {
      this.value = value;
    }

    public long getValue()
    {
      return value;
    }

    public void setValue(long value)
    {
      this.value = value;
    }

    public boolean equals(Object o)
    {
      if (o instanceof LongValue)
      {
        // Only another LongValue with the same value is equal; a Long holding the same number is
        // not.
        return value == ((LongValue) o).getValue();
      }
      return false;
    }

    public int hashCode()
    {
      // Folds the high 32 bits into the low ones, as Long's hash does; e.g. value 4294967296 gives
      // 4294967297 before the cast and hash 1, while value 5 gives 5.
      return (int) (value ^ (value >>> 32));
    }

    public String toString()
    {
      return String.valueOf(value);
    }
  }

  /**
   * KeySet索引器
   *
   */
	
	 public class KeySetIndexer extends FigStructureVisitor
		{

	  /**
	   * keySet map，key是图元id，value是keyset
	   */
	  private HashMap keysetFigMap = new HashMap();

	  /**
	   * 构造函数
	   */
	  public KeySetIndexer()
		{
			super();
		}

	  /**
	   * 访问
	   * @param figLay
	   * @return boolean
	   */
	  public boolean visitFigLay(FigLay figLay)
	  {
	  	// Returns the lay's isExist flag as the visit result.
	  	return figLay.isExist();
	  }
	  /**
	   * flat访问
	   * @param flat
	   * @return boolean
	   */
	  public boolean visitFlat(Flat flat)
	  {

	  	//得到图元集
	  	ArrayList figElements = flat.getFigElements();

	  	// Every KeySet part of every figure element in the flat is stored under the element's id;
	  	// when one element holds several KeySets the later one overwrites the earlier, e.g.
	  	// element 42 with KeySets A then B maps 42 to B.
	  	for(int j=0;j<figElements.size();j++){

	  		FigElement figElement =(FigElement)figElements.get(j);

	  	  Vector fGgroup = figElement.getElementPart();

	      for(int i=0;i<fGgroup.size();i++)
	      {
	        Object fgItem = fGgroup.get(i);
	        if(fgItem instanceof KeySet)
	        {
	        	KeySet kSet = (KeySet)fgItem;
	        	keysetFigMap.put(new LongValue(figElement.getId()),kSet);
	        }
	      }

	    }

	    //元件结构递归访问将不再进入
	    return false;
	  }

	 }
  /**
   * tooltip定时器触发时的动作
   */

  public class InsideTimerAction
      implements ActionListener
  {
  	/**
  	 * Cursor shown before the worker switched to the wait cursor, put back once the tooltip is
  	 * shown.
  	 */
  	private Cursor tipBeforeCursor = null;

    public void actionPerformed(ActionEvent e)
    {
      // Runs once per timer fire: if tooltips are enabled, hit infos are recomputed from the last
      // stored move event, and a worker is created only when at least one figure is hit.
      if(toolTipShowPro.isShowToolTip())
      {
        listHitInfs = getHitInfos(lastMouseEvent);
    
        if( listHitInfs.size()>0)
        {
          // The worker is kept in the work field so a left click can cancel it; it sets the wait
          // cursor, updates the tooltip content from the hits and shows it unless cancelled in
          // between, then restores the saved cursor. Any exception resets the default cursor and
          // is printed.
          work = new SwingWorker <String,Object>()
          {
              protected String doInBackground(){
            		try
                {
                    tipBeforeCursor = drawPanel.getCursor();
                    drawPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    drawPanel.getManager().getToolTipManager().setShow(true);
                    drawPanel.getManager().getToolTipManager().updateToolTip(lastMouseEvent, listHitInfs);
                    if(!isCancelled())
                      drawPanel.getManager().getToolTipManager().showToolTip(lastMouseEvent);

                  drawPanel.setCursor(tipBeforeCursor);
                }
                catch(Exception ee)
                {
                	drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  System.out.println("tooltip操作出错，具体错误信息如下：");
                  ee.printStackTrace();
                }
                return "Done";
              }
          };
          
          // After a picture switch the worker is built but not started, and the flag is cleared so
          // the next qualifying fire starts normally; the flag is cleared only on fires that find
          // hits.
          if(!isChangeDrawPanel){
              work.execute();
            } 
          isChangeDrawPanel=false;           
        }
      }										
    }
  }
	/**
	 * Builds a single BrowserOMDAHitInfo for the figure with the default record index; unlike most
	 * branches there is no second record for type-10 icons.
	 */
	private void dealTMRMethod(Fig fig, MouseEvent e, ArrayList hitInfos)
{
	
	Object oo = null;
	BrowserOMDAHitInfo relayInfo = new BrowserOMDAHitInfo(
			(PopupSource) fig, drawPanel, e);
	// 设置图元一个保持唯一的int型别号，多个hitinfo的对象引用同一个数据对象
	relayInfo.setDBLinkageId(fig.getId());
	hitInfos.add(relayInfo);
}
	/**
	 * Chooses THPAS hit-info classes by the current app name and thpas_conf.properties, read on
	 * every call. Default mode (file missing, unreadable or connect_type other than "2") uses the
	 * emsui RTNET, DPF, NETCA, SENS and SCC classes for the first record and the BrowserTH classes
	 * for the type-10 second record, with pas_fault using SCC for both; connect_type "2" uses
	 * BrowserTH classes for both records, except that pas_fault's second record is SCC.
	 */
	private void dealTHPASMethod(Fig fig, MouseEvent e, ArrayList hitInfos)
	{
    //读取配置文件
    boolean isUseTHPAS2_0 = true;
    InputStream inputStream = SystemConfig.getMMiFileInputStream("thpas_conf.properties");
    if (inputStream != null)
    {
      try
      {
        PropertyResourceBundle pb = new PropertyResourceBundle(inputStream);
        String connectType = pb.getString("connect_type").trim();
        if ("2".equals(connectType))
        {
          isUseTHPAS2_0 = false;
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (Exception ex1)
          {
          }
        }
      }
    }

    if (isUseTHPAS2_0)
    {
      // 根据应用名判断不同的应用
      String appName = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();

      if (appName.contains("pas_rtnet"))
      {
        BrowserRTNETHitInfo rtnetInfo = new BrowserRTNETHitInfo(
            (PopupSource) fig,
            drawPanel, e);
        rtnetInfo.setDBLinkageId(fig.getId());
        hitInfos.add(rtnetInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHRTNETHitInfo rtnetInfo2 = new BrowserTHRTNETHitInfo(
                (PopupSource) fig,
                drawPanel, e);

            rtnetInfo2.setDBLinkageId(fig.getId());

            rtnetInfo2.setRecordLinkageIndex(1);
            hitInfos.add(rtnetInfo2);
          }
        }
      }
      else if (appName.startsWith("pas_dpf"))
      {
        BrowserDPFHitInfo dpfInfo = new BrowserDPFHitInfo( (
            PopupSource) fig,
            drawPanel, e);
        dpfInfo.setDBLinkageId(fig.getId());
        hitInfos.add(dpfInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              &&
              Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHDPFHitInfo dpfInfo2 = new BrowserTHDPFHitInfo( (PopupSource) fig,
                drawPanel,
                e);

            dpfInfo2.setDBLinkageId(fig.getId());

            dpfInfo2.setRecordLinkageIndex(1);
            hitInfos.add(dpfInfo2);
          }
        }
      }
      else if (appName.startsWith("pas_netca"))
      {
        // 网络计算hitinfo
        BrowserNETCAHitInfo netcaInfo = new BrowserNETCAHitInfo( (
            PopupSource) fig,
            drawPanel, e);
        netcaInfo.setDBLinkageId(fig.getId());
        hitInfos.add(netcaInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              &&
              Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHNETCAHitInfo netcaInfo2 = new BrowserTHNETCAHitInfo( (PopupSource) fig,
                drawPanel,
                e);

            netcaInfo2.setDBLinkageId(fig.getId());

            netcaInfo2.setRecordLinkageIndex(1);
            hitInfos.add(netcaInfo2);
          }
        }
      }
                else if (appName.equals("pas_sens"))
                {
                    BrowserSENSHitInfo sensInfo = new BrowserSENSHitInfo((PopupSource)fig,drawPanel,e);
                    sensInfo.setDBLinkageId(fig.getId());
                    hitInfos.add(sensInfo);
                    if(fig instanceof FigIcon)
                    {
                        FigIcon fi = (FigIcon)fig;
                        if(fi.getIconType() != null
                                && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                        {
                            BrowserTHSENSHitInfo sensInfo2 = new BrowserTHSENSHitInfo((PopupSource)fig,drawPanel,e);
                            sensInfo2.setDBLinkageId(fig.getId());
                            sensInfo2.setRecordLinkageIndex(1);
                            hitInfos.add(sensInfo2);
                        }
                    }
                }
                 else if (appName.equals("pas_fault"))
                  {
                    BrowserSCCHitInfo sccInfo = new BrowserSCCHitInfo((PopupSource)fig,drawPanel,e);
                    sccInfo.setDBLinkageId(fig.getId());
                    hitInfos.add(sccInfo);
                    if(fig instanceof FigIcon)
                    {
                        FigIcon fi = (FigIcon)fig;
                        if(fi.getIconType() != null
                                && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                        {
                            BrowserSCCHitInfo sccInfo2 = new BrowserSCCHitInfo((PopupSource)fig,drawPanel,e);
                            sccInfo2.setDBLinkageId(fig.getId());
                            sccInfo2.setRecordLinkageIndex(1);
                            hitInfos.add(sccInfo2);
                        }
                    }
                }
    }
    else{
      // 根据应用名判断不同的应用
      String appName = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();

      // Same branch order as above: containing pas_rtnet, starting with pas_dpf or pas_netca, then
      // exactly pas_sens or pas_fault.
      if (appName.contains("pas_rtnet"))
      {
        BrowserTHRTNETHitInfo rtnetInfo = new BrowserTHRTNETHitInfo(
            (PopupSource) fig,
            drawPanel, e);
        rtnetInfo.setDBLinkageId(fig.getId());
        hitInfos.add(rtnetInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHRTNETHitInfo rtnetInfo2 = new BrowserTHRTNETHitInfo(
                (PopupSource) fig,
                drawPanel, e);

            rtnetInfo2.setDBLinkageId(fig.getId());

            rtnetInfo2.setRecordLinkageIndex(1);
            hitInfos.add(rtnetInfo2);
          }
        }
      }
      else if (appName.startsWith("pas_dpf"))
      {
        BrowserTHDPFHitInfo dpfInfo = new BrowserTHDPFHitInfo( (
            PopupSource) fig,
            drawPanel, e);
        dpfInfo.setDBLinkageId(fig.getId());
        hitInfos.add(dpfInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              &&
              Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHDPFHitInfo dpfInfo2 = new BrowserTHDPFHitInfo( (PopupSource) fig,
                drawPanel,
                e);

            dpfInfo2.setDBLinkageId(fig.getId());

            dpfInfo2.setRecordLinkageIndex(1);
            hitInfos.add(dpfInfo2);
          }
        }
      }
      else if (appName.startsWith("pas_netca"))
      {
        // 网络计算hitinfo
        BrowserTHNETCAHitInfo netcaInfo = new BrowserTHNETCAHitInfo( (
            PopupSource) fig,
            drawPanel, e);

        netcaInfo.setDBLinkageId(fig.getId());
        hitInfos.add(netcaInfo);

        if (fig instanceof FigIcon)
        {

          FigIcon fi = (FigIcon) fig;
          if (fi.getIconType() != null
              &&
              Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
          {
            BrowserTHNETCAHitInfo netcaInfo2 = new BrowserTHNETCAHitInfo( (PopupSource) fig,
                drawPanel,
                e);

            netcaInfo2.setDBLinkageId(fig.getId());

            netcaInfo2.setRecordLinkageIndex(1);
            hitInfos.add(netcaInfo2);
          }
        }
      }
                else if (appName.equals("pas_sens"))
                {
                    BrowserTHSENSHitInfo sensInfo = new BrowserTHSENSHitInfo((PopupSource)fig,drawPanel,e);
                    sensInfo.setDBLinkageId(fig.getId());
                    hitInfos.add(sensInfo);
                    if(fig instanceof FigIcon)
                    {
                        FigIcon fi = (FigIcon)fig;
                        if(fi.getIconType() != null
                                && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                        {
                            BrowserTHSENSHitInfo sensInfo2 = new BrowserTHSENSHitInfo((PopupSource)fig,drawPanel,e);
                            sensInfo2.setDBLinkageId(fig.getId());
                            sensInfo2.setRecordLinkageIndex(1);
                            hitInfos.add(sensInfo2);
                        }
                    }
                }
                else if (appName.equals("pas_fault"))
                 {
                   BrowserTHFAULTHitInfo sccInfo = new BrowserTHFAULTHitInfo((PopupSource)fig,drawPanel,e);
                   sccInfo.setDBLinkageId(fig.getId());
                   hitInfos.add(sccInfo);
                   if(fig instanceof FigIcon)
                   {
                       FigIcon fi = (FigIcon)fig;
                       if(fi.getIconType() != null
                               && Integer.valueOf(fi.getIconType().getType_id()).intValue() == 10)
                       {
                           BrowserSCCHitInfo sccInfo2 = new BrowserSCCHitInfo((PopupSource)fig,drawPanel,e);
                           sccInfo2.setDBLinkageId(fig.getId());
                           sccInfo2.setRecordLinkageIndex(1);
                           hitInfos.add(sccInfo2);
                       }
                   }
               }
    }

	}

	
	/**
	 * Asks the action extension point registered for appCode to build the hit infos, passing
	 * applicationProperty, contextId, kkk and otsHitInfo in a Bundle; returns an empty list when
	 * none is registered.
	 */
	public ArrayList getHitInfo (String appCode,int contextId,int kkkValue,BrowserProperty applicationProperty, ArrayList<HitInfo> otsHitInfo,Fig fig,DrawPanel drawPanel,MouseEvent e) 
	{
		ArrayList list = new ArrayList ();
		if(PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().isExistsActionExtensionPoint(appCode)){
			IActionExtensionPoint actionExt = PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().getAppActionExtensionPoints(appCode);
			Bundle parasStr = new Bundle ();
			parasStr.putObjExtraParas ("applicationProperty",applicationProperty);
			parasStr.putIntExtraParas ("contextId",contextId);
			parasStr.putIntExtraParas ("kkk",kkkValue);
			parasStr.putObjExtraParas ("otsHitInfo",otsHitInfo);
			// The list returned by the extension point is what getHitInfos assigns as its result
			// list.
			list = actionExt.getHitInfos (fig,drawPanel,e,parasStr);
		}
		return list;
	}

  
}
