package eu.troyer.view.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import eu.troyer.base.text.IMultiLanguageTextFacets;

/**
 * Stand-in for the docking framework's panel factory: it knows the panels (infos) it may make,
 * makes each one once with a content panel of the given class, and registers with its manager so
 * the container can find them. The "label" text facet is the panels' title.
 */
public class TisDockablePanelFactory {

    private final String id;
    private final IMultiLanguageTextFacets texts;
    private final DockablePanelFactoryManager manager;
    private final Map<DockablePanelFactoryInfo, Class> infos = new LinkedHashMap<DockablePanelFactoryInfo, Class>();
    private final Map<DockablePanelFactoryInfo, DockedPanel> panels = new LinkedHashMap<DockablePanelFactoryInfo, DockedPanel>();

    public TisDockablePanelFactory(String id, IMultiLanguageTextFacets texts, DockablePanelFactoryManager manager) {
        this.id = id;
        this.texts = texts;
        this.manager = manager;
        manager.addFactory(this);
    }

    public String getId() {
        return id;
    }

    public void addDockablePanelFactoryInfo(DockablePanelFactoryInfo info, Class contentClass) {
        infos.put(info, contentClass);
    }

    /** Forgets the info and takes its panel out of the container. */
    public void removeDockablePanelFactoryInfo(DockablePanelFactoryInfo info) {
        infos.remove(info);
        DockedPanel p = panels.remove(info);
        TisContainerPanel c = manager.getContainer();
        if (p != null && c != null)
            c.removeDockable(p);
    }

    /** Makes the panel for a known info (once); null for an unknown info or an unusable class. */
    public IDockablePanel createDockablePanel(DockablePanelFactoryInfo info) {
        DockedPanel p = panels.get(info);
        if (p == null && infos.containsKey(info)) {
            try {
                String title = texts == null ? null : texts.getTextFacet("label");
                p = new DockedPanel(info, title == null ? id : title,
                        (JPanel) infos.get(info).getDeclaredConstructor().newInstance());
                panels.put(info, p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    IDockablePanel getDockablePanel(DockablePanelFactoryInfo info) {
        return panels.get(info);
    }

    /** A docked panel: a title bar with a close button above the content. */
    static class DockedPanel extends JPanel implements IDockablePanel {

        private final DockablePanelFactoryInfo info;
        private final JPanel content;

        DockedPanel(DockablePanelFactoryInfo info, String title, JPanel content) {
            super(new BorderLayout());
            this.info = info;
            this.content = content;
            JPanel bar = new JPanel(new BorderLayout());
            bar.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));
            bar.add(new JLabel(title), BorderLayout.CENTER);
            JButton close = new JButton("×");
            close.setMargin(new java.awt.Insets(0, 4, 0, 4));
            close.setFocusable(false);
            close.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    for (Component c = DockedPanel.this; c != null; c = c.getParent())
                        if (c instanceof TisContainerPanel) {
                            ((TisContainerPanel) c).showDockable(DockedPanel.this, false);
                            break;
                        }
                }
            });
            bar.add(close, BorderLayout.EAST);
            add(bar, BorderLayout.NORTH);
            add(content, BorderLayout.CENTER);
            setBorder(BorderFactory.createEtchedBorder());
        }

        public JPanel getContentPanel() {
            return content;
        }

        public DockablePanelFactoryInfo getDockablePanelFactoryInfo() {
            return info;
        }
    }
}
