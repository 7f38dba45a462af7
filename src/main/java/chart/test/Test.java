/*
 * Shows the chart controller's view in a 444x444 frame and then starts the controller. The view is
 * placed in the centre of a BorderLayout panel before the frame is shown. Closing the window shuts
 * the controller down and then exits the JVM.
 */
package chart.test;

import chart.controller.ChartController;
import chart.controller.ChartControllerFactory;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 以下是一个标准的测试
 * 注意：关闭图片的操作
 */
public class Test {

	public static void main(String[] args) {

		final ChartController controller = ChartControllerFactory.createChartController();

		@SuppressWarnings("serial")
		JFrame f = new JFrame("")
		{
			@Override
			protected void processWindowEvent(WindowEvent e)
			{
				// The default close handling runs first, and shutdown() runs before System.exit(0)
				// so the controller stops while the process is still alive.
				super.processWindowEvent(e);
				if(e.getID() == WindowEvent.WINDOW_CLOSING)
				{
					controller.shutdown();
					System.exit(0);
				}
			}
		};

		//------------- 要包含图片层 --------------
		JPanel containerPanel = new JPanel(null);
		f.getContentPane().add(containerPanel);
		containerPanel.setLayout(new BorderLayout());

		//---------- addToOwner() 调用 ----------
		controller.addToOwner(containerPanel,BorderLayout.CENTER);

		f.setSize(444, 444);
		f.setVisible(true);
		//------------- 第一步 启动 -----------
		controller.startup();
	}
}
