/*
 * Remote interface whose one call takes JSON text and returns a string.
 */
package com.ralvalor.platform.rmi;

import java.rmi.RemoteException;

/**
 * 约定方法入参已json的普通约定类型的rmi接口类
 */
public interface INormalJsonRmiInterface extends IRmiCommonRemote {

	/**
	 * Remote call failures surface as RemoteException, so callers must handle it.
	 */
	String excute(String json) throws RemoteException;
}
