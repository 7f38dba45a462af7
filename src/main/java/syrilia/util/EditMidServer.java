/*
 * Keeps one static DataClient for all callers and sends SQL commands through it. The static
 * initializer fetches the client from PicGlobals when the class loads. Every accessor retries that
 * fetch while the field is still null, so a failed first attempt can recover on a later call.
 * getAllData returns the whole result, and getData returns only its first column.
 */
package syrilia.util;

import agency.MidLayerAccessException;

import java.util.Vector;

import syrilia.PicGlobals;

import support.DataClient;
import support.SocketConnectAddress;

public class EditMidServer {

	private static DataClient socket = null;

	static {
		initMidSocket();
	}

    /** 创建Socket */
	private static void initMidSocket() {

		if (socket == null) {
			String edit_midserver_addr_1 = SocketConnectAddress
					.getEditMidserverAddr();
			String edit_midserver_addr_2 = SocketConnectAddress
					.getEditMidserverAddr_SEC();
			int port = SocketConnectAddress.getEditMidserverAddrPort();
			try {
				socket = PicGlobals.getLinuxSocket();
			} catch (Exception e) {
				e.printStackTrace();
				System.out
						.println("create EditMidserver Socket fail");
				socket = null;
			}
		}
	}

	public static Vector getAllData(String commandSql) {
		Vector tempV = null;
		try {
			initMidSocket();
			if (socket != null)
				tempV = socket.RDBCommand(commandSql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Null if no client could be obtained or the command threw MidLayerAccessException.
		return tempV;
	}

	/**
	 * 得到当前查询结果的第一列
	 */
	public static Vector getData(String commandSql) {
		Vector v = null;
		try {
			getLinuxSocket();
			v = socket.RDBCommand(commandSql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return DataClient.getFirstColumn(v);
	}

    /** 获取Socket */
	public static DataClient getLinuxSocket() {

		if (socket == null)
			initMidSocket();
		return socket;
	}
}
