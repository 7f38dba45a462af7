/*
 * Exposes picture-browser operations to other processes through a single invoke entry point, which
 * register records with ServiceManager under the name "picbrowser". invoke dispatches on the
 * method name. The five window-opening names are wrapped in a SwingTaskAgent and run on the Swing
 * event thread, while mode switches and queries run on the caller's thread. Most operations reach
 * browser frames through the BrowserBaseFrameManager singleton, using either frame 0 or the top
 * frame. register stamps registerTime, which openPicture reads to ignore new-window requests that
 * arrive within a second of registration.
 */
package syrilia.browser;

import agency.message.base.DomainManager;

import context.App;
import context.Context;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.AppParams;
import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.PictureBrowser;
import syrilia.StartApplication;
import syrilia.browser.control.LookupFig;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.util.FileInfo;
import syrilia.util.ScreenTool;

import support.GraphicsDeviceUtility;
import support.interoper.Operate;
import support.interoper.ServiceManager;

public class PicBrowserService
    implements Operate
{
    /**
     * Time of the last register call in milliseconds. It is -1 until then, which makes the elapsed
     * time seen by openPicture far above one second, so no request is suppressed.
     */
    private long registerTime = -1;

    /**
     * Returns null for a null or unrecognised name. arg is cast to String[] for the names that
     * take parameters and is ignored by the rest.
     */
    public Serializable invoke(String methodName, Serializable arg)
    {
        if(methodName == null)
            return null;

        // These names run on the Swing event thread via SwingTaskAgent, and the call waits for
        // their result. All other names run directly on the calling thread.
        if(methodName.equals("openPicture") ||
           methodName.equals("openPictureInGc") ||
           methodName.equals("openPictureGc") ||
           methodName.equals("openAndLocateFig") ||
           methodName.equals("scriptsOpenCCTL"))
        {
            SwingTaskAgent agent = new SwingTaskAgent(methodName, (String[]) arg);
            try
            {
                // 已在事件线程上时直接运行，否则等事件线程运行完
                if(javax.swing.SwingUtilities.isEventDispatchThread())
                    agent.run();
                else
                    javax.swing.SwingUtilities.invokeAndWait(agent);
            }
            catch(InterruptedException ie)
            {
                ie.printStackTrace();
            }
            catch(java.lang.reflect.InvocationTargetException ite)
            {
                ite.printStackTrace();
            }
            // If the task throws, the exception is printed and returnedValue stays unset, so the
            // caller receives null.
            return agent.getReturnedValue();
        }

        // The mode switches only set the global browser mode and always report TRUE.
        if(methodName.equals("setPreviewMode"))
        {
            PicGlobals.setBrowserMode(PicGlobals.PREVIEW_MODE);
            return Boolean.TRUE;
        }

        if(methodName.equals("setNormalMode"))
        {
            PicGlobals.setBrowserMode(PicGlobals.NORMAL_MODE);
            return Boolean.TRUE;
        }

        if(methodName.equals("getCurrentContext"))
        {
            return getCurrentContext();
        }

        if(methodName.equals("launchPictureBrowser"))
        {
            return launchPictureBrowser((String[]) arg);
        }

        if (methodName.equals("getCurrentNodeNames"))
        {
                   return getCurrentNodeNames();
        }

       if (methodName.equals("getDomain"))
       {
           return getDomain();
      }
        return null;
    }

    /**
     * Reads node names from frame 0's draw panel manager and yields null when that manager holds
     * no data object.
     */
    private Serializable getCurrentNodeNames(){
      Browser b=(BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(0)).getBrowser();
      return  b.getDrawPanel().getManager().get_GetData() != null?b.getDrawPanel().getManager().get_GetData().getCurrentNodenames():null;

    }
    /**
     * Builds five comma-joined fields: context name, device detail, app name, then context name
     * and app name again. Device detail is always null, and StringBuffer appends it as the text
     * "null", so context "ctxA" with app "appB" gives "ctxA,null,appB,ctxA,appB".
     */
    private String getCurrentContext()
    {
        ContextManager contextManager = (BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(0)).getBrowser().getContextManager();
        Context currentContextObject = contextManager.getCurrentContext();
        App currentApp = contextManager.getCurrentApp();

        String currentContext = currentContextObject.getContextName();

        String currentDeviceDetail = null;

        String currentBobName = currentApp.getAppName();

        String bobName = currentBobName;
        String contextName = currentContext;

        StringBuffer sb = new StringBuffer();
        sb.append(currentContext).append(',').append(currentDeviceDetail).append(',').append(currentBobName).
            append(',').append(contextName).append(',').append(bobName);

        return sb.toString();
    }

    /**
     * Expects {screen index, picture set, subset, file, new-window flag, node id, app id}; fewer
     * than seven entries print the usage text and return FALSE. Blank node and app ids become
     * null, and the flag is true only for "true" or "1".
     */
    private Boolean openPictureInGc(String[] args)
    {
        if(args.length < 7)
        {
            System.out.println("openPictureInGc 调用参数错误." +
                               "正确的参数为:{显示屏号,画面集名,画面子集名,画面文件名,是否在新窗口打开,态的标识,应用标识}");
            return Boolean.FALSE;
        }
        GraphicsConfiguration gc = null;
        String picSet = args[1];
        String picSubSet = args[2];
        String picFile = args[3];
        String nodeId = args[5] == null || args[5].trim().length() == 0 ? null : args[5];
        String appId = args[6] == null || args[6].trim().length() == 0 ? null : args[6];
        boolean newWindow = args[4].equals("true") || args[4].equals("1");

        // A non-numeric or out-of-range screen index leaves gc null, and the picture is still
        // opened with that null configuration.
        try
        {
            int gcIndex = Integer.parseInt(args[0]);
            if(gcIndex >= 0 && gcIndex < GraphicsDeviceUtility.getGCCount())
                gc = GraphicsDeviceUtility.getGCAt(gcIndex);
        }
        catch(NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        boolean result = Browser.openPicture(gc, picSet, picSubSet, picFile, newWindow, nodeId, appId);
        return new Boolean(result);
    }

    /**
     * Opens a picture on a given screen. It creates a new frame while below the window limit, and
     * otherwise reuses a frame on that screen or the top frame. Always returns TRUE, including
     * when the index is not a number and nothing is opened because parseInt threw before any
     * window work.
     */
    private Boolean openPictureGc(String[] args)
    {
        if(args.length < 4)
        {
            System.out.println("openPictureGc 调用参数错误." +
                               "正确的参数为:{显示屏号,画面集名,画面子集名,画面文件名}");
            return Boolean.FALSE;
        }
        GraphicsConfiguration gc = null;
        String picSet = args[1];
        String picSubSet = args[2];
        String picFile = args[3];
        BrowserBaseFrame baseFrame = null;

        try
        {
            int gcIndex = Integer.parseInt(args[0]);
            if(gcIndex >= 0 && gcIndex < GraphicsDeviceUtility.getGCCount())
            {
                gc = GraphicsDeviceUtility.getGCAt(gcIndex);

                // Finds an existing frame on the chosen screen: its container must use this exact
                // configuration, and its outer window's centre must fall inside the screen bounds.
                // The first match wins.
                for(int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++)
                {
                    BrowserBaseFrame tmp = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
                    if(tmp.getContainer().getGraphicsConfiguration() == gc &&
                       gc.getBounds().contains(tmp.getAncestorFrame().getBounds().getCenterX(),
                                               tmp.getAncestorFrame().getBounds().getCenterY()))
                    {
                        baseFrame = tmp;
                        break;
                    }
                }

            }
            // A negative index compares PictureBrowser.frameNumber against the limit, while the
            // non-negative branch compares the manager's frame count. When over the limit, the
            // picture replaces the top frame's content.
            if(gcIndex < 0) //默认gc
            {
                if(PictureBrowser.frameNumber <= PictureBrowser.maxWindowsCount)
                {
                    Browser.openPicture(gc, picSet, picSubSet, picFile, true, null, null);
                }
                else
                {
                    BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().openPicture(new FileInfo(
                        picSet, picSubSet, picFile));
                    BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getAncestorFrame().toFront();
                }
            }
            else
            {
                // This branch also receives an index past the last screen, where gc is null and
                // the new frame fills the default screen size.
                if(BrowserBaseFrameManager.getInstance().getBaseFrameCount() < PictureBrowser.maxWindowsCount)
                {
                    BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(gc, new FileInfo(picSet, picSubSet, picFile));

                    if(gc != null)
                    {
                        newFrame.setBounds(gc.getBounds());
                    }
                    else
                    {
                        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                        newFrame.setBounds(0, 0, screenSize.width, screenSize.height);
                    }
                    newFrame.setVisible(true);
                    // Restores a minimised window to normal state before raising it.
                    if(newFrame.getAncestorFrame().getState() == Frame.ICONIFIED)
                    {
                        newFrame.getAncestorFrame().setState(Frame.NORMAL);
                    }
                    newFrame.getAncestorFrame().toFront();

                }
                else
                {
                    // baseFrame is null when no frame was found on the screen or when the index
                    // was out of range.
                    if(baseFrame != null)
                    {
                        baseFrame.getBrowser().openPicture(new FileInfo(picSet, picSubSet, picFile));
                        baseFrame.getAncestorFrame().toFront();
                    }
                    else
                    {
                        BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().openPicture(new
                            FileInfo(picSet, picSubSet, picFile));
                        BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getAncestorFrame().toFront();
                    }
                }
            }
        }
        catch(NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        catch(FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        return new Boolean(true);
    }

    /**
     * Expects {set, subset, file} plus an optional new-window flag, app name and extra strings.
     * Fewer than three entries throw ArrayIndexOutOfBoundsException.
     */
    private Boolean openPicture(String[] args)
    {
        String picSet = args[0];
        String picSubSet = args[1];
        String picFile = args[2];
        boolean needNewWindow = false;
        if(args.length >= 4)
        {
            needNewWindow = args[3].equals("true") || args[3].equals("1");
            //注册后1秒内的请求不打开新窗口
            if(needNewWindow && System.currentTimeMillis() - registerTime <= 1000)
            {
                // Example: registerTime 5000 and a request at 5800 give 800 ms elapsed, so the
                // picture opens in an existing window.
                needNewWindow = false;
            }
        }

        BrowserBaseFrameManager manager = BrowserBaseFrameManager.getInstance();
        String bobId = null;
        if(args.length >= 5)
        {
            // The app name in args[4] is first matched against the apps of frame 0's current
            // context, where the id kept is the app name itself. Failing that, BOB.getBobByName
            // supplies the BOB id. When the context has no app list, bobId stays null.
            ContextManager contextManager = manager.getBrowserBaseFrameAt(0).getBrowser().getContextManager();
            List l = contextManager.getBobsOfContext(contextManager.getCurrentContext());
            if(l != null)
            {
                for(int i = 0; i < l.size(); i++)
                {
                    App tmpApp = (App) l.get(i);
                    if(tmpApp.getAppName().equals(args[4]))
                    {
                        bobId = tmpApp.getAppName();
                        break;
                    }
                }
                if(bobId == null)
                {
                    BOB bob = BOB.getBobByName(args[4]);
                    bobId = bob == null ? null : bob.getBOBId();
                }
            }
        }
        if(args.length >= 6)
        {
            Vector ls = new Vector();
            StringTokenizer st;
            Vector l = null;
            //从第6个参数起，每个串按"$"拆分，拆分结果随打开画面操作一并传入
            for(int i = 5; i < args.length; i++)
            {
                l = new Vector();
                // StringTokenizer treats "$$" as a set of delimiter characters, so each single "$"
                // splits and empty pieces are dropped: "a$b$$c" gives [a, b, c]. Each argument
                // yields its own Vector inside ls.
                st = new StringTokenizer(args[i].toString(), "$$");
                while(st.hasMoreTokens())
                {
                    l.add(st.nextToken());
                }
                ls.add(l);
            }
            // With extra strings the new-window flag is ignored and false is passed.
            boolean result = Browser.openPicture(null, picSet, picSubSet, picFile, false, null, bobId, ls);
            return new Boolean(result);
        }
        else
        {
            boolean result = Browser.openPicture(null, picSet, picSubSet, picFile, needNewWindow, null, bobId);
            return new Boolean(result);
        }
    }

    /**
     * Scans the currently visible figures in list order and returns the first whose identifier
     * equals equipId. Bus lines, circuit ends, consumers, circuits and icons match on record name,
     * and FigLine matches on its numeric id as text. Icons also match when they are the same
     * figure LookupFig returns for equipId. Other figure types are skipped, and null means no
     * match.
     */
    private Fig findEquipId(String equipId, Browser temp)
    {
        ArrayList f = temp.getDrawPanel().getManager().getAllVisibledFigs();
        Fig fig;
        // Looked up once before the loop so the icon case can compare against it with equals.
        Fig tmp1 = LookupFig.getFig(temp.getDrawPanel(), equipId);

        Iterator it = f.iterator();
        while(it.hasNext())
        {
            fig = (Fig) it.next();
            if(fig instanceof FigBusLine)
            {
                if( ( (FigBusLine) fig).getRecordname().equals(equipId))
                {
                    return fig;
                }
            }
            else if(fig instanceof FigCircuitryEnd)
            {
                if( ( (FigCircuitryEnd) fig).getRecordname().equals(equipId))
                {
                    return fig;
                }
            }
            else if(fig instanceof FigEnergyComsumer)
            {
                if( ( (FigEnergyComsumer) fig).getRecordname().equals(equipId))
                {
                    return fig;
                }
            }
            else if(fig instanceof FigCircuitry)
            {
                if( ( (FigCircuitry) fig).getRecordname().equals(equipId))
                {
                    return fig;
                }
            }
            else if(fig instanceof FigLine)
            {

                if(Long.toString(fig.getId()).equals(equipId))
                {
                    return fig;
                }
            }
            else if(fig instanceof FigIcon)
            {

                if( ( (FigIcon) fig).getRecordname().equals(equipId))
                {
                    return fig;
                }
                else if(tmp1 != null && tmp1.equals(fig))
                {
                    return fig;
                }
            }

        } //end of while it

        return null;
    }

    /**
     * Reads a serialized component layout from a classpath resource named by strParam[0] and loads
     * it into the top browser's root container. Returns FALSE for a null or empty array, a missing
     * resource, or an IOException during reading.
     */
    public Boolean scriptsOpenCCTL(String[] strParam)
    {
        boolean bResult = true;
        try
        {
            if(strParam == null || strParam.length == 0)
            {
                System.out.println("传入方法参数不能为空!");
                return false;
            }

            System.out.println("scriptsOpenCCTL调用");
            Browser brow = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().
                getBrowser();

            /**
             * 从本地读取组件布局信息并打开画面
             */
            String strResFilePath = new String(strParam[0]);

            // Class.getResourceAsStream resolves a path without a leading slash relative to this
            // class's package, and a path with one from the classpath root.
            InputStream pictureIn = PicBrowserService.class.getResourceAsStream(strResFilePath);
            if(pictureIn == null)
                return false;

            System.out.println("InputStream=="+pictureIn);

            java.io.ObjectInputStream ois = new ObjectInputStream(pictureIn);
            System.out.println("objectinputstream=="+ois);

            /**
             * 重置brow的TopicMode
             */
            brow.getIBrowser().setTopicMode(1);
            System.out.println("browser.getRootContainer()=="+brow.getRootContainer());

            brow.getRootContainer().read(ois,true);

            pictureIn.close();
            ois.close();

        }

        catch(IOException ex)
        {
            bResult = false;
            ex.printStackTrace();

        }

        return bResult;

    }

    /**
     * args[0] names the picture file for FileInfo, and an optional args[1] is an equipment id to
     * locate. The top window is raised before the length check, so a call with more than two
     * entries still raises it and then returns FALSE. One or two entries return TRUE even when
     * opening throws FileNotFoundException.
     */
    private Boolean openAndLocate(String[] args)
    {
        FileInfo fileInfo = new FileInfo(args[0]);
        Browser brow = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().
            getBrowser();
       BrowserBaseFrameManager.getInstance().getTopAncestorFrame().toFront();

        if(args.length == 2)
        {
            try
            {
        		brow.openPicture(fileInfo);

				//初始化画面
       			brow.getContextManager().initPicture("realtime","schedule_sop");


                String equipId = args[1];
                Fig tmp = findEquipId(equipId, brow);
                if(tmp != null)
                {
                    // Jumps by the figure's numeric id, so a figure matched by record name is
                    // still located through getId.
                    LocateTool.jumpToFig(brow.getDrawPanel(), tmp.getId());
                }
                else
                {
                    // The dialog has no parent and is modal on the event thread, so the invoke
                    // call waiting in invokeAndWait also waits until it is dismissed.
                    JOptionPane.showMessageDialog(null, "无法在浏览器中定位ID为 " + equipId + " 的设备！", "错误",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
            catch(FileNotFoundException f)
            {
                f.printStackTrace();
            }

            return new Boolean(true);
        }
        else if(args.length == 1)
        {
            try
            {
                brow.openPicture(fileInfo);
				//初始化画面
                brow.getContextManager().initPicture("realtime","schedule_sop");

            }
            catch(FileNotFoundException f)
            {
                f.printStackTrace();
            }
            return new Boolean(true);
        }
        return new Boolean(false);
    }

    /**
     * Always returns null; the result is the windows it opens. When the parsed arguments carry
     * pictures, it opens one frame per picture or curve entry, each on screen i. Otherwise it
     * opens the local domain's default page with its default context and BOB id.
     */
    private Serializable launchPictureBrowser(String[] args)
    {
        if(args == null)
            return null;

        AppParams ap = new AppParams(args);

        BrowserBaseFrameManager.getInstance().getTopAncestorFrame().toFront();


        Vector pictures = ap.getPictures();
        if( (pictures != null) && pictures.size() > 0)
        {
            int gcCount = GraphicsDeviceUtility.getGCCount();

            // At most three windows, and no more than the screen count: 5 pictures on 2 screens
            // give stopi 2. A result of 0 returns early.
            int i = 0, stopi = Math.min(Math.min(pictures.size(), gcCount), 3);

            if(stopi <= 0)
                return null;

            for(i = 0; i < stopi; i++)
            {
                // Checked on every iteration because each opened frame adds to the count. On
                // reaching the limit, the remaining entries are dropped after a message.
                if( BrowserBaseFrameManager.getInstance().getBaseFrameCount() >=
                   PictureBrowser.maxWindowsCount)
                {
                    JOptionPane.showMessageDialog( BrowserBaseFrameManager.getInstance().
                                                  getTopAncestorFrame(), "超过最大窗口限制!");
                    return null;
                }

                Object curve = pictures.get(i);

                // Entries that are neither picture nor curve parameters are skipped but still use
                // up a screen index.
                if(curve instanceof AppParams.PictureParams)
                {

                    AppParams.PictureParams param = (AppParams.PictureParams) curve;
                    GraphicsConfiguration gc = GraphicsDeviceUtility.getGCAt(i);
                    BaseFrame bf = BaseFrameSharePool.newBaseFrame(gc, param.getFileInfo(),
                        param.getContextName(), param.getAppName(),
                        "local");
                    // Without a configuration, the frame is sized to one screen and centred using
                    // its previous size clamped to the screen. A 2000x900 frame on a 1920x1080
                    // screen gives a size of 1920x900 and a location of (0, 90) before
                    // selectScreenToShowOn is called.
                    if(gc == null)
                    {
                        Dimension screenSize = StartApplication.getCurrentScreenSize();
                        Dimension size = bf.getSize();
                        if(size.height > screenSize.height)
                            size.height = screenSize.height;
                        if(size.width > screenSize.width)
                            size.width = screenSize.width;

                        bf.setSize(ScreenTool.getSingleScreenSize());

                        bf.setLocation( (screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
                        ScreenTool.selectScreenToShowOn(bf, null);
                    }
                    bf.toFront();
                }
                else if(curve instanceof AppParams.CurveParams)
                {
                    AppParams.CurveParams param = (AppParams.CurveParams) curve;

                    GraphicsConfiguration gc = GraphicsDeviceUtility.getGCAt(i);

                    BaseFrame bf = BaseFrameSharePool.newBaseFrame(gc, param.getCurvePath(),
                        param.getArgs());

                    // Same sizing and centring as the picture branch.
                    if(gc == null)
                    {
                        Dimension screenSize = StartApplication.getCurrentScreenSize();
                        Dimension size = bf.getSize();
                        if(size.height > screenSize.height)
                            size.height = screenSize.height;
                        if(size.width > screenSize.width)
                            size.width = screenSize.width;

                        bf.setSize(ScreenTool.getSingleScreenSize());

                        bf.setLocation( (screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
                        ScreenTool.selectScreenToShowOn(bf, null);
                    }
                    bf.toFront();
                }
            }

            return null;
        }
        else
        {
            // With no pictures, only one default frame is created, subject to the same window
            // limit.
            if( BrowserBaseFrameManager.getInstance().getBaseFrameCount() >=
               PictureBrowser.maxWindowsCount)
            {
                JOptionPane.showMessageDialog( BrowserBaseFrameManager.getInstance().
                    getTopAncestorFrame(), "超过最大窗口限制!");
                return null;
            }
            else
            {
                BaseFrame bf = BaseFrameSharePool.newBaseFrame(null, PicGlobals.getDefaultPageFileInfo(),
                        PicGlobals.getDefaultContextId(DomainManager.getLocalDomain()),
                        PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain()), DomainManager.getLocalDomain());

                Dimension screenSize = StartApplication.getCurrentScreenSize();
                Dimension size = bf.getSize();
                if(size.height > screenSize.height)
                    size.height = screenSize.height;
                if(size.width > screenSize.width)
                    size.width = screenSize.width;

                bf.setSize(ScreenTool.getSingleScreenSize());

                bf.setLocation( (screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
                ScreenTool.selectScreenToShowOn(bf, null);

                bf.toFront();
            }
        }

        return null;
    }

    /**
     * Returns false when ServiceManager refuses the registration; registerTime is stamped first
     * either way.
     */
    public boolean register()
    {
        registerTime = System.currentTimeMillis();
        if(!ServiceManager.registerService("picbrowser", this))
            return false;
        return true;
    }

    /**
     * Reports the domain name of the top frame, unlike the other queries, which read frame 0.
     */
    public String getDomain()
    {

    	return BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getDomainManager().getDomainName();

    }


    /**
     * Carries one call onto the event thread. invoke builds it, runs it through invokeAndWait or
     * directly, then reads returnedValue after run finishes. A name matching none of the branches
     * leaves returnedValue null.
     */
    class SwingTaskAgent
        implements Runnable
    {
        String methodName;
        String[] param = null;
        Serializable returnedValue;

        public SwingTaskAgent(String methodName, String[] param)
        {
            this.methodName = methodName;
            this.param = param;
        }

        public void run()
        {
            if(methodName.equals("openPicture"))
            {
                returnedValue = openPicture(param);
            }
            else if(methodName.equals("openPictureInGc"))
            {
                returnedValue = openPictureInGc(param);
            }
            else if(methodName.equals("openPictureGc"))
            {
                returnedValue = openPictureGc(param);
            }
            else if(methodName.equals("openAndLocateFig"))
            {
                // openAndLocateFig is served by openAndLocate.
                returnedValue = openAndLocate(param);
            }
            else if(methodName.equals("scriptsOpenCCTL"))
            {
                returnedValue = scriptsOpenCCTL(param);
            }
        }

        public Serializable getReturnedValue()
        {
            return returnedValue;
        }
    }
}
