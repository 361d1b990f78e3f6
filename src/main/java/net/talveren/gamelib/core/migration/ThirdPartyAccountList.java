package net.talveren.gamelib.core.migration;

/**
 * The third-party accounts linked to the user.
 */
public class ThirdPartyAccountList {
  private final ThirdPartyAccount[] accounts;

  public ThirdPartyAccountList(ThirdPartyAccount[] accounts) {
    this.accounts = accounts;
  }

  public ThirdPartyAccount[] getAccounts() {
    return accounts;
  }
}
