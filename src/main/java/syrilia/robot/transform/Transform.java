package syrilia.robot.transform;

/**
 * SVG解析以及坐标系转换
 * 
 * 
 */
public interface Transform {
}
