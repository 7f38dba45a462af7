/*
 * Table model in which column 0 is a check cell governed by a DrawPicBean in column 1. The cell is
 * editable only while that bean is enabled, and ticking it copies the value into the bean's
 * selected flag before storing it.
 */
package syrilia.tools.autogeninterval.omda;

import javax.swing.table.DefaultTableModel;

public class IntervalTableModel extends DefaultTableModel
{

	private static final long serialVersionUID = -8688334350908400645L;

    public IntervalTableModel() {
        super();
    }

    public IntervalTableModel(Object[][] rowData, Object[] columnNames) {
        super(rowData,columnNames);
    }

	@Override
	public Class getColumnClass(int column)
	{
	    // Reads row 0, so the model needs at least one row with non-null values.
	    return getValueAt(0, column).getClass();
	}
	
	//获得点击后的可编辑性
	@Override
	public boolean isCellEditable(int row, int column)
	{
		Object obj = getValueAt(row, 1);
		// When column 1 holds no DrawPicBean, a fresh one stands in, and its enabled state
		// decides.
		DrawPicBean bean = new DrawPicBean();
		if(obj instanceof DrawPicBean)
		{
			bean = (DrawPicBean)obj;
		}
		boolean intervalVisible = bean.isEnable();
		
		if(column == 0)
		{
			return intervalVisible ;
		}else
		{
			return false;
		}
	}
	//点击能编辑的东西
	@Override
	public void setValueAt(Object aValue, int row, int column)
	{
		if(column == 0 )
		{
			Object obj = getValueAt(row, 1);
			DrawPicBean bean = new DrawPicBean();
			if(obj instanceof DrawPicBean)
			{
				bean = (DrawPicBean)obj;
			}
			// Column 0 values must be Boolean, or this cast throws.
			boolean selectVisible = (Boolean)aValue;
			
			System.out.println(selectVisible+"点击了・・・・・");
			bean.setSelected(selectVisible);
			
		}
		super.setValueAt(aValue, row, column);
	}
	
}
