/*
 * Sends one block's SendData to a remote contour service and pairs the returned image with the
 * block's position and size.
 */
package distributed.ddpimg;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Vector;

public class DDPSetImage{	
	private SendData sendData = null;
	private String serverIP = null;
		
	public DDPSetImage(SendData sendData, String serverIP){
		this.sendData = sendData;		
		this.serverIP = serverIP;
	}
	public ArrayList proccess(){		
		ArrayList result = new ArrayList();
		ArrayList params = new ArrayList();
		params.add(sendData);
		Image img = null;
		Vector coordinate = null;
		
		// img is null when the remote call threw, because clientInvoke prints the exception and
		// returns null.
		img = DDTransfer.clientInvoke(serverIP, params,DDTransfer.CalContour);
		// Coordinates are strings x, y, width, height; corners (100,50) and (140,80) give "100",
		// "50", "40", "30".
		coordinate = new Vector();
		coordinate.add(String.valueOf(sendData.getLeftTopX()));
		coordinate.add(String.valueOf(sendData.getLeftTopY()));
		coordinate.add(String.valueOf(sendData.getRightLowX()-sendData.getLeftTopX()));
		coordinate.add(String.valueOf(sendData.getRightLowY()-sendData.getLeftTopY()));
		result.add(img);
		result.add(coordinate);
		return result;
	}
}
