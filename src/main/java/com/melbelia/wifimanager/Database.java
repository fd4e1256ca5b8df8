/*
 * Stores saved Wi-Fi entries (name, SSID, password) in a single SQLite table, WIFI, and offers
 * insert, update, delete and list-all operations on it. The helper creates the table through
 * onCreate the first time the database is opened. Each operation opens the database itself, and
 * rows are keyed by the autoincrement ID column.
 */
package com.melbelia.wifimanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wifis.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * SQLite assigns ID on insert, so a WifiConnection built without an id only gets its real one
     * when it is read back through saved_wifi.
     */
    private static final String QUERY ="CREATE TABLE WIFI(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, NAME TEXT, SSID TEXT, PASS TEXT)";

    public Database(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Runs only when DATABASE_VERSION is raised above the version stored with the database
        // file.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS WIFI");
    }

    //add wifi to the database
    public boolean addWifi(WifiConnection wc){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NAME",wc.getName());
        cv.put("SSID",wc.getSSID());
        cv.put("PASS",wc.getPass());
        // insert returns the new row id, or -1 on failure, and -1 is mapped to false.
        if(db.insert("WIFI",null,cv)==-1){ return false; }else return true;
    }
    //edit an existing entry in the database
    public boolean editWifi(int id,WifiConnection wc){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NAME",wc.getName());
        cv.put("SSID",wc.getSSID());
        cv.put("PASS",wc.getPass());
        // The where clause matches a single row by ID. update returns the number of rows changed,
        // so an id with no row gives 0 and therefore false.
        if(db.update("WIFI",cv,"ID="+id,null)==0){ return false; }else return true;

    }

    //delete selected connection from database
    public boolean deleteWifi(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // As with update, zero deleted rows, for example for an id that was already removed,
        // yields false.
        if(db.delete("WIFI","ID="+id,null)==0){ return false; }else return true;
    }

    //retrieval of all saved ap information on database
    public ArrayList<WifiConnection> saved_wifi(){
    ArrayList<WifiConnection> list_wc = new ArrayList<>();
    SQLiteDatabase db = this.getReadableDatabase();
    // With null selection and ordering, every row comes back in the order SQLite yields it. Each
    // column index is then looked up by name for every row.
    Cursor c = db.query("WIFI",new String[]{"ID","NAME","SSID","PASS"},null,null,null,null,null);
    while (c.moveToNext()){
        WifiConnection wc = new WifiConnection(c.getInt(c.getColumnIndex("ID")),c.getString(c.getColumnIndex("NAME")),
                c.getString(c.getColumnIndex("SSID")),c.getString(c.getColumnIndex("PASS")));
        list_wc.add(wc);
    }
    c.close();
    return  list_wc;
    }
}
