/*
 * A Swing form for configuring an embedded curve: a text field for the curve name, a button that
 * opens a remote file chooser, and a check box for automatic application switching. The caller
 * supplies a property set with setProperties, and initPanelEveryTime loads the name and switch
 * flag into the widgets. checkInput writes them back under the keys AnyEmbedPanel.CLASS_NAME and
 * AnyEmbedPanel.SWITCHApp, and getProperties returns the result. The chooser lists only the
 * configured curve directory, and picking a file puts its bare file name into the text field.
 */
package syrilia.browser.embedpanel;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanelPropertyContainer;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * <code>CurveEmbedProEditor</code>类设置嵌入曲线的属性，包括曲线名称等。
 *
 */
public class CurveEmbedProEditor extends EmbeddablePanelPropertyContainer {

	private JLabel curveNameLabel = null;
	private JTextField curveNameTextField = null;
	private JButton selCurveButton = null;
	private JCheckBox switchAppCheckBox = null;
	private ObjectProperties properties;

	/**
	 * This is the default constructor
	 */
	public CurveEmbedProEditor() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		curveNameLabel = new JLabel();
		curveNameLabel.setBounds(new Rectangle(75, 51, 65, 30));
		curveNameLabel.setText("曲线名称:");
		this.setLayout(null);
		this.setSize(new Dimension(482, 179));
		this.setPreferredSize(this.getSize());
		// Components are positioned by fixed bounds because the layout is null.
		this.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		this.add(curveNameLabel, null);
		this.add(getCurveNameTextField(), null);
		this.add(getSelCurveButton(), null);
		this.add(getSwitchAppCheckBox(), null);
	}
    /**
     * 检查用户输入，若错返回false，可靠返回true
     */
	public boolean checkInput() {
        if(properties == null){
            properties = new ObjectProperties();
        }
        String curveName = getCurveNameTextField().getText();//曲线名称
        // The check box is saved as the string "1" when selected and "0" when not;
        // initPanelEveryTime reads it back using the same encoding.
        String switchValue  = getSwitchAppCheckBox().isSelected()?"1":"0";
        // A blank name makes the method return before anything is written, so the check box state
        // is not saved either.
        if(curveName == null || curveName.trim().length()==0){
        	return false; 
        }
        // The curve name is stored under the same CLASS_NAME key that the generic editor uses for
        // its class name.
        properties.setProperty(AnyEmbedPanel.CLASS_NAME,curveName);
        properties.setProperty(AnyEmbedPanel.SWITCHApp,switchValue);
        return true;		
	}
    /**
     * 在checkinput检查成功后，获取用户通过界面输入的一组属性值
     */
	public ObjectProperties getProperties() {
		return this.properties;
	}

	public Object getProperty(String name){
		return properties.getProperty(name);
	}


	public void initPanelEveryTime() {
		if (properties != null) {
			String curveName = (String) getProperty(AnyEmbedPanel.CLASS_NAME);//取得曲线名称
			if (curveName != null)
				getCurveNameTextField().setText(curveName);
            	// Only the setText call above is inside the curve-name check, so the switch value
            	// is read even when no curve name is stored.
            	String switchValue = (String)getProperty(AnyEmbedPanel.SWITCHApp);//取得自动切换应用值
                // A null or blank value leaves the check box unchanged. Any other value except
                // exactly "1" clears it: "0" clears it, and so does "true".
                if(switchValue!= null&&switchValue.trim().length()!=0){
                    if(switchValue.equals("1")){//选中自动切换应用
                        getSwitchAppCheckBox().setSelected(true);
                    }else{//不选中自动切换应用
                        getSwitchAppCheckBox().setSelected(false);
                    }
                }
		}
	}
	/**
     * 设置嵌入面板配置界面面对应属性，每一个嵌入面板配置界面有一组属性，所有这些属性都会在此函数中进行设置。
     * 每一个属性都有对应其他类的静态字段为对应标识，属性值域也根据情况而定
     */
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public void setProperty(String name, Object properties){
		this.properties.setProperty(name,properties);
	}
	/**
	 * This method initializes curveNameTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getCurveNameTextField() {
		if (curveNameTextField == null) {
			curveNameTextField = new JTextField();
			curveNameTextField.setBounds(new Rectangle(148, 51, 204, 32));
		}
		return curveNameTextField;
	}

	/**
	 * This method initializes selCurveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSelCurveButton() {
		if (selCurveButton == null) {
			selCurveButton = new JButton();
			selCurveButton.setBounds(new Rectangle(362, 51, 62, 30));
			selCurveButton.setText("选择");
			selCurveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The click is handled by the public selCurve method, so other code can open
					// the same chooser.
					selCurve(e);
				}
			});
		}
		return selCurveButton;
	}

    public void selCurve(ActionEvent e) {
        // The curve directory is used as the start directory, the default directory and the only
        // root, so browsing stays under it.
        RemoteFileChooser fc = new RemoteFileChooser();
        fc.setCurrentDirectory(SystemConfig.getCurveDir());
        fc.setDefaultDirectory(SystemConfig.getCurveDir());

        ArrayList arrayList = new ArrayList();

        arrayList.add(SystemConfig.getCurveDir());

        fc.setRoots(arrayList);

        fc.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate into them. Files pass only
                // when the name ends with ".g", and the check is case-sensitive: "a.g" is shown,
                // while "a.G" and "a.gz" are not.
                if (f.isDirectory())
                    return true;
                else {
                    String extension = f.getName();
                    if (extension.endsWith(".g")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            public String getDescription() {
                String s = ".g";

                return s;
            }

        });

        // This opens a modal dialog over this panel. Only an approve result changes the text
        // field; cancelling or an error leaves it untouched.
        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // getName keeps only the last path part, so choosing sub/x.g under the curve directory
            // puts "x.g" in the field.
            this.getCurveNameTextField().setText(file.getName());
        }
    }
	/**
	 * This method initializes switchAppCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getSwitchAppCheckBox() {
		if (switchAppCheckBox == null) {
			switchAppCheckBox = new JCheckBox();
			switchAppCheckBox.setBounds(new Rectangle(197, 101, 115, 21));
			switchAppCheckBox.setText("自动切换应用");
		}
		return switchAppCheckBox;
	}

}
