/*
 * FragmentActivity counterpart of BaseActivity, using the same width-based 1600 dp sizing. If it
 * is recreated from saved state while MyApplication.playing is false, it replaces itself with
 * IndexActivity in a cleared task; otherwise it registers with MyApplication.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseFragmentActivity extends FragmentActivity implements CustomAdapt {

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

        // A null bundle means a fresh launch, so first starts always register; only recreation
        // from saved state is checked.
        if (savedInstanceState != null && !MyApplication.playing) {
            Log.w("BaseFragmentActivity", "Process restored by system but memory is empty. Redirecting to IndexActivity...");
            Intent intent = new Intent(this, IndexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        MyApplication.getInstance().addActivity(this);
    }
}
