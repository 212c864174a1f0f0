// Stand-in for Google Play's billing service, which BillingProcessor binds to. It answers
// unpaid: nothing is owned and every buy request fails, so no purchase is ever made.
package com.android.vending.billing;

import android.os.Bundle;

import com.anjlab.android.iab.v3.Constants;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends IInAppBillingService.Stub {
    private static final int UNAVAILABLE = Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.RESPONSE_CODE, responseCode);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // Reports success with empty purchase lists, whereas the real service lists the items the
        // account owns.
        Bundle owned = answer(Constants.BILLING_RESPONSE_RESULT_OK);
        owned.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
        owned.putStringArrayList(Constants.INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Always answers billing unavailable, whereas the real service returns a buy intent when
        // billing is available.
        return answer(UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) {
        return answer(UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(UNAVAILABLE);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return answer(UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return Constants.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return UNAVAILABLE;
    }
}
