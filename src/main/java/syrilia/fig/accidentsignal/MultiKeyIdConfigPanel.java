/*
 * A config panel that adds five key id fields to the default ring panel and syncs them with the
 * properties ACCIDENT_SIGNAL_KEY_ID0 to ACCIDENT_SIGNAL_KEY_ID4. The fields are created lazily by
 * getKeyIdField, and initPanelEveryTime and populate copy values between the fields and the
 * properties.
 */
package syrilia.fig.accidentsignal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.monitor.shape.config.KeyIdTextField;

final 
class MultiKeyIdConfigPanel extends DefaultAccidentRingConfigPanel{
	private JTextField[] keyIdField;
	/**
	 * Static and shared by all panels, and it fixes the array size when the array is first
	 * created.
	 */
	private static int count = 5;
	
	public MultiKeyIdConfigPanel(String ptrName){
		super(ptrName);
	}
	
	protected JPanel addPropertyControls(JPanel panel){
		for(int i = 0; i < count ; i++ ){
		panel.add(new JLabel("keyID:"));
		panel.add(getKeyIdField(i));
		}
		return panel;
	}
	
	public void initPanelEveryTime(){
		super.initPanelEveryTime();
		for(int i = 0 ; i < count ; i++){
			String value = (String) properties.getProperty("ACCIDENT_SIGNAL_KEY_ID"+i);
			if(value != null){
				getKeyIdField(i).setText(value);
			}	
		}
	}
	
	/**
	 * Writes every field, including empty text, and returns true whatever the superclass returned.
	 */
	public boolean populate(){
		super.populate();
		for(int i = 0 ; i <count ; i++){
			String value = getKeyIdField(i).getText();
			System.out.println(value);
			properties.setProperty("ACCIDENT_SIGNAL_KEY_ID"+i,value);
		}
		return true;
	}

	/**
	 * The index must be below count, or the array access fails.
	 */
	public JTextField getKeyIdField(int index) {
		if(keyIdField == null){
			keyIdField = new JTextField[count];
		}
		if(keyIdField[index] == null ){
			keyIdField[index] = new KeyIdTextField();
		}
		return keyIdField[index];
	}
	
}
