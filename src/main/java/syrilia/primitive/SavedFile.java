/*
 * Holds everything written out for one saved drawing or symbol: its figures and their index table,
 * connection points, basic elements, database linkage, layers with the active layer's name, page
 * size, modification time and label data. Apart from createFigLays, which rebuilds live layer
 * objects from the stored SavedLay list, the members only get and set fields. The setters store
 * the reference they are given rather than a copy of the collection. The class relies on Java
 * serialization, so every non-null field value must itself be serializable for a save to succeed.
 */
package syrilia.primitive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.SavedLay;

public class SavedFile implements Serializable
{
    /**
     * Changing this number makes files serialized with the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 991010029339333L;//备份序列号

    private FileProperty fileProperty = null;//保存文件属性
    private ArrayList<Fig> figs = null;//保存图形元数据
    private Hashtable indexfigs=null;//保存元数据因子类型编码与位置
    private ArrayList connectPoints = null;//保存连接点数据
    private ArrayList figElements=null;//保存基本图形元素
    private DBlinkage dblinkage=null;//保存图形所包含内容的数据库信息
    private boolean isPicOrSymbol=false;//为false时是图形，为true时是符号
    private boolean isTransformer=false;//标明是否有变压器标志
    private boolean isDynamo=false;//标明是否为发电机图形
    private String type;//标识是符号还是图形
    private ArrayList<SavedLay> savedLays=null;//层对象集合
    private String currentLayName=null;//active层的标志
    //添加的图形的宽和高
    private float width;//图形的加允许绘图纸张的宽
    private float hight;

    /**
     * Public as well as exposed through getLastModified/setLastModified, so callers may also write
     * it directly; it starts at 0 until something sets it.
     */
    public long lastModified=0;
    //标签信息
    private ArrayList<DynamicShowBean> dynamicShowBeans = new ArrayList<DynamicShowBean>();

    public FileProperty getFileProperty()
    {
        return fileProperty;
    }

    public void setFileProperty(FileProperty fileProperty)
    {
        this.fileProperty = fileProperty;
    }

    public void setFigs(ArrayList<Fig> v)
    {
    	figs=v;
    }

    public ArrayList<Fig> getFigs()
    {
    	return figs;
    }

    public void setIndexfigs(Hashtable indexfigs) {
		this.indexfigs = indexfigs;
	}

    public Hashtable getIndexfigs() {
		return indexfigs;
	}

	public void setConnectPoints(ArrayList connectPoints) {
        this.connectPoints = connectPoints;
    }

    public ArrayList getConnectPoints() {
        return connectPoints;
    }

    public void setFigElements(ArrayList figElements) {
        this.figElements = figElements;
    }

	public ArrayList getFigElements() {
        return figElements;
    }

	public void setDblinkage(DBlinkage dblinkage) {
        this.dblinkage = dblinkage;
    }

	public DBlinkage getDblinkage() {
        return dblinkage;
    }



	public void setPicOrSymbol(boolean isPicOrSymbol) {
		this.isPicOrSymbol = isPicOrSymbol;
	}

	public boolean isPicOrSymbol() {
		return isPicOrSymbol;
	}

	public void setTransformer(boolean isTransformer) {
		this.isTransformer = isTransformer;
	}

	public boolean isTransformer() {
		return isTransformer;
	}

	public void setDynamo(boolean isDynamo) {
		this.isDynamo = isDynamo;
	}

	public boolean isDynamo() {
		return isDynamo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public ArrayList<SavedLay> getSavedLays() {
		return this.savedLays;
	}

	public void setSavedLays(ArrayList<SavedLay> al) {
		this.savedLays = al;
	}

	public String getCurrentLayName() {
		return this.currentLayName;
	}

	public void setCurrentLayName(String currentLayName) {
		this.currentLayName = currentLayName;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHight() {
		return hight;
	}

	public void setHight(float hight) {
		this.hight = hight;
	}

	/**
	 * Converts each stored SavedLay into a FigLay through its createFigLay and keeps the list
	 * order, so index i of the result matches index i of savedLays. savedLays must have been set
	 * first. With an empty list the result is empty.
	 */
	public ArrayList<FigLay> createFigLays()
	{
		ArrayList al=new ArrayList();
		Iterator iter=savedLays.iterator();
		while(iter.hasNext())
		{
			SavedLay saveLay=(SavedLay)iter.next();
			FigLay figLay=saveLay.createFigLay();
			al.add(figLay);
		}

		return al;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public ArrayList<DynamicShowBean> getDynamicShowBeans() {
		return dynamicShowBeans;
	}

	public void setDynamicShowBeans(ArrayList<DynamicShowBean> dynamicShowBeans) {
		this.dynamicShowBeans = dynamicShowBeans;
	}

}
