/*
 * Builds a settings panel with up to three font-editor rows, for legend, unit and annotation text,
 * each prefilled from the shared defaults in FontStyleUtils. The three Boolean flags decide which
 * rows are visible. Hidden rows are still built and laid out, so every getter returns a panel.
 * Callers read the chosen styles back through the getters after the user edits them.
 */
package chart.embeddablepanel.util.FontUitl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.FontPanel;

public class FontStylePanel extends JPanel{
	private static final long serialVersionUID = -799517514120902244L;
	private FontPanel legendFontPanel = null;
	private FontPanel unitFontPanel = null;
	private FontPanel markedFontPanel = null;
	/**
	 * Flags map to rows: isTrendCurve shows the legend row, isCompareCurve the unit row and
	 * isNormalCurve the annotation row.
	 */
	public FontStylePanel(Boolean isTrendCurve, Boolean isCompareCurve, Boolean isNormalCurve){
		this.setLayout(new BorderLayout());
		// Rejects null flags before they are unboxed by the visibility checks further down.
		if(isTrendCurve==null||isCompareCurve==null||isNormalCurve==null){
			throw new NullPointerException("传入值不能为空");
		}
		// All three false is only printed to standard error, without a newline; construction goes
		// on and yields a panel whose rows are all hidden.
		if(isTrendCurve==false&&isCompareCurve==false&&isNormalCurve==false){
			System.err.print("传入值无效");
		}

		// Each row gets its own FontPanel, filled through the shared default's getters, instead of
		// holding the shared default instance.
		legendFontPanel = new FontPanel();
		JPanel legendFontPanelJPanel = new JPanel();
		legendFontPanelJPanel.setLayout(new FlowLayout());
		legendFontPanelJPanel.add(new JLabel("图例文字样式："));
		legendFontPanel.setFontName(FontStyleUtils.legendFont.getFontName());
		legendFontPanel.setFontStyle(FontStyleUtils.legendFont.getFontStyle());
		legendFontPanel.setFontColor(FontStyleUtils.legendFont.getFontColor());
		legendFontPanel.setFontSize(FontStyleUtils.legendFont.getFontSize());
		legendFontPanelJPanel.add(legendFontPanel);

		unitFontPanel = new FontPanel();
		JPanel unitFontPanelJPanel = new JPanel();
		unitFontPanelJPanel.setLayout(new FlowLayout());
		unitFontPanelJPanel.add(new JLabel("单位文字样式："));
		unitFontPanel.setFontName(FontStyleUtils.unitFont.getFontName());
		unitFontPanel.setFontStyle(FontStyleUtils.unitFont.getFontStyle());
		unitFontPanel.setFontColor(FontStyleUtils.unitFont.getFontColor());
		unitFontPanel.setFontSize(FontStyleUtils.unitFont.getFontSize());
		unitFontPanelJPanel.add(unitFontPanel);

		markedFontPanel = new FontPanel();
		JPanel markedFontPanelJPanel = new JPanel();
		markedFontPanelJPanel.setLayout(new FlowLayout());
		markedFontPanelJPanel.add(new JLabel("标注文字样式："));
		markedFontPanel.setFontName(FontStyleUtils.markedFont.getFontName());
		markedFontPanel.setFontStyle(FontStyleUtils.markedFont.getFontStyle());
		markedFontPanel.setFontColor(FontStyleUtils.markedFont.getFontColor());
		markedFontPanel.setFontSize(FontStyleUtils.markedFont.getFontSize());
		markedFontPanelJPanel.add(markedFontPanel);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());

		if(!isTrendCurve){
			legendFontPanelJPanel.setVisible(false);
		}
		if(!isCompareCurve){
			unitFontPanelJPanel.setVisible(false);
		}
		if(!isNormalCurve){
			markedFontPanelJPanel.setVisible(false);
		}
		// Legend sits above unit inside the top panel at NORTH; the annotation row goes in the
		// bottom panel at CENTER, which takes the remaining height.
		topPanel.add(legendFontPanelJPanel, BorderLayout.NORTH);
		topPanel.add(unitFontPanelJPanel, BorderLayout.CENTER);
		bottomPanel.add(markedFontPanelJPanel, BorderLayout.CENTER);
		this.add(topPanel, BorderLayout.NORTH);
		this.add(bottomPanel, BorderLayout.CENTER);    
	}
	
	public FontStylePanel(){
		this(true, true, true);
	}

	public FontPanel getLegendFontPanel() {
		return legendFontPanel;
	}

	/**
	 * Only swaps the reference the getter returns; the component already added to the layout is
	 * not removed or replaced.
	 */
	public void setLegendFontPanel(FontPanel legendFontPanel) {
		this.legendFontPanel = legendFontPanel;
	}

	public FontPanel getUnitFontPanel() {
		return unitFontPanel;
	}

	public void setUnitFontPanel(FontPanel unitFontPanel) {
		this.unitFontPanel = unitFontPanel;
	}

	public FontPanel getMarkedFontPanel() {
		return markedFontPanel;
	}

	public void setMarkedFontPanel(FontPanel markedFontPanel) {
		this.markedFontPanel = markedFontPanel;
	}

}
