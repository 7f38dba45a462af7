package support.interoper;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stand-in for the platform's service interface: a service registered with ServiceManager answers
 * calls by method name with one serializable argument, in this process or over RMI on loopback.
 */
public interface Operate extends Remote {

	Serializable invoke(String methodName, Serializable arg) throws RemoteException;
}
