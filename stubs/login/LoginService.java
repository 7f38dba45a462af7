package login;

import java.io.Serializable;

import support.interoper.Operate;
import support.interoper.ServiceManager;

/** Stand-in for the platform's sign-in service "loginService": "getLoginMMIUser". */
public class LoginService implements Operate {

	public boolean register() {
		return ServiceManager.registerService("loginService", this);
	}

	public Serializable invoke(String methodName, Serializable arg) {
		if ("getLoginMMIUser".equals(methodName)) {
			return LoginCtrl.getInstance().getLoginMMIUser();
		}
		return null;
	}
}
