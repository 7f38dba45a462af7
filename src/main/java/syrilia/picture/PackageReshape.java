/*
 * Holds one Fig with its start and end points before and after a reshape, as a single record. All
 * five values are set in the constructor and exposed by getters only, with no setters.
 */
package syrilia.picture;

import syrilia.fig.Fig;
import syrilia.util.FloatPoint;

/**
 * <strong>标题</strong> PackageReshape.java<br>
 *
 */
public class PackageReshape{
    
    private Fig fig;
    private FloatPoint oldStartPoint;
    private FloatPoint oldEndPoint;
    private FloatPoint newStartPoint;
    private FloatPoint newEndPoint;
    /**
     * Stores the given references directly; no point is copied here.
     */
    public PackageReshape(Fig fig,FloatPoint oldStartPoint,FloatPoint oldEndPoint,
			    			FloatPoint newStartPoint,FloatPoint newEndPoint){
		this.fig = fig;
		this.oldStartPoint = oldStartPoint;
		this.oldEndPoint = oldEndPoint;
		this.newStartPoint = newStartPoint;
		this.newEndPoint = newEndPoint;
    }
    public Fig getFig(){
    	return fig;
    }
    public FloatPoint getOldStartPoint(){
    	return oldStartPoint;
    }
    public FloatPoint getOldEndPoint(){
    	return oldEndPoint;
    }
    public FloatPoint getNewStartPoint(){
    	return newStartPoint;
    }
    public FloatPoint getNewEndPoint(){
    	return newEndPoint;
    }
}
