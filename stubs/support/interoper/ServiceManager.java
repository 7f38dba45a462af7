package support.interoper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import support.SystemConfig;

/**
 * Stand-in for the platform's service registry. Services are kept by name in this process; the
 * program that calls createRegistry() also hosts an RMI registry on the loopback port named by
 * "registry_port" in the working folder's interoper.properties, where every program's services are
 * bound, so programs call each other's services through it.
 */
public class ServiceManager {

	private static final Map<String, Operate> local = new HashMap<String, Operate>();
	private static final Map<Integer, Registry> registries = new HashMap<Integer, Registry>();

	/** Binds server sockets to the loopback address only. */
	private static final RMIServerSocketFactory LOOPBACK = new RMIServerSocketFactory() {
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}
	};

	private ServiceManager() {
	}

	private static int registryPort() {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(
				SystemConfig.getWorkDirConfigFileInputStream("interoper.properties"), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Integer.parseInt(p.getProperty("registry_port", "0").trim());
	}

	private static Registry loopbackRegistry() throws RemoteException {
		int port = registryPort();
		if (port <= 0) {
			throw new RemoteException("interoper.properties 中没有 registry_port");
		}
		return LocateRegistry.getRegistry(InetAddress.getLoopbackAddress().getHostAddress(), port);
	}

	/** Stubs handed to other programs name the loopback address. */
	private static Operate export(Operate service) throws RemoteException {
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
		}
		return (Operate) UnicastRemoteObject.exportObject(service, 0, null, LOOPBACK);
	}

	private static void unexport(Operate service) {
		try {
			UnicastRemoteObject.unexportObject(service, true);
		} catch (RemoteException e) {
			// not exported
		}
	}

	/**
	 * Creates the loopback registry of this machine; false when no port is configured. A
	 * RemoteException means another program already holds the port.
	 */
	public static synchronized boolean createRegistry() throws RemoteException {
		int port = registryPort();
		if (port <= 0) {
			return false;
		}
		registries.put(Integer.valueOf(port), LocateRegistry.createRegistry(port, null, LOOPBACK));
		return true;
	}

	/**
	 * Creates a registry on the given port, reached by other hosts under the given address; one
	 * this process already created there is kept.
	 */
	public static synchronized void createRegistry(String host, int port) throws RemoteException {
		if (registries.containsKey(Integer.valueOf(port))) {
			return;
		}
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", host);
		}
		registries.put(Integer.valueOf(port), LocateRegistry.createRegistry(port));
	}

	/**
	 * Registers the service in this process, and in the loopback registry when one is running.
	 */
	public static synchronized boolean registerService(String name, Operate service) {
		unregisterService(name);
		local.put(name, service);
		try {
			loopbackRegistry().rebind(name, export(service));
		} catch (RemoteException e) {
			// no registry: the service is reached in this process only
			unexport(service);
		}
		return true;
	}

	/** Registers the service in the registry this process created on the port. */
	public static synchronized void registerService(int port, String name, Operate service)
			throws RemoteException {
		Registry registry = registries.get(Integer.valueOf(port));
		if (registry == null) {
			throw new RemoteException("没有端口 " + port + " 的注册表");
		}
		registry.rebind(name, UnicastRemoteObject.exportObject(service, 0));
	}

	public static synchronized void unregisterService(String name) {
		Operate service = local.remove(name);
		if (service == null) {
			return;
		}
		try {
			loopbackRegistry().unbind(name);
		} catch (Exception e) {
			// not bound there
		}
		unexport(service);
	}

	/** The service of this process of that name, else the one bound in the loopback registry. */
	public static Operate lookupService(String name) throws ServiceNotFoundException {
		synchronized (ServiceManager.class) {
			Operate service = local.get(name);
			if (service != null) {
				return service;
			}
		}
		try {
			return (Operate) loopbackRegistry().lookup(name);
		} catch (NotBoundException e) {
			throw new ServiceNotFoundException(name);
		} catch (RemoteException e) {
			throw new ServiceNotFoundException(name);
		}
	}

	public static Serializable invoke(String serviceName, String methodName, Serializable arg)
			throws ServiceNotFoundException, RemoteException {
		return lookupService(serviceName).invoke(methodName, arg);
	}

	/**
	 * Calls a service of another program. One registry serves every program here, so the service
	 * is found by its name alone; the call is not cut off after the timeout.
	 */
	public static Serializable invoke(String appName, String serviceName, String methodName, Serializable arg,
			int timeout) throws ServiceNotFoundException, RemoteException {
		return invoke(serviceName, methodName, arg);
	}

	/** Calls a service bound in the registry of the given host and port. */
	public static Serializable invoke(String host, int port, String serviceName, String methodName,
			Serializable arg) throws ServiceNotFoundException, RemoteException {
		try {
			return ((Operate) LocateRegistry.getRegistry(host, port).lookup(serviceName)).invoke(methodName, arg);
		} catch (NotBoundException e) {
			throw new ServiceNotFoundException(serviceName);
		}
	}

	/** Asks the picture browser to open a picture: domain, application, file, all-unc flag, version. */
	public static Serializable openPicture(String domain, String appName, String fileName, boolean allunc,
			String fileVersion) throws ServiceNotFoundException, RemoteException {
		String[] args = new String[fileVersion != null ? 5 : 4];
		args[0] = domain;
		args[1] = appName;
		args[2] = fileName;
		args[3] = allunc ? "true" : "false";
		if (fileVersion != null) {
			args[4] = fileVersion;
		}
		return invoke("picbrowser", "openPicture", args);
	}
}
