/*
 * A small dialog whose combo box lists every visualization description from VisualConfigTool;
 * choosing one clears the draw panel's current visual configuration and applies the chosen one.
 * Closing the window clears it again and commits through DynamicPrimTool. While the dialog is
 * shown, it listens for browser events of type 2 and reapplies the selection after a delay.
 */
package syrilia.browser.visual;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.DynamicPrimTool;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.tools.VisualConfigTool;

public class MetaFigConfigDialog extends JDialog implements BrowserEventListener{
   
    private JPanel contentPanel = null;
    private JComboBox descrComboBox = null;
    private Browser browser = null;
    
    public MetaFigConfigDialog(Browser browser){
        super(browser.getAncestorFrame());
        this.browser = browser;
        setTitle("可视化柱图、表计");
        initialize();
        // Registered for event type 2; the handler checks the type again.
        BrowserEventManager.getInstance().addBrowserEventListener(this, this.browser,2);
    }
    
	
	private void initialize() {		
		setSize(new Dimension(178, 83));        
		this.setContentPane(getContentPanel());
		this.addWindowListener(new WindowAdapter(){   
			public void windowClosing(WindowEvent e){     
				VisualConfigTool.removeAll(browser.getDrawPanel());
				DynamicPrimTool.commit(browser.getIBrowser());
			}
		});     
	}

    private JPanel getContentPanel(){
        if(contentPanel == null){
            contentPanel = new JPanel();
            // Null layout, so the combo box needs the explicit bounds set below.
            contentPanel.setLayout(null);
            contentPanel.add(getDescrComboBox(), null);
        }
        return contentPanel ;
    }
    
   
   
    private JComboBox getDescrComboBox(){
        if(descrComboBox == null){
            descrComboBox = new JComboBox();          
            DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(VisualConfigTool.getAllDescr());
            descrComboBox.setModel(defaultComboBoxModel);
            descrComboBox.setBounds(new Rectangle(15, 15, 136, 31));
            descrComboBox.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    // Index -1 means nothing is chosen, as at start-up; such events apply nothing.
                    if(descrComboBox.getSelectedIndex()!=-1){
						VisualConfigTool.removeAll(browser.getDrawPanel());
						VisualConfigTool.proccess((String)getDescrComboBox().getSelectedItem(),browser.getDrawPanel());
                    }  
                }
            });
            // Starts with no selection, so no configuration is applied until the user picks one.
            descrComboBox.setSelectedIndex(-1);
        }
        return descrComboBox;
    }
   

    public void browserEventPerformed(BrowserEvent e) {
        // Ignored while the dialog is hidden.
        if(e.getEventType() == 2 && this.isVisible()) {   
        	new Thread(){
			public void run() {
			    try{
					// Waits 3 seconds on a separate thread, then reapplies the current selection on
					// the event thread. An interrupted sleep just proceeds.
					sleep(3000);
			    }catch(Exception e){};
				// Swing components are touched only on the event thread.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						if(descrComboBox.getSelectedIndex()!=-1){
							VisualConfigTool.removeAll(browser.getDrawPanel());
							VisualConfigTool.proccess((String)getDescrComboBox().getSelectedItem(),browser.getDrawPanel());
						} 
					}
				});
			}
      	}.start();
        }
    }
}
