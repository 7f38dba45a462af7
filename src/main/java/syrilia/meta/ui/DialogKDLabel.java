/*
 * A dialog for editing one text label per tick, from minimum to maximum. Each string in request
 * fills one row's text field. OK clears the caller's response list and refills it with the field
 * texts in row order. Cancel only hides the dialog and leaves the list as it was.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import syrilia.SwingDialog;
import syrilia.meta.mef.Globals;

public class DialogKDLabel
    extends SwingDialog {
    private static final long serialVersionUID = -2989562633813953841L;

    private String[] request;
    private List<String> response;
    private JTextField[] fields;

    public DialogKDLabel(String[] request,List<String> response) {
        super(Globals.getMetaEditorFrame(),"设置刻度标签",true);
        this.request = request;
        this.response = response;
        // One field per request entry, with the same indexes as request.
        this.fields = new JTextField[request.length];
        init();
        pack();
        // Replaces the packed size with a fixed 320 by 360; the scroll pane handles rows that do
        // not fit.
        setSize(new Dimension(320, 360));
    }

    //私有
    private void init() {
        this.setLayout(new BorderLayout());
        //mainPanel
        int maxIndex = request.length - 1;
        JPanel mainPanel = new JPanel();
        // One row per entry in a single column; an empty request gives GridLayout(0, 1) and no
        // rows.
        mainPanel.setLayout(new GridLayout(maxIndex+1,1)); //only one column.
        JScrollPane jScrollPane = new JScrollPane(mainPanel);
        this.getContentPane().add(jScrollPane, BorderLayout.CENTER);
        //row panels
        for(int i=0;i<=maxIndex;i++){
            JPanel jPanel2 = new JPanel();
            jPanel2.setLayout(new FlowLayout());
            mainPanel.add(jPanel2);
            //标签
            JLabel jLabel = new JLabel();
            // Row captions: with 5 entries maxIndex is 4, giving 最小值, 1/4, 2/4, 3/4, 最大值; a single
            // entry shows only 最小值, because i == 0 is tested first.
            jLabel.setText((i == 0) ? "最小值" : ((i == maxIndex) ? "最大值" : i + "/" + maxIndex));
            jLabel.setPreferredSize(new Dimension(60, 30));
            jPanel2.add(jLabel);

            //文本框。
            JTextField field = new JTextField(getLabel(request[i]));
            field.setPreferredSize(new Dimension(200,30));
            jPanel2.add(field);
            // Kept so apply can read the edited text back in row order.
            fields[i] = field;
        }
        //btnPanel
        JPanel btnPanel = new JPanel();
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        //okButton
        JButton okButton = new JButton();
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        btnPanel.add(okButton);
        //cancleButton
        JButton cancelButton = new JButton();
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        btnPanel.add(cancelButton);
    }

    //apply
    private void apply(){
        // Clears before adding, so the list ends with exactly fields.length items in row order.
        response.clear();
        for(int i=0,len=fields.length;i<len;i++){
            response.add(getLabel(fields[i].getText()));
        }
    }

    private String getLabel(String text){
        // Maps null to an empty string, so a null request entry shows an empty field.
        return text == null ?"":text;
    }

    //ok
    void okButton_actionPerformed(ActionEvent e) {
        apply();
        setVisible(false);
    }

    //取消
    void cancelButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

}
