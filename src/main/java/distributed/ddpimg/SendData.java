/*
 * Serializable request payload for one block: the picture size, the block's absolute corner
 * coordinates, the points and colour lists, the contour type and DIV. The whole object is sent as
 * the single parameter of the remote call, and DDPSetImage also reads its corners to report the
 * block's position and size.
 */
package distributed.ddpimg;

import java.io.Serializable;
import java.util.ArrayList;

public class SendData implements Serializable {
	/**
	 * A fixed serialVersionUID lets each side deserialize the other's instances as long as both
	 * keep this value and compatible fields.
	 */
	private static final long serialVersionUID = -4943841090005387114L;
	
	private int picW = 0;
	private int picH = 0;
	private int leftTopX = 0;
	private int leftTopY = 0;
	private int rightLowX = 0;
	private int rightLowY = 0;
		
	/**
	 * The constructor and setters store the caller's lists themselves, so later changes by the
	 * caller show through this object, and their elements must be Serializable for the object to
	 * be sent.
	 */
	private ArrayList points = new ArrayList();
	private ArrayList colorList = new ArrayList();
	private String contourType = null;
	private int DIV = 3;		
	
	public SendData(int picW, int picH, int leftTopX, int leftTopY, int rightLowX, int rightLowY,
			ArrayList points, ArrayList colorList, String contourType, int DIV){
		this.picW = picW;
		this.picH = picH;
		
		this.leftTopX = leftTopX;
		this.leftTopY = leftTopY;
		this.rightLowX = rightLowX;
		this.rightLowY = rightLowY;
				
		this.points = points;
		this.colorList = colorList;
		this.contourType = contourType;
		this.DIV = DIV;
	}
	
	public void setPicW(int picW){
		this.picW = picW;
	}
	public void setPicH(int picH){
		this.picH = picH;
	}
	public void setLeftTopX(int leftTopX){
		this.leftTopX = leftTopX;
	}
	public void setLeftTopY(int leftTopY){
		this.leftTopY = leftTopY;
	}
	public void setRightLowX(int rightLowX){
		this.rightLowX = rightLowX;
	}
	public void setRightLowY(int rightLowY){
		this.rightLowY = rightLowY;
	}
	public void setPoints(ArrayList points){
		this.points = points;
	}
	public void setColorList(ArrayList colorList){
		this.colorList = colorList;
	}
	public void setContourType(String contourType){
		this.contourType = contourType;
	}
	
	public int getPicW(){
		return picW;
	}
	public int getPicH(){
		return picH;
	}
	public int getLeftTopX(){
		return leftTopX;
	}
	public int getLeftTopY(){
		return leftTopY;
	}
	public int getRightLowX(){
		return rightLowX;
	}
	public int getRightLowY(){
		return rightLowY;
	}
	public ArrayList getPoints(){
		return points;
	}
	public ArrayList getColorList(){
		return colorList;
	}
	public String getContourType(){
		return contourType;
	}
	public int getDIV() {
		return DIV;
	}
	public void setDIV(int DIV) {
		this.DIV = DIV;
	}
	/**
	 * Shows only the points and colours, not the block coordinates.
	 */
	public String toString(){
		return points+"   "+colorList;
	}
}
