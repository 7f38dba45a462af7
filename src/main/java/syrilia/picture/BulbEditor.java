/*
 * Table cell editor that shows a BulbRenderer and ends editing with the value TRUE as soon as the
 * renderer is pressed.
 */
package syrilia.picture;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class BulbEditor extends AbstractCellEditor
	{
	  BulbRenderer renderer = new BulbRenderer();

	  public BulbEditor()
		{

		renderer.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Deferred to a later event so stopping the edit happens after the current press
				// has been handled.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						setCellEditorValue(Boolean.TRUE);
						fireEditingStopped();
					}
				});
			}
		});
	  }

	  public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column)
		{
			return renderer.getTableCellRendererComponent(table, value, true, true, row, column);
	  }

	}
