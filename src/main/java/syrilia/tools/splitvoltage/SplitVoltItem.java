/*
 * Holds one table column: a display name, an equipment type, and a map from analog type label to
 * record key string, which the generator reads to bind the dynamic text boxes. create fills the
 * current keys and the display name, so setBreakerKeyId must be called before it.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.KeyID;

import java.util.HashMap;
import java.util.Map;

public class SplitVoltItem {
	
	/**
	 * 关键ke，由于这里端子是统一规定，所以这里写死
	 */
	private Map<String,String> keyIds = new HashMap<String,String>();
	/**
	 * 显示名称
	 */
	private String displayName;
	/**
	 * 设备类型
	 */
	private String equipType;
	
	/**
	 * Record key of the breaker this column belongs to; it is the source of the display name.
	 */
	private String breakerKeyId;

	public Map<String, String> getKeyIds() {
		return keyIds;
	}

	public void setKeyIds(Map<String, String> keyIds) {
		this.keyIds = keyIds;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String disName) {
		this.displayName = disName;
	}

	public String getEquipType() {
		return equipType;
	}

	public void setEquipType(String equipType) {
		this.equipType = equipType;
	}

	@Override
	public String toString() {
		return "DisItems [disName=" + displayName + ", equipType=" + equipType + ", keyIds=" + keyIds + "]";
	}

	/**
	 * 字符串进行数据填充
	 * @param objectKey
	 */
	public void create(String objectKey) {
		// Derives the fields "i", "i_b_value" and "i_c_value" from the equipment key for the Ia,
		// Ib and Ic rows. P and Q are not set here, so their cells stay empty unless something
		// else adds them.
		KeyID i_KeyID = new KeyID(objectKey).deriveID("i");
		KeyID i_b_KeyID = new KeyID(objectKey).deriveID("i_b_value");
		KeyID i_c_KeyID = new KeyID(objectKey).deriveID("i_c_value");
		getKeyIds().put("Ia", i_KeyID.getKeyIDLong()+"");
		getKeyIds().put("Ib", i_b_KeyID.getKeyIDLong()+"");
		getKeyIds().put("Ic", i_c_KeyID.getKeyIDLong()+"");
		this.setDisplayName(getBreakerDisplayName());
	}
	
	public void setBreakerKeyId(String breakerKeyId) {
		this.breakerKeyId = breakerKeyId;
	}

	public String getBreakerKeyId() {
		return breakerKeyId;
	}

	/**
	 * Takes the last dot-separated segment of the breaker's name and returns its last run of
	 * digits. For example, "A.B.X12Y" gives segment "X12Y"; scanning back finds '2' at index 2,
	 * then 'X' at index 0 is a non-digit, so the start is 1 and the result is "12". A segment with
	 * no digits is returned whole, and an empty name gives "".
	 */
	protected String getBreakerDisplayName() {
		String equipName = SplitVoltGenerator.getEquipName(breakerKeyId);
		System.out.print(equipName+"----->");
		
		// 取名称最后一段中最靠后的一串连续数字作为显示名称
		String[] split = equipName.split("\\.");
		
		String substringEq = split[split.length-1]; // 获取最后一个
		int maxStartIndex = 0;
		int maxEndIndex = substringEq.length()-1;
		for (int i = substringEq.length()-1; i >=0; i--) {
			if(Character.isDigit(substringEq.charAt(i))){
				maxEndIndex = i;
				int k = maxEndIndex;
				for (; k >=0; k--) {
					if(!Character.isDigit(substringEq.charAt(k))){
						maxStartIndex = k+1;
						String substring = substringEq.substring(maxStartIndex, maxEndIndex+1);
						System.out.println(substring);
						return substring;
					}
				}
				String substring = substringEq.substring(maxStartIndex, maxEndIndex+1);
				System.out.println(substring);
				return substring;
			}
		}
		String substring = substringEq.substring(maxStartIndex, maxEndIndex+1);
		System.out.println(substring);
		return substring;
	}

}
