/*
 * Shows a modal dialog that asks for a row count, a column count, a row spacing, a column spacing
 * and one of two placement choices, and returns what was entered. showDialog builds the dialog and
 * blocks while it is open. OK or Cancel fills or empties the shared result Vector and then hides
 * the dialog, after which showDialog returns that Vector. A separate static helper measures the
 * width and height of the box that encloses a list of figures.
 */
package syrilia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.fig.Fig;
import syrilia.util.FloatPoint;

public class MulPasteDialog extends JDialog {
	private Dimension comBoxSize = new Dimension(70, 30);
	private String[]rowOrColCount={"0","1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	private String[]distanceCount={"0","2","4", "6", "8", "10", "15", "20", "25", "30", "35", "40", "45", "50"};
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private ButtonGroup group = new ButtonGroup();
	/**
	 * The four text fields are static, so every dialog instance shares them and text typed in one
	 * dialog is still there when the next one opens.
	 */
	private static JTextField columnDistanceCombox=new JTextField();
	private static JTextField rowDistanceCombox=new JTextField();
	private static JTextField columnCombox=new JTextField();
	private static JTextField rowCombox=new JTextField();
	/**
	 * Starts empty and is filled only by OK, so closing the window or pressing Cancel leaves the
	 * caller with an empty Vector.
	 */
	private Vector result;
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButton1 = new JRadioButton();
	private JRadioButton jRadioButton2 = new JRadioButton();
	
	public static final int TYPE_FIRST=1;
	public static final int TYPE_SECOND=2;

	/**
	 * Private so that dialogs are made only through showDialog; the true argument makes the dialog
	 * modal.
	 */
	private MulPasteDialog(JFrame parent) {
		super(parent,  "多重粘贴对话框", true);
		result=new Vector();
		setLocationRelativeTo(parent);
		try {
			jbInit();
			this.pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		
		okButton.setText("确定");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		
		cancelButton.setText("取消");
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		
		// Two rows of four cells, filled by the adds below as label/field pairs: row count and
		// column count on the first row, then row spacing and column spacing on the second.
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(4);
		gridLayout1.setHgap(2);
		gridLayout1.setRows(2);
		gridLayout1.setVgap(10);
		jLabel1.setText("行数：");
		jLabel2.setText("列间距：");
		jLabel3.setText("行间距：");
		jLabel4.setText("列数：");
		jPanel3.setLayout(new BorderLayout());
		jPanel4.setLayout(gridLayout2);
		jRadioButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		jRadioButton1.setText("保留原目标位置");
		jRadioButton2.setHorizontalTextPosition(SwingConstants.LEFT);
		jRadioButton2.setText("不保留原目标位置");
		this.getContentPane().add(jPanel1,  BorderLayout.CENTER);
		this.getContentPane().add(jPanel3,  BorderLayout.SOUTH);
		jPanel3.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okButton, null);
		jPanel2.add(cancelButton, null);
		jPanel3.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jRadioButton1, null);
		jPanel4.add(jRadioButton2, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(rowCombox, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(columnCombox, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(rowDistanceCombox, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(columnDistanceCombox, null);
		// Grouping the two radio buttons makes them mutually exclusive; the first one is
		// preselected, so OK yields TYPE_FIRST unless the user picks the second.
		group.add(jRadioButton1);
		group.add(jRadioButton2);
		jRadioButton1.setSelected(true);
	}
	private void setComboBoxRealSize(JComboBox combBox,Dimension d){
		combBox.setMinimumSize(d);
		combBox.setMaximumSize(d);
		combBox.setPreferredSize(d);	
	}

	private void okButton_actionPerformed(ActionEvent e) {
		
		// Callers read the result by position: 0 rows, 1 columns, 2 row spacing, 3 column spacing
		// (the raw field text, unchecked and possibly empty), then 4 an Integer holding TYPE_FIRST
		// or TYPE_SECOND.
		result.add(rowCombox.getText());
		result.add(columnCombox.getText());
		result.add(rowDistanceCombox.getText());
		result.add(columnDistanceCombox.getText());
		result.add(new Integer(jRadioButton1.isSelected() ?TYPE_FIRST:TYPE_SECOND));
		setVisible(false);
	}
	
	private void cancelButton_actionPerformed(ActionEvent e) {
		// Emptying the Vector is how the caller tells Cancel apart from OK.
		result.clear();
		setVisible(false);
	}
	private Vector getResult(){
		return result;
	}
	public static Vector showDialog(JFrame parent){
		MulPasteDialog dlg = new MulPasteDialog(parent);
		// Because the dialog is modal, this call returns only after OK, Cancel or the window close
		// hides the dialog.
		dlg.setVisible(true);
		return dlg.getResult();
	}
	
	/**
	 * Returns the bounding box size as a point (width, height), not a position. For figures
	 * spanning (10,20)-(30,40) and (5,25)-(15,60), the extremes are x 5..30 and y 20..60, which
	 * gives (25,40). An empty list gives (0,0).
	 */
	public static FloatPoint getSelectedFigsRectangle(ArrayList figs){
		FloatPoint fp=new FloatPoint();
		float smallestX=0,largestX=0,smallestY=0,largestY=0;
		for(int i=0;i<figs.size();i++){
			Fig aFig=(Fig)figs.get(i);
			float leftTopX=aFig.getLeftTopX();
			float leftTopY=aFig.getLeftTopY();
			float rightLowerX=aFig.getRightLowX();
			float rightLowerY=aFig.getRightLowY();
			// The first figure seeds the extremes, so no sentinel values are needed; later figures
			// only widen them.
			if (i==0){
				smallestX=leftTopX;
				largestX=rightLowerX;
				smallestY=leftTopY;
				largestY=rightLowerY;
				
				}
			else{
				smallestX=Math.min(smallestX,leftTopX);
				smallestY=Math.min(smallestY,leftTopY);
				largestX=Math.max(largestX,rightLowerX);
				largestY=Math.max(largestY,rightLowerY);
				}
		}
		// Math.abs keeps both sizes non-negative even if a figure's lower-right corner lies above
		// or left of its top-left corner.
		fp.setPoint(Math.abs(largestX-smallestX),Math.abs(largestY-smallestY));
		return fp;
	}

}
