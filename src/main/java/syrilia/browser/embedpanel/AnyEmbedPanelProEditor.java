/*
 * A Swing form for editing two properties of the generic embedded panel: a class name and a
 * configuration file name. A caller hands in an ObjectProperties with setProperties, and
 * initPanelEveryTime then copies the stored values into the text fields. After the user edits
 * them, checkInput validates the input and writes the text back under AnyEmbedPanel.CLASS_NAME and
 * AnyEmbedPanel.XML_NAME, and getProperties returns the result.
 */
package syrilia.browser.embedpanel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;

import syrilia.gui.component.EditPopupMenuTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class AnyEmbedPanelProEditor extends EmbeddablePanelPropertyContainer {
    private EditPopupMenuTextField cnField = null;
    private JLabel cnLabel = null;

    private EditPopupMenuTextField xmlField = null;
    private JLabel xmlLabel = null;
    private ObjectProperties properties;

    public AnyEmbedPanelProEditor() {
        super();
        initPanel();
    }

    public void initPanel() {
        // With a null layout, each component is placed only by the bounds its getter sets. Making
        // the preferred size equal the size means enclosing layouts reserve the full 465 by 150
        // area.
        this.setSize(new Dimension(465, 150));
        this.setPreferredSize(this.getSize());
        this.setLayout(null);
        this.add(getCNLabel(), null);
        this.add(getCNField(), null);
        this.add(getXMLLabel(), null);
        this.add(getXMLField(), null);
    }

    public JLabel getCNLabel() {
        // Each getter creates its component once and then returns the same instance, so initPanel
        // and the other methods all work on the same widgets.
        if (cnLabel == null) {
            cnLabel = new JLabel("路径:");
            cnLabel.setBounds(new Rectangle(47, 47, 57, 28));
        }
        return cnLabel;
    }

    public EditPopupMenuTextField getCNField() {
        if (cnField == null) {
            cnField = new EditPopupMenuTextField();
            cnField.setBounds(new Rectangle(130, 47, 252, 30));
        }
        return cnField;
    }

    public JLabel getXMLLabel() {
        if (xmlLabel == null) {
            xmlLabel = new JLabel("配置文件名:");
            xmlLabel.setBounds(new Rectangle(47, 80, 87, 28));
        }
        return xmlLabel;
    }

    public EditPopupMenuTextField getXMLField() {
        if (xmlField == null) {
            xmlField = new EditPopupMenuTextField();
            xmlField.setBounds(new Rectangle(130, 80, 252, 30));
        }
        return xmlField;
    }


    /**
     * 检查用户输入，若错返回false，可靠返回true
     */
    public boolean checkInput() {
        // When setProperties was never called, a fresh set is created so that checkInput can still
        // store values. Otherwise the object the caller passed in is changed in place.
        if(properties == null){
            properties = new ObjectProperties();
        }
        String panelClassName = getCNField().getText();
        String xmlFix = getXMLField().getText();
        // A blank class name, for example "  ", returns false and stores nothing. The file name is
        // not checked and is stored even when empty.
        if(panelClassName == null || panelClassName.trim().length() == 0){
            return false;
        }
        properties.setProperty(AnyEmbedPanel.CLASS_NAME,panelClassName);
        properties.setProperty(AnyEmbedPanel.XML_NAME,xmlFix);
        return true;
    }

    /**
     * 在checkinput检查成功后，获取用户通过界面输入的一组属性值
     */
    public ObjectProperties getProperties() {
        // Stays null until setProperties or a checkInput call has supplied an object.
        return this.properties;
    }

    public Object getProperty(String name){
        return properties.getProperty(name);
    }

    /**
     * 每次进行初始化
     */
    public void initPanelEveryTime() {
        if (properties != null) {
            String cn = (String) getProperty(AnyEmbedPanel.CLASS_NAME);
            String xml = (String) getProperty(AnyEmbedPanel.XML_NAME);
            // A missing key leaves the field's existing text as it is rather than clearing it.
            if (cn != null)
                getCNField().setText(cn);
            if (xml != null)
                getXMLField().setText(xml);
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
        // Needs a non-null properties object, from setProperties or an earlier checkInput.
        this.properties.setProperty(name,properties);
    }

}
