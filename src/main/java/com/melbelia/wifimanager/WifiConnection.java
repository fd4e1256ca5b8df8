/*
 * Holds one saved network: its database id, the name the user gave it, its SSID and its password.
 */
package com.melbelia.wifimanager;

import android.app.Activity;

public class WifiConnection extends Activity {
    private int id;
    private String name;
    private String SSID;
    private String pass;
    public WifiConnection(int id,String name,String SSID,String pass){
        this.id=id;
        this.name=name;
        this.SSID=SSID;
        this.pass=pass;
    }
    /**
     * Used for entries that are not stored yet. id keeps its default of 0 until the row is read
     * back from Database with its assigned ID.
     */
    public WifiConnection(String name,String SSID,String pass){
        this.name=name;
        this.SSID=SSID;
        this.pass=pass;
    }
    public String getName(){
        return this.name;
    }
    public String getSSID(){
        return this.SSID;

    }
    public String getPass(){
        return this.pass;
    }
    public int getId(){return this.id;}
}
