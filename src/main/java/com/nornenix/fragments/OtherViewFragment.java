/*
 * Shows eight program cards from a second layout, with titles on the first four only, built from
 * the JSON passed to the two-argument constructor. onCreateView inflates layout_other_liveview and
 * calls initViews. initViews wires the cards to this fragment's focus and click handling, parses
 * jsonData with Gson into programs and posts a message so the handler fills titles and posters. A
 * focused card grows evenly. A clicked card's program either reports false to the host or opens in
 * BaseVideoViewActivity with autoPlay on.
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

public class OtherViewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Both factors are 1.07, so the axis swap for card_frame1 in onFocusChange gives the same
     * result as for the other cards.
     */
    public float focusScale = 1.07f;
    public float firstFocusScale = 1.07f;
    public View parentView;
    public int categoryId = 0;
    public String jsonData = "";
    /**
     * posterViews, titleViews and programs are index-aligned: element i of each belongs to
     * card_frame i+1.
     */
    public List<ImageView> posterViews = new ArrayList<>();
    public FrameLayout cardFrame1, cardFrame2, cardFrame3, cardFrame4, cardFrame5, cardFrame6, cardFrame7, cardFrame8;

    public List<TextView> titleViews = new ArrayList<>();

    /**
     * Replaced in initViews by the list Gson builds, so it is null if the JSON has no prodata.
     */
    public List<MainFrameBean.ProData> programs = new ArrayList<>();

    public FragmentListener listener;
    /**
     * Last card that gained focus; focus loss shrinks this view back to 1.0.
     */
    public View focusedView;

    /**
     * Built with the no-argument Handler constructor, so it runs on the creating thread's Looper
     * after onCreateView returns.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message message){
            // Any exception during binding is caught and printed, so a failing index stops the
            // remaining ones without crashing; with more than eight programs, cards 1 to 8 are
            // bound before titleViews.get(8) throws.
            try{
                for(int i=0; i<programs.size(); i++){
                    // Names go only into the first four titles, with their focused-text
                    // background; titles 5 to 8 are cleared. With 6 programs, titles 1 to 4 show
                    // names, 5 and 6 are blank and 7 and 8 keep their layout text, while posters 1
                    // to 6 load.
                    if(i<4){
                        titleViews.get(i).setText(programs.get(i).getName());
                        titleViews.get(i).setBackground(getResources().getDrawable(R.drawable.selector_focused_text));
                    }else{
                        titleViews.get(i).setText("");
                    }

                    // Each logo loads asynchronously through a request tied to this fragment, with
                    // R.drawable.movies_logo passed before into().
                    Glide.with(OtherViewFragment.this)
                            .load(programs.get(i).getLogo())
                            .placeholder(R.drawable.movies_logo)
                            .into(posterViews.get(i));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
        // Hosts that do not implement FragmentListener make attaching throw, since clicks report
        // through it.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentListener");
        }
    }
    public Context context;
    /**
     * Leaves jsonData empty, so initViews parses nothing and no cards are filled.
     */
    public OtherViewFragment() {}

    /**
     * Logs and stores the category id and JSON; jsonData is read only later, when initViews runs.
     */
    public OtherViewFragment(int categoryId, String jsonData){
        Config.logMessage("create fragment="+categoryId+"-->"+jsonData);
        this.categoryId = categoryId;
        this.jsonData = jsonData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.layout_other_liveview, container, false);
        // parentView must be set before initViews, which looks up every view through it.
        initViews();
        return parentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener taken in onAttach after the superclass call.
        this.listener = null;
    }

    /**
     * The cards are looked up as card_frame1 to card_frame8. Lookups come before parsing because
     * the handler indexes the lists, and the layout must contain every id, since the results are
     * used unchecked.
     */
    private void initViews(){
        cardFrame1 = (FrameLayout)parentView.findViewById(R.id.card_frame1);
        cardFrame2 = (FrameLayout)parentView.findViewById(R.id.card_frame2);
        cardFrame3 = (FrameLayout)parentView.findViewById(R.id.card_frame3);
        cardFrame4 = (FrameLayout)parentView.findViewById(R.id.card_frame4);
        cardFrame5 = (FrameLayout)parentView.findViewById(R.id.card_frame5);
        cardFrame6 = (FrameLayout)parentView.findViewById(R.id.card_frame6);
        cardFrame7 = (FrameLayout)parentView.findViewById(R.id.card_frame7);
        cardFrame8 = (FrameLayout)parentView.findViewById(R.id.card_frame8);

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

        // Empty JSON skips parsing, failures are caught and printed, and a message is posted only
        // for a non-empty list.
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
        // Each focused card animates to 1.07 on both axes and is brought to front so it draws over
        // its neighbours; the null check below covers a loss before any gain.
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
                ViewCompat.animate(focusedView).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }

    private void playProgram(MainFrameBean.ProData data){
        // A flagged entry stores its name in MyApplication.currentTitle and reports false through
        // onAuthCheck; any other entry becomes a VodProgram carrying the sid as a string, the logo
        // and the name.
        if(data.isIscate()){
            MyApplication.currentTitle = data.getName();
            listener.onAuthCheck(false);
        }else{
            VodProgram program = new VodProgram();
            program.setSid(""+data.getSid());
            program.setLogo(data.getLogo());
            program.setName(data.getName());
            // autoPlay is set to true before the player starts with the program as the
            // intent_param1 extra.
            MyApplication.autoPlay = true;
            startActivity(new Intent(context, BaseVideoViewActivity.class).putExtra("intent_param1", program));
        }
    }

    @Override
    public void onClick(View view) {
        // card_frame n reads index n-1, so a click on a card past the end of the list, or any
        // click while the list is null, is ignored; card_frame8, for example, needs eight entries.
        int card = Arrays.asList(cardFrame1, cardFrame2, cardFrame3, cardFrame4, cardFrame5, cardFrame6, cardFrame7, cardFrame8).indexOf(view);
        if (programs == null || card >= programs.size()) {
            return;
        }
        switch (view.getId()) {
            case R.id.card_frame1:
                playProgram(programs.get(0));
                break;
            case R.id.card_frame2:
                playProgram(programs.get(1));
                break;

            case R.id.card_frame3:
                playProgram(programs.get(2));
                break;

            case R.id.card_frame4:
                playProgram(programs.get(3));
                break;

            case R.id.card_frame5:
                playProgram(programs.get(4));
                break;

            case R.id.card_frame6:
                playProgram(programs.get(5));
                break;

            case R.id.card_frame7:
                playProgram(programs.get(6));
                break;

            case R.id.card_frame8:
                playProgram(programs.get(7));
                break;

            // Clicks on any other id do nothing and report nothing to the host.
            default:

                break;
        }
    }
}
