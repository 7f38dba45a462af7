/*
 * Parses a picture file name of the form region.title.subset.set.store, or title.subset.set.store,
 * into region, title, set and subset names plus a FileType, and rebuilds from these fields the
 * short file name and the full server path. The constructor is the only parser. getFileName,
 * getAbsolutePath, equals and toString all read the fields it fills, and the setters let callers
 * override them afterwards. A name that matches neither dot count and is not a three-part space
 * key leaves fileType null, and the name and path builders then throw a NullPointerException.
 */
package syrilia.util;

import java.io.Serializable;

import syrilia.filemanager.FileType;

import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * @description: 文件封装类
 */

public class FileInfo implements Cloneable, Serializable {

	private static final long serialVersionUID = -4009851154927943144L;

	/**
	 * Empty for four-part names and keys. getFileName and getAbsolutePath treat null and empty
	 * alike as no region, and getFileName also treats the text "null" that way.
	 */
	private String regionName = null;

	private String setName = null;

	private String subSetName = null;

	private FileType fileType = null;

	private String titleName = null;

	/**
	 * Root for picture paths, read once from SystemConfig when the class loads; a later change to
	 * the graph directory is not seen here.
	 */
	private static final String profix = SystemConfig.getGraphDir() + "/";

	/**
	 * Root used only for set "meta" without a region, when a local region is configured.
	 */
	private static final String profix_meta = SystemConfig.getElementDir() + "/";

	/**
	 * 分割后获得id的数组下标
	 */
	private final int regionalNameLocation = 0;

	/**
	 * Number of dot parts in a name with a region. A four-part name has the same layout with the
	 * region dropped, so its indexes shift down by one.
	 */
	private final int fileNameLength = 5;

	private final int titleNameLocation = 1;

	/**
	 * 分割后得到setName的位置
	 */
	private final int setNameLocation = 3;

	/**
	 * 分割后得到subSetName的位置
	 */
	private final int subSetNameLocation = 2;

	/**
	 * 分割后得到布局类型的位置
	 */
	private final int gLocation = 4;

	/**
	 * The region and set arguments are ignored; every field comes from parsing fileName.
	 */
	public FileInfo(String regionName, String setName, String fileName) {
		this(fileName);
	}

	/**
	 * 构造函数，接收区域名，文件名
	 * 
	 * @param regionName 区域名
	 * @param fileName 文件名
	 */
	public FileInfo(String regionName, String fileName) {
		// regionName is ignored; the region, if any, comes from fileName.
		this(fileName);
	}

	/**
	 * Leaves every field null. getAbsolutePath needs at least the set and the file type to be set
	 * before it is called, or it throws.
	 */
	public FileInfo() {

	}

	/**
	 * 构造函数
	 * 
	 * @param fileName 文件全名 标识符.小类名.类型.g
	 */
	public FileInfo(String fileName) {
		// The name is split on literal dots. Only five parts (region.title.subset.set.store) or
		// four parts (title.subset.set.store) are parsed. Any other count leaves every field null,
		// but for the library key below. A curve picture's path "name@set subset" is read by its
		// name. A library key "set subset file" (syrilia.util.StructGen) is read by its file name.
		String[] key = fileName.split("@")[0].split(" ");
		// Example: "set sub x.a.pic.g" splits on spaces into three parts, so only "x.a.pic.g" is
		// split on dots. For "r.t.s.pic.g@extra", everything after the first @ is dropped.
		String[] nodes = (key.length == 3 ? key[2] : fileName.split("@")[0]).split("\\.");

		if (nodes.length == fileNameLength) {

			titleName = nodes[titleNameLocation];
			// A region part that begins with the display directory is treated as a path, and only
			// its last "/" segment is kept. Such a part with no "/" leaves the region null.
			if (nodes[regionalNameLocation].startsWith(SystemConfig.getDisplayDir())) {
				String[] strs = nodes[regionalNameLocation].split("\\/");
				if (strs.length > 1) {
					regionName = strs[strs.length - 1];
				}
			} else {
				regionName = nodes[regionalNameLocation];
			}

			// Set part "icn" gives set "element", with the subset chosen by IconTypeParser from
			// the subset part. A subset part "meta" also gives "element". Set parts "pic" and
			// "layout" give "display". Curve, chart, geo, windwill and visual keep their own
			// names, and any other set part is used as it is.
			if (nodes[setNameLocation].equals("icn")) {
				setName = "element";
				subSetName = IconTypeParser.getIconType("." + nodes[subSetNameLocation]).getSubsetName();
			} else if (nodes[subSetNameLocation].equals("meta")) {
				setName = "element";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("pic")) {
				setName = "display";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("curve")) {
				setName = "curve";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("chart")) {
				setName = "chart";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("geo")) {
				setName = "geo";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("windwill")) {
				setName = "windwill";
				subSetName = nodes[subSetNameLocation];
			} else if (nodes[setNameLocation].equals("visual")) {
				setName = "visual";
				subSetName = nodes[subSetNameLocation];
			}else if (nodes[setNameLocation].equals("layout")) {
				setName = "display";
				// For layout, the subset becomes "layout" itself rather than the subset part.
				subSetName = nodes[setNameLocation];
			} else {
				setName = nodes[setNameLocation];
				subSetName = nodes[subSetNameLocation];
			}

			// Each part is kept with a leading dot, e.g. "r.t.sub.pic.g" gives ".sub", ".pic" and
			// ".g". getFileName and getAbsolutePath append the sub type, type and store type in
			// that order.
			fileType = new FileType("." + nodes[subSetNameLocation], "." + nodes[setNameLocation], "."
					+ nodes[gLocation]);
		} else if (nodes.length == 4) {
			// Four parts: title.subset.set.store. The title takes the region's place, with the
			// same display-directory trimming, and the region is set to empty rather than null.
			if (nodes[regionalNameLocation].startsWith(SystemConfig.getDisplayDir())) {
				String[] strs = nodes[regionalNameLocation].split("\\/");
				if (strs.length > 1) {
					titleName = strs[strs.length - 1];
				}
			} else {
				titleName = nodes[regionalNameLocation];
			}
			regionName = "";
			// Same mapping as the five-part branch with two differences: "meta" is tested on the
			// set part and keeps set name "meta", which routes getAbsolutePath to the meta root,
			// and "layout" falls to the default case.
			if (nodes[2].equals("icn")) {
				setName = "element";
				subSetName = IconTypeParser.getIconType("." + nodes[1]).getSubsetName();
			} else if (nodes[2].equals("meta")) {
				setName = "meta";
				subSetName = nodes[1];
			} else if (nodes[2].equals("pic")) {
				setName = "display";
				subSetName = nodes[1];
			} else if (nodes[2].equals("curve")) {
				setName = "curve";
				subSetName = nodes[1];
			} else if (nodes[2].equals("chart")) {
				setName = "chart";
				subSetName = nodes[1];
			} else if (nodes[2].equals("geo")) {
				setName = "geo";
				subSetName = nodes[1];
			} else if (nodes[2].equals("windwill")) {
				setName = "windwill";
				subSetName = nodes[1];
			} else if (nodes[2].equals("visual")) {
				setName = "visual";
				subSetName = nodes[1];
			} else {
				setName = nodes[2];
				subSetName = nodes[1];
			}

			fileType = new FileType("." + nodes[1], "." + nodes[2], "." + nodes[3]);
		}
		// 键中的文件名不是上面的格式(如"x.prim")时, 集、子集和文件名取自键
		if (key.length == 3 && fileType == null) {
			// Example: "a b x.prim" gives set "a", subset "b", title "x.prim" and a FileType made
			// of three empty parts.
			regionName = "";
			setName = key[0];
			subSetName = key[1];
			titleName = key[2];
			fileType = new FileType("", "", "");
		}
	}

	public static void main(String[] args) {
		// Four parts, so this prints the path for set "display", subset "visual" and an empty
		// region, taking the no-region branch of getAbsolutePath.
		FileInfo fi = new FileInfo("图元动态展示.visual.pic.g");
		System.out.println(fi);
	}

	/**
	 * 获取图层名称
	 * 
	 * @return setName
	 */
	public String getSetName() {
		return setName;
	}

	public void setSetName(String name) {
		setName = name;
	}

	/**
	 * 获取子图层名称
	 * 
	 * @return subSetName
	 */
	public String getSubSetName() {
		return subSetName;
	}

	/**
	 * 返回不包含全路径的文件名
	 * 
	 * @return fileName 文件名
	 */
	public String getFileName() {
		// Adds the region prefix unless the region is null, empty or the text "null". Region "r"
		// and title "t" give "r.t" followed by the three FileType parts.
		if (getRegionName() != null && !getRegionName().equals("") && !getRegionName().equals("null"))
			return getRegionName() + "." + getTitleName() + fileType.getSubType() + fileType.getType()
					+ fileType.getStoreType();
		else
			return getTitleName() + fileType.getSubType() + fileType.getType() + fileType.getStoreType();
	}

	/**
	 * 获取完整图层设置名
	 * 
	 * @return fullSetName
	 */
	public String getFullSetName() {

		// Set "display" and subset "visual" give "display visual"; a null field prints as "null".
		return setName + " " + subSetName;
	}

	/**
	 * 检查是否合法
	 * 
	 * @return ifValidate
	 */
	public boolean isValidate() {
		return true;
	}

	/**
	 * 检查是否是报表文件
	 * 
	 * @return ifReportFile
	 */
	public boolean isReportFile() {
		return fileType.getStoreType().endsWith(".report");
	}

	public String toString() {
		return getAbsolutePath();
	}

	/**
	 * 获取文件完整路径
	 * 
	 * @return absolutePath
	 */
	public String getAbsolutePath() {
		// With a region the result is root/region/set/subset/region.title plus the type parts,
		// e.g. root/r/display/sub/r.t...; without one it is root/set/subset/title.... Here a
		// region of "null" counts as a real region, unlike in getFileName.
		if (regionName != null && !regionName.equals(""))
			return profix + regionName + "/" + setName + "/" + subSetName + "/" + regionName + "." + titleName
					+ fileType.getSubType() + fileType.getType() + fileType.getStoreType();
		else {
			if (setName.equals("meta")) {
				// Only set "meta" with a local region that is neither null nor "null" switches to
				// the element root.
				if (SystemConfig.getLocalRegion() != null && !SystemConfig.getLocalRegion().equals("null"))
					return profix_meta + setName + "/" + subSetName + "/" + titleName + fileType.getSubType()
							+ fileType.getType() + fileType.getStoreType();
				else
					return profix + setName + "/" + subSetName + "/" + titleName + fileType.getSubType()
							+ fileType.getType() + fileType.getStoreType();
			} else
				return profix + setName + "/" + subSetName + "/" + titleName + fileType.getSubType()
						+ fileType.getType() + fileType.getStoreType();
		}
	}

	/**
	 * 两个文件相等的条件为：
	 * 
	 * 区域相同，或为空，图层全名相同
	 * 
	 * @param o 待比较
	 * @return is_equals
	 */
	public boolean equals(Object o) {
		// Equal means same subset and same rebuilt file name, and also the same region unless
		// either region is null.
		if (o == null) {
			return false;
		} else if (o instanceof FileInfo) {
			FileInfo fi = (FileInfo)o;
			if (!fi.getSubSetName().equals(subSetName))
				return false;
			if (!fi.getFileName().equals(getFileName())) {
				return false;
			} else {
				// The file name already carries any real region. This check can still tell an
				// empty region from the text "null", because both give the same file name.
				if (regionName != null && fi.getRegionName() != null) {
					if (regionName.equals(fi.getRegionName())) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
		} else {
			return false;
		}
	} //equals

	/**
	 * 克隆
	 * 
	 * @return Object
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the copy shares the same FileType instance as the
		// original.
		return (FileInfo)super.clone();

	}

	/**
	 * 获取完整图层设置名和文件名
	 * 
	 * @return fileName
	 */
	public String getFullSetNameFileName() {
		// Gives the same result as getAbsolutePath and toString.
		return getAbsolutePath();
	}

	/**
	 * 获取标题名
	 * 
	 * @return titleName
	 */
	public String getTitleName() {
		return titleName;
	}

	/**
	 * 设置标题名
	 * 
	 * @param string 标题名
	 */
	public void setTitleName(String string) {
		titleName = string;
	}

	/**
	 * 设置子图层名
	 * 
	 * @param string 子图层名
	 */
	public void setSubSetName(String string) {
		subSetName = string;
	}

	/**
	 * 获取文件类型
	 * 
	 * @return fileType
	 */
	public FileType getFileType() {
		return fileType;
	}

	/**
	 * 设置文件类型
	 * 
	 * @param type 文件类型
	 */
	public void setFileType(FileType type) {
		fileType = type;
	}

	/**
	 * 获取区域名
	 * 
	 * @return regionName
	 */
	public String getRegionName() {
		return regionName;
	}

	/**
	 * 设置区域名称
	 * 
	 * @param regionName
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

}
