/*
 * Maps numeric fault codes from smart-alarm records to display text through three enums. Each enum
 * keeps its code beside the text. Its static lookup scans values() in declaration order and
 * returns UNKNOWN when no code matches.
 */
package syrilia.browser.docking;

/**
 * 智能告警中故障代码的显示文字。未知的代码显示为"未知"。
 */
public class FaultUtility {

	/**
	 * 短路故障的保护动作（alarm_type2 为 1 时的 alarm_type3）。
	 */
	public enum ShortFault {
		UNKNOWN(0, "未知"), RECLOSE_SUCCESS(1, "跳闸重合成功"), RECLOSE_FAIL(2, "跳闸重合不成功"), NO_RECLOSE(3, "跳闸未重合");

		private int code;
		private String display;

		ShortFault(int code, String display) {
			this.code = code;
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

		/**
		 * Linear search over the four constants: code 2 gives RECLOSE_FAIL, and code 9 gives
		 * UNKNOWN.
		 */
		public static ShortFault getShortFault(int code) {
			for (ShortFault f : values()) {
				if (f.code == code) {
					return f;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * 故障相（FAULT_TYPE1）。
	 */
	public enum FaultPhase {
		UNKNOWN(0, "未知"), A(1, "A相"), B(2, "B相"), C(3, "C相"), AB(4, "AB相"), BC(5, "BC相"), CA(6, "CA相"), ABC(7, "ABC三相");

		private int code;
		private String display;

		FaultPhase(int code, String display) {
			this.code = code;
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

		/**
		 * Takes a byte, which widens to int for the comparison. Code 5 returns BC, and negative
		 * codes return UNKNOWN.
		 */
		public static FaultPhase getShortFault(byte code) {
			for (FaultPhase f : values()) {
				if (f.code == code) {
					return f;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * 故障性质（FAULT_TYPE2）。
	 */
	public enum FaultType2 {
		UNKNOWN(0, "未知"), TRANSIENT(1, "瞬时故障"), PERMANENT(2, "永久故障");

		private int code;
		private String display;

		FaultType2(int code, String display) {
			this.code = code;
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

		public static FaultType2 getFaultType2(byte code) {
			for (FaultType2 f : values()) {
				if (f.code == code) {
					return f;
				}
			}
			return UNKNOWN;
		}
	}
}
