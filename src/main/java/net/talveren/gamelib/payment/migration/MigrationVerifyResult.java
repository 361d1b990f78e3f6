package net.talveren.gamelib.payment.migration;

import net.talveren.gamelib.payment.depositbook.Balance;

/**
 * The result of verifying a third-party account for migration: the token to migrate with, the
 * source user's UUID and XUID, and the balance that is kept.
 */
public class MigrationVerifyResult {
  private final String migrationToken;
  private final String sourceUUID;
  private final String sourceXUID;
  private final Balance balance;

  public MigrationVerifyResult(String migrationToken, String sourceUUID, String sourceXUID, Balance balance) {
    this.migrationToken = migrationToken;
    this.sourceUUID = sourceUUID;
    this.sourceXUID = sourceXUID;
    this.balance = balance;
  }

  public String getMigrationToken() {
    return migrationToken;
  }

  public String getSourceUUID() {
    return sourceUUID;
  }

  public String getSourceXUID() {
    return sourceXUID;
  }

  public Balance getBalance() {
    return balance;
  }
}
