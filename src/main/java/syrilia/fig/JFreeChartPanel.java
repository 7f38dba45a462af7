/*
 * Builds a chart figure panel from an XML graphic element that carries a chart type and an
 * optional serialized properties file name. genPic copies position, size and scaling data into an
 * exchange object and has PicRobot create the panel while shared static fields hold the type. It
 * then attaches embedding properties, skin properties, the figure name and the element's
 * properties. Skin properties come from a local skin-choice XML whose root names a skin file,
 * which is fetched from the file server and read as a map keyed by chart type. Read and parse
 * failures are printed and become null results rather than exceptions.
 */
package syrilia.fig;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.fileserv.FileServ;

import chart.embeddablepanel.skin.SkinChooserDialog;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;
import syrilia.util.FileInfo;

import support.DataClient;
import support.ObjectProperties;
import support.TempDir;

public class JFreeChartPanel
	extends GBasicShape
{
	// JFreeChart图面板类型
	private String type;

	// 存放属性对话框属性信息的文件
	private String propObjFile;

	//构造函数
	public JFreeChartPanel(Element graphic)
	{
		super(graphic);
		// A missing type attribute leaves type null, and that null becomes both the panel type and
		// the skin-map key; a missing propObj attribute makes genPic skip the properties file
		// read.
		type = graphic.getAttributeValue("type");
		propObjFile = graphic.getAttributeValue("propObj");
	}

	public FigPanel genPic(DrawPanel canvas)
	{
		float figX, figY;
		figX = this.getX();
		figY = this.getY();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
		svgExchangeAttribute.setFigsRelationship(this.
			getFigsRelationship());
		svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
		svgExchangeAttribute.setConstant_Size_Scale(this.
			getConstant_Size_Scale());

		// The type reaches panel creation through shared static fields rather than parameters, so
		// these assignments must come before create_figPanel; strKeyID is cleared afterwards so it
		// does not stay set for other panels.
		StaticFinals.PASPanelFlag = true;
		StaticFinals.strKeyID = type;//面板类型
		System.err.println("StaticFinals.strKeyID===" + StaticFinals.strKeyID);
		FigPanel resultFigPanel = PicRobot.create_figPanel(canvas, figX, figY,
			getWidth(),
			getHeight(), svgExchangeAttribute);
		resultFigPanel.set_type(type);
		StaticFinals.strKeyID = null;//用完尽快清空
		// 读属性文本框的属性文件
		ObjectProperties propObj = null;
		if (propObjFile != null)
		{
			try
			{
				String filerem = null;
				// The name is resolved to an absolute path and its bytes are fetched through
				// DataClient, then one ObjectProperties is deserialized; any failure, including a
				// failed cast, is printed and leaves propObj null.
				filerem = new FileInfo(propObjFile).getAbsolutePath();
				byte[] currentFileByte = DataClient.getByteFile(filerem);
				ObjectInputStream ois = new ObjectInputStream(
					new BufferedInputStream(
					new ByteArrayInputStream(currentFileByte)));
				propObj = (ObjectProperties) ois.readObject();
				ois.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// With no file name or a failed read, an empty set is used, so the two fixed settings
		// below always have a target.
		if (propObj == null)
		{
			propObj = new ObjectProperties();
		}
		// These two settings are applied after loading, so they override whatever the stored file
		// held for these keys: the first becomes the string false, the second the colour white.
		propObj.setProperty("\u5d4c\u5165\u6811", "false");
		propObj.setProperty("\u9762\u677f\u989c\u8272", Color.white);
		// 设置嵌入图形属性
		resultFigPanel.setSkinProperties(getCurrentSkinProperties());
		resultFigPanel.setEmbeddablePanelProperties(propObj);
		// 设置图形名称
		resultFigPanel.setFigName(this.getId());
		// 设置Panel属性
		resultFigPanel.setProperties(this.properties);
		return resultFigPanel;
	}

	/**
	 * 获取当前本地皮肤属性
	 * @return ObjectProperties
	 */
	private ObjectProperties getCurrentSkinProperties()
	{
		// Only the local copy of the skin-choice config is consulted; with no such file under the
		// skin root, the panel gets null skin properties.
		File file = new File(TempDir.SKIN_ROOT, SkinChooserDialog.CONFIG_FILE.
			getName());
		if (file.exists())
		{
			return this.getLocalSkinProperties(file);
		}
		return null;
	}

	/**
	 * 获得本地皮肤属性
	 * @param configFile File - 本地配置文件
	 * @return ObjectProperties
	 */
	private ObjectProperties getLocalSkinProperties(final File configFile)
	{
		SAXBuilder builder = new SAXBuilder();
		try
		{
			// 读取皮肤选择xml
			Document doc = builder.build(new FileInputStream(configFile));
			// 取得皮肤名
			String filePath = this.getSkinNameFromXml(doc);
			// If the XML selects no skin, filePath is null and new File(null) throws
			// NullPointerException, which the catch turns into a null result.
			return this.getSkinProperties(new File(filePath));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得远程皮肤属性，根据它的配置文件
	 * @return ObjectProperties
	 */
	private ObjectProperties getRemoteSkinProperties()
	{
		try
		{
			// 判断远程配置文件是否存在
			if (!this.isRemoteFileExist(SkinChooserDialog.CONFIG_FILE))
			{
				return null;
			}
			byte[] configFileBytes = DataClient.getByteFile(DomainManager.
				getDomainName(),
				SkinChooserDialog.CONFIG_FILE.getPath());
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(new ByteArrayInputStream(
				configFileBytes));
			// 取得皮肤名
			String filePath = this.getSkinNameFromXml(doc);
			return this.getSkinProperties(new File(filePath));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断远程文件是否存在
	 * @param file File
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyFaultException
	 * @return boolean
	 */
	private boolean isRemoteFileExist(File file) throws DataFaultException,
		ServiceConnectionException, LocatorException, ProxyFaultException
	{
		// An empty file name in the server's info marks the file as absent; connection and lookup
		// failures propagate to the caller's catch.
		return !FileServ.getInfoFile(DomainManager.getDomainName(),
			file.getPath()).getFileName().equals("");
	}

	/**
	 * 从xml配置文件里获得皮肤属性文件名
	 * @param doc Document
	 * @return String
	 */
	private String getSkinNameFromXml(Document doc)
	{
		String filePath = null;
		Element root = doc.getRootElement();
		// For example, a skin root with useSkin="true" and skinFile="a.skin" yields a.skin, while
		// useSkin="yes" parses as false and any other root name yields null.
		if ( (root != null) && ("skin".equalsIgnoreCase(root.getName())))
		{
			String useSkin = root.getAttributeValue("useSkin");
			if ( (useSkin != null) && (!useSkin.equals("")) &&
				(Boolean.parseBoolean(useSkin)))
			{
				String skinFile = root.getAttributeValue("skinFile");
				if ( (skinFile != null) && (!skinFile.equals("")))
				{
					filePath = skinFile;
				}
			}
		}
		return filePath;
	}

	/**
	 * 获得皮肤属性
	 * @param file File
	 * @return ObjectProperties
	 */
	private ObjectProperties getSkinProperties(final File file)
	{
		ObjectInputStream remoteOis = null;
		try
		{
			// 远程属性文件存在时下载并读取，否则返回null
			if (this.isRemoteFileExist(file))
			{
				FileServ.downloadFile(DomainManager.getDomainName(),
					file.getPath(),
					TempDir.WORKINGDRI, 0);
				// The downloaded file is read from the working directory at the same relative path
				// it has on the server.
				File remoteFile = new File(TempDir.WORKINGDRI,
					file.getPath());
				remoteOis = new ObjectInputStream(new BufferedInputStream(
					new FileInputStream(remoteFile)));
				// 皮肤文件只读入皮肤属性所用的类
				remoteOis.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;chart.**;support.ObjectProperties;!*"));
				// The filter checks patterns in order: classes in the java and chart packages and
				// ObjectProperties pass, and the trailing !* rejects anything else, so a map
				// holding another class fails here and the method returns null.
				HashMap currentMap = (HashMap) remoteOis.readObject();
				// This is null when the map has no entry for this panel's type.
				return (ObjectProperties) currentMap.get(this.type);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Closing in finally also covers the return from inside the try.
			if (remoteOis != null)
			{
				try
				{
					remoteOis.close();
				}
				catch (IOException ex2)
				{
					ex2.printStackTrace();
				}
			}
		}
		return null;
	}
}
