/*
 * Contract for figures that build and refresh a Java 3D group node.
 */
package mirorio.fig;

import javax.media.j3d.Group;

import syrilia.fig.Fig;

public interface UniverseFig {

    public void updateGroup();

    public Group createGroup(int minLength, int maxLength,Fig parent);

}
