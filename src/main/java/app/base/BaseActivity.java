/*
 * Base for the app's plain activities. It sizes layouts by screen width against a 1600 dp design
 * width through the AndroidAutoSize CustomAdapt hooks. On creation it either registers itself with
 * MyApplication or, after a restore from saved state while MyApplication.playing is false,
 * relaunches IndexActivity instead.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity extends Activity implements CustomAdapt {

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 1600;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // IndexActivity is left out of the check so that it never redirects to itself.
        if (savedInstanceState != null && !(this instanceof IndexActivity)) {
            if (!MyApplication.playing) {
                Log.w("BaseActivity", "Process restored by system but memory is empty. Redirecting to IndexActivity...");

                // Restart from the index screen in a fresh task
                Intent intent = new Intent(this, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
        }

        // This is reached only when no redirect happened, so a finishing activity is never
        // registered.
        MyApplication.getInstance().addActivity(this);
    }
}
