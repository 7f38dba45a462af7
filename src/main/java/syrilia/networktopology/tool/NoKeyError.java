/*
 * Topology check error that holds a figure; getResultStr returns null and excuteError does
 * nothing.
 */
package syrilia.networktopology.tool;

import syrilia.fig.Fig;

/**
 * 拓扑校验结果错误
 */
public class NoKeyError implements TopError {

	Fig fig;
	
    public String getResultStr() {
		return null;
	}

	public void excuteError(Object o) {
	}

	
}
