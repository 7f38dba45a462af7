/*
 * Builds a modal-style editor dialog for one ItemText's border, background fill, font and text
 * colour. The constructor clones the item into a snapshot before any widget exists, and initDialog
 * copies the item's current values into the widgets. The apply button writes the widget values
 * back into the live item and redraws. The OK button disposes the dialog and then applies. The
 * cancel button copies the snapshot's fields back and redraws. Border colour is picked from a
 * palette inside a popup, and the inner BL listener only updates the preview; the item receives
 * that colour on the next apply.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.DrawPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemText;

public class DialogText extends SwingDialog implements ActionListener,
ChangeListener{
	// snapshot of the item taken when the dialog opens, used to restore on cancel
	private ItemText sunpai_itemText;
	private JButton okButton = new JButton("\u786e\u5b9a");
	private JButton cancelButton = new JButton("\u53d6\u6d88");
	private JButton applyButton = new JButton("\u9884\u89c8");
	private JPanel buttonPanel = new JPanel();
	private JPanel mainPanel = new JPanel();
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel panel1 = new JPanel();
	private JPanel panel2 = new JPanel();
	private ColorPalette _bgPalette = new ColorPalette();
	private ColorPalette _borderPalette = new ColorPalette();
	/**
	 * Holds the colour written to the item as text colour on apply; the constructor arguments are
	 * passed through to ColorPalette unchanged.
	 */
	private ColorPalette _textPalette = 
		new ColorPalette(ColorPalette._commonColors,12,16);
	/**
	 * Has no items of its own: jbInit puts _borderPalette inside it, and borderColorButton_Clicked
	 * opens it under that button.
	 */
	private JPopupMenu borderPop = new JPopupMenu();
	private int index;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	javax.swing.border.TitledBorder titledBorder1;
	javax.swing.border.TitledBorder titledBorder2;
	javax.swing.border.TitledBorder titledBorder3;
	GridLayout gridLayout1 = new GridLayout();
	JRadioButton noBorderRB = new JRadioButton();
	JRadioButton yesBorderRB = new JRadioButton();
	ButtonGroup _buttonGroup = new ButtonGroup();
	JLabel bgExample = new JLabel();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JButton borderColorButton = new JButton();
	javax.swing.border.Border border1;
	private ItemText _itemText;

	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JCheckBox bgCheckBox = new JCheckBox();
	GridLayout gridLayout3 = new GridLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	javax.swing.border.TitledBorder titledBorder4;
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	JComboBox fontsBox = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JComboBox fontStylesBox = new JComboBox();
	JLabel jLabel4 = new JLabel();
	JComboBox fontSizesBox = new JComboBox();
	/**
	 * Parallel to fontStyles: the index selected in fontStylesBox picks the style constant at the
	 * same index, so both arrays must keep the same order and length.
	 */
	private String[] fontStyleLabels = { "\u5e38\u89c4", "\u52a0\u7c97", "\u503e\u659c", "\u52a0\u7c97 \u503e\u659c" };
	/**
	 * Font.BOLD is 1 and Font.ITALIC is 2, so the sum is 3, the same value as bitwise OR because
	 * the bits don't overlap.
	 */
	private int BOLDITALIC = Font.BOLD + Font.ITALIC;
	private int[] fontStyles = { Font.PLAIN, Font.BOLD, Font.ITALIC,
			BOLDITALIC };
	/**
	 * Each entry is passed to Integer.parseInt on apply, so each must be a plain decimal integer
	 * or apply throws NumberFormatException.
	 */
	private String[] fontSizeLabels = { "8", "9", "10", "11", "12", "14",
			"18", "20", "22", "25", "36", "42", "48", "52", "58", "62", "68",
			"72" };
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * The snapshot is cloned before jbInit so it holds the item's state from before the dialog
	 * touched it; pack then sizes the window from getPreferredSize.
	 */
	public DialogText(ItemText itemText) {
		super(Globals.getMetaEditorFrame());
		setTitle("\u6587\u5b57\u683c\u5f0f\u5b9a\u4e49");
		_itemText = itemText;
		sunpai_itemText = (ItemText)_itemText.clone(Globals.getEditor());
		// An exception from jbInit is only printed, so the dialog is still packed, possibly with
		// some widgets missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
	}

	/**
	 * Sets up borders and layouts first, then nests the panels, then replaces the combo boxes, and
	 * only then calls initDialog, so the item's values go into the boxes that are actually shown.
	 */
	void jbInit() throws Exception {
		setResizable(false);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		border1 = BorderFactory.createLineBorder(Color.blue, 1);
		titledBorder4 = new TitledBorder("");
		mainPanel.setLayout(new BorderLayout());
		panel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(130, 10));
		jPanel1.setLayout(borderLayout2);
		jPanel3.setBorder(titledBorder2);
		jPanel3.setPreferredSize(new Dimension(10, 50));
		// With a null layout, jPanel9 is placed only by the bounds set on it below; without those
		// bounds it would have zero size.
		jPanel3.setLayout(null);
		jPanel4.setLayout(gridLayout1);
		jPanel4.setBorder(titledBorder1);
		titledBorder1.setTitle("\u8fb9\u6846");
		jPanel2.setBorder(titledBorder3);
		jPanel2.setLayout(borderLayout3);
		titledBorder2.setTitle("\u793a\u4f8b");
		titledBorder3.setTitle("\u533a\u57df");
		gridLayout1.setRows(5);
		noBorderRB.setText("  \u65e0");
		yesBorderRB.setText("  \u81ea\u5b9a\u4e49");
		bgExample.setBorder(border1);
		jLabel2.setText("\u989c\u8272\uff1a");
		jPanel5.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		// Zero rows with two columns lets the grid add rows as needed while keeping exactly two
		// columns.
		gridLayout2.setRows(0);
		borderColorButton.setText("\u8fb9\u6846");
		bgCheckBox.setText("\u586b\u5145\u80cc\u666f\u8272");
		jPanel7.setLayout(gridLayout3);
		panel2.setLayout(borderLayout4);
		jPanel6.setBorder(titledBorder4);
		jPanel6.setPreferredSize(new Dimension(282, 110));
		titledBorder4.setTitle("\u6587\u5b57\u989c\u8272");
		jPanel8.setLayout(gridLayout4);
		gridLayout4.setColumns(3);
		gridLayout4.setRows(0);
		jLabel1.setText("\u5b57\u4f53\uff1a");
		jLabel3.setText("\u5b57\u5f62\uff1a");
		jLabel4.setText("\u5b57\u53f7\uff1a");
		jPanel8.setPreferredSize(new Dimension(384, 60));
		jPanel9.setBounds(new Rectangle(19, 18, 92, 22));
		jPanel9.setLayout(borderLayout5);
		
		// assemble the components
		this.getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(applyButton, null);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);
		mainPanel.add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.addChangeListener(this);
		tabbedPane.add(panel1, "\u56fe\u6848");
		panel1.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel9, null);
		jPanel9.add(bgExample, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(noBorderRB, null);
		jPanel4.add(yesBorderRB, null);
		_buttonGroup.add(noBorderRB);
		_buttonGroup.add(yesBorderRB);
		jPanel4.add(jPanel6, null);
		jPanel4.add(jPanel5, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(borderColorButton, null);
		borderColorButton.addActionListener(this);
		panel1.add(jPanel2, BorderLayout.CENTER);
		tabbedPane.add(panel2, "\u5b57\u4f53");
		panel2.add(jPanel6, BorderLayout.SOUTH);
		panel2.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jLabel1, null);
		jPanel8.add(jLabel3, null);
		jPanel8.add(jLabel4, null);
		// The cast requires the editor's AWT component to be a DrawPanel; any other type throws
		// ClassCastException, and the constructor catches it and prints it.
		DrawPanel awtComponent = (DrawPanel) Globals.getEditor()
		    .getAwtComponent();
		// These assignments replace the boxes created at field initialisation; only these new
		// instances are added to jPanel8 and read on apply.
		fontsBox = new JComboBox(awtComponent.getFontFamilyNames());
		fontStylesBox = new JComboBox(fontStyleLabels);
		fontSizesBox = new JComboBox(fontSizeLabels);

		jPanel8.add(fontsBox, null);
		jPanel8.add(fontStylesBox, null);
		jPanel8.add(fontSizesBox, null);
		jPanel2.add(_bgPalette, BorderLayout.CENTER);
		jPanel2.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(bgCheckBox, null);
		jPanel6.add(_textPalette);
		borderPop.add(_borderPalette);
		_borderPalette.addActionListener(new BL());
		// Must follow the combo-box replacement above, or the selections would land on boxes that
		// are never displayed.
		initDialog();
		jPanel9.setBackground(_bgPalette.getColor());
	}

	/**
	 * A line width of 0 selects the no-border radio button, and any other width selects the custom
	 * one; the fill flag and colours are copied directly.
	 */
	private void initDialog() {
		if (_itemText.getLineWidth() == 0 ) {
			noBorderRB.setSelected(true);
		} else {
			yesBorderRB.setSelected(true);
		}

		_borderPalette.setColor(_itemText.getLineColor());
		
		if(_itemText.getFilled()){
			bgCheckBox.setSelected(true);
		} else {
			bgCheckBox.setSelected(false);
		}
		_bgPalette.setColor(_itemText.getFillColor());
		
		// The family name is requested in the Chinese locale; if a non-editable JComboBox has no
		// matching entry, setSelectedItem leaves its current selection unchanged.
		fontsBox.setSelectedItem(_itemText.getFont().getFamily(java.util.Locale.CHINESE));
		// The style value doubles as an index: PLAIN 0, BOLD 1, ITALIC 2 and BOLD+ITALIC 3 match
		// the order of fontStyles and fontStyleLabels.
		fontStylesBox.setSelectedIndex(_itemText.getFont().getStyle());
		_textPalette.setColor(_itemText.getTextColor());
		fontSizesBox.setSelectedItem(_itemText.getFontSize());
	}

	/**
	 * Closing the window disposes it without restoring the snapshot, so the item keeps whatever
	 * was last applied.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	public void stateChanged(ChangeEvent e) {
	}

	/**
	 * Each source is checked independently, but an event has one source, so at most one handler
	 * runs.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == cancelButton) {
			cancelButton_Clicked(e);
		}
		if (source == applyButton) {
			applyButton_Clicked(e);
		}
		if (source == okButton) {
			okButton_Clicked(e);
		}
		if (source == borderColorButton) {
			borderColorButton_Clicked(e);
		}
	}

	/**
	 * The fill colour is restored only when the restored fill flag is true; the other fields are
	 * copied back unconditionally before the dialog closes and the editor redraws.
	 */
	void cancelButton_Clicked(ActionEvent e) {
		_itemText.setFilled(sunpai_itemText.getFilled());
		if(_itemText.getFilled()){
			_itemText.setFillColor(sunpai_itemText.getFillColor());
		}
		_itemText.setLineWidth(sunpai_itemText.getLineWidth());
		_itemText.setLineColor(sunpai_itemText.getLineColor());
		_itemText.setFont(sunpai_itemText.getFont());
		_itemText.setItalic(sunpai_itemText.getItalic());
		_itemText.setTextColor(sunpai_itemText.getTextColor());
		_itemText.setText(sunpai_itemText.getText());
		_itemText.setFontSize(sunpai_itemText.getFontSize());
		
		dispose();
		Globals.redraw();
	}

	/**
	 * Writes each widget into the item. The border width is either 0 or 1, and the line colour
	 * changes only for a custom border; when fill is off, the stored fill colour is left as it
	 * was.
	 */
	void applyButton_Clicked(ActionEvent e) {
		
		if (bgCheckBox.isSelected()) {
			_itemText.setFilled(true);
			_itemText.setFillColor(_bgPalette.getColor());
			jPanel9.setBackground(_bgPalette.getColor());
		} else {
			_itemText.setFilled(false);
		}
		
		if(noBorderRB.isSelected()) {
			_itemText.setLineWidth(0);
		}else {
			_itemText.setLineWidth(1);
			_itemText.setLineColor(_borderPalette.getColor());
		}
		
		_itemText.setTextColor(_textPalette.getColor());
		
		// Example: selected style index 3 with size "14" produces a Font with style 3 (bold
		// italic) at point size 14 in the chosen family.
		Font sun=new Font((String) fontsBox.getSelectedItem(),
				fontStyles[fontStylesBox.getSelectedIndex()],Integer
					.parseInt((String) fontSizesBox.getSelectedItem()));
		_itemText.setFont(sun);
		// Receives the same style constant and parsed size that were used to build the Font above.
		_itemText.set_text_st_size(
				fontStyles[fontStylesBox.getSelectedIndex()],
				Integer.parseInt((String) fontSizesBox.getSelectedItem()));
		Globals.redraw();
	}

	/**
	 * Apply reads only widget state, which dispose leaves intact, so the values are still written
	 * after the window closes.
	 */
	void okButton_Clicked(ActionEvent e) {
		dispose();
		applyButton_Clicked(e);
	}

	void borderColorButton_Clicked(ActionEvent e) {
		// Offsets x 0 and y equal to the button height place the popup's top-left corner at the
		// button's bottom-left corner.
		borderPop.show(borderColorButton, 0, borderColorButton.getHeight());
	}

	/**
	 * A fixed size that pack in the constructor uses, regardless of the components' own preferred
	 * sizes.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(290, 300);
	}

	/**
	 * Runs when a colour is picked in the border palette. It tints the button text, rebuilds the
	 * sample's one-pixel line border in that colour, and hides the popup; it does not change the
	 * item.
	 */
	class BL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			borderColorButton.setForeground(_borderPalette.getColor());
			border1 = BorderFactory
					.createLineBorder(_borderPalette.getColor(), 1);
			bgExample.setBorder(border1);
			borderColorButton.repaint();
			borderPop.setVisible(false);
		}
	}
}
