/*
 * Builds a table-column description from a JDOM element and later turns it into a ccui
 * TableColumnDescriptor. The constructor reads the scalar settings from "ui_tablecolumn_*"
 * attributes. It also walks the child elements and hands renderer, editor and header-renderer
 * children to two private parsers, which pick a concrete descriptor class from the name of the
 * grandchild element. genPic then copies the fields across, calling genPic on each nested
 * descriptor that was found.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.TableColumnDescriptor;

import org.jdom.Element;

import syrilia.svg.tools.ParserTool;

//列
public class GTableColumnDescriptor extends GEventListenerDescriptor {
	private String name = null; //列名
	private String descr = null; //描述
	/**
	 * Stays Object.class when the named class cannot be loaded, because the ClassNotFoundException
	 * is only printed and construction carries on.
	 */
	private Class<?> type = Object.class; //列值类型
	private int type_num; //列值类型数组序号
	private boolean resizable = false; //是否可调整列宽
	private boolean keyColumn; //是否是主键列
	private boolean readOnly = false; //是否只读
	private boolean required = false; //该列的值是否必须
	private Object defaultValue; //缺省值
	private GTableCellEditorDescriptor editor; //编辑器
	private GTableCellRendererDescriptor renderer; //该列中每个内容格的渲染器
	private GTableCellRendererDescriptor headerRenderer; //该列的标题渲染器
	private int preferedWidth = -1; //首选宽度
	private int maxWidth = -1; //最大宽度
	private int minWidth = -1; //最小宽度
	private int alignMode = -1; //对齐方式
	private boolean editorAble = false; //是否可编辑
	private String type_descr =""; //显示描述
	private int keyType = 0;//当设定某一列为KeyColumn,此值确定key值获取方法
	
	@SuppressWarnings("unchecked")
	public GTableColumnDescriptor(Element e){
		name = e.getAttributeValue("ui_tablecolumn_name");
		descr = e.getAttributeValue("ui_tablecolumn_descr");
		try {
			type = Class.forName(e.getAttributeValue("ui_tablecolumn_type"));
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		// Each attribute read here and below must be present: a missing one makes Integer.parseInt
		// throw NumberFormatException or makes equals throw NullPointerException. Any value other
		// than "1", such as "0" or "true", reads as false.
		type_num = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_type_num"));
		resizable = e.getAttributeValue("ui_tablecolumn_resizable").equals("1");
		keyColumn = e.getAttributeValue("ui_tablecolumn_keycolumn").equals("1");
		readOnly = e.getAttributeValue("ui_tablecolumn_readonly").equals("1");
		required = e.getAttributeValue("ui_tablecolumn_required").equals("1");
		// Children with other names are ignored. If two children share a name, the later one's
		// result replaces the earlier, since the current field is passed in and handed back when
		// nothing new matches.
		int temp = ParserTool.getSubElementCount(e);
		for(int i=0;i<temp;i++){
			Element e1 = ParserTool.getElement(e,i);
			if(e1.getName().equals("ui_tablecolumn_renderer")){
				renderer = parseCellRenderer(renderer,e1);
			}
			else if(e1.getName().equals("ui_tablecolumn_editor")){
				editor = parseCellEditor(editor,e1);
			}
			else if(e1.getName().equals("ui_tablecolumn_headerrenderer")){
				headerRenderer = parseCellRenderer(headerRenderer,e1);
			}
		}
		preferedWidth = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_preferedwidth"));
		maxWidth = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_maxwidth"));
		minWidth = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_minwidth"));
		alignMode = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_alignmode"));
		editorAble = e.getAttributeValue("ui_tablecolumn_editorable").equals("1");
		type_descr = e.getAttributeValue("ui_tablecolumn_type_descr");
		keyType = Integer.parseInt(e.getAttributeValue("ui_tablecolumn_keytype"));
	}
	
	/**
	 * Scans every child of the editor element, and the last child whose name is recognised decides
	 * the result. If none is recognised, t comes back unchanged, which is null for the first
	 * editor element.
	 */
	@SuppressWarnings("unchecked")
	private GTableCellEditorDescriptor parseCellEditor(GTableCellEditorDescriptor t,Element e){
		int temp = ParserTool.getSubElementCount(e);
		Element e1;
		for(int i=0;i<temp;i++){
			e1 = ParserTool.getElement(e,i);
			if(e1.getName().equals("ui_table_cell_editor_combo")){
				t = new GComboTableCellEditorDescriptor(e1);
			}
			else if(e1.getName().equals("ui_table_cell_editor_number")){
				t = new GNumberTableCellEditorDescriptor(e1);
			}
			else if(e1.getName().equals("ui_table_cell_editor_scriptable")){
				t = new GScriptableTableCellEditorDescriptor(e1);
			}
		}
		return t;
	}
	
	/**
	 * Same scheme as parseCellEditor for the four renderer kinds: later matches overwrite earlier
	 * ones, and unmatched children leave t as given.
	 */
	@SuppressWarnings("unchecked")
	private GTableCellRendererDescriptor parseCellRenderer(GTableCellRendererDescriptor t,Element e){
		int temp = ParserTool.getSubElementCount(e);
		Element e1;
		for(int i=0;i<temp;i++){
			e1 = ParserTool.getElement(e,i);
			if(e1.getName().equals("ui_table_cell_renderer_boolean")){
				t = new GBooleanTableCellRendererDescriptor(e1);
			}
			else if(e1.getName().equals("ui_table_cell_renderer_date")){
				t = new GDateTableCellRendererDescriptor(e1);
			}
			else if(e1.getName().equals("ui_table_cell_renderer_default")){
				t = new GDefaultTableCellRendererDescriptor(e1);
			}
			else if(e1.getName().equals("ui_table_cell_renderer_scriptable")){
				t = new GScriptableTableCellRendererDescriptor(e1);
			}
		}
		return t;
	}
	
	/**
	 * A null name, descr or type_descr and a missing editor or renderer are skipped rather than
	 * set, so the TableColumnDescriptor keeps its own starting values for those. Widths, alignment
	 * and flags are copied exactly as parsed.
	 */
	public TableColumnDescriptor genPic(){
		TableColumnDescriptor temp = new TableColumnDescriptor();
		if(null != name){
			temp.setName(name);
		}
		if(null!=descr){
			temp.setDescr(descr);
		}
		temp.setType(type);
		temp.setType_num(type_num);
		temp.setResizable(resizable);
		temp.setKeyColumn(keyColumn);
		temp.setReadOnly(readOnly);
		temp.setRequired(required);
		if(null !=editor){
			temp.setEditor(editor.genPic());
		}
		if(null != renderer){
			temp.setRenderer(renderer.genPic());
		}
		if(null != headerRenderer){
			temp.setHeaderRenderer(headerRenderer.genPic());
		}
		temp.setPreferedWidth(preferedWidth);
		temp.setMaxWidth(maxWidth);
		temp.setMinWidth(minWidth);
		temp.setAlignMode(alignMode);
		temp.setEditorAble(editorAble);
		if(null!= type_descr){
			temp.setType_descr(type_descr);
		}
		temp.setKeyType(keyType);
		return temp;
	}

}
