/**
 * Stand-in for the Dahua NetSDK's CB_fDisConnect (not served): the callback told when a logged-in
 * device disconnects (login handle, device address, port). The stand-in INetSDK never connects,
 * so it is never called.
 */
package com.company.NetSDK;

public interface CB_fDisConnect {

    void invoke(long loginHandle, String address, int port);
}
