/*
 * A dialog for editing a curve surface's colour configuration in a table. The table model is
 * loaded from the figure's current configuration. Add appends a blank row and Delete removes the
 * selected one, both editing the model's data vector directly. OK hands that vector back to the
 * figure, redraws it on the draw panel and closes. Cancel only closes, leaving the figure's
 * configuration unchanged.
 */
package mirorio.event;

import chart.ui.ColorTableModelForCurveSurface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;

public class ColorStrategyFor3D extends JDialog implements ActionListener{
	JTable jtColorConfig = null;
	ColorTableModelForCurveSurface dataModel = null;
	JButton btnAdd = new JButton("添加");
	JButton btnDelete = new JButton("删除");
	JButton btnColorSave = new JButton("保存");
	FigCurveSurface figCurveSurface = null;
	DrawPanel drawPane = null;
	
    private JPanel pnlCurveSurfaceColor = new JPanel();

	public ColorStrategyFor3D(FigCurveSurface figCurveSurface, DrawPanel drawPane) {
		// The dialog is owned by the browser's top-level frame.
		super(drawPane.getBrowser().getAncestorFrame());
		this.drawPane = drawPane;
		this.figCurveSurface = figCurveSurface;
		setBounds(200,200,240,300);
		//按钮放置面板
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new FlowLayout());
		pnlButton.add(btnAdd);
		pnlButton.add(btnDelete);
		btnAdd.addActionListener(
      		  new ActionListener() {
      			  public void actionPerformed(ActionEvent e)  {
      				  btnAdd_actionPerformed(e);
      			  }
      		  }
      	  );
		btnColorSave.addActionListener(
      		  new ActionListener() {
      			  public void actionPerformed(ActionEvent e)  {
      				  btnSave_actionPerformed(e);
      			  }
      		  }
      	  );
		btnDelete.addActionListener(
      		  new ActionListener() {
      			  public void actionPerformed(ActionEvent e)  {
      				  btnDelete_actionPerformed(e);
      			  }
      		  }
      	  );
		
		pnlCurveSurfaceColor.setLayout(new BorderLayout());
		
		dataModel = new ColorTableModelForCurveSurface();
		// The table shows and edits the figure's current colour configuration.
		dataModel.setData(figCurveSurface.getColorConfig());
		jtColorConfig = new JTable(dataModel);
		JScrollPane scrollPane = new JScrollPane(jtColorConfig);
		pnlCurveSurfaceColor.add(scrollPane, BorderLayout.CENTER); 
		
		pnlCurveSurfaceColor.add(pnlButton,BorderLayout.SOUTH);
		pnlCurveSurfaceColor.setBounds(20,20,260,360);
        TitledBorder tb = new TitledBorder("曲面着色方案");
        pnlCurveSurfaceColor.setBorder(tb);
        // Added without a constraint, so it fills the centre of the dialog's default BorderLayout.
        this.add(pnlCurveSurfaceColor);
        
        JPanel pnlFrom = new JPanel();
        pnlFrom.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton btnOk = new JButton("确定");
        btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
       });
        JButton btnQuit = new JButton("取消");
        btnQuit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
        });
        
        pnlFrom.add(btnOk);
        pnlFrom.add(btnQuit);
        
        this.add(pnlFrom,BorderLayout.SOUTH);
	}

	@SuppressWarnings( { "unchecked" })
	public void btnAdd_actionPerformed(ActionEvent e) {
		Vector vTemp = new Vector();
		// The new row holds three empty strings. fireTableDataChanged makes the table redraw with
		// it.
		vTemp.add("");
		vTemp.add("");
		vTemp.add("");
		dataModel.getDataVector().addElement(vTemp);
		dataModel.fireTableDataChanged();
	}
	
	public void btnSave_actionPerformed(ActionEvent e) {
	}
	
	public void btnDelete_actionPerformed(ActionEvent e) {
		// -1 means no row is selected, in which case nothing is removed.
		if(jtColorConfig.getSelectedRow()!=-1){
			dataModel.getDataVector().remove(jtColorConfig.getSelectedRow());
			dataModel.fireTableDataChanged();
		}
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	private void okAction(){
		jtColorConfig.updateUI();
		// Hands the model's data vector to the figure, then updateShape redraws the figure on
		// drawPane before the dialog closes.
		figCurveSurface.setColorConfig(dataModel.getDataVector());
		figCurveSurface.updateShape(drawPane);
		cancelAction();
	}
	private void cancelAction(){
		this.dispose();
	}
}
