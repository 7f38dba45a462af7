/*
 * Client and server sides of remote image rendering through ServiceManager. A host runs main or
 * serverRegister to publish SetImgOperate and/or RedrawOperate under fixed service names. Clients
 * call clientInvoke, which picks the service by type, receives the image as a list of byte chunks,
 * joins them and decodes them into an AWT Image, then waits until that image has loaded.
 */
package distributed.ddpimg;

import distributed.ddpredraw.RedrawOperate;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;

import support.interoper.ServiceManager;

/**
 * Both services share port 3333: a host creates one registry there and serves the types passed
 * to serverRegister.
 */
public class DDTransfer {
	private static final int CalContourPort = 3333;
	private static final String SERVICEContour = "ddpCalContour";
	private static final String SERVICERedraw = "ddpRedraw";
	public static final String CalContour = "calContour";
	private static final int RedrawPort = 3333;
	public static final String Redraw = "redraw";
	
	/**
	 * A type other than CalContour or Redraw registers nothing; any failure is printed and
	 * swallowed.
	 */
	public static void serverRegister(String type){
		try{
			if(type.equals(CalContour)){
				ServiceManager.createRegistry(InetAddress.getLocalHost().getHostAddress(), CalContourPort);
				ServiceManager.registerService(CalContourPort,SERVICEContour, new SetImgOperate());
			}else if(type.equals(Redraw)){
				ServiceManager.createRegistry(InetAddress.getLocalHost().getHostAddress(), RedrawPort);
				ServiceManager.registerService(RedrawPort,SERVICERedraw, new RedrawOperate());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 绘制主机：注册参数给出的服务（calContour、redraw），不给参数时两种都注册，一直服务到进程结束。
	 */
	public static void main(String[] args){
		String[] types = args.length > 0 ? args : new String[]{CalContour, Redraw};
		for(int i=0;i<types.length;i++){
			serverRegister(types[i]);
		}
	}
	/**
	 * Only CalContour and Redraw select a service; if the invocation throws, the exception is
	 * printed and null is returned.
	 */
	public static Image clientInvoke(String serverIP, ArrayList params, String type){
		Image img = null;
		try {
			Serializable obj = null;
			if(type.equals(CalContour))	obj = ServiceManager.invoke(serverIP,CalContourPort,SERVICEContour,CalContour,params);
			else if(type.equals(Redraw)) obj = ServiceManager.invoke(serverIP,RedrawPort,SERVICERedraw,Redraw,params);

			img = createImage((ArrayList)obj);
		}catch(Exception e){
			e.printStackTrace();
		}

		return img;
	}	
	/**
	 * MediaTracker needs a Component, so a throwaway Button is used; waitForAll blocks until the
	 * Toolkit image is fully loaded, so callers get a decoded image rather than one still loading.
	 */
	private static void updateImage(Image img){
		MediaTracker tracker = new MediaTracker(new Button());
		tracker.addImage(img, 0);
		try {
			tracker.waitForAll();
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	private static Image createImage(ArrayList imgByte){
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		Image img = null;
		try {	
			byte b[] = null;

			// Chunks are written in list order, so the decoded bytes are their plain
			// concatenation.
			for(int i=0;i<imgByte.size();i++){
				b = (byte[])imgByte.get(i);
				bout.write(b,0,b.length);
			}
			bout.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
		img = Toolkit.getDefaultToolkit().createImage(bout.toByteArray());
		updateImage(img);
		return img;
	}
}
