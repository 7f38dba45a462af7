/*
 * A tabbed dialog for configuring the X, Y and Z axes of a 3D curve. It reads three class names
 * from configFor3D.properties and creates a ComponentFor3D for each axis by reflection. ID-type
 * components are then filled with the loader's key ids and their descriptions. Only the Z and X
 * panels are added as tabs. OK sends each ID component's selected ids to the loader's refresh
 * thread and then closes the dialog.
 */
package syrilia.fig.configFor3D_curve;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.utility3D.DataFormatTransform;

import support.SystemConfig;

public class AxisConfigFor3D_curve extends JDialog 
{   
	Curve3DForLoader2 curve3DForLoader= null;
	
	DrawPanel drawPane = null;
	
	JTabbedPane JTBmain=null;
	
	// 整个面板的底部
	JPanel panelBottom = null;
	
	//属性面板
	JPanel panelX=null;
	JPanel panelY=null;
	JPanel panelZ=null;
	
	// 一般按钮
	private JButton okButton = null, applyButton = null, cancelButton = null;

	ComponentFor3D componentY=null;	
	ComponentFor3D componentX=null;	
	ComponentFor3D componentZ=null;	

	public AxisConfigFor3D_curve(Curve3DForLoader2  curve3DForLoader,DrawPanel drawPane) 
	{		
		super(drawPane.getBrowser().getAncestorFrame());
		this.drawPane = drawPane; 
		this.curve3DForLoader=curve3DForLoader;
		// Size and location are set before initialize, because initialize makes the dialog
		// visible.
		setSize(800, 480);
		setLocationRelativeTo(drawPane	.getBrowser().getAncestorFrame());
		initialize();
	}
	public void setData()
	{
		
	}	
	/**
	 * This method initializes this
	 */
	private void initialize() 
	{
		//背景
		Container contentPane = this.getContentPane();		
		// The steps must run in order: names first, then instances and their panels, then data
		// injection, which calls init on ID panels before they are placed in tabs.
		String[]classNames=this.getClassNameFromFile();
		getCorrespondPanel(classNames);		
		injectDataAndInitPanel();
		
		//中部选项卡
		JTBmain = new JTabbedPane();		
		JTBmain.addTab("Z", this.panelZ);
		JTBmain.addTab("X", this.panelX);	
		
		contentPane.setLayout(new BorderLayout());
		contentPane.add(JTBmain,BorderLayout.CENTER);
		contentPane.add(getPanelBottom(),BorderLayout.SOUTH);
		this.setTitle("曲面配置框");		
		// The dialog becomes visible before the window listener is attached, and closing it
		// through the window frame only disposes it.
		this.setVisible(true);
		this.addWindowListener(new WindowAdapter() 
				{
							public void windowClosing(WindowEvent e) 
							{
								cancelAction();
							}
		 });		
   }
   private void injectDataAndInitPanel()
	{
	   // Each axis is tested against the three known subclasses. Only ComponentFor3D_ID gets data;
	   // a null component fails every instanceof check and is skipped.
	   if(componentX instanceof ComponentFor3D_time)
		{
			
		}		
		if(componentX instanceof ComponentFor3D_ID)
		{		
			initIdComponent((ComponentFor3D_ID)componentX);
	    }
		if(componentX instanceof ComponentFor3D_calendar)
		{
			
		}		
	if(componentY instanceof ComponentFor3D_time)
		{
			
		}		
		if(componentY instanceof ComponentFor3D_ID)
		{				
			initIdComponent((ComponentFor3D_ID)componentY);
	    }
		if(componentY instanceof ComponentFor3D_calendar)
		{
			
		}		
		
		
		if(this.componentZ instanceof ComponentFor3D_time)
		{
			
		}		
		if(this.componentZ instanceof ComponentFor3D_ID)
		{	
			// Does the same work as initIdComponent, written out inline for Z.
			String ss[]=this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().getCurveGetDataForLoaderThread().getKeyIds();
			Vector vData=this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().getCurveGetDataForLoaderThread().getRowData();
			
			Vector Vdata=	DataFormatTransform.fromArrayToVectory(ss);
			ComponentFor3D_ID componentZ = (ComponentFor3D_ID)this.componentZ;
			componentZ.setData(Vdata);
			componentZ.setDes(this.getDes(ss,vData));			
			componentZ.init();			
	    }
		if(this.componentZ instanceof ComponentFor3D_calendar)
		{
			
		}	
	}
	private void initIdComponent(ComponentFor3D_ID component)
	{
		String ss[]=this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().getCurveGetDataForLoaderThread().getKeyIds();
		Vector vData=this.curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().getCurveGetDataForLoaderThread().getRowData();
		component.setData(DataFormatTransform.fromArrayToVectory(ss));
		component.setDes(this.getDes(ss,vData));
		component.init();
	}
	/**
	 * Builds descriptions by matching each id against column 0 of every row and collecting column
	 * 1. The result follows the order of ids, skips ids with no matching row, and repeats entries
	 * for duplicate rows. For example, ids {"A","B"} with rows [["B","b"],["A","a"]] give
	 * ["a","b"].
	 */
	public Vector getDes(String [] ids,Vector data)
	{
		Vector VResult=new Vector();
		for(int i=0;i<ids.length;i++)
		{
			for(int j=0;j<data.size();j++)
			{
				if(ids[i].trim().equals(((Vector)data.get(j)).get(0).toString().trim()))	
				{
				VResult.add(((Vector)data.get(j)).get(1));
				}
			}
		}	
		return VResult;
	}
	private void getCorrespondPanel(String[] strComponent)
	{
		try 
		{
			// Each short name is prefixed with this package, and newInstance needs a public
			// no-argument constructor. A failure at any step is printed, and the components not
			// yet created stay null. A missing property produces the class name
			// "syrilia.fig.configFor3D_curve.null".
			componentX = (ComponentFor3D) Class.forName("syrilia.fig.configFor3D_curve." + strComponent[0]).newInstance();
			this.panelX=componentX.getComponent();
			
			componentY = (ComponentFor3D) Class.forName("syrilia.fig.configFor3D_curve." + strComponent[1]).newInstance();
			this.panelY=componentY.getComponent();
			
			componentZ = (ComponentFor3D) Class.forName("syrilia.fig.configFor3D_curve." + strComponent[2]).newInstance();
			this.panelZ=componentZ.getComponent();
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}	
	private String[] getClassNameFromFile()
	{
		String classNames[]=new String[3];
		// The properties keys componentX, componentY and componentZ map to array slots 0, 1 and 2,
		// which is the order getCorrespondPanel expects.
		Properties prop = SystemConfig.getConfigFileProperties("configFor3D.properties");
		String componentX =null;
		String componentY =null;
		String componentZ =null;

		componentX = prop.getProperty("componentX");
		classNames[0]=componentX;
		componentY = prop.getProperty("componentY");
		classNames[1]=componentY;
		componentZ = prop.getProperty("componentZ");	
		classNames[2]=componentZ;
		return classNames;
	}	
	private JButton getOkButton() 
	{
		if (okButton == null) 
		{
			okButton = new JButton();
			okButton.setText("确定");			
			okButton.addActionListener(new java.awt.event.ActionListener() 
					{
						public void actionPerformed(java.awt.event.ActionEvent e) 
						{
							okAction();
						}
			});
		}
		return okButton;
	}

	private JButton getApplyButton() 
	{
		if (applyButton == null) 
		{
			applyButton = new JButton();
			applyButton.setText("应用");			
			applyButton.addActionListener(new java.awt.event.ActionListener()
			{
						public void actionPerformed(java.awt.event.ActionEvent e)
						{									
							applyAction();
						}
			});
		}
		return applyButton;
	}
	/**
	 * This method initializes cancelButton
	 */
	private JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new JButton();
			cancelButton.setText("取消");		
			cancelButton.addActionListener(new java.awt.event.ActionListener() 
					{
						public void actionPerformed(java.awt.event.ActionEvent e) 
						{
							cancelAction();
						}
			});
		}
		return cancelButton;
	}	
	private JPanel getPanelBottom() 
	{
		if (panelBottom == null)
		{
			panelBottom = new JPanel();
			panelBottom.setLayout(new FlowLayout());
			panelBottom.add(getOkButton(), null);			
			panelBottom.add(getCancelButton(), null);
		}
		return panelBottom;
	}
	private void okAction()
	{		
		applyAction();
		cancelAction();		
	}
	private void applyAction()
	{				
		// Axes are applied in X, Y, Z order, and each ID component triggers its own refresh call.
		if(this.componentX instanceof ComponentFor3D_time)
		{
			
		}
		
		if(this.componentX instanceof ComponentFor3D_ID)
		{		
			idChangeAction(((ComponentFor3D_ID)this.componentX).getResult());
		}
		
		if(this.componentX instanceof ComponentFor3D_calendar)
		{
			((ComponentFor3D_calendar)this.componentX).getStartTime();
			((ComponentFor3D_calendar)this.componentX).getEndTime();
		}
		
       if(this.componentY instanceof ComponentFor3D_time)
		{
			
		}
		
		if(this.componentY instanceof ComponentFor3D_ID)
		{				
			idChangeAction(((ComponentFor3D_ID)this.componentY).getResult());
		}
		
		if(this.componentY instanceof ComponentFor3D_calendar)
		{
			((ComponentFor3D_calendar)this.componentY).getStartTime();
			((ComponentFor3D_calendar)this.componentY).getEndTime();
		}
		
       if(this.componentZ instanceof ComponentFor3D_time)
		{
			
		}
		
		if(this.componentZ instanceof ComponentFor3D_ID)
		{				
			idChangeAction(((ComponentFor3D_ID)this.componentZ).getResult());
		}
		
		if(this.componentZ instanceof ComponentFor3D_calendar)
		{
			((ComponentFor3D_calendar)this.componentZ).getStartTime();
			((ComponentFor3D_calendar)this.componentZ).getEndTime();
		}
	}
	private void cancelAction() 
	{		
		dispose();
	}
	private void idChangeAction(Vector vCandidate) {
		// An empty selection shows an error message instead of refreshing the curve.
		if (vCandidate.size() != 0) {
			String[] saCandidate = DataFormatTransform.fromVectorToArray(vCandidate);
			curve3DForLoader.getCurve3DGeneratorForLoader().getCurveRefreshForLoaderThread().refreshCurveByID(saCandidate);
			System.out.println(vCandidate);
		} else {
			JOptionPane.showMessageDialog(AxisConfigFor3D_curve.this,
					"操作错误，请重新选择！");
		}
	}

	/**
	 * Accepts the range only when the end is strictly greater than the start, and appends "00" to
	 * each bound. For example, "1230" becomes "123000". parseInt throws NumberFormatException on
	 * non-numeric text.
	 */
	private void timeChangeAction(String startTime, String endTime) {
		int startTimeNum = Integer.parseInt(startTime);

		int endTimeNum = Integer.parseInt(endTime);

		if (endTimeNum > startTimeNum) {
			String saTime[] = new String[2];

			saTime[0] = startTime + "00";

			saTime[1] = endTime + "00";
		}
	}
	
	public static void main(String[] args) 
	{

	}

}
