/*
 * Base UniverseFig with empty defaults: updateGroup does nothing, and createGroup returns null for
 * any length bounds and parent. Its private appearance, geometry and transform fields start as
 * null.
 */
package mirorio.fig;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;

import syrilia.fig.Fig;

public abstract class AbstractUniverseFig implements UniverseFig {
    private Appearance appearance = null;
    private Geometry geometry = null;
    private Transform3D transform3D = null;

    @Override
    public void updateGroup() {
        
    }

    @Override
    public Group createGroup(int minLength, int maxLength, Fig parent) {
        return null;
    }
}
