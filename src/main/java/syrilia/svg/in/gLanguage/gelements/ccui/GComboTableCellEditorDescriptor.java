/*
 * Holds the name of the data descriptor that a combo-style table cell editor draws from, read from
 * a single attribute. genPic copies that name into a new ComboTableCellEditorDescriptor on each
 * call.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.ComboTableCellEditorDescriptor;
import ccui.component.tabledescriptor.TableCellEditorDescriptor;

import org.jdom.Element;

/**
 * 组合表格单元编辑描述符
 * 
 */
public class GComboTableCellEditorDescriptor implements GTableCellEditorDescriptor {

    // 数据描述符名称
    private String dataDescriptorName = null;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GComboTableCellEditorDescriptor(Element element) {
        // getAttributeValue returns null when the attribute is absent, and genPic passes that null
        // on unchanged.
        dataDescriptorName = element.getAttributeValue("ui_table_cell_editor_datadescriptorname");
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GTableCellEditorDescriptor#genPic()
     */
    @Override
    public TableCellEditorDescriptor genPic() {
        ComboTableCellEditorDescriptor descriptor = new ComboTableCellEditorDescriptor();
        descriptor.setDataDescriptorName(dataDescriptorName);
        return descriptor;
    }

}
