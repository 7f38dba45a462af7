package support;

/**
 * Stand-in for the support library's RTDBAttribute: a column of a real-time table, with the table
 * it belongs to, its menu and how it is shown.
 */
public class RTDBAttribute extends DBAttribute {

	private String tableName;

	private String menuName;

	private boolean referenceDisplay;

	private int displayType;

	private int alignment;

	/**
	 * @param typeCode 1 text, 2 whole number, 3 real number
	 * @param keyFlag 1 for the table's key column
	 */
	public RTDBAttribute(String name, String tableName, int typeCode, String typeDescr, int length, int keyFlag,
			boolean referenceDisplay, String descr) {
		super(name, typeDescr == null || typeDescr.length() == 0 ? (typeCode == 3 ? "float" : typeCode == 2 ? "int"
				: "char") : typeDescr, length, keyFlag != 1, descr, "");
		this.tableName = tableName;
		this.referenceDisplay = referenceDisplay;
		setPrimeKey(keyFlag == 1);
		this.menuName = "";
	}

	public String getTableName() {
		return tableName;
	}

	public String getMenuName() {
		return menuName;
	}

	void setMenuName(String menuName) {
		this.menuName = menuName == null ? "" : menuName;
	}

	public boolean isReferenceDisplay() {
		return referenceDisplay;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
