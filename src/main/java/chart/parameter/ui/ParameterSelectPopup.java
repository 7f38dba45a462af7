/*
 * Popup menu that lists a ParameterManager's parameters and inserts the one the user double-clicks
 * into a text component at the caret. The constructor sets a 200 by 200 size around a scrolling
 * list. display shows the popup under the caret, or under the component when the caret reports no
 * position. The list's mouse listener hides the popup, turns the selected Parameter into text
 * through ParameterTool and inserts that text into the component's document. Each popup reads the
 * parameter list once, when it is built.
 */
package chart.parameter.ui;

import chart.parameter.ParameterFactory;
import chart.parameter.ParameterManager;
import chart.parameter.category.Parameter;
import chart.parameter.category.ParameterTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * 参数选择菜单
 * 
 * 选择参数, 并将其插入到输入模型中的对应位置. 
 */
public class ParameterSelectPopup extends JPopupMenu {
	
	private static final long serialVersionUID = -7271559381285656679L;
	
	private JTextComponent textComponent = null;
	
	private JScrollPane jScrollPane = null;
	private JList paramList = null;
	
	/** 默认尺寸 */
	private Dimension size = new Dimension(200, 200);
	
	/** 参数控制器 */
	private ParameterManager parameterManager = null;
	
	public ParameterSelectPopup(JTextComponent textComponent, ParameterManager parameterManager) {
		this.textComponent = textComponent;
		this.parameterManager = parameterManager;
		initialize();
		this.setPreferredSize(size);
		this.setSize(size);
	}
	
	private void initialize() {
		this.add(getJScrollPane());
	}
	
	/** 在光标位置下方显示, 无光标位置时显示在文本组件下方 */
	public void display() {
		// The point is in the component's coordinates. With a caret at (120, 40), the popup opens
		// at (120, 60), 20 pixels lower. When the point is null, it opens at the left edge just
		// below the component.
		Point caretPoint = textComponent.getCaret().getMagicCaretPosition();
		if(caretPoint != null) {
			this.show(textComponent, caretPoint.x, caretPoint.y + 20);
		} else {
			this.show(textComponent, 0, textComponent.getHeight());
		}
	}
	
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getParamList());
		}
		return jScrollPane;
	}
	
	private JList getParamList() {
		if (paramList == null) {
			paramList = new JList(new Vector(parameterManager.listParam()));
			paramList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only a double-click inserts. The first click of the pair has already
					// selected the row, so getSelectedValue returns that row's Parameter.
					if(e.getClickCount() > 1) {
						ParameterSelectPopup.this.setVisible(false);
						Parameter parameter = (Parameter)paramList.getSelectedValue();
						insertSelectedParamText(ParameterTool.toText(parameter));
					}
				}
			});
		}
		return paramList;
	}
	
	private void insertSelectedParamText(String text) {
		try {
			// The text goes in at the caret dot with no attributes. insertString does not remove
			// any selected text.
			textComponent.getDocument().insertString(textComponent.getCaret().getDot(), text, null);
		} catch (BadLocationException ex) {
			// A bad caret offset is only printed, and the document stays unchanged.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Demo entry point: each click on show builds a new popup over the text area, so the list
	 * reflects the manager at that moment.
	 */
	public static void main(String[] args) {
		final ParameterManager parameterManager = ParameterFactory.getParameterManager();
		parameterManager.registerParam("id1", "id1");
		parameterManager.registerParam("id2", "id2");
		parameterManager.setParamValue("id1", "3");
		parameterManager.setParamValue("id2", "5");
		final JTextArea textArea = new JTextArea();
		JFrame frame = new JFrame();
		JButton showButton = new JButton("show");
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ParameterSelectPopup(textArea, parameterManager).display();
			}
		});
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(textArea, BorderLayout.CENTER);
		panel.add(showButton, BorderLayout.SOUTH);
		frame.getContentPane().add(panel);
		frame.setSize(555, 555);
		frame.setVisible(true);
	}
	
}
