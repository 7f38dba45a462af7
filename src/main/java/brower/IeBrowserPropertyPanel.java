/*
 * Editor for the browser panel's settings, with a text field for the default URL and an integer
 * field for the display duration in seconds. checkInput validates the URL text, turns absolute
 * file paths into file: URLs and writes both values into the properties object under the IeBrowser
 * keys, and getProperties then hands that object out. initPanelEveryTime reloads the stored URL
 * and duration into the fields, so setProperties must be called before it for saved values to
 * appear.
 */
package brower;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.SystemConfig;
import syrilia.monitor.shape.config.IntegerTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class IeBrowserPropertyPanel extends EmbeddablePanelPropertyContainer {
	private static final long serialVersionUID = 3949714044661615861L;
	/**
	 * Holds the last URL text, which comes either from the field through checkInput or from
	 * properties through reloadProperties, and which initPanelEveryTime displays.
	 */
	private String urlStr = "";
	ObjectProperties properties = null;

	private JPanel jPanel = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	/**
     * This is the default constructor
     */
    public IeBrowserPropertyPanel() {
        super();
        initialize();
    }
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	public void initialize() {
        this.setLayout(new BorderLayout());
        this.add(getJPanel(), BorderLayout.CENTER);
        this.setSize(this.getPreferredSize());
	}

	/**
	 * Returns false for blank text or a malformed URL; otherwise it stores the URL and the
	 * duration, creating properties if none exist.
	 */
	@Override
	public boolean checkInput() {
		try {
        	urlStr = jTextField.getText();
			if(urlStr.equals("") || urlStr.trim().equals("")) {
				return false;
			}
			//通过根录获得系统发现的根, 如果网址是以根路径开头的, 说明不是一个metro:的URL地址
			//而是一个文件地址
			File[] roots = File.listRoots();
			// Text that begins with a filesystem root, compared without case (for example
			// "c:\pages\a.htm" against "C:\"), is converted to a file URI string; only the first
			// matching root is used.
			for(int i = 0; i < roots.length; i++) {
				if(urlStr.toLowerCase().startsWith(roots[i].toString().toLowerCase())) {
					urlStr = new File(urlStr).toURI().toURL().toString();
					break;
				}
			}
			//如果不是<workingdir>开头的说明不是一个相对路径的动态数据源, 是一个网络地址
			//需要解析为URL
			if(!urlStr.startsWith("<workingdir>"))
				new URL(urlStr);
			if(properties == null)
				properties = new ObjectProperties();
			properties.setProperty(IeBrowser.IEBROWSE_DEFAULT_URL_KEY, urlStr);
			// The duration is stored as text; IeBrowser parses it with Integer.valueOf.
			properties.setProperty(IeBrowser.IEBROWSE_RUNTIME_KEY, timeField.getText());
			return true;
		} catch(MalformedURLException urlFormatE) {
			urlFormatE.printStackTrace();
			return false;
		}
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	@Override
	public JPanel getSkinUIPanel() {
		return null;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		return null;
	}

	/**
	 * Returns null when no properties have been set.
	 */
	public Object getProperty(String key) {
		if(properties != null)
			return properties.getProperty(key);
		return null;
	}

	@Override
	public void initPanelEveryTime() {
		// The duration field is filled only when properties exist, and it shows "0" when the key
		// is missing; without properties, urlStr keeps its earlier value.
		if(this.properties != null) {
			this.reloadProperties();
			Object obj = properties.getProperty(IeBrowser.IEBROWSE_RUNTIME_KEY);
			if(obj != null) {
				timeField.setText(obj.toString());
			} else {
				timeField.setText("0");
			}
		}

		String flashUrlPre = "file:";
		flashUrlPre += "/" + SystemConfig.getSystemWorkingDir()+"flash" + File.separator; 
		if(urlStr.startsWith(flashUrlPre)) {
			urlStr.replaceAll(flashUrlPre, "<flash>");
		}
		this.jTextField.setText(urlStr);
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public void setProperty(String key, Object value) {
		if(properties == null)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}
	
    /**
     * Accepts a URL or a String value; any other type or a missing key leaves urlStr unchanged.
     * Properties must be non-null.
     */
    private void reloadProperties() {
    	Object obj = properties.getProperty(IeBrowser.IEBROWSE_DEFAULT_URL_KEY);
		if(obj != null) {
			if (obj instanceof URL) {
				this.urlStr = ((URL)obj).toString();
			}
			else if (obj instanceof String) {
				this.urlStr = (String)obj;
			}
		}
    }

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Builds the grid once, with the label and URL field in row 0 and the label, duration
		// field and seconds unit in row 1; a single constraints object is reused, so each add
		// depends on the values set before it.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			jLabel = new JLabel();
			jLabel.setText("默认URL:");
			jPanel.add(jLabel, gridBagConstraints);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			jPanel.add(getJTextField(), gridBagConstraints);
			
			//增加flash显示时长的参数设置
			JLabel label = new JLabel("显示时长：");
			gridBagConstraints.fill = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			jPanel.add(label, gridBagConstraints);
			// The duration field starts at "0" and is six columns wide.
			timeField = new IntegerTextField("0", 6);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			jPanel.add(timeField, gridBagConstraints);
			label = new JLabel("秒");
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			jPanel.add(label, gridBagConstraints);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}
	private IntegerTextField timeField;
}
