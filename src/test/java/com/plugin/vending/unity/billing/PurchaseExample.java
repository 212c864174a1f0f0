/*
 * Drives PurchaseActivity from outside, as the host game would, and startAsTheGame is also how
 * PurchaseActivityTest gets its activity. Native graphics mode makes draw produce real pixels, and
 * the qualifiers fix a 360 by 640 dp screen at xhdpi. run prints what each step produced instead
 * of asserting it.
 */
package com.plugin.vending.unity.billing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: does the game's part. Binds the store's stand-in, starts PurchaseActivity by an
 * Intent, saves the screen to target/purchase-screen.png, then taps Go Premium and Cancel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseExample {

    /** Binds the billing stand-in as the device's store would be, then starts the offer. */
    static PurchaseActivity startAsTheGame() {
        // The service object is handed to any bindService call whose intent matches this action
        // and package, so the billing library receives the InAppBillingService object.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                new InAppBillingService());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        // Runs the work that startup posted to the main thread, so its effects are in place before
        // the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void run() throws Exception {
        PurchaseActivity activity = startAsTheGame();
        View screen = activity.getWindow().getDecorView();
        // At density 2.0 the screen is 720 by 1280 pixels. createBitmap throws if the view has not
        // been laid out and either size is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileNotFoundException follows if the
        // target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/purchase-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/purchase-screen.png");

        activity.btnGoPro.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Go Premium: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");

        activity.btnCancel.performClick();
        // Returns null if Cancel started nothing, which would make the next line throw.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Cancel: finishing " + activity.isFinishing() + ", started " + next.getComponent().getClassName());
    }
}
