/*
 * Keeps the date format for a table cell renderer, read from a single attribute. genPic sets that
 * format on a new DateTableCellRendererDescriptor on each call.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.DateTableCellRendererDescriptor;
import ccui.component.tabledescriptor.TableCellRendererDescriptor;

import org.jdom.Element;

/**
 * 日期表格单元格显示器
 * 
 */
public class GDateTableCellRendererDescriptor implements GTableCellRendererDescriptor {

    // 格式
    private String format = null;

    /**
     * 构造函数
     * 
     * @param element 节点元素
     */
    public GDateTableCellRendererDescriptor(Element element) {
        format = element.getAttributeValue("ui_table_cell_renderer_date_format");
    }

    /*
     * (non-Javadoc)
     * 
     * @see syrilia.svg.in.gLanguage.gelements.ccui.GTableCellRendererDescriptor#genPic()
     */
    @Override
    public TableCellRendererDescriptor genPic() {
        DateTableCellRendererDescriptor descriptor = new DateTableCellRendererDescriptor();
        // With no format attribute, the setter is skipped and the new descriptor keeps whatever
        // format it starts with.
        if (null != format) {
            descriptor.setFormat(format);
        }
        return descriptor;
    }

}
