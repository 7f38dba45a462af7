/*
 * Builds a moon as a flat white-grey disc at (-10, 8, -20), the same spot Sun uses.
 * creatMoonPrimitive makes a Cylinder of radius moonSize with height 0, which is a flat disc in
 * the XZ plane. createMoon wraps it in a TransformGroup that rotates it a quarter turn about X
 * before translating it. That rotation turns the disc's flat faces toward the Z axis.
 */
package mirorio.specific;

import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

/**
 * 用来创建月亮
 *
 */
public class Moon {

    /** 月亮对象默认颜色 */
    private Color moonColor = Color.WHITE.darker();
    /** 月亮对象默认大小 */
    private float moonSize = 1.3f;

    /**
     * 创建月亮
     * @return 创建好的变换组对象
     */
    public TransformGroup createMoon(){
        /** 创建位移对象 */
        Transform3D translate = new Transform3D();
        /** 创建位移的向量 */
        Vector3f position = new Vector3f(-10f,8f,-20f);

        /** 设置对象位移顺序 */
        translate.setTranslation(position);
        /** 创建旋转对象 */
        Transform3D rotate = new Transform3D();
        /** 设置对象的旋转顺序 */
        rotate.rotX(Math.PI/2.0);

        /** 两次顺序合成 */
        translate.mul(rotate);

        /** 创建将要返回的变换组对象 */
        TransformGroup moon = new TransformGroup(translate);
        /** 向变换组对象中添加月亮几何 */
        moon.addChild(creatMoonPrimitive());
        /** 返回 */
        return moon;
    }

    /**
     * 创建带外观的月亮几何
     * @return 创建好的几何对象
     */
    private Primitive creatMoonPrimitive(){
        /** 创建外观对象 */
        Appearance appearance = new Appearance();
        /** 创建月亮材质 */
        Material sunMaterial = new Material();

        /** 设置月亮的颜色 */
        Color3f materialColor = new Color3f(moonColor);
        // Diffuse and specular share the moon colour, so highlights keep the same hue.
        sunMaterial.setDiffuseColor(materialColor);
        sunMaterial.setSpecularColor(materialColor);
        // 128 is the largest shininess Java 3D accepts, which gives the smallest, sharpest
        // highlight.
        sunMaterial.setShininess(128.0f);

        /** 设置外观材质 */
        appearance.setMaterial(sunMaterial);

        /** 利用外观创建月亮几何 */
        return new Cylinder(moonSize,0,3,50,50,appearance);
    }
}
