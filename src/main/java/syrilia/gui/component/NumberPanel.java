/*
 * Shows a labelled number spinner and an arrow button that pops up a vertical slider, and keeps
 * the spinner's text, the slider and the stored number in step. Typing fires document events,
 * which are deferred with invokeLater and moved onto the slider; moving the slider writes the text
 * back, updates the number and notifies registered observers. For Double or Float bounds the
 * slider works on ints scaled by a power of ten held in multiple; for Integer bounds multiple
 * stays null. setNumber detaches both listeners while it writes, so a programmatic change does not
 * notify observers.
 */
package syrilia.gui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * 数字输入框
 * 一个文本编辑框，可输入数字，伴随上下按钮，可上下加一减一。
 * 旁边提供一个三角按钮，点击后弹出一个«滚轮条»，可以拖动设置数字值
 */
public class NumberPanel extends JPanel implements DocumentListener,ActionListener ,ChangeListener,IValueChangeObservable{
	
	private JLabel titleLabel;
	private JSpinner spinner;//带箭头的数字选择器
	private JFormattedTextField numText;//数字文本框
	/**
	 * Current value; its runtime type is expected to match minNum, because every branch below
	 * casts by the type of minNum.
	 */
	protected Number number;//数字文本框当前数字
	
	protected Comparable minNum;
	protected Comparable maxNum;
	protected Number step;
	
	
	private JSlider slider;
	private JPopupMenu popup;
	private JButton btn;
	private String title;
	/**
	 * Stays null in Integer mode; the null check is how updateSliderValue and stateChanged tell
	 * the modes apart.
	 */
	private Integer multiple;//放大的偏移数值
	
	private static final int DEFAULT_HEIGHT = 20;
	
	private static final long serialVersionUID = 1L;
	private List<IValueChangeObserver> listeners;

	/**
	 * @param title
	 * @param value
	 * @param minNum
	 * @param maxNum
	 * @param step
	 */
	public NumberPanel(String title,Number value, Comparable minNum, Comparable maxNum,
			Number step) {
		this(title,value, minNum, maxNum, step,null);
	}
	

	/**
	 * @param title
	 * @param number
	 * @param minNum
	 * @param maxNum
	 * @param step
	 * @param valueChangeListener
	 */
	public NumberPanel(String title,Number number, Comparable minNum,
			Comparable maxNum, Number step, IValueChangeObserver valueChangeListener) {
		// Registered before any component exists; nothing fires during construction, because the
		// slider's value is set before initComponentListeners attaches this panel as a listener.
		addValueChangeListener(valueChangeListener);	
		this.number = number;
		this.minNum = minNum;
		this.maxNum = maxNum;
		this.step = step;
		this.title = title;
		initComponents();
		addComponents();
		initComponentListeners();
	}


	private void addComponents() {
		this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		add(titleLabel);
		add(spinner);
		add(btn);
	}


	private void initComponentListeners() {
		btn.addActionListener(this);
		this.numText.getDocument().addDocumentListener(this);
		slider.addChangeListener(this);
	}


	private void initComponents() {
		titleLabel = new JLabel(title);
		btn = new BasicArrowButton(BasicArrowButton.NORTH);
		this.spinner = new JSpinner();
		spinner.setValue(number);
		// SpinnerNumberModel throws IllegalArgumentException unless minNum <= number <= maxNum.
		spinner.setModel(new SpinnerNumberModel(number,minNum,maxNum,step));
		// A number model gives the spinner a NumberEditor, a DefaultEditor subclass, so this cast
		// holds; its text field is the one observed below.
		JSpinner.DefaultEditor editor=(JSpinner.DefaultEditor)spinner.getEditor();
		numText = editor.getTextField();
		initSlider();
		popup = new JPopupMenu();
		popup.add(this.slider);
	}
	
	
	private void initSlider() {
		slider = new JSlider(JSlider.VERTICAL);
		// The type of minNum picks the branch. For example, Double 0.5 to 2.25 with value 1.0 and
		// step 0.25 gives multiple 100, a slider range of 50 to 225, and a value of 100.
		if(this.minNum instanceof Integer){
			slider.setMinimum((Integer) this.minNum);//最小值
			slider.setMaximum((Integer)this.maxNum);//最大值
			slider.setValue((Integer)this.number);//当前值
		}else if(this.minNum instanceof Double){
			Double minNum = (Double)this.minNum;//滚动条开始值
			Double maxNum = (Double)this.maxNum;//滚动条结束值
			calcMultiple();
			slider.setMinimum(doubleToInt(minNum*multiple));//最小值:
			slider.setMaximum(doubleToInt(maxNum*multiple));//最大值
			Double number = (Double)this.number;//当前值
			slider.setValue(doubleToInt(number*multiple));//当前值
		}else if(this.minNum instanceof Float){
			Float  minNum = (Float)this.minNum;
			Float  maxNum = (Float)this.maxNum;
			calcMultiple();
			slider.setMinimum(floatToInt(minNum*multiple));//最小值:
			slider.setMaximum(floatToInt(maxNum*multiple));//最大值
			Float number = (Float)this.number;//当前值
			slider.setValue(floatToInt(number*multiple));//当前值
		}
		slider.setPaintLabels(true);
		slider.setSnapToTicks(true);
		//设置滚动条坐标尺刻度标示
		Hashtable<Integer,JLabel> hashtable = new Hashtable<Integer,JLabel>();
        // The labels show the unscaled bounds at the scaled slider ends, so the user sees 0.5 and
        // 2.25 rather than 50 and 225.
        hashtable.put(slider.getMinimum(),new JLabel(""+this.minNum));
        hashtable.put(slider.getMaximum(),new JLabel(""+this.maxNum));
        slider.setLabelTable(hashtable);
	}


	private void calcMultiple() {
		try {
			List<Integer> decimalLens  = new ArrayList<Integer>();
			// Counts the digits after the decimal point in each of min, max, value and step; a
			// value without a point throws here, the stack trace is printed and multiple keeps its
			// earlier value.
			decimalLens.add(Integer.valueOf(String.valueOf(this.minNum).split("\\.")[1].length()));
			decimalLens.add(Integer.valueOf( String.valueOf(this.maxNum).split("\\.")[1].length()));
			decimalLens.add(Integer.valueOf( String.valueOf(this.number).split("\\.")[1].length()));
			decimalLens.add(Integer.valueOf( String.valueOf(this.step).split("\\.")[1].length()));
			Collections.sort(decimalLens);//返回最后一个大数
			// After the ascending sort the last entry is the largest count, so decimals of 1, 2, 1
			// and 2 give 10^2 = 100.
			multiple = (int) Math.pow(10, decimalLens.get(decimalLens.size()-1));
			System.err.println("multiple"+multiple);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private int floatToInt(float f) {
		// Keeps only the digits before the point, so it truncates toward zero: 12.9f gives 12 and
		// -2.7f gives -2.
		String string = String.valueOf(f).split("\\.")[0];
		return Integer.parseInt(string);
	}


	/**
	 * Rounds to the nearest int, so 28.999... gives 29 and -2.7 gives -3.
	 */
	private int doubleToInt(double d) {
		return (int) Math.round(d);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		//doNothing
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		// Deferred because a direct call would reach stateChanged, which calls setText on this
		// same document while it is still notifying listeners, and Swing rejects that mutation.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateSliderValue();
			}
		});
		
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateSliderValue();
			}
		});
	}
	
	private void updateSliderValue(){
		try {
			String text = this.numText.getText();
			int val = 0;
			int sliderVal = slider.getValue();
			// A null multiple means Integer mode, where the text is parsed directly; otherwise the
			// text is scaled, so "1.25" with multiple 100 gives 125.
			if(multiple==null){
				val = Integer.parseInt(text);
			}else if(this.minNum instanceof Double){
				val = doubleToInt((Double.parseDouble(text)*multiple));
			}else if(this.minNum instanceof Float){
				val = floatToInt((Float.parseFloat(text)*multiple));
			}
			// The equality check ends the echo loop: after stateChanged writes the text, the
			// deferred update parses the same value and sets nothing. A partial entry such as "-"
			// fails to parse; the error is printed and the slider and number stay unchanged.
			if(sliderVal!=val){
				slider.setValue(val);
				if(this.minNum instanceof Integer){
					this.number = val;
				}else if(this.minNum instanceof Double){
					this.number = Double.parseDouble(text);
				}else if(this.minNum instanceof Float){
					this.number = Float.parseFloat(text);
				}
			}
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		JFrame jFrame = new JFrame();
		jFrame.setSize(new Dimension(640,480));
		// Demo with Integer bounds, so no scaling is used.
		NumberPanel integerPanel = new NumberPanel("线条宽度", 100, 0, 2000, 10);
		jFrame.getContentPane().add(integerPanel,BorderLayout.NORTH);
		jFrame.setVisible(true);
		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		//显示popup
		popup.show(btn,5,5);
	}


	@Override
	public void stateChanged(ChangeEvent e) {//Slider 值改变
		// Reverses the scaling: slider 125 with multiple 100 becomes the text "1.25" and the
		// number 1.25.
		int val = slider.getValue();
		String text = null;
		if(multiple!=null){
			if(this.minNum instanceof Double){
				text = String.valueOf(new Double(val/(double)multiple));
				this.number = Double.parseDouble(text);
			}
			if(this.minNum instanceof Float){
				text = String.valueOf(new Float((val)/(double)multiple));
				this.number = Float.parseFloat(text);
			}
			new Double(val/multiple);
		}else{
			text = String.valueOf(val);
			this.number = val;
		}
		// This write fires the document listener, whose deferred update finds the slider already
		// matching and stops.
		numText.setText(text);
		nofifyValueChange();
	}


	/**
	 * @return the number
	 */
	public Number getNumber() {
		return number;
	}

	/**
	 * @param number the number　to set
	 */
	public void setNumber(Number number) {
		this.number = number;
		// Both listeners are removed around the writes, so setText schedules no slider update and
		// the slider move fires no stateChanged; observers are therefore not told of this change.
		this.numText.getDocument().removeDocumentListener(this);
		numText.setText(String.valueOf(number));
		this.numText.getDocument().addDocumentListener(this);
		this.slider.removeChangeListener(this);
		updateSliderValue();
		this.slider.addChangeListener(this);
	}

	@Override
	public void addValueChangeListener(IValueChangeObserver valueChangeListener) {
		// Null is ignored, the list is created on first use, and duplicates are kept, so an
		// observer added twice is called twice.
		if(valueChangeListener!=null){
			if(listeners==null){
				listeners = new ArrayList<IValueChangeObserver>();
			}
			listeners.add(valueChangeListener);
		}
	}


	@Override
	public void nofifyValueChange() {
		// Observers are called in registration order; with none registered this returns at once.
		if(listeners==null)return;
		for (IValueChangeObserver iValueChangeListener : listeners) {
			iValueChangeListener.valueChange();
		}
	}
	

}
