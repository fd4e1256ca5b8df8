/*
 * Checks that Database edits and deletes single rows chosen by id, and that each call returns a
 * boolean saying whether a row matched. Each test first adds two connections through save, so the
 * ids are the ones the database actually assigned. It then acts on one row and reads the whole
 * list back to confirm the other row is untouched.
 */
package com.melbelia.wifimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 5 and 6: edit and delete a saved connection by id. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Database db = new Database(RuntimeEnvironment.getApplication());

    /**
     * Relies on saved_wifi listing the newest row last, so the id of its final element is taken as
     * the id of the row just added.
     */
    private int save(String name) {
        db.addWifi(new WifiConnection(name, name + "-ssid", name + "-pw"));
        List<WifiConnection> saved = db.saved_wifi();
        return saved.get(saved.size() - 1).getId();
    }

    @Test
    public void editWifiRewritesThatRowAndSaysWhetherOneChanged() {
        int home = save("Home");
        int work = save("Work");
        assertTrue(db.editWifi(home, new WifiConnection("Flat", "flat-ssid", "new-pw")));
        // An id past the latest one should match no row, so editWifi must return false and change
        // nothing.
        assertFalse(db.editWifi(work + 100, new WifiConnection("Ghost", "ghost", "x")));

        List<WifiConnection> saved = db.saved_wifi();
        assertEquals(2, saved.size());
        for (WifiConnection wc : saved) {
            if (wc.getId() == home) {
                assertEquals("Flat", wc.getName());
                assertEquals("flat-ssid", wc.getSSID());
                assertEquals("new-pw", wc.getPass());
            } else {
                assertEquals("Work", wc.getName());
            }
        }
    }

    @Test
    public void deleteWifiRemovesThatRowAndSaysWhetherOneWent() {
        int home = save("Home");
        int work = save("Work");
        assertTrue(db.deleteWifi(home));
        // The row is already gone, so a second delete with the same id must report false.
        assertFalse(db.deleteWifi(home));

        List<WifiConnection> saved = db.saved_wifi();
        assertEquals(1, saved.size());
        assertEquals(work, saved.get(0).getId());
    }
}
