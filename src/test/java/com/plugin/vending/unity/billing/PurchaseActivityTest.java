/*
 * Checks the purchase offer screen under Robolectric at xhdpi: its layout, what each button does,
 * the owned-item check, and which activity results reach the billing code. The bound billing
 * service reports that nothing is owned and that buying is unavailable, so each path that tries to
 * buy ends in the "Buy Error" toast.
 */
package com.plugin.vending.unity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.grannytwoversion.grannyhalloween.granny.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "xhdpi")
public class PurchaseActivityTest {
    /** The library's request code for the store's purchase screen. */
    private static final int PURCHASE_FLOW_REQUEST_CODE = 32459;

    /**
     * JUnit builds a new test instance for each test method, so each test starts from a freshly
     * set-up activity with no earlier clicks or finish.
     */
    private final PurchaseActivity activity = PurchaseExample.startAsTheGame();

    /**
     * The cast throws ClassCastException unless the view sits in a RelativeLayout. getRule gives
     * RelativeLayout.TRUE for a rule added without an anchor, so the last two checks confirm
     * bottom-aligned, horizontally centred placement.
     */
    private static void assertBottomCentred(ViewGroup.LayoutParams params, int width, int height, int bottom) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
        assertEquals(width, p.width);
        assertEquals(height, p.height);
        assertEquals(bottom, p.bottomMargin);
        assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.CENTER_HORIZONTAL));
    }

    @Test
    public void offerScreenShowsBackgroundAndBothButtons() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.screenMain, content.getChildAt(0));
        assertEquals(3, activity.mRelativeLayout.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.bgSplash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.bgSplash.getLayoutParams().height);
        assertNotNull(activity.bgSplash.getBackground());
        assertNotNull(activity.btnGoPro.getBackground());
        assertNotNull(activity.btnCancel.getBackground());
        // Sizes and margins are the pixel values held in the layout params at the xhdpi qualifier
        // set on this class.
        assertBottomCentred(activity.btnGoPro.getLayoutParams(), 540, 90, 120);
        assertBottomCentred(activity.btnCancel.getLayoutParams(), 96, 40, 46);
    }

    @Test
    public void cancelFinishesAndStartsTheGame() {
        activity.btnCancel.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Because assertEquals compares the whole flags value, no flag other than NO_ANIMATION may
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
    }

    @Test
    public void goPremiumShowsBuyError() {
        activity.btnGoPro.performClick();
        // Runs any work the click posted to the main thread before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPayIAPIsFalseWhileUnpaid() {
        // False because the bound service's getPurchases lists no purchases.
        assertFalse(activity.checkPayIAP(Config.PRODUCT_ID_IAP));
    }

    @Test
    public void onlyTheStoreResultReachesBillingHandler() {
        Intent data = new Intent().putExtra("RESPONSE_CODE", 1);
        // Request code 1 is not the store's, so no toast should follow; null here means no toast
        // has been shown since the test began.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same canceled result under the store's request code reaches the billing code, which
        // reports it with the Buy Error toast.
        activity.onActivityResult(PURCHASE_FLOW_REQUEST_CODE, Activity.RESULT_CANCELED, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }
}
