/*
 * Opens a modal dialog for editing the note text of the free tag primitive found at a screen point
 * in the browser's drawing. showDialog looks the tag up through FreeTagTool and opens nothing when
 * no tag is found there. The text area is filled from the tag's stored note; Save passes the
 * edited text back to FreeTagTool and hides the dialog, while Exit only hides it.
 */
package syrilia.freetag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.FigPrimitive;

public class TagNoteDialog extends JDialog {
	
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea jTextArea1 = new JTextArea();
	private JPanel jPanel1 = new JPanel();
	private JButton saveButton = new JButton();
	private JButton exitButton = new JButton();
	
	private BrowserBaseFrame baseFrame =null;
	
	private Dimension size = new Dimension(400,300);
	
	private FigPrimitive tagPrim = null;

	private TagNoteDialog(BrowserBaseFrame baseFrame,FigPrimitive tagPrim) {
		
		super(baseFrame.getAncestorFrame(),"挂牌信息对话框", true);
		this.baseFrame = baseFrame;
		this.tagPrim = tagPrim;
		
		try {
			// An exception from building the layout is printed, and construction still completes.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		
		saveButton.setText("保存");
		saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveButton_actionPerformed(e);
				}
			});
		exitButton.setText("退出");
		exitButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exitButton_actionPerformed(e);
				}
			});
		
		this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(saveButton, null);
		jPanel1.add(exitButton, null);
		jScrollPane1.getViewport().add(jTextArea1, null);
		initTextArea();
		// The size is set directly because the dialog is never packed, and showDialog centres the
		// dialog from this size.
		this.setSize(size);
	}
	
	private void initTextArea(){
		String note = FreeTagTool.getSelectTagPrimNote(baseFrame.getBrowser().getDrawPanel(),tagPrim);
		jTextArea1.setText(note);
	}
	
	private void save(){
		// The note is stored on a separate thread, and the text area is read when that thread
		// runs, while the dialog is hidden straight away.
		new Thread(){
			public void run(){
				FreeTagTool.saveSelectedTagPrimNode(baseFrame.getBrowser().getDrawPanel(),tagPrim,jTextArea1.getText());
			}
		}.start();
	}
	
	private void saveButton_actionPerformed(ActionEvent e) {
		save();
		setVisible(false);
	}

	private void exitButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}
	
	public static void showDialog(BrowserBaseFrame baseFrame,int screen_x,int screen_y){
		FigPrimitive tagPrim = FreeTagTool.getSelectFreeTagPrim(baseFrame.getBrowser().getDrawPanel(),screen_x,screen_y);
        if(tagPrim != null){
        	TagNoteDialog dialog = new TagNoteDialog(baseFrame,tagPrim);
    		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        		
            // Centres the dialog; on a 1920 by 1080 screen, x = (1920-400)/2 = 760 and y =
            // (1080-300)/2 = 390.
            int x = (screenSize.width - dialog.getWidth()) / 2;
            int y = (screenSize.height - dialog.getHeight()) / 2;
            dialog.setLocation(x, y);
            
            dialog.setVisible(true);
        }
	}
	
}
