/*
 * Supplies hit info whose device type and description come from two sources: a comma-separated
 * resource that maps table names to display types, and the real-time database description lookup.
 * getTargetType takes the table name from the hit key, looks it up in the map that getTargetTypes
 * builds, and caches the match. getFieldDescr queries the description once and caches it.
 * Subclasses provide only the resource path.
 */
package browser.extension.autoIntegrationPopupMenu;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

import support.DataClient;

import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * 通用提示信息虚拟基类
 * （非MM系统中的APP具体实现的接口）
 */
public abstract class BrowserCommonHitInfo extends PictureBrowserHitInfo {
    /**
     * 图形的描述
     */
    private String descr;

    public BrowserCommonHitInfo(PopupSource source, JPanel p, MouseEvent o) {
        super(source, p, o);
    }

    /**
     * 获取提示信息文件路径名称
     *
     * @return 提示信息文件路径名称
     */
    public abstract String getDeviceTypeFilePath();

    /**
     * 根据属性值获得设备类型（获取图形状态点类型）
     *
     * @return 设备类型
     */
    @Override
    public TargetType getTargetType() {
        // The cached type skips any further file reads. A null result (no key, empty map or
        // unknown table) leaves the cache empty, so the file is read again on the next call.
        if (this.deviceType == null) {
            //获得属性值
            String attribute = getKeyValue();
            if (attribute != null) {
                // The map is keyed by table name, so only the table part of the key decides the
                // type.
                String tableName = (new KeyID(attribute)).getTableName();
                //获得id与具体设备类型关系
                Map tableName2Targets = this.getTargetTypes();
                if (tableName2Targets != null && tableName2Targets.size() > 0){
                    this.deviceType = (TargetType) tableName2Targets.get(tableName);
                }
            }
        }
        return deviceType;
    }

    /**
     * 获取图形ToolTip提示信息中的字段描述
     * <p/>
     * （点击菜单的名称：实时库点；历史库点）
     *
     * @return 图形ToolTip提示信息中的字段描述
     */
    @Override
    public String getFieldDescr() {
        // A null or empty key caches "" and is not retried. A failed query leaves descr null, so
        // the next call queries again.
        if (descr == null) {
            String keyID = getKeyValue();
            System.out.println("keyValue=" + keyID);
            //如果设备与实时库有链接关系
            if (keyID != null && !keyID.isEmpty()) {
                //获取点的描述信息
                Vector devs = new Vector();
                devs.add(keyID);
                //访问接口获得点的属性值
                try {
                    // Sends a one-element vector holding the key and takes the first returned
                    // unit's string as the description.
                    descr = ((DataUnit) DataClient.RTDBGetDesc(getDBID(), devs).get(0)).getStringData();
                    System.out.println("descr=" + descr);
                } catch (MidLayerAccessException e) {
                    e.printStackTrace();
                }
            }
            //如果是未与实时库链接的图元，则没有描述信息
            else {
                descr = "";
            }
        }
        return this.descr;
    }

    /**
     * 加载颜色及状态（获得id与具体设备类型关系）
     *
     * @return 具体设备类型
     */
    public Map<String, TargetType> getTargetTypes() {
        //用于存放所有设备类型
        Map tableName2Targets = new HashMap();

        BufferedReader br = null;
        try {
            //读取文件中设备的余具体设备类型关系
            String typeFileName = this.getDeviceTypeFilePath();
            System.out.println("load:" + typeFileName);
            // The path is resolved against DeviceTypeParser's class, so a path without a leading
            // "/" is looked up in that class's package.
            InputStream reader = DeviceTypeParser.class.getResourceAsStream(typeFileName);
            br = new BufferedReader(new InputStreamReader(reader));
            String line = null;
            while ((line = br.readLine()) != null) {
                //读取设备图形类型文件
                if (line.startsWith("#"))
                    continue;
                // Expected line layout: name, three space-separated RGB numbers, device name,
                // table name. For example, "Breaker,255 0 0,brk,TAB" gives a red type stored under
                // "TAB". Lines starting with "#" are skipped.
                String elems[] = line.split(",");
                String chName = elems[0];//中文名称
                //整理颜色值
                String colorNames[] = elems[1].split(" ");
                Color color = new Color(new Integer(colorNames[0]).intValue(),
                        new Integer(colorNames[1]).intValue(), new Integer(colorNames[2]).intValue());

                String deviceName = elems[2];
                //设备类型
                TargetType type = new TargetType();
                type.setChName(chName);
                type.setColor(color);
                type.setDeviceName(deviceName);
                String tableName = elems[3];
                type.setTablename(tableName);
                // A table name that appears twice keeps the later line's type.
                tableName2Targets.put(tableName, type);
            }
        } catch (IOException e) {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            // A malformed line (fewer than four fields, or a non-numeric colour) ends parsing
            // here. Entries read before it are still returned.
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Never null. The map is empty when the resource cannot be read.
        return tableName2Targets;
    }
}
