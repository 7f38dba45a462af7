/*
 * Property editor for the pie panel: it embeds a PiePropertyPanel and moves a PieDataProperty
 * between that panel and the property bag under "keyPieProperty". initPanelEveryTime loads the
 * stored property, or a new default, into the UI, and checkInput validates it and writes it back.
 * The skin methods work on fresh PieDataProperty objects instead of the stored one.
 */
package chart.embeddablepanel.pie;

import chart.embeddablepanel.pie.propertyPanel.PieDataProperty;
import chart.embeddablepanel.pie.propertyPanel.PiePropertyPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class EpPiePropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = 4394192587394600840L;

	private ObjectProperties properties =null;
	private    PiePropertyPanel panel;
	private JPanel skinUIPanel ;
	
	
	public EpPiePropertiesPanel() {
		init();
	}

	private void init() {
	

		this.setLayout(new BorderLayout());
		 panel = new PiePropertyPanel();
		add(panel, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
	  // Invalid input returns false and leaves the stored property as it was; valid input is saved
	  // into the stored object, or a new one when none exists, which is then stored again.
	  if(panel.isDataValid()){
		  PieDataProperty pieProperty = (PieDataProperty)getProperty("keyPieProperty");
		   if(pieProperty == null) {
			   pieProperty = new PieDataProperty();
		   }
          panel.saveData(pieProperty);
		  setProperty("keyPieProperty",pieProperty);
		  return true;
        }
		return false;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
       if(null== properties) return null;
	   return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
	 PieDataProperty chartProperty = (PieDataProperty)getProperty("keyPieProperty");
	   if(chartProperty == null) {
          chartProperty = new PieDataProperty();
       }
	  // Once the skin UI panel has been requested, loading goes through initUIData; before that,
	  // initData is used.
	  if(skinUIPanel != null){
		  panel.initUIData(chartProperty);
	  }
	  else{
		  panel.initData(chartProperty);
	  }

	}

	@Override
	public void setProperties(ObjectProperties properties){
		 this.properties = properties;
	}

	public void setProperty(String key, Object value) {
        if(null== properties){
        	properties = new ObjectProperties();
        }
		properties.setProperty(key,  value);
	}
	
	
	@Override
	public JPanel getSkinUIPanel(){
		// Fetched once and reused; that first call also resets the editor to default property
		// values.
		if(skinUIPanel == null){
			skinUIPanel = panel.getSkinUIPanel();
			panel.initData(new PieDataProperty());
			
			
		}
		return skinUIPanel;
	}


	@Override
	public ObjectProperties getSkinUIProperties() {
		// Saves the current UI settings into a new property object, not the stored one, and
		// returns it in a fresh bag under the usual key.
		ObjectProperties skinProperties = new ObjectProperties();
		PieDataProperty chartProperty = new PieDataProperty(); 
		panel.saveUIData(chartProperty);
		skinProperties.setProperty("keyPieProperty", chartProperty);
		return skinProperties;
	}
    
}
