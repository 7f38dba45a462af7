/*
 * Builds a borderless window, optionally owned by a BaseFrame, that shows a text label above a
 * progress bar. The owner constructor stores the title before jbInit so the label shows it; the
 * no-argument constructor leaves title null and the label empty.
 */
package syrilia.picture;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class ProgressDialog extends JWindow {
  private BaseFrame frame = null;
  private String title = null;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();

  private JProgressBar jProgressBar1 = new JProgressBar();

  /**
   * Stores the owner and title, then adds the label and progress bar.
   */
  public ProgressDialog(BaseFrame f, String t) {
    super(f);
    this.frame = f;
    this.title = t;
    try{
      jbInit();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public ProgressDialog() {

	try{
		jbInit();
    }catch(Exception e){
		e.printStackTrace();
    }

  }

  /**
   * Nothing here sets a value or range on the bar.
   */
  private void jbInit() throws Exception {
	getContentPane().setLayout(borderLayout1);
    getContentPane().add(jLabel1, BorderLayout.CENTER);
    getContentPane().add(jProgressBar1, BorderLayout.SOUTH);
    jLabel1.setText(title);
  }
}
