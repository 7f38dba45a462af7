package mirorio.base;

import java.util.Hashtable;

import javax.media.j3d.SceneGraphObject;

import syrilia.fig.Fig;

/**
 * <p>描述: 管理场景对象与图素的对应关系</p>
 */

public class FigShapeManager {

  /**
   * SceneGraphObject 到 Fig 的注册表
   */
  private Hashtable hashtable = new Hashtable();

  public FigShapeManager() {
  }

  /**
   * 注册场景对象和图素的对应
   * @param node SceneGraphObject
   * @param fig Fig
   */
  public void regist(SceneGraphObject node, Fig fig) {
    // A null node or fig is ignored, so the Hashtable, which rejects nulls, never receives one.
    if (fig == null || node == null) {
      return;
    } else {
      // Registering a node again replaces its earlier fig.
      hashtable.put(node, fig); //注册
    }
  }

  /**
   *
   * @param node SceneGraphObject
   * @return Fig
   */
  public Fig getFig(SceneGraphObject node) {
    Fig fig = null;
    if (node == null) {
      return null;
    } else {
      fig = (Fig) hashtable.get(node);//根据场景对象得到fig
    }
    return fig;
  }

  /**
   * Returns the live table; changes made through it affect later lookups.
   */
  public Hashtable getRegister() {
    return this.hashtable;
  }
}
