/*
 * Sends one RedrawData block to a server as a "redraw" request, the name RedrawOperate.invoke
 * answers to, and pairs the returned image with the block's position and size.
 */
package distributed.ddpredraw;

import distributed.ddpimg.DDTransfer;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Vector;

public class DDPRedraw {
	
	private RedrawData redrawData = null;
	private String serverIP = null;
	
	public DDPRedraw(RedrawData redrawData, String serverIP)
	{
		this.redrawData = redrawData;
		this.serverIP = serverIP;
	}
	public ArrayList proccess() {
		ArrayList resultList = new ArrayList();
		ArrayList list = new ArrayList();
		// The block is wrapped as the single list element because the handler reads only element
		// 0.
		list.add(redrawData);
		Image image = DDTransfer.clientInvoke(serverIP, list, "redraw");
		// Four strings in the order x, y, w, h, which lets callers place the image in the full
		// view.
		Vector coeVector = new Vector();
		coeVector.add(String.valueOf(redrawData.getLeftTopX()));
		coeVector.add(String.valueOf(redrawData.getLeftTopY()));
		coeVector.add(String.valueOf(redrawData.getW()));
		coeVector.add(String.valueOf(redrawData.getH()));
		resultList.add(image);
		resultList.add(coeVector);
		return resultList;
	}
	

	

	

}
