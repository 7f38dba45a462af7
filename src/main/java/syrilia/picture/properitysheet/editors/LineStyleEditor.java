/*
 * Combo box editor for line styles 0 to 5, stored as bytes. Each list cell draws a sample of its
 * style, painted from the style of the cell the renderer was last set up for. Style 7 draws a
 * filled zigzag; any other style draws a line whose dash pattern comes from the application's line
 * style palette at that index.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import syrilia.picture.PictureApplicationProperty;

public class LineStyleEditor extends ComboBoxPropertyEditor
{

  public LineStyleEditor()
  {
    super();
    setAvailableValues(new Object[] { new Value((byte)0, "0"),
        new Value((byte)1, "1"), new Value((byte)2, "2"),
        new Value((byte)3, "3"),new Value((byte)4, "4"),
        new Value((byte)5, "5"), });
    ((JComboBox)editor).setRenderer(new LineStyleCellRenderer());
  }
  class LineStyleCellRenderer extends JLabel implements ListCellRenderer
  {
    private int lineStyle;

    public LineStyleCellRenderer()
    {
      super();
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
      setText(value.toString());
      setBackground(isSelected ? Color.black : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      // Each value must be a Value holding a Byte. The style is read here so that paintComponent,
      // which runs afterwards, draws the matching sample.
      this.lineStyle=(Byte)((Value)value).getValue();
      return this;
    }

    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      Graphics2D g2=(Graphics2D)g;

      
      
      //绘制线型示例
      double x1 = 15;
      double y = 10;

      double x2 = x1 + 100;
      Line2D.Double line2d = new Line2D.Double(x1, y, x2, 10);
      if (lineStyle==7)//折线风格
      {
    	  //返回值：0号数组表示折点的x坐标集合；1号数组表示折点的y坐标集合
    	  int[][] jagPoints =getJagPoints((int)x1,(int)(y-5),(int)(x2-x1),10,10);
    	  g2.fillPolygon(jagPoints[0],jagPoints[1],jagPoints[1].length);
      }
      else
      {
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 2.0f, PictureApplicationProperty
                .getApplicationProperty().getLineStylePalette()[lineStyle],
            1.0f));
        
        g2.draw(line2d);        
      }
      
    }
	private int[][] getJagPoints(int left,int top,int width,int height,int oneW)
	{
		// Two points per whole tooth minus one, plus the two base corners. For left 15, top 5,
		// width 100, height 10 and oneW 10, this gives 21 points.
		int size=width/oneW*2-1+2;
		int[] xs=new int[size];
		int[] ys=new int[size];
		xs[0]=left;
		xs[size-1]=left+width;
		ys[0]=top+height;
		ys[size-1]=top+height;
		for(int i=1;i<size-1;i++)
		{			
			// Interior points advance half a tooth each; odd indexes reach the top and even ones
			// stop at mid height. For example, x 20 is at y 5, then x 25 is at y 10.
			xs[i]=left+Math.round(((float)i*oneW)/2);
			if(i%2==0)
			   ys[i]=top+height/2;
			else
			   ys[i]=top;				
		}
		  
		return new int[][]{xs,ys};				 
	}
  }

}
