/*
 * Splits a picture area into work pieces. One method cuts the width into n vertical strips; the
 * other two tile the area into blockW by blockH blocks, with narrower blocks along the right and
 * bottom edges, and one of them also copies each block's values. Values are indexed value[x][y],
 * and pieces are produced column by column.
 */
package distributed.ddpimg;

import java.util.Vector;

public class DistributeTool {
	/**
	 * Each entry is [width, height, x offset, columns]; for picW 10 and n 3, p is 3 and q is 1,
	 * giving widths 3, 3 and 4 at offsets 0, 3 and 6.
	 */
	public static Vector distribute(int n, int picW, int picH, float[][] value){
		int p = picW/n;
		int q = picW%n;
				
		Vector pack = new Vector();	
		Vector data = null;
		
		for(int i=0;i<n;i++){
			data = new Vector();
			if(i==n-1&&q!=0){	
				data.add(String.valueOf((p+q)));
				data.add(String.valueOf(picH));
				data.add(String.valueOf(i*p));
				float[][] fdata = new float[p+q][picH];
				for(int j=0;j<p+q;j++)
					fdata[j] = value[j+i*p];
				data.add(fdata);						
			}else{	
				data.add(String.valueOf(p));
				data.add(String.valueOf(picH));
				data.add(String.valueOf(i*p));
				float[][] fdata = new float[p][picH];
				for(int j=0;j<p;j++)
					fdata[j] = value[j+i*p];
				data.add(fdata);
			}
			pack.add(data);
		}
		return pack;
	}
	
	/**
	 * Each entry is [x1, y1, x2, y2, values], with x2 and y2 as exclusive ends. For picW 10 and
	 * blockW 4, picN is 2 and P is 2, so f is 3 columns spanning 0-4, 4-8 and 8-10; for picW 8, P
	 * is 0 and is reset to blockW so the last column is full width.
	 */
	public static Vector distribute(int blockW, int blockH, int picW, int picH, float[][] value){
		int picN = picW/blockW;
		int picM = picH/blockH;
		int P = picW%blockW;
		int Q = picH%blockH;
		int f = 0;
		int g = 0;
		
		if(P==0) {f=picN; P=blockW;}
		else f=picN+1;
		if(Q==0) {g=picM; Q=blockH;}
		else g=picM+1;
		
		Vector pack = new Vector();	
		Vector data = null;
		
		// The outer loop walks x and the inner loop y, so blocks run top to bottom within each
		// column.
		for(int i=0;i<f;i++){
			for(int k=0;k<g;k++){
				data = new Vector();
				// Four cases: interior, bottom-right corner, right edge column and bottom edge
				// row; the last three end at picW or picH and take the P or Q size there.
				if(i!=f-1&&k!=g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf((i+1)*blockW));
					data.add(String.valueOf((k+1)*blockH));
					
					float[][] fdata = new float[blockW][blockH];
					for(int j=0;j<blockW;j++)
						for(int h=0;h<blockH;h++)
							fdata[j][h] = value[j+i*blockW][h+k*blockH];
					data.add(fdata);					
					
				} else if(i==f-1&&k==g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf(picW));
					data.add(String.valueOf(picH));
					
					float[][] fdata = new float[P][Q];
					for(int j=0;j<P;j++)
						for(int h=0;h<Q;h++)
							fdata[j][h] = value[j+i*blockW][h+k*blockH];
					data.add(fdata);					
				
				} else if(i==f-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf(picW));
					data.add(String.valueOf((k+1)*blockH));
					
					float[][] fdata = new float[P][blockH];
					for(int j=0;j<P;j++)
						for(int h=0;h<blockH;h++)
							fdata[j][h] = value[j+i*blockW][h+k*blockH];
					data.add(fdata);					
					
				} else if(k==g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf((i+1)*blockW));
					data.add(String.valueOf(picH));
					
					float[][] fdata = new float[blockW][Q];
					for(int j=0;j<blockW;j++)
						for(int h=0;h<Q;h++)
							fdata[j][h] = value[j+i*blockW][h+k*blockH];
					data.add(fdata);					
					
				}				
				pack.add(data);
			}
		}
		return pack;
	}
	
	/**
	 * Same tiling and ordering as the method above, but each entry holds only corner coordinates;
	 * here P and Q only decide whether an extra column or row is added.
	 */
	public static Vector distribute(int blockW, int blockH, int picW, int picH){
		int picN = picW/blockW;
		int picM = picH/blockH;
		int P = picW%blockW;
		int Q = picH%blockH;
		int f = 0;
		int g = 0;
		
		if(P==0) f=picN;
		else f=picN+1;
		if(Q==0) g=picM;
		else g=picM+1;
		
		Vector pack = new Vector();	
		Vector data = null;
		
		for(int i=0;i<f;i++){
			for(int k=0;k<g;k++){
				data = new Vector();
				if(i!=f-1&&k!=g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf((i+1)*blockW));
					data.add(String.valueOf((k+1)*blockH));					
					
				} else if(i==f-1&&k==g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf(picW));
					data.add(String.valueOf(picH));					
				
				} else if(i==f-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf(picW));
					data.add(String.valueOf((k+1)*blockH));					
					
				} else if(k==g-1){
					data.add(String.valueOf(i*blockW));
					data.add(String.valueOf(k*blockH));
					data.add(String.valueOf((i+1)*blockW));
					data.add(String.valueOf(picH));					
					
				}				
				pack.add(data);
			}
		}
		return pack;
	}
}
