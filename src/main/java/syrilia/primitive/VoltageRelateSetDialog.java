/*
 * A modal dialog that sets or clears one voltage-level association ID on a whole list of Fig
 * objects at once. Construction stores the list, lays out the text field and three buttons, and
 * prefills the field when all figs share one existing association. The confirm button parses the
 * text and writes the relation flag and the ID to every fig. The unlink button clears only the
 * flag on every fig, and cancel changes nothing. Each button path ends by hiding the dialog rather
 * than disposing it.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.fig.Fig;

public class VoltageRelateSetDialog
    extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton exitButton = new JButton();
  private BaseFrame bf = null;
  private JPanel jPanel2 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private Border border1;
  private TitledBorder titledBorder1;
  /**
   * Must be a non-null list whose elements are all Fig. It is read during construction by
   * initTextField and again by the button handlers.
   */
  private ArrayList figs = null;
  JButton delButton = new JButton();


  public VoltageRelateSetDialog(BaseFrame bf, ArrayList figs) {
    super(bf, "电压等级关联对话框", true);
    this.figs = figs;
    this.setLocationRelativeTo(bf);
    this.bf = bf;
    try {
      jbInit();
      setSize(350, 130);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(165, 163, 151));
    titledBorder1 = new TitledBorder(border1, "请输入电压等级关联目标的ID号");

    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    exitButton.setText("取消");
    exitButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout1);
    jPanel3.setLayout(borderLayout2);
    jPanel3.setBorder(titledBorder1);
    delButton.setText("取消关联");
    delButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delButton_actionPerformed(e);
      }
    });
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(exitButton, null);
    jPanel1.add(delButton);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    initTextField();
  }

    /**
     * Collects the distinct association IDs as strings, using "-1" for any fig that is not
     * related. Two figs related to 12 give ["12"]; one fig related to 12 plus one unrelated fig
     * give ["12", "-1"]; an empty list gives an empty result.
     */
    private ArrayList getVolRelateID( ArrayList figs )
    {
        ArrayList ids = new ArrayList();
        for( int i = 0; i < figs.size(); i ++ )
        {
            Fig f = ( Fig )figs.get( i );
            long id = -1;
            if ( f.getIsVolRelated() )
                id = f.getVolRelateInPrimID();
            if ( !ids.contains( String.valueOf( id ) ) )
                ids.add( String.valueOf( id ) );
        }
        return ids;
    }

  private void initTextField() {
      ArrayList volRelateIDs = getVolRelateID( figs );
      // Prefills the field only when there is exactly one distinct ID and it is not "-1". Mixed
      // IDs, partly related lists and empty lists all leave the field blank.
      if( volRelateIDs.size() == 1  && !( ( String )volRelateIDs.get( 0 ) ).equals( "-1" ) )
          jTextField1.setText( ( String )volRelateIDs.get( 0 ) );
  }

  /**
   * Applies the typed ID to every fig as an int. Empty or non-numeric text shows a message and
   * leaves every fig as it was, with the dialog still open.
   */
  void okButton_actionPerformed(ActionEvent e) {
      int id;
      try {
          // Trimming lets " 42 " through. "4.2", or a value beyond int range, fails parsing and
          // takes the warning path.
          id = Integer.parseInt( jTextField1.getText().trim()  );
      }
      catch (Exception ex) {
          JOptionPane.showMessageDialog(this, "输入ID号格式错误!", "警告", JOptionPane.INFORMATION_MESSAGE);
          return;
      }
      for ( int i = 0; i < figs.size(); i ++ )
      {
          Fig f = ( Fig )figs.get( i );
          f.setIsVolRelated( true );
          f.setVolRelateInPrimID( id );
      }
      this.setVisible(false);
  }

  void exitButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

    public void delButton_actionPerformed(ActionEvent e) {
        for( int i = 0; i < figs.size(); i ++ )
            ( ( Fig )figs.get( i ) ).setIsVolRelated( false );
        this.setVisible( false );
    }
}
