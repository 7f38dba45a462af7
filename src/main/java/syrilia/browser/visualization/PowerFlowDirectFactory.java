/*
 * Builds the direction strategy for a PowerFlow from its dirAglthType: type 1 wraps dirAglth as an
 * expression in PowerFlowDirExp, and type 2 instantiates the class named by dirAglth through
 * reflection. Both are then given the PowerFlow's key ids and the result of genDBlinkage. Any
 * other type gives null, and reflection failures are printed rather than thrown.
 */
package syrilia.browser.visualization;

public class PowerFlowDirectFactory {
	
	public static PowerFlowDirection createPowerFlowDirection(PowerFlow ptf){
			PowerFlowDirection pd = null;
			if(ptf.getDirAglthType() == PowerFlow.AGLTH_TYPE_EXP){
				pd = new PowerFlowDirExp(ptf.getDirAglth());
				((PowerFlowDirExp)pd).setKeyids(ptf.getKeyidList());
				((PowerFlowDirExp)pd).setDblinkages(ptf.genDBlinkage());
			}else if(ptf.getDirAglthType() == PowerFlow.AGLTH_TYPE_CLASSNAME){
				
				try {
					pd = (PowerFlowDirection)Class.forName(ptf.getDirAglth()).newInstance();
					((PowerFlowDirFDInverter)pd).setKeyids(ptf.getKeyidList());
					((PowerFlowDirFDInverter)pd).setDblinkages(ptf.genDBlinkage());
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
			}
		return pd;
	}

}
