/*
 * Checks that Main3Activity lists every row in Database and fills each row view from one saved
 * connection.
 */
package com.melbelia.wifimanager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the saved connections list. */
@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneRowPerSavedConnection() {
        // Rows are added before the activity is built, because the list is expected to be filled
        // when the activity starts.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.addWifi(new WifiConnection("Home", "home-ssid", "pw1"));
        db.addWifi(new WifiConnection("Work", "work-ssid", "pw2"));

        ListView lv = Robolectric.buildActivity(Main3Activity.class).setup().get().findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        // The row shows the name in the view with id ssid, the SSID in the view with id level and
        // the password in val_pass.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Work", text(row, R.id.ssid));
        assertEquals("work-ssid", text(row, R.id.level));
        assertEquals("pw2", text(row, R.id.val_pass));
    }
}
