/*
 * Turns a database field value into a figure's blink and colour settings. change fetches the value
 * addressed by tableID, fieldID and recordID, gets a menu name through KeyID and a status type
 * through MenuTool, then picks a StatusInfo from the panel's domain status set according to the
 * display type. A found StatusInfo is applied to the figure and, for a FigIcon, to the elements of
 * flats named planeName. A missing one resets stroke and fill selections to the default. The
 * inherited isColorNull flag records whether a status was applied. The three-argument change
 * applies a given StatusInfo without any lookup.
 */
package syrilia.dynamic;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.util.Iterator;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import support.custominfo.InfoManager;
import support.custominfo.StatusInfo;
import support.custominfo.StatusInfoSet;

/**
 * 
 * DynamicColorAttribute 是 ElementPartBase 的一個子類， 動態屬性主要實現資料驅動
 * 
 */
public class DynamicColorAttribute extends ElementPartBase {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * 表ID，和 fieldID 聯合確定是那一個欄位產生的資料
	 */
	private short tableID;

	/**
	 * 欄位ID,和 tableID 聯合確定是那一個欄位產生的資料
	 */
	private short fieldID;

	/**
	 * 對應資料庫一筆資料的 ID
	 */
	private int recordID;

	/**
	 * 動態定義的面的名稱
	 */
	private String planeName;

	/**
	 * DynamicColorAttribute建構子
	 * 
	 * @param objecttype
	 *            DynamicColorAttribute類型
	 */
	public DynamicColorAttribute(byte objecttype) {
		super(objecttype);
	}

	/**
	 * 動態屬性改變圖元的閃爍、外框及填滿顔色，作為動態屬性物件的public功能函式介面
	 * 
	 * @param dblinkage
	 *            與動態屬性相關聯的資料庫物件
	 * @param fig
	 *            該動態屬性指向的圖元
	 * @param dp
	 *            繪製圖元的繪圖編輯區域
	 */
	@Override
	public void change(DBlinkage dblinkage, Fig fig, DrawPanel dp) {
		// 獲得資料庫連結物件關連的該筆資料的值
		String value = "";
		// A null value leaves the figure untouched and only sets isColorNull.
		value = dblinkage.fetchDBFieldValue(this.getTableID(), this
				.getFieldID(), this.getRecordID(), fig);
		if (value != null) {
			KeyID keyID = null;
			try {
				keyID = new KeyID(this.tableID, this.fieldID, 0);
				String staticsName = keyID.getMenuName();
				// With no menu name the method returns without touching the figure or isColorNull.
				if (staticsName == null)
					return;
				int apptype = 0;
				apptype = MenuTool.getActualValue("状态类型", staticsName);
				StatusInfo info = null;
				StatusInfoSet set = (StatusInfoSet) (Object) InfoManager.getInfoSet(dp
						.getDomainName(), dp.getContextName(),
						StatusInfo.getInfoName());
				// Display type 8 looks up by status value and 9 by priority; any other type leaves
				// info null and falls into the reset branch. Example: value "3" with type 8 calls
				// getStatusInfo(apptype, 3). A non-numeric value throws NumberFormatException
				// here.
				if (keyID.getDisplayType() == 8) {
					info = set.getStatusInfo(apptype, Integer
							.parseInt(value));
				} else if (keyID.getDisplayType() == 9) {
					info = set.getPriorityStatusInfo(apptype,
							Integer.parseInt(value));
				}
				if (info != null) {
					// setParBlink mirrors the blink flag onto the icon for FigIcon figures.
					fig.setBlink(info.isBlink());
					if (fig instanceof FigIcon){
						((FigIcon)fig).setParBlink(info.isBlink());
					}
					fig.setBlinkUpWhichColor(info.getBlinkUpWhichColor());
					fig.setBlinkDownWhichColor(info.getBlinkDownWhichColor());
					fig.setBlinkUpColor(info.getBlinkUpColor());
					fig.setBlinkDownColor(info.getBlinkDownColor());

					// 若是设成动态屬性讯息的外框颜色
					this.setFigStrokeColor(fig, info);
					// 若是设成动态屬性讯息的填满颜色
					this.setFigFillColor(fig, info);
					this.isColorNull = false;
				} else {
					// Reset only turns blinking off and sets the stroke and fill selections to the
					// default. The status and blink colours set earlier are left as they were.
					fig.setBlink(false);
					if (fig instanceof FigIcon){
						((FigIcon)fig).setParBlink(false);
					}
					fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
					fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
					
					if (fig instanceof FigIcon){
						for (Iterator it = ((FigIcon) fig).getFigLays().iterator(); it
								.hasNext();) {// 圖元圖層資訊
							FigLay lay = (FigLay) it.next();
							for (Iterator fit = lay.getFlats().iterator(); fit.hasNext();) {// 圖元面資訊
								Flat flat = (Flat) fit.next();
								if (flat.getName().equals(this.planeName)) {
									for (Iterator it3 = flat.getFigs().iterator(); it3
											.hasNext();) {// 物件資訊
										Fig element = (Fig) it3.next();
										element.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
										element.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
									}
								}
							}
						}
					}
					
					this.isColorNull = true;
				}

			} catch (MidLayerAccessException e) {
				// Either exception stops the update wherever it occurred, and isColorNull keeps
				// its previous value.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} else {
			this.isColorNull = true;
		}
	}
	
	/**
	 * Applies the same settings as the matched branch above without touching isColorNull. info
	 * must not be null.
	 */
	public void change(Fig fig, StatusInfo info, DrawPanel dp){
			fig.setBlink(info.isBlink());
			if (fig instanceof FigIcon){
				((FigIcon)fig).setParBlink(info.isBlink());
			}
			fig.setBlinkUpWhichColor(info.getBlinkUpWhichColor());
			fig.setBlinkDownWhichColor(info.getBlinkDownWhichColor());
			fig.setBlinkUpColor(info.getBlinkUpColor());
			fig.setBlinkDownColor(info.getBlinkDownColor());

			// 若是设成动态屬性讯息的外框颜色
			this.setFigStrokeColor(fig, info);
			// 若是设成动态屬性讯息的填满颜色
			this.setFigFillColor(fig, info);
	}


	
    private void setFigStrokeColor(Fig fig, StatusInfo info){
    	// On a FigIcon the icon itself gets the status colour and stroke selection. Elements on
    	// flats named planeName also get the blink colours. A null planeName matches no flat.
    	if (fig instanceof FigIcon){
    		((FigIcon) fig).setStatusColor(info.getStrokeColor());
    		((FigIcon) fig).setStrokeWhichColor(info.getShowWhichStrokeColor());
    		
    		for (Iterator it = ((FigIcon) fig).getFigLays().iterator(); it.hasNext();) {// 圖元圖層資訊
				FigLay lay = (FigLay) it.next();
				for (Iterator fit = lay.getFlats().iterator(); fit.hasNext();) {// 圖元面資訊
					Flat flat = (Flat) fit.next();
					if (flat.getName().equals(this.planeName)) {
						for (Iterator it3 = flat.getFigs().iterator(); it3.hasNext();) {// 物件資訊
							Fig element = (Fig) it3.next();
		                    element.setStatusColor(info.getStrokeColor());
		                    element.setStrokeWhichColor(info.getShowWhichStrokeColor());
		                    element.setBlinkUpColor(info.getBlinkUpColor());
		                    element.setBlinkDownColor(info.getBlinkDownColor());

						}
					}
				}
			}		
		}else{
    		// A plain figure gets the status stroke colour, the stroke selection and both blink
    		// colours directly.
    		fig.setStatusColor(info.getStrokeColor());
    		fig.setStrokeWhichColor(info.getShowWhichStrokeColor());
            fig.setBlinkUpColor(info.getBlinkUpColor());
            fig.setBlinkDownColor(info.getBlinkDownColor());
 		}
    }

    private void setFigFillColor(Fig fig, StatusInfo info){
    	// Follows the same pattern as setFigStrokeColor but sets only the fill colour and fill
    	// selection, never blink colours.
    	if (fig instanceof FigIcon){
    		
    		((FigIcon) fig).setStatusFillColor(info.getFillColor());
    		((FigIcon) fig).setFillWhichColor(info.getShowWhichFillColor());
    		
    		for (Iterator it = ((FigIcon) fig).getFigLays().iterator(); it.hasNext();) {// 圖元圖層資訊
				FigLay lay = (FigLay) it.next();
				for (Iterator fit = lay.getFlats().iterator(); fit.hasNext();) {// 圖元面資訊
					Flat flat = (Flat) fit.next();
					if (flat.getName().equals(this.planeName)) {
						for (Iterator it3 = flat.getFigs().iterator(); it3.hasNext();) {// 物件資訊
							Fig element = (Fig) it3.next();
		                    element.setStatusFillColor(info.getFillColor());
		                    element.setFillWhichColor(info.getShowWhichFillColor());

						}
					}
				}
			}
    		
    	}else{
			fig.setStatusFillColor(info.getFillColor());
			fig.setFillWhichColor(info.getShowWhichFillColor());
    	}
    }
    
	/**
	 * 獲得記錄資料的表 tableID
	 */
	public short getTableID() {
		return tableID;
	}

	/**
	 * 設置記錄資料的表 tableID
	 * 
	 * @param tableID
	 *            表ID
	 */
	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	/**
	 * 獲得儲存資料的資料庫表的欄位 fieldID
	 */
	public short getFieldID() {
		return fieldID;
	}

	/**
	 * 設置儲存資料的資料庫表的欄位 fieldID
	 * 
	 * @param fieldID
	 *            欄位ID
	 */
	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}

	/**
	 * 獲得資料庫表的資料一筆紀錄編號
	 */
	public int getRecordID() {
		return recordID;
	}

	/**
	 * 設置資料庫表的資料一筆紀錄編號
	 * 
	 * @param recordID
	 *            紀錄ID
	 */
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	/**
	 * 獲得動態定義的面的名稱planeName
	 */
	@Override
	public String getPlaneName() {
		return planeName;
	}

	/**
	 * 設置動態定義的面的名稱planeName
	 * 
	 * @param planeName
	 *            面名稱
	 */
	@Override
	public void setPlaneName(String planeName) {
		this.planeName = planeName;
	}

	/**
	 * 獲得該類的序列化ID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
