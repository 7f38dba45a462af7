/*
 * Hosts a PiePropertyPanel editor and moves PieDataProperty settings between it and the properties
 * map under keyPieProperty. initPanelEveryTime loads the settings into the editor, and checkInput
 * validates them and writes them back. getSkinUIPanel and getSkinUIProperties serve skin editing
 * through the same editor.
 */
package chart.embeddablepanel.pie1;

import chart.embeddablepanel.pie.propertyPanel.PieDataProperty;
import chart.embeddablepanel.pie.propertyPanel.PiePropertyPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 
 * 饼状图属性配置面板
 */
public class EpPiePropertiesPanel extends EmbeddablePanelPropertyContainer {
	private static final long serialVersionUID = 4394192587394600840L;
	private ObjectProperties properties = null;
	private PiePropertyPanel panel;

	private JPanel skinUIPanel;

	public EpPiePropertiesPanel() {
		super();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		panel = new PiePropertyPanel();
		add(panel, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {

		// Edits go into the stored property object if there is one, else into a new one. Nothing
		// is saved when validation fails.
		if (panel.isDataValid()) {
			PieDataProperty pp = (PieDataProperty) getProperty("keyPieProperty");
			if (pp == null)
				pp = new PieDataProperty();
			panel.saveData(pp);
			setProperty("keyPieProperty", pp);
			return true;
		}

		return false;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	public Object getProperty(String s) {
		if (null == properties) {
			return null;
		}
		return properties.getProperty(s);
	}

	@Override
	public void initPanelEveryTime() {
		// Without stored settings a default PieDataProperty is loaded. Once the skin panel exists,
		// initUIData is used instead of initData.
		PieDataProperty pp = (PieDataProperty) getProperty("keyPieProperty");
		if (pp == null)
			pp = new PieDataProperty();

		// 如果是换肤+属性更换，怎样保证只调用一次 initUIData 或者 initData？
		if (skinUIPanel != null)
			panel.initUIData(pp);
		else
			panel.initData(pp);
	}

	@Override
	public void setProperties(ObjectProperties p) {
		properties = p;

	}

	public void setProperty(String s, Object o) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(s, o);
	}

	@Override
	public JPanel getSkinUIPanel() {
		// The first call also loads the editor with default settings, and from then on
		// initPanelEveryTime uses initUIData.
		if (skinUIPanel == null) {
			skinUIPanel = panel.getSkinUIPanel();

			panel.initData(new PieDataProperty());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// Returns a fresh map holding only the editor's UI data, kept apart from the stored
		// properties.
		ObjectProperties properties = new ObjectProperties();
		PieDataProperty pp = new PieDataProperty();
		panel.saveUIData(pp);
		properties.setProperty("keyPieProperty", pp);
		return properties;
	}
}
