/*
 * A fragment that lists home entries in a TvRecyclerView backed by a DelegateAdapter and opens the
 * player for a clicked entry. onCreateView inflates the layout, stores the context and calls
 * initView, which sets padding, installs listeners, wraps the view's VLayoutManager in the adapter
 * and starts an empty adapters list. Item positions index the static itemEntries list, so that
 * list must follow adapter order. Selection also toggles the shared Config header.
 */
package com.calvemex.android.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.ev.player.model.VodProgram;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.VLayoutManager;

import app.network.Config;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VLayoutFragment extends Fragment {
    public TvRecyclerView recyclerView;
    public Context context;
    public View rootView;
    /**
     * Static, so every instance shares one list; onItemClick reads from it by adapter position.
     */
    public static  ArrayList<ItemEntryBean> itemEntries = new ArrayList<>();
    public List<DelegateAdapter.Adapter> adapters;

    /**
     * The view scaled last. applyFocusScale resets it before marking the next one, so only one
     * item looks selected.
     */
    public View focusedView;
    public int focusBackgroundRes = R.drawable.shape_tile_selected;
    public DelegateAdapter delegateAdapter;
    public int spacingX = 30;
    public int spacingY = 30;


    private void initListeners(){
        recyclerView.setOnInBorderKeyEventListener(this::onInBorderKeyEvent);
        recyclerView.setOnItemListener(new SimpleOnItemListener(){

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // An out-of-range position throws IndexOutOfBoundsException, which nothing here
                // catches.
                ItemEntryBean bean = itemEntries.get(position);
                playVod(bean.getLanguage(),bean.getSid(),bean.getLogo(),bean.getName(),bean.getIsdspwd());
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                // Positions 0 to 5 show the header and use 1.06, or 1.11 from position 2.
                // Positions 6 to 12 hide it and use 1.12. From 13 on, the scale is 1.08 when the
                // last digit is 3, 4 or 5 and 1.06 otherwise; for example, 24 gives k = 20 and 24
                // = k + 4, so 1.08. headerShown turns false only from position 11, so it keeps its
                // prior value for positions 6 to 10.
                float scale = 1.06f;
                // A null Config.headerView throws inside this block; the catch prints it and skips
                // scaling for that item.
                try{
                    if (position<=5) {
                        Config.headerView.setVisibility(View.VISIBLE);
                        Config.headerShown = true;
                        if (position >= 2){
                            scale = 1.11f;
                        }
                    } else {
                        if (position >= 11) {
                            Config.headerShown = false;
                        }
                        Config.headerView.setVisibility(View.GONE);
                        if (position >= 13) {
                            int k = position/10;
                            k = 10*k;
                            if (k+3 == position || k+4 == position || k+5 == position) {
                                scale = 1.08f;
                            }
                        } else {
                            scale = 1.12f;
                        }
                    }
                    applyFocusScale(view,scale,0);
                }catch(Exception e){ e.printStackTrace();}
            }
        });
    }

    public void initView(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(30,25,30,35);

        initListeners();

        // The cast needs the recyclerView in the layout to use a VLayoutManager; any other manager
        // throws ClassCastException.
        VLayoutManager layoutManager = (VLayoutManager) recyclerView.getLayoutManager();
        delegateAdapter = new DelegateAdapter(layoutManager,true);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setSelectedItemAtCentered(false);

        adapters = new LinkedList<>();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // pause or resume image loading with the scroll state
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (VLayoutFragment.this.getActivity() != null) {
                        Glide.with(VLayoutFragment.this.getActivity()).resumeRequests();
                    }
                } else {
                    if (VLayoutFragment.this.getActivity() != null) {
                        Glide.with(VLayoutFragment.this.getActivity()).pauseRequests();
                    }
                }
            }
        });
    }

    public final boolean onInBorderKeyEvent(int direction, View focused) {

        return false;
    }

    /**
     * Resets the previous view to the round background, scale 1 and a white label on the mask
     * color. It then gives the new view focusBackgroundRes, the requested scale and a black label
     * on white. A previous view without play_name throws once its scale is reset, so the new view
     * stays unmarked.
     */
    public void applyFocusScale(View focus, float scale, float focusTranslationZ) {
        try {
            if (focusedView != null) {
                focusedView.setBackgroundResource(R.drawable.button_bg_round_shape);

                ViewCompat.animate(focusedView).scaleX(1).scaleY(1).start();

                TextView name = focusedView.findViewById(R.id.play_name);
                name.setTextColor(Color.parseColor("#ffffff"));
                name.setBackgroundColor(getResources().getColor(R.color.mask));
            }
            focus.setBackgroundResource(focusBackgroundRes);

            ViewCompat.animate(focus).scaleX(scale).scaleY(scale).start();

            // focusedView is set before the label lookup, so a new view lacking play_name is still
            // remembered and reset on the next call.
            focusedView = focus;
            TextView name = focusedView.findViewById(R.id.play_name);
            name.setTextColor(Color.parseColor("#000000"));
            name.setBackgroundColor(Color.parseColor("#ffffff"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the entry fields into a VodProgram, with sid turned into a string, and clears
     * MyApplication.autoPlay. It then starts BaseVideoViewActivity with the program and isAuto set
     * to "0", using the context stored in onCreateView.
     */
    public void playVod(String lang,int sid,String logo,String name,String isdspwd){
        VodProgram vodProgram = new VodProgram();
        vodProgram.setLanguage(lang);
        vodProgram.setSid(""+sid);
        vodProgram.setLogo(logo);
        vodProgram.setName(name);
        vodProgram.setIsdspwd(isdspwd);
        MyApplication.autoPlay = false;
        Intent intent = new Intent(context, BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", vodProgram);
        intent.putExtra( "isAuto","0");
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vlayout_new, container, false);
        // context must be assigned before initView, because the click listener installed there
        // reaches it through playVod.
        context = getContext();
        initView(rootView);
        return rootView;
    }
}
