/*
 * Walks the setup wizard through its flipper pages: language, network choice, Wi-Fi list,
 * password, connecting and completion. A custom WifiManager shadow gives scan results different
 * signal levels, so the list's order and icons can be checked. Robolectric's shadow scan results
 * and connection info supply what the system would report. The page indexes asserted on
 * getDisplayedChild are the pages the wizard's buttons move between.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.launcher.PrefUtil;

import com.bx.launcher.activitys.SetupWizardActivity;
import com.bx.launchers2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupWizardTest.SignalLevels.class)
public class SetupWizardTest {

    /**
     * Robolectric gives every network the same signal level; this one buckets by RSSI as the
     * system does.
     */
    @Implements(WifiManager.class)
    public static class SignalLevels extends ShadowWifiManager {
        @Implementation
        protected static int calculateSignalLevel(int rssi, int numLevels) {
            // Maps linearly between -100 and -55. For example, with numLevels 6, an rssi of -80
            // gives (20 * 5) / 45 = 2, -40 clamps to 5 and -100 gives 0.
            return rssi <= -100 ? 0 : rssi >= -55 ? numLevels - 1 : (rssi + 100) * (numLevels - 1) / 45;
        }
    }

    /**
     * Taken from the application context, so changes made through shadowOf(wifi) are what the
     * wizard sees.
     */
    WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    SetupWizardActivity open() {
        return Env.open(Env.home(), 9, SetupWizardActivity.class).get();
    }

    void click(SetupWizardActivity wizard, int id) {
        wizard.findViewById(id).performClick();
        // Idling runs whatever the click handler posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageTileMovesOnAndBackOnTheFirstPageOnlyToasts() {
        SetupWizardActivity wizard = open();
        assertEquals(4, wizard.languageList.getAdapter().getItemCount());
        // Back on the first page only shows a toast and does not finish the wizard.
        wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(wizard.getString(R.string.visiting_settingwizard), ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());
        // Picking the fourth language moves the flipper to page 1.
        wizard.languageList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(1, wizard.flipper.getDisplayedChild());
    }

    @Test
    public void networkPageRefusesEthernetWithoutCableAndSkipCompletes() {
        SetupWizardActivity wizard = open();
        // onCountryClick(0) leaves the language page directly, landing on the network page.
        wizard.onCountryClick(0);
        click(wizard, R.id.network_eth);
        click(wizard, R.id.btn_network_next);
        // The shadow reports no cable, so Ethernet is refused with a toast and the page stays at
        // 1.
        assertEquals(wizard.getString(R.string.ethernet_is_not_plugined), ShadowToast.getTextOfLatestToast());
        assertEquals(1, wizard.flipper.getDisplayedChild());
        click(wizard, R.id.btn_network_skip);
        // Skip jumps to the completion page 5. Completing stores hasStart as true and finishes the
        // wizard.
        assertEquals(5, wizard.flipper.getDisplayedChild());
        click(wizard, R.id.btn_complete_next);
        assertTrue(PrefUtil.getBoolean(wizard, "hasStart"));
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void wifiListDropsHiddenAndAdHocNetworksAndConnects() throws Exception {
        // Of these six networks the test expects three to remain. The empty SSID, the [IBSS]
        // ad-hoc entry and the one at -100 are dropped, and the rest are ordered strongest first:
        // Casa, Vizinho, Cafe.
        List<ScanResult> scan = Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "b1", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("", "b2", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Adhoc", "b3", "[IBSS]", -40, 2412),
                ShadowScanResult.newInstance("Casa", "b4", "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Longe", "b5", "[ESS]", -100, 2412),
                ShadowScanResult.newInstance("Vizinho", "b6", "[WEP]", -60, 2412));
        shadowOf(wifi).setScanResults(scan);
        SetupWizardActivity wizard = open();
        wizard.onCountryClick(0);
        click(wizard, R.id.network_wifi);
        Env.await(() -> wizard.wifiAdapter.getCount() == 3);
        Map<String, Object> first = (Map<String, Object>) wizard.wifiAdapter.getItem(0);
        assertEquals("Casa", first.get("ssid"));
        // Type 2 marks WPA/WPA2 and type 1 marks WEP. Cafe's [ESS] alone is open, so its lock is
        // 0.
        assertEquals(2, first.get("type"));
        assertEquals("Vizinho", ((Map<String, Object>) wizard.wifiAdapter.getItem(1)).get("ssid"));
        assertEquals(1, ((Map<String, Object>) wizard.wifiAdapter.getItem(1)).get("type"));
        assertEquals("Cafe", ((Map<String, Object>) wizard.wifiAdapter.getItem(2)).get("ssid"));
        assertEquals(0, ((Map<String, Object>) wizard.wifiAdapter.getItem(2)).get("lock"));
        ListView list = wizard.wifiList;
        View row = wizard.wifiAdapter.getView(0, null, list);
        ImageView signal = row.findViewById(R.id.wifi_signal);
        // A locked network uses the lock signal drawable, with level 5 for its -40 rssi.
        assertEquals(R.drawable.wifi_lock_signal, shadowOf(signal.getDrawable()).getCreatedFromResId());
        assertEquals(5, signal.getDrawable().getLevel());
        // A new scan holding only Casa, plus the broadcast, makes the wizard rebuild the list down
        // to one row.
        shadowOf(wifi).setScanResults(scan.subList(3, 4));
        wizard.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Env.await(() -> wizard.wifiAdapter.getCount() == 1);

        // Clicking the row opens password page 3, where an empty password is refused with a toast.
        list.performItemClick(row, 0, 0);
        assertEquals(3, wizard.flipper.getDisplayedChild());
        click(wizard, R.id.btn_wifi_pwd_next);
        assertEquals(wizard.getString(R.string.ethnet_setting_aut_page_pppoe_line3), ShadowToast.getTextOfLatestToast());
        assertEquals(3, wizard.flipper.getDisplayedChild());

        wizard.wifiPasswordEdit.setText("segredo1");
        click(wizard, R.id.btn_wifi_pwd_next);
        // An accepted password moves to page 4, and the three back buttons then step back through
        // the earlier pages.
        assertEquals(4, wizard.flipper.getDisplayedChild());
        click(wizard, R.id.btn_wifi_conne_pre);
        click(wizard, R.id.btn_wifi_pwd_pre);
        click(wizard, R.id.btn_wifi_list_pre);
        wizard.ethernetTabLayout.requestFocus();
        // idleFor advances the main looper's clock, so delayed work posted by the wizard runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        WifiInfo info = ShadowWifiInfo.newInstance();
        // Giving the shadow connection info an address is what the wizard waits for. Each poll
        // below advances one second until wifiConnectFinished is set.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
        Env.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return wizard.wifiConnectFinished;
        });
        // The address is shown padded with tabs on both sides.
        assertEquals("\t192.168.1.20\t", wizard.wifiInfoText.getText().toString());
        assertEquals(wizard.getString(R.string.guide_connected_success_tip), wizard.connectedStatusText.getText().toString());
    }

    @Test
    public void noNetworkInRangeFreesTheWorkerAndAnOpenWifiNeedsNoPasswordButFailsWithoutAnAddress() {
        SetupWizardActivity wizard = open();
        wizard.onCountryClick(0);
        click(wizard, R.id.network_wifi);
        // Type 0 marks an open network, so the next button is expected to start connecting without
        // asking for a password.
        wizard.selectedWifi = new java.util.HashMap<>(Map.of("ssid", "Cafe", "type", 0));
        click(wizard, R.id.btn_wifi_pwd_next);
        Env.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return wizard.wifiConnectFinished;
        });
        assertEquals(wizard.getString(R.string.guide_connected_failed_tip), wizard.connectedStatusText.getText().toString());
        // With no address ever reported, the test expects the attempt to fail with retryCount at
        // 11 and the Wi-Fi list left empty.
        assertEquals(11, wizard.retryCount);
        assertEquals(0, wizard.wifiAdapter.getCount());
    }
}
