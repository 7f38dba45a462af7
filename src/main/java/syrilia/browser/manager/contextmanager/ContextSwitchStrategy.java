/*
 * Tracks which context and app are in use for drawing, together with that context's buffer,
 * meaning its list of apps. It also keeps a previous copy of each of these values. Current values
 * can be set directly or found by name through initPicture. It also exposes the switchable app
 * groups of the current context and the default values kept for switching back.
 */
package syrilia.browser.manager.contextmanager;

import context.App;
import context.Context;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The ArrayList and Vector results are raw types, so callers cast their elements themselves.
 */
public interface ContextSwitchStrategy {
    
    /***
     *  获得系统当前Context
     */
    public Context getCurrentContext();

    /***
     *  获得当前Context的buffer
     */
    public ArrayList getCurrentBobArray();

    /***
     *  获得系统当前应用
     */
    public App getCurrentApp();

    /***
     *  获得上次Context
     */
    public Context getLastContext();

    /***
     *  获得上一次Context的buffer
     */
    public ArrayList getLastBobArray();

    /***
     *  获得上一次切换用户
     */
    public App getLastApp();

    /***
     *  设置当前上下文
     */
    public void setCurrentContext(Context newCurrentContext);

    /***
     *  设置当前用户
     */
    public void setCurrentApp(App newBOB);

    /***
     *  获得系统绘图操作局部变量 : 数据结构说明: 系统共个Context,每个Context中共有个BOB
     */
    public ArrayList getPictureContexts();

    /***
     *  初始化绘图上下文,返回是否初始化成功
     */
    public boolean initPicture();

    /***
     *  根据用户名,上下文名,初始化绘图上下文
     */
    public boolean initPicture(String contextName, String bobName);

    /***
     *  获得当前可切换组合
     */
    public Vector getCurrentSwitchBobs();

    /***
     *  获得系统默认局部变量 ，在更改系统的工作用户之后，保存用来切换时使用
     */
    public App getPicDefaultApp();

    /***
     *  获得系统默认局部变量 ，在更改系统的buffer之后，保存用来切换时使用
     */
    public ArrayList getPicDefaultBOBArray();


    /***
     *  获得系统默认局部变量 ，在更改系统的工作上下文之后，保存用来切换时使用
     */
    public Context getPicDefaultContext();
}
