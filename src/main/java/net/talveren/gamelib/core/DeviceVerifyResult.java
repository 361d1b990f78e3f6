package net.talveren.gamelib.core;

/**
 * The result of verifying this device: the UUID and XUID of its user. Native code reads the fields
 * through JNI.
 */
public class DeviceVerifyResult {
  private final String uuid;
  private final String xuid;

  public DeviceVerifyResult(String uuid, String xuid) {
    this.uuid = uuid;
    this.xuid = xuid;
  }
}
