/*
 * Tests the local configuration activities one screen at a time, each built directly with
 * Robolectric after DataLayer.start reloads the stored data. The app-lock test walks
 * PasswordConfigActivity and PasswordEditActivity through create, modify and clear, restarting the
 * config screen between steps so it rereads the stored password. Helpers type text into fields by
 * id, press the title bar's OK or a dialog's positive button, and decode the generated Wi-Fi QR
 * bitmap with ZXing so the code's content is checked rather than its pixels. The other tests cover
 * the traffic counters and the about, help and guide screens.
 */
package com.elvoro.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.base.constant.PasswordMode;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.database.model.WifiQrEntry;
import com.elvoro.iVMS.stats.TrafficStats;
import com.elvoro.iVMS.ui.control.main.RootActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The local configuration screens, each from its row's activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class ConfigScreensTest {
    /**
     * Used for system services and for resolving the expected strings of toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startUp() throws Exception {
        // Every test starts from the data DataLayer.start loads, so stored passwords and Wi-Fi
        // entries do not leak between tests.
        DataLayer.start();
    }

    @Test
    public void appLockIsTurnedOnChangedAndOff() {
        // setup runs create, start and resume, leaving the rows clickable.
        ActivityController<PasswordConfigActivity> config = Robolectric.buildActivity(PasswordConfigActivity.class).setup();
        // With no password stored the switch opens the editor in CREATE mode.
        PasswordEditActivity edit = editor(config, R.id.switch_button, PasswordMode.CREATE);
        // An empty password_tip is refused with the incomplete hint.
        confirm(edit, "1234", R.id.password_old, "", R.id.password_tip);
        assertEquals(app.getString(R.string.password_config_incomplete_hint), ShadowToast.getTextOfLatestToast());
        // With 1234 still in password_old, 4321 in password_tip gives the mismatch hint and the
        // editor stays open; 1234 in both then saves and finishes it.
        confirm(edit, "4321", R.id.password_tip);
        assertEquals(app.getString(R.string.password_config_password_mismatch_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        confirm(edit, "1234", R.id.password_tip);
        assertTrue(edit.isFinishing());
        assertEquals("1234", PreferenceStore.getInstance().getPassword());

        // Cycling through restart makes the config screen reread the stored password, enabling the
        // change row and showing the switch's on drawable.
        config.pause().stop().restart().start().resume();
        assertTrue(config.get().findViewById(R.id.setting_password).isEnabled());
        assertEquals(R.drawable.ln_btn_on_normal, shadowOf(((ImageView) config.get().findViewById(R.id.switch_button)).getDrawable()).getCreatedFromResId());
        edit = editor(config, R.id.setting_password, PasswordMode.MODIFY);
        // With 0000 in password_new the old-password check fails; putting the stored 1234 there,
        // with abcd left in the other two fields, saves abcd.
        confirm(edit, "0000", R.id.password_new, "abcd", R.id.password_confirm, "abcd", R.id.password_tip);
        assertEquals(app.getString(R.string.password_config_old_password_error_hint), ShadowToast.getTextOfLatestToast());
        confirm(edit, "1234", R.id.password_new);
        assertEquals("abcd", PreferenceStore.getInstance().getPassword());

        // With a password stored the switch opens CLEAR mode; the current password in password_old
        // clears it, and after a restart the change row is disabled again.
        edit = editor(config, R.id.switch_button, PasswordMode.CLEAR);
        confirm(edit, "abcd", R.id.password_old);
        assertEquals("", PreferenceStore.getInstance().getPassword());
        config.pause().stop().restart().start().resume();
        assertFalse(config.get().findViewById(R.id.setting_password).isEnabled());
    }

    @Test
    public void trafficShowsTheCountedBytesAndClearsAfterConfirming() {
        TrafficStats stats = TrafficStats.getInstance();
        // Counters are set on the singleton before the screen reads them; 3 << 20 is 3 MB and 5L
        // << 30 is 5 GB, the long shift keeping it from overflowing int.
        stats.mobileDayBytes = 2048;
        stats.mobileMonthBytes = 3 << 20;
        stats.mobileHistoryBytes = 5L << 30;
        stats.wifiDayBytes = 512;
        stats.wifiMonthBytes = 1536;
        stats.wifiHistoryBytes = 7 << 20;
        DataStatisticsActivity screen = Robolectric.setupActivity(DataStatisticsActivity.class);
        // The order is day, history, month for mobile and then for Wi-Fi, following the traffic
        // helper's fields; 1536 bytes prints as 1.50KB and 512 as .50KB with no leading zero.
        assertEquals("2.00KB 5.00GB 3.00MB | .50KB 7.00MB 1.50KB", traffic(screen));

        // Tapping the detail text asks to clear; after confirming all six read 0KB, the stored
        // Wi-Fi history is 0 and the row is disabled.
        screen.findViewById(R.id.traffic_detail_tv).performClick();
        positive();
        assertEquals("0KB 0KB 0KB | 0KB 0KB 0KB", traffic(screen));
        assertEquals(0, PreferenceStore.getInstance().getWifiHistoryTraffic());
        assertFalse(screen.findViewById(R.id.traffic_detail_tv).isEnabled());
    }

    @Test
    public void wifiQrCodeIsMadeSavedReloadedAndDeleted() throws Exception {
        // The shadow WifiManager reports a connection to Home and a matching scan result with
        // WPA2-PSK capabilities, which the screen turns into the prefilled SSID and WPA security.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        WiFiQRGenrateActivity screen = Robolectric.setupActivity(WiFiQRGenrateActivity.class);
        assertEquals("Home", text(screen, R.id.wifi_edit_ssid));
        assertEquals("WPA", text(screen, R.id.wifi_text_security));
        // Generating stays disabled while the password field is empty.
        assertFalse(screen.findViewById(R.id.btn_wifi_generate).isEnabled());

        type(screen, "secret 1", R.id.wifi_edit_password);
        // The security row opens authPopup; choosing WEP closes it once the looper is idled.
        screen.findViewById(R.id.row_security).performClick();
        screen.authPopup.getContentView().findViewById(R.id.layout_wep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.authPopup.isShowing());
        screen.findViewById(R.id.btn_wifi_generate).performClick();
        // The payload reads WIFI:T:type;S:ssid;P:password;; here WEP, Home and the typed password
        // with its space kept as is.
        assertEquals("WIFI:T:WEP;S:Home;P:secret 1;;", qrText(screen));

        // Saving writes one WifiQrEntry; both fields are then cleared so the reload from the saved
        // list is seen to fill them back and redraw the same code.
        screen.findViewById(R.id.btn_wifi_save).performClick();
        assertEquals(app.getString(R.string.wifi_qr_code_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Home", ((WifiQrEntry) DatabaseManager.getInstance().listAll().get(0)).ssid);
        type(screen, "", R.id.wifi_edit_ssid, "", R.id.wifi_edit_password);
        screen.findViewById(R.id.btn_wifi_list).performClick();
        ListView list = screen.savedListPopup.getContentView().findViewById(R.id.list_saved);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals("Home", text(screen, R.id.wifi_edit_ssid));
        assertEquals("secret 1", text(screen, R.id.wifi_edit_password));
        assertEquals("WIFI:T:WEP;S:Home;P:secret 1;;", qrText(screen));

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.savedListPopup.isShowing());
        screen.findViewById(R.id.btn_wifi_list).performClick();
        // A long press deletes the entry after confirming; listAll then returns null, not an empty
        // list, and the list button is disabled.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
        positive();
        assertEquals(0, list.getCount());
        assertNull(DatabaseManager.getInstance().listAll());
        assertFalse(screen.findViewById(R.id.btn_wifi_list).isEnabled());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheGuideAndMail() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version 4.0.1(Build20150409)", text(about, R.id.about_app_version));
        // The license row opens the guide with IS_FROM_NEW_FEATURE set.
        about.findViewById(R.id.about_license).performClick();
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(NewFeatureActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("IS_FROM_NEW_FEATURE", false));

        about.findViewById(R.id.about_debug).performClick();
        // The debug row starts an intent whose EXTRA_INTENT is the SENDTO mail intent, with a
        // subject beginning (Android).
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:support@vendor.example?subject=(Android)"));
    }

    @Test
    public void helpShowsThePageForTheLanguage() throws Exception {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        // The default English locale loads help_en.html from assets; reading the asset as UTF-8
        // checks it exists and holds the expected heading.
        assertEquals("file:///android_asset/help_en.html", shadowOf(help.webView).getLastLoadedUrl());
        assertTrue(new String(help.getAssets().open("help_en.html").readAllBytes(), "UTF-8").contains("Pictures and Videos"));
        // The zh qualifier switches to help_cn.html; open throws if that asset is missing, so
        // opening and closing it is the check.
        RuntimeEnvironment.setQualifiers("zh");
        help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals("file:///android_asset/help_cn.html", shadowOf(help.webView).getLastLoadedUrl());
        help.getAssets().open("help_cn.html").close();
    }

    @Test
    public void guidePagesWithItsIndicatorAndClosesToTheMainScreen() {
        // Started as from the loading screen, so the finish button leads to RootActivity.
        Intent start = new Intent(app, NewFeatureActivity.class).putExtra("IS_FROM_LOADING_ACTIVITY", true);
        NewFeatureActivity guide = Robolectric.buildActivity(NewFeatureActivity.class, start).setup().get();
        ViewPager pager = guide.findViewById(R.id.main_guide_pager);
        // After each page change the looper is idled so the page listener can move the indicator
        // to that index; six pages run from 0 to 5.
        for (int page = 0; page < 6; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, guide.indicators.getSelectIndex());
        }
        View finish = visibleFinishButton(pager);
        finish.performClick();
        assertEquals(RootActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Scans the pages the pager has as children; assertNull fails on a second visible finish
     * button, and null comes back if none is visible.
     */
    private static View visibleFinishButton(ViewGroup pager) {
        View found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.finish_button);
            if (button.getVisibility() == View.VISIBLE) {
                assertNull(found);
                found = button;
            }
        }
        return found;
    }

    /**
     * Clicks a config row, checks the started intent's password_mode, then builds the editor from
     * that same intent so it opens in the mode just checked.
     */
    private static PasswordEditActivity editor(ActivityController<PasswordConfigActivity> config, int row, PasswordMode mode) {
        config.get().findViewById(row).performClick();
        Intent intent = shadowOf(config.get()).getNextStartedActivity();
        assertEquals(mode, intent.getSerializableExtra("password_mode"));
        return Robolectric.buildActivity(PasswordEditActivity.class, intent).setup().get();
    }

    /** Types the texts into the fields (text, id, text, id...) and taps the title bar's OK. */
    private static void confirm(PasswordEditActivity edit, Object... fields) {
        type(edit, fields);
        edit.rightButton.performClick();
    }

    /**
     * Reads pairs at i and i + 1, so an odd-length list throws on the last index; each id must
     * name a TextView on the screen.
     */
    private static void type(Activity screen, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i + 1])).setText((String) fields[i]);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The first three fields and the last three are split by a bar, which the expected strings
     * rely on.
     */
    private static String traffic(Activity screen) {
        return text(screen, R.id.rx_bytes) + " " + text(screen, R.id.tx_bytes) + " " + text(screen, R.id.rx_packets) + " | "
                + text(screen, R.id.tx_packets) + " " + text(screen, R.id.dropped) + " " + text(screen, R.id.retry);
    }

    private static void positive() {
        // Idles after the click so work the dialog's button posts to the main looper finishes
        // before the asserts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the ImageView bitmap's pixels into one row-major array and decodes them with ZXing's
     * QR reader, which throws if no code is found.
     */
    private static String qrText(WiFiQRGenrateActivity screen) throws Exception {
        Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
