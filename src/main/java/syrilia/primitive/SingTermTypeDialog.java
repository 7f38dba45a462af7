/*
 * Dialog for picking the kind of a single-terminal connection point from seven radio buttons. The
 * choices are current transformer, voltage transformer, grounding, arrester, arc-suppression coil,
 * station transformer and transformer neutral grounding reactor, with the codes CT, PT, GROUND,
 * ARRESTER, DISARC, STXF and XFX. On OK the chosen code is written into the draw panel's Manager
 * through setCbType. jbInit builds a fixed-position layout, then scans the draw panel's
 * connection-point figures. When they belong to the "singterm" table, the button matching the
 * Manager's current code is preselected; otherwise OK is disabled. The buttons are not in a
 * ButtonGroup, so each radio handler deselects the other six to keep the choice exclusive.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import syrilia.StartApplication;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.Manager;

public class SingTermTypeDialog extends JDialog
{
  private JPanel panel1 = new JPanel();                               //对话框最底板
  private JRadioButton jRadioButtonCT=new JRadioButton();              // 电流互感器
  /**
   * Voltage transformer, code PT.
   */
  private JRadioButton jRadioButtonPT=new JRadioButton();
  private JButton jButtonOK = new JButton();
  private JButton jButtonCENCLE = new JButton();
  /**
   * Cached Manager of the draw panel; jbInit sets it only when a singterm connection point is
   * found, otherwise the OK handler fetches it.
   */
  private Manager manager=null;
  /**
   * Owner frame cast to BaseFrame; both setup and OK reach the draw panel and its Manager through
   * it.
   */
  private BaseFrame baseFrame;
  private JRadioButton jRadioButtonGROUND=new JRadioButton();          // 接地
  private JRadioButton jRadioButtonARRESTER=new JRadioButton();        // 避雷器
  private JRadioButton jRadioButtonDISARC=new JRadioButton();         // 消弧线圈
  /**
   * Station transformer, code STXF.
   */
  private JRadioButton jRadioButtonSTXF=new JRadioButton();
  private JRadioButton jRadioButtonXFX=new JRadioButton();             // 变压器中性点接地电抗

  /**
   * The cast to BaseFrame and the UI build share one try, so a failure in either is only printed
   * and pack() is then skipped. The owner must therefore be a BaseFrame.
   */
  public SingTermTypeDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      baseFrame=(BaseFrame)frame;
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public SingTermTypeDialog()
  {
    this(null, "", false);
  }

  private void jbInit() throws Exception
  {

    // Listeners for four of the buttons are attached here and the other three further down, next
    // to their text and bounds. Every one routes to a handler that clears the other six
    // selections.
    jRadioButtonSTXF.addActionListener(new java.awt.event.ActionListener()
      { public void actionPerformed(ActionEvent e)
	   { jRadioButtonSTXF_actionPerformed(e);}
      });
   jRadioButtonDISARC.addActionListener(new java.awt.event.ActionListener()
	   { public void actionPerformed(ActionEvent e)
		   { jRadioButtonDISARC_actionPerformed(e);}
	   });
   jRadioButtonARRESTER.addActionListener(new java.awt.event.ActionListener()
 	   { public void actionPerformed(ActionEvent e)
 		   { jRadioButtonARRESTER_actionPerformed(e);}
 	   });
  jRadioButtonGROUND.addActionListener(new java.awt.event.ActionListener()
 	   { public void actionPerformed(ActionEvent e)
 		   { jRadioButtonGROUND_actionPerformed(e);}
 	   });


    // The order of adding does not affect placement, since panel1 uses a null layout and each
    // component gets absolute bounds below.
    panel1.add(jRadioButtonSTXF,null );
    panel1.add(jRadioButtonCT,null );
    panel1.add(jRadioButtonGROUND, null);
    panel1.add(jRadioButtonDISARC,  null);
    panel1.add(jRadioButtonXFX, null);
    panel1.add(jRadioButtonPT, null);
    panel1.add(jRadioButtonARRESTER,null );
    panel1.add(jButtonOK, null);
    panel1.add(jButtonCENCLE, null);
    panel1.setPreferredSize(new Dimension(400, 300));
    // d2 is the 400x300 box clamped to the screen, so the centering offsets below are never
    // negative. For example, on a 1920x1080 screen the dialog is placed at (760, 390). On a
    // 250-pixel-high screen d2.height becomes 250 and the top edge is 0.
    Dimension d1 = StartApplication.getCurrentScreenSize();
    Dimension d2 = new Dimension(400, 300);
    if (d2.height > d1.height)
      d2.height = d1.height;
    if (d2.width > d1.width)
      d2.width = d1.width;
    setResizable(false);
    this.setLocation( (d1.width - d2.width) / 2,
                     (d1.height - d2.height) / 2);
    // pack() in the constructor runs after jbInit and sizes the dialog to panel1's 400x300
    // preferred size, so this size is replaced when the dialog is built through that constructor.
    this.setSize(new Dimension(350, 280));
    // With a null layout, the setBounds rectangles below are the actual on-screen positions; the
    // later call with the same argument has the same effect.
    panel1.setLayout(null);
    jRadioButtonCT.setText("电流互感器");
    jRadioButtonCT.setBounds(new Rectangle(55, 36, 103, 26));
    jRadioButtonCT.addActionListener(new java.awt.event.ActionListener()
      { public void actionPerformed(ActionEvent e)
        {jRadioButtonCT_actionPerformed(e);}
       });
    jRadioButtonPT.setText("电压互感器");
    jRadioButtonPT.setBounds(new Rectangle(175, 36, 103, 26));
    jRadioButtonPT.addActionListener(new java.awt.event.ActionListener()
    { public void actionPerformed(ActionEvent e)
        {jRadioButtonPT_actionPerformed(e);}
        });
    // OK and Cancel share a row at y=182, below the three rows of radio buttons that start at
    // y=36.
    jButtonOK.setBounds(new Rectangle(54, 182, 79, 29));
    jButtonOK.setText("确定");
    jButtonOK.addActionListener(new java.awt.event.ActionListener()
      { public void actionPerformed(ActionEvent e)
        { jButtonOK_actionPerformed(e); }
      });
    panel1.setLayout(null);
    jButtonCENCLE.setBounds(new Rectangle(184, 182, 79, 29));
    jButtonCENCLE.setText("取消");
    jButtonCENCLE.addActionListener(new java.awt.event.ActionListener()
      { public void actionPerformed(ActionEvent e)
        { jButtonCENCLE_actionPerformed(e); }
      });
    jRadioButtonGROUND.setText("接地");
    jRadioButtonGROUND.setBounds(new Rectangle(55, 73, 103, 25));
    jRadioButtonARRESTER.setText("避雷器");
    jRadioButtonARRESTER.setBounds(new Rectangle(175, 71, 85, 27));
    jRadioButtonDISARC.setText("消弧线圈");
    jRadioButtonDISARC.setBounds(new Rectangle(55, 108, 103, 20));
    jRadioButtonSTXF.setText("所内变压器");
    jRadioButtonSTXF.setBounds(new Rectangle(175, 107, 115, 20));
    jRadioButtonXFX.setText("变压器中性点接地电抗");
    jRadioButtonXFX.setBounds(new Rectangle(55, 139, 194, 20));
    jRadioButtonXFX.addActionListener(new java.awt.event.ActionListener()
        { public void actionPerformed(ActionEvent e)
          {jRadioButtonXFX_actionPerformed(e);}
         });
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    // Every connection-point figure on the draw panel is visited, and each iteration overwrites
    // the selection state. The last figure in the list therefore decides which button ends up
    // selected. A single non-singterm figure anywhere disables OK for the rest of the loop. With
    // no figures, nothing is selected, OK stays enabled and manager stays null.
    ArrayList allExistPortFigs=FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
    for(int i=0;i<allExistPortFigs.size();i++){
    FigConnectPoint fcp=(FigConnectPoint)allExistPortFigs.get(i);
    // The table name is compared ignoring case, so "SINGTERM" also matches.
    if(fcp.gettableName().equalsIgnoreCase("singterm"))
    {
    	manager=baseFrame.getDrawPanel().getManager();
    	 // The Manager's stored code chooses the preselected button. A null code clears all seven.
    	 // A code matching none of the seven strings leaves the selection state as it already was.
    	 if(manager.getCbType()==null)
    	 {
    	     jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }else if(manager.getCbType().equals("CT"))
    	 {
    	     jRadioButtonCT.setSelected(true);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }else if(manager.getCbType().equals("PT"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(true);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }else if(manager.getCbType().equals("GROUND"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(true);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }else if(manager.getCbType().equals("ARRESTER"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(true);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }else if(manager.getCbType().equals("DISARC"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(true);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(false);
    	 }
    	 else if(manager.getCbType().equals("XFX"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(true);
             jRadioButtonSTXF.setSelected(false);
    	 }
    	 else if(manager.getCbType().equals("STXF"))
    	 {
    		 jRadioButtonCT.setSelected(false);
             jRadioButtonPT.setSelected(false);
             jRadioButtonGROUND.setSelected(false);
             jRadioButtonARRESTER.setSelected(false);
             jRadioButtonDISARC.setSelected(false);
             jRadioButtonXFX.setSelected(false);
             jRadioButtonSTXF.setSelected(true);
    	 }

    }else{
    	 	jRadioButtonCT.setSelected(false);
            jRadioButtonPT.setSelected(false);
            jRadioButtonGROUND.setSelected(false);
            jRadioButtonARRESTER.setSelected(false);
            jRadioButtonDISARC.setSelected(false);
            jRadioButtonXFX.setSelected(false);
            jButtonOK.setEnabled(false);
	}
    }
  }

  /**
   * The CT handler clears the other six, and each radio handler below repeats this pattern for its
   * own button. Because the buttons are ungrouped, clicking a selected button again deselects it,
   * so a state with nothing selected is possible.
   */
  void jRadioButtonCT_actionPerformed(ActionEvent e)
  {
     jRadioButtonPT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonXFX.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }

  /**
   * Keeps only the voltage transformer button selected.
   */
  void jRadioButtonPT_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonXFX.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }

  /**
   * Keeps only the grounding button selected.
   */
  void jRadioButtonGROUND_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonPT.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonXFX.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }

  /**
   * Keeps only the arrester button selected.
   */
  void jRadioButtonARRESTER_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonPT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonXFX.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }

  /**
   * Keeps only the arc-suppression coil button selected.
   */
  void jRadioButtonDISARC_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonPT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonXFX.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }

  /**
   * Keeps only the neutral grounding reactor button selected.
   */
  void jRadioButtonXFX_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonPT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonSTXF.setSelected(false);
  }
  /**
   * Keeps only the station transformer button selected.
   */
  void jRadioButtonSTXF_actionPerformed(ActionEvent e)
  {
     jRadioButtonCT.setSelected(false);
     jRadioButtonPT.setSelected(false);
     jRadioButtonGROUND.setSelected(false);
     jRadioButtonARRESTER.setSelected(false);
     jRadioButtonDISARC.setSelected(false);
     jRadioButtonXFX.setSelected(false);
  }

  /**
   * Only disposes the dialog; the Manager's code is left as it was.
   */
  void jButtonCENCLE_actionPerformed(ActionEvent e)
  {
    this.dispose();
  }

  /**
   * Writes the code of the selected button to the Manager and leaves the dialog open. With none
   * selected the type is unchanged; if several were, the last check, STXF, wins. If jbInit did not
   * set manager, it is taken from the draw panel here.
   */
  void jButtonOK_actionPerformed(ActionEvent e)
  {
     if(manager==null)
     {
    	 manager=baseFrame.getDrawPanel().getManager();
     }
     if(jRadioButtonCT.isSelected())
     {
    	 manager.setCbType("CT");
     }
     if(jRadioButtonPT.isSelected())
     {
    	 manager.setCbType("PT");
     }
     if(jRadioButtonGROUND.isSelected())
     {
    	 manager.setCbType("GROUND");
     }
     if(jRadioButtonARRESTER.isSelected())
     {
    	 manager.setCbType("ARRESTER");
     }
     if(jRadioButtonDISARC.isSelected())
     {
    	 manager.setCbType("DISARC");
     }
     if(jRadioButtonXFX.isSelected())
     {
    	 manager.setCbType("XFX");
     }
     if(jRadioButtonSTXF.isSelected())
     {
    	 manager.setCbType("STXF");
     }
  }



}
