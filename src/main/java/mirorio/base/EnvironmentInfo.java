/*
 * Holds two private integer settings, both starting at zero, without accessors.
 */
package mirorio.base;

/**
 * <p>Description: 3D环境变量</p>
 */
public class EnvironmentInfo {

  /**
   * 默认大小
   */
  private int worldSize = 0;

  /**
   * 默认观察
   */
  private int worldViewPoint = 0;

  public EnvironmentInfo() {

  }
}
