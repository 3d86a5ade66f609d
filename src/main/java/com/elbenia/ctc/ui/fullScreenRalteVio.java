package com.elbenia.ctc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.elbenia.ctc.api.AdvLauncher;
import com.elbenia.ctc.data.api.ServerAddress;

import ru.raltevio.android.RalteVioView;

/**
 * The full-screen banner that the splash screen opens as it stops: the RalteVio banner at the
 * address that the advertising call gave (AdvLauncher), sized as its data says, over the whole
 * screen with its close button and countdown. The screen closes when the banner hides (closed,
 * timed out, or none to show).
 */
public class fullScreenRalteVio extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A null or empty address means there is nothing to show, so the screen closes before any
        // banner is made.
        if (TextUtils.isEmpty(AdvLauncher.RalteVioAndroidFullScreen)) {
            finish();
            return;
        }
        RalteVioView banner;
        try {
            // Loads the banner's data at once, for its full-screen size.
            banner = new RalteVioView(this, ServerAddress.route(AdvLauncher.RalteVioAndroidFullScreen), true);
        } catch (IllegalArgumentException e) {
            // no banner, or one without a size
            finish();
            return;
        }
        banner.setFullscreen(true);
        banner.setOnBannerHiddenListener(new RalteVioView.OnBannerHiddenListener() {
            @Override
            public boolean onBannerHidden(RalteVioView view) {
                // Hiding is the only way out once the banner is up, so every hide ends the screen.
                finish();
                return false;
            }
        });
        setContentView(banner);
    }
}
