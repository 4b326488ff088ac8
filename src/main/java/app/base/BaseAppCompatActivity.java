/*
 * AppCompat counterpart of BaseActivity, using the same width-based 1600 dp sizing. Its restore
 * check has no IndexActivity exclusion, so any subclass recreated from saved state while
 * MyApplication.playing is false restarts at IndexActivity; otherwise it registers itself with
 * MyApplication.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseAppCompatActivity extends AppCompatActivity implements CustomAdapt {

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

        if (savedInstanceState != null && !MyApplication.playing) {
            Log.w("BaseAppCompatActivity", "Process restored by system but memory is empty. Redirecting to IndexActivity...");
            Intent intent = new Intent(this, IndexActivity.class);
            // CLEAR_TASK together with NEW_TASK discards every activity in the task, so
            // IndexActivity becomes the only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        MyApplication.getInstance().addActivity(this);
    }
}
