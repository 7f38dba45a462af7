/*
 * Builds a sun as a flat orange disc at (-10, 8, -20), the same spot Moon uses. creatSunPrimitive
 * makes a Cylinder of radius sunSize with height 0, which is a flat disc in the XZ plane.
 * createSun wraps it in a TransformGroup that rotates it a quarter turn about X before translating
 * it. That rotation turns the disc's flat faces toward the Z axis.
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

public class Sun {

    /** 太阳的默认颜色 */
    private Color sunColor = Color.ORANGE.brighter().brighter();
    /** 太阳对象默认大小 */
    private float sunSize = 1.5f;

    /**
     * 创建阳光
     * @return 创建好的变换组对象
     */
    public TransformGroup createSun(){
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
        TransformGroup sun = new TransformGroup(translate);
        /** 向变换组对象中添加太阳几何 */
        sun.addChild(creatSunPrimitive());
        /** 返回 */
        return sun;
    }

    /**
     * 创建带外观的太阳几何
     * @return 创建好的几何对象
     */
    private Primitive creatSunPrimitive(){
        /** 创建外观对象 */
        Appearance appearance = new Appearance();
        /** 创建太阳材质 */
        Material sunMaterial = new Material();

        /** 设置太阳的颜色 */
        Color3f materialColor = new Color3f(sunColor);
        // Diffuse and specular share the sun colour, so highlights keep the same orange hue.
        sunMaterial.setDiffuseColor(materialColor);
        sunMaterial.setSpecularColor(materialColor);
        // 128 is the largest shininess Java 3D accepts, which gives the smallest, sharpest
        // highlight.
        sunMaterial.setShininess(128.0f);

        /** 设置外观材质 */
        appearance.setMaterial(sunMaterial);

        /** 利用外观创建太阳几何 */
        return new Cylinder(sunSize,0,3,50,50,appearance);
    }
}
