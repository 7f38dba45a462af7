/*
 * Builds a dialog panel for choosing the border colour and the fill colour of an ItemRadarView,
 * and writes both colours back to the view when the dialog is confirmed. Each widget is built once
 * by its getter and cached in its field. initialize pulls the whole tree into being through
 * getContentPanel, which reaches the colour panel, then the radio-button panel and the card panel,
 * and finally the two palettes. The two radio buttons share one ButtonGroup and switch a
 * CardLayout between the palettes, using the palette names as card keys. The palettes start from
 * the view's current colours, and confirmActionProformed copies their colours back.
 */
package syrilia.meta.ui.radar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import syrilia.meta.mef.item.ItemRadarView;
import syrilia.meta.ui.ColorPalette;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ItemRadarViewConfigPanel extends UIPlainDialogPanel {
	
	/**
	 * The view being edited: its colours are read when the palettes are first built and written
	 * back on confirm.
	 */
	private ItemRadarView itemRadarView = null;

	private JPanel contentPanel = null;
	
	private JPanel radioButtonPanel = null;

	private JRadioButton borderColorRadioButton = null;

	private JPanel colorConfigPanel = null;

	private JRadioButton fillColorRadioButton = null;

	private JPanel cardPanel = null;

	private ColorPalette borderColorPalette = null;

	private ColorPalette fillColorPalette = null;

	public ItemRadarViewConfigPanel(ItemRadarView itemRadarView) {
		super();
		// Must be assigned before initialize, because building the palettes reads this view's line
		// and fill colours.
		this.itemRadarView = itemRadarView;
		initialize();
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(329, 181));
		this.setLayout(new BorderLayout());
		this.add(getContentPanel(), BorderLayout.CENTER);

	}
	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			// NORTH keeps the colour panel at its preferred height at the top instead of
			// stretching it over the whole dialog.
			contentPanel.add(getColorConfigPanel(), BorderLayout.NORTH);
		}
		return contentPanel;
	}
	/**
	 * This method initializes radioButtonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRadioButtonPanel() {
		if (radioButtonPanel == null) {
			radioButtonPanel = new JPanel();
			radioButtonPanel.setLayout(new GridBagLayout());
			radioButtonPanel.add(getBorderColorRadioButton(), new GridBagConstraints());
			radioButtonPanel.add(getFillColorRadioButton(), new GridBagConstraints());
			// The group lets only one button be selected at a time; the old button reports
			// deselection before the new one reports selection, so the card shown last belongs to
			// the new button.
			ButtonGroup group = new ButtonGroup();
			group.add(getBorderColorRadioButton());
			group.add(getFillColorRadioButton());
		}
		return radioButtonPanel;
	}
	/**
	 * This method initializes borderColorRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getBorderColorRadioButton() {
		if (borderColorRadioButton == null) {
			borderColorRadioButton = new JRadioButton();
			borderColorRadioButton.setText("边框");
			// Preselected before its listener is attached, so no event fires; it matches the card
			// panel, which shows its first card (the border palette) at the start.
			borderColorRadioButton.setSelected(true);
			borderColorRadioButton.addItemListener(new ItemListener() { 
				// The event state is not checked, so this also runs when the button is deselected;
				// the listener of the newly selected button runs afterwards and decides the final
				// card.
				public void itemStateChanged(ItemEvent e) {    
					CardLayout cardLayout = (CardLayout)getCardPanel().getLayout();
					// The key must equal the name set in getBorderColorPalette, because
					// getCardPanel registers each palette under getName().
					cardLayout.show(getCardPanel(), "borderColorPalette");
				}
			});
		}
		return borderColorRadioButton;
	}
	/**
	 * This method initializes colorConfigPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getColorConfigPanel() {
		if (colorConfigPanel == null) {
			colorConfigPanel = new JPanel();
			colorConfigPanel.setLayout(new BorderLayout());
			colorConfigPanel.setBorder(BorderFactory.createTitledBorder(null, "颜色设置"));
			colorConfigPanel.add(getRadioButtonPanel(), BorderLayout.CENTER);
			// Palettes sit below the radio buttons; only the card chosen by the selected button is
			// visible.
			colorConfigPanel.add(getCardPanel(), BorderLayout.SOUTH);
		}
		return colorConfigPanel;
	}
	/**
	 * This method initializes fillColorRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getFillColorRadioButton() {
		if (fillColorRadioButton == null) {
			fillColorRadioButton = new JRadioButton();
			fillColorRadioButton.setText("填充");
			fillColorRadioButton.addItemListener(new ItemListener() { 
				public void itemStateChanged(ItemEvent e) {    
					CardLayout cardLayout = (CardLayout)getCardPanel().getLayout();
					cardLayout.show(getCardPanel(), "fillColorPalette");
				}
			});
		}
		return fillColorRadioButton;
	}
	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// The border palette is added first, so it is the card visible at start, in line with
			// the preselected border button.
			cardPanel.add(this.getBorderColorPalette(), this.getBorderColorPalette().getName());
			cardPanel.add(this.getFillColorPalette(), this.getFillColorPalette().getName());
		}
		return cardPanel;
	}
	/**
	 * This method initializes borderColorPalette	
	 * 	
	 * @return syrilia.meta.ui.ColorPalette	
	 */
	private ColorPalette getBorderColorPalette() {
		if (borderColorPalette == null) {
			borderColorPalette = new ColorPalette();
			borderColorPalette.setName("borderColorPalette");
			// Seeded from the view, so confirming without changes writes the same line colour
			// back.
			borderColorPalette.setColor(this.itemRadarView.getLineColor());
		}
		return borderColorPalette;
	}
	/**
	 * This method initializes fillColorPalette	
	 * 	
	 * @return syrilia.meta.ui.ColorPalette	
	 */
	private ColorPalette getFillColorPalette() {
		if (fillColorPalette == null) {
			fillColorPalette = new ColorPalette();
			fillColorPalette.setName("fillColorPalette");
			fillColorPalette.setColor(this.itemRadarView.getFillColor());
		}
		return fillColorPalette;
	}
	
	/**
	 * The parent's confirm handling runs first; then the fill palette goes to the fill colour and
	 * the border palette goes to the line colour.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		this.itemRadarView.setFillColor(this.getFillColorPalette().getColor());
		this.itemRadarView.setLineColor(this.getBorderColorPalette().getColor());
	}
}
