/*
 * Shows eight program cards, each a framed poster with a title, built from the JSON held in
 * jsonData. onCreateView inflates the layout and calls initViews. initViews looks up the cards,
 * posters and titles, makes this fragment their focus and click listener, parses jsonData with
 * Gson into programs and posts a message. The handler then binds names and logos by index. Focus
 * enlarges and raises a card, and a click maps the card's id to a program that is either reported
 * to the host through FragmentListener or opened in BaseVideoViewActivity.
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

import callback.FragmentListener;

import androidx.core.view.ViewCompat;

import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EightViewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Both factors apply at once on focus, one per axis, so a focused card grows to 1.18 wide by
     * 1.10 tall rather than evenly; focus loss always returns to 1.0.
     */
    public float focusScale = 1.18f;
    public float firstFocusScale = 1.10f;
    public View parentView;
    public int categoryId = 0;
    /**
     * Nothing in this class assigns jsonData, so it must be set from outside before onCreateView,
     * because initViews reads it only once there; left empty, nothing is parsed and the cards keep
     * their layout content.
     */
    public String jsonData = "";
    /**
     * posterViews, titleViews and programs are index-aligned: element i of each belongs to card
     * i+1. initViews replaces these starting lists.
     */
    public List<ImageView> posterViews = new ArrayList<>();
    public FrameLayout cardFrame1, cardFrame2, cardFrame3, cardFrame4, cardFrame5, cardFrame6, cardFrame7, cardFrame8;

    public List<TextView> titleViews = new ArrayList<>();

    /**
     * Replaced in initViews by the list Gson builds, so it is null when the JSON has no prodata
     * value.
     */
    public List<MainFrameBean.ProData> programs = new ArrayList<>();

    /**
     * Last card that gained focus; on focus loss this view, not the one passed in, is shrunk back.
     */
    public View focusedView;
    public FragmentListener listener;

    public Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
        // The host must implement FragmentListener because clicks report through it; any other
        // host makes attaching throw a RuntimeException.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentListener");
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating the fragment,
     * so the message posted from initViews is handled later on that thread, after onCreateView has
     * returned the view.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message message){
            // The message content is ignored. The loop stops at the eighth program, as there are
            // only eight title and poster views.
            for(int i=0; i<programs.size() && i<titleViews.size(); i++){

                titleViews.get(i).setText(programs.get(i).getName());
                titleViews.get(i).setBackground(getResources().getDrawable(R.drawable.selector_focused_text));

                // The logo loads asynchronously into poster i, with R.drawable.movies_logo passed
                // to both chained calls before into().
                Glide.with(context).load(programs.get(i).getLogo())
                        .placeholder(R.drawable.movies_logo).error(R.drawable.movies_logo)
                        .into(posterViews.get(i));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.layout_main_liveview, container, false);
        initViews();
        return parentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Lookups and list building come before parsing because the handler indexes titleViews and
     * posterViews. Each findViewById result is cast and used at once, so the layout must contain
     * card1 to card8, poster1 to poster8 and title1 to title8.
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

        posterViews = new ArrayList<>();
        posterViews.add((ImageView)parentView.findViewById(R.id.poster1));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster2));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster3));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster4));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster5));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster6));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster7));
        posterViews.add((ImageView)parentView.findViewById(R.id.poster8));

        titleViews = new ArrayList<>();
        titleViews.add((TextView)parentView.findViewById(R.id.title1));
        titleViews.add((TextView)parentView.findViewById(R.id.title2));
        titleViews.add((TextView)parentView.findViewById(R.id.title3));
        titleViews.add((TextView)parentView.findViewById(R.id.title4));
        titleViews.add((TextView)parentView.findViewById(R.id.title5));
        titleViews.add((TextView)parentView.findViewById(R.id.title6));
        titleViews.add((TextView)parentView.findViewById(R.id.title7));
        titleViews.add((TextView)parentView.findViewById(R.id.title8));

        // Only non-empty JSON is parsed, and any failure is caught and printed, so the fragment
        // still shows its layout. A message goes out only for at least one program: prodata with 3
        // entries fills cards 1 to 3 and leaves 4 to 8 as inflated.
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
        // A card that does not match card_frame1 gets X 1.18 and Y 1.10; a matching one gets X
        // 1.10 and Y 1.18. bringToFront keeps the enlarged card drawn over its neighbours.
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
            if (focusedView != null) {
                // The null check covers a focus loss arriving before any card gained focus.
                ViewCompat.animate(focusedView).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }

    public final void playProgram(MainFrameBean.ProData data){
        // An entry flagged by isIscate stores its name in MyApplication.currentTitle and reports
        // true through onAuthCheck; any other entry is wrapped in a VodProgram and played.
        if(data.isIscate()){
            MyApplication.currentTitle = data.getName();
            listener.onAuthCheck(true);
        }else{
            VodProgram program = new VodProgram();
            // The sid is turned into its string form by concatenation; autoPlay is set to true
            // before BaseVideoViewActivity starts with the program as the intent_param1 extra.
            program.setSid(""+data.getSid());
            program.setLogo(data.getLogo());
            program.setName(data.getName());
            MyApplication.autoPlay = true;
            startActivity(new Intent(context, BaseVideoViewActivity.class).putExtra("intent_param1", program));
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks act only when exactly eight programs were parsed; with null or any other count,
        // such as 7, every click reports false through onAuthCheck and nothing plays.
        if (programs == null || programs.size() != 8) {
            listener.onAuthCheck(false);
            return;
        }
        // card1 to card8 map to indexes 0 to 7; any other id reports false to the host.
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

            default:
                listener.onAuthCheck(false);
                break;
        }
    }
}
