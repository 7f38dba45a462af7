/*
 * Static helpers for the browser console: checking whether a picture browser answers through
 * ServiceManager, starting the registry and registering the console's services, logging in, and
 * quitting the process.
 */
package syrilia.browser;

import agency.MidLayerAccessException;

import java.rmi.RemoteException;

import login.BasicServices;
import login.LoginCtrl;
import login.LoginService;
import login.MMIConsoleServices;
import login.ui.LoginDialog;

import support.CustomUtilities;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;
import support.version.VersionConfigure;

public class PictureBrowserConsoleSupport
{
    public static boolean existsPictureBrowser()
    {
    	try
    	{
    		// True only when the lookup succeeds and isAlive returns TRUE; a missing service or a
    		// remote failure counts as absent.
    		Boolean b =(Boolean)ServiceManager.lookupService("画面浏览器" + "." + "basic").invoke("isAlive",null);

    		if(b != null && b.equals(Boolean.TRUE))
    		{
    			return true;
    		}else{
    			return false;
    		}
        }
        catch (ServiceNotFoundException e)
    	{
    		return false;
    	}catch (RemoteException e)
    	{
    		return false;
    	}
    }

    public static boolean initServices()
    {
        try
		{
			if (!ServiceManager.createRegistry())
				return false;
		}
		catch (RemoteException e)
		{
			// A RemoteException here is reported as the console already running, and registration
			// continues.
			System.out.println("浏览器控制台已经启动!");
		}

		(new BasicServices("控制台", false,true)).register();
		MMIConsoleServices mcs = MMIConsoleServices.getInstance(null);
	 	mcs.register();
	 	(new LoginService()).register();
	 	return true;

    }

    public static boolean doLogin()
    {
		try
		{
	    	LoginDialog login = new LoginDialog(null, "登录");
	    	return login.login();
		}
		catch (MidLayerAccessException mex)
		{
	    	mex.printStackTrace();
	    	// A failed middle-layer access still counts as success when a user is already logged
	    	// in.
	    	if (LoginCtrl.getInstance().getLoginMMIUser() != null)
	    		return true;
	    	return false;
		}
    }

    public static void quitConsole()
    {
			// 如果用户没有登录调用login方法，则直接退出
			if (LoginCtrl.getInstance().getLoginMMIUser() != null)
				LoginCtrl.getInstance().logout();
				if (VersionConfigure.getInstance().getVersionInfo("Mmiconsole_DontKillJava").getValue().toString().equals("0"))
					CustomUtilities.killJavaProcess();
				System.out.println("浏览器控制台已退出");
				System.exit(0);
	  }
}
