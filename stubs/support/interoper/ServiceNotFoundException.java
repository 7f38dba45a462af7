package support.interoper;

/** Stand-in for the platform's error for a service name that no program has registered. */
public class ServiceNotFoundException extends Exception {

	public ServiceNotFoundException(String serviceName) {
		super("没有服务: " + serviceName);
	}
}
