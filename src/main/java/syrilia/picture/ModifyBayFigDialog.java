/*
 * Shows a modal dialog for the first selected bay figure. It puts the figure's set, library and
 * name, its zoom, its rotation in degrees and its mirror type into read-only controls, and lists
 * the sorted model ids of its primitives. On OK, the zoom or rotation is written back only if its
 * checkbox unlocked the field, and connection points are rebuilt when either value changed. The
 * chosen mirror is then applied, zig lines are adjusted and the drawing is repainted. The
 * constructor runs jbInit, which reads the selection, fills the fields through initFigProperty,
 * lays out the controls and ends by calling centerShow to display the dialog.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigPrimitive;
import syrilia.util.Algorithm;

/**
 * 修改间隔父图元属性框
 * 
 */
public class ModifyBayFigDialog extends SwingDialog
{
	private JPanel panel1 = new JPanel();

	private BorderLayout borderLayout1 = new BorderLayout();

	private BaseFrame _baseFrame;

	/**
	 * Figure being edited, taken from the selection in jbInit; every fill and write-back method
	 * reads it, so it must be set before initFigProperty runs.
	 */
	private FigBay figbay;

	private JPanel jPanel1 = new JPanel();

	private JLabel jLabel2 = new JLabel();

	private JLabel jLabel3 = new JLabel();

	private JLabel jLabel4 = new JLabel();

	private JPanel jPanel2 = new JPanel();

	private JButton cancelButton = new JButton();

	private JButton okButton = new JButton();

	private FlowLayout flowLayout1 = new FlowLayout();
	
	private JTextField typeTextField = new JTextField();
	
	private JLabel jLabel1 = new JLabel();
	
	private JLabel jLabel5 = new JLabel();
	
	private JTextField nameTextField = new JTextField();
	
	private JLabel jLabel6 = new JLabel();
	
	private JTextField setTextField = new JTextField();
	
	private JCheckBox zoomBox = new JCheckBox();
	
	private JCheckBox rotateBox = new JCheckBox();
	
	private JLabel jLabel7 = new JLabel();
	
	private JTextField zoomTextField = new JTextField();
	
	private JLabel jLabel8 = new JLabel();
	
	private JTextField rotateTextField = new JTextField();
	
	private JLabel jLabel9 = new JLabel();
	
	/**
	 * Index order matters: combo indexes 0, 1 and 2 map directly to the enanti type codes 0, 1 and
	 * 2 used by initMirrorComboBoxValue and setPrimEnantiType.
	 */
	private String[] mirrorTypes = { "无镜像", "水平镜像", "垂直镜像" };
	
	private JCheckBox mirrorCheckBox = new JCheckBox();
	
	private JLabel jLabel10 = new JLabel();
	
	private JComboBox mirrorComboBox = new JComboBox(mirrorTypes);
	
	private JPanel jPanel4 = new JPanel();

	private Border border1;

	private GridLayout gridLayout1 = new GridLayout();
	
	private JPanel jPanel5 = new JPanel();
	
	private JPanel jPanel6 = new JPanel();
	
	private JPanel jPanel7 = new JPanel();
	
	private JPanel jPanel8 = new JPanel();
	
	private GridLayout gridLayout2 = new GridLayout();
	
	private JPanel jPanel9 = new JPanel();
	
	private JPanel jPanel10 = new JPanel();
	
	private JPanel jPanel11 = new JPanel();
	
	private JPanel jPanel12 = new JPanel();

	private Border border2;

	private BorderLayout borderLayout2 = new BorderLayout();

	private BorderLayout borderLayout3 = new BorderLayout();

	private BorderLayout borderLayout4 = new BorderLayout();

	private BorderLayout borderLayout5 = new BorderLayout();

	private JLabel jLabel11 = new JLabel();

	private JTextField jTextField1 = new JTextField();

	private GridLayout gridLayout3 = new GridLayout();

	private JPanel jPanel13 = new JPanel();

	private JPanel jPanel14 = new JPanel();

	private JPanel jPanel15 = new JPanel();

	private JPanel jPanel16 = new JPanel();

	private JPanel jPanel17 = new JPanel();

	private JPanel jPanel18 = new JPanel();

	private BorderLayout borderLayout6 = new BorderLayout();

	private BorderLayout borderLayout7 = new BorderLayout();

	private BorderLayout borderLayout8 = new BorderLayout();

	private BorderLayout borderLayout9 = new BorderLayout();

	private BorderLayout borderLayout10 = new BorderLayout();

	private BorderLayout borderLayout11 = new BorderLayout();

	private BorderLayout borderLayout12 = new BorderLayout();

	private JScrollPane jScrollPane1 = new JScrollPane();

	private BorderLayout borderLayout13 = new BorderLayout();

	private Border border3;

	private TitledBorder titledBorder1;

	private Border border4;

	private TitledBorder titledBorder2;
	
	/**
	 * Any exception from building the dialog, such as an empty selection or a wrong figure type,
	 * is only printed, and the dialog is then never shown because centerShow is the last step of
	 * jbInit.
	 */
	public ModifyBayFigDialog(Frame frame, String title, boolean modal,
			BaseFrame dpanel)
	{
		super(frame, title, modal);
		_baseFrame = dpanel;
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public ModifyBayFigDialog(BaseFrame dpanel)
	{
		// The BaseFrame doubles as owner frame and data source, and the dialog is always modal.
		this(dpanel, "模板图形属性", true, dpanel);
	}

	private void jbInit() throws Exception
	{
		// Only element 0 of the selection is used; it must exist and be a FigBay, or the get or
		// the cast throws and construction stops.
		figbay = (FigBay) _baseFrame.getDrawPanel().getManager()
				.getSelectManager().getSelectedFigs().get(0);
		this.border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
				165, 163, 151));
		this.border2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), "模板名称");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(
				165, 163, 151));
		titledBorder1 = new TitledBorder(border3, "图形变换");
		border4 = BorderFactory.createEtchedBorder(Color.white, new Color(165,
				163, 151));
		titledBorder2 = new TitledBorder(border4, "元件信息");
		// Fields are filled before layout and before listeners exist, so setting the initial
		// values fires no checkbox logic.
		initFigProperty();
		
		panel1.setLayout(borderLayout1);
		jLabel2.setPreferredSize(new Dimension(5, 0));
		jLabel3.setPreferredSize(new Dimension(5, 0));
		jLabel4.setPreferredSize(new Dimension(0, 5));
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setLayout(borderLayout12);
		okButton.setPreferredSize(new Dimension(80, 22));
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setPreferredSize(new Dimension(80, 22));
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		jPanel2.setLayout(flowLayout1);
		// The OK and Cancel buttons sit at the right edge.
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// Holds the library name from the bay file info; the user cannot change it.
		jTextField1.setEditable(false);
		jLabel5.setText("类型:");
		typeTextField.setEditable(false);
		typeTextField.setBounds(new Rectangle(65, 10, 103, 22));
		jLabel1.setText("名称:");
		nameTextField.setEditable(false);
		nameTextField.setBounds(new Rectangle(65, 60, 103, 22));
		jLabel6.setText("集名:");
		setTextField.setEditable(false);
		setTextField.setBounds(new Rectangle(65, 110, 103, 22));
		jLabel7.setText("放大系数:");
		// The zoom and rotation fields start read-only; their checkboxes unlock them, and
		// okButton_actionPerformed uses isEditable as the "apply this value" flag.
		zoomTextField.setBounds(new Rectangle(220, 42, 137, 22));
		zoomTextField.setEditable(false);
		jLabel8.setText("旋转系数:");
		rotateTextField.setBounds(new Rectangle(220, 117, 137, 22));
		rotateTextField.setEditable(false);
		jLabel9.setText("填库类型:");
		jLabel9.setBounds(new Rectangle(220, 114, 70, 25));
		// The mirror combo stays disabled until mirrorCheckBox is ticked, matching the check in
		// setPrimEnantiType.
		mirrorComboBox.setEnabled(false);
		mirrorComboBox.setFocusable(false);
		jLabel10.setText("镜像类型：");
		jPanel4.setBorder(border1);
		jPanel4.setLayout(gridLayout1);
		// The 2x2 grid holds the info panel, the transform panel, the id list and the empty
		// jPanel6, which only fills the fourth cell.
		gridLayout1.setColumns(2);
		gridLayout1.setRows(2);
		jPanel8.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// Zero rows with one column lets the grid add as many rows as panels are added to it.
		gridLayout2.setRows(0);
		gridLayout2.setVgap(10);
		jPanel8.setBorder(border2);
		jPanel9.setLayout(borderLayout2);
		jPanel12.setLayout(borderLayout3);
		jPanel11.setLayout(borderLayout4);
		jPanel10.setLayout(borderLayout5);
		jLabel11.setText("目录:");
		borderLayout2.setHgap(10);
		borderLayout2.setVgap(10);
		borderLayout3.setHgap(10);
		borderLayout3.setVgap(10);
		borderLayout4.setHgap(10);
		borderLayout4.setVgap(10);
		borderLayout5.setHgap(10);
		borderLayout5.setVgap(10);
		jPanel7.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(0);
		jPanel18.setLayout(borderLayout6);
		jPanel16.setLayout(borderLayout7);
		jPanel14.setLayout(borderLayout8);
		jPanel13.setLayout(borderLayout9);
		jPanel17.setLayout(borderLayout10);
		jPanel15.setLayout(borderLayout11);
		jPanel5.setLayout(borderLayout13);
		jPanel7.setBorder(titledBorder1);
		this.getContentPane().add(panel1);
		panel1.add(jLabel2, BorderLayout.WEST);
		panel1.add(jLabel3, BorderLayout.EAST);
		panel1.add(jLabel4, BorderLayout.NORTH);
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okButton, null);
		jPanel2.add(cancelButton, null);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel8, null);
		jPanel8.add(jPanel9, null);
		jPanel9.add(jLabel5, BorderLayout.WEST);
		jPanel9.add(typeTextField, BorderLayout.CENTER);
		jPanel8.add(jPanel12, null);
		jPanel12.add(jLabel6, BorderLayout.WEST);
		jPanel12.add(setTextField, BorderLayout.CENTER);
		jPanel8.add(jPanel11, null);
		jPanel11.add(jLabel11, BorderLayout.WEST);
		jPanel11.add(jTextField1, BorderLayout.CENTER);
		jPanel8.add(jPanel10, null);
		jPanel10.add(jLabel1, BorderLayout.WEST);
		jPanel10.add(nameTextField, BorderLayout.CENTER);
		jPanel4.add(jPanel7, null);
		jPanel7.add(jPanel13, null);
		jPanel13.add(jLabel7, BorderLayout.CENTER);
		jPanel13.add(zoomBox, BorderLayout.EAST);
		jPanel7.add(jPanel18, null);
		jPanel18.add(zoomTextField, BorderLayout.CENTER);
		jPanel7.add(jPanel17, null);
		jPanel17.add(jLabel8, BorderLayout.CENTER);
		jPanel17.add(rotateBox, BorderLayout.EAST);
		jPanel7.add(jPanel16, null);
		jPanel16.add(rotateTextField, BorderLayout.CENTER);
		jPanel7.add(jPanel15, null);
		jPanel15.add(jLabel10, BorderLayout.WEST);
		jPanel15.add(mirrorCheckBox, BorderLayout.EAST);
		jPanel7.add(jPanel14, null);
		jPanel14.add(mirrorComboBox, BorderLayout.CENTER);
		jPanel4.add(jPanel5, null);
		jPanel5.add(jScrollPane1, BorderLayout.CENTER);
		jPanel4.add(jPanel6, null);
		// Ticking or unticking toggles editability, which in turn decides whether OK applies the
		// zoom.
		zoomBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				zoomTextField.setEditable(zoomBox.isSelected());
			}
		});
		rotateBox.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				rotateTextField.setEditable(rotateBox.isSelected());
			}
		});
		mirrorCheckBox.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				mirrorComboBox.setEnabled(mirrorCheckBox.isSelected());
			}
		});
		// Pressing Enter in either editable field acts like clicking OK, so validation and apply
		// follow one path.
		zoomTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					okButton.doClick();
				}
			}
		});
		rotateTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					okButton.doClick();
				}
			}
		});
		// Must stay last: centerShow displays the dialog, and for a modal dialog it blocks until
		// the dialog is disposed.
		centerShow();
	}
	
	/**
	 * Uses a fixed 400x400 size clipped to the screen and centres it. For example, on a 1024x768
	 * screen the location is ((1024-400)/2, (768-400)/2) = (312, 184).
	 */
	public void centerShow()
	{
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		Dimension frameSize = new Dimension(400, 400);
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);

		setSize(frameSize);
		setResizable(false);
		show();
	}
	
	/**
	 * Both fields are parsed even when read-only, so bad text in a locked field still blocks OK.
	 */
	private void okButton_actionPerformed(ActionEvent e)
	{
		try
		{
			float newZoom = Float.parseFloat(zoomTextField.getText());
			float newRotateAngle = Float.parseFloat(rotateTextField.getText());
			// The figure stores rotation in radians, which is why the degree text is converted
			// before setRotateScale.
			float newRotate = Algorithm.angleToRadian(newRotateAngle);
			// Change flags are worked out from the typed values before any setter runs, so they
			// compare against the figure's old state.
			boolean zoomChange = newZoom != figbay.getZoomScale();
			boolean rotateChange = newRotateAngle != figbay.getRotateScale();
			if (zoomTextField.isEditable())
				figbay.setZoomScale(newZoom);
			if (rotateTextField.isEditable())
				figbay.setRotateScale(newRotate);
			// Connection points are recomputed against every port figure on the draw panel only
			// when zoom or rotation moved, which avoids the pass when only the mirror changed.
			if(zoomChange||rotateChange){
				PicTool.updateFigConnectPoint(figbay,  FCPTool.getAllExistPortFigs(_baseFrame.getDrawPanel()));
			}
			// The mirror is applied after scaling and rotating, so it acts on the already
			// transformed bay.
			setPrimEnantiType();
			if (rotateTextField.isEditable()) // 执行折线图元的走向调整
				AppTool.proccessZigLineRotate(figbay.getBayFigs());
			// Repaint comes before dispose so the canvas shows the new geometry once the modal
			// dialog returns.
			_baseFrame.getDrawPanel().repaint();
			this.dispose();
		}
		catch (Exception e1)
		{
			JOptionPane.showMessageDialog(this, "输入错误，请校验！", "错误",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	private void cancelButton_actionPerformed(ActionEvent e)
	{
		this.dispose();
	}
	
	/**
	 * The bay file info is split on whitespace into set name, library name and figure name, in
	 * that order; "a b c" gives set a, library b and name c. With fewer than three tokens
	 * nextToken throws, and construction stops.
	 */
	private void initFigProperty()
	{
		StringTokenizer st = new StringTokenizer(figbay.getBayFileInfo());
		String setname = st.nextToken();
		String libName = st.nextToken();
		String figname = st.nextToken();
		// The stored radians are shown as degrees, the same unit the OK handler expects back.
		String rotate = String.valueOf(Algorithm.radianToAngle(figbay
				.getRotateScale()));
		String zoom = String.valueOf(figbay.getZoomScale());
		typeTextField.setText("模板");
		nameTextField.setText(figname);
		setTextField.setText(setname);
		jTextField1.setText(libName);
		zoomTextField.setText(zoom);
		rotateTextField.setText(rotate);
		jScrollPane1.setBorder(titledBorder2);
		jScrollPane1.getViewport().add(new JList(getBayIdInModelList(figbay)));
		initMirrorComboBoxValue();
	}
	
	/**
	 * Collects model ids only from FigPrimitive members and skips null ids, then sorts by natural
	 * order, so the ids must be mutually comparable.
	 */
	private static Vector getBayIdInModelList(FigBay figBay)
	{
		Vector _v = new Vector();
		ArrayList figs = figBay.getBayFigs();
		for (int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigPrimitive)
			{
				FigPrimitive primitive = (FigPrimitive) fig;
				if (primitive.getIdInModel() != null)
					_v.add(primitive.getIdInModel());
			}
		}
		Collections.sort(_v);
		return _v;
	}
	
	/**
	 * Selects the combo entry for enanti type 0 to 2; any other value leaves the default index 0
	 * and only prints a message.
	 */
	private void initMirrorComboBoxValue()
	{
		switch (figbay.getEnantiType())
		{
		case 0:
			mirrorComboBox.setSelectedIndex(0);
			break;
		case 1:
			mirrorComboBox.setSelectedIndex(1);
			break;
		case 2:
			mirrorComboBox.setSelectedIndex(2);
			break;
		default:
			System.out.println("unkown type");
		}
	}
	
	/**
	 * Does nothing unless the mirror checkbox is ticked; otherwise the selected index is passed as
	 * the byte type code, so index 2 applies type 2.
	 */
	private void setPrimEnantiType()
	{
		if (mirrorCheckBox.isSelected())
		{
			switch (mirrorComboBox.getSelectedIndex())
			{
			case 0:
				AppTool.transformFigBay(figbay, (byte) 0);
				break;
			case 1:
				AppTool.transformFigBay(figbay, (byte) 1);
				break;
			case 2:
				AppTool.transformFigBay(figbay, (byte) 2);
				break;
			default:
				System.out.println("unkown type");
			}
		}
	}
}
