/*
 * Drives Main2Activity through Robolectric to check scanning, the location permission and settings
 * flow, and saving a tapped network. Tests start the activity by resolving the launcher intent, so
 * they also confirm that the manifest's launcher entry is Main2Activity. Scan results are faked by
 * setting them on the shadow WifiManager and broadcasting SCAN_RESULTS_AVAILABLE_ACTION. The main
 * looper is then idled so the activity handles the broadcast. Saved data is read back through a
 * new Database on the same application.
 */
package com.melbelia.wifimanager;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 to 3: start, scan and save, from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests set fake state on these services and expect the activity to read that same state.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /** Starts the app as the launcher does. */
    static Main2Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the activity declared for MAIN and LAUNCHER in this package; if none is declared,
        // entry is null and the next line throws.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        // Loads the class named by the manifest and takes it through its lifecycle with setup; the
        // cast fails if the launcher entry is not Main2Activity.
        return (Main2Activity) Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(android.app.Activity.class), intent).setup().get();
    }

    private static void idle() {
        // Runs work posted to the main looper, such as delivery of a sent broadcast, so its
        // effects can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans with the permission held and network location on, and the host reports these SSIDs. */
    private Main2Activity scanned(String... ssids) throws Exception {
        // The grant and the enabled provider must be in place before the click, so the scan passes
        // both checks instead of opening the dialog or the settings screen.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Wi-Fi starts off, so the assertion after the click shows that the scan turned it on.
        wifi.setWifiEnabled(false);
        Main2Activity activity = launch();
        activity.findViewById(R.id.scan).performClick();
        assertTrue(wifi.isWifiEnabled());
        report(ssids);
        return activity;
    }

    /** The host reports these SSIDs as the scan's results. */
    private void report(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
        // The activity only reads the new results once this broadcast reaches it, and idle
        // delivers it.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
    }

    @Test
    public void launcherOpensMain2WithScanButtonAndEmptyList() throws Exception {
        Main2Activity activity = launch();
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.scan)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void scanShowsOneRowPerResult() throws Exception {
        Main2Activity activity = scanned("home", "cafe");
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("home", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        assertEquals("cafe", ((TextView) lv.getAdapter().getView(1, null, lv)).getText().toString());
        // Scanning again empties the list at once, and a layout pass before new results is fine.
        activity.findViewById(R.id.scan).performClick();
        // Changing the height makes this a real layout pass, so getChildCount shows what the
        // adapter holds after the second click; the +1 below restores the height, so that pass is
        // also a change.
        lv.layout(0, 0, lv.getWidth(), lv.getHeight() - 1);
        assertEquals(0, lv.getChildCount());
        // So does a scan that finds no networks after one that found some.
        report("home");
        report();
        lv.layout(0, 0, lv.getWidth(), lv.getHeight() + 1);
        assertEquals(0, lv.getChildCount());
    }

    @Test
    public void scanWithoutPermissionAsksForItAndToastsOnDenial() throws Exception {
        // No permission is granted here, so the click should show the explanation dialog rather
        // than scan.
        Main2Activity activity = launch();
        activity.findViewById(R.id.scan).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Location permissions required", shadowOf(dialog).getTitle().toString());
        // Accepting the dialog is what issues the request, which is checked for request code 123
        // and coarse location only.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // The test delivers the denial itself by calling the callback with the same request code.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission must be granted to scan networks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionScansAndLocationOffOpensSettingsThenScansOnReturn() throws Exception {
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Main2Activity activity = launch();
        // The grant is given after launch, and the callback is then called directly with a
        // matching granted result.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(123, new String[]{ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the network provider off, the scan is expected to open the location settings for a
        // result under request code 500.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(500, settings.requestCode);
        // Back from the settings with location still off: the scan runs again and sends the user there again.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(500, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    private void fillPrompt(String name, String pass) {
        // Uses the most recently shown dialog, which must be the prompt opened by the row tap.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.etname)).setText(name);
        ((EditText) prompt.findViewById(R.id.etpass)).setText(pass);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void tappingRowSavesTappedNetworkAndOpensSavedList() throws Exception {
        Main2Activity activity = scanned("home", "cafe");
        ListView lv = activity.findViewById(R.id.lv);
        // Position 1 is the second reported network, so the saved SSID must be "cafe" whatever
        // name is typed.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        fillPrompt("Coffee", "secret");

        assertEquals(Main3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<WifiConnection> saved = new Database(app).saved_wifi();
        assertEquals(1, saved.size());
        assertEquals("Coffee", saved.get(0).getName());
        assertEquals("cafe", saved.get(0).getSSID());
        assertEquals("secret", saved.get(0).getPass());
    }

    @Test
    public void blankNameOrEmptyPasswordSavesNothing() throws Exception {
        Main2Activity activity = scanned("home");
        ListView lv = activity.findViewById(R.id.lv);
        // A name of only spaces and an empty password must each be rejected, and the toast text
        // must match exactly, trailing space included.
        String[][] inputs = {{"  ", "secret"}, {"Home", ""}};
        for (String[] input : inputs) {
            // Cleared each round so the assertion sees the toast for this input, not the one left
            // by the previous input.
            ShadowToast.reset();
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            fillPrompt(input[0], input[1]);
            assertEquals("Please fill the name and the pass ", ShadowToast.getTextOfLatestToast());
        }
        // Neither attempt may write a row or start another activity.
        assertTrue(new Database(app).saved_wifi().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
