/*
 * Builds the Swing popup for a picture-browser click from one or more PictureBrowserHitInfo
 * objects. createPopup chooses between a single menu for one hit and a chooser with one submenu
 * per hit. Both paths fill the title from the hit's getters, ask the operation filter for fitting
 * operations, sort them and group them by category with separators, then append any extra items
 * carried by a tag image. Properties files decide whether titles and the bus bar pb/qb lines
 * appear.
 */
package syrilia.browser.control.popupMenu;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JMenuItem;

import syrilia.browser.control.GlobalCache;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.fig.FigTag;

import scada.opers.browser.RegionUtil;

import support.SystemConfig;
import support.custominfo.InfoManager;
import support.custominfo.TagInfo;

import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.facotry.PopupMenuFactory;
import uiframework.uiPopupMenu.operation.DefaultOperation;
import uiframework.uiPopupMenu.operation.OperationFilter;
import uiframework.uiPopupMenu.ui.PopupComponent;
import uiframework.uiPopupMenu.ui.UIConstant;
import uiframework.uiPopupMenu.ui.UIMenu;
import uiframework.uiPopupMenu.ui.UIPopupMenu;

/**
 * 生成具体的菜单
 */
public class PictureBrowserPopupMenuFactory extends PopupMenuFactory {
	
	/**
	 * Loaded once for the class; any failure, such as a missing file or key, leaves it empty so
	 * that titles stay visible.
	 */
	private static String invisibleStrs = "";
	
	static {
		try {
			invisibleStrs = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties")
					.get("hidePopupMenuTitleApps").toString();
		} catch (Exception  e) {
			invisibleStrs = "";
		}
	}

    public PictureBrowserPopupMenuFactory(OperationFilter operationFilter) {
        super(operationFilter);
    }
    
    /**
     * With no hits it prints a message and returns null. With several hits, the first hit whose
     * application is agc gets a single menu on its own; otherwise each hit becomes a submenu under
     * a chooser title.
     */
    public PopupComponent createPopup(ArrayList hitInfoList) {
        UIPopupMenu uiPopupMenu = null;
        if (hitInfoList.size() == 0) {
            System.out.println("真遗憾，您啥也没点到...");
        } else if (hitInfoList.size() == 1) {
            uiPopupMenu = genOnePopupMenu((PictureBrowserHitInfo) hitInfoList.get(0));
        } else if (hitInfoList.size() > 1){
        	for (int i = 0; i<hitInfoList.size(); i++) {
        		PictureBrowserHitInfo info = (PictureBrowserHitInfo) hitInfoList.get(i);
        		if (info.getCurrentBob().equals("agc")) {
        			return genOnePopupMenu(info);
        		}
        	}
            uiPopupMenu = new UIPopupMenu();
            uiPopupMenu.getMenuTitle().setFirstTag("选择目标");
            uiPopupMenu.getMenuTitle().setFirstText("");
            for (int i = 0; i < hitInfoList.size(); i++) {
                UIMenu menu = genOneMenu((PictureBrowserHitInfo) hitInfoList.get(i));
                if (UIConstant.OVERRIDE_POPUP_MENU_BACKGROUND_COLOR) {
                    menu.setOpaque(true);
                    menu.setBackground(UIConstant.POPUP_MENU_BACKGROUND_COLOR);
                }
                uiPopupMenu.add(menu);
            }
        }
        return  uiPopupMenu;
    }
  
    protected UIPopupMenu genOnePopupMenu(PictureBrowserHitInfo hitInfo) {
        UIPopupMenu uiPopupMenu = new UIPopupMenu();
        // Resolves and caches the target type before the title color and the filter read it.
        hitInfo.getTargetType();
        Color titleColor = hitInfo.getTargetTitleColor();
        
        if (isPopupMenuTitleVisible(hitInfo)) {
        	uiPopupMenu.getMenuTitle().setSecondTag(hitInfo.getMenuUpperTitle());
        	uiPopupMenu.getMenuTitle().setSecondText(hitInfo.getMenuUpperText());
        	uiPopupMenu.getMenuTitle().setFirstTag(hitInfo.getMenuLowerTitle());
        	uiPopupMenu.getMenuTitle().setFirstText(hitInfo.getMenuLowerText());
        }
        // The pb and qb title lines appear only when the deploy file sets ifDisplay to 0 and the
        // hit is a bus bar section.
        String ifDisplay = syrilia.SystemConfig.getConfigFileProperties("tianjinDeploy.properties").getProperty(
                "ifDisplay");
        if (ifDisplay != null && "0".equals(ifDisplay.trim())) {
            if (hitInfo.isSelectBusLine()) {
                uiPopupMenu.getMenuTitle().setThirdTag(hitInfo.getPbTitle());
                uiPopupMenu.getMenuTitle().setThirdText(hitInfo.getPbText());
                uiPopupMenu.getMenuTitle().setFourthTag(hitInfo.getQbTitle());
                uiPopupMenu.getMenuTitle().setFourthText(hitInfo.getQbText());
            }
        }
        
        
        uiPopupMenu.getMenuTitle().setColor(titleColor);
        
        ArrayList operList = getOperationFilter().getFitOperations(hitInfo);
        // Separators group operations only if the sort places equal categories next to each other.
        Collections.sort(operList);
       
        // Starting at 1 means a separator comes before the first item whenever its category is not
        // 1. For categories 1,1,2,3, separators go before the 2 and the 3; for 2,2, one goes at
        // the very top.
        int flag = 1;
        // Records in the global cache whether this hit's key lies in a given region before the
        // operations are added.
        GlobalCache.setHasGivenRegion(RegionUtil.hasGivenRegion(hitInfo.getKeyValue()));
        for (int num = 0; num < operList.size(); num++) {
            if (((DefaultOperation) operList.get(num)).category() != flag) {
                uiPopupMenu.addSeparator();
                flag = ((DefaultOperation) operList.get(num)).category();
            }
            uiPopupMenu.addOperation((DefaultOperation) operList.get(num));            
        }     
        // Tag images of the SCADA_TAG_ICON type can carry their own menu items, which are appended
        // after the operations.
        if (hitInfo.getTargetType()!= null
				&&hitInfo.getTargetType().getDeviceName().equals("SCADA_TAG_ICON")
				&& hitInfo.getHitTarget() instanceof FigTagImage) {
			FigTagImage tag = (FigTagImage) hitInfo.getHitTarget();
			if (tag.getMenuItemList() != null) {
				for (JMenuItem item : tag.getMenuItemList()) {
					uiPopupMenu.add(item);
				}
			}
		}
        
        return uiPopupMenu;
    }
    
    /**
     * Builds one submenu of the chooser with the same title and operation grouping as
     * genOnePopupMenu, but the title is always shown and the menu text names the hit.
     */
    protected UIMenu genOneMenu(PictureBrowserHitInfo hitInfo) {
        UIMenu menu = new UIMenu();
        String keyStr = hitInfo.getKeyValue();
        String descStr = hitInfo.getFieldDescr();
        Color titleColor = hitInfo.getTargetTitleColor();
        menu.getMenuTitle().setColor(titleColor);
        
        menu.getMenuTitle().setSecondTag(hitInfo.getMenuUpperTitle());
        menu.getMenuTitle().setSecondText(hitInfo.getMenuUpperText());
        menu.getMenuTitle().setFirstTag(hitInfo.getMenuLowerTitle());
        menu.getMenuTitle().setFirstText(hitInfo.getMenuLowerText());
        
        if (hitInfo.getTargetType() != null) {
            // For a SCADA tag, a key of -1 gets a fixed label. Otherwise the tag's token type is
            // looked up in the domain's TagInfo set, and the description gets one of four
            // suffixes, tested in this order: getIsBayDouble equal to 1, a record table ID of 434,
            // then whether the father token ID is -1.
            if (hitInfo.getTargetType().equals(DeviceTypeParser.getDeviceType("SCADA_TAG"))) {
                FigTag tag = (FigTag) hitInfo.getHitTarget();
                KeyID tokenRecordId = new KeyID(tag.getRecordname());
                if ("-1".equals(keyStr)) {
                    menu.setText("备注牌");
                } else {
                    long tokenID = tag.getTokenTypeID();
                    // The TagInfo set is keyed by the token type ID written as a string.
                    TagInfo tagInfo = (TagInfo) InfoManager.getInfoSet(hitInfo.getDomainName(), 
                            hitInfo.getCurrentContext().getContextName(), TagInfo.getInfoName()).get(String.valueOf(tokenID));
                    if (tagInfo.getIsBayDouble() == 1) { // 判断是不是间隔二次牌
                        menu.setText(descStr + " 间隔二次牌");
                    } else if (tokenRecordId.getTableID() == 434) { // 判断是不是装置牌
                        menu.setText(descStr + " 装置牌");
                    } else {
                        if (tag.getFatherTokenID() == -1) {
                            menu.setText(descStr + " 设备牌");
                        } else {
                            menu.setText(descStr + " 间隔牌"); 
                        }
                    }
                }                             
            } else {
                menu.setText(descStr);
            }                 
        }

        ArrayList operList = getOperationFilter().getFitOperations(hitInfo);
        GlobalCache.setHasGivenRegion(RegionUtil.hasGivenRegion(hitInfo.getKeyValue()));
        Collections.sort(operList);
        
        int flag = 1;
        for (int j = 0; j < operList.size(); j++) {
            if (((DefaultOperation) operList.get(j)).category() != flag) {
                menu.addSeparator();
                flag = ((DefaultOperation) operList.get(j)).category();
            }
            menu.addOperation((DefaultOperation) operList.get(j));
        }
        if (hitInfo.getTargetType()!= null
				&&hitInfo.getTargetType().getDeviceName().equals("SCADA_TAG_ICON")
				&& hitInfo.getHitTarget() instanceof FigTagImage) {
			FigTagImage tag = (FigTagImage) hitInfo.getHitTarget();
			if (tag.getMenuItemList() != null) {
				for (JMenuItem item : tag.getMenuItemList()) {
					menu.add(item);
				}
			}
		}
        return menu;
    }
    
    /**
     * Hides the title when the current app name contains the whole configured string as a
     * substring; for example, a setting of agc hides it for an app named agc_sub. An empty setting
     * shows the title everywhere.
     */
    private boolean isPopupMenuTitleVisible(PictureBrowserHitInfo hitInfo) {
    	if (invisibleStrs == null || "".equals(invisibleStrs)) {
    		return true;
    	} else {
    		if (hitInfo.getBrowser().getContextManager().getCurrentApp()
    				.getAppName().indexOf(invisibleStrs) >= 0) {
    			return false;
    		} else {
    			return true;
    		}
    	}
    }
}
