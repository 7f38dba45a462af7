/*
 * Builds a two-tab Swing configuration panel for a ring chart and moves a RingProperties model
 * between its sub-panels and an ObjectProperties store under the key RING_ATTRIBUTE_STRING.
 * initPanelEveryTime reads the stored model, or a five-section default, and pushes it into the UI
 * and data panels, and into the skin panel if it exists. checkInput goes the other way: it builds
 * a fresh model from the two panels and stores it. The skin panel is created lazily by
 * getSkinUIPanel, and getSkinUIProperties uses it without a null check, so that call must come
 * first.
 */
package chart.embeddablepanel.ring1;

import chart.embeddablepanel.ring1.model.RingPlotDataSet;
import chart.embeddablepanel.ring1.model.RingProperties;
import chart.embeddablepanel.ring1.panel.ContentPanel;
import chart.embeddablepanel.ring1.panel.DataPanel;
import chart.embeddablepanel.ring1.panel.UIPanel;

import java.awt.Color;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 嵌入式圆环图属性配置面板
 */
public class EmbedRingPropertiesPanel extends EmbeddablePanelPropertyContainer implements Serializable {
    private static final long serialVersionUID = 4612544575181502349L ;

    public EmbedRingPropertiesPanel(){
        uiPanel = new UIPanel();
        dataPanel = new DataPanel();
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add("圆环属性",uiPanel);
        tabbedPane.add("数据源",dataPanel);
        this.add(tabbedPane) ;
    }

    @Override
    public boolean checkInput() {
        // A new model is built on every call, so the stored value is replaced rather than merged.
        // The method returns true unconditionally.
        RingProperties ringModel = new RingProperties();
        uiPanel.applyData(ringModel);
        dataPanel.applyData(ringModel);
        // setProperty creates the store if it is absent, so checkInput works even if setProperties
        // was never called.
        setProperty(RING_ATTRIBUTE_STRING,ringModel);
        return true;
    }

    @Override
    public ObjectProperties getProperties() {
        return this.properties ;
    }

    /**
     * Returns null when no store has been set or created yet, instead of throwing.
     */
    public Object getProperty(String name){
        if(null == properties){
            return null ;
        }
        return properties.getProperty(name) ;
    }
    @Override
    public void initPanelEveryTime() {
        // The default is used when there is no store or the store has no entry under the key. Any
        // stored entry must be a RingProperties, or the cast below throws.
        RingProperties model = getDefaultProperties();//默认的样式
        if(this.properties != null){
            Object object = this.properties.getProperty(RING_ATTRIBUTE_STRING);
            if(object != null){
                model = (RingProperties) object ;
            }
        }
        uiPanel.initData(model);
        dataPanel.initData(model);
        // The skin panel exists only after getSkinUIPanel has run, so it is refreshed only from
        // then on.
        if(skinUIPanel != null)
            skinUIPanel.initData(model);
    }
    /**
     * Five named sections are added in the order they are built, each with a lighter colorA and a
     * darker colorB. No values are set here.
     */
    private  RingProperties getDefaultProperties(){
        RingProperties model = new RingProperties();
          List<RingPlotDataSet> list = new LinkedList<RingPlotDataSet>();
          RingPlotDataSet waterset = new RingPlotDataSet();
          waterset.setSectionName("水电");
          waterset.setColorA(new Color(143, 233, 236));
          waterset.setColorB(new Color(45, 205, 210));

          RingPlotDataSet huoset = new RingPlotDataSet();
          huoset.setSectionName("火电");
          huoset.setColorA(new Color(255, 120, 85));
          huoset.setColorB(new Color(213, 13, 11));

          RingPlotDataSet fengset = new RingPlotDataSet();
          fengset.setSectionName("风电");
          fengset.setColorA(new Color(107, 234, 94));
          fengset.setColorB(new Color(45, 165, 31));

          RingPlotDataSet qiset = new RingPlotDataSet();
          qiset.setSectionName("气电");
          qiset.setColorA(new Color(250, 192, 146));
          qiset.setColorB(new Color(255, 157, 34));

          RingPlotDataSet neset = new RingPlotDataSet();
          neset.setSectionName("核电");
          neset.setColorA(new Color(253,49, 245));
          neset.setColorB(new Color(238, 69, 134));

          list.add(waterset);
          list.add(huoset);
          list.add(fengset);

          list.add(qiset);
          list.add(neset);
          model.setDataSetList(list);

        return model ;
    }
    @Override
    public void setProperties(ObjectProperties properties) {
        // Replaces the store reference. Passing null makes getProperty return null and makes
        // initPanelEveryTime fall back to the defaults.
        this.properties = properties ;

    }

    public void setProperty(String name, Object value) {
        if(null == properties){
            properties = new ObjectProperties() ;
        }
        properties.setProperty(name, value);

    }

    private ObjectProperties properties ;/**样式*/
    public final static String RING_ATTRIBUTE_STRING = "properties" ;
    /**
     * ui属性配置面板
     */
    private ContentPanel uiPanel = null ;
    /**
     * 数据源面板
     */
    private ContentPanel dataPanel = null ;
    /**
     * 皮肤面板
     */
    private ContentPanel skinUIPanel ;
    @Override
    public JPanel getSkinUIPanel() {
        if(skinUIPanel == null){
            // The skin panel is seeded with a blank RingProperties, not with the stored model.
            skinUIPanel = new UIPanel(true) ;
            skinUIPanel.initData(new RingProperties());
        }
        return skinUIPanel;
    }

    @Override
    public ObjectProperties getSkinUIProperties() {
        // Builds a separate store that holds only the skin panel's model and leaves
        // this.properties untouched.
        ObjectProperties properties = new ObjectProperties() ;
        RingProperties model = new RingProperties() ;
        skinUIPanel.applyData(model);
        properties.setProperty(RING_ATTRIBUTE_STRING, model);
        return properties;
    }

}
