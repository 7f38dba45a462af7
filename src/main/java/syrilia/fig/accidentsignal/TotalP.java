/*
 * Shows a ring whose value is a ratio built from four real-time database readings, and colours the
 * ring by that ratio. The five key IDs live in valueKeyId, which is shared by the methods that
 * fill and save it. addElement and updateProperties move the IDs to and from XML attributes.
 * populate and updateUI move them to and from the config panel's properties. getData does nothing
 * until the first four IDs are set, then stores the ratio as a one-element string in data, which
 * getBackground reads.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;

import org.jdom.Element;

import syrilia.util.GetImage;

import support.DataClient;
import support.ObjectProperties;

/**
 * 有功水平
 * 
 */
public class TotalP extends AccidentSignalRing {

    private static final long serialVersionUID = 1L;
    /** 环中图标 */
    private static final Image image = new GetImage("TotalP.png").getImage();
    /** keyId 个数 */
    private static int count = 5;
    private String[] valueKeyId = new String[count];

    /**
     * 构造函数
     */
    public TotalP() {
        super("总有功", AccidentRingType.INNER_RING);
    }

    /**
     * 获得环中图标
     * 
     * @return 画板
     */
    public Image getImage() {
        return image;
    }

    /**
     * 获得背景 -- 根据情况变换颜色
     */
    protected Paint getBackground() {

        // A missing or empty data array falls through to blue; a value such as "0.85" gives yellow
        // and "1.2" gives red.
        if (data != null && data.length > 0 && data[0] != null) {
            double value = Double.valueOf(data[0]);

            if (value >= 1.0) {
                return Color.red;
            } else if (value >= 0.8) {
                return Color.yellow;
            }
        }
        return Color.blue;
    }

    public void getData() {
        // Returns without touching data if any of the first four IDs is null, so the previous
        // ratio stays on screen.
        for (int i = 0; i < 4; i++) {
            if (valueKeyId[i] == null) {
                return;
            }
        }
        try {
            KeyID key = new KeyID(valueKeyId[0]);
            // The first value is read straight from DataClient, while the three denominator terms
            // go through the inherited RTDBReadCacheData.
            DataUnit dataUnit = DataClient.RTDBRead(getDbId(), key);

            KeyID key1 = new KeyID(valueKeyId[1]);
            Object result = RTDBReadCacheData(getDbId(), key1);
            
            double DenominatorPa = 0.0;
            
            double DenominatorGovernor = 0.0;
            double value = 0;
            double value1 = 0;

            KeyID key21 = new KeyID(valueKeyId[2]);
            Object resultGovernor = RTDBReadCacheData(getDbId(), key21);
            // A reading whose text is not a number throws NumberFormatException, and only
            // MidLayerAccessException is caught here.
            value = Double.valueOf(resultGovernor.toString());
            
            KeyID key22 = new KeyID(valueKeyId[3]);
            Object obRelationIDGovernor = RTDBReadCacheData(getDbId(), key22);
            DenominatorGovernor = Double.valueOf(obRelationIDGovernor.toString());
            
            double value2 = Double.valueOf(dataUnit.toString());
            value1 = Double.valueOf(result.toString());

            // Example: readings 90, 50, 30 and 20 give 90 / (50 + 30 + 20) = 0.9, stored as "0.9",
            // which getBackground paints yellow.
            data = new String[] { String.valueOf(value2
                    / (value1 + value + DenominatorGovernor)) };

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图例中的ID,派生其他属性（如系统接入名称）
     */
    public void deriveDBProperty() {

    }

    public String getAppName() {
        return "scada";
    }

    @Override
    public AccidentRingConfigContainer getConfigPanel() {
        if (null == configPnl) {
            configPnl = new MultiKeyIdConfigPanel(getLabel());
        }
        return configPnl;
    }

    /**
     * 添加
     */
    public Element addElement(Element root) {
        for (int i = 0; i < count; i++) {
            if (valueKeyId[i] != null) {
                // Attribute names carry the ring label as a prefix, for example
                // label_ACCIDENT_SIGNAL_KEY_ID0, so several rings can share one element; null IDs
                // are not written.
                root.setAttribute(getLabel() + "_"
                        + "ACCIDENT_SIGNAL_KEY_ID" + i, valueKeyId[i]);
            }
        }
        return root;
    }

    /**
     * 更新
     */
    public void updateProperties(Element root) {
        for (int i = 0; i < count; i++) {
            // An absent attribute yields null, which clears that slot.
            valueKeyId[i] = root.getAttributeValue(getLabel() + "_"
                    + "ACCIDENT_SIGNAL_KEY_ID" + i);
        }
    }

    public void populate() {
        super.populate();
        AccidentRingConfigContainer container = getConfigPanel();
        container.populate();
        ObjectProperties properties = container.getProperties();
        for (int i = 0; i < count; i++) {
            // Panel property keys have no label prefix, unlike the XML attribute names.
            valueKeyId[i] = (String) properties.getProperty("ACCIDENT_SIGNAL_KEY_ID"
                    + i);
        }
    }

    public void updateUI() {
        super.updateUI();
        ObjectProperties properties = getConfigPanel().getProperties();
        for (int i = 0; i < count; i++) {
            // Null slots are skipped, so any value the panel already holds for that index is kept.
            if (valueKeyId[i] != null) {
                properties.setProperty("ACCIDENT_SIGNAL_KEY_ID" + i, valueKeyId[i]);
            }
        }
        // Runs after the properties are set, so the panel fields show the current IDs.
        getConfigPanel().initPanelEveryTime();
    }

}
