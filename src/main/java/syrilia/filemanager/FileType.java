/*
 * Describes a file type as up to three dotted suffixes (sub type, type, store type), plus an
 * optional extra suffix and a region. These come either from the shared constants or from
 * splitting a dotted file name. accept compares two instances part by part, and any part that is
 * null on either side counts as a match. toString renders the same three parts with "*" in place
 * of null.
 */
package syrilia.filemanager;

import java.io.Serializable;

/**
 * 文件类型定义
 */
public class FileType implements Serializable{

	 private static final long serialVersionUID = -3260680881946686492L;

	/**
	 * Constants with null parts leave those parts open in accept; this one only requires the type
	 * ".pic".
	 */
	public static final FileType BAY_FILE_TYPE = new FileType(null, ".bay", null);

	public static final FileType PIC_FILE_TYPE = new FileType(null, ".pic", null);

	public static final FileType ELE_FILE_TYPE = new FileType(null, ".icn", null);

	public static final FileType META_FILE_TYPE = new FileType(null, ".meta", null);

	public static final FileType CURVE_G_FILE_TYPE = new FileType(null, ".curve", null);

	public static final FileType CURVE_PIC_TYPE = new FileType(".curve", ".pic", ".g");

	public static final FileType LN_PIC_TYPE = new FileType(".ln", ".pic", ".g");

	public static final FileType SYS_PIC_TYPE = new FileType(".sys", ".pic", ".g");

	public static final FileType FAC_PIC_TYPE = new FileType(".fac", ".pic", ".g");

	public static final FileType SCADA_PIC_TYPE = new FileType(".scada", ".pic", ".g");

	public static final FileType AGC_PIC_TYPE = new FileType(".agc", ".pic", ".g");

	public static final FileType PAS_PIC_TYPE = new FileType(".pas", ".pic", ".g");

	public static final FileType FES_PIC_TYPE = new FileType(".fes", ".pic", ".g");

	public static final FileType PARA_PIC_TYPE = new FileType(".para", ".pic", ".g");

	public static final FileType FIGSWINGG = new FileType(".figswingg", ".pic", ".g");

	public static final FileType GEO_PIC_TYPE = new FileType(".geo", ".pic", ".g");

	public static final FileType INTERVAL_PIC_TYPE = new FileType(".interval", ".pic", ".g");

	public static final FileType CCUI_TYPE = new FileType(".fs", ".ccui", ".obj");

	public static final FileType STICK_META_TYPE = new FileType(".stick", ".meta", ".obj");

	private String subType = null;

	private String type = null;

	private String storeType = null;

	private String addtional = null;

	public static final String STORE_TYPE_ZIP = ".zip";

	public static final String STORE_TYPE_G = ".g";

	public static final String STORE_TYPE_XML = ".xml";

	public static final String STORE_TYPE_BIN = ".obj";

	public static final String STORE_TYPE_CIME = ".CIME";

	public static final String GEO_FILETYPE = "geo";

	public static final String BAY_FILETYPE = "bay";

	public static final String LN_FILETYPE = "ln";

	public static final String SYS_FILETYPE = "sys";

	private String region = null;

	/**
	 * Positions of each piece in a five-piece dotted name laid out as region, title, sub set, set,
	 * store; the title piece at index 1 is never read.
	 */
	private final int regionalNameLocation = 0;

	private final int fileNameLength = 5;

	private final int titleNameLocation = 1;

	private final int setNameLocation = 3;

	private final int subSetNameLocation = 2;

	private final int gLocation = 4;

	//默认目录名称
	public static String[] DEFAULTFILETYPE = {"epp", "lwc", "map", "report", "directory", "system", BAY_FILETYPE, GEO_FILETYPE};

	public FileType() {
	}

	public FileType(String fileName) {
		// Splits on a literal dot. For "r.t.sub.pic.g", five pieces give region "r", subType
		// ".sub", type ".pic" and storeType ".g".
		String[] typeStr = fileName.split("\\.");
		if (typeStr.length == fileNameLength) {
			region = typeStr[regionalNameLocation];
			subType = "." + typeStr[subSetNameLocation];
			type = "." + typeStr[setNameLocation];
			storeType = "." + typeStr[gLocation];
		} else if (typeStr.length == 4) {
			subType = "." + typeStr[1];
			type = "." + typeStr[2];
			storeType = "." + typeStr[3];
		}
		// Six pieces match neither branch above, so only addtional is set, taken from the last
		// piece.
		if (typeStr.length == 6) {
			addtional = "." + typeStr[5];
		}

	}

	/**
	 * 用于3D图模
	 * @param fileName 3D geo节点数据
	 * @return 3D文件类型
	 */
	public static String getFiletypeFor3D(String fileName) {
		// Returns everything after the first dot, e.g. "a.b.g" gives "b.g". With no dot, indexOf
		// gives -1 and the whole name comes back.
		return fileName.substring(fileName.indexOf(".") + 1);
	}

	public FileType(String subType, String type, String storeType) {
		this.subType = subType;
		this.type = type;
		this.storeType = storeType;
	}

	public static FileType getFiletype(String file) {
		return new FileType(file);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getAddtional() {
		return addtional;
	}

	public void setAddtional(String addtional) {
		this.addtional = addtional;
	}

	public String toString() {
		// Null parts print as "*", so PIC_FILE_TYPE prints "*.pic*".
		String subType = "*";
		String type = "*";
		String storeType = "*";
		if (this.storeType != null) {
			storeType = this.storeType;
		}
		if (this.subType != null) {
			subType = this.subType;
		}
		if (this.type != null) {
			type = this.type;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(subType);
		sb.append(type);
		sb.append(storeType);
		return sb.toString();
	}

	/**
	 * 判断给定文件类型是否与本类型匹配，为空的部分视为匹配
	 * @param other FileType
	 * @return boolean
	 */
	public boolean accept(FileType other) {
		int storeTypeMatch = 0;
		int subTypeMatch = 0;
		int typeMatch = 0;
		int addtionalMatch = 0;
		// Only this object's addtional is checked. When it is set, addtionalMatch stays 0 and
		// accept returns false for every argument.
		if (this.getAddtional() == null) {
			addtionalMatch = 1;
		}
		// A part matches when either side is null or both strings are equal. Example:
		// PIC_FILE_TYPE.accept(LN_PIC_TYPE) has a null subType and storeType here, and ".pic"
		// equals ".pic", so the result is true.
		if ((subType != null) && (other.subType != null)) {
			subTypeMatch = subType.equals(other.subType) ? 1 : 0;
		} else {
			subTypeMatch = 1;
		}

		if ((type != null) && (other.type != null)) {
			typeMatch = type.equals(other.type) ? 1 : 0;
		} else {
			typeMatch = 1;
		}

		if ((storeType != null) && (other.storeType != null)) {
			storeTypeMatch = storeType.equals(other.storeType) ? 1 : 0;
		} else {
			storeTypeMatch = 1;
		}
		// The product is 1 only when all four flags are 1, so it acts as a logical AND.
		return (subTypeMatch * typeMatch * storeTypeMatch * addtionalMatch) == 1 ? true : false;
	}


	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

}
