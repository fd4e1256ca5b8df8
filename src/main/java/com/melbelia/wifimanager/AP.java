/*
 * Holds the SSID of one scanned network, for the scan list adapter.
 */
package com.melbelia.wifimanager;

public class AP {
    private String SSID;
    public AP(String SSID){
        this.SSID=SSID;
    }
    public String getSSID(){
        return SSID;
    }

}
