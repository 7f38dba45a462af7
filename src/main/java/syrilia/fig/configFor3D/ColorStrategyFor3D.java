/*
 * Shows a dialog for editing the colour scheme of a curved-surface figure. The figure's colour
 * configuration is loaded into a three-column table model, and rows are added or removed directly
 * on the model's data vector. Column 2 holds an "r,g,b" string that a custom renderer paints as
 * the cell background. A double-click on that column picks a new colour. On confirm, the edited
 * data vector is written back to the figure, the figure is redrawn on the draw panel, and the
 * dialog is disposed.
 */
package syrilia.fig.configFor3D;

import chart.ui.ColorTableModelForCurveSurface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;

public class ColorStrategyFor3D extends JDialog implements ActionListener {

	/**
	 * Built lazily by getColorConfigTable, which needs dataModel to be set first.
	 */
	JTable jtColorConfig = null;

	ColorTableModelForCurveSurface dataModel = null;

	JButton btnAdd = new JButton("添加");

	JButton btnDelete = new JButton("删除");

	JButton btnColorSave = new JButton("保存");

	FigCurveSurface figCurveSurface = null;

	DrawPanel drawPane = null;

	/**
	 * Appends an empty three-cell row straight into the model's backing vector. The model fires no
	 * event for that, so the explicit fireTableDataChanged is what makes the table show the new
	 * row.
	 */
	public void btnAdd_actionPerformed(ActionEvent e) {
		Vector v = new Vector();
		v.add("");
		v.add("");
		v.add("");
		dataModel.getDataVector().addElement(v);
		dataModel.fireTableDataChanged();
	}

	public void btnSave_actionPerformed(ActionEvent e) {

	}

	public void btnDelete_actionPerformed(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, and then nothing is removed.
		if (jtColorConfig.getSelectedRow() != -1) {
			dataModel.getDataVector().remove(jtColorConfig.getSelectedRow());
			dataModel.fireTableDataChanged();
		}
	}

	public ColorStrategyFor3D(FigCurveSurface figCurveSurface, DrawPanel drawPane) {
		// The dialog is owned by the browser's ancestor frame and centred over it.
		super(drawPane.getBrowser().getAncestorFrame());

		this.drawPane = drawPane;
		this.figCurveSurface = figCurveSurface;

		setSize(300, 300);
		setLocationRelativeTo(drawPane.getBrowser().getAncestorFrame());

		JPanel optBtnPan = new JPanel();
		optBtnPan.setLayout(new FlowLayout());
		optBtnPan.add(btnAdd);
		optBtnPan.add(btnDelete);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAdd_actionPerformed(e);
			}
		});

		btnColorSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSave_actionPerformed(e);
			}
		});

		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDelete_actionPerformed(e);
			}
		});

		// pnlCurveSurfaceColor is declared further down, but its initializer runs before this
		// constructor body, so it is already a panel here.
		pnlCurveSurfaceColor.setLayout(new BorderLayout());
		dataModel = new ColorTableModelForCurveSurface();

		// The model must hold the figure's configuration before the table is built on it.
		dataModel.setData(figCurveSurface.getColorConfig());
		jtColorConfig = getColorConfigTable();

		JScrollPane colorConfigPan = new JScrollPane(jtColorConfig);
		pnlCurveSurfaceColor.add(colorConfigPan, BorderLayout.CENTER);
		pnlCurveSurfaceColor.add(optBtnPan, BorderLayout.SOUTH);
		pnlCurveSurfaceColor.setBounds(20, 20, 260, 360);

		TitledBorder tb = new TitledBorder("曲面着色方案");
		pnlCurveSurfaceColor.setBorder(tb);
		add(pnlCurveSurfaceColor);

		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
		optionPanel.add(okButton);
		optionPanel.add(cancelButton);

		add(optionPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent arg0) {

	}

	/**
	 * The configuration is stored on the figure before updateShape, so the redraw uses the edited
	 * colours. The dialog then closes through cancelAction.
	 */
	private void okAction() {
		jtColorConfig.updateUI();
		figCurveSurface.setColorConfig(dataModel.getDataVector());
		figCurveSurface.updateShape(drawPane);
		cancelAction();
	}

	private void cancelAction() {
		dispose();
	}

	private JPanel pnlCurveSurfaceColor = new JPanel();

	private JTable getColorConfigTable() {
		if (jtColorConfig == null) {
			jtColorConfig = new JTable(dataModel);
			// One renderer instance stamps every cell of column 2. Resetting the background to the
			// table's own first keeps one row's colour from carrying over into the next cell.
			DefaultTableCellRenderer render = new DefaultTableCellRenderer() {

				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							column);

					super.setBackground(table.getBackground());
					// The text "255,0,0" splits into 255, 0 and 0, which gives a red background
					// showing that text. A Color value is used as it is.
					if (column == 2) {
						Color setColor = null;
						// color cells hold "r,g,b"; newly added rows start empty
						if (value instanceof String && !((String) value).isEmpty()) {
							String[] tempStr = ((String) value).split(",");
							int red = Integer.parseInt(tempStr[0]);
							int green = Integer.parseInt(tempStr[1]);
							int blue = Integer.parseInt(tempStr[2]);
							setColor = new Color(red, green, blue);
						} else if (value instanceof Color) {
							setColor = (Color) value;
						}

						if (value != null) {
							super.setBackground(setColor);
							super.setText((value.toString()));
						}
					}

					return component;
				}
			};
			// Assumes the model has at least three columns, because column 2 is the colour column.
			jtColorConfig.getColumnModel().getColumn(2).setCellRenderer(render);
			jtColorConfig.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {
					component_mouseClicked(e);
				}
			});
		}
		return jtColorConfig;
	}

	public void component_mouseClicked(MouseEvent e) {
		// Reacts only to a left-button double-click in column 2. JColorChooser.showDialog returns
		// null on cancel, and then the cell is left unchanged.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			if (e.getClickCount() == 2) {
				Point curPoint = e.getPoint();
				int rowPoint = jtColorConfig.rowAtPoint(curPoint);
				int colPoint = jtColorConfig.columnAtPoint(curPoint);

				if (colPoint == 2) {
					JColorChooser colorChooser = new JColorChooser();
					Color setColor = colorChooser.showDialog(jtColorConfig, "颜色配置", null);
					if (setColor != null) {
						// Stored in the same "r,g,b" form the renderer parses. For example,
						// Color(0,128,255) becomes "0,128,255".
						String value = setColor.getRed() + "," + setColor.getGreen() + "," + setColor.getBlue();
						jtColorConfig.setValueAt(value, rowPoint, colPoint);
					}
				}
			}
		}
	}
}
