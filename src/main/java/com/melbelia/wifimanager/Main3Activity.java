/*
 * Lists every saved Wi-Fi entry from Database. onCreate builds the adapter over list_wc and calls
 * retrieve, which refills that list from saved_wifi and notifies the adapter.
 */
package com.melbelia.wifimanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

public class Main3Activity extends AppCompatActivity {
    ArrayList<WifiConnection> list_wc;
    DisplayWCAdapter adapter;
    Database db;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        db=new Database(this);
        list_wc = new ArrayList<>();
        adapter = new DisplayWCAdapter(this,R.layout.list_saved_wifi,list_wc);
        lv = findViewById(R.id.lv);
        lv.setAdapter(adapter);
        retrieve();
    }

    /**
     * Clearing first means that calling retrieve again replaces the rows rather than duplicating
     * them.
     */
    public void retrieve(){
        list_wc.clear();
        for(WifiConnection wc : db.saved_wifi()){
            list_wc.add(wc);

        }
        adapter.notifyDataSetChanged();
    }
}
