/*
 * Holds the current domain name, taken from the messaging layer's local domain; setting it also
 * passes the new name to that layer.
 */
package syrilia.picture;

public class DomainManager {

    private String domainName;

    public DomainManager(BaseFrame baseframe) {
        domainName = agency.message.base.DomainManager.getLocalDomain();
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
        agency.message.base.DomainManager.setDomainName(domainName);
    }

}
