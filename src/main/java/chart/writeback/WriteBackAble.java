/*
 * Serializable write-back strategy: a command string plus an operation that applies a data List.
 */
package chart.writeback;

import java.io.Serializable;
import java.util.List;

/**
 * 写回的接口。
 * 
 */
public interface WriteBackAble  extends Serializable {

	public void writeback(List data);
	
	public String getWritebackCmd();
	
	public void setWritebackcmd(String cmd);
}
