/*
 * Shows a modal dialog that lists device parameters as read-only name/value pairs in a headerless
 * table. It has a pinyin search field that selects the value cell of the matching parameter, and
 * an ok button that closes the dialog. Up to 20 parameters get one row each in two columns. Above
 * that, two parameters share a row across four columns, and both the table build and the search
 * mapping use the same size test.
 */
package syrilia;

import cn.kd.history.hisdatamanage.model.Area;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import syrilia.gui.component.SwingUtil;

import scada.opers.browser.DeviceProperty;

import uiframework.widgets.keyidsearcher.component.listener.SearchListener;
import uiframework.widgets.pinyinfilter.PinYinFilterTextField;

public class DeviceParameterDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = -605454534994882532L;
	private JTable table;
	private JButton okBtn;
	private JLabel searchLabel;
	private JTextField searchText;
	private Properties properties;
	private List<DeviceProperty.DeviceParameter> paras;
	/**
	 * Parameter count above which the two-per-row, four-column layout is used; the table build,
	 * the column renderers and the search all compare against it.
	 */
	private static int limit = 20;
	private SearchListener searchListener;
	private String title;
	
	public DeviceParameterDialog(String title , List<DeviceProperty.DeviceParameter> paras) {
		super(new JFrame(), title, true);
		this.paras = paras;
		this.title = title;
		setLayout(new BorderLayout());
		initComponents();
		setSize(350, 500);
	}

	/**
	 * The center panel comes first because it creates the table that the search listener later
	 * selects in; the north title is added last but still placed by its BorderLayout region.
	 */
	private void initComponents() {
		initCenterPanel();
		initSouthPanel();
		initNorthPanel();
	}

	private void initNorthPanel() {
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		JLabel label = new JLabel(title);
		label.setFont(new java.awt.Font(null, Font.BOLD, 18));
		northPanel.add(label, BorderLayout.CENTER);
		this.add(northPanel, BorderLayout.NORTH);
	}

	private void initCenterPanel() {
		JPanel panel = new JPanel();
		initTableData();
		table.getTableHeader().setVisible(false);
		table.getColumnModel().getColumn(0).setCellRenderer(new CellRender(true));
		table.getColumnModel().getColumn(1).setCellRenderer(new CellRender(false));
		// Columns 2 and 3 exist only in the four-column layout, so their renderers are set only
		// then.
		if(paras.size() > limit){
			table.getColumnModel().getColumn(2).setCellRenderer(new CellRender(true));
			table.getColumnModel().getColumn(3).setCellRenderer(new CellRender(false));
		}
		panel.setLayout(new BorderLayout());
		panel.add(table);
		this.add(new JScrollPane(panel), BorderLayout.CENTER);
	}

	private void initSearchListener() {
		searchListener = new SearchListener() {
			
			@Override
			public void actionSearch(CaretEvent e, Vector result) {
				if(result.size() == 0) return;
				Area temp = (Area)result.get(0);
				System.err.println(temp.getName());
				int i =0;
				int j=0;
				// Parameter index row maps to table row row/2 and to value column 1 when even or 3
				// when odd; e.g. index 5 gives row 2, column 3. The loop does not stop at a match,
				// so with duplicate names the last one wins, and with no match the selection goes
				// to cell 0,0.
				if(paras.size() > limit){
					// two parameters per table row: name/value in columns 0/1 and 2/3
					for (int row = 0; row < paras.size(); row++) {
						if(paras.get(row).getParameterName().equals(temp.getName())){
							if(row>=2){
								i = row/2;
								j=row%2==0?1:3;
							}else{
								i = 0;
								j = row%2==0?1:3;
							}
						}
					}
				}else{
					for (int row = 0; row < paras.size(); row++) {
						if(paras.get(row).getParameterName().equals(temp.getName())){
							i=row;
							j=1;
						}
					}
				}
				table.changeSelection(i, j, false, false);
			}
			
			@Override
			public Vector getBeSearedObjs() {
				// Wraps each parameter name in an Area under the name property, in list order, as
				// the candidates the filter field searches; actionSearch reads the name of the
				// first result back.
				Vector results = new Vector();
				Area area;
				for (DeviceProperty.DeviceParameter item : paras) {
					area = new Area();
					area.setProperty("name", item.getParameterName());
					results.add(area);
				}
				return results;
			}
		};
	}

	private void initTableData() {
		Vector title = new Vector();
		Vector value = new Vector();
		if (paras.size() > limit) {
			title.add("col1");
			title.add("col2");
			title.add("col3");
			title.add("col4");
			// Names and values are appended in pairs, and a row is flushed once it holds four
			// cells, that is two parameters.
			Vector row = new Vector();
			int rowCount = paras.size();
			for (DeviceProperty.DeviceParameter item : paras) {
				row.add(item.getParameterName());
				row.add(item.getParameterValue());
				if(row.size()==4){
					value.add(row);
					row=new Vector();
				}
			}
			// An odd count leaves one parameter in the unflushed row, so two empty cells pad it;
			// e.g. 21 parameters give 10 full rows plus a padded 11th. With an even count the
			// leftover row is empty and is dropped.
			if(rowCount%2 != 0){
				row.add("");
				row.add("");
				value.add(row);
			}
		} else {
			title.add("col1");
			title.add("col2");
			for (DeviceProperty.DeviceParameter item : paras) {
				Vector row = new Vector();
				row.add(item.getParameterName());
				row.add(item.getParameterValue());
				value.add(row);
			}
		}
		DefaultTableModel model = new DefaultTableModel(value, title) {
			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return false;
			}
		};
		table = new JTable(model);
	}

	private void initSouthPanel() {
		okBtn = new JButton("ok");
		okBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		searchLabel = new JLabel("查找参数");
		// The listener must be built before the field is constructed, because the field receives
		// it at creation.
		initSearchListener();
		searchText = new PinYinFilterTextField(searchListener);
		JPanel southPanel = new JPanel();
		southPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		southPanel.setLayout(new BorderLayout());
		Box box = Box.createHorizontalBox();
		box.add(searchLabel);
		box.add(Box.createHorizontalStrut(5));
		box.add(searchText);
		SwingUtil.setFixedSize(searchText, 100, 25);
		southPanel.add(box, BorderLayout.WEST);
		southPanel.add(okBtn, BorderLayout.EAST);
		this.add(southPanel, BorderLayout.SOUTH);
	}

	public static void main(String[] args) {
		
	}
	
	/**
	 * isOdd true styles a name column (bold italic, centered, gray background); false styles a
	 * value column, whose text turns blue while the cell has focus and black otherwise.
	 */
	class CellRender extends DefaultTableCellRenderer{
		boolean isOdd;
		public CellRender(boolean isOdd){
			this.isOdd = isOdd;
			if(isOdd){
				setFont(getFont().deriveFont(Font.BOLD | Font.ITALIC));
				setHorizontalAlignment(SwingConstants.CENTER);
				setBackground(new Color(232,232,232));
			}else{
				setFont(getFont().deriveFont(Font.PLAIN));
			}
		}
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			setText(String.valueOf(value));
			if(!isOdd){
				setForeground(hasFocus?Color.blue : Color.black);
			}
			return this;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
