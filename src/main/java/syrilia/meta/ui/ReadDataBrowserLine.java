package syrilia.meta.ui;

import java.util.Vector;

import syrilia.meta.mef.BrowserItemLine;
import syrilia.meta.mef.BrowserLineFrame;

/** 
 * 本类供BrowserLineFrame中试验预览JPanel使用，实现动态预览  
 * 
 */
public class ReadDataBrowserLine implements Runnable{
		/**
		 * 记录统计图的类型。
		 * 0——折线图，1——柱形图，2——饼状图，3——仪表盘，库中
		 * 定义int型静态常量。
		 * 
		 */
		private int _type;
		/**
		 * 数据获取时间间隔。
		 */
		public static int interval = 5000;
		/**
		 * 读取数据的线程。
		 */
		private Thread runner;
		/**
		 * 保存统计图可视实体向量。
		 */
		private Vector _vector = new Vector();
		/**
		 * 模拟外部获取的数据。
		 */
		private int[] _data;
		/**
		 * 一段时间内获取的所有数据之和。
		 */
		private int _total;
		/**
		 * 饼状实体直径。
		 */
		private int _diameter;
		private int _x;
		private int _y;
		private int _w;
		private int _h;
		private double _yMax;
		private double _yMin;
		private double _xCycle;
		
        private BrowserLineFrame frame;

		/**
		 * 构造函数，类中各个变量初始化
		 * @param frame BrowserLineFrame 预览窗口对象
		 */
		public ReadDataBrowserLine(BrowserLineFrame frame){
			
			this.frame=frame;
			_type=0;
			// Only one line is previewed, so _data holds a single value.
			_vector.add(this.frame.jPanel3.itemLine);
			_data = new int[1];

		}
		
		/**
		 * 线程运行测试函数
		 * @return boolean   线程运行返回true，否则返回false 
		 */
		public boolean isRunning(){
			return runner != null;
		}
		
		/**
		 * 线程运行、停止方法
		 * @param running boolean
		 * 如果为true时，则运行线程，否则停止线程
		 */
		public void setRunning(boolean running){
			if (running && runner == null){
				runner = new Thread(this);
				runner.start();
			}else if (!running && runner != null){
				runner.interrupt();
				runner = null;
			}
		}

		/**
		 * 线程运行方法
		 * 实现了数据的获取工作，并且完成数据更新工作 
		 */
		public void run(){
			if(interval <= 0) return;
			try{
				// An interrupt during sleep ends the loop through InterruptedException.
				while(!Thread.interrupted()){
					setValue();
					frame.repaint();
					Thread.sleep(interval);
				}
			} catch (InterruptedException e){
			}
		}
		
		/**
		 * 模拟从外界传入的数据
		 */
		public void produceValue(){
			// run never calls this. Values are random in [300 + 100i, 600 + 100i).
			_total = 0;
			for(int i = 0; i < _vector.size(); i++){
				int value = (int)(Math.random() * 300 + 300 + 100 * i);
				_data[i] = value;
				_total += value;
			}
		}
		
		/**
		 * 获取数据后更新相应的统计图实体显示
		 */
		public void setValue(){
			
			frame.set_value();
			
				// The typed text is read as a double and truncated toward zero, so 12.9 gives 12.
				// Empty or non-numeric text is skipped and the shown values stay until the next
				// read.
				int data;
				try{
					data =(int) Double.parseDouble(frame.jTextField3.getText());
				} catch (NumberFormatException e){
					return;
				}
				
				for(int i = 0; i < _vector.size(); i++){
					((BrowserItemLine)_vector.elementAt(i)).setData(data);
				}

				// The second preview panel gets the same value.
				frame.jPanel4.itemLine.setData(data);
				
				frame.repaint();
		}
}
