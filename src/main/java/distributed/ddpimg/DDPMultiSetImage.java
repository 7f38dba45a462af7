/*
 * Worker job that runs several block requests one after another on its own thread and stores their
 * images and coordinate vectors as two lists under "image" and "coordinate".
 */
package distributed.ddpimg;

import distributed.DDPData;
import distributed.DDPRunnable;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Vector;

public class DDPMultiSetImage extends DDPRunnable {
	private ArrayList ddpimgList = null;
	
	public DDPMultiSetImage(ArrayList ddpimgList){
		this.ddpimgList = ddpimgList;
	}
	public void action(DDPData data){	
		ArrayList imgs = new ArrayList();
		ArrayList coords = new ArrayList();	
		ArrayList result = null;
		Image img = null;
		Vector coord = null;		
		
		// Index i of both lists refers to the same block, in the order the constructor received
		// them.
		for(int i=0;i<ddpimgList.size();i++){						
			result = ((DDPSetImage)ddpimgList.get(i)).proccess();
			img = (Image)result.get(0);
			coord = (Vector)result.get(1);
			imgs.add(img);
			coords.add(coord);
		}
		data.put("image", imgs);
		data.put("coordinate", coords);		
	}
}
