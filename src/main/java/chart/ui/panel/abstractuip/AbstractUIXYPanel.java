/*
 * Abstract base for XY settings panels. It casts the chart panel to AbstractXYPanel and keeps
 * either an AbstractXYNode or a KNode, depending on which constructor built it, and it requires
 * extending classes to implement apply.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.ui.node.abstractnode.AbstractXYNode;
import chart.ui.node.k.KNode;
import chart.ui.panel.ConfigPanel;

/**
 * @description 抽象的设置界面
 *
 */
public abstract class AbstractUIXYPanel extends ConfigPanel {
    private AbstractXYPanel axyp = null;
    
    private AbstractXYNode node = null;
    
    /**
     * Only one node field is set per instance. The AbstractXYNode constructor leaves this null,
     * and the KNode constructor leaves node null.
     */
    private KNode kNode = null;
    /**
     * Constructor
     */
    public AbstractUIXYPanel(AbstractPanel ap,AbstractXYNode node) {
        super();
        this.axyp = (AbstractXYPanel)ap;
        this.node = node;
    }

    /* (non-Javadoc)
     * @see chart.ui.panel.ConfigPanel#apply()
     */
    @Override
    public abstract void apply();
    /**
     * @return Returns the axyp.
     */
    public AbstractXYPanel getAbstractPanel() {
        return axyp;
    }
    
    /**
     * @return Returns the node.
     */
    public AbstractXYNode getAbstractNode() {
        return node;
    }
    
    /**
     * Constructor
     */
    public AbstractUIXYPanel(AbstractPanel ap,KNode kNode) {
        super();
        // The same cast as the other constructor, so a non-XY chart panel throws
        // ClassCastException here too.
        this.axyp = (AbstractXYPanel)ap;
        this.kNode = kNode;
    }
    
    

    /**
     * @return Returns the kNode.
     */
    public KNode getKNode() {
        return kNode;
    }
}
