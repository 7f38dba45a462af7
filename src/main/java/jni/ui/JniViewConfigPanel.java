/*
 * Edits the four settings that JniViewPanel uses to build its command line: path, program file, ID
 * argument prefix and extra arguments. The values live in an ObjectProperties under JniViewPanel's
 * keys. initPanelEveryTime copies them into the text fields, and checkInput writes the trimmed
 * field text back.
 */
package jni.ui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class JniViewConfigPanel extends EmbeddablePanelPropertyContainer
{
	private static final long serialVersionUID = -4769669911289139884L;
	
	private ObjectProperties properties = null;  
	
	private JTextField pathTextField = new JTextField();
	private JTextField cmdTextField = new JTextField();
	private JTextField jniParamTextField = new JTextField();
	private JTextField extTextField = new JTextField();

	public JniViewConfigPanel() 
	{
		init();
	}

	private void init() 
	{
		// The grid has five rows of two: four label and field pairs, then two labels that give the
		// command layout and a sample.
		setLayout(new GridLayout(5,2));
		add(new JLabel("路径：(c:/test/) "));			add(pathTextField);
		add(new JLabel("执行文件：(run.exe)"));			add(cmdTextField);
		add(new JLabel("JNI参数格式：(-JWND=)"));		add(jniParamTextField);
		add(new JLabel("其它：(size=80)"));				add(extTextField);
		add(new JLabel("主命令 + JNI参数格式+窗口ID + 其它    "));
		add(new JLabel("(EX: c:/run.exe -JWND=24566  size=80)"));
	}
	
	/**
	 * Always accepts the input; setProperty creates the properties object on the first write if
	 * none was set.
	 */
	public boolean checkInput() 
	{
		setProperty( JniViewPanel.KEY_PATH, pathTextField.getText().trim());
		setProperty( JniViewPanel.KEY_CMD,	cmdTextField.getText().trim());
		setProperty( JniViewPanel.KEY_JNI,	jniParamTextField.getText().trim());
		setProperty( JniViewPanel.KEY_EXT,	extTextField.getText().trim());
		
		return true;
	}

	public ObjectProperties getProperties() 
	{
		return properties;
	}
	
	/**
	 * Returns an empty string while no properties are set, so initPanelEveryTime can call toString
	 * and show blank fields.
	 */
	public Object getProperty( String key )
	{
		if (properties != null)
			return properties.getProperty(key);
		return "";
	}
	
	public void initPanelEveryTime() 
	{
		pathTextField.setText(getProperty( JniViewPanel.KEY_PATH).toString() );
		cmdTextField.setText(getProperty( JniViewPanel.KEY_CMD).toString());
		jniParamTextField.setText(getProperty( JniViewPanel.KEY_JNI).toString());
		extTextField.setText(getProperty( JniViewPanel.KEY_EXT).toString() );
	}

	public void setProperties(ObjectProperties properties) 
	{
		this.properties = properties;
	}
	
	public void setProperty( String key, Object obj )
	{
		if(properties == null)
			properties = new ObjectProperties();
		properties.setProperty(key, obj);
	}
}
