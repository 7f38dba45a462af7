/*
 * Contour job over a rectangle of a picture: createChildThread tiles the rectangle into blocks,
 * splits the block count among the configured hosts by percentage, and registers one DDPThread per
 * host. Each thread's DDPMultiSetImage requests that host's blocks in turn. process then returns
 * one DDPData per host, holding the images and their absolute coordinates.
 */
package distributed.ddpimg;

import distributed.DDPThread;
import distributed.DistributedDataProcessing;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.browser.visual.ColorTool;

public class ImageDataProcess extends DistributedDataProcessing {
	private int picW = 0;
	private int picH = 0;
	
	private int leftTopX = 0;
	private int leftTopY = 0;
	private int rightLowX = 0;
	private int rightLowY = 0;
		
	private int DIV = 0;		
	private ArrayList pointsList = null;
	private ColorTool colorTool = null;
		
	public ImageDataProcess(int picW, int picH, int leftTopX, int leftTopY, int rightLowX, int rightLowY,
			ArrayList pointsList, ColorTool colorTool, int DIV){
		this.picW = picW;
		this.picH = picH;
		
		this.leftTopX = leftTopX;
		this.leftTopY = leftTopY;
		this.rightLowX = rightLowX;
		this.rightLowY = rightLowY;
				
		this.pointsList = pointsList;
		this.colorTool = colorTool;
		this.DIV = DIV;
	}	
	public void createChildThread(){		
		// Tiling uses the rectangle's width and height, so block coordinates start at 0 and are
		// shifted by leftTopX and leftTopY below.
		Vector paramDataPack = DistributeTool.distribute(ReadContourConfig.getBlockW(), ReadContourConfig.getBlockH(), rightLowX-leftTopX, rightLowY-leftTopY);
		ArrayList iplist = ReadContourConfig.contourDDPIpBlock(paramDataPack.size());
		System.err.println("分块============="+paramDataPack+"     "+iplist);		
		
		//按各IP分配数据块
		int count = 0;
		for(int i=0;i<iplist.size();i++){
			ArrayList arr = (ArrayList)iplist.get(i);
			String ip = (String)arr.get(0);
			int num = Integer.parseInt(((String)arr.get(1)));
			ArrayList temp2 = new ArrayList();			
		  
			//处理的图像放入队列
			for(int k=0;k<num;k++){
				Vector anotherV = (Vector)paramDataPack.get(count);
				// A block spanning 0 to 64 with leftTopX 100 becomes x1 100 and x2 164.
				int x1 = Integer.parseInt(anotherV.get(0).toString())+leftTopX;
				int y1 = Integer.parseInt(anotherV.get(1).toString())+leftTopY;
				int x2 = Integer.parseInt(anotherV.get(2).toString())+leftTopX;
				int y2 = Integer.parseInt(anotherV.get(3).toString())+leftTopY;
				
				// Every SendData carries the same picW, picH, pointsList, colours, contour type
				// and DIV; only the corners differ between blocks.
				SendData sendData = new SendData(picW, picH, x1, y1, x2, y2, pointsList,
						                         colorTool.getColorList(), ColorTool.getContourType(), getDIV());
				temp2.add(new DDPSetImage(sendData, ip));
				count++;
			}
			//每个设备启动后台处理线程，执行任务
			DDPMultiSetImage op = new DDPMultiSetImage(temp2);
			// A host whose count is 0 still gets a thread, which stores empty lists.
			this.register(new DDPThread(this, op));
			System.err.println(i+"   "+ip+"  "+temp2.size());
		}
	}
			
	public int getDIV() {
		return DIV;
	}
	public void setDIV(int DIV) {
		this.DIV = DIV;
	}
}
