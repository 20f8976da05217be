/**
 * Stand-in for the Dahua NetSDK's NET_DEVICEINFO_Ex (not served): the device description a
 * successful login fills in. No device answers the stand-in INetSDK, so it stays empty.
 */
package com.company.NetSDK;

public class NET_DEVICEINFO_Ex {
}
