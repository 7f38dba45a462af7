/*
 * Shows the layout-scheme panel in a non-modal, resizable dialog whose size follows the shape of
 * the screen. The owner constructor calls init, which sizes, centers and shows the dialog with a
 * new BigScreenLayoutPanel as its content pane; the no-argument constructor leaves the dialog
 * empty and hidden.
 */
package syrilia.tools;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class BigScreenManager extends JDialog {
    private static final long serialVersionUID = -5762215618994857344L;
    /**
     * Never shown; it serves only as the reference for setLocationRelativeTo, which centers the
     * dialog on screen when that component is not showing.
     */
    private static JFrame bf = new JFrame(); // 创建帧

    public BigScreenManager() {
        super(); // 调用父类的构造器进行初始化
    }

    public BigScreenManager(JFrame owner) {
        super(owner, "保存布局方案", false); // 设置所有者，标题，模式
        init();
    }

    public BigScreenLayoutPanel bigScreenLayoutPanel = new BigScreenLayoutPanel();

    // 初始化
    public void init() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // 获得屏幕高度和宽度
        Dimension dimension = null;// 大小
        // 判断当前屏幕是横屏还是竖屏，来确定显示的大小
        if ((int) (screenSize.getWidth() / 2.0) > (int) (screenSize.getHeight())) {
            // A screen more than twice as wide as it is tall gets a third of the width by half the
            // height, so 3840x1080 gives 1280x540; otherwise the two are swapped, so 1920x1080
            // gives 540 wide by 640 high.
            dimension = new Dimension((int) (screenSize.getWidth() / 3.0), (int) (screenSize.getHeight() / 2.0));
        } else {
            dimension = new Dimension((int) (screenSize.getHeight() / 2.0), (int) (screenSize.getWidth() / 3.0));
        }
        this.setSize(dimension); // 设置对话框大小
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE); // 设置关闭按钮
        this.setLocationRelativeTo(bf); // 设置位置
        this.setContentPane(new BigScreenLayoutPanel()); // 设置panel框
        this.setTitle("保存布局方案");
        this.validate(); // 使得框架有效
        this.setResizable(true); // 可以修改大小
        this.setVisible(true); // 设为显示
    }

    // 主程序
    public static void main(String[] args) {
        // A null owner is accepted, so the dialog opens on its own.
        new BigScreenManager(null);
    }
}
