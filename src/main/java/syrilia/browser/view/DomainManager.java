/*
 * Holds a domain name that starts as the local domain; setting it also passes the new name to the
 * agency DomainManager.
 */
package syrilia.browser.view;

/**
 * 域管理器类
 */

public class DomainManager {
  private String domainName = agency.message.base.DomainManager.getLocalDomain();

  public DomainManager(BrowserBaseFrame frame) {
  }

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
    agency.message.base.DomainManager.setDomainName(domainName);
  }
}
