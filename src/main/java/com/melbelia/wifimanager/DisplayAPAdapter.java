/*
 * Shows a list of AP objects in a ListView, inflating the given row layout for each position and
 * putting the SSID into its ssid view. The adapter reads the caller's list object, so callers
 * change that list and then call notifyDataSetChanged.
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

public class DisplayAPAdapter extends ArrayAdapter<AP> {
    Context con;
    int res ;
    ArrayList<AP> list_ap;
    public DisplayAPAdapter(Context context, int resource, ArrayList<AP> objects) {
        super(context, resource, objects);
        this.con=context;
        this.res=resource;
        this.list_ap=objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, because it is cast to one to get the inflater.
        LayoutInflater infa = ((Activity)con).getLayoutInflater();
        AP ap = list_ap.get(position);
        View v = infa.inflate(this.res,parent,false);
        TextView ssid = v.findViewById(R.id.ssid);
        ssid.setText(ap.getSSID().toString());
        return v;
    }

}
