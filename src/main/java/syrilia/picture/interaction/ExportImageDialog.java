/*
 * Modal dialog that collects a PNG file path and two percentage scales, then asks an ExportImgAble
 * to write the image. showDialog builds and shows it and blocks until it is hidden. Browse fills
 * the read-only path field from a save chooser. OK validates the fields, turns the percentages
 * into fractions, makes sure the path ends in .png, calls paintToPNGFile and then hides the
 * dialog; Cancel only hides it. Each widget is created lazily by its getter and placed at fixed
 * pixel bounds in a panel with no layout manager.
 */
package syrilia.picture.interaction;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 导出画面为图片的对话框
 */
public class ExportImageDialog extends JDialog {

    
    private static final long serialVersionUID = 2379634075879724904L;

    private JPanel jPanel = null;
    
    private JButton okButton = null;
    
    private JButton cancelButton = null;
    
    private JTextField jTextField = null;
    
    private JButton selectButton = null;
    
    private JLabel jLabel1 = null;

    private IntegerTextField scaleHorTextField = null;

    private JLabel jLabel2 = null;

    private IntegerTextField scaleVerTextField = null;

    /**
     * Initial text of both scale fields: 100 percent, which ok turns into a scale of 1.0.
     */
    private final int DEFAULTSCALE = 100;
    
    private JLabel jLabel = null;

    private JLabel jLabel3 = null;
    
    /**
     * Parent window, used for modality and for centring the dialog.
     */
    private JFrame owner = null;    
    
    /**
     * Receives the single export call made by ok; it is set once in the constructor.
     */
    private ExportImgAble imgExport = null;
    
    private JRadioButton jpgRadioButton = null;
    
    private JRadioButton pngRadioButton = null;
    
    /**
     * Private, so callers go through showDialog. The third super argument makes the dialog modal.
     */
    private ExportImageDialog(ExportImgAble imgExport,JFrame owner){
        super(owner,"导出对话框",true);
        this.imgExport = imgExport;
        this.owner = owner;
        initialize();
    }
    
    private void initialize(){
        
        this.setContentPane(getJPanel());
        this.setResizable(false);
        // The window close button does nothing; only OK or Cancel hides the dialog.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        getSelectButton().requestFocus();
        // Set after pack, so this fixed 395 by 230 size is the one that takes effect.
        this.setSize(new Dimension(395, 230));
        
        this.setLocationRelativeTo(owner);
    }
    
    private JPanel getJPanel(){
        if(jPanel == null){
            
            // Every label and field gets absolute bounds because the panel has no layout manager,
            // so moving one means editing its Rectangle.
            jLabel3 = new JLabel();
            jLabel3.setBounds(new Rectangle(158, 59, 22, 22));
            jLabel3.setText("%");
            jLabel = new JLabel();
            jLabel.setBounds(new Rectangle(158, 23, 22, 22));
            jLabel.setText("%");
            jLabel2 = new JLabel();
            jLabel2.setBounds(new Rectangle(21, 56, 78, 29));
            jLabel2.setText("纵向缩放比");
            jLabel1 = new JLabel();
            jLabel1.setBounds(new Rectangle(21, 20, 78, 29));
            jLabel1.setText("横向缩放比");
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.add(getOkButton(), null);
            jPanel.add(getCancelButton(), null);
            jPanel.add(getJTextField(), null);
            jPanel.add(getSelectButton(), null);
            jPanel.add(jLabel1, null);
            jPanel.add(getScaleHorTextField(), null);
            jPanel.add(jLabel2, null);
            jPanel.add(getScaleVerTextField(), null);
            jPanel.add(jLabel, null);
            jPanel.add(jLabel3, null);
            
            new ButtonGroup();
            
        }
        return jPanel;
    }
    
    private JButton getOkButton(){
        if(okButton == null){
            okButton = new JButton();
            okButton.setBounds(new Rectangle(108, 151, 62, 28));
            okButton.setText("确定");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ok();
                }
            });
        }
        return okButton;
    }
    
    private JButton getCancelButton(){
        if(cancelButton == null){
            cancelButton = new JButton();
            cancelButton.setBounds(new Rectangle(214, 151, 62, 28));
            cancelButton.setText("取消");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancel();
                }
            });
        }
        return cancelButton;
    }
    
    private JTextField getJTextField(){
        if(jTextField == null){
            jTextField = new JTextField();
            jTextField.setBounds(new Rectangle(66, 110, 307, 26));
            // Read-only, so the path can come only from the Browse chooser, and check only has to
            // reject an empty value.
            jTextField.setEditable(false);
        }
        return jTextField;
    }
    
    private JButton getSelectButton(){
        if(selectButton == null){
            selectButton = new JButton();
            selectButton.setBounds(new Rectangle(16, 109, 46, 29));
            selectButton.setMargin(new Insets(1, 1, 1, 1));
            selectButton.setText("浏览");
            selectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    browser();
                }
            });
        }
        return selectButton;
    }


    private IntegerTextField getScaleHorTextField() {
        if (scaleHorTextField == null) {
            // Starts at "100" with 5 columns. check still parses the text, because the field can
            // be left empty.
            scaleHorTextField = new IntegerTextField(String.valueOf(DEFAULTSCALE),
                    5);
            scaleHorTextField.setBounds(new Rectangle(108, 24, 47, 21));
            scaleHorTextField.setHorizontalAlignment(JTextField.RIGHT);
            
        }
        return scaleHorTextField;
    }

    private IntegerTextField getScaleVerTextField() {
        if (scaleVerTextField == null) {
            scaleVerTextField = new IntegerTextField(String.valueOf(DEFAULTSCALE),
                    5);
            scaleVerTextField.setBounds(new Rectangle(108, 60, 47, 21));
            scaleVerTextField.setHorizontalAlignment(JTextField.RIGHT);
        }
        return scaleVerTextField;
    }
    private void browser(){
        JFileChooser jfc = null;
        // The chooser opens in the working directory of the running JVM.
        String defaultDirectory = System.getProperties().get("user.dir").toString();
        jfc = new JFileChooser(defaultDirectory);
        
        FileFilter ff = new FileFilter(){
                public boolean accept(File f){
                    // Shows directories, so the user can navigate, and files ending in .png in any
                    // letter case; all other files are hidden.
                    if(!f.getName().toLowerCase().endsWith(".png") && !f.isDirectory())
                        return false;
                    else return true;
                }
                public String getDescription(){return "png";}                
            };
        
        jfc.setFileFilter(ff);
        int returnValue = jfc.showSaveDialog(this);
        // If the chooser is cancelled, the current path stays as it was.
        if(returnValue == JFileChooser.APPROVE_OPTION){
            getJTextField().setText(jfc.getSelectedFile().getAbsolutePath());
        }
        

    }

    private void cancel(){
        setVisible(false);
    }

    private boolean check(){
        boolean result = true;
        // The path is checked first, and the scales are parsed only when a path is present, so at
        // most one warning appears per click.
        if(getJTextField().getText().trim().equals("")){
            result = false;
            showMessage("请选择导出文件！");
        }else{
            try{
                // These parses only validate, and ok parses the values again. Zero and negative
                // numbers pass this check.
                Integer.parseInt(getScaleHorTextField().getText());
                Integer.parseInt(getScaleVerTextField().getText());
            }catch(Exception e){
                result = false;
                showMessage("请指定横纵缩放比！");
            }
        }
        return result;
    }
    
    private void ok(){
        if(check()){
            // Converts percent to a fraction: 150 becomes 1.5f and 50 becomes 0.5f.
            float horScale = Integer.parseInt(getScaleHorTextField().getText())/100f;
            float verScale = Integer.parseInt(getScaleVerTextField().getText())/100f;
            
            File exportFile = null;
            // The .png test ignores case, so "out" becomes "out.png" while "OUT.PNG" is kept as it
            // is.
            if(getJTextField().getText().toLowerCase().endsWith(".png")){
                exportFile = new File(getJTextField().getText());
            }
            else{
                exportFile = new File(getJTextField().getText()+".png");
            } 
            // Runs on the event thread, and the dialog hides only after the export call returns.
            imgExport.paintToPNGFile(exportFile,horScale,verScale);
            setVisible(false);
            
        }
    }

    private void showMessage(String message){
        JOptionPane.showMessageDialog(this,message,"警告",
                                      JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Each call builds a new dialog. Because the dialog is modal, setVisible blocks until OK or
     * Cancel hides it.
     */
    public static void showDialog(JFrame jf,ExportImgAble imgExport){
        ExportImageDialog exportImageDialog = new ExportImageDialog(imgExport,jf);
        exportImageDialog.setVisible(true);
    }
	
}
