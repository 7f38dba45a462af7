/*
 * Measures how long Java 3D's Text2D takes to build a label for strings of growing length and
 * script, printing each time to standard error. The static fields are created once, when the class
 * loads, and the shared Font supplies name, style and size.
 */
package mirorio.test;

import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Font;

import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

public class TextDemo  extends JFrame{
    static Font font=new Font("宋体",Font.PLAIN,20);
    static FontExtrusion fe=new FontExtrusion();
    static Font3D font3D=new Font3D(font,fe);//字体模型
    static Point3f point3f=new Point3f(0,0,0);
    
    public static void aaa(String text){
        long start=System.currentTimeMillis();
        // The Text2D is built and then dropped, so only construction is timed; new Color3f() is
        // black.
        new Text2D(text,new Color3f(),font.getName(),font.getStyle(),font.getSize());
        System.err.println(text+"  textTime="+(System.currentTimeMillis()-start));       
    }

    public static void main(String[] args) {        
        String name="1";
        aaa(name);
        String name2="中";
        aaa(name2);
        String name3="宋体";
        aaa(name3);
        name3="发大水宋体";
        aaa(name3);        
        System.exit(0);
    }

}
