/*
 * Shows a full-screen purchase screen built in code from asset images, with one button that buys
 * Config.PRODUCT_ID_IAP and one that returns to MainActivity. onCreate first lets BaseActivity set
 * up billing, then initView builds a FrameLayout holding a RelativeLayout with the background and
 * two buttons, and sets it as the content view. The buy button goes through
 * BaseActivity.iAPFreeClick, so purchase results are handled by the inherited onActivityResult and
 * billing handler.
 */
package com.plugin.vending.unity.billing;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.grannytwoversion.grannyhalloween.granny.MainActivity;

public class PurchaseActivity extends BaseActivity {
    ImageView btnCancel, btnGoPro;
    ImageView bgSplash;
    FrameLayout screenMain;
    RelativeLayout mRelativeLayout;
    /**
     * Folder inside the APK assets from which the three images are read.
     */
    String path = "bin/Data/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before initView so the billing processor exists before the buy button can be
        // tapped.
        super.onCreate(savedInstanceState);
        initView(this);
    }

    private void initView(Context context) {
        // Any exception, such as an asset that cannot be opened, jumps to the catch. Views after
        // the failing step are then not built, and setContentView is not reached.
        try {
            screenMain = new FrameLayout(context);
            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            screenMain.setLayoutParams(paramsRoot);
            mRelativeLayout = new RelativeLayout(context);
            FrameLayout.LayoutParams paramsmRelativeLayout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            mRelativeLayout.setLayoutParams(paramsmRelativeLayout);
            screenMain.addView(mRelativeLayout);

            bgSplash = new ImageView(context);
            LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            bgSplash.setLayoutParams(paramsbgSplash);
            Drawable drawbgSplash = Drawable.createFromStream(getAssets().open(path + "bg_billing.png"), null);
            bgSplash.setBackground(drawbgSplash);
            // Added first, so the buttons added later are drawn on top of the background.
            mRelativeLayout.addView(bgSplash);

            btnGoPro = new ImageView(context);
            RelativeLayout.LayoutParams paramsbtnGoPro = new RelativeLayout.LayoutParams(
                    size(270),
                    size(45));
            paramsbtnGoPro.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsbtnGoPro.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The 60 dp bottom margin puts this 45 dp tall button 60 to 105 dp above the bottom
            // edge, clear of the cancel button below it.
            paramsbtnGoPro.setMargins(0, 0, 0, size(60));
            btnGoPro.setLayoutParams(paramsbtnGoPro);
            Drawable drawbgbtnGoPro = Drawable.createFromStream(getAssets().open(path + "go_premium.png"), null);
            btnGoPro.setBackground(drawbgbtnGoPro);
            btnGoPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy();
                }
            });
            mRelativeLayout.addView(btnGoPro);

            btnCancel = new ImageView(context);
            RelativeLayout.LayoutParams paramsbtnCancel = new RelativeLayout.LayoutParams(
                    size(48),
                    size(20));
            paramsbtnCancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsbtnCancel.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Both buttons are centered at the bottom. The 23 dp bottom margin places this 20 dp
            // tall button 23 to 43 dp above the bottom edge, under the buy button, and the equal
            // left and right margins keep it centered.
            paramsbtnCancel.setMargins(size(25), 0, size(25), size(23));
            btnCancel.setLayoutParams(paramsbtnCancel);
            Drawable drawbgbtnCancel = Drawable.createFromStream(getAssets().open(path + "btn_cancel.png"), null);
            btnCancel.setBackground(drawbgbtnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            mRelativeLayout.addView(btnCancel);
            setContentView(screenMain);
        } catch (Exception e) {

        }

    }

    /**
     * Converts density-independent pixels to pixels and rounds the result; for example, on a
     * display with density 2.0, size(270) gives 540 and size(45) gives 90.
     */
    private int size(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void close() {
        // finish does not return early from this method, so the intent below is still built and
        // started; the flag suppresses the transition animation.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void buy() {
        iAPFreeClick();
    }
}
