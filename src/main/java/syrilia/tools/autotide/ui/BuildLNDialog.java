/*
 * Shows a modal dialog that builds lines for the stations passed in `stVec`. The user picks a line
 * type and, when `isDv` is true, a region (DV) as well. OK calls `CreateLnMethod.createLN` and
 * receives a table from station key to a list of `FigCircuitry`. It then marks those circuits
 * selected, notifies their informers, flags free circuits, ranks them through `ShapeTool`,
 * redraws, hides the dialog and finally clears the selection on every figure.
 */
package syrilia.tools.autotide.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.util.CreateLnMethod;
import syrilia.tools.autotide.util.DataTool;
import syrilia.tools.autotide.util.ShapeTool;

public class BuildLNDialog extends JDialog 
{
	private  DrawPanel drawPanel = null;
    JLabel jLabel1 = new JLabel();
    JComboBox dvComboBox = new JComboBox(); //新建站的dv列表
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JComboBox lntypeBox = new JComboBox(new String[]{"直线路","折线路","自由线路"});
    /**
     * Passed unchanged to whichever `createLN` overload is chosen.
     */
    private  Vector stVec = null; //需要新建的站的stationinfo
    /**
     * Chooses both the layout in `jbInit` and which `createLN` overload runs.
     */
    private boolean isDv = true;
    
    private BuildLNDialog(DrawPanel dp,Vector vec,boolean dvIsTrue)
    {
    	super(dp.getBaseFrame(),"自动生成线路对话框",true);
    	drawPanel = dp;
    	stVec = vec;
    	isDv = dvIsTrue;
    	try {
    	      // `jbInit` reads `isDv`, so the fields above must be assigned before this call.
    	      jbInit();
    	      this.setSize(400,300);
    	      setLocationRelativeTo(drawPanel.getBaseFrame());
    	      
    	    }
    	    catch(Exception e) {
    	      e.printStackTrace();
    	    }
	}
    
    private void jbInit() throws Exception 
    {
    	this.setModal(true);
		this.setResizable(false);
		this.getContentPane().setLayout(null);
		
		okButton.setBounds(new Rectangle(94, 199, 75, 32));
	    okButton.setText("确定");
	    okButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        okButton_actionPerformed(e);
	      }
	    });
	    cancelButton.setBounds(new Rectangle(234, 199, 75, 32));
	    cancelButton.setText("取消");
	    cancelButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        cancelButton_actionPerformed(e);
	      }
	    });
	    if(isDv)
	    {
		    // This replaces the `dvComboBox` field with a new instance, so it must run before the
		    // combo is added and sized below. Otherwise the empty initial instance would be shown.
		    initDVCombox();
			jLabel1.setText("地区列表");
		    jLabel1.setBounds(new Rectangle(30, 25, 137, 34));
		    this.getContentPane().add(jLabel1);
		    this.getContentPane().add(dvComboBox);
		    dvComboBox.setBounds(new Rectangle(27, 69, 150, 31));
		    lntypeBox.setBounds(new Rectangle(27, 120, 150, 31));
	    }
	    else
	    {
	    	// In this branch `dvComboBox` is never shown. `createLN` still reads its selection,
	    	// but only the `isDv` overload uses it.
	    	jLabel1.setText("请选择线路的类型：");
	    	jLabel1.setBounds(new Rectangle(30, 40, 137, 34));
	    	this.getContentPane().add(jLabel1);
	    	lntypeBox.setBounds(new Rectangle(120, 100, 150, 31));
	    }
	    this.getContentPane().add(lntypeBox);
	    this.getContentPane().add(cancelButton);
	    this.getContentPane().add(okButton);
	    // Index 2 is the free-line entry, which is also the index `freeCirFlag` checks.
	    lntypeBox.setSelectedIndex(2);
	   
    }
    /**
     * 生成dv列表
     */
    private void initDVCombox()
    {
    	Vector vec = DataTool.getAllDV();
    	// Sorts the returned Vector in place by the elements' natural order, so they must be
    	// `Comparable`.
    	sort(vec);
    	dvComboBox = new JComboBox(vec);
    	dvComboBox.setFocusable(false);
    	setPreDVName();
    }
    
    /**
     * 设置最近一次新建的站的所属dv
     */
    private void setPreDVName()
    {
    	// Static value shared with `STCreateDialog`. When it is null, or no item's description
    	// matches, the combo keeps its default first-item selection.
    	String dvName = STCreateDialog.PRE_DV_NAME;
    	if(dvName == null)
    		return;
    	int size = dvComboBox.getModel().getSize();
    	for(int i=0;i<size;i++)
    	{
    		// Assumes every element from `DataTool.getAllDV` is a `DVItem`.
    		if(((DVItem)dvComboBox.getModel().getElementAt(i)).getDescr().equals(dvName))
    		{
    			dvComboBox.setSelectedIndex(i);
    			return;
    		}
    	}
    }
    
    /**
     * 排序
     * @param list
     */
    private void sort(Vector list)
    {
    	Collections.sort(list);
    }
    
    private void exit() 
    {
        // Only hides the dialog; it is not disposed.
        this.setVisible(false);
    }
   
    private void redraw()
    {
    	drawPanel.getManager().redraw();
        drawPanel.repaint();
    }
    
    /**
     * 显示对话框
     * @param dp
     */
    public static void showDialog(DrawPanel dp,Vector vec,boolean dvIsTrue)
    {
    	// The dialog is modal, so this call blocks until OK or Cancel hides it.
    	BuildLNDialog addst = new BuildLNDialog(dp,vec,dvIsTrue);
    	addst.setVisible(true);
    }
    /**
	 * 更新所有图元
	 */
	private void updateAllFig(Hashtable stFigTable)
	{
		// Values are expected to be `ArrayList`s of `FigCircuitry`; a null list for a key is
		// skipped.
		if(stFigTable.isEmpty())
			return;
		Enumeration stName = stFigTable.keys();
		while (stName.hasMoreElements()) 
		{
			ArrayList cirsOfOneSt = (ArrayList)stFigTable.get(stName.nextElement());
			if(cirsOfOneSt == null)
				continue;
			for(int i=0; i<cirsOfOneSt.size(); i++)
			{
				FigCircuitry fig = (FigCircuitry)cirsOfOneSt.get(i);
				// Marks every new circuit selected and sends "move" to its informer, if it has
				// one.
				fig.setHandleSelected(true);
				if(fig.getInformer()!=null)
				{
					fig.getInformer().notifyObservers("move");
				}
			}
		}
	}
	
    private void okButton_actionPerformed(ActionEvent e) 
    {
    	// Order matters: the circuits are selected and flagged as free before ranking, and the
    	// redraw comes after all changes. Selection is cleared on all figures only after the
    	// dialog is hidden.
    	Hashtable stFigTable = createLN();
    	updateAllFig(stFigTable);
    	freeCirFlag(stFigTable);
    	ShapeTool.rankSameStZstCirs(stFigTable);
    	
    	redraw();
        exit();
        
        ArrayList allFigs = drawPanel.getManager().getAllFigs(false);
        for(int i=0; i<allFigs.size(); i++)
        	((Fig)allFigs.get(i)).setHandleSelected(false);
    }
    
    /**
	 * 如果选择生成的是自由线路，则将其生成的回路全部设置为自由回路(FigCircuitry的isFreeCir设为true)
	 */
	private void freeCirFlag(Hashtable stFigTable)
	{
		//为自由线路，设置一下flag
		if(lntypeBox.getSelectedIndex() == 2)
		{
			drawPanel.getManager().getAllFigs(false);
			if(stFigTable.isEmpty())
				return;
			Enumeration stName = stFigTable.keys();
			while (stName.hasMoreElements()) 
			{
				ArrayList cirsOfOneSt = (ArrayList)stFigTable.get(stName.nextElement());
				if(cirsOfOneSt == null)
					continue;
				
				for(int i=0; i<cirsOfOneSt.size(); i++)
				{
					FigCircuitry fig = (FigCircuitry)cirsOfOneSt.get(i);
					
					fig.setIsFreeCir(true);
				}
			}
			
		}
	}
	
    
    private void cancelButton_actionPerformed(ActionEvent e) 
    {
    	exit();
    }
    
    private Hashtable createLN()
    {
    	DVItem dv = (DVItem)dvComboBox.getSelectedItem();
    	byte lnType = 0;
    	// Maps the combo index to a type: 0 gives a straight line, 1 a zigzag, and any other index
    	// a free line.
    	if(lntypeBox .getSelectedIndex() == 0)
    		lnType = ShapeTool.LN_TYPE_LINE;
    	else if(lntypeBox .getSelectedIndex() == 1)
    		lnType = ShapeTool.LN_TYPE_ZIG;
    	else
    		lnType = ShapeTool.LN_TYPE_FREE;
    	if(isDv)
    		return CreateLnMethod.createLN(drawPanel,dv,lnType,stVec);
    	else
    		return CreateLnMethod.createLN(drawPanel,lnType,stVec);
    }
}
