/*
 * Maps a field value onto the layer an icon shows, then adjusts the icon's visibility by region.
 * The database change reads the value through DBlinkage, while the three-argument change takes a
 * value already known. Both turn it into a layer string in getFieldValue, store it in the icon's
 * key-value map under the KeyID of tableID, fieldID and recordID, and call showFigLay. Only the
 * database path can also re-bucket the value against a capacity denominator. Region "FJ" then runs
 * the role rules in reSetVisibleForFJ, and region "AS" runs the ground-disconnector rules in
 * setVisibleForGDS.
 */
package syrilia.dynamic;

import agency.message.base.KeyID;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.dynamicFlat.IDollyBreaker;
import syrilia.dynamic.dynamicFlat.IState;
import syrilia.dynamic.dynamicFlat.IconDynamicFlat;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.picture.PicTool;

import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;

/**
 * 图符动态层
 */

public class DynamicFlatAttribute extends ElementPartBase implements
		Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333l;

	/**
	 * @param kindOfAttribute
	 *            byte
	 */
	public DynamicFlatAttribute(byte kindOfAttribute) {
		super(kindOfAttribute);
	}

	public DynamicFlatAttribute() {
		super();
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public short getTableID() {
		return tableID;
	}

	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	public short getFieldID() {
		return fieldID;
	}

	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	private short tableID;

	private short fieldID;

	private int recordID;

	/**
	 * Cached capacity denominator, read from the relation hash only while still 0, so once nonzero
	 * this instance ignores later changes to that entry.
	 */
	private double denominator = 0;

	@Override
	public void change(DBlinkage dbCassette, Fig fig, DrawPanel drawPanel) {

		String todb = "";
		String fieldValueString = null;
		todb = dbCassette.fetchDBFieldValue(getTableID(), getFieldID(),
				getRecordID(), fig);
		// A null value, or a figure that is not a FigIcon, leaves everything unchanged.
		if ((todb) != null && (fig instanceof FigIcon)) {

			FigIcon figIcon = (FigIcon) fig;

			// 特殊处理
			fieldValueString = getFieldValue(dbCassette, figIcon, todb);

			KeyID keyID_ = new KeyID(getTableID(), getFieldID(), getRecordID());
			figIcon.getKeyValue().put(keyID_.getKeyID(), fieldValueString);

			// 容量分挡
			if (figIcon.getFigsRelationship() != null
					&& figIcon.getFigsRelationship().getRelationHash() != null) {
				// The capacity bucket replaces the mapped layer only when the relation hash holds
				// a "容量分母" entry.
				Object denominatori = figIcon.getFigsRelationship()
						.getRelationHash().get("容量分母");
				if (denominatori != null) {
					try {
						if (denominator == 0) {
							denominator = Math.abs(Double
									.parseDouble(denominatori.toString()));
						}
						if (denominator == 0) {
							System.err.println("FigIcon = "
									+ figIcon.getFigName() + " "
									+ figIcon.getFileInfo() + "容量分母值为0");
							fieldValueString = "0";
						} else {
							// With n layers the thresholds run 1, 1-1/(n-1), and so on down to
							// about 0 for layers n-1 down to 0, and the highest layer whose
							// threshold the ratio reaches is shown. For example, n=5 gives a step
							// of 0.25, and a value of 60 over a denominator of 100 gives 0.6. That
							// misses 1.0 and 0.75 and meets 0.5, so the layer is "2". A ratio
							// under the last rounded threshold leaves the index at -1, which is
							// clamped to 0.
							double currentNumber = Math.abs(Double
									.parseDouble(fieldValueString))
									/ denominator;
							// 图层数
							int figLaysSize = figIcon.getFigLays().size();

							BigDecimal gehe = new BigDecimal(
									1.0 / (figLaysSize - 1));
							BigDecimal initNum = new BigDecimal(1.0);

							int showFigLayi = figLaysSize - 1;
							for (; showFigLayi >= 0; showFigLayi--, initNum = initNum
									.add(gehe.negate())) {
								if (currentNumber >= initNum.doubleValue()) {
									break;
								}
							}
							if (showFigLayi < 0) {
								showFigLayi = 0;
							}

							fieldValueString = String.valueOf(showFigLayi);
						}
					} catch (Exception e) {
						// Reached for a non-numeric value, or when n=1 makes 1.0/0 infinite and
						// new BigDecimal throws; either way the mapped layer string is kept.
						e.printStackTrace();
					}

				}
			}

			figIcon.showFigLay(fieldValueString, drawPanel);

			// Two separate region checks; any other region gets only showFigLay.
			if (SystemConfig.getLocalRegion().equals("FJ")) {
				reSetVisibleForFJ(figIcon, drawPanel, fieldValueString);
			}

			if (SystemConfig.getLocalRegion().equals("AS")) {
				setVisibleForGDS(figIcon, drawPanel, fieldValueString);
			}
		}
	}

	/**
	 * Same flow as the database change, but with the value given directly, a null DBlinkage passed
	 * to getFieldValue and no capacity bucketing.
	 */
	public void change(Fig fig, String fieldValueString, DrawPanel drawPanel) {

		String show = "0";
		if ((fieldValueString) != null && (fig instanceof FigIcon)) {

			FigIcon figIcon = (FigIcon) fig;

			// 特殊处理
			fieldValueString = getFieldValue(null, figIcon, fieldValueString);

			show = fieldValueString;
			KeyID keyID_ = new KeyID(getTableID(), getFieldID(), getRecordID());
			figIcon.getKeyValue().put(keyID_.getKeyID(), fieldValueString);

			figIcon.showFigLay(fieldValueString, drawPanel);

			// 特殊处理福建
			if (SystemConfig.getLocalRegion().equals("FJ")) {
				reSetVisibleForFJ(figIcon, drawPanel, show);
			}

			if (SystemConfig.getLocalRegion().equals("AS")) {
				setVisibleForGDS(figIcon, drawPanel, show);
			}
		}
	}

	/**
	 * 特殊处理
	 * 
	 * @param dbCassette
	 * @param figIcon
	 * @param fieldValueString
	 */
	public String getFieldValue(DBlinkage dbCassette, FigIcon figIcon,
			String fieldValueString) {
		// 特殊处理
		IconType icontype = figIcon.getIconType();
		// The icon type's postfix picks the converter: IDollyBreaker for "xck", IState with the
		// icon for "gk", and IconDynamicFlat otherwise. Its getShowLay result is returned as the
		// layer.
		IconDynamicFlat iconDynamicFlat = null;
		if (icontype != null) {
			if (icontype.getType_postfix().equals("xck")) {// 断路器特殊处理
				iconDynamicFlat = new IDollyBreaker(dbCassette, fieldValueString);
			} else if (icontype.getType_postfix().equals("gk")) {// 刀闸的特殊处理
				iconDynamicFlat = new IState(dbCassette, figIcon,
						fieldValueString);
			} else {
				iconDynamicFlat = new IconDynamicFlat(dbCassette, fieldValueString);
			}
		}
		fieldValueString = iconDynamicFlat.getShowLay();
		return fieldValueString;
	}

	/**
	 * 特殊处理福建
	 * 
	 * @param figIcon
	 * @param drawPanel
	 */
	private void reSetVisibleForFJ(FigIcon figIcon, DrawPanel drawPanel,
			String show) {
		// With role filtering off nothing changes. An "interval" file only ever makes the icon
		// visible, and with no selected role names nothing changes.
		if (!drawPanel.getBrowser().isFilterRole()) {// 如果没有选择角色
			return;
		}

		// 福建区间概化图
		if (SystemConfig.getLocalRegion().equals("FJ")
				&& drawPanel.getFileInfo().getFileName().indexOf("interval") != -1) {
			if (!figIcon.isVisible()) {
				figIcon.setVisible(true);
				// Each connect point's line follows the icon; null points and points without a
				// line are skipped.
				ArrayList cps = figIcon.getConnectPointsArrayList();
				for (int i = 0; i < cps.size(); i++) {
					if (cps.get(i) != null
							&& ((FigConnectPoint) cps.get(i)).getConnectLine() != null)
						((FigConnectPoint) cps.get(i))
								.getConnectLine().setVisible(true);
				}
			}
			return;
		}

		if (PicTool.rolenames.size() == 0)
			return;

		// For table 626 layer "0" shows the icon and other layers go to the role check; other
		// tables invert this. The role check hides the icon and its lines only if its visual-role
		// list is non-empty and no selected role name maps in PicTool.rolesMap to a role id in it.
		if (getTableID() == 626) {
			if ("0".equals(show)) {
				if (!figIcon.isVisible()) {
					figIcon.setVisible(true);
					ArrayList cps = figIcon.getConnectPointsArrayList();
					for (int i = 0; i < cps.size(); i++) {
						if (cps.get(i) != null
								&& ((FigConnectPoint) cps.get(i))
										.getConnectLine() != null)
							((FigConnectPoint) cps.get(i)).getConnectLine()
									.setVisible(true);
					}
				}
			} else {
				ArrayList visaurole = figIcon.getVisaulRole();
				if (visaurole != null && visaurole.size() > 0) {
					boolean yes = false;
					for (int i = 0; i < PicTool.rolenames.size(); i++) {
						yes = visaurole.contains(PicTool.rolesMap
								.get(PicTool.rolenames
										.get(i)
										.toString()).getRoleId());
						if (yes) {
							break;
						}
					}
					if (!yes) {
						figIcon.setVisible(false);
						ArrayList cps = figIcon.getConnectPointsArrayList();
						for (int i = 0; i < cps.size(); i++) {
							if (cps.get(i) != null
									&& ((FigConnectPoint) cps.get(i))
											.getConnectLine() != null)
								((FigConnectPoint) cps.get(i)).getConnectLine()
										.setVisible(false);
						}
					}
				}
			}
		} else {
			if (!"0".equals(show)) {
				if (!figIcon.isVisible()) {
					figIcon.setVisible(true);
					ArrayList cps = figIcon.getConnectPointsArrayList();
					for (int i = 0; i < cps.size(); i++) {
						if (cps.get(i) != null
								&& ((FigConnectPoint) cps.get(i))
										.getConnectLine() != null)
							((FigConnectPoint) cps.get(i)).getConnectLine()
									.setVisible(true);
					}
				}
			} else {
				ArrayList visaurole = figIcon.getVisaulRole();
				if (visaurole != null && visaurole.size() > 0) {
					boolean yes = false;
					for (int i = 0; i < PicTool.rolenames.size(); i++) {
						yes = visaurole.contains(PicTool.rolesMap
								.get(PicTool.rolenames
										.get(i)
										.toString()).getRoleId());
						if (yes) {
							break;
						}
					}
					if (!yes) {
						figIcon.setVisible(false);
						ArrayList cps = figIcon.getConnectPointsArrayList();
						for (int i = 0; i < cps.size(); i++) {
							if (cps.get(i) != null
									&& ((FigConnectPoint) cps.get(i))
											.getConnectLine() != null)
								((FigConnectPoint) cps.get(i)).getConnectLine()
										.setVisible(false);
						}
					}
				}
			}
		}
	}

	/**
	 * 接地图符与接地刀闸状态处理 特殊处理
	 * 
	 * @param figIcon
	 * @param drawPanel
	 */
	private void setVisibleForGDS(FigIcon figIcon, DrawPanel drawPanel,
			String show) {
		// With the ground-disconnector view on, only "jdd" icons change, shown for layer "0" and
		// hidden otherwise; with it off every icon and its lines are made visible.
		if (drawPanel.getBrowser().isGroundDisconnectorVisible()) {
			if (figIcon.getIconType().getType_postfix().equals("jdd")) {
				if ("0".equals(show)) {
					figIcon.setVisible(true);
					ArrayList cps = figIcon.getConnectPointsArrayList();
					for (int i = 0; i < cps.size(); i++) {
						if (cps.get(i) != null
								&& ((FigConnectPoint) cps.get(i))
										.getConnectLine() != null)
							((FigConnectPoint) cps.get(i)).getConnectLine()
									.setVisible(true);
					}
				} else {
					figIcon.setVisible(false);
					ArrayList cps = figIcon.getConnectPointsArrayList();
					for (int i = 0; i < cps.size(); i++) {
						if (cps.get(i) != null
								&& ((FigConnectPoint) cps.get(i))
										.getConnectLine() != null)
							((FigConnectPoint) cps.get(i)).getConnectLine()
									.setVisible(false);
					}
				}
			}
		} else {
			figIcon.setVisible(true);
			ArrayList cps = figIcon.getConnectPointsArrayList();
			for (int i = 0; i < cps.size(); i++) {
				if (cps.get(i) != null
						&& ((FigConnectPoint) cps.get(i)).getConnectLine() != null)
					((FigConnectPoint) cps.get(i)).getConnectLine()
							.setVisible(true);
			}
		}
	}

}
