/*
 * Builds a header of four icon labels above a card area whose tables are created only when first
 * needed. The constructor creates the card panel, its CardLayout and the labels and stores them in
 * static fields, adding only the line table at once. switchTable reads those fields, so a
 * construction must happen before any switch, and a later construction redirects every switch to
 * the newest instance. Each switch builds the requested table once, guarded by its static flag,
 * gives the matching label icon1 and the others icon, then shows the card. The EmbeddablePanel
 * overrides hold no behavior.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.UtilIcon;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class CompositePanel extends EmbeddablePanel {

	/**
	 * Shared by every instance; the constructor replaces it so it always lays out the current
	 * tablePanel.
	 */
	private static CardLayout tcardLayout = new CardLayout();
	/**
	 * Each name is the key for both tablePanel.add and CardLayout.show, so the four must stay
	 * distinct.
	 */
	public static final String CARD_B220KV = "card1";
	public static final String CARD_B500KV = "card2";
	public static final String CARD_TWING = "card3";
	public static final String CARD_ACLIN = "card4";
	/**
	 * Each flag is set once its table has been added to the current tablePanel, so switchTable
	 * never adds the same card twice.
	 */
	public static boolean CARD_B220KV_INIT_FLAG = false;
	public static boolean CARD_B500KV_INIT_FLAG = false;
	public static boolean CARD_TWING_INIT_FLAG = false;
	public static boolean CARD_ACLIN_INIT_FLAG = false;
	private static JPanel tablePanel;
	private static JLabel b220KVLabel;
	private static JLabel b500KVLabel;
	private static JLabel twingLabel;
	private static JLabel aclinLabel;
	/**
	 * icon1 marks the label of the card being shown and icon every other label.
	 */
	private static ImageIcon icon = new ImageIcon(UtilIcon.createImage("table-1.png"));
	private static ImageIcon icon1 = new ImageIcon(UtilIcon.createImage("table-2.png"));
	private static JPanel headerPanel;

	private java.util.Timer timer = null;

	private Font font = new Font("仿宋", Font.BOLD, 23);

	public CompositePanel() {
		tablePanel = new JPanel();
		tcardLayout = new CardLayout();
		tablePanel.setLayout(tcardLayout);
		// The flags are reset because this instance's tablePanel starts empty; a flag left true
		// would skip creation and leave that card with nothing to show.
		CARD_B220KV_INIT_FLAG = false;
		CARD_B500KV_INIT_FLAG = false;
		CARD_TWING_INIT_FLAG = false;
		// The line table is built eagerly and, as the first card added, is the one CardLayout
		// shows until a switch.
		AclineendInfoPanel aclinendInfoPanel = new AclineendInfoPanel();
		tablePanel.add(CARD_ACLIN, aclinendInfoPanel);
		CARD_ACLIN_INIT_FLAG = true;

		headerPanel = new JPanel();
		headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		headerPanel.setBackground(new Color(0, 0, 0, 0));
		headerPanel.setOpaque(false);

		// The line label starts with icon1 to match the card visible first.
		aclinLabel = new JLabel("线路重载TOP10");
		aclinLabel.setIcon(icon1);
		aclinLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		aclinLabel.setFont(font);
		aclinLabel.setForeground(Color.white);

		twingLabel = new JLabel("变压器重载TOP10");
		twingLabel.setIcon(icon);
		twingLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		twingLabel.setFont(font);
		twingLabel.setForeground(Color.white);

		b500KVLabel = new JLabel("500kV电压幅值TOP20");
		b500KVLabel.setIcon(icon);
		b500KVLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		b500KVLabel.setFont(font);
		b500KVLabel.setForeground(Color.white);

		b220KVLabel = new JLabel("220kV电压幅值TOP20");
		b220KVLabel.setIcon(icon);
		b220KVLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		b220KVLabel.setHorizontalAlignment(SwingConstants.LEFT);
		b220KVLabel.setFont(font);
		b220KVLabel.setForeground(Color.white);

		headerPanel.add(aclinLabel);
		headerPanel.add(twingLabel);
		headerPanel.add(b500KVLabel);
		headerPanel.add(b220KVLabel);

		// A fully transparent, non-opaque panel lets the host's painting show through behind the
		// header and tables.
		this.setLayout(new BorderLayout(0, 0));
		this.setBackground(new Color(0, 0, 0, 0));
		this.setOpaque(false);
		add(headerPanel, BorderLayout.NORTH);
		add(tablePanel, BorderLayout.CENTER);
	}

	// 切换表格，首次切换时才创建对应的面板
	public static void switchTable(String cardName) {
		// cardName must be non-null or equals throws a NullPointerException; an unknown name
		// changes no icons and CardLayout.show ignores it. Example: a first
		// switchTable(CARD_TWING) adds a TransformerWingdingInfoPanel, sets its flag, gives
		// twingLabel icon1, then shows card3; a repeat call only swaps icons and shows.
		if (cardName.equals(CARD_ACLIN)) {
			if (!CARD_ACLIN_INIT_FLAG) {
				AclineendInfoPanel b220 = new AclineendInfoPanel();
				tablePanel.add(CARD_ACLIN, b220);
				CARD_ACLIN_INIT_FLAG = true;
			}
			b220KVLabel.setIcon(icon);
			b500KVLabel.setIcon(icon);
			twingLabel.setIcon(icon);
			aclinLabel.setIcon(icon1);
		} else if (cardName.equals(CARD_TWING)) {
			if (!CARD_TWING_INIT_FLAG) {
				TransformerWingdingInfoPanel b220 = new TransformerWingdingInfoPanel();
				tablePanel.add(CARD_TWING, b220);
				CARD_TWING_INIT_FLAG = true;
			}
			b220KVLabel.setIcon(icon);
			b500KVLabel.setIcon(icon);
			twingLabel.setIcon(icon1);
			aclinLabel.setIcon(icon);
		} else if (cardName.equals(CARD_B500KV)) {
			if (!CARD_B500KV_INIT_FLAG) {
				BusbarsectionPanel500KV b220 = new BusbarsectionPanel500KV();
				tablePanel.add(CARD_B500KV, b220);
				CARD_B500KV_INIT_FLAG = true;
			}
			b220KVLabel.setIcon(icon);
			b500KVLabel.setIcon(icon1);
			twingLabel.setIcon(icon);
			aclinLabel.setIcon(icon);
		} else if (cardName.equals(CARD_B220KV)) {
			if (!CARD_B220KV_INIT_FLAG) {
				BusbarsectionPanel220KV b220 = new BusbarsectionPanel220KV();
				tablePanel.add(CARD_B220KV, b220);
				CARD_B220KV_INIT_FLAG = true;
			}
			b220KVLabel.setIcon(icon1);
			b500KVLabel.setIcon(icon);
			twingLabel.setIcon(icon);
			aclinLabel.setIcon(icon);
		}
		// Called after any add so the card already exists when CardLayout looks it up by name.
		tcardLayout.show(tablePanel, cardName);
	}

	/**
	 * Standalone demo: a frame holding the panel and a button whose click switches to the line
	 * card.
	 */
	public static void main(String[] args) throws InterruptedException {
		JButton btn1 = new JButton();
		final CompositePanel p = new CompositePanel();
		btn1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CompositePanel.switchTable(CompositePanel.CARD_ACLIN);
			}
		});
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(640, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.getContentPane().add(p, BorderLayout.CENTER);
		frame.getContentPane().add(btn1, BorderLayout.NORTH);
		frame.setVisible(true);
	}

	/**
	 * These EmbeddablePanel hooks are empty: refresh, property, scale and transform calls have no
	 * effect, the scale getters report 0 and no configuration panel is offered.
	 */
	@Override
	public void stopRefresher() {

	}

	@Override
	public void startRefresher() {

	}

	public void setProperty(String arg0, Object arg1) {

	}

	@Override
	public void setProperties(ObjectProperties arg0) {

	}

	@Override
	public void setImageSize(float arg0, float arg1) {

	}

	@Override
	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	@Override
	public void setAffineTransform(AffineTransform arg0) {

	}

	@Override
	public void setScale(float arg0, float arg1) {

	}

	@Override
	public void setScaleX(float arg0) {

	}

	@Override
	public void setScaleY(float arg0) {

	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
}
