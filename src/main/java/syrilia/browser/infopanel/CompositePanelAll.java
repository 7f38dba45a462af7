/*
 * Shows three overload tables in a card area under a header of three icon labels, where the label
 * of the shown card carries icon1. The constructor builds all three tables at once and stores the
 * card panel, its layout and the labels in static fields. switchTable therefore works only after a
 * construction and always acts on the newest instance; it shows the requested card and then sets
 * the header icons to match. The EmbeddablePanel overrides do nothing.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.UtilIcon;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class CompositePanelAll extends EmbeddablePanel {

	/**
	 * Replaced in the constructor along with tablePanel, so both static fields refer to the same
	 * newest instance.
	 */
	private static CardLayout tcardLayout = new CardLayout();
	public static final String CARD_B220KV = "card1";// 断面过载
	public static final String CARD_B500KV = "card2";// 线路过载
	public static final String CARD_TWING = "card3";// 变压器过载
	private static JPanel tablePanel;
	private static JLabel b220KVLabel;
	private static JLabel b500KVLabel;
	private static JLabel twingLabel;
	/**
	 * icon1 marks the label of the card being shown and icon every other label.
	 */
	private static ImageIcon icon = new ImageIcon(UtilIcon.createImage("table-1.png"));
	private static ImageIcon icon1 = new ImageIcon(UtilIcon.createImage("table-2.png"));
	private static JPanel headerPanel;

	private Font font = new Font("仿宋", Font.BOLD, 23);

	public CompositePanelAll() {
		tablePanel = new JPanel();
		tcardLayout = new CardLayout();
		tablePanel.setLayout(tcardLayout);
		// Every table is created here, so switching never builds components; the section table,
		// added first, is the card visible initially.
		SecinfoPanel p1 = new SecinfoPanel();
		AclineendInfoAllPanel p2 = new AclineendInfoAllPanel();
		TransformerWingdingInfoAllPanel p3 = new TransformerWingdingInfoAllPanel();
		tablePanel.add(CARD_B220KV, p1);
		tablePanel.add(CARD_B500KV, p2);
		tablePanel.add(CARD_TWING, p3);

		headerPanel = new JPanel();
		headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		headerPanel.setBackground(new Color(0, 0, 0, 0));
		headerPanel.setOpaque(false);

		// Starts with icon1 because its card is the one shown first.
		b220KVLabel = new JLabel("断面越限重载情况");
		b220KVLabel.setIcon(icon1);
		b220KVLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		b220KVLabel.setHorizontalAlignment(SwingConstants.LEFT);
		b220KVLabel.setFont(font);
		b220KVLabel.setForeground(Color.white);

		b500KVLabel = new JLabel("线路越限重载情况");
		b500KVLabel.setIcon(icon);
		b500KVLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		b500KVLabel.setFont(font);
		b500KVLabel.setForeground(Color.white);

		twingLabel = new JLabel("变压器越限重载情况");
		twingLabel.setIcon(icon);
		twingLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		twingLabel.setFont(font);
		twingLabel.setForeground(Color.white);

		headerPanel.add(b220KVLabel);
		headerPanel.add(b500KVLabel);
		headerPanel.add(twingLabel);

		// A transparent, non-opaque panel lets the host's painting show through.
		this.setLayout(new BorderLayout(0, 0));
		this.setBackground(new Color(0, 0, 0, 0));
		this.setOpaque(false);
		add(headerPanel, BorderLayout.NORTH);
		add(tablePanel, BorderLayout.CENTER);
	}

	/**
	 * Needs a prior construction, since tablePanel is null until then, and a non-null cardName. An
	 * unknown name is ignored by CardLayout and leaves the icons as they were. Example: CARD_TWING
	 * shows card3 and gives only twingLabel icon1.
	 */
	public static void switchTable(String cardName) {
		tcardLayout.show(tablePanel, cardName);
		if (cardName.equals(CARD_B220KV)) {
			b220KVLabel.setIcon(icon1);
			b500KVLabel.setIcon(icon);
			twingLabel.setIcon(icon);
		} else if (cardName.equals(CARD_B500KV)) {
			b220KVLabel.setIcon(icon);
			b500KVLabel.setIcon(icon1);
			twingLabel.setIcon(icon);
		} else if (cardName.equals(CARD_TWING)) {
			b220KVLabel.setIcon(icon);
			b500KVLabel.setIcon(icon);
			twingLabel.setIcon(icon1);
		}
	}

	/**
	 * Standalone demo: a frame holding the panel and a button whose click switches to the
	 * transformer card.
	 */
	public static void main(String[] args) throws InterruptedException {
		JButton btn1 = new JButton();
		final CompositePanelAll p = new CompositePanelAll();
		btn1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CompositePanelAll.switchTable(CompositePanelAll.CARD_TWING);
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
	 * These EmbeddablePanel hooks are empty: calls have no effect, the scale getters report 0 and
	 * no configuration panel is offered.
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
