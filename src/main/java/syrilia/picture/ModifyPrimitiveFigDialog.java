/*
 * Shows and edits the properties of the figure selected first on the drawing panel, which is cast
 * to FigPrimitive. The constructor's jbInit reads that figure, fills the fields from it, lays out
 * the controls by absolute bounds and ends with centerShow, which makes the dialog visible. Type,
 * name and set name are read-only. Zoom, rotation and mirror type only become editable once their
 * checkboxes are ticked. OK applies the values, moves the connect points, repaints the panel and
 * disposes; Cancel only disposes.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.primitive.SavedFile;
import syrilia.util.Algorithm;
import syrilia.util.PrimHolder;

/**
 * 修改画图程序中的组件属性对话框
 */
public class  ModifyPrimitiveFigDialog extends SwingDialog
{
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BaseFrame _baseFrame; //程序主框体
	private FigPrimitive _figPrimitive; //选中图符实例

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
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel9 = new JLabel();
	private String[] mirrorTypes = {"无镜像", "水平镜像", "垂直镜像"};
	private JCheckBox mirrorCheckBox = new JCheckBox();
	private JLabel jLabel10 = new JLabel();
	private JComboBox mirrorComboBox = new JComboBox(mirrorTypes);


	/**
	 * If the selection is empty or its first figure is not a FigPrimitive, jbInit throws before
	 * anything is shown; the catch only prints the trace, so the dialog never appears.
	 */
	public ModifyPrimitiveFigDialog(Frame frame, String title, boolean modal, BaseFrame baseFrame)
	{
		super(frame, title, modal);
		_baseFrame = baseFrame;
		try
		{
			// jbInit ends in centerShow, which calls show(). For a modal dialog that call blocks
			// until OK or Cancel disposes it, so pack() runs only after the dialog has closed.
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public ModifyPrimitiveFigDialog(BaseFrame frame)
	{
		this(frame, "画素文件属性", true, frame);
	}

	/**
	 * Order matters: the figure must be fetched before initFigProperty, because every field's
	 * initial text is read from it.
	 */
	private void jbInit() throws Exception
	{
		//get fig
		_figPrimitive = (FigPrimitive) (_baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().get(0));
		//set text
		initFigProperty();

		panel1.setLayout(borderLayout1);
		jLabel2.setPreferredSize(new Dimension(5, 0));
		jLabel3.setPreferredSize(new Dimension(5, 0));
		jLabel4.setPreferredSize(new Dimension(0, 5));
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setLayout(null);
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
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jLabel5.setText("类型:");
		jLabel5.setBounds(new Rectangle(11, 10, 44, 17));
		typeTextField.setEditable(false);
		typeTextField.setBounds(new Rectangle(65, 10, 103, 22));
		jLabel1.setText("名称:");
		jLabel1.setBounds(new Rectangle(11, 60, 61, 17));
		nameTextField.setEditable(false);
		nameTextField.setBounds(new Rectangle(65, 60, 103, 22));
		jLabel6.setText("集名:");
		jLabel6.setBounds(new Rectangle(11, 110, 61, 17));
		setTextField.setEditable(false);
		setTextField.setBounds(new Rectangle(65, 110, 103, 22));
		jLabel7.setText("放大系数:");
		jLabel7.setBounds(new Rectangle(220, 10, 70, 25));
		zoomBox.setBounds(new Rectangle(328, 10, 30, 25));
		zoomTextField.setBounds(new Rectangle(220, 42, 137, 22));
		zoomTextField.setEditable(false);
		jLabel8.setText("旋转系数:");
		jLabel8.setBounds(new Rectangle(220, 84, 70, 25));
		rotateBox.setBounds(new Rectangle(328, 84, 30, 25));
		rotateTextField.setBounds(new Rectangle(220, 117, 137, 22));
		rotateTextField.setEditable(false);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setBounds(new Rectangle(23, 29, 180, 160));
		jPanel3.setLayout(null);
		jLabel9.setText("填库类型:");
		jLabel9.setBounds(new Rectangle(220, 114, 70, 25));
		// Starts disabled; the mirrorCheckBox listener enables it, and setPrimEnantiType ignores
		// the combo unless that box is ticked.
		mirrorComboBox.setEnabled(false);
		mirrorComboBox.setFocusable(false);
		mirrorCheckBox.setBounds(new Rectangle(328, 162, 30, 25));
		jLabel10.setText("镜像类型：");
		jLabel10.setBounds(new Rectangle(220, 162, 70, 25));
		mirrorComboBox.setBounds(new Rectangle(220, 192, 137, 22));
		this.getContentPane().add(panel1);
		panel1.add(jLabel2, BorderLayout.WEST);
		panel1.add(jLabel3, BorderLayout.EAST);
		panel1.add(jLabel4, BorderLayout.NORTH);
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okButton, null);
		jPanel2.add(cancelButton, null);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(typeTextField, null);
		jPanel3.add(jLabel5, null);
		jPanel3.add(jLabel1, null);
		jPanel3.add(jLabel6, null);
		jPanel3.add(nameTextField, null);
		jPanel3.add(setTextField, null);
		jPanel1.add(jLabel10, null);
		jPanel1.add(mirrorCheckBox, null);
		jPanel1.add(rotateTextField, null);
		jPanel1.add(jLabel8, null);
		jPanel1.add(rotateBox, null);
		jPanel1.add(mirrorComboBox, null);
		jPanel1.add(zoomTextField, null);
		jPanel1.add(jLabel7, null);
		jPanel1.add(zoomBox, null);

		// Ticking a box makes its field editable. okButton_actionPerformed uses editability, not
		// the box itself, to decide whether to write the value back.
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
		//enter key
		zoomTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					okButton.doClick();
			}
		});
		rotateTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					okButton.doClick();
			}
		});
		centerShow();
	}

	/**
	 * Uses a fixed 400x300 size, shrunk to the screen if larger, and centres it. For a 1024x768
	 * screen the location is ((1024-400)/2, (768-300)/2) = (312, 234). For a screen 320 wide the
	 * width becomes 320 and x becomes 0.
	 */
	public void centerShow()
	{
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		Dimension frameSize = new Dimension(400, 300);

		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		this.setLocation( (screenSize.width - frameSize.width) / 2,
						 (screenSize.height - frameSize.height) / 2);
		this.setSize(frameSize);
		this.setResizable(false);
		this.show();
	}

	private void okButton_actionPerformed(ActionEvent e)
	{
		try
		{
			// Both fields are parsed even when not editable, so bad text in either field shows the
			// warning and leaves the dialog open.
			float zoomScale = Float.parseFloat(zoomTextField.getText());
			float rotateScale = Float.parseFloat(rotateTextField.getText());
			//角度到弧度的转化
			float arcScale = Algorithm.angleToRadian(rotateScale);
			//旋转系数和放大系数是否发生改变了
			boolean isZoomScaleChanged = ( zoomScale != _figPrimitive.getZoomScale());
			boolean isRotateScaleChanged = ( rotateScale != _figPrimitive.getRotateScale());
			if (zoomTextField.isEditable())
				_figPrimitive.setZoomScale(zoomScale);
			if (rotateTextField.isEditable())
				_figPrimitive.setRotateScale(arcScale);
			if(isZoomScaleChanged||isRotateScaleChanged){
				//更新连接点的相对坐标
				PicTool.updateFigConnectPoint(_figPrimitive, FCPTool.getAllExistPortFigs(_baseFrame.getDrawPanel()));
			}

			 setPrimEnantiType() ;

			// Repaint and dispose happen only if every step above succeeded.
			_baseFrame.getDrawPanel().repaint() ;
			this.dispose();
		}
		catch (Exception ex)
		{
			// Any exception from the steps above lands here, not only a parse error. Setters that
			// already ran stay applied, and the dialog remains open.
			JOptionPane.showMessageDialog(this, "输入错误，请校验！", "错误", JOptionPane.WARNING_MESSAGE);
			return;
		}
	}

	private void cancelButton_actionPerformed(ActionEvent e)
	{
		this.dispose();
	}

	/**
	 * Called from jbInit before layout. Its lookup of the SavedFile goes through the domain name
	 * and the figure's file info.
	 */
	private void initFigProperty()
	{
		//得到这个Fig的画素文件实例
		SavedFile file = getSelectedPrimitiveFile(_baseFrame.getDomainManager().getDomainName(),
				 _figPrimitive.getFileInfo());
		//画素类型
		String typeStr = "图符";
		if (file.isPicOrSymbol())
			typeStr = "画素";
		//文件名, 文件全路径
		String totalPrimName = _figPrimitive.getFileInfo();
		//得到画素名字字符串子集合
		Vector substrs = Algorithm.getSubString(totalPrimName); //三个部分, 集名, 画素名和后缀
		// Index 2 of the split file info is shown as the name. Indexes 0 and 1, joined by a space,
		// form the set name.
		String nameStr = substrs.get(2).toString(); //画素名字
		String setName = substrs.get(0).toString() + " " + substrs.get(1).toString(); //集名
		// The stored rotation is in radians, so it is converted back to degrees for display. That
		// lets okButton_actionPerformed convert the edited text the same way.
		String rotateStr = String.valueOf(Algorithm.radianToAngle(_figPrimitive.getRotateScale())); //旋转系数, 必须将弧度转为角度
		String zoomStr = String.valueOf(_figPrimitive.getZoomScale()); //放大系数
		typeTextField.setText(typeStr);
		nameTextField.setText(nameStr);
		setTextField.setText(setName);
		zoomTextField.setText(zoomStr);
		rotateTextField.setText(rotateStr); //将弧度转为角度
		//初始化镜像类型Box的值
    initMirrorComboBoxValue() ;
	}
  /**
   * 返回参数给定的文件信息对应的文件
   * @param domainName String 域名
   * @param fileInfo String 文件名
   * @return SavedFile
   */
	private SavedFile getSelectedPrimitiveFile(String domainName, String fileInfo)
	{
		return (SavedFile) PrimHolder.getPrimitiveFile(domainName, fileInfo).getFile();
	}
	/*
	 *初始化镜像类型
	 */
	private void initMirrorComboBoxValue()
	{
		byte type = _figPrimitive.getEnantiType() ;
		switch(type)
		{
			case 0:
				mirrorComboBox.setSelectedIndex(0) ;
				break ;
			case 1:
				mirrorComboBox.setSelectedIndex(1) ;
				break ;
			case 2:
				mirrorComboBox.setSelectedIndex(2) ;
				break ;
			default:
				System.out.println("unkown type") ;
		}
	}

 /**
  * 根据镜像下拉框中选择值, 设置EnantiType的值
  */
  private void setPrimEnantiType()
  {
    // Does nothing unless the mirror box is ticked. When ticked, the connect points are refreshed
    // even if the chosen index equals the current type.
    if(mirrorCheckBox.isSelected()){
      switch(mirrorComboBox.getSelectedIndex())
      {
        case 0:
          _figPrimitive.setEnantiType( (byte) 0 ) ;
          break ;
        case 1:
          _figPrimitive.setEnantiType( (byte) 1 ) ;
          break ;
        case 2:
          _figPrimitive.setEnantiType( (byte) 2 ) ;
          break ;
        default:
          System.out.println("unkown type") ;
      }
      //镜像时, 更新所有连接点
      updatePrimConnectPoint() ;
    }
  }

  /**
 * 镜像时, 更新所有连接点, 由于画素连接点的位置不一样, 因此将该组件所有连接点更新一遍
 */
private void updatePrimConnectPoint(){
    //找到连接该组件上的所有连接点
  Vector portFigs = PicTool.getAllConnectPointOnPrimitive( _figPrimitive, FCPTool.getAllExistPortFigs(_baseFrame.getDrawPanel()) );
  for(int i = 0 ; i <portFigs.size() ; i++){
    FigConnectPoint fcp = (FigConnectPoint)portFigs.get(i) ;
      fcp.update( fcp.getInformer() , "move");
  }
}

  /**
   * Walks every figure on the panel and replaces one exact file info string on FigPrimitive
   * instances with another, printing the value before and after to stderr.
   */
  private void changeSetName()
  {
    ArrayList allFigs = _baseFrame.getDrawPanel().getManager().getAllFigs() ;
    for(int i = 0 ; i < allFigs.size() ; i++){
      Fig primFig = (Fig)allFigs.get(i) ;
      if(primFig instanceof FigPrimitive){
        FigPrimitive prim = (FigPrimitive)primFig ;
        if( prim.getFileInfo().equals("CC2000 发电机 状态.prim") ){
          System.err.println("原来的集名======" + prim.getFileInfo()) ;
          prim.setFileInfo("SYSTEM 发电机 状态.prim") ;
          System.err.println("改完的集名======" + prim.getFileInfo()) ;
        }
      }
    }
  }



}
