/*
 * Shows a disclaimer with agree and disagree buttons and reports consent back to the activity that
 * started it. Pressing agree stores the consent in preferences, returns RESULT_OK with a true
 * "result" extra and closes the screen; disagree returns RESULT_CANCELED with a false "result" and
 * closes it too.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseAppCompatActivity;

import com.calvemex.android.R;

import prefs.PrefUtil;

public class DisclaimerActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public Button agreeButton;
    public Button disagreeButton;
    public TextView disclaimerText;

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer_activity);
        // Callers pass isShow=false to show the text read-only, which hides the whole button row;
        // a missing extra counts as true.
        boolean isShow = getIntent().getBooleanExtra("isShow", true);
        if (!isShow)
            findViewById(R.id.buttons).setVisibility(View.GONE);
        agreeButton = findViewById(R.id.agree);
        disagreeButton = findViewById(R.id.disagree);
        disclaimerText = findViewById(R.id.disclaimer_text);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // The stored flag outlives this screen, and the caller's own intent is reused to
                // carry the result.
                PrefUtil.put(getBaseContext(), "isAgreeDisclaimer", Boolean.TRUE);
                Intent intent = getIntent();
                intent.putExtra("result", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.disagree:
                setResult(Activity.RESULT_CANCELED, getIntent().putExtra("result", false));
                finish();
                break;
        }
    }
}
