/*
 * Renders table cells right-aligned, formatting values with at most the given number of fraction
 * digits and showing null or empty-string values as blank text.
 */
package syrilia.browser.docking.topics.desulphrize;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class CustomNumberRenderer extends DefaultTableCellRenderer
{
	int	              delim;
	NumberFormat formatter;

	public CustomNumberRenderer(int dec)
	{
		delim = dec;
		setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		if (formatter == null)
		{
			formatter = NumberFormat.getInstance();
			// With dec 2, a value of 3.14159 is shown as 3.14.
			formatter.setMaximumFractionDigits(delim);
		}
	}

	public void setValue(Object value)
	{
		if (formatter == null)
			formatter = NumberFormat.getInstance();
		setText(((value == null) || value.equals("")) ? "" : formatter.format(value));
	}
}
