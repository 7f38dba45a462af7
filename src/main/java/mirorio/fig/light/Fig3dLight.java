/*
 * Class with no state and only an empty no-argument constructor.
 */
package mirorio.fig.light;

public class Fig3dLight  {

    public Fig3dLight(){
    }
}
