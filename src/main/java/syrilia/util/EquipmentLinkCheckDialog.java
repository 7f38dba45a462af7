/*
 * Builds a read-only table of the frame's figures that have database link records, one row of
 * eight strings per figure, and lets the user select figures on the drawing from it. The
 * constructor runs jbInit, which loads data from PicKit, wraps it in the table model, counts rows
 * with any blank cell for the heading label, and lays out two check boxes and the OK button.
 * Double-clicking a row selects that figure. OK can select every row that has no keyword, clears
 * the selection unless the user chose to keep it, redraws and hides the dialog.
 */
package syrilia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import kits.kit.Tool;
import kits.picture.PicKit;

import syrilia.SwingDialog;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;

/**
 * 设备连接检查的表格对话框
 *
 */
public class EquipmentLinkCheckDialog extends SwingDialog{

	/**
	 * Source of figures and records, and the frame whose selection and drawing panel the dialog
	 * changes.
	 */
	private BaseFrame baseFrame = null;
	
	private JPanel jPanel1 = new JPanel();

    private JButton okButton = new JButton();
    
    private final String title = "\u8bbe\u5907\u8fde\u63a5\u7edf\u8ba1\u5bf9\u8bdd\u6846";
    
	private Dimension defaultSize = new Dimension(800, 400);
	
	private JPanel jPanel2 = new JPanel();
	
	private JPanel jPanel3 = new JPanel();

	private JPanel jPanel4 = new JPanel();
	
	private JPanel jPanel5 = new JPanel();
	
	private JPanel jPanel6 = new JPanel();
	
	private JLabel jLabel1 = new JLabel();

    private JScrollPane jScrollPane1 = new JScrollPane();
	
	private BorderLayout borderLayout1 = new BorderLayout();
	
	private JTable table = null;
	
	/**
	 * Rows in column order; the table model keeps this vector as its data, and the mouse and OK
	 * handlers read it by model row index.
	 */
	private Vector data = new Vector();

	private JCheckBox needSelectCheckBox = new JCheckBox();
	
	private JCheckBox selectAllNoKeyFigs = new JCheckBox();
	
	private GridLayout gridLayout1 = new GridLayout();

	private EquipmentLinkCheckDialog(BaseFrame baseFrame)
    {
        super(baseFrame);

		this.baseFrame = baseFrame;

        try
        {
            jbInit();
            pack();
			// Replaces the packed size with the fixed 800x400.
			this.setSize(defaultSize);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

	/**
	 * Builds a new dialog with freshly queried rows on every call.
	 */
	public static void showEquipmentLinkCheckDialog(BaseFrame baseFrame)
	{
		EquipmentLinkCheckDialog dlg = new EquipmentLinkCheckDialog(baseFrame);

		dlg.setVisible(true);
	}

	private void jbInit() throws Exception
	{
		// data must be filled first, because initTable builds its model from it and initLableText
		// counts it.
		initListData();

		initTable();

		initLableText();

		this.setTitle(title);

		okButton.setText("\u786e\u5b9a");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});

		jPanel2.setLayout(borderLayout1);

		jPanel3.setLayout(new BorderLayout());

		needSelectCheckBox.setText("\u9000\u51fa\u65f6\u4fdd\u6301\u9009\u4e2d\u72b6\u6001");

		selectAllNoKeyFigs.setText("\u9009\u62e9\u6240\u6709\u6ca1\u6709\u5173\u952e\u5b57\u7684\u8bbe\u5907");

		jPanel6.setLayout(gridLayout1);

		this.getContentPane().add(jPanel3,BorderLayout.SOUTH);

		jPanel3.add(jPanel1,BorderLayout.CENTER);

		jPanel3.add(jPanel4,BorderLayout.EAST);

		jPanel3.add(jPanel5,BorderLayout.WEST);

		jPanel3.add(jPanel6,BorderLayout.NORTH);

		jPanel6.add(selectAllNoKeyFigs, null);

		jPanel6.add(needSelectCheckBox, null);

		jPanel1.add(okButton, null);

		this.getContentPane().add(jPanel2,BorderLayout.CENTER);

		jPanel2.add(jScrollPane1,BorderLayout.CENTER);

		jScrollPane1.getViewport().add(table, null);

		this.getContentPane().add(jLabel1,BorderLayout.NORTH);

		Tool.autoSetTablePreferedColumnWidth(table);
	}

	private void initListData()
	{
		// Entries are either RecordStoreForPrimitive records or values whose string form is a
		// figure id.
		Vector vc = PicKit.getAllHasDBLinkPrimitiveRecord(baseFrame);

		for (int i = 0; i < vc.size(); i++)
		{
			Object obj = vc.get(i);

			String figID = "";

			String fileInfo = "";

			String appName = "";

			String sysName = "";

			String notes = "";

			String dbName = "";

			String tableName = "";

			String keywordValue = "";

			if (obj instanceof RecordStoreForPrimitive)
			{
				RecordStoreForPrimitive store = (RecordStoreForPrimitive) obj;

				FigPrimitive fig = (FigPrimitive) PicKit.getFigById(baseFrame,
						store.getFigID());

				// Records whose figure is no longer found add no row, so they are not shown and
				// not counted.
				if (fig == null)
					continue;

				figID = String.valueOf(store.getFigID());

				fileInfo = fig.getFileInfo();

				appName = store.getAppName();

				sysName = store.getSysName();

				notes = store.getAppName();

				dbName = store.getDBname();

				tableName = store.getTableName();

				keywordValue = store.getKeywordValue();
			}
			else
			{
				// These entries supply only the id and file info; the other six columns stay "",
				// so the row counts as invalid and shows orange.
				figID = obj.toString();
				FigPrimitive fig = (FigPrimitive) PicKit.getFigById(baseFrame,
						Long.parseLong(figID));

				if (fig == null)
					continue;

				fileInfo = fig.getFileInfo();
			}

			// This order must match getColumnNames and the reads at index 0 (id) and index 7
			// (keyword).
			Vector v = new Vector();

			v.add(figID);

			v.add(fileInfo);

			v.add(appName);

			v.add(sysName);

			v.add(notes);

			v.add(dbName);

			v.add(tableName);

			v.add(keywordValue);

			data.add(v);
		}
	}

	private void initTable()
	{
		DefaultTableModel model = new DefaultTableModel(data, getColumnNames())
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		table = new JTable(model);

		for(int i=0; i<table.getColumnCount(); i++)
		{
			// Each column gets its own renderer, which highlights empty cells.
			table.getColumn(table.getColumnName(i)).setCellRenderer( new ColorTableCellRenderer());
		}

		table.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// The row index is used directly on data, which matches the view because the table
				// has no sorter.
				if (e.getClickCount() == 2)
				{
					Point pt = e.getPoint();

					int row = table.rowAtPoint(pt);

					Vector v = (Vector) data.get(row);

					long figID = Long.parseLong(v.get(0).toString());

					showSelectedFig(figID);
				}
			}
		});
	}

	/**
	 * Eight headers, in the same order as the fields added in initListData.
	 */
	private Vector getColumnNames()
	{
		Vector v = new Vector();

		v.add("\u8bbe\u5907\u53f7");

		v.add("\u540d\u79f0");

		v.add("\u5e94\u7528\u540d");

		v.add("\u7cfb\u7edf\u540d");

		v.add("BOB\u540d");

		v.add("\u6570\u636e\u5e93\u540d");

		v.add("\u8868\u540d");

		v.add("\u5173\u952e\u5b57");

		return v;
	}

	private void initLableText()
	{
		Font font = jLabel1.getFont();

		jLabel1.setFont(new Font(font.getName(), Font.BOLD, font.getSize()+2));

		int figNum = data.size();

		int invalidFigNum = 0;

		for(int i=0; i<data.size(); i++)
		{
			Vector v = (Vector)data.get(i);

			boolean invalid = false;

			for(int j=0; j<v.size(); j++)
			{
				String simpleValue = (String)v.get(j);

				// One null or blank cell is enough to mark the row; a row with three blank cells
				// still adds only 1 to invalidFigNum.
				if(simpleValue==null || simpleValue.trim().equals(""))
				{
					invalid = true;
					break;
				}
			}

			if( invalid )
			{
				invalidFigNum++;
				continue;
			}

		}

		jLabel1.setText("\u7edf\u8ba1\u4fe1\u606f\uff1a" + "   " + "\u8bbe\u5907\u4e2a\u6570" + "\uff08" + figNum + "\uff09" + "    " + "\u975e\u6cd5\u8bbe\u5907\uff1a" + "\uff08" + invalidFigNum + "\uff09");
	}

	void okButton_actionPerformed(ActionEvent e)
	{
		// This selection runs before the keep check, so if keep is unchecked the keyword-less
		// figures are cleared again at once.
		if(selectAllNoKeyFigs.isSelected() == true)
		{
			PicKit.clearSelectFigs(baseFrame);

			this.showAllHasNoRecordPrimitives();
		}

		if (needSelectCheckBox.isSelected() == false)
		{
			PicKit.clearSelectFigs(baseFrame);
		}

		baseFrame.getDrawPanel().getManager().redraw();

		baseFrame.getDrawPanel().repaint();

		this.setVisible(false);
	}

	/**
	 * Passes a one-element list holding the figure to setSpecifyFigsSelected, then repaints so the
	 * change shows.
	 */
	private void showSelectedFig(long figID)
	{
		Fig fig = PicKit.getFigById(baseFrame, figID);

		Vector v = new Vector();

		v.add(fig);

		PicKit.setSpecifyFigsSelected(baseFrame, v);

		baseFrame.getDrawPanel().repaint();
	}
	
	private void showAllHasNoRecordPrimitives()
	{
		Vector v = new Vector();

		for(int i=0; i<data.size(); i++)
		{
			Vector vRow = (Vector)data.get(i);

			long figID = Long.parseLong(vRow.get(0).toString());
			
			// Index 7 is the keyword column; rows built from non-record entries always match
			// because their keyword is "".
			if( vRow.get(7)==null || vRow.get(7).toString().trim().equals("") )
			{
				v.add(PicKit.getFigById(baseFrame, figID));
			}
			
		}

		PicKit.setSpecifyFigsSelected(baseFrame, v);

		baseFrame.getDrawPanel().repaint();
	}
	
	/**
     * 空值单元格以醒目颜色显示的渲染器
     */
    private class ColorTableCellRenderer extends JLabel implements TableCellRenderer 
    {
        /**
         * Orange background with black text marks empty cells, whether or not the row is selected.
         */
        private Color backColor = Color.orange;
        private Color foreColor = Color.black;

        public ColorTableCellRenderer() 
        {
            super();
            
            // A JLabel is not opaque by default, so without this the background colours would not
            // be painted.
            setOpaque(true);
            
        }

		/**
		 * One label is reused for every cell in its column, so each call sets the text and both
		 * colours again.
		 */
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column)
		{
            String strSubValue = null;

            if (value != null)
            {
                strSubValue = value.toString();
                setText( strSubValue );
            }
			else
			{
				setText("");
			}

            if (isSelected)
            {
            	// Non-empty selected cells take the table's selection colours, while empty ones
            	// keep the orange highlight.
            	if (strSubValue!=null && !strSubValue.trim().equals(""))
				{
					setBackground( table.getSelectionBackground() );
					setForeground( table.getSelectionForeground() );
				}
				else
				{
					setBackground( backColor );
					setForeground( foreColor );
				}
            }
            else
            {
            	if (strSubValue!=null && !strSubValue.trim().equals(""))
				{
					setBackground( Color.white );
					setForeground( Color.black );
				}
				else
				{
					setBackground( backColor );
					setForeground( foreColor );
				}

            }

            return this;
        }
    }
}
