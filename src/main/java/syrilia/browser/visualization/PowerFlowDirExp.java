/*
 * Computes an arrow direction from a template such as "KEYID1-KEYID2>0". getDirection splits the
 * text at '>' (or, failing that, at '<'), takes the side containing KEYID as an arithmetic
 * template, and replaces KEYIDn with the value fetched for keyids[n-1] from the first DBlinkage
 * that returns one. It evaluates the arithmetic with org.boris.expr, puts the number back into the
 * original text and evaluates the comparison with BeanShellScript. For example, values 30 and 10
 * give "30-10", which is 20.0, then "20.0>0", which is true, giving FORWARD. A missing value gives
 * FORWARD, an arithmetic result of 0 gives UNDEFINED, and a false or failing comparison gives
 * BACKWARD.
 */
package syrilia.browser.visualization;

import agency.message.base.KeyID;

import java.io.IOException;
import java.util.ArrayList;

import org.boris.expr.Expr;
import org.boris.expr.ExprEvaluatable;
import org.boris.expr.ExprException;
import org.boris.expr.parser.ExprParser;
import org.boris.expr.util.Exprs;
import org.boris.expr.util.SimpleEvaluationContext;

import syrilia.dynamic.DBlinkage;
import syrilia.tools.beanshellscript.BeanShellScript;

public class PowerFlowDirExp implements PowerFlowDirection{
	
	/**
	 * Placeholder prefix; numbering starts at 1, so KEYID1 stands for keyids.get(0).
	 */
	public static String KEYID = "KEYID";
	/**
	 * Order matters: '>' is checked first, so a template containing both splits at '>'.
	 */
	private static String[] relOper = {">", "<"};
	private ArrayList<String> keyids = new ArrayList<String>();
	private ArrayList<DBlinkage> dblinkages = new ArrayList<DBlinkage>();	

	private String aglthTemplate;
	
	public PowerFlowDirExp(String aglthTemplate){
		this.aglthTemplate = aglthTemplate;
	}
	
	public ArrayList<String> getKeyids() {
		return keyids;
	}
	public void setKeyids(ArrayList<String> keyids) {
		this.keyids = keyids;
	}
	public String getAglthTemplate() {
		return aglthTemplate;
	}
	public void setAglthTemplate(String aglthTemplate) {
		this.aglthTemplate = aglthTemplate;
	}
	
	public ArrayList<DBlinkage> getDblinkages() {
		return dblinkages;
	}

	public void setDblinkages(ArrayList<DBlinkage> dblinkages) {
		this.dblinkages = dblinkages;
	}

	
	@Override
	public int getDirection() {
		String txt = new String(getAglthTemplate());
		String expTemplate = "";
		// Without an operator the text is kept whole; the right-hand side read below exists only
		// when a split happened.
		String[] ogpstr = {txt};
		
		if(txt.indexOf(relOper[0]) != -1){//大于
			ogpstr = txt.split(relOper[0]);
		}else if(txt.indexOf(relOper[1]) != -1){//小于
			ogpstr = txt.split(relOper[1]);
		}
		if(ogpstr[0].indexOf(KEYID) != -1){
			expTemplate = ogpstr[0];
		}else{
			expTemplate = ogpstr[1];
		}
		String ekstr = new String(expTemplate);
		
		for(int i=0;i<keyids.size();i++){
			KeyID keyID = new KeyID(keyids.get(i));
			String dbstr = null;
			for(int j = 0 ;j<dblinkages.size();j++){
				dbstr = dblinkages.get(j).fetchDBFieldValue(keyID.getTableID(),
						keyID.getFieldID(), keyID.getRecordID(), null);
				if(dbstr != null) break;
			}
			if(dbstr == null){
				System.out.println("无法获取keyid对应的值，终止计算方向。 keyid = "+keyids.get(i));
				return PowerFlow.ARROW_DIRECT_FORWARD;
			}
			ekstr = ekstr.replaceAll(KEYID+String.valueOf(i+1), dbstr);
			
		}
		System.out.println("四则表达式为："+ekstr);
		// calExpResult also returns 0 on a parse or evaluation error, so such errors end up as
		// UNDEFINED too.
		float expResult = calExpResult(ekstr);
		if (expResult == 0)
			return PowerFlow.ARROW_DIRECT_UNDEFINED;
		// Only the arithmetic side is replaced, keeping the operator and the other operand, for
		// example "20.0>0".
		String directExp = txt.replace(expTemplate, String.valueOf(expResult));
		
		return calDirectResult(directExp);
	}
	
	/**
	 * 计算<,>等关系表达式
	 * @param expTemplate
	 * @return ARROW_DIRECT_FORWARD-比较表达式值为真，ARROW_DIRECT_BACKWARD-比较表达式值为假或无法计算
	 */
	private static int calDirectResult(String expTemplate){
		boolean b = false;
		try {
			b =  BeanShellScript.getBoolean(expTemplate);
			System.out.println("关系表达式计算结果: "+expTemplate+" is "+b);
		} catch (Exception e) {
			System.err.println("无法计算方向，该关系表达式语法错误");
		}
		if(b) return PowerFlow.ARROW_DIRECT_FORWARD;
		else return PowerFlow.ARROW_DIRECT_BACKWARD;
		
	}
	
	/**
	 * 计算四则表达式结果，出错时返回0
	 */
	private static float calExpResult(String txt){
		SimpleEvaluationContext context = new SimpleEvaluationContext();
		Expr result = null;
		float floatResult = 0.0f;
		try {
			result = ExprParser.parse(txt);
			Exprs.toUpperCase(result);
			// Only evaluatable nodes are evaluated; a plain literal is used as parsed.
			if (result instanceof ExprEvaluatable) {
		        result =((ExprEvaluatable)result).evaluate(context);
		    }
			
			System.out.println("四则表达式结果为 = "+result.toString());
			
			floatResult = Float.parseFloat(result.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ExprException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return floatResult;
	}
	
	/**
	 * Prints sample results: "20*(10-1)/2+10" is 100, and "-20*(10-1)/2+10>0" is -80 > 0, which is
	 * false, so 2 (BACKWARD) is printed.
	 */
	public static void main(String args[]){
		calExpResult("20*(10-1)/2+10");
		System.out.println("PowerFlowDirExp.calDirectResult(\"-20*(10-1)/2+10>0\") = "+calDirectResult("-20*(10-1)/2+10>0"));
		
		
		String s1 = "116812245928772574";
		String s2 = "116812245928772575";
		KeyID k1 = new KeyID(s1);
		KeyID k2 = new KeyID(s2);
		System.out.println("keyID1.toString() = "+k1.toString());
		System.out.println("keyID2.toString() = "+k2.toString());
		k1 = new KeyID("116812117079753695");
		System.out.println("keyID3.toString() = "+k1.toString());
	}

}
