/*
 * Holds one measanalog record as six strings that stay null until set; alg_id is the only field
 * with a getter, and the rest are filled by setters alone.
 */
package syrilia.tools.autogeninterval.bean;

/**
 * 遥测量：measanalog 表的一条记录
 */
public class Analog {
	private String id;
	private String code;
	private String name;
	private String st_id;
	private String alg_id;
	private String value;

	public void setId(String id) {
		this.id = id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}
	public String getAlg_id() {
		return alg_id;
	}
	public void setAlg_id(String alg_id) {
		this.alg_id = alg_id;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
