/*
 * Base activity that sets its layout from getLayoutId, declares the toolbar and progress views as
 * @BindView fields, and uses the in-app billing service. When the app is not pro yet or has no
 * product details, onCreate binds the billing service. Once it connects, the activity loads
 * details for two product ids as in-app items and as subscriptions into App, then scans the owned
 * purchases of both types and sets the pro flag when it finds a matching id. onEvent starts a
 * purchase for a PurchaseRequestEvent, and the result returns to onActivityResult under request
 * code 456, which also sets the pro flag.
 */
package com.blogspot.zenravia.ui.base;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.blogspot.zenravia.App;
import com.blogspot.zenravia.R;
import com.blogspot.zenravia.common.CrashReporter;
import com.blogspot.zenravia.common.Preferences;
import com.blogspot.zenravia.events.PurchaseRequestEvent;
import com.blogspot.zenravia.model.SkuDetails;
import com.blogspot.zenravia.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.greenrobot.eventbus.i;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivityNew extends android.support.v7.app.c {

    /**
     * The logger is tagged with the concrete subclass, because getClass() runs on the actual
     * instance.
     */
    protected Logger logger = new Logger(getClass());
    @BindView(R.id.toolbar)
    Toolbar vToolbar;
    @BindView(R.id.fl_progress_bar)
    FrameLayout vProgressBar;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onEvent uses it inside a
     * try, so a null service ends in the error toast.
     */
    private IInAppBillingService billingService;
    private FirebaseAnalytics analytics;
    /**
     * Created only when onCreate decides billing is needed; otherwise it stays null and nothing is
     * bound.
     */
    private ServiceConnection serviceConnection;
    /**
     * Payload from the latest PurchaseRequestEvent, reported together with the purchase in
     * onActivityResult.
     */
    private String developerPayload;

    /**
     * Subclasses supply the layout resource that onCreate sets as content.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first, so the layout exists before the next steps use its views.
        setContentView(getLayoutId());
        ButterKnife.a(this);
        setupToolbar();
        // Billing is connected when the user is not pro, or when no SKU details are cached yet, so
        // a pro user with an empty list still connects and loads prices.
        if (!App.getInstance().isPro() || App.getInstance().getSkuDetailsList().isEmpty()) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // With billingService null, onDestroy skips unbindService.
                    billingService = null;
                    Log.e("LOG", "### onServiceDisconnected");
                }

                // Loads the SKU details and restores owned purchases and subscriptions
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.e("LOG", "### onServiceConnected");
                    billingService = IInAppBillingService.Stub.asInterface(service);
                    try {
                        // The same two ids are queried twice, once with type "inapp" and once with
                        // "subs", using one request bundle.
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add("pro");
                        skuList.add("pro_for_12_months");

                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("ITEM_ID_LIST", skuList);
                        Bundle skuDetails = billingService.getSkuDetails(3,
                                getPackageName(), "inapp", bundle);
                        // Only a zero RESPONSE_CODE is read; any other code adds no details for
                        // this type, and the code moves on.
                        if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                            for (String thisResponse : responseList) {
                                logger.log("skuDetails " + thisResponse);
                                // Each JSON response string becomes a SkuDetails tagged with its
                                // type and is added to App.
                                SkuDetails details = new SkuDetails("inapp", thisResponse);
                                App.getInstance().addSkuDetails(details);
                            }
                        }
                        skuDetails = billingService.getSkuDetails(3,
                                getPackageName(), "subs", bundle);
                        if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                            for (String thisResponse : responseList) {
                                logger.log("skuDetails " + thisResponse);
                                SkuDetails details = new SkuDetails("subs", thisResponse);
                                App.getInstance().addSkuDetails(details);
                            }
                        }

                        // The three returned lists are read by the same index, so entry i of each
                        // describes one purchase.
                        Bundle ownedItems = billingService.getPurchases(3,
                                getPackageName(), "inapp", null);
                        if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                            ArrayList<String> ownedSkus =
                                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList =
                                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList =
                                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            String continuationToken =
                                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                            Log.e("LOG", "ownedSkus " + ownedSkus);
                            Log.e("LOG", "purchaseDataList " + purchaseDataList);
                            Log.e("LOG", "signatureList " + signatureList);

                            for (int i = 0; i < purchaseDataList.size(); ++i) {
                                String purchaseData = purchaseDataList.get(i);
                                String signature = signatureList.get(i);
                                String sku = ownedSkus.get(i);

                                Log.e("LOG", "purchaseData " + purchaseData);
                                Log.e("LOG", "signature " + signature);
                                Log.e("LOG", "sku " + sku);

                                // An owned in-app item named "pro" or the test id sets the pro
                                // flag in App, in Preferences and as the analytics user property.
                                if ("pro".equalsIgnoreCase(sku) || "android.test.purchased".equalsIgnoreCase(sku)) {
                                    App.getInstance().setPro(true);
                                    Preferences.getInstance().putBoolean("pro", true);
                                    analytics.setUserProperty("is_pro", "true");
                                }
                            }
                        }

                        // Subscriptions repeat the scan, and there only "pro_for_12_months" grants
                        // pro.
                        ownedItems = billingService.getPurchases(3,
                                getPackageName(), "subs", null);
                        if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                            ArrayList<String> ownedSkus =
                                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList =
                                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList =
                                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            String continuationToken =
                                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                            Log.e("LOG", "ownedSkus " + ownedSkus);
                            Log.e("LOG", "purchaseDataList " + purchaseDataList);
                            Log.e("LOG", "signatureList " + signatureList);

                            for (int i = 0; i < purchaseDataList.size(); ++i) {
                                String purchaseData = purchaseDataList.get(i);
                                String signature = signatureList.get(i);
                                String sku = ownedSkus.get(i);
                                Log.e("LOG", "purchaseData " + purchaseData);
                                Log.e("LOG", "signature " + signature);
                                Log.e("LOG", "sku " + sku);
                                if ("pro_for_12_months".equalsIgnoreCase(sku)) {
                                    App.getInstance().setPro(true);
                                    analytics.setUserProperty("is_pro", "true");
                                    Preferences.getInstance().putBoolean("pro", true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a RemoteException from the service, is reported
                        // and skips the remaining queries in this callback.
                        CrashReporter.logException(e);
                    }
                }
            };
            // setPackage makes the bind intent explicit and aims it at the store app's billing
            // service.
            Intent serviceIntent =
                    new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            if (serviceConnection != null)
                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.log("onActivityResult " + resultCode);

        // Result of the purchase flow started in onEvent
        if (requestCode == 456) {
            // The extras are read before resultCode is checked, and only RESULT_OK goes on to
            // parse the purchase JSON.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    // The pro flag is set for any successful purchase; productId is only logged
                    // and reported with the payload.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    Log.e("LOG", "You have bought the " + sku + ". Excellent choice!");
                    Log.e("LOG", "jo " +  jo);
                    CrashReporter.logPurchase(sku, developerPayload);
                    App.getInstance().setPro(true);
                    analytics.setUserProperty("is_pro", "true");
                    Preferences.getInstance().putBoolean("pro", true);

                    showToast(R.string.buy_pro_successful);

                } catch (JSONException e) {
                    // Unparseable data leaves the pro flag unchanged and shows no toast.
                    Log.e("LOG", "Failed to parse purchase data.");
                    CrashReporter.logException(e);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        org.greenrobot.eventbus.c.a().a(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.c.a().b(this);
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.log("onDestroy");
        // billingService is non-null only while connected, so no unbind happens if the service
        // never connected or was disconnected.
        if (billingService != null) unbindService(serviceConnection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setNavigationEnabled(boolean enable) {
    }

    private void setupToolbar() {
        a(vToolbar);
        if (h() != null) {
            h().a(true);
        }
    }

    /**
     * The title is applied only when h() returns non-null; otherwise the call does nothing.
     */
    public void setToolbarTitle(String text) {
        if (h() != null) {
            h().a(text);
        }
    }

    public void setToolbarTitleRes(int titleId) {
        if (h() != null) {
            h().a(titleId);
        }
    }

    /**
     * Shows toast
     *
     * @param messageId message resource id
     */

    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows toast
     *
     * @param message text message
     */

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show or hide progress Bar
     *
     * @param show true - show, false - hide
     */

    public void showProgress(boolean show) {
        // A null vProgressBar makes this call do nothing.
        if (vProgressBar != null) vProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @i
    public void onEvent(PurchaseRequestEvent event) {
        this.logger.log("type " + event.type + ", sku " + event.sku);

        // The payload is stored before the request so that onActivityResult can report it with the
        // result.
        this.developerPayload = event.developerPayload;
        try {
            String sku = event.sku;
            String type = event.type;
            // BUY_INTENT is launched with request code 456, which onActivityResult matches; any
            // exception, such as a null service or intent, shows the error toast instead.
            Bundle result = billingService.getBuyIntent(3,
                    getPackageName(), sku, type, null);

            PendingIntent pendingIntent = result.getParcelable("BUY_INTENT");
            startIntentSenderForResult(pendingIntent.getIntentSender(), 456, new Intent(), 0, 0, 0);
        }
        catch (Exception e) {
            showToast(R.string.buy_pro_error_google_play);
            CrashReporter.logException(e);
        }

    }
}
