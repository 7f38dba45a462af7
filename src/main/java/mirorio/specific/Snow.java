/*
 * Builds snow as a grid of falling flakes, each an extruded "*" glyph. createSnow walks a grid
 * centred on the origin and calls creatPositionMoveSnow for each cell. That method makes a flake
 * with createSnowShape and places it at the cell. It then hands the flake to creatMovingWeather,
 * which adds a PositionPathInterpolator that repeatedly drops it after a random start delay. Each
 * flake gets its own Appearance and Material.
 */
package mirorio.specific;

import java.awt.Color;
import java.awt.Font;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * SnowWeather 此类主要负责产生下雪的效果，其大致思想是：
 * 使用字符*来代表雪花。修改雪的大小使用修改
 * 创建雪花中的两个数据；修改下雪时的速度请修改线形差
 * 值器的参数；修改雪的温度请修改雪的颜色。本类调用后
 * 即产生雪的形状，仅需调用一次即可产生出在
 * 整个地图上均匀下雪的效果.
 * 譬如说地图x维大小为width，z维大小为depth，则
 * 调用 Group snowWeather = new Snow()
 * .createSnow(width,depth); 仅调用一次即可实现下雪
 */
public class Snow {

    // 定义字符大小
    private int snowSize = 30;
    // 定义字符的颜色
    private Color snowColor = Color.GRAY;
    /** 运动时间 */
    private int snowTime = 10000;
    /** 下雪的高度 */
    private float snowHeight = 800f;
    /** 间隔 */
    private int division = 90;

    /**
     * @param width 地图X宽度
     * @param depth 地图Z宽度
     * @return 下雪的效果图
     */
    public Group createSnow(int width,int depth){
        /** 声明结果对象 */
        Group snowGroup = new Group();
        /** 计算会在地图上产生多少Snow */
        int snowZNum = width/division;
        // Same grid as Rain but with spacing 90. For example, width 900 gives 10, so i runs from
        // -5 to 5 and flakes sit from x = -450 to 450. A width under 90 leaves a single column at
        // 0.
        int snowXNum = depth/division;
        /** 循环产生 */
        for(int i = - snowZNum/2;i<snowZNum/2 + 1;i++){
            // Each flake starts after a random delay in [0, 20000) ms. The cast holds because
            // creatPositionMoveSnow returns a TransformGroup.
            for(int j = - snowXNum/2;j<snowXNum/2 + 1;j++){
                /** 每个雪花带有随机的开始延时 */
                snowGroup.addChild((TransformGroup)
                        creatPositionMoveSnow(new Vector3f(i*division,0,j*division),
                                (int)Math.abs(Math.random()*100*200)));
            }
        }
        return snowGroup;
    }

    /**
     * 创建一个色彩的雪花
     * @return 雪花几何，Shape3D类型，包含雪花形状和外观
     */
    private Shape3D createSnowShape(){
        // 创建雪花字符
        String snowString = "*";
        /** 第一部分字体 */
        Font snowFont = new Font("",Font.PLAIN,snowSize);
        /** 对字体类进行一定程度的加强 */
        Font3D snowFont3D = new Font3D(snowFont, new FontExtrusion());
        /** 使用创建好的3D字体对象来创建可供显示的文字对象 */
        Text3D snowText = new Text3D(snowFont3D, snowString, new Point3f(0f,snowHeight,0f));
        // The glyph itself is built snowHeight (800) units up, and the interpolator's path is
        // added on top of that offset.
        snowText.setAlignment(Text3D.ALIGN_CENTER);
        /** 创建形状3D用于保存3D文字对象 */
        Shape3D snowShape = new Shape3D();
        /** 创建外观用于保存上色结果 */
        Appearance starAppearance = new Appearance();
        /** 创建材质对象用于为3D文字上色 */
        Material starMaterial = new Material();
        // Only the ambient colour is set on this per-flake Material.
        starMaterial.setAmbientColor(new Color3f(snowColor));
        starAppearance.setMaterial(starMaterial);
        // 将对象上色
        snowShape.setAppearance(starAppearance);
        // 到此几何完成
        snowShape.setGeometry(snowText);
        // 返回无加动画的雪花
        return snowShape;
    }

    /**
     * 为雪花添加线形位移差值器，实现雪花自上向下的运动效果
     *
     * @param snowShape 由createSnowShape创建的雪花几何对象
     * @param Time 动画开始前的延时（毫秒）
     * @return 雪花几何对象变换组
     */
    private Group creatMovingWeather(Shape3D snowShape,int Time){
        /** 创建变换组对象transgroup */
        Transform3D tf = new Transform3D();
        // The identity tf is both this group's starting transform and the interpolator's axis, and
        // the write capability below lets the interpolator replace it each frame.
        TransformGroup tg =new TransformGroup(tf);
        /** 赋予写权限 */
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        /** 将之前创建好的雪花加入变换组 */
        tg.addChild(snowShape);
        /** 创建影响范围对象及线形差值器对象 */
        BoundingSphere range=new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY);
        /** 线形差值器移动，从高处出发，最后到达-snowHeight处 */
        float[] knots={0.0f,1.0f};
        // Added to the glyph's 800-unit offset, each flake starts near (300, 1600, 30) above its
        // cell and ends at (0, 0, 0).
        Point3f[] points={new Point3f(300f,snowHeight,30f),new Point3f(0f,-snowHeight,0f)};
        /** 设置每个雪花的循环次数，间隔排列 */
        Alpha alpha = new Alpha(-1,Alpha.INCREASING_ENABLE | Alpha.DECREASING_ENABLE
                ,Time,0,snowTime,0,0, 0, 0, 0);
        /** 增减位移  每个雪花持续下降snowTime毫秒后自动进入下个循环*/
        PositionPathInterpolator p= new PositionPathInterpolator(alpha,tg,tf,knots,points);
        // Unbounded sphere about the local origin, so every flake stays active.
        p.setSchedulingBounds(range);
        // Alpha loops forever: after Time ms it rises over snowTime (10000 ms) with zero
        // decreasing time. So each flake falls for 10 s and then jumps back to the top.
        tg.addChild(p);
        return tg;
    }

    /**
     * 通过调用此方法以及雪花，雪花的线形差值器类
     * 随机延时赋予每个雪花不同的开始动画时间造成雪降的效果
     *
     * @param pos 雪花的位置
     * @return 在调用此方法后会创建出一个带有线形差值器的雪花
     */
    private Group creatPositionMoveSnow(Vector3f pos,int time) {
        /** 创建雪花 */
        Shape3D snow = createSnowShape();
        // This outer group fixes the flake at its grid cell; the inner animated group moves it
        // relative to that spot.
        Transform3D tf = new Transform3D();
        /** 设置雪花位置 */
        tf.setTranslation(pos);
        TransformGroup tgp= new TransformGroup(tf);
        /** 将随机延时设置好的雪花放入变换组中并返回 */
        tgp.addChild(creatMovingWeather(snow,time));
        return tgp;
    }
}
