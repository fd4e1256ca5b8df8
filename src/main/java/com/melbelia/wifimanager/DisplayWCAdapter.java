/*
 * Shows saved WifiConnection entries in a ListView, one inflated row per entry with its name, SSID
 * and password. The adapter reads the list object its caller fills, so callers refresh it with
 * notifyDataSetChanged after changing that list.
 */
package com.melbelia.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DisplayWCAdapter extends ArrayAdapter<WifiConnection> {
    Context con;
    int res ;
    ArrayList<WifiConnection> list_wc;
    Database db;


    /**
     * The context must be an Activity, because getView casts it to one to get a layout inflater.
     */
    public DisplayWCAdapter(Context context, int resource, ArrayList<WifiConnection> objects) {
        super(context, resource, objects);
        this.con=context;
        this.res=resource;
        this.list_wc=objects;
        db = new Database(con);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater infa = ((Activity)con).getLayoutInflater();
        WifiConnection wc = list_wc.get(position);
        View v = infa.inflate(this.res,parent,false);
        // The name goes into the view with id ssid, and the SSID goes into the view with id level.
        TextView name = v.findViewById(R.id.ssid);
        TextView ssid = v.findViewById(R.id.level);
        TextView pass = v.findViewById(R.id.val_pass);
        name.setText(wc.getName());
        ssid.setText(wc.getSSID());
        pass.setText(wc.getPass());
        return v;
    }
}
