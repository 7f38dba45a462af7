/*
 * Wraps one application as a BOB that holds its id, display name, group name, background colour
 * and a flag marking the default application, and keeps one static list of all BOBs for the lookup
 * methods to scan. The PsApp constructor derives these values from the application, while the
 * other constructor takes them directly and leaves psApp null. Lookups by name or id call size()
 * on the shared list, so setAllBobs must run before them.
 */
package syrilia.browser;

import context.App;
import context.model.DatabaseInfo;
import context.model.PsApp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/*
 * BOB 业务逻辑对象，对应一个应用程序。
 */
public class BOB {

	/**
	 * Every lookup reads this one list, and getBobByName and getBobById cast its elements to BOB.
	 */
	private static ArrayList allBobs = null;
	// 应用对象
	private PsApp psApp;
	// BOB编号
	private String bobId;
	// BOB名称
	private String bobName;
	// 应用程序所在应用程序组名称
	private String appGroupName;
	/**
	 * Set from the constructor argument, or by the PsApp constructor to true exactly when the
	 * derived name is "scada" or "自动".
	 */
	private boolean defaultBobInApp;
	// 应用程序背景色
	private Color backgroundColor;

	public BOB(String bobId, String bobName, String bobIdPrefix,
			String appGroupName, boolean defaultBobInApp, Color backgroundColor) {
		this.bobId = bobId;
		this.bobName = bobName;
		this.appGroupName = appGroupName;
		this.defaultBobInApp = defaultBobInApp;
		this.backgroundColor = backgroundColor;
	}

	/*
	 * 使用一个应用对象初始化
	 */
	public BOB(PsApp psApp) {
		this.psApp = psApp;
		this.bobId = psApp.getId();
		ArrayList databaseInfos = psApp.getDatabase().getDatabaseInfos();
		if (databaseInfos.size() > 0) {
			// The name is the path name of the first database entry; with no entries it is empty,
			// which never matches either default name.
			this.bobName = ((DatabaseInfo) databaseInfos.get(0)).getPathname();
		} else {
			this.bobName = "";
		}

		this.appGroupName = psApp.getGroupName();
		// 判断该应用程序是否为缺省的“自动”应用程序
		if (this.bobName.equals("scada") || this.bobName.equals("自动")) {

			this.defaultBobInApp = true;
		} else {
			this.defaultBobInApp = false;
		}
		this.backgroundColor = psApp.getBackGroundColor();
	}

	public static void setAllBobs(ArrayList allBobs) {

		BOB.allBobs = allBobs;
	}

	public static ArrayList getAllBobs() {
		if (allBobs == null) {
		}

		return allBobs;
	}

	public static BOB getBobByName(String bName) {
		BOB bob;
		for (int i = 0; i < getAllBobs().size(); i++) {
			bob = (BOB) getAllBobs().get(i);
			if (bob.getAppName().equals(bName)) {
				return bob;
			}// end if
		}// end for
		return null;
	}// end getBobByName(String BobName)

	/**
	 * Returns the index of the first App element whose name equals bobName, skipping nulls and
	 * non-App elements, or -1 when the list is null or nothing matches; for example [null, appX,
	 * appScada] searched for "scada" gives 2.
	 */
	public static int indexOfBobName(List list, String bobName) {
		int r = -1;
		if (list == null) {
			return r;
		}
		for (int i = 0; i < list.size(); i++) {
			Object a = list.get(i);
			if ((a != null) && (a instanceof App)
					&& ((App) a).getAppName().equals(bobName)) {
				r = i;
				break;
			}
		}
		return r;
	}

	/*
	 * 通过BobId寻找相应的Bob对象，如果不存在返回null。
	 */
	public static BOB getBobById(String id) {
		BOB bob;
		for (int i = 0; i < getAllBobs().size(); i++) {
			bob = (BOB) getAllBobs().get(i);
			if (bob.getBOBId().equals(id)) {
				return bob;
			}// end if
		}// end for
		return null;
	}// end getBobById(String id)

	public PsApp getPsApp() {

		return psApp;
	}

	public boolean haveDb(String dbName) {

		return psApp.haveDB(dbName);
	}

	public String getAppGroupName() {
		return appGroupName;
	}

	public String getAppName() {

		return bobName;
	}

	public String getBOBId() {
		return bobId;
	}

	public boolean isDefaultBobInApp() {
		return defaultBobInApp;
	}

	@Override
	public String toString() {
		return bobId;
	}

	public Color getBOBBackGroundColor() {

		return backgroundColor;
	}
}
