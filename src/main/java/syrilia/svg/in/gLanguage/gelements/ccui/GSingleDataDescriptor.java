package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.single.SingleDataDescriptor;

import org.jdom.Element;

/**
 * 单值数据描述器
 *
 */
public class GSingleDataDescriptor extends GAbstractDataDescriptor{
	
	/**
	 * 构造方法
	 */
	public GSingleDataDescriptor(Element root)
	{
		super(root);
		// single_type must be present because equals is called on it. Any value other than rdb,
		// script, static, compute and rtdb leaves glinear null.
		this.type=root.getAttributeValue("single_type");
		if (this.type.equals("rdb"))
		{
			this.glinear=new GRDBSingleDataDescriptor(root);
		}else
			if (this.type.equals("script"))
			{
				this.glinear=new GScriptSingleDataDescriptor(root);
			}else
				if (this.type.equals("static"))
				{
					this.glinear=new GStaticSingleDataDescriptor(root);
				}else
					if (this.type.equals("compute"))
					{
						this.glinear=new GComputeSingleDataDescriptor(root);
					}else
						if (this.type.equals("rtdb"))
						{
							this.glinear=new GRTDBSingleDataDescriptor(root);
						}				
	}
		
	/**
	 * 生成图元
	 */
	public SingleDataDescriptor genPic() {
		if (null==this.type) 
		{
			return null;
		}
		// Hands the work to the type-specific descriptor chosen in the constructor.
		return this.glinear.genPic();
	}
	
	//图元类型
	private String type="";
	
	//按类型生成的具体描述器.
	protected GSingleDataDescriptor glinear;
	
	//供子类使用的构造方法.
	public GSingleDataDescriptor()
	{};
	
	
}
