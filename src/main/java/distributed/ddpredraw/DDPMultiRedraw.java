/*
 * Runs a group of DDPRedraw blocks one after another inside a single DDPRunnable and publishes
 * their results into the shared DDPData under two keys.
 */
package distributed.ddpredraw;

import distributed.DDPData;
import distributed.DDPRunnable;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Vector;

public class DDPMultiRedraw extends DDPRunnable {


	private ArrayList ddpRedrawList = null;
	
	public DDPMultiRedraw(ArrayList ddpRedrawList)
	{
		this.ddpRedrawList = ddpRedrawList;
	}
	public void action(DDPData ddpData) {
		ArrayList imageList = new ArrayList();
		ArrayList coeList = new ArrayList();
		for(int i=0; i<ddpRedrawList.size(); ++i)
		{
			// Each result list holds the image at index 0 and the block's coordinate Vector at
			// index 1, so index i of "image" and "coordinate" always describes the same block.
			ArrayList list = ((DDPRedraw)ddpRedrawList.get(i)).proccess();
			Image image = (Image) list.get(0);
			Vector vec = (Vector)list.get(1);
			imageList.add(image);
			coeList.add(vec);
		}
		ddpData.put("image", imageList);
		ddpData.put("coordinate", coeList);
	}
	
}
