/*
 * Shows a film's introduction screen. It fills the title, author, actors and detail views from the
 * launching Intent's string extras "name", "autor", "actors" and "detail".
 */
package com.nornenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;

import com.calvemex.android.iptv.arb.film.R;

/**
 * 影片介绍
 */
public class IntroDuctionActivity extends BaseActivity {

    public TextView titleView;
    public TextView infoView;
    public TextView extraView;
    public TextView authorView;
    public TextView actorsView;
    public TextView detailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducing);
        titleView = findViewById(R.id.tv_imftitle);
        infoView = findViewById(R.id.tv_imfinfo);
        extraView = findViewById(R.id.tv_imfextra);
        authorView = findViewById(R.id.tv_imfauthor);
        actorsView = findViewById(R.id.tv_actorsinfo);
        detailView = findViewById(R.id.tv_director_actors_detail);
        // A missing extra gives null, which TextView shows as empty text. The views for info and
        // extra keep whatever the layout gives them.
        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("name"));
            authorView.setText(intent.getStringExtra("autor"));
            actorsView.setText(intent.getStringExtra("actors"));
            detailView.setText(intent.getStringExtra("detail"));
        }
    }
}
