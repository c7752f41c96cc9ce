/*
 * Screen that turns a WiFi name, password and encryption type into a QR code image and keeps a
 * list of saved networks in the shared ChannelSettingRegistry. onCreate prefills the form from the
 * connected network, builds two popups for encryption choice and the saved list, and wires one
 * small listener class to each control; those listeners call back into the package-private methods
 * here. Form state lives in the views and authType, and buildConfig turns it into a Snapshot used
 * both for saving and for QR generation. Whenever a popup opens, a shared overlay view is shown
 * after a short delay and hidden again by that popup's dismiss listener.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.constant.AuthType;
import com.elvoro.iVMS.common.constant.AuthTypeNames;
import com.elvoro.iVMS.entity.Snapshot;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.qrcode.QrCodeGenerator;

import java.util.List;

/** Activity for generating WiFi QR codes. */
public class WiFiQRGenrateActivity extends BaseActivity {

  /**
   * Side length in pixels of generated QR bitmaps, shared by all instances; 0 means not yet
   * measured, and generateQrCode fills it from the image view.
   */
  static int qrSize = 0;

  /**
   * Selected encryption; starts at WEP and stays so if no scanned network matches the connected
   * one.
   */
  AuthType authType = AuthType.WEP;
  EditText ssidEdit;
  EditText passwordEdit;
  TextView authText;
  private TextView saveText;
  private TextView generateText;
  private RelativeLayout saveLayout;
  private RelativeLayout generateLayout;
  TextView listText;
  private RelativeLayout listLayout;
  private TableRow securityRow;
  ImageView qrImage;

  /**
   * Adapter over the registry's entries, created in onCreate; listeners that change those entries
   * call notifyDataSetChanged on it.
   */
  EntityListAdapter adapter = null;
  /**
   * Used to post popup dismissals and the delayed overlay display.
   */
  Handler handler = new Handler();

  PopupWindow authPopup;
  RelativeLayout wepLayout;
  RelativeLayout wpaLayout;
  RelativeLayout noneLayout;
  ImageView wepCheck;
  ImageView wpaCheck;
  ImageView noneCheck;

  PopupWindow savedListPopup;

  /**
   * Overlay view added to the root layout, hidden until a popup opens; clicks on it go to
   * WifiQrDismissListener.
   */
  View overlay;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wifi_qr_generate);
    leftButton.setBackgroundResource(R.drawable.back_global_back_selector);
    rightButton.setVisibility(View.INVISIBLE);
    titleView.setText(R.string.wifi_qr_generate);
    ssidEdit = (EditText) this.findViewById(R.id.wifi_edit_ssid);
    passwordEdit = (EditText) this.findViewById(R.id.wifi_edit_password);
    securityRow = (TableRow) this.findViewById(R.id.row_security);
    authText = (TextView) this.findViewById(R.id.wifi_text_security);
    saveLayout = (RelativeLayout) this.findViewById(R.id.layout_save);
    generateLayout = (RelativeLayout) this.findViewById(R.id.layout_generate);
    saveText = (TextView) this.findViewById(R.id.btn_wifi_save);
    generateText = (TextView) this.findViewById(R.id.btn_wifi_generate);
    listLayout = (RelativeLayout) this.findViewById(R.id.layout_list);
    listText = (TextView) this.findViewById(R.id.btn_wifi_list);
    qrImage = (ImageView) this.findViewById(R.id.qr_image);
    // Inflated without a parent and added to rootLayout, starting hidden.
    overlay = LayoutInflater.from(this).inflate(R.layout.dialog_overlay, null);
    overlay.setVisibility(View.GONE);
    rootLayout.addView(overlay);

    WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    if (wifi.isWifiEnabled()) {
      WifiInfo connectionInfo = wifi.getConnectionInfo();
      if (connectionInfo != null) {
        // The connection's SSID may be reported inside double quotes, which are stripped so it can
        // be compared with scan results.
        String ssid = connectionInfo.getSSID().replace("\"", "");
        // getScanResults returns the most recent results available, which may predate the scan
        // just requested.
        wifi.startScan();
        List<ScanResult> results = wifi.getScanResults();
        for (ScanResult result : results) {
          // Only the first scan result with the connected SSID is used; the loop breaks after it.
          if (ssid.equals(result.SSID)) {
            ssidEdit.setText(result.SSID);
            String capabilities = result.capabilities;
            // Capabilities are matched case-insensitively with WEP checked first: a value like
            // [WPA2-PSK-CCMP][ESS] contains wpa and gives WPA, while [ESS] alone gives NONE.
            if (capabilities.toLowerCase().indexOf("wep") != -1) {
              authType = AuthType.WEP;
            } else {
              if (capabilities.toLowerCase().indexOf("wpa") != -1) {
                authType = AuthType.WPA;
              } else {
                authType = AuthType.NONE;
              }
            }
            break;
          }
        }
      }
    }
    // Syncs the label, password field and buttons with the prefilled state; updateListButtons
    // enables the list button only if saved entries exist.
    updateAuthViews();
    updateButtons();
    updateListButtons();

    View popupList =
        LayoutInflater.from(this).inflate(R.layout.dialog_saved_list, null);
    ListView savedList = (ListView) popupList.findViewById(R.id.list_saved);
    adapter = new EntityListAdapter(this, ChannelSettingRegistry.getInstance().getEntries());
    savedList.setAdapter(adapter);
    savedList.setOnItemClickListener(new SavedItemClickListener(this));
    savedList.setOnItemLongClickListener(new SavedItemLongClickListener(this));
    // Both popups span the full screen width, wrap their content height and are created
    // non-focusable.
    savedListPopup =
        new PopupWindow(popupList,
            getResources().getDisplayMetrics().widthPixels,
            WindowManager.LayoutParams.WRAP_CONTENT, false);
    savedListPopup.setAnimationStyle(R.style.PopupWindowAnimation);

    View popupAuth =
        LayoutInflater.from(this).inflate(R.layout.dialog_wifi_auth, null);
    wepLayout = (RelativeLayout) popupAuth.findViewById(R.id.layout_wep);
    wpaLayout = (RelativeLayout) popupAuth.findViewById(R.id.layout_wpa);
    noneLayout = (RelativeLayout) popupAuth.findViewById(R.id.layout_none);
    wepCheck = (ImageView) popupAuth.findViewById(R.id.check_wep);
    wpaCheck = (ImageView) popupAuth.findViewById(R.id.check_wpa);
    noneCheck = (ImageView) popupAuth.findViewById(R.id.check_none);
    TextView authCancel = (TextView) popupAuth.findViewById(R.id.btn_auth_cancel);
    // One listener instance serves the three encryption rows and the cancel button.
    WifiEncryptionClickListener authClickListener = new WifiEncryptionClickListener(this);
    wepLayout.setOnClickListener(authClickListener);
    wpaLayout.setOnClickListener(authClickListener);
    noneLayout.setOnClickListener(authClickListener);
    authCancel.setOnClickListener(authClickListener);
    authPopup =
        new PopupWindow(popupAuth,
            getResources().getDisplayMetrics().widthPixels,
            WindowManager.LayoutParams.WRAP_CONTENT, false);
    authPopup.setAnimationStyle(R.style.PopupWindowAnimation);

    leftButton.setOnClickListener(new ActivityCloseListener(this));
    ssidEdit.addTextChangedListener(new SsidWatcher(this));
    passwordEdit.addTextChangedListener(new PasswordWatcher(this));
    securityRow.setOnClickListener(new AuthRowClickListener(this));
    saveText.setOnClickListener(new SaveConfigClickListener(this));
    generateText.setOnClickListener(new GenerateQrClickListener(this));
    listText.setOnClickListener(new WifiQrViewClickListener(this));

    overlay.setOnClickListener(new WifiQrDismissListener(this));
    authPopup.setOnDismissListener(new AuthPopupDismissListener(this));
    savedListPopup.setOnDismissListener(new SavedListDismissListener(this));
  }

  /**
   * Trimmed field text, or empty before the view is bound; getPassword below works the same way.
   */
  private String getSsid() {
    return (ssidEdit == null ? "" : ssidEdit.getText().toString().trim());
  }

  private String getPassword() {
    return (passwordEdit == null ? "" : passwordEdit.getText().toString().trim());
  }

  /**
   * Builds a Snapshot from the form: path holds the SSID, name the password, type the ordinal of
   * authType, and timestamp the id of a saved entry with the same SSID or -1, which
   * SaveConfigClickListener uses to choose update or add.
   */
  final Snapshot buildConfig() {
    Snapshot entity = new Snapshot();
    entity.path = getSsid();
    entity.name = getPassword();
    entity.type = authType.ordinal();
    ChannelSettingRegistry availableEntities =
        ChannelSettingRegistry.getInstance();
    String ssid = entity.path;
    int id = -1;
    // An empty SSID or an empty registry yields -1; otherwise the first entry whose path equals
    // the SSID supplies its timestamp, so SSID Home matching a saved entry with timestamp 7 gives
    // 7.
    if (ssid.equals("")) {
      id = -1;
    } else if (availableEntities.entries != null
        && !availableEntities.entries.isEmpty()) {
      for (Object entry : availableEntities.entries) {
        Snapshot target = (Snapshot) entry;
        if (ssid.equals(target.path)) {
          // Narrowed to int here, then widened back to long when stored.
          id = (int) target.timestamp;
          break;
        }
      }
    } else {
      id = -1;
    }
    entity.timestamp = id;
    return entity;
  }

  /**
   * Hides the soft keyboard using the window token of the given view; flag 2 is HIDE_NOT_ALWAYS.
   */
  final void hideKeyboard(View view) {
    final InputMethodManager imm =
        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
  }

  /**
   * Shows the name for authType and enables the password field unless the type is NONE, in which
   * case the field is cleared first; the clearing fires PasswordWatcher, which re-runs
   * updateButtons.
   */
  final void updateAuthViews() {
    authText.setText(AuthTypeNames.names[authType.ordinal()]);
    if (authType != AuthType.NONE) {
      passwordEdit.setEnabled(true);
    } else {
      passwordEdit.setText("");
      passwordEdit.setEnabled(false);
    }
  }

  /**
   * Save and Generate, both layout and text, are enabled only when the SSID is non-empty and,
   * unless the type is NONE, the password too; with WPA, SSID Lab and a password of only spaces
   * trims to empty and keeps them disabled.
   */
  final void updateButtons() {
    if (authType != AuthType.NONE) {
      if (getSsid().length() == 0 || getPassword().length() == 0) {
        saveLayout.setEnabled(false);
        generateLayout.setEnabled(false);
        saveText.setEnabled(false);
        generateText.setEnabled(false);
      } else {
        saveLayout.setEnabled(true);
        generateLayout.setEnabled(true);
        saveText.setEnabled(true);
        generateText.setEnabled(true);
      }
    } else {
      if (getSsid().length() == 0) {
        saveLayout.setEnabled(false);
        generateLayout.setEnabled(false);
        saveText.setEnabled(false);
        generateText.setEnabled(false);
      } else {
        saveLayout.setEnabled(true);
        generateLayout.setEnabled(true);
        saveText.setEnabled(true);
        generateText.setEnabled(true);
      }
    }
  }

  /**
   * List buttons follow whether the registry has any saved entries.
   */
  final void updateListButtons() {
    if (!ChannelSettingRegistry.getInstance().getEntries().isEmpty()) {
      listLayout.setEnabled(true);
      listText.setEnabled(true);
    } else {
      listLayout.setEnabled(false);
      listText.setEnabled(false);
    }
  }

  /** Opens the popup belonging to the given view and shows the overlay shortly after. */
  final void showPopup(View view) {
    hideKeyboard(view);
    // Only authText and listText have popups; any other view opens none, though the overlay is
    // still scheduled.
    if (view == authText) {
      authPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    } else if (view == listText) {
      savedListPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    // The overlay appears 200 ms after the popup starts showing.
    handler.postDelayed(new ShowOverlayRunnable(this), 200L);
  }

  final void generateQrCode() {
    hideKeyboard(authText);
    // Measured once from the image view's smaller side, so 600 by 480 gives 480; if the view is
    // not yet laid out both sizes are 0 and measuring repeats on the next call.
    if (qrSize == 0) {
      int width = qrImage.getWidth();
      int height = qrImage.getHeight();
      qrSize = (width < height ? width : height);
    }
    // Built from the current form, the same Snapshot that Save would store.
    Snapshot entity = buildConfig();
    Bitmap image = QrCodeGenerator.getInstance().generateQrCode(entity, qrSize, qrSize);
    qrImage.setImageBitmap(image);
  }

  /**
   * Clears all three check icons, then selects the one for authType, so exactly one is selected
   * for the three known types; AuthRowClickListener calls this before opening the popup.
   */
  final void updateAuthChecks() {
    wepCheck.setSelected(false);
    wpaCheck.setSelected(false);
    noneCheck.setSelected(false);

    switch (authType) {
      case NONE:
        noneCheck.setSelected(true);
        break;
      case WEP:
        wepCheck.setSelected(true);
        break;
      case WPA:
        wpaCheck.setSelected(true);
        break;
      default:
        break;
    }
  }
}
