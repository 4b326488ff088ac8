/*
 * Shows up to nine program cards, each a framed poster with a title, built from the JSON passed to
 * the two-argument constructor. onCreateView inflates the layout and calls initViews. initViews
 * wires the nine cards to this fragment's focus and click handling, parses jsonData with Gson into
 * programs and posts a message so the handler fills titles and posters by index. A focused card
 * grows evenly and is raised. A clicked card's program is either reported to the host through
 * FragmentListener or opened in BaseVideoViewActivity without autoPlay.
 */
package com.nornenix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.newhome.model.MainFrameBean;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.network.Config;

import callback.FragmentListener;

import androidx.core.view.ViewCompat;

import util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KidsViewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * With both factors at 1.1 a focused card grows evenly, so the per-axis swap in onFocusChange
     * changes nothing here.
     */
    public float focusScale = 1.1f;
    public float firstFocusScale = 1.10f;
    public View parentView;
    public int categoryId = 0;
    public String jsonData = "";
    /**
     * posterViews, titleViews and programs are index-aligned: element i of each belongs to card
     * i+1.
     */
    public List<ImageView> posterViews = new ArrayList<>();
    public FrameLayout cardFrame1, cardFrame2, cardFrame3, cardFrame4, cardFrame5, cardFrame6, cardFrame7, cardFrame8, cardFrame9;

    public List<TextView> titleViews = new ArrayList<>();

    /**
     * Replaced in initViews by the list Gson builds, so it is null when the JSON lacks prodata,
     * and keeps this empty list when jsonData is empty.
     */
    public List<MainFrameBean.ProData> programs = new ArrayList<>();

    /**
     * Last card that gained focus; focus loss shrinks this view back to 1.0.
     */
    public View focusedView;
    public FragmentListener listener;

    public Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
        // Clicks report through FragmentListener, so any host that does not implement it makes
        // attaching throw a RuntimeException.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentListener");
        }
    }
    /**
     * The no-argument constructor leaves jsonData empty, so initViews parses nothing and the cards
     * keep their layout content.
     */
    public KidsViewFragment() {}

    /**
     * Logs the category id and JSON, then stores both; jsonData is read only later, in initViews,
     * so it takes effect when the view is created.
     */
    public KidsViewFragment(int categoryId, String jsonData){
        Config.logMessage("create fragment="+categoryId+"-->"+jsonData);
        this.categoryId = categoryId;
        this.jsonData = jsonData;
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created the fragment, after onCreateView has returned the view.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message message){
            // The message content is ignored. Only the first nine programs are shown, one per
            // title and poster view; each logo loads asynchronously through a request tied to this
            // fragment, with R.drawable.movies_logo passed before into().
            for(int i=0; i<programs.size() && i<titleViews.size(); i++){
                titleViews.get(i).setText(programs.get(i).getName());
                titleViews.get(i).setBackground(getResources().getDrawable(R.drawable.selector_focused_text));
                Glide.with(KidsViewFragment.this)
                        .load(programs.get(i).getLogo())
                        .placeholder(R.drawable.movies_logo)
                        .into(posterViews.get(i));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.layout_main_liveview, container, false);
        // parentView must be set before initViews, which does every lookup through it.
        initViews();
        return parentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After the superclass call the listener taken in onAttach is cleared.
        this.listener = null;
    }

    /**
     * Lookups and lists come first because the handler indexes them. The results are used without
     * null checks, so layout_main_liveview must hold card1 to card9, poster1 to poster9 and title1
     * to title9.
     */
    private void initViews(){
        cardFrame1 = (FrameLayout)parentView.findViewById(R.id.card1);
        cardFrame2 = (FrameLayout)parentView.findViewById(R.id.card2);
        cardFrame3 = (FrameLayout)parentView.findViewById(R.id.card3);
        cardFrame4 = (FrameLayout)parentView.findViewById(R.id.card4);
        cardFrame5 = (FrameLayout)parentView.findViewById(R.id.card5);
        cardFrame6 = (FrameLayout)parentView.findViewById(R.id.card6);
        cardFrame7 = (FrameLayout)parentView.findViewById(R.id.card7);
        cardFrame8 = (FrameLayout)parentView.findViewById(R.id.card8);
        cardFrame9 = (FrameLayout)parentView.findViewById(R.id.card9);

        cardFrame1.setOnFocusChangeListener(this);
        cardFrame1.setOnClickListener(this);
        cardFrame2.setOnFocusChangeListener(this);
        cardFrame2.setOnClickListener(this);
        cardFrame3.setOnFocusChangeListener(this);
        cardFrame3.setOnClickListener(this);
        cardFrame4.setOnFocusChangeListener(this);
        cardFrame4.setOnClickListener(this);

        cardFrame5.setOnFocusChangeListener(this);
        cardFrame5.setOnClickListener(this);
        cardFrame6.setOnFocusChangeListener(this);
        cardFrame6.setOnClickListener(this);
        cardFrame7.setOnFocusChangeListener(this);
        cardFrame7.setOnClickListener(this);
        cardFrame8.setOnFocusChangeListener(this);
        cardFrame8.setOnClickListener(this);
        cardFrame9.setOnFocusChangeListener(this);
        cardFrame9.setOnClickListener(this);

        posterViews = new ArrayList<>();
        posterViews.add((ImageView)parentView.findViewById(R.id.poster1));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster2));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster3));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster4));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster5));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster6));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster7));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster8));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster9));

        titleViews = new ArrayList<>();
        titleViews.add((TextView)parentView.findViewById(R.id.title1));
        titleViews.add((TextView)parentView.findViewById(R.id.title2));
        titleViews.add((TextView)parentView.findViewById(R.id.title3));
        titleViews.add((TextView)parentView.findViewById(R.id.title4));
        titleViews.add((TextView)parentView.findViewById(R.id.title5));
        titleViews.add((TextView)parentView.findViewById(R.id.title6));
        titleViews.add((TextView)parentView.findViewById(R.id.title7));
        titleViews.add((TextView)parentView.findViewById(R.id.title8));
        titleViews.add((TextView)parentView.findViewById(R.id.title9));

        // Empty JSON skips parsing, and a parse failure is caught and printed. A message is posted
        // only for a non-empty list: 5 entries fill cards 1 to 5 and leave 6 to 9 as inflated.
        if(!StringUtil.isEmpty(jsonData)){
            try{
                Gson gson = new Gson();
                MainFrameBean bean = gson.fromJson(jsonData, MainFrameBean.class);
                programs = new ArrayList<>();
                programs = bean.getProdata();

                if(programs!=null && programs.size()>0){
                    handler.sendEmptyMessage(1);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // With both factors equal, every focused card animates to 1.1 on both axes and is brought
        // to front so its larger size draws over its neighbours.
        if (hasFocus) {
            // card_frame1 takes the two scales swapped
            if(view.getId() == R.id.card_frame1){
                ViewCompat.animate(view).scaleX(firstFocusScale).scaleY(focusScale).start();
            }else{
                ViewCompat.animate(view).scaleX(focusScale).scaleY(firstFocusScale).start();
            }
            view.bringToFront();
            focusedView = view;
        } else {
            // The null check covers a focus loss before any card gained focus.
            if (focusedView != null) {
                ViewCompat.animate(focusedView).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }

    private void playProgram(MainFrameBean.ProData data){
        // Flagged entries set MyApplication.currentTitle and report true through onAuthCheck;
        // others become a VodProgram carrying the sid as a string, the logo and the name.
        if(data.isIscate()){
            MyApplication.currentTitle = data.getName();
            listener.onAuthCheck(true);
        }else{
            VodProgram program = new VodProgram();
            program.setSid(""+data.getSid());
            program.setLogo(data.getLogo());
            program.setName(data.getName());
            // autoPlay is set to false before the player starts with the program as the
            // intent_param1 extra.
            MyApplication.autoPlay = false;
            startActivity(new Intent(context, BaseVideoViewActivity.class).putExtra("intent_param1", program));
        }
    }

    @Override
    public void onClick(View view) {

        // Card n reads index n-1, so a click on a card past the end of the list, or any click
        // while the list is null, is ignored; card9, for example, needs nine entries.
        int card = Arrays.asList(cardFrame1, cardFrame2, cardFrame3, cardFrame4, cardFrame5, cardFrame6, cardFrame7, cardFrame8, cardFrame9).indexOf(view);
        if (programs == null || card >= programs.size()) {
            return;
        }
        switch (view.getId()) {
            case R.id.card1:
                playProgram(programs.get(0));
                break;
            case R.id.card2:
                playProgram(programs.get(1));
                break;

            case R.id.card3:
                playProgram(programs.get(2));
                break;

            case R.id.card4:
                playProgram(programs.get(3));
                break;

            case R.id.card5:
                playProgram(programs.get(4));
                break;

            case R.id.card6:
                playProgram(programs.get(5));
                break;

            case R.id.card7:
                playProgram(programs.get(6));
                break;

            case R.id.card8:
                playProgram(programs.get(7));
                break;

            case R.id.card9:
                playProgram(programs.get(8));
                break;

            // Any id outside card1 to card9 reports false to the host.
            default:
                listener.onAuthCheck(false);
                break;
        }
    }
}
