/*
 * Each of the four commands wraps one showCreateDialog call in a Runnable and hands it, with the
 * frame, the same searching title and message texts, and two true flags, to
 * UIProgressDialog.executeForeground. The commands differ only in which class is called and the
 * integer code passed: BD_AutoGenInterval gets 11601, 11602 or 11604, and SD_AutoGenInterval gets
 * 11601. The anonymous Runnable reads baseFrame, which is why every parameter is declared final.
 */
package syrilia.picture;

import syrilia.tools.autogeninterval.md.BD_AutoGenInterval;
import syrilia.tools.autogeninterval.md.SD_AutoGenInterval;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class OmdaCommandPool extends CommandPool {

	public OmdaCommandPool() {
		super();
	}
	
	/**
	 * Same code 11601 as poleTower_autoGenInterval, but sent to BD_AutoGenInterval instead of
	 * SD_AutoGenInterval.
	 */
	public void generatorTransformer_autoGenInterval(final BaseFrame baseFrame){
		Runnable run = new Runnable(){
           public void run(){
   			   BD_AutoGenInterval.showCreateDialog(baseFrame,11601); 
           }     	       
        };
        String title = "搜索中。。";
        String content = "正在搜索间隔,请稍后。。。";
        // Both flags are passed unchanged to executeForeground in all four commands; only the
        // called class and the code vary.
        boolean restartSwing = true;
        boolean isRestartJvm = true;
        UIProgressDialog.executeForeground(run,baseFrame,title,content,restartSwing,isRestartJvm);
	}
	
	public void mutualInductor_autoGenInterval(final BaseFrame baseFrame){
		Runnable run = new Runnable(){
	           public void run(){
	   			   BD_AutoGenInterval.showCreateDialog(baseFrame,11602); 
	           }     	       
	        };
	        String title = "搜索中。。";
	        String content = "正在搜索间隔,请稍后。。。";
	        boolean restartSwing = true;
	        boolean isRestartJvm = true;
	        UIProgressDialog.executeForeground(run,baseFrame,title,content,restartSwing,isRestartJvm);
	}
	
	public void arrester_autoGenInterval(final BaseFrame baseFrame){
		Runnable run = new Runnable(){
	           public void run(){
	   			   BD_AutoGenInterval.showCreateDialog(baseFrame,11604); 
	           }     	       
	        };
	        String title = "搜索中。。";
	        String content = "正在搜索间隔,请稍后。。。";
	        boolean restartSwing = true;
	        boolean isRestartJvm = true;
	        UIProgressDialog.executeForeground(run,baseFrame,title,content,restartSwing,isRestartJvm);
	}
	
	/**
	 * The only command routed to SD_AutoGenInterval.
	 */
	public void poleTower_autoGenInterval(final BaseFrame baseFrame){
		Runnable run = new Runnable(){
	           public void run(){
	   			   SD_AutoGenInterval.showCreateDialog(baseFrame,11601); 
	           }     	       
	        };
	        String title = "搜索中。。";
	        String content = "正在搜索间隔,请稍后。。。";
	        boolean restartSwing = true;
	        boolean isRestartJvm = true;
	        UIProgressDialog.executeForeground(run,baseFrame,title,content,restartSwing,isRestartJvm);
	}
}
