/*
 * Splits one redraw region into blocks and spreads them over server hosts. Block offsets come from
 * DistributeTool using the configured block size, host quotas come from ReadContourConfig, and
 * each host's share becomes one DDPMultiRedraw run on its own registered DDPThread.
 */
package distributed.ddpredraw;

import distributed.DDPThread;
import distributed.DistributedDataProcessing;
import distributed.ddpimg.DistributeTool;
import distributed.ddpimg.ReadContourConfig;

import java.util.ArrayList;
import java.util.Vector;

public class RedrawDataProcess extends DistributedDataProcessing {

	private RedrawData redrawData = null;
	public RedrawDataProcess(RedrawData contourData)
	{
		this.redrawData = contourData;
	}
	 
	public void createChildThread() {
		
		Vector vec = DistributeTool.distribute(ReadContourConfig.getDrawBlockW(), ReadContourConfig.getDrawBlockH(), redrawData.getW(), redrawData.getH());
		// Each entry is a list of an IP string and a block count as a string; blocks are handed
		// out in order through index, so the counts must not add up to more than vec.size() or
		// vec.get fails.
		ArrayList blockList = ReadContourConfig.redrawIpBlock(vec.size());
		
		System.err.println("分块============="+vec+"     "+blockList);
		
		int index = 0;
	
			
			
		for(int i=0; i<blockList.size(); ++i)
			{
			ArrayList  ipBlock = (ArrayList)blockList.get(i);
			String IP = (String)ipBlock.get(0);
			int number = Integer.parseInt((String)ipBlock.get(1));
			ArrayList ddpContourList = new ArrayList();
			for(int j=0; j<number; ++j)
			{
				Vector start = (Vector)vec.get(index);
				// Block bounds are relative to the region, so the region's corner is added to make
				// them absolute; region at (100,50) and block (0,0,256,256) give sx=100, sy=50,
				// ex=356, ey=306, hence width and height 256.
				int sx = Integer.parseInt(start.get(0).toString()) + redrawData.getLeftTopX();
				int sy = Integer.parseInt(start.get(1).toString()) + redrawData.getLeftTopY();
				int ex = Integer.parseInt(start.get(2).toString()) + redrawData.getLeftTopX();
				int ey = Integer.parseInt(start.get(3).toString()) + redrawData.getLeftTopY();
				RedrawData contourData = new RedrawData(sx, sy, ex-sx, ey-sy, redrawData.getScale(), redrawData.getWidthScale(), redrawData.getHighScale(), redrawData.getFileInfo());
				ddpContourList.add(new DDPRedraw(contourData, IP));
				index++;
			}

			DDPMultiRedraw multiProcess = new DDPMultiRedraw(ddpContourList);
			
			
			// One thread per host, each carrying every block assigned to that IP.
			register(new DDPThread(this, multiProcess));

			System.err.println(i+"   "+IP+"  "+ddpContourList.size());

			
		}
		
	}

}
