/*
 * Shows a grid of 64 colour swatches and copies the clicked colour onto a target component. The
 * starting colours come from ColorManager's palette, and each line of colorconfig.properties, read
 * in order, overrides the entry with the same position. jbInit needs this order: readColorConfig,
 * then createColorPalate, then the swatch loop. A click stores the swatch index, which
 * getSelectedIndex returns and getColor maps back to a colour.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * 修改颜色板
 */
public class AnotherColorPalate
    extends JPanel {
  BaseFrame _baseFrame;

  /**
   * Target component whose background and tooltip are set to the clicked swatch's colour.
   */
  JComponent _jComponent;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  Border border1;
  Color[] colorPalate;

  /**
   * Stays 0 until a swatch is clicked or setColorIndex is called.
   */
  int colorIndex = 0;

  /**
   * Raw "r,g,b" lines from the config file, one per palette entry in file order.
   */
  Vector tempVector;

  public AnotherColorPalate(BaseFrame baseFrame, JComponent jComponent) {
    init(baseFrame, jComponent);
     try {
       jbInit();
     }
     catch(Exception e) {
       e.printStackTrace();
     }
  }

  private void init(BaseFrame baseFrame, JComponent jComponent) {
    _baseFrame = baseFrame;
    _jComponent = jComponent;
    tempVector = new Vector();
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(BorderFactory.
      createEtchedBorder(Color.white, new Color(148, 145, 140)),
      BorderFactory.createEmptyBorder(2,2,2,2));
    this.setLayout(borderLayout1);
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setHgap(1);
    // Eight rows with the default zero column count make GridLayout derive eight columns for the
    // 64 swatches.
    gridLayout1.setRows(8);
    gridLayout1.setVgap(1);
    jPanel2.setBorder(border1);
    jPanel2.setToolTipText("Select a color");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setMaximumSize(new Dimension(90, 34));
    jPanel1.setMinimumSize(new Dimension(34, 30));
    jPanel1.setPreferredSize(new Dimension(34, 30));
    this.add(jPanel2, BorderLayout.CENTER);
    readColorConfig();
    createColorPalate();
    // Reads palette entries 0 through 63. Each swatch's name is its index as a string, so the
    // click handler can recover the index from the event source.
    for(int i = 0; i < 64; i++) {
    	JPanel jp = new JPanel();
    	Color c = colorPalate[i];
    	jp.setName(Integer.toString(i));
    	jp.setSize(new Dimension(15, 15));
    	jp.setPreferredSize(new Dimension(15, 15));
    	jp.setBackground(c);
    	
    	String r = Integer.toString(c.getRed());
			String g = Integer.toString(c.getGreen());
			String b = Integer.toString(c.getBlue());

    	// The tooltip shows index and RGB, e.g. "(5)255,128,0"; pane_mousePressed copies the same
    	// format onto the target component.
    	jp.setToolTipText("("+i+")"+r +","+ g +","+ b);
    	jp.setBorder(null);
    	jp.addMouseListener(new MouseAdapter() {
    		public void mousePressed(MouseEvent e) {
    			pane_mousePressed(e);
    		}

    		public void mouseEntered(MouseEvent e) {
    			pane_mouseEntered(e);
    		}

    		public void mouseExited(MouseEvent e) {
    			pane_mouseExited(e);
    		}
    	});

    	jPanel2.add(jp, null);
    }

    } void pane_mousePressed(MouseEvent e) {
	  // The index is parsed back from the swatch name set in jbInit. setColorIndex changes only
	  // this index and leaves the target component as it is.
	  colorIndex = Integer.parseInt(	((JPanel)e.getSource()).getName()	);
		Color c = ((JPanel)e.getSource()).getBackground();
    _jComponent.setBackground(c);
		String r = Integer.toString(c.getRed());
		String g = Integer.toString(c.getGreen());
		String b = Integer.toString(c.getBlue());
		_jComponent.setToolTipText("("+colorIndex+")"+r +","+ g +","+ b);
  }

  void pane_mouseEntered(MouseEvent e) {
		((JPanel)e.getSource()).setBorder(BorderFactory.createLineBorder(Color.blue,2));
  }

  void pane_mouseExited(MouseEvent e) {
		((JPanel)e.getSource()).setBorder(null);
  }

  public int getSelectedIndex() {
  	return colorIndex;
  }

  void setColorIndex(int pn) {
  	colorIndex = pn;
  }

  /**
   * <p>Title: 生成颜色板</p>
   */
  void createColorPalate() {
  	// Config line i overrides entry i. "255,128,0" gives comma1 = 3 and comma2 = 7, so it splits
  	// into 255, 128 and 0. A malformed number throws NumberFormatException, and a value outside
  	// 0-255 makes Color throw IllegalArgumentException. Either exception reaches the constructor's
  	// catch, and no swatches are added.
  	colorPalate = ColorManager.getCM().getColorPalette();

  	for(int i = 0; i < tempVector.size(); i ++) {
  		 String add = (String)tempVector.get(i);
       int comma1 = add.indexOf(",");
       int comma2 = add.indexOf(",", comma1 + 1);
       String r = add.substring(0,comma1);
       String g = add.substring(comma1+1,comma2);
       String b = add.substring(comma2+1);
       int red = Integer.parseInt(r);
			 int green = Integer.parseInt(g);
       int blue = Integer.parseInt(b);
       Color c = new Color(red,green,blue);
       colorPalate[i] = c;
  	}
  }

  /**
   * <p>Title: 读颜色板</p>
   */
  void readColorConfig() {
    try {
			InputStream inputStream = SystemConfig.
			    getConfigFileInputStream("colorconfig.properties");
      InputStreamReader inputStreamReader;
      inputStreamReader = new InputStreamReader(inputStream);
      
      BufferedReader reader = new BufferedReader(inputStreamReader);
      // Reading stops at the end of the file, so a shorter file overrides only its first
      // entries. Any exception prints only "error" and leaves the lines
      // already read in tempVector.
      for(int i = 0; i < 64; i ++) {
   			String add = reader.readLine();
   			if (add == null) {
   				break;
   			}
   			tempVector.add(add);
  		}
     	reader.close();
     	inputStreamReader.close();
     	inputStream.close();
    }
    catch (Exception ex) {
     	System.out.println("error");
    }
  }

  public Color getColor(int pn) {
  	// Returns entry pn with no range check, so an index outside the array throws
  	// ArrayIndexOutOfBoundsException.
  	return colorPalate[pn];
  }
}
