/*
 * Dialog with a read-only editor pane that shows help text read from the JavaWordHelp.txt resource
 * beside this class. The constructor builds the layout and then packs it, and the no-argument form
 * has no owner.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

import syrilia.SwingDialog;

public class HelpDialog extends SwingDialog
{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JEditorPane jEditorPane1 = new JEditorPane();


  public HelpDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
    try
    {
      // If jbInit throws, pack is skipped and the trace is printed.
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public HelpDialog()
    {
    // No owner frame, an empty title, and not modal.
    this(null, "", false);
  }

  void jbInit() throws Exception
    {
    panel1.setLayout(borderLayout1);
    jEditorPane1.setEditable(false);
    getContentPane().add(panel1);
    panel1.add(jEditorPane1, BorderLayout.CENTER);
    jEditorPane1.setText(get_help_word());
  }
  public String get_help_word()
    {
    // Starts from the pane's current text and appends each resource line followed by a newline.
    String help_word=jEditorPane1.getText();
    try{
        InputStream file=null;

        // Looked up relative to this class's package; if the resource is missing the stream is
        // null, the reader constructor throws, and the text gathered so far is returned.
        file=HelpDialog.class.getResourceAsStream("JavaWordHelp.txt");
        InputStreamReader filein=new InputStreamReader(file);
        BufferedReader br =new BufferedReader(filein);
        String word=br.readLine();
        while(word!=null)
       {
            help_word=new String(help_word+word+"\n");
            word=br.readLine();
        }
        br.close();
        filein.close();
        file.close();
    }catch(Exception e){e.printStackTrace();}
    return help_word;
  }
}
