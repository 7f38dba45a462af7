/*
 * Reads the horizontal alignment for a boolean table cell renderer and applies it to a new
 * BooleanTableCellRendererDescriptor on each genPic call.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.BooleanTableCellRendererDescriptor;
import ccui.component.tabledescriptor.TableCellRendererDescriptor;

import org.jdom.Element;

public class GBooleanTableCellRendererDescriptor implements GTableCellRendererDescriptor {
    /**
     * The 0 default is always overwritten in the constructor, which throws NumberFormatException
     * if the attribute is missing or is not an integer.
     */
    private int horizontalAlignment=0;
    public GBooleanTableCellRendererDescriptor(Element e){
    	horizontalAlignment=Integer.parseInt(e.getAttributeValue("ui_table_cell_renderer_boolean_horizontalalignment"));
    }
	public TableCellRendererDescriptor genPic() {
		BooleanTableCellRendererDescriptor booleanTableCellRendererDescriptor=new BooleanTableCellRendererDescriptor();
		booleanTableCellRendererDescriptor.setHorizontalAlignment(horizontalAlignment);
		return booleanTableCellRendererDescriptor;
	}

}
