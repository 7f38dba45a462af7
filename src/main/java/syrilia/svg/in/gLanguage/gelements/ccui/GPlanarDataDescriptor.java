package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.PlanarDataDescriptor;

import org.jdom.Element;

/**
 * 表格数据描述器
 *
 */
public class GPlanarDataDescriptor extends GAbstractDataDescriptor{

	/**
	 * 构造方法
	 */
	public GPlanarDataDescriptor(Element root)
	{
		super(root);
		// planar_type must be present because equals is called on it. Any value other than rdb,
		// script, static, compute and rtdb leaves gplanar null.
		this.type=root.getAttributeValue("planar_type");
		if (this.type.equals("rdb"))
		{
			this.gplanar=new GRDBPlanarDataDescriptor(root);
		}else
			if (this.type.equals("script"))
			{
				this.gplanar=new GScriptPlanarDataDescriptor(root);
			}else
				if (this.type.equals("static"))
				{
					this.gplanar=new GStaticPlanarDataDescriptor(root);
				}else
					if (this.type.equals("compute"))
					{
						this.gplanar=new GComputePlanarDataDescriptor(root);
					}else
						if (this.type.equals("rtdb"))
						{
							this.gplanar=new GRTDBPlanarDataDescriptor(root);
						}
	}
		
	/**
	 * 生成图元
	 */
	public PlanarDataDescriptor genPic() {
		if (null==this.type) 
		{
			return null;
		}
		// Hands the work to the type-specific descriptor chosen in the constructor.
		return this.gplanar.genPic();
	}
	
	//图元类型
	private String type="";
	
	//按类型生成的具体描述器.
	protected GPlanarDataDescriptor gplanar;
	
	//供子类使用的构造方法.
	public GPlanarDataDescriptor()
	{};
	
	
}
