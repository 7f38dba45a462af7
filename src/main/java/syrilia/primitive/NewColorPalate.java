/*
 * Shows a grid of colour swatches from ColorManager's palette under a bar holding a voltage-level
 * checkbox and an icon. Pressing a swatch records its palette index, paints the target component's
 * background with that colour, clears the checkbox and calls change. The checkbox switches the
 * target, which change requires to be a JButton, between showing an icon without painting its
 * background and showing its plain background colour. getSelectedColor returns the palette entry
 * at the last recorded index.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.colormanager.ColorManager;

/**
 * <p>Title: 调色板控件类</p>
 * <p>Description: 调色板面板，选中的颜色设置到对应的按钮上</p>
 */

public class NewColorPalate extends JPanel {
    BaseFrame _baseFrame;
	JComponent                      _jComponent;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
    Color[] colorPalate;
    /**
     * Starts at 0, so getSelectedColor returns the first palette colour until a swatch is pressed.
     */
    int colorIndex=0;
	Border border1;

    /**
     * 构造函数
     * @param baseFrame 主面板引用
     * @param jComponent 调色板控制
     */
    public NewColorPalate(BaseFrame baseFrame,JComponent jComponent) {
        _baseFrame=baseFrame;
        _jComponent=jComponent;
        try {
            // Exceptions from jbInit are printed and swallowed, so the panel may be only partly
            // built.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	/**
	 * Instance field initializers run before the constructor body, so this and the later-declared
	 * fields are ready when jbInit uses them.
	 */
	private BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * 调色板控件初始化
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(2,2,2,2));
		this.setLayout(borderLayout1);
		jLabel1.setBackground(Color.white);
		jLabel1.setMaximumSize(new Dimension(60, 60));
		jLabel1.setMinimumSize(new Dimension(20, 20));
		jLabel1.setPreferredSize(new Dimension(20, 20));
		jLabel1.setToolTipText("Set Color Palate");
		jLabel1.setIcon(UtilIcon.createIcon("colorpalate1.gif"));
		jPanel2.setLayout(gridLayout1);
		// With a nonzero row count GridLayout derives the columns from the swatch count: 32
		// colours give 4 rows of 8, 40 give 4 rows of 10.
		gridLayout1.setColumns(8);
		gridLayout1.setHgap(1);
		gridLayout1.setRows(4);
		gridLayout1.setVgap(1);
		jPanel2.setBorder(border1);
        jPanel2.setToolTipText("Select a color");
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setMaximumSize(new Dimension(90, 34));
		jPanel1.setMinimumSize(new Dimension(34, 30));
		jPanel1.setPreferredSize(new Dimension(34, 30));
		jPanel1.setLayout(borderLayout2);
        jCheckBox1.setText("电压等级颜色");
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setHgap(3);
        flowLayout1.setVgap(3);
        this.add(jPanel2, BorderLayout.CENTER);
        this.add(jPanel1,  BorderLayout.SOUTH);
        jPanel1.add(jCheckBox1, BorderLayout.WEST);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jLabel1, null);
		colorPalate = ColorManager.getCM().getColorPalette();
		for (int i = 0; i < colorPalate.length; i++) {
			JPanel p = new JPanel();
			Color c = colorPalate[i];
            // The palette index stored as the name is parsed back in pane_mousePressed to know
            // which entry was pressed.
            p.setName(Integer.toString(i));
			p.setSize(new Dimension(15, 15));
			p.setPreferredSize(new Dimension(15, 15));
			p.setBackground(c);
			p.setBorder(null);
			p.setFocusable(false);
			p.addMouseListener(new MouseAdapter() {
                @Override
				public void mousePressed(MouseEvent e){
									pane_mousePressed(e);
                                    // setSelected fires no ActionEvent, so change is called
                                    // directly to make the button opaque and drop its icon.
                                    jCheckBox1.setSelected(false);
                                    change();
				}
                @Override
				public void mouseEntered(MouseEvent e){
									pane_mouseEntered(e);
							}
                @Override
				public void mouseExited(MouseEvent e){
									pane_mouseExited(e);
				}
			});
			jPanel2.add(p, null);
			}
        jCheckBox1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                change();
            }
        });

    }

    // 鼠标点击
    void pane_mousePressed(MouseEvent e) {
      colorIndex=Integer.parseInt(((JPanel)e.getSource()).getName());
      Color c=((JPanel)e.getSource()).getBackground();
      //设置按钮的颜色
      _jComponent.setBackground(c);
    }
    //鼠标进入事件
    void pane_mouseEntered(MouseEvent e) {
      //给鼠标所在的颜色块加上蓝色边框
      ((JPanel)e.getSource()).setBorder(BorderFactory.createLineBorder(Color.blue,2));
    }
    //鼠标离开事件
    void pane_mouseExited(MouseEvent e) {
      ((JPanel)e.getSource()).setBorder(null);
    }


    //返回选择的颜色的索引值
    public int getSelectedIndex() {
      return colorIndex;
    }
    void setColorIndex(int i) {
      colorIndex=i;
    }
    //返回按钮
    public JComponent getjComponent(){
        return _jComponent;
    }

    public Color getFirstColor(){
        return colorPalate[0];
    }

    private JCheckBox jCheckBox1 = new JCheckBox();
    private JPanel jPanel3 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private ImageIcon volIcon=UtilIcon.createIcon("GreenCircle.gif");
    private void change(){
        // When ticked, the icon shows and the background is not painted; when unticked, the icon
        // goes and the chosen background colour shows.
        JButton button=(JButton)_jComponent;
        if(jCheckBox1.isSelected()){
            button.setIcon(volIcon);
            button.setOpaque(false);
        }else{
            button.setIcon(null);
            button.setOpaque(true);
        }
    }

    public boolean getIsVolColor() {
        return   jCheckBox1.isSelected();
    }

    /**
     * Sets the box and applies change, since setSelected alone does not trigger the action
     * listener.
     */
    public void volInit(boolean isVol){
        jCheckBox1.setSelected(isVol);
        change();

    }

    public Color getSelectedColor() {
       // Throws ArrayIndexOutOfBoundsException if setColorIndex was given an index outside the
       // palette.
       return  colorPalate[colorIndex];}

}
