package syrilia.browser.tagInfo;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextArea;

  public class TagInfoArea extends JTextArea{  
        public void paintComponent(Graphics g){  
            // The background and then the fill are drawn first, and the text over them. The fill's
            // colours use alpha 220 of 255.
            if (!isOpaque()) {  
              super.paintComponent(g);  
              return;  
            }  
            int w = getWidth();  
            int h = getHeight();  
            Graphics2D g2d = (Graphics2D)g;  
            g2d.setColor(getBackground());  
            g2d.fillRect(0,0,w,h);  
            // The gradient runs from the top to half the height and is not cyclic. With h = 300,
            // it spans y = 0 to 150, and the lower half is the second colour.
            GradientPaint gp1 = new GradientPaint(w/2,0,new Color(240,255,255,220),w/2,h/2,new Color(191,202,230,220),false);  
            g2d.setPaint(gp1);  
            g2d.fillRect(0,0,w,h);  
            // 文字画在渐变之上，此时不再铺底色
            setOpaque(false);  
            super.paintComponent(g);  
            setOpaque(true);  
        }
  }
