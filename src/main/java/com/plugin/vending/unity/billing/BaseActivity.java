/*
 * Wraps an in-app billing BillingProcessor in an Activity base class so subclasses can check for
 * and start purchases of a product. onCreate builds the processor from the Config values and the
 * billingHandler callbacks. paymentIAP and iAPFreeClick start the purchase flow. Its result comes
 * back through onActivityResult to the processor, which then calls the handler.
 */
package com.plugin.vending.unity.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BaseActivity extends Activity {
    /**
     * Created in onCreate; checkPayIAP, paymentIAP and onActivityResult dereference it, so they
     * must not run before onCreate.
     */
    private BillingProcessor bp;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initBilling();
    }
    private void initBilling() {
        bp = new BillingProcessor(
                this,
                Config.LICENSE_KEY,
                Config.MERCHANT_ID,
                billingHandler);
    }
    /**
     * Posts the toast to the UI thread, so this can be called from any thread.
     */
    private void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Billing callbacks; only errors are reported to the user
    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails transactionDetails) {
        }

        @Override
        public void onBillingInitialized() {
        }


        @Override
        public void onBillingError(int errorCode, @Nullable Throwable throwable) {
            showToastMsg("Buy Error");
        }

        @Override
        public void onPurchaseHistoryRestored() {

        }
    };

    public boolean checkPayIAP(String idIAP) {
        return bp.isPurchased(idIAP);
    }

    public void paymentIAP(String idIAP) {
        bp.purchase(mActivity, idIAP);
      }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the processor consume its own purchase results first; any result it does not handle
        // falls through to the default Activity handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void iAPFreeClick() {
        paymentIAP(Config.PRODUCT_ID_IAP);
    }

}
