/*
 * Scans nearby Wi-Fi networks, lists their SSIDs and lets the user save one with a name and
 * password. The Scan button clears the list and calls scan. scan first makes sure coarse location
 * permission is granted and network location is on, then turns Wi-Fi on if needed, registers
 * WifiReceiver and starts a scan. When results arrive, the receiver refills wifiresults, the list
 * shared with DisplayAPAdapter. Tapping a row opens a dialog whose OK button stores a
 * WifiConnection through Database and opens Main3Activity when the insert succeeds.
 */
package com.melbelia.wifimanager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {
    WifiManager wifimanager;
    WifiReceiver wifireceiver;
    Button scan;
    ListView lv;
    /**
     * This list is shared with the adapter, so every change to it must be followed by
     * notifyDataSetChanged before it shows on screen.
     */
    ArrayList<AP> wifiresults;
    DisplayAPAdapter adapter;
    Database db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new Database(this);
        wifimanager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiresults = new ArrayList<AP>();
        wifireceiver = new WifiReceiver();
        setContentView(R.layout.activity_main2);
        lv = findViewById(R.id.lv);
        adapter = new DisplayAPAdapter(this,R.layout.list_wifi,wifiresults);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes wifiresults directly, because the adapter draws row i
                // from that same list.
                final AP ap = wifiresults.get(i);
                final View v = LayoutInflater.from(Main2Activity.this).inflate(R.layout.prompt,null);
                final EditText etname = v.findViewById(R.id.etname);
                final EditText etpass = v.findViewById(R.id.etpass);
                final AlertDialog.Builder alertdialog = new AlertDialog.Builder(Main2Activity.this);
                alertdialog.setView(v);
                alertdialog.setCancelable(true);
                alertdialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The name must contain non-space text, but the password only has to be
                        // non-empty. For example, a name of three spaces is rejected, while a
                        // password of one space is accepted.
                        if(!etname.getText().toString().trim().equals("")&&!etpass.getText().toString().equals("")){
                            WifiConnection wc = new WifiConnection(etname.getText().toString(),ap.getSSID(),etpass.getText().toString());
                            // Main3Activity is started only when the insert succeeds. If it fails,
                            // the dialog closes with no message.
                            if(db.addWifi(wc)){
                                Intent it = new Intent(Main2Activity.this, Main3Activity.class);
                                startActivity(it);
                            }

                        }else{
                            Toast.makeText(Main2Activity.this,"Please fill the name and the pass ",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                AlertDialog dialog = alertdialog.create();
                dialog.show();

            }
        });
        scan =findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the list and notifying first empties the view at once, so old results
                // do not stay visible if scan stops at a permission or settings step.
                wifiresults.clear();
                adapter.notifyDataSetChanged();
                scan();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 500 marks the return from the location settings screen opened by scan. scan then
        // checks the provider again and reopens the settings if location is still off.
        if(requestCode == 500)scan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 matches the permission request in scan. Only the first result is checked,
        // because only one permission is asked for.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            scan();
        } else {
            Toast.makeText(this,"Location Permission must be granted to scan networks",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scan() registers the receiver, so it is let go here if a scan ran.
        try { unregisterReceiver(wifireceiver); }catch (IllegalArgumentException e){}
    }
    /**
     * Each step that needs the user returns early and resumes through a callback: the permission
     * answer arrives in onRequestPermissionsResult, and the settings screen returns through
     * onActivityResult. Any exception in the method is caught and ends the call.
     */
    public void scan(){
        try {
            // Without coarse location permission the user is asked first. The system request is
            // made only after OKAY, and its answer comes back to onRequestPermissionsResult, which
            // scans again once it is granted.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Location permissions required");
                dialog.setMessage("Location permissions are required to scan wifi networks\n\n Please enable location services");
                dialog.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},123);
                    }
                });
                dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.show();
                return;
            }else{

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the network location provider is checked, so having GPS on alone does not
                // let the scan continue.
                boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if(!network_enabled) {
                    // send the user to the location settings
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent,500);
                    return;


                }
            }
            if(!wifimanager.isWifiEnabled()) {
                wifimanager.setWifiEnabled(true);
            }
            // The filter matches every scan-results broadcast, so scans the system starts on its
            // own also refill the list.
            registerReceiver(wifireceiver,new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // startScan only requests a scan; the results arrive later through
            // WifiReceiver.onReceive.
            wifimanager.startScan();
        }catch (Exception e){}
    }
    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is rebuilt from the full current results each time, so each broadcast
            // replaces the rows instead of adding to them.
            wifiresults.clear();
            for (ScanResult net : wifimanager.getScanResults()){
                // Every result becomes a row, so an SSID seen from several access points appears
                // more than once.
                String ssid = net.SSID;
                AP ap = new AP(ssid);
                wifiresults.add(ap);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
