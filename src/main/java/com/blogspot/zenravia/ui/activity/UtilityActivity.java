/*
 * Hosts the editing screen for a Utility taken from the launching Intent, wraps it in a
 * UtilityFragment, and forwards toolbar save and delete actions to that fragment. A toolbar flash
 * action toggles the camera flash through a FlashController chosen by API level. The controller is
 * opened in onResume when the CAMERA permission is granted and hasFlash is set, and it is switched
 * off and released in onPause under the same test. onCreate also binds to the in-app billing
 * service; once connected, the activity reads the owned in-app purchases and compares each SKU
 * with the sku field. Purchase results arrive separately through onActivityResult with request
 * code 10001.
 */
package com.blogspot.zenravia.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.android.vending.billing.IInAppBillingService;
import com.blogspot.zenravia.App;
import com.blogspot.zenravia.R;
import com.blogspot.zenravia.b.Analytics;
import com.blogspot.zenravia.b.FlashController;
import com.blogspot.zenravia.c.a.Utility;
import com.blogspot.zenravia.d.Navigator;
import com.blogspot.zenravia.d.a.FlashApi23;
import com.blogspot.zenravia.d.a.FlashLegacy;
import com.blogspot.zenravia.ui.fragment.BaseFragment;
import com.blogspot.zenravia.ui.fragment.UtilityFragment;
import com.crashlytics.android.Crashlytics;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Активити редактирования Утилиты
 */
@Deprecated
public class UtilityActivity extends BaseActivity {

    /**
     * Assigned by UtilityActivity_ViewBinding; onCreateOptionsMenu reads its menu, so it must be
     * bound by then.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept so onDestroy can unbind the same connection instance that onCreate bound.
     */
    private ServiceConnection billingConnection;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; onDestroy uses it to
     * decide whether to unbind.
     */
    private IInAppBillingService billingService;
    /**
     * Product id compared, ignoring case, with purchased SKUs in onActivityResult and
     * onServiceConnected.
     */
    private String sku;
    /**
     * Set by setupToolbar; onCreate reads its id right after super.onCreate, so it must be set by
     * then. An id of -1 marks a new, unsaved utility.
     */
    private Utility utility;

    /**
     * True when the device reports a camera flash. It is set to true after the CAMERA permission
     * is granted and cleared when opening the controller fails in onResume.
     */
    private boolean hasFlash;
    /**
     * Whether the flash is lit; toggleFlash acts on the old value and flips it at the end.
     */
    private boolean flashOn;

    /**
     * Cached in onCreateOptionsMenu so toggleFlash can change its icon; it stays null until the
     * menu exists, which toggleFlash checks.
     */
    private MenuItem flashMenuItem;

    /**
     * Created in onCreate for the running API level; open, turnOn, turnOff and release are all
     * called on this one instance.
     */
    FlashController flashController;

    /**
     * Turns the flash off when flashOn is true and on otherwise, updates the menu icon, then flips
     * flagOn. The icon is chosen from the value held before the flip.
     */
    private void toggleFlash() {
        if (flashOn) {
            flashController.turnOff();
        } else {
            flashController.turnOn();
        }
        if (flashMenuItem != null) {
            flashMenuItem.setIcon(ContextCompat.a(this, flashOn ? R.drawable.ic_action_flash_on : R.drawable.ic_action_flash_off));
        }
        flashOn = !flashOn;
    }

    @Override
    protected BaseFragment createFragment() {
        // Delegates to setupToolbar, which also stores the Utility in the field.
        return setupToolbar();
    }

    protected UtilityFragment setupToolbar() {
        // Reads the Serializable extra stored under the Utility class name; the fragment is built
        // from that same object.
        utility = (Utility) getIntent().getSerializableExtra(Utility.class.getName());
        return UtilityFragment.newInstance(utility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code handled here for purchase results; every other code goes to
        // the superclass.
        if (requestCode == 10001) {
            // The response code defaults to 0 when the extra is absent.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    // Malformed purchase JSON ends in the JSONException handler, which logs it and
                    // reports it to Analytics.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    Log.e("LOG", "You have bought the " + sku + ". Excellent choice!");
                    Log.e("LOG", "jo " + jo);
                    if (sku.equalsIgnoreCase(this.sku)) {

                    }
                } catch (JSONException e) {
                    Log.e("LOG", "Failed to parse purchase data.");
                    Analytics.logException(e);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id of -1 gives the "new utility" title; any other id gives the "edit" title.
        setTitle(utility.getId() == -1L ? R.string.utility_new : R.string.edit);
        setTitleRes(R.drawable.ic_action_close_white_24dp);

        // Read once per creation; later only the permission result and a failed open change it.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // FlashApi23 is used from Marshmallow (API 23) on, and FlashLegacy is used on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flashController = new FlashController(new FlashApi23());
        } else {
            flashController = new FlashController(new FlashLegacy());
        }

        billingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wraps the binder in the billing interface; storing it lets onDestroy know that
                // the service connected.
                billingService = IInAppBillingService.Stub.asInterface(service);
                Log.e("LOG", "### onServiceConnected");
                try {
                    // Queries owned in-app items with billing API version 3. A response code of 0
                    // means success, and only then are the lists read.
                    Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
                    int response = ownedItems.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList<String> purchaseDataList =
                                ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatureList =
                                ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                        Log.e("LOG", "purchaseDataList " + purchaseDataList);

                        // The three lists are parallel: index i in each one refers to the same
                        // purchase.
                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            String signature = signatureList.get(i);
                            String sku = ownedSkus.get(i);

                            Log.e("LOG", "purchaseData " + purchaseData);
                            Log.e("LOG", "signature " + signature);
                            Log.e("LOG", "sku " + sku);

                            if (sku.equalsIgnoreCase(UtilityActivity.this.sku)) {

                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure in the query, including a RemoteException from the service, is
                    // reported to Analytics instead of propagating.
                    Analytics.logException(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field makes onDestroy skip unbinding.
                billingService = null;
                Log.e("LOG", "### onServiceDisconnected");
            }
        };

        // Setting the package makes the intent explicit, so it targets that package's service.
        // BIND_AUTO_CREATE creates the service if it is not running.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BindView");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, BIND_AUTO_CREATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_utility, menu);
        // A new utility (id -1) has nothing saved, so the delete action is hidden.
        if (utility.getId() == -1L) {
            toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
        }

        flashMenuItem = toolbar.getMenu().findItem(R.id.action_flash);
        // The flash action stays visible only for a new utility on a device with a flash; in every
        // other case it is hidden.
        if (!(utility.getId() == -1L && hasFlash)) {
            flashMenuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if the service connected and has not since disconnected.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Save and delete go to the hosted fragment, which setupToolbar always creates as a
            // UtilityFragment.
            case R.id.action_save: {
                ((UtilityFragment) currentFragment).onSaveClick();
                break;
            }
            case R.id.action_delete: {
                ((UtilityFragment) currentFragment).delete();
                break;
            }
            // When CAMERA is not granted, this shows a dialog pointing to the app settings if a
            // rationale is due, and otherwise requests the permission. When CAMERA is granted, it
            // toggles the flash at once.
            case R.id.action_flash: {
                Analytics.logEvent(Analytics.AnalyticsEvent.FLASH);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(UtilityActivity.this)
                                        .b(App.getInstance().getString(R.string.utility_app_need_camera_permission))
                                        .b(R.string.cancel, null)
                                        .a(App.getInstance().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Navigator.openAppSettings(UtilityActivity.this);
                                                dialog.dismiss();
                                            }
                                        })
                                        .b()
                                        .show();
                            }
                        });
                    } else {
                        // Request code 7 is matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                                7);
                    }
                } else {
                    toggleFlash();
                }
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        // Every handled item returns true to consume the selection.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting flashOn to true first makes toggleFlash call turnOff and leaves flashOn false.
        // The controller is then released, and onResume opens it again.
        if (hasFlash && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            flashOn = true;
            toggleFlash();
            flashController.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A grant sets hasFlash so the next onResume opens the controller; the flash itself is
            // not toggled here. Empty results, as from a cancelled request, change nothing.
            case 7: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasFlash = true;
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Opens the controller on every resume under the same conditions onPause uses to
            // release it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    hasFlash) {
                flashController.open(this);
            }
        } catch (Exception e) {
            // A failed open is logged and, if Fabric is initialized, reported with the device make
            // and model. hasFlash is then cleared, so onPause and later resumes skip the flash.
            ThrowableExtension.printStackTrace(e);
            if (Fabric.isInitialized()) {
                Crashlytics.setString("device", Build.MANUFACTURER + " " + Build.MODEL);
                Analytics.logException(e);
            }
            hasFlash = false;
        }
    }
}
