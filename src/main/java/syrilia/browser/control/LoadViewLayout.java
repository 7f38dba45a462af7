/*
 * Loads a window layout in the background. loadView starts a SwingWorker, which takes the change
 * map and layout name from the parameter and stops data refresh in every leaf
 * DockingBorderLayoutView under the browser's root container. The worker then submits a
 * LoadingLayout4Byte to a static fixed pool of eight threads shared by all instances, and waits
 * for the resulting SingleLayout. It then submits that layout's two follow-up tasks, which share
 * one two-party CyclicBarrier. When both tasks reach the barrier, FireLoad counts the latch down.
 */
package syrilia.browser.control;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingWorker;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.ialarm.util.ViewLayoutPara;
import syrilia.browser.ui.windowlayout.SingleLayout;

public class LoadViewLayout {
	public enum Message{
		PLAIN,//项目名称配置信息
		PREPARE,//图集配置信息
		TOPID,//窗口布局配置信息
		PICTURE,//窗口布局中树结构中的图集
		LOCATOR,//窗口布局中树结构中的标签
		All
	}
	
	private static ExecutorService service;
	private IBrowser browser;
	// 待执行的任务
	private static Collection<Callable<?>> callables = new ArrayList<Callable<?>>();
	private String topicName="";
	private Map<String,Object> map =null;
	/**
	 * One-shot latch with a count of 1, released by the barrier action in FireLoad.
	 */
	private CountDownLatch countDownLatch = new CountDownLatch(1);
	
	static{
		//创建一个线程池
		service=Executors.newFixedThreadPool(8);
	}
	
	/**
	 * 构建封装多线程与树结构执行的对象
	 * 
	 * @param browser
	 *            浏览器
	 */
	public LoadViewLayout(IBrowser browser) {
		this.browser=browser;
		
	}
   
	
	public void loadView(ViewLayoutPara para){
		// The SwingWorker runs through execute(), so it does not hold a thread of the shared pool.
		new TopicLoadTask(para).execute();
	}
	
	private class FireLoad implements Runnable{

		@Override
		public void run() {
			countDownLatch.countDown();			
		}
		
	}
	
	private class TopicLoadTask extends SwingWorker<String,String>{
		private ViewLayoutPara viewLayoutpara = null;
		TopicLoadTask(ViewLayoutPara viewLayoutpara2){
			this.viewLayoutpara = viewLayoutpara2;
		}
		
		@Override
		protected String doInBackground() throws Exception {
			CyclicBarrier c = new CyclicBarrier(2,new FireLoad());
			// A null parameter keeps the previous map and name, which start as null and an empty
			// string.
			if(viewLayoutpara!=null){
				LoadViewLayout.this.map=this.viewLayoutpara.getChangMap();
				LoadViewLayout.this.topicName=this.viewLayoutpara.getLayoutName();
			}
			// Data refresh is stopped across the current docking tree before the new layout is
			// loaded.
			this.stopViewProess(browser.getRootContainer());
			LoadingLayout4Byte<SingleLayout> llb = new LoadingLayout4Byte<SingleLayout>(browser,LoadViewLayout.this.map,LoadViewLayout.this.topicName);
			Future<SingleLayout> future= LoadViewLayout.addTask(llb);
			// This blocks the worker thread until the layout loads. A failure surfaces as an
			// ExecutionException from doInBackground.
			SingleLayout rootL=future.get();
			//启动项目名追加树结构线程
			String idString=llb.getLayoutId();
			
			// Both tasks get the same two-party barrier c, so FireLoad runs only after both
			// arrive. This requires both to hold pool threads at the same time.
			LoadViewLayout.addTask(rootL.getWork4Back(browser, c));
			System.out.println("");
			LoadViewLayout.addTask(rootL.getWork4Layout(browser, rootL.getMainInfo(),idString, c));
			return "Done";
		}
		
		protected void process(java.util.List<String> chunks) {
			
		};
		
		/**
		 * Recurses depth-first through the docking tree and stops refresh only in childless
		 * DockingBorderLayoutView windows. A null window returns at once.
		 */
		public void stopViewProess(DockingWindow docWin){
			if(docWin==null) return ;
			if(docWin.getChildWindowCount()==0){
				if(docWin instanceof DockingBorderLayoutView){
					DockingBorderLayoutView viewWindow=(DockingBorderLayoutView)docWin;
					viewWindow.stopRefreshData();
				}
			}else{
				for(int m=0;m<docWin.getChildWindowCount();m++){
					DockingWindow childDocWin=docWin.getChildWindow(m);			
					stopViewProess(childDocWin);
				}
			}
		}
	}
	/**
	 * 提交一个任务让它执行
	 * 
	 * @param runnable
	 */
	public static final void addTask(Runnable runnable){
		service.submit(runnable);
	}
	
	/**
	 * 提交多个任务让它执行
	 * 
	 * @param tasks
	 * @return
	 * @throws InterruptedException
	 */
	public static final <T> List<Future<T>> addTasks(Collection<? extends Callable<T>> tasks) throws InterruptedException {
		// invokeAll blocks the caller until every task has completed or failed.
		return service.invokeAll(tasks);
	}

	/**
	 * 提交任务让它执行
	 * 
	 * @param task
	 * @return
	 */
	public static final <T> Future<T> addTask(Callable<T> task) {
		return service.submit(task);
	}


	/**
	 * 加入待执行的程序的任务
	 * 
	 * @param callable
	 */
	public static final void addFutureTask(Callable<?> callable) {
		callables.add(callable);
	}

	/**
	 * 加入待执行的程序的任务
	 * 
	 * @param callable
	 */
	public static final void addFutureTask(Collection<Callable<?>> callable) {
		callables.addAll(callable);
	}

	
}
