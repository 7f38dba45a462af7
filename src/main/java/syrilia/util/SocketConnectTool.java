/*
 * Fetches all SET names through FileAccess, always using the edit file-access address and port
 * from SocketConnectAddress.
 */
package syrilia.util;

import agency.FileAccess;

import java.awt.Component;
import java.util.Vector;

import support.SocketConnectAddress;

public class SocketConnectTool {
	/**
	 * 获取所有的SET名
	 */
    public Vector SOCKET_get_ALL_SET_TYPE(Component component)
    {
    	return FileAccess.SOCKET_get_ALL_SET_TYPE(component, SocketConnectAddress.getEditFileAccessAddrPort());
    }
}
