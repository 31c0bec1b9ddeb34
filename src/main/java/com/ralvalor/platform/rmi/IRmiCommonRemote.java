package com.ralvalor.platform.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 有关rmi的所有接口的抽象顶层接口
 * 主要用于抽象所有rmi需要实现的接口公共方法
 */
public interface IRmiCommonRemote extends Remote {
	
	/**
	 *  @描述 获取继承层次结构中最上级的类型
	 */
	String getParentInterfaceClazz() throws RemoteException;
	
}
