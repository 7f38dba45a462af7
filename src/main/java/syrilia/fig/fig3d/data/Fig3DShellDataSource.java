/*
 * Shell-backed data source whose getResultSet runs the stored script through ShellTool. The
 * returned Vector is then converted by Fig3DDataSrcToool into a Fig3DDataSet.
 */
package syrilia.fig.fig3d.data;

import chart.beanSell.ShellTool;
import chart.controller.ChartController;
import chart.data.source.ShellDataSource;
import chart.parameter.parser.ParameterParser;

import java.util.Map;
import java.util.Vector;

import syrilia.fig.fig3d.utils.Fig3DDataSrcToool;

public class Fig3DShellDataSource extends ShellDataSource  implements Fig3DDataSource {

	String script = null;
	public Fig3DShellDataSource(String path,ParameterParser parser,ChartController chartController) {
		super(path, parser, chartController);
		// The same path goes to the parent and is kept here for getResultSet.
		script = path;
	}

	public Fig3DDataSet getResultSet(){
		// The script result is cast to Vector; any other result type throws ClassCastException.
		Vector v=(Vector) ShellTool.execute(script, null);
		return Fig3DDataSrcToool.trmObjectListDataInto3DDataSet(v);
	}

	public void setParamProperties(Map params) {
		
	}



	
}
