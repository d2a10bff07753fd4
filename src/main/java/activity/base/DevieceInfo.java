/*
 * Holds device details as public static fields, with no logic of its own.
 */
package activity.base;

public class DevieceInfo {
    public static String deviceName;
    public static String BaiduPushKey;
    public static int simState;
    public static String macAddress;
    public static String deviceID;
}
