/*
 * Edits the settings of a 3D bar chart through three tabs (animation, interface and data source)
 * and keeps the result as one Bar3DProperties object stored under BAR3D_PROPERTIES_KEY in an
 * ObjectProperties bag. initPanelEveryTime pushes the stored object, or built-in defaults with
 * three SQL-backed series, into every tab. checkInput later gathers each tab's values into a fresh
 * Bar3DProperties and stores it back under the same key. A separate skin panel is created lazily
 * by getSkinUIPanel and read by getSkinUIProperties, so that call needs getSkinUIPanel to have run
 * first.
 */
package chart.electGrowth.bar;

import chart.electGrowth.bar.modle.Bar3DDataset;
import chart.electGrowth.bar.modle.Bar3DProperties;
import chart.electGrowth.bar.panel.AminationPanel;
import chart.electGrowth.bar.panel.ContentPanel;
import chart.electGrowth.bar.panel.DataPanel;
import chart.electGrowth.bar.panel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class ElectBar3DPropertiesPanel extends EmbeddablePanelPropertyContainer {

    private static final long serialVersionUID = -231436286000697842L;
    /**
     * Key under which the single Bar3DProperties is kept; initPanelEveryTime, checkInput and
     * getSkinUIProperties all read or write it.
     */
    public static final String BAR3D_PROPERTIES_KEY = "properties";

    /**
     * Null until setProperties or the first setProperty call; getProperty returns null in that
     * state instead of failing.
     */
    private ObjectProperties properties;

    private final ContentPanel aminationPanel = new AminationPanel();
    private final ContentPanel uiPanel = new UIPanel();
    private final ContentPanel dataPanel = new DataPanel();

    private JTabbedPane tabPane = new JTabbedPane();

    /**
     * Created on the first getSkinUIPanel call; before that, initPanelEveryTime skips it and
     * getSkinUIProperties cannot run.
     */
    private ContentPanel skinUIPanel;

    public ElectBar3DPropertiesPanel() {
        tabPane.addTab("动画效果", aminationPanel);
        tabPane.addTab("界面", uiPanel);
        tabPane.addTab("数据源", dataPanel);
        tabPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Index 2 is the data source tab, the third one added above, so reordering the
                // addTab calls means updating this index and the DataPanel cast.
                if (tabPane.getSelectedIndex() == 2) {
                    ((DataPanel) dataPanel).setListSelection();
                }
            }
        });
        this.setLayout(new BorderLayout());
        this.add(tabPane, BorderLayout.CENTER);
    }

    @Override
    public boolean checkInput() {
        // Each tab writes its fields into the same new object, in the order animation, interface,
        // data; nothing here rejects input, so the method always returns true.
        Bar3DProperties bar3dProperties = new Bar3DProperties();
        aminationPanel.applyData(bar3dProperties);
        uiPanel.applyData(bar3dProperties);
        dataPanel.applyData(bar3dProperties);
        this.setProperty(BAR3D_PROPERTIES_KEY, bar3dProperties);
        return true;
    }

    @Override
    public ObjectProperties getProperties() {
        return this.properties;
    }

    public Object getProperty(String key) {
        if (null == this.properties)
            return null;
        return this.properties.getProperty(key);
    }

    @Override
    public void initPanelEveryTime() {
        // Defaults apply when no properties are set or the key is absent; a stored value that is
        // not a Bar3DProperties makes the cast throw ClassCastException.
        Bar3DProperties bar3dProperties = getDefaultProperties();
        if (null != this.properties) {
            Object object = this.properties.getProperty(BAR3D_PROPERTIES_KEY);
            if (null != object) bar3dProperties = (Bar3DProperties) object;
        }
        aminationPanel.initData(bar3dProperties);
        uiPanel.initData(bar3dProperties);
        dataPanel.initData(bar3dProperties);
        if (skinUIPanel != null) {
            skinUIPanel.initData(bar3dProperties);
        }
    }

    @Override
    public void setProperties(ObjectProperties properties) {
        this.properties = properties;
    }

    public void setProperty(String key, Object value) {
        if (null == this.properties) this.properties = new ObjectProperties();
        this.properties.setProperty(key, value);
    }

    /**
     * 获得默认属性的对象
     * 
     * @return 返回默认属性的对象
     */
    private Bar3DProperties getDefaultProperties() {
        Bar3DProperties bar3dProperties = new Bar3DProperties();
        // LinkedHashMap keeps insertion order, so the series come out as wind, LNG, water whenever
        // the map is iterated.
        HashMap<String, Bar3DDataset> datasetMap = new LinkedHashMap<String, Bar3DDataset>();
        Bar3DDataset windDataset = new Bar3DDataset();
        // Each default series uses one color for both its fill and its line.
        windDataset.setColor(new Color(0x33, 0x99, 0x66));
        windDataset.setLineColor(new Color(0x33, 0x99, 0x66));
        windDataset.setSql("select WIND, SDATE "
                + "from EMS.SYSCONFIG.PLANTDATA where FLAG='1' and SDATE in ('2007', '2008', '2009', '2010', '2011') " + "order by SDATE");
        datasetMap.put("风电", windDataset);
        Bar3DDataset lngDataset = new Bar3DDataset();
        lngDataset.setColor(new Color(0xff, 0x99, 0x33));
        lngDataset.setLineColor(new Color(0xff, 0x99, 0x33));
        lngDataset.setSql("select LNG, SDATE "
                + "from EMS.SYSCONFIG.PLANTDATA where FLAG='1' and SDATE in ('2007', '2008', '2009', '2010', '2011') " + "order by SDATE");
        datasetMap.put("LNG", lngDataset);
        Bar3DDataset waterDataset = new Bar3DDataset();
        waterDataset.setColor(new Color(0x33, 0x99, 0xcc));
        waterDataset.setLineColor(new Color(0x33, 0x99, 0xcc));
        waterDataset.setSql("select WATER, SDATE "
                + "from sysconfig.PLANTDATA where FLAG='1' and SDATE in ('2007', '2008', '2009', '2010', '2011') " + "order by SDATE");
        datasetMap.put("水电", waterDataset);
        bar3dProperties.setDatasetMap(datasetMap);
        return bar3dProperties;
    }

    @Override
    public JPanel getSkinUIPanel() {
        // Starts from a fresh Bar3DProperties, so it shows the field defaults with no datasets
        // rather than the series from getDefaultProperties.
        if (skinUIPanel == null) {
            skinUIPanel = new UIPanel(true);
            skinUIPanel.initData(new Bar3DProperties());
        }
        return skinUIPanel;
    }

    @Override
    public ObjectProperties getSkinUIProperties() {
        ObjectProperties properties = new ObjectProperties();
        Bar3DProperties bar3dProperties = new Bar3DProperties();
        // Reads skinUIPanel directly, so getSkinUIPanel must have been called first or this line
        // throws NullPointerException.
        skinUIPanel.applyData(bar3dProperties);
        properties.setProperty(BAR3D_PROPERTIES_KEY, bar3dProperties);
        return properties;
    }
}
