package agency.message.perm;

import java.util.ArrayList;
import java.util.Vector;

import login.LoginCtrl;
import login.MMIUser;

/**
 * Stand-in for the permission service: it answers from the signed-in user of the sign-in stand-in
 * (login.LoginCtrl). The first value of an answer is "0" when the user may, "1" when not.
 */
public class PermAgency {

	private PermAgency() {
	}

	private static MMIUser user(String userName) {
		MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
		return user != null && user.getUserName().equals(userName) ? user : null;
	}

	private static ArrayList answer(boolean may) {
		ArrayList a = new ArrayList();
		a.add(may ? "0" : "1");
		return a;
	}

	/** Whether the user may open the picture (a path under the graph folder). */
	public static Vector hasGivenPicture(String userName, String roleName, String nodeName, String fileName,
			boolean check) {
		MMIUser user = user(userName);
		return new Vector(answer(user != null && user.canOpenFile(fileName.replace("//", "/"))));
	}

	/** Whether the user may work in the context: every signed-in user may. */
	public static ArrayList hasGivenContext(String userName, String roleName, String nodeName, String contextName,
			boolean check) {
		return answer(user(userName) != null);
	}

	/** Whether the user may do the operation on a tag (token) of that name. */
	public static Vector hasGivenToken(String userName, String roleName, String nodeName, String tokenName,
			int operType, boolean check) {
		MMIUser user = user(userName);
		return new Vector(answer(user != null && user.hasOperationPerm(tokenName)));
	}
}
