/*
 * Keeps the current and previous drawing context, app and per-slot app buffer, and switches them
 * by name or by object against a cached table of switchable contexts. The table is two static
 * lists built together from every context of the base frame's domain: picContexts holds the
 * contexts and arraySwitchableContexts holds a PictureContext for each at the same index. Both
 * lists load lazily when null or empty, and a single background thread started by the first
 * instance rebuilds them. initPicture turns names into objects and passes them to
 * initPictureCurrentContextWithTarget; setCurrentApp and setCurrentContext work on objects
 * directly.
 */
package syrilia.browser.manager.contextmanager;

import agency.message.base.DomainManager;

import context.App;
import context.AppFamily;
import context.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.BOB;

public class ContextSwitchStrategySimple implements ContextSwitchStrategy {
    
    /**
     * Shared by all instances; only the first constructor call starts it, so the refresh always
     * runs through that first instance's browser.
     */
    static public Thread freshThread = null;
    
    private Context picDefaultContext = null;
    private App picDefaultBOB = null;
    private ArrayList<BOB> picDefaultBOBArray = null;
    /**
     * Previous values, copied from the current ones before anything changes: initPicture and
     * setCurrentContext copy all three, setCurrentApp only the app.
     */
    private Context lastContext = null;
    private App lastApp = null;
    private ArrayList<App> lastBobArray = null;
    /**
     * currentBobArray holds one chosen app per slot of the current context's bob vector, in slot
     * order; setCurrentApp relies on that index match when it replaces an entry.
     */
    private Context currentContext = null;
    private App currentApp = null;
    private ArrayList<App> currentBobArray = null;
    
    /**
     * Parallel static lists: entry i of picContexts is the context of the PictureContext at entry
     * i of arraySwitchableContexts, which initPictureCurrentContextWithTarget relies on when it
     * maps an indexOf result from one list onto the other.
     */
    private static ArrayList picContexts = null;
    private static ArrayList arraySwitchableContexts = null;

    /**
     * Supplies the domain names, draw panel and context manager used throughout.
     */
    private Browser browser = null;

    /**
     * Resolves the default app first, then makes sure the refresh thread exists; the check on the
     * static field lets later instances reuse the running thread.
     */
    public ContextSwitchStrategySimple(Browser browser) {
        this.browser = browser;
        initDefault();
        if(freshThread == null)
        {
          /// Reloads the switchable contexts every ten minutes
          freshThread = new Thread(  )
          {
              public void run()
              {
                  while(!Thread.interrupted())
                  {
                      try
                      {
                          // 600000 ms is ten minutes; the first refresh comes only after a full
                          // sleep, since the initial load is done by the lazy getters.
                          sleep(600000);
                      }
                      catch(InterruptedException ie)
                      {
                          ie.printStackTrace();
                      }
                      freshSwitchableContexts();
                  }
                  
              }
          };
          freshThread.start();
        }
    }

    /***
     * 获得系统当前应用
     */
    public App getCurrentApp() {
        // The lookup is repeated on each call while it yields null, and the message below prints
        // the domain and default id that were used.
        if (currentApp == null) {
            currentApp = AppFamily.getApp(DomainManager.getLocalDomain(), 
                                          PicGlobals.
                                          getDefaultBOBId(DomainManager.
                    getLocalDomain()));
            if (currentApp == null)
              System.out.println("创建currentApp对象依然为空：DomainManager.getLocalDomain()..."+
                         DomainManager.getLocalDomain()+",PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain())..."+
                         PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain()));
        }
        return currentApp;
    }

    /***
     * 获得当前Context的buffer
     */
    public ArrayList getCurrentBobArray() {
        return currentBobArray;
    }

    /***
     * 获得系统当前Context
     */
    public Context getCurrentContext() {
        return currentContext;
    }

    /***
      * 获得当前可切换组合 返回Vector
     */
    public Vector getCurrentSwitchBobs() {
        // Goes through the lazy getter, so an empty table is reloaded before the search. Matches
        // by equals against currentContext and returns that entry's slot vector itself, not a
        // copy; returns null when no entry matches.
        for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
            PictureContext pictureContext = 
                    (PictureContext)getArraySwitchableContexts().get(i);
            if ((pictureContext.getContext()).equals(currentContext)) {
                return pictureContext.getBobVector();
            }
        }
        return null;
    }

    /***
     * 获得上一次切换用户
     */
    public App getLastApp() {
        return lastApp;
    }

    /***
     * 获得上一次Context的buffer
     */
    public ArrayList getLastBobArray() {
        return lastBobArray;
    }

    /***
     * 获得上次Context
     */
    public Context getLastContext() {
        return lastContext;
    }

    public App getPicDefaultApp()
    {
        return picDefaultBOB;
    }

    public ArrayList getPicDefaultBOBArray() {
        return picDefaultBOBArray;
    }

    public Context getPicDefaultContext() {
        return picDefaultContext;
    }

    /***
     * 获得系统绘图操作局部变量
     */
    public ArrayList getPictureContexts() {
        // Loads the shared table on first use or when it is empty, and returns the static list
        // itself, so a caller holding it keeps the old list after a refresh replaces it.
        if ((picContexts == null) || (picContexts.size() == 0))
            loadSwitchableContexts();
        return picContexts;
    }

    /***
     * 初始化绘图上下文 如果成功，返回true
     */
    public boolean initPicture() {
        // With both names null, only the default-context fill in the overload can select anything,
        // and only while no context is current.
        return initPicture(null, null);
    }

    /**
     * 根据上下文名,BOB名,初始化绘图上下文名 注意：当 pContestName OR pBOBName 不存在时，使用当前默认设置
     */
    public boolean initPicture(String pContextName, String pBOBName) {
        boolean reVal;
        /// Buffer its current conditions.
        lastContext = this.currentContext;
        lastApp = this.currentApp;
        lastBobArray = this.currentBobArray;
        /// According to parameters, search suitable definitions.
        reVal = true;
        // A window opened without a context takes the user's default context, as currentApp does.
        if (currentContext == null && (pContextName == null || pContextName.trim().length() == 0))
            pContextName = PicGlobals.getDefaultContextId(DomainManager.getLocalDomain());
        // When both names are still blank after the default fill above, nothing is switched and
        // the method returns true.
        if ( (pContextName != null && pContextName.trim().length() > 0) ||
            (pBOBName != null && pBOBName.trim().length() > 0)) {
            Context tempContext = null; /// returned Picture Context
            App tempApp = null; /// returned Picture BOB

            if (pContextName != null && pContextName.trim().length() > 0) {
                if (this.browser.getDrawPanel() != null) {
                    // Tried only when a draw panel exists; otherwise the lookup goes straight to
                    // the base frame's domain.
                    tempContext = Context.getContext(this.browser.getDrawPanel().getDomainName(), 
                                                                 pContextName);
                }
                if (tempContext == null) { ///No suitable Picture DB founded, 
                                                      /// Search local Picture Contexts
                    tempContext = Context.getContext(this.browser.
                                                                 getBrowserBaseFrame().
                                                                 getDomainManager().
                                                                 getDomainName(), 
                                                                 pContextName);
                }
            }

            // The app name is matched by exact getAppName equality among the apps of the resolved
            // context, or of the current context when no context was resolved; the first match
            // wins.
            if (pBOBName != null && pBOBName.trim().length() > 0) {
                List matchBobs = null;
                if (tempContext != null) {
                    // A null candidate list, as when neither a resolved nor a current context
                    // exists, leaves tempApp null.
                    matchBobs = this.browser.getContextManager().
                        getBobsOfContext(tempContext);
                } else if (this.currentContext != null) {
                    matchBobs = this.browser.getContextManager().
                        getBobsOfContext(this.currentContext);
                }

                if (matchBobs != null) {
                    for (int i = 0; i < matchBobs.size(); i++) {
                        App matchBob = (App)matchBobs.get(i);
                        if (matchBob.getAppName().equals(pBOBName)) {
                            tempApp = matchBob;
                            break;
                        }
                    }
                }

            }
            // Fallback scan over the context manager's picture contexts. The outer loop never
            // stops early, so if several contexts hold an app with this name, the app from the
            // last such context is kept. If pBOBName is null here, String.equals(null) is false,
            // so both results stay null.
            if (tempContext == null && tempApp == null) { ///No suitable picture context or BOB
                                         /// founded, take a desperate effort ;-)
                ArrayList pictureContexts = this.browser.getContextManager().
                    getPictureContexts();
                /// Search the apps of every picture context for the given BOB name.
                for (int i = 0; i < pictureContexts.size(); i++) {
                    Context element = (Context)pictureContexts.get(i);
                    boolean isFound = false;
                    List bobs_in_this_element =
                        element.getApps(this.browser.getBrowserBaseFrame().
                                        getDomainManager().getDomainName());
                    for (int j = 0; j < bobs_in_this_element.size(); j++) {
                        App element2 = (App)bobs_in_this_element.get(j);
                        if (element2.getAppName().equals(pBOBName)) {
                            tempApp = element2;
                            isFound = true;
                            break;
                        } else {
                            if (isFound) {
                                break;
                            }
                        }
                    }

                }

            }

            // With both targets null the helper changes nothing and returns true, so names that
            // resolve to nothing still give true.
            if (!initPictureCurrentContextWithTarget(tempContext, tempApp)) {
                reVal = false;
            }
        }
        return reVal;
    }

    /***
     * 设置当前用户
     */
    public void setCurrentApp(App pNewApp) {
        // lastApp is overwritten even when pNewApp is in no slot; in that case currentApp and the
        // buffer stay as they were.
        this.lastApp = this.currentApp;
        for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
            PictureContext pictureContext = 
                    (PictureContext)getArraySwitchableContexts().get(i);
            // Only the entry whose context equals currentContext is examined; the break below ends
            // the search after it, whether or not the app was found.
            if (!(pictureContext.getContext()).equals(this.currentContext)) {
                continue;
            } else {
                Vector bobVector = pictureContext.getBobVector(); ///component
                if (bobVector.size() > 0) {

                    for (int elecount = 0; elecount < bobVector.size();
                         elecount++) {
                        Vector vector = (Vector)bobVector.get(elecount);
                            // Membership uses Vector.contains, so pNewApp must equal an app object
                            // in the slot, not just share its name.
                            if (vector.contains(pNewApp))
                          {
                            
                            this.currentApp = pNewApp;
                            // currentBobArray must have an entry at this slot index. The draw
                            // panel's data fetch restarts only when the slot's chosen app actually
                            // changes; picking the already chosen app just sets currentApp.
                            if (!currentBobArray.get(elecount).
                                equals(pNewApp)) {
                                currentBobArray.set(elecount, pNewApp);
                                /// 刷新DrawPanel
                                 if(this.browser.getDrawPanel().getManager().get_GetData()!=null)
                                   this.browser.getDrawPanel().getManager().get_GetData().stopGetData();
                                this.browser.getDrawPanel().getManager().startGetData();
                            }
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    /***
     * 设置当前上下文
     */
    public void setCurrentContext(Context pNewContext) {
        // All three previous values are saved first, so lastApp now equals currentApp and the name
        // checks below compare against the app in use before the switch.
        this.lastContext = this.currentContext;
        this.lastApp = this.currentApp;
        this.lastBobArray = this.currentBobArray;
        // First switch: every slot contributes its first app at index 1, after the empty-string
        // placeholder, and the first slot's app becomes current. If pNewContext is not in the
        // table, only the last values change.
        if (this.currentContext == null) {
            for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                PictureContext pictureContext = 
                        (PictureContext)getArraySwitchableContexts().get(i);
                if ( (pictureContext.getContext()).equals(
                        pNewContext))
                {
                    this.currentContext = pNewContext;
                    Vector bobVector = pictureContext.getBobVector();
                    if (bobVector.size() > 0) {
                        currentBobArray = new ArrayList();
                        for (int bobIndex = 0; bobIndex < bobVector.size();
                             bobIndex++) {
                            Vector vector = (Vector)bobVector.get(bobIndex);
                            if (bobIndex == 0) {
                                this.currentApp = (App)vector.get(1);
                            }
                            ((ArrayList)currentBobArray).add(vector.get(1));
                        }
                    }
                    break;
                }
            }
      } else {
          // Later switches keep an app whose name matches the previous app wherever a slot offers
          // one; otherwise each slot gives its first app.
          boolean isFound = false;
            for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                PictureContext pictureContext = 
                        (PictureContext)getArraySwitchableContexts().get(i);
                if ( (pictureContext.getContext()).equals(
                        pNewContext))
                {
                    this.currentContext = pNewContext;
                    Vector bobVector = pictureContext.getBobVector();
                    if (bobVector.size() > 0) {
                      this.currentBobArray = new ArrayList();
                        for (int bobIndex = 0; bobIndex < bobVector.size();
                             bobIndex++) {
                            Vector vector = (Vector)bobVector.get(bobIndex);
                            // lastApp must be non-null here, since its name is read. Example: slot
                            // ["", C, A2] where BOB.indexOfBobName reports 2 for the previous
                            // name; A2 is added, becomes current, and the loop stops at this slot.
                            if (BOB.indexOfBobName(vector,
                                    this.lastApp.getAppName()) >= 0) {
                                App appTemp;
                                appTemp = (App)vector.get(
                                        BOB.indexOfBobName(vector,
                                            this.lastApp.getAppName()));
                                this.currentBobArray.add(appTemp);
                                this.currentApp = appTemp;
                                isFound = true;
                                break;
                            } else {
                                if (BOB.indexOfBobName(vector,
                                        this.currentApp.getAppName()) >= 0) {
                                    ((ArrayList)this.currentBobArray).add(vector.get(
                                            BOB.
                                            indexOfBobName(vector,
                                                           this.currentApp.
                                                           getAppName())));
                                } else {
                                    ((ArrayList)this.currentBobArray).add(vector.get(1));
                                }
                            }
                        }

                    }
                    // No slot matched the previous name. Whatever this block picks, the check
                    // after the loop then sets currentApp to the buffer's first entry, because
                    // isFound is still false.
                    if (!isFound) {
                        if (this.currentBobArray.size() > 0) { ///上一次的没有		
                            int bobZIndex = BOB.indexOfBobName(this.
                                    currentBobArray, 
                                    this.lastApp.getAppName());
                            if (bobZIndex >= 0) {
                                Vector vector = (Vector)pictureContext.
                                        getBobVector().get(bobZIndex);
                                this.currentApp = this.currentBobArray.
                                        get(bobZIndex);
                            } else { ///取第一个

                                Vector vector = (Vector)bobVector.get(0);
                                this.currentApp = this.currentBobArray.
                                        get(0);
                            }
                        }
                    }
                    break;
                }
            }
            // This also runs when pNewContext is not in the table: the context stays as it was and
            // currentApp becomes the first entry of the unchanged buffer.
            if ((!isFound) && this.currentBobArray.size() > 0) {
                this.currentApp = this.currentBobArray.get(0);
            }
      }
    }

    ///初始化各系统当前参数

    private void initDefault() {
        // Same lookup as getCurrentApp, run once from the constructor; a null result is left for
        // getCurrentApp to retry.
        if (currentApp == null) {
            currentApp = AppFamily.getApp(DomainManager.getLocalDomain(), 
                                              PicGlobals.
                                              getDefaultBOBId(DomainManager.
                    getLocalDomain()));
        }
    }

    /**
     * 根据硬参数,初始化绘图上下文名
     */
    private boolean initPictureCurrentContextWithTarget(Context
            targetContext,
            App
            targetApp) {
        // Starts as true, so a call with both targets null changes nothing and reports success.
        boolean isFound = true;
        if (targetContext != null) {
            // getPictureContexts loads the table if needed. The index found among the contexts is
            // used on arraySwitchableContexts, which works because both lists are filled in the
            // same order. A context that is not in the table returns false and leaves the state
            // untouched.
            int targetIndex = getPictureContexts().indexOf(targetContext);
            if (targetIndex >= 0) {
                PictureContext pictureContext = 
                        (PictureContext)getArraySwitchableContexts().get(
                        targetIndex);

                this.currentContext = pictureContext.getContext();
                Vector bobVector = pictureContext.getBobVector();
                this.currentBobArray = new ArrayList();
                boolean hasTargetApp = false;
                boolean hasCurrentApp = false;
                boolean hasSameBob = false;

                // Per slot, the chosen app is, in order of priority: targetApp, the current app
                // object, an app with the current app's name, or else the slot's first app. Each
                // of the first three is used at most once, a placed target rules out the other
                // two, and a placed current app rules out the name match. Example: with slot ["",
                // A, B] and target B, the buffer is [B] and B is current; with no target and A
                // current, the buffer is [A].
                for (int bobIndex = 0; bobIndex < bobVector.size();
                     bobIndex++) {
                    Vector vector = (Vector)bobVector.get(bobIndex);
                    if (targetApp != null && !hasTargetApp &&
                        vector.contains(targetApp)) {
                        hasTargetApp = true;
                        this.currentApp = targetApp;
                        this.currentBobArray.add(targetApp);
                    } else if (!hasTargetApp && !hasCurrentApp &&
                               vector.contains(this.currentApp)) {
                        hasCurrentApp = true;
                        this.currentBobArray.add(this.currentApp);
                    } else if (!hasTargetApp && !hasCurrentApp &&
                               !hasSameBob &&
                               (BOB.indexOfBobName(vector,
                                this.currentApp.getAppName()) >= 0)) {
                        hasSameBob = true;
                        this.currentApp = (App)vector.get(BOB.indexOfBobName(
                                vector, this.currentApp.getAppName()));
                        this.currentBobArray.add(this.currentApp);
                    } else {
                        ((ArrayList)this.currentBobArray).add(vector.get(1));
                    }
                }
                // No slot gave a target, current or same-name app, so the buffer already holds
                // each slot's first app and the first slot's app becomes current.
                if (!hasTargetApp && !hasCurrentApp && !hasSameBob) {
                    Vector vector = (Vector)bobVector.get(0);
                    this.currentApp = (App)vector.get(1);
                }
            } else {
                isFound = false;
            }
      } else if (targetApp != null) {
          isFound = false;
            if (this.currentContext != null) {
                for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                    PictureContext pictureContext = 
                            (PictureContext)getArraySwitchableContexts().get(
                            i);
                    if ( (pictureContext.getContext()).equals(
                            this.currentContext)) {
                        Vector bobVector = pictureContext.getBobVector();
                        for (int elecount = 0; elecount < bobVector.size();
                             elecount++) {
                            Vector vector = (Vector)bobVector.get(elecount);
                            if (vector.contains(targetApp)) {
                                this.currentBobArray = new ArrayList();
                                isFound = true;
                                this.currentApp = targetApp;
                                this.currentBobArray.add(targetApp);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // Otherwise switch to the first table entry that holds targetApp in any slot,
            // rebuilding the buffer per slot from the target, the current app or the slot's first
            // app. If no entry holds it, the method returns false and nothing changes.
            if (!isFound) { // 向context找
                for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                    PictureContext pictureContext = 
                            (PictureContext)getArraySwitchableContexts().get(
                            i);
                    if (pictureContext.contains(targetApp)) {
                        isFound = true;
                        this.currentContext = pictureContext.getContext();
                        Vector bobVector = pictureContext.getBobVector();
                        this.currentBobArray = new ArrayList();
                        for (int bobIndex = 0; bobIndex < bobVector.size();
                             bobIndex++) {
                            Vector vector = (Vector)bobVector.get(bobIndex);
                            if (vector.contains(targetApp)) {
                                this.currentApp = targetApp;
                                this.currentBobArray.add(targetApp);
                            } else if (vector.contains(this.currentApp)) {
                                this.currentBobArray.add(this.
                                        currentApp);
                            } else {
                                ((ArrayList)this.currentBobArray).add(vector.get(1));
                            }
                        }
                        break;
                    }
                }
            }
            if (!isFound) {
                isFound = false;
            } else {
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * 装载绘图环境
     */

    private ArrayList getArraySwitchableContexts() {
        // Reloads whenever the table is empty, so when no context has apps every call rebuilds it
        // from scratch.
        if (arraySwitchableContexts == null ||
            arraySwitchableContexts.size() == 0) {
            loadSwitchableContexts();
        }
        return arraySwitchableContexts;
    }

    /**
     * Rebuilds both static lists from every context of the base frame's domain. Contexts whose app
     * list is null or empty are skipped. Each entry gets exactly one slot. Example: apps [A, B]
     * give slots [["", A, B]].
     */
    private void loadSwitchableContexts() {
        // Both static lists are replaced before filling and then appended in step, keeping their
        // indexes aligned.
        picContexts = new ArrayList();
        arraySwitchableContexts = new ArrayList();
        ArrayList list = new ArrayList();
        list.addAll(Context.getAllContexts(this.browser.
                                                             getBrowserBaseFrame().
                                                             getDomainManager().
                                                             getDomainName()));
        for (int i = 0; i < list.size(); i++) {
            Context tContext = (Context)list.get(i);
            List tBobList = this.browser.getContextManager().
                              getBobsOfContext(tContext);
            if (tBobList != null && tBobList.size() > 0) {
                Vector tCtxVector = new Vector();
                Vector tBobVector = new Vector();
                // The empty-string placeholder at index 0 puts the first app at index 1, the
                // position the selection code reads with get(1).
                tBobVector.add("");
                tBobVector.addAll(tBobList);
                tCtxVector.add(tBobVector);
                // Each context gets a single slot and a same-bob count of 0.
                arraySwitchableContexts.add(new PictureContext(tContext, 
                        tCtxVector, 0));
                picContexts.add(tContext);
            }
        }
    }
    
    /**
     * Same build as loadSwitchableContexts, but with freshBobsOfContext. Both lists are swapped in
     * only once they are complete.
     */
    private void freshSwitchableContexts()
    {
      // Called only from the refresh thread, every ten minutes.
      ArrayList newPicContexts = new ArrayList();
      ArrayList newArraySwitchableContexts = new ArrayList();
      ArrayList list = new ArrayList();
      list.addAll(Context.getAllContexts(this.browser.
                                                             getBrowserBaseFrame().
                                                             getDomainManager().
                                                             getDomainName()));
      for (int i = 0; i < list.size(); i++) {
          Context tContext = (Context)list.get(i);
          List tBobList = this.browser.getContextManager().
                            freshBobsOfContext(tContext);
          if (tBobList != null && tBobList.size() > 0) {
              Vector tCtxVector = new Vector();
              Vector tBobVector = new Vector();
              tBobVector.add("");
              tBobVector.addAll(tBobList);
              tCtxVector.add(tBobVector);
              newArraySwitchableContexts.add(new PictureContext(tContext, 
                      tCtxVector, 0));
              newPicContexts.add(tContext);
          }
      }
      // From here on, later getter calls and index lookups see the rebuilt table; if it came out
      // empty, the next getter call runs loadSwitchableContexts instead.
      arraySwitchableContexts = newArraySwitchableContexts;
      picContexts = newPicContexts;
    }

}
