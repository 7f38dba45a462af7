/*
 * Updates the chart items of an Editor on a background thread with simulated data. setRunning
 * starts or interrupts the thread. Each pass of run fills _data through produceValue, pushes it
 * into the items through setValue, triggers Globals.testDraw and then sleeps for interval
 * milliseconds. setValue branches on the chart type read from the editor at construction: line,
 * stick, meter or pie. For pies, the cake items and an optional preset total are collected once
 * from the layer content and cached.
 */
package syrilia.meta.ui;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemCake;
import syrilia.meta.mef.ItemCakeIdentity;
import syrilia.meta.mef.ItemCakeView;
import syrilia.meta.mef.ItemCurve;
import syrilia.meta.mef.ItemIdentity;
import syrilia.meta.mef.ItemLine;
import syrilia.meta.mef.ItemMeter;
import syrilia.meta.mef.ItemMeterIdentity;
import syrilia.meta.mef.ItemMeterView;
import syrilia.meta.mef.ItemStick;
import syrilia.meta.mef.ItemStickIdentity;
import syrilia.meta.mef.ItemStickView;

/** 
 * 本类的主要功能是提供对动态数据的支持，即模拟从外部获取数据的动作，并按一定时间间隔更新数据的类。
 * 
 */
public class ReadData implements Runnable{
		private Editor ce;
		/**
		 * 记录统计图的类型。
		 * 0――折线图，1――柱形图，2――饼状图，3——仪表盘，库中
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
		private Vector _vector;
		/**
		 * 模拟外部获取的数据。
		 */
		private int[] _data;
		/**
		 * 一段时间内获取的所有数据之和。
		 */
		private int _total;
		/**
		 * 图层管理类中的实体向量中存放的数据可视实体。
		 */
		private ArrayList _content;
		/**
		 * 实体迭代器，遍历Vector中的实体时使用。
		 */
		private ListIterator _listIterator;
		/**
		 * 折线标识实体。
		 */
		private ItemIdentity _itemIdentity;
		/**
		 * 折线实体。
		 */
		private ItemCurve _itemCurve;
		/**
		 * 柱形标识实体。
		 */
		private ItemStickIdentity _itemStickIdentity;
		/**
		 * 柱状实体。
		 */
		private ItemStickView _itemStickView;
		/**
		 * 饼状标识实体。
		 */
		private ItemCakeIdentity _itemCakeIdentity;
		/**
		 * 饼状实体。
		 */
		private ItemCakeView _itemCakeView;
		/**
		 * 仪表盘标识实体。
		 */
		private ItemMeterIdentity _itemMeterIdentity;
		/**
		 * 仪表盘实体。
		 */
		private ItemMeterView _itemMeterView;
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
               
                private float totalValue = Float.MIN_VALUE;
                
                private ItemCake[] itemCakes = null;

		/**
		 * 构造函数，类中各个变量初始化
		 * @param ce Editor 统计图编辑器对象
		 */
		public ReadData(Editor ce){
			// The animation steps are set once from interval, 5000 / 100 = 50; changing interval
			// later does not update them.
			ItemMeter.step = interval / 100;
			ItemStick.step_stick = interval / 100;
			this.ce = ce;
			_type = this.ce.getType();
			_vector = Item.getAllUnvirtualDataSouceVector(this.ce.getItemVector());
			_vector = this.ce.getItemVector();
			// One data slot for each item in the editor's item vector.
			_data = new int[_vector.size()];
			_content = ce.getLayerManager().getLayerItem().getContent();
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
			// A new thread is started only when none is running; stopping interrupts the thread
			// and drops the reference, so a later true starts a fresh thread.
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
			// With a non-positive interval the thread exits at once and never updates anything.
			if(interval <= 0) return;
			try{
				// The loop ends either here, when the interrupt flag is seen, or in sleep, which
				// throws InterruptedException.
				while(!Thread.interrupted()){
					produceValue();
					setValue(_data);
					Globals.testDraw();
					Thread.sleep(interval);
				}
			} catch (InterruptedException e){
			}
		}
		
		/**
		 * 模拟外界传入的数据
		 */
		public void produceValue(){
			// Every slot gets 300, so _total is 300 times the number of items.
			_total = 0;
			for(int i = 0; i < _vector.size(); i++){
				int value = 300;
				_data[i] = value;
				_total += value;
			}
		}
		
		/**
		 * 获取数据后更新相应的统计图实体显示
		 */
		public void setValue(int[] data){
			
			if(_type == 0)//折线图
				for(int i = 0; i < _vector.size(); i++)
					((ItemLine)_vector.elementAt(i)).setData(data[i]);
			if(_type == 1){//柱形图
				// For stick charts only the sources returned by getAllUnvirtualDataSouceVector
				// receive data, and each one is also told the count and its position.
				Vector allUnvirtualDataSouceVector = Item.getAllUnvirtualDataSouceVector(_vector);
				for(int i = 0; i < allUnvirtualDataSouceVector.size(); i++){
					((ItemStick)allUnvirtualDataSouceVector.elementAt(i)).setData(data[i], allUnvirtualDataSouceVector.size(),i);
				}
			}
			if(_type == 3)//仪表盘
			{
				for(int i = 0; i < _vector.size(); i++)
				{
					((ItemMeter)_vector.elementAt(i)).setData(data[i]);
					ItemMeterView.startrun = true;
				}
			}
			if(_type == 2)//饼状图
			{
                            
                                // Collected on the first pie update only, so cake items added to
                                // the layer later are not seen.
                                if(itemCakes == null){
                                    initItemCakes();
                                }
                                float sum = 0.0f;
								
								// Float.MIN_VALUE marks "no preset total", and 0 is also treated
								// as unset; in either case the sum of the data is used.
								if(totalValue != Float.MIN_VALUE && totalValue != 0){
									sum = totalValue;//如果设置了数据总和就用该总和值
								}else{
                                    for( int i = 0 ; i < data.length ; i++ ){
                                        sum += data[i];
                                    }
   								}
								int start = 0;
                                int _data = 0;
                                int forCount = totalValue == Float.MIN_VALUE ? itemCakes.length : itemCakes.length+1;
                                for( int i = 0 ; i < itemCakes.length ; i++ ){
                                    ItemCake item  = itemCakes[i];
                                    start += _data;
                                    // The slice angle is truncated. Example: three values of 300
                                    // with sum 900 give 120 each; with a preset total of 1000,
                                    // each gets 108, covering 324 degrees.
                                    _data = (int)((double)data[i]/sum*360);
									if(i == itemCakes.length - 1 && totalValue != Float.MIN_VALUE){
										item.setLastCakeItem(true);
									}else{
										item.setLastCakeItem(false);
									}
									// Without a preset total, the last slice takes the remainder
									// so the circle closes. Example: seven values of 300 give 51
									// each, since 51.43 is truncated; six slices make 306, and the
									// last gets 54.
									if(i == itemCakes.length - 1 && totalValue == Float.MIN_VALUE){
										_data = 360 - start;
									}
									item.setData(start,_data);
									item.setValue(data[i]);
								}
				}
		}

                /**
                 * Content is scanned in order: each ItemCakeIdentity overwrites totalValue, so the
                 * last one wins, and ItemCake instances are kept in their content order.
                 */
                private void initItemCakes(){
                    ArrayList aItemCake = new ArrayList();
                    int i = 0;
                    for(; i < this._content.size(); i++) {
                        Object o = _content.get(i);
                        if( o instanceof ItemCakeIdentity ){
                            ItemCakeIdentity item = (ItemCakeIdentity) this._content.get(i);
                            this.totalValue = item.getTotalValue();
                         }else{
                            if(o instanceof ItemCake){
                            	aItemCake.add(_content.get(i));
                            }
                        }
					}
					this.itemCakes = new ItemCake[aItemCake.size()];
					aItemCake.toArray(this.itemCakes);
                }
}
