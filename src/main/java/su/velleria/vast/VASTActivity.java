package su.velleria.vast;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Plays the ads of a VASTPlayer full screen, for the request code its caller gave; the result
 * is RESULT_OK once they are over.
 */
public class VASTActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, else the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // vastModels is static and set by VASTPlayer.play; without it there is nothing to play,
        // and the activity ends with the default RESULT_CANCELED.
        if (VASTPlayer.vastModels == null) {
            finish();
            return;
        }
        setContentView(new VASTView(this, VASTPlayer.vastModels) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Set before finish() so the caller's onActivityResult gets it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
