package net.talveren.gamelib.core.migration;

/**
 * A third-party account linked to the user: its social platform id and the user id there. Native
 * code reads the fields through JNI.
 */
public class ThirdPartyAccount {
  private final int platform;
  private final String userId;

  public ThirdPartyAccount(int platform, String userId) {
    this.platform = platform;
    this.userId = userId;
  }
}
