/*
 * Times two ways of turning an image file into a Java 3D texture and prints the results to
 * standard error. Both paths start from createImage, which asks the AWT toolkit for the image. aaa
 * hands that image straight to TextureLoader. bbb first waits for the image in
 * createBufferedImage, copies it into a BufferedImage, then builds an ImageComponent2D and a
 * Texture2D by hand. main runs each path over the same four files so the printed times can be
 * compared.
 */
package mirorio.test;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture2D;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>Description: 图片读取和贴图测试</p>
 */

public class ImageDemo extends JFrame {


  /**
   * 读取图像
   * @param path 路径
   * @return 图片
   */
	public static Image createImage(String path){
        Image image = null;
        try {
        	// getResource resolves the path relative to the mirorio/test package unless it starts
        	// with "/". The image loads asynchronously, so it may not be loaded on return.
        	image = Toolkit.getDefaultToolkit().getImage(ImageDemo.class.getResource(path));      
        } 
        catch (Exception e) {
          // On failure the stack trace is printed and null is returned.
          e.printStackTrace();
        }
        return image;
      }
      
  /**
   * 由图片创建出缓图图像
   * @param path 路径
   * @return 缓冲图片
   */  
  public static BufferedImage createBufferedImage(String path){
    JPanel pane=new JPanel();
    Image image = createImage(path);
    // waitForAll blocks until loading ends, so the width and height read below are known values
    // rather than -1; the new Button only serves as the tracker's component.
    MediaTracker mediaTracker = new MediaTracker(new Button()); 
    mediaTracker.addImage(image,0);
    try{mediaTracker.waitForAll();} 
    catch (Exception e){e.printStackTrace();}
    int width = image.getWidth(pane);
    int height = image.getHeight(pane);
    // TYPE_3BYTE_BGR has no alpha channel, so any transparent pixels end up drawn over the image's
    // initial black.
    BufferedImage bufferedImage = new BufferedImage(width,height, BufferedImage.TYPE_3BYTE_BGR);
    bufferedImage.createGraphics().drawImage(image,0,0,null);
    return bufferedImage;
  }
  
  
  /**
   * 读取图片、并将图片变成纹理、并测试用的时间
   * @param path 路径
   */
  public static void aaa(String path){
    // The elapsed milliseconds cover loading the image, TextureLoader conversion and texture
    // creation together.
    long start=System.currentTimeMillis();
    Image image = createImage(path);
    TextureLoader textureImageLoader = new TextureLoader(image,null);
    textureImageLoader.getImage().setCapability(3);//设置能力
    textureImageLoader.getTexture();
    System.err.println("(方法aaa) 图片名称="+path+"，   图片尺寸="+image.getWidth(null)+"，   "+image.getHeight(null)+"，   时间="+(System.currentTimeMillis()-start));        
  }
  
  
  /**
   * 根据缓冲图像生成图片纹理、并测试用的时间
   * @param path 路径
   */  
  public static void bbb(String path){
    long start=System.currentTimeMillis();
    BufferedImage bufferedImage = createBufferedImage(path);
    ImageComponent2D image = new ImageComponent2D(2,bufferedImage,true,false);
    // The texture is sized to match the buffered image, and setImage below fills only mipmap level
    // 0.
    Texture2D texture = new Texture2D(1, 6,bufferedImage.getWidth(),bufferedImage.getHeight());
    texture.setImage(0, image);
    texture.setEnable(true);
    texture.setMagFilter(3);
    texture.setMinFilter(3);
    System.err.println("（方法bbb）图片名称="+path+"，   图片尺寸="+bufferedImage.getWidth(null)+"，   "+bufferedImage.getHeight(null)+"，   时间="+(System.currentTimeMillis()-start));        
  }

  /**
   * 测试主程序
   * @param args String[]
   */
  public static void main(String[] args) {
    // Each name resolves against the mirorio/test package through getResource, and all aaa runs
    // finish before the bbb runs on the same files.
    aaa("未命名.JPG");
    aaa("未命名00.JPG");
    aaa("1920.JPG");
    aaa("19201.JPG");
    System.err.println("====================================");
    bbb("未命名.JPG");
    bbb("未命名00.JPG");
    bbb("1920.JPG");
    bbb("19201.JPG");    
    // Exiting explicitly stops the JVM even if AWT threads started by image loading are still
    // running.
    System.exit(0); 
  }
}
