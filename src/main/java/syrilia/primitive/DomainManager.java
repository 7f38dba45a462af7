/*
 * Holds a domain name taken from the message layer's local domain, which the setter can replace.
 */
package syrilia.primitive;

public class DomainManager {
	private String domainName = agency.message.base.DomainManager
			.getLocalDomain();

	public DomainManager(BaseFrame baseFrame) {

	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
