package agency.message.locater;

/**
 * Stand-in for the middle layer's Locator: which server division the client is bound to; the
 * server stand-in (support.ServerDb) then works on that division's database.
 */
public class Locator {

	private static int divisionNum = 1;

	private Locator() {
	}

	public static void setDivisionNum(int num) {
		divisionNum = num;
	}

	public static int getDivisionNum() {
		return divisionNum;
	}
}
