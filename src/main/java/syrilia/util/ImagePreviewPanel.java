/*
 * Previews images for a file chooser. On each property change it loads the chooser's selected file
 * with ImageIO and repaints. The image is drawn scaled to fit the preview square, with its
 * original pixel size as a shadowed caption.
 */
package syrilia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////////////
//		文件选择器的图片预览，显示图片尺寸
//
public class ImagePreviewPanel extends JPanel 
				implements PropertyChangeListener {
	
	private JFileChooser jfc;
	private Image img;
	private int previewImageSize = 300;
		
	public ImagePreviewPanel (JFileChooser jfc) {
		this.jfc = jfc;
		setPreferredSize(new Dimension(previewImageSize, previewImageSize));
	}
	
	public ImagePreviewPanel(){
		setPreferredSize(new Dimension(previewImageSize, previewImageSize));

	}
	
	public void propertyChange(PropertyChangeEvent e){
		try{
			// Read errors are printed and the previous image stays shown.
			updateImage(jfc.getSelectedFile());
		}catch (IOException ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	public void updateImage(File img) throws IOException{
		// With no selection, whatever image was shown before stays.
		if (img == null ){
			return;
		}
		// ImageIO.read gives null for formats it cannot read, which leaves only the grey
		// background.
		this.img = ImageIO.read(img);
        repaint();

	}

    @Override
	public void paintComponent(Graphics g){
		g.setColor(Color.gray);
		g.fillRect(0,0,getWidth(), getHeight());
		if(this.img != null){
			int x = img.getWidth(null);
			int y = img.getHeight(null);
			int temp = Math.max(x, y);
			// The longer side fills the preview: a 600x400 image at size 300 gives ratio 0.5 and
			// is drawn at 300x200.
			double ratio = (double)previewImageSize / (double)temp;
			g.drawImage(img, 0, 0, (int) (ratio * x), (int) (ratio * y), null);
			
			String propertyString = img.getWidth(null) + " x " + img.getHeight(null);
			// shadowed text: black offset by one pixel, white on top
			g.setColor(Color.black);
			g.drawString(propertyString, 31, 196);
			g.setColor(Color.white);
			g.drawString(propertyString, 30, 195);
			g.setColor(Color.black);
		}
	}
	
	@Override
	public void setPreferredSize(Dimension d){
		super.setPreferredSize(d);
		// The preview size follows the smaller side, so the constructors' calls set it too.
		previewImageSize = (int)Math.min(d.getWidth(), d.getHeight());
	}

	
}
