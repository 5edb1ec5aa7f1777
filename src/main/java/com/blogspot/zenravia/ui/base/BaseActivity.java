/*
 * Base screen for the app's activities. It inflates the subclass's layout, binds the toolbar and
 * progress bar, shows an up arrow that finishes the screen, and applies the stored language to the
 * base context, recreating the screen on restart if that setting changed. When the user is not pro
 * or no SKU details are cached, it binds the Play billing service. Once connected, it loads SKU
 * details for the "inapp" and "subs" types and scans owned purchases to turn on the pro flag in
 * shared billing state, preferences and analytics. Purchases start from PurchaseEvent posts
 * received between onStart and onStop, and their result comes back through onActivityResult under
 * request code 456.
 */
package com.blogspot.zenravia.ui.base;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.blogspot.zenravia.App;
import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.PurchaseStore;
import com.blogspot.zenravia.data.SettingsStore;
import com.blogspot.zenravia.model.entity.SkuDetails;
import com.blogspot.zenravia.model.event.PurchaseEvent;
import com.blogspot.zenravia.utils.ChoiceLookup;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import e.a.a_2;

public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.BaseView {

    /**
     * Left package-private; BaseActivity_ViewBinding in the same package assigns both fields when
     * ButterKnife.bind runs in onCreate and sets them to null on unbind.
     */
    Toolbar vToolbar;
    FrameLayout vProgressBar;

    /**
     * Created only in onCreate's billing branch. billingService stays null until the connection
     * reports connected and is reset to null on disconnect, and onEvent and onDestroy both depend
     * on that.
     */
    private ServiceConnection billingConnection;
    private IInAppBillingService billingService;

    /**
     * Payload of the most recent PurchaseEvent, kept until the purchase result arrives so it can
     * be logged together with the bought SKU.
     */
    private String pendingPayload;
    /**
     * Protected so subclasses can assign it; setProMenuVisible requires it to have been assigned
     * before it is called.
     */
    protected MenuItem upgradeMenuItem;
    /**
     * Assigned at the end of onCreate; the billing callbacks and onActivityResult use it to set
     * the "is_pro" user property.
     */
    private FirebaseAnalytics analytics;

    /**
     * Language captured when the base context was attached; onRestart compares it with the current
     * setting to decide whether to recreate.
     */
    private String language;

    //region Implementation BaseView

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressVisible(boolean visible) {

        // Does nothing when vProgressBar was never bound.
        if (vProgressBar != null) {
            vProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //endregion Implementation BaseView

    @Override
    protected void attachBaseContext(Context context) {

        // attachBaseContext runs before onCreate, so the language is captured before any view
        // exists; this is the value onRestart later compares with.
        language = SettingsStore.Preferences.getLanguage();
        super.attachBaseContext(ChoiceLookup.onAttach(context, language));
    }

    /**
     * Layout resource that onCreate passes to setContentView before binding views.
     */
    public abstract int getLayout();

    private void setupToolbar() {

        // Needs vToolbar, so this runs only after ButterKnife.bind in onCreate.
        setSupportActionBar(vToolbar);

        if (getSupportActionBar() != null) {
            // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home, which
            // finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setProMenuVisible(boolean visibility) {
        upgradeMenuItem.setVisible(visibility);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setActionBarTitleRes(int titleRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        a_2.b("onActivityResult %d", resultCode);

        // Result of the Play Store purchase flow
        if (requestCode == 456 && data != null) {

            // The response code and signature are read but not kept; only resultCode and the
            // purchase JSON decide the outcome.
            data.getIntExtra("RESPONSE_CODE", 0);
            String jsonPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {

                    // Example: purchase data {"productId":"pro",...} yields sku "pro". Malformed
                    // JSON or a missing productId raises JSONException, which is caught below, so
                    // no pro flag is set.
                    JSONObject jo = new JSONObject(jsonPurchaseData);
                    String sku = jo.getString("productId");

                    a_2.b("You have bought the " + sku + ". Excellent choice!");
                    a_2.b("jo " + jo);

                    // pendingPayload is whatever the last PurchaseEvent carried.
                    PurchaseStore.logPurchase(sku, pendingPayload);

                    // Pro is recorded in three places (in-memory billing state, the analytics
                    // property and the "pro" preference), the same as in the owned-purchase checks
                    // in onServiceConnected.
                    App.instance.getBillingState().setPro(true);
                    analytics.setUserProperty("is_pro", "true");

                    SettingsStore.Preferences.putBoolean("pro", true);
                    showToast(R.string.buy_pro_successful);

                } catch (JSONException e) {

                    a_2.b("Failed to parse purchase data.");
                    // On a parse failure the exception is logged and the user sees no toast.
                    PurchaseStore.logException(e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The order matters: inflate the layout, bind the views into vToolbar and vProgressBar,
        // then set up the toolbar, which reads vToolbar.
        setContentView(getLayout());
        ButterKnife.bind(this);

        setupToolbar();

        // Binding is skipped only for a pro user whose SKU details are already cached;
        // billingService then stays null, and onEvent ends in its error toast.
        if (!App.instance.getBillingState().isPro() || App.instance.getBillingState().getSkuDetails().isEmpty()) {

            billingConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    a_2.b("### onServiceConnected");

                    // ServiceConnection callbacks run on the main thread after bindService;
                    // billingService is non-null from here until onServiceDisconnected.
                    billingService = IInAppBillingService.Stub.asInterface(service);

                    try {

                        // The same two SKU ids are queried under both "inapp" and "subs". Each
                        // DETAILS_LIST entry becomes a SkuDetails tagged with the type it was
                        // queried under and is added to the shared billing state.
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add("pro");
                        skuList.add("pro_for_12_months_v2");
                        Bundle querySkus = new Bundle();
                        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                        Bundle skuDetails = billingService.getSkuDetails(
                                3, getPackageName(), "inapp", querySkus);

                        int response = skuDetails.getInt("RESPONSE_CODE");
                        // A code of 0 means success; any other code skips this list silently.
                        if (response == 0) {

                            ArrayList<String> responseList
                                    = skuDetails.getStringArrayList("DETAILS_LIST");

                            for (String thisResponse : responseList) {

                                a_2.b("skuDetails " + thisResponse);
                                SkuDetails sku = new SkuDetails("inapp", thisResponse);
                                App.instance.getBillingState().addSkuDetails(sku);
                            }
                        }

                        // querySkus is reused for the subscription query.
                        skuDetails = billingService.getSkuDetails(
                                3, getPackageName(), "subs", querySkus);

                        response = skuDetails.getInt("RESPONSE_CODE");
                        if (response == 0) {

                            ArrayList<String> responseList
                                    = skuDetails.getStringArrayList("DETAILS_LIST");

                            for (String thisResponse : responseList) {

                                a_2.b("skuDetails " + thisResponse);
                                SkuDetails sku = new SkuDetails("subs", thisResponse);
                                App.instance.getBillingState().addSkuDetails(sku);
                            }
                        }

                        // No continuation token is passed. The token in the reply is read but not
                        // used, so only this first page of owned items is checked.
                        Bundle ownedItems = billingService.getPurchases(
                                3, getPackageName(), "inapp", null);

                        response = ownedItems.getInt("RESPONSE_CODE");
                        if (response == 0) {

                            ArrayList<String> ownedSkus
                                    = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList
                                    = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList
                                    = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                            a_2.b("ownedSkus " + ownedSkus);
                            a_2.b("purchaseDataList " + purchaseDataList);
                            a_2.b("signatureList " + signatureList);

                            // The three lists are index-aligned, so entry i in each describes the
                            // same purchase; the loop is sized by purchaseDataList.
                            for (int i = 0; i < purchaseDataList.size(); ++i) {

                                String purchaseData = purchaseDataList.get(i);
                                String signature = signatureList.get(i);
                                String sku = ownedSkus.get(i);

                                a_2.b("purchaseData " + purchaseData);
                                a_2.b("signature " + signature);
                                a_2.b("sku " + sku);

                                // Among one-time products, only "pro" or "android.test.purchased"
                                // (case-insensitive) turn pro on. Other SKUs are ignored, and
                                // nothing here sets pro back to false.
                                if ("pro".equalsIgnoreCase(sku)
                                        || "android.test.purchased".equalsIgnoreCase(sku)) {

                                    App.instance.getBillingState().setPro(true);
                                    SettingsStore.Preferences.putBoolean("pro", true);
                                    analytics.setUserProperty("is_pro", "true");
                                }
                            }
                        }

                        ownedItems = billingService.getPurchases(
                                3, getPackageName(), "subs", null);

                        response = ownedItems.getInt("RESPONSE_CODE");
                        if (response == 0) {

                            ArrayList<String> ownedSkus
                                    = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseDataList
                                    = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList
                                    = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                            a_2.b("ownedSkus " + ownedSkus);
                            a_2.b("purchaseDataList " + purchaseDataList);
                            a_2.b("signatureList " + signatureList);

                            for (int i = 0; i < purchaseDataList.size(); ++i) {

                                String purchaseData = purchaseDataList.get(i);
                                String signature = signatureList.get(i);
                                String sku = ownedSkus.get(i);

                                a_2.b("purchaseData " + purchaseData);
                                a_2.b("signature " + signature);
                                a_2.b("sku " + sku);

                                // Either subscription id counts as pro, although only the _v2 id
                                // is queried for details above.
                                if ("pro_for_12_months".equalsIgnoreCase(sku)
                                        || "pro_for_12_months_v2".equalsIgnoreCase(sku)) {

                                    App.instance.getBillingState().setPro(true);
                                    analytics.setUserProperty("is_pro", "true");

                                    SettingsStore.Preferences.putBoolean("pro", true);

                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any failure, such as a remote call error or a missing list giving null,
                        // is logged, and the remaining queries in this callback are skipped.
                        PurchaseStore.logException(e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                    // Once this is null, onDestroy skips unbinding and onEvent falls into its
                    // error path.
                    billingService = null;
                    a_2.b("### onServiceDisconnected");
                }
            };

            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            // Setting the package restricts the bind to the Play Store app's billing service.
            serviceIntent.setPackage("com.android.vending");
            if (billingConnection != null) {
                bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
            }
        }

        // onCreate is still running on the main thread, so the connection callback cannot run
        // before analytics is assigned here.
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        a_2.b("onDestroy");

        // Unbinds only while a service is connected; after a disconnect or a skipped bind,
        // billingService is null and no unbind happens.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    /**
     * Delivered only between onStart and onStop, while the activity is registered with EventBus.
     * The payload is stored first so onActivityResult can log it.
     */
    @Subscribe
    public void onEvent(PurchaseEvent event) {

        a_2.b("type " + event.type + ", sku " + event.sku);
        pendingPayload = event.payload;

        try {

            // If billingService is null (never bound, not yet connected, or disconnected) or the
            // reply lacks BUY_INTENT, the exception lands in the catch, which shows the Google
            // Play error toast.
            Bundle buyIntentBundle = billingService.getBuyIntent(
                    3, getPackageName(), event.sku, event.type, null);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Request code 456 routes the result to the purchase branch of onActivityResult; the
            // fill-in intent is empty and all flags are 0.
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    456, new Intent(), 0, 0, 0);

        } catch (Exception e) {

            showToast(R.string.buy_pro_error_google_play);
            PurchaseStore.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Compares case-insensitively with the language captured in attachBaseContext; if another
        // screen changed it, recreate runs attachBaseContext again with the new value.
        if (!language.equalsIgnoreCase(SettingsStore.Preferences.getLanguage())) {
            recreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so purchase events reach the activity only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
