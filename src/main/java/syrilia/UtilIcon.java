/*
 * Loads icons and images from the classpath, returning null instead of throwing when loading
 * fails.
 */
package syrilia;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class UtilIcon {
  //已有图标所在的资源目录
  private static final String path="/syrilia/images/";
  //根据文件名称,创建圖標
  public static ImageIcon createIcon(String pname) {
    ImageIcon icon = null;
    try {
      // Names resolve under /syrilia/images/, so pname must be relative to that folder.
      icon = new ImageIcon(UtilIcon.class.getResource(path+pname));
    }
    catch (Exception ex) {
    }
    return icon;
  }
   //根据文件名称,创建圖象
  public static Image createImage(String pname){
    Image image = null;
    try{
      image=Toolkit.getDefaultToolkit().getImage(UtilIcon.class.getResource(path+pname));
    }
    catch(Exception ex){
    }
    return image;

  }

   //根据文件的绝对路径获取Icon
  public static Icon createIconByAllPath(String str) {
    Icon icon = null;
    try {
      // The path goes to Class.getResource as is: a leading slash resolves from the classpath
      // root, and otherwise it resolves relative to the syrilia package.
      icon = new ImageIcon(UtilIcon.class.getResource(str));
    }
    catch (Exception ex) {
      System.out.println(str+" not found");
    }
    return icon;
  }

     //根据文件的绝对路径获取Image
  public static Image createImageByAllPath(String str){
    Image image = null;
    try{
      // A failure prints the path and returns null.
      image=Toolkit.getDefaultToolkit().getImage(UtilIcon.class.getResource(str));
    }
    catch(Exception ex){
      System.out.println(str+" not found");
    }
    return image;
  }
}
