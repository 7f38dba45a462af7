/*
 * Stateless class whose constructor only calls the Object constructor.
 */
package mirorio.fig.referenceFrame;

public class Fig3dAxis  {

    public Fig3dAxis(){
        super();
    }
}
