/*
 * Shows a grid of nine program tiles from the JSON in jsonData, a public field that has to be set
 * before onCreateView runs because no constructor assigns it. initViews looks up the tiles,
 * posters and labels, parses the JSON into MainFrameBean, keeps its prodata list as programs and
 * posts a message so dataHandler writes names and posters. Entry i of programs belongs to the i-th
 * poster, label and tile. A click either asks the host to show a category or starts
 * BaseVideoViewActivity with a VodProgram, and focus scales and raises a tile.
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
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.MainFrameBean;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.network.Config;

import listeners.OnFragmentInteractionListener;

import androidx.core.view.ViewCompat;

import util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SevenViewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {
    public View rootView;
    public FrameLayout firstProgramFrame;
    public FrameLayout secondProgramFrame;
    public FrameLayout thirdProgramFrame;
    public FrameLayout fourthProgramFrame;
    public FrameLayout fifthProgramFrame;
    public FrameLayout sixthProgramFrame;
    public FrameLayout seventhProgramFrame;
    public FrameLayout eighthProgramFrame;
    public FrameLayout ninthProgramFrame;
    public Context context;
    public OnFragmentInteractionListener listener;
    public View focusedView;
    /**
     * Equal values, so every focused tile grows by 7 percent on each axis.
     */
    public float focusScale=1.07f,firstFocusScale=1.07f;
    public int position=0;
    public String jsonData="";
    public List<ImageView> posterViews=new ArrayList<>();
    public List<TextView> titleViews=new ArrayList<>();
    /**
     * Replaced by the parsed list in initViews, and can become null there.
     */
    public List<MainFrameBean.ProData> programs=new ArrayList<>();

    /**
     * The only constructor; nothing loads unless jsonData is assigned before onCreateView.
     */
    public SevenViewFragment(){}

    // Fills the program names and posters; only the first four show a title
    public Handler dataHandler=new Handler(){
        // Ignores the message fields; it walks programs, labels only the first four, and loads a
        // poster for every entry.
        @Override
        public void handleMessage(Message msg) {
            try{
                for(int i=0;i<programs.size();i++){
                    // For example, nine programs give tiles 0 to 3 a name and the background
                    // drawable, while tiles 4 to 8 show a poster with empty text.
                    if(i<4){
                        titleViews.get(i).setText(programs.get(i).getName());
                        // The drawable is taken through getResources(); if that throws, the catch below stops
                        // the loop at that tile.
                        titleViews.get(i).setBackground(getResources().getDrawable(R.drawable.title_focus_bg));
                    }else{
                        titleViews.get(i).setText("");
                    }
                    Config.logMessage("step:"+programs.get(i).getName()+","+programs.get(i).getLogo());
                    // Glide binds the load to this fragment; with more than nine programs,
                    // titleViews.get(9) throws first and the catch ends the loop.
                    Glide.with(SevenViewFragment.this).load(programs.get(i).getLogo()).placeholder(R.drawable.poster_default).into(posterViews.get(i));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept for the Intent built in playProgram.
        context=getContext();
        if(activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            // The host must implement OnFragmentInteractionListener, because playProgram calls
            // showCategory on it.
            throw new RuntimeException(activity.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached because the fragment machinery adds the view to container.
        rootView=inflater.inflate(R.layout.fragment_seven_view, container, false);
        initViews();
        return rootView;
    }

    private void initViews(){
        firstProgramFrame=(FrameLayout)rootView.findViewById(R.id.first_frame);
        secondProgramFrame=(FrameLayout)rootView.findViewById(R.id.second_frame);
        thirdProgramFrame=(FrameLayout)rootView.findViewById(R.id.third_frame);
        fourthProgramFrame=(FrameLayout)rootView.findViewById(R.id.fourth_frame);
        fifthProgramFrame=(FrameLayout)rootView.findViewById(R.id.fifth_frame);
        sixthProgramFrame=(FrameLayout)rootView.findViewById(R.id.sixth_frame);
        seventhProgramFrame=(FrameLayout)rootView.findViewById(R.id.seventh_frame);
        eighthProgramFrame=(FrameLayout)rootView.findViewById(R.id.eighth_frame);
        ninthProgramFrame=(FrameLayout)rootView.findViewById(R.id.ninth_frame);

        // All nine tiles report focus and clicks to this fragment, which tells them apart by view
        // id.
        firstProgramFrame.setOnFocusChangeListener(this);
        secondProgramFrame.setOnFocusChangeListener(this);
        thirdProgramFrame.setOnFocusChangeListener(this);

        fourthProgramFrame.setOnFocusChangeListener(this);
        fifthProgramFrame.setOnFocusChangeListener(this);
        sixthProgramFrame.setOnFocusChangeListener(this);
        seventhProgramFrame.setOnFocusChangeListener(this);
        eighthProgramFrame.setOnFocusChangeListener(this);
        ninthProgramFrame.setOnFocusChangeListener(this);

        firstProgramFrame.setOnClickListener(this);
        secondProgramFrame.setOnClickListener(this);
        thirdProgramFrame.setOnClickListener(this);
        fourthProgramFrame.setOnClickListener(this);
        fifthProgramFrame.setOnClickListener(this);
        sixthProgramFrame.setOnClickListener(this);
        seventhProgramFrame.setOnClickListener(this);
        eighthProgramFrame.setOnClickListener(this);
        ninthProgramFrame.setOnClickListener(this);

        // Add order fixes which programs entry each poster and label shows.
        posterViews=new ArrayList<>();
        posterViews.add((ImageView)rootView.findViewById(R.id.first_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.second_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.third_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.fourth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.fifth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.sixth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.seventh_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.eighth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.ninth_pic));

        titleViews=new ArrayList<>();
        titleViews.add((TextView)rootView.findViewById(R.id.first_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.second_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.third_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.fourth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.fifth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.sixth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.seventh_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.eighth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.ninth_tx));

        // Nothing is parsed while jsonData is empty.
        if(!StringUtil.isEmpty(jsonData)){
            try{
                Gson g=new Gson();
                MainFrameBean bean=g.fromJson(jsonData,MainFrameBean.class);
                programs=new ArrayList<>();
                // programs becomes the parsed list itself, which is null when the JSON has no
                // prodata; onClick checks for that case.
                programs=bean.getProdata();
                // The fill message goes out only when at least one program was parsed.
                if(programs!=null && programs.size()>0){
                    dataHandler.sendEmptyMessage(1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        // After the superclass onDetach runs, the host reference is cleared.
        super.onDetach();
        listener=null;
    }

    private void playProgram(MainFrameBean.ProData cur){
        // Category entries are handed to the host instead of starting playback
        if(cur.isIscate()){
            // The entry's name goes into the shared static before the host is called.
            MyApplication.currentTitle=cur.getName();
            listener.showCategory(false);
        }else{
            // A playable entry becomes a VodProgram with its sid as a String, its logo and its
            // name, sent under "intent_param1".
            VodProgram program=new VodProgram();
            program.setSid(cur.getSid()+"");
            program.setLogo(cur.getLogo());
            program.setName(cur.getName());
            MyApplication.autoPlay=true;
            Intent intent=new Intent(context,BaseVideoViewActivity.class);
            intent.putExtra("intent_param1", program);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when parsing gave no list, so no get runs on a null programs, and when the
        // tile lies past the end of the list.
        int tile=Arrays.asList(firstProgramFrame,secondProgramFrame,thirdProgramFrame,fourthProgramFrame,fifthProgramFrame,sixthProgramFrame,seventhProgramFrame,eighthProgramFrame,ninthProgramFrame).indexOf(v);
        if(programs==null || tile>=programs.size())
            return;
        // Tile ids map to fixed indices; for example, sixth_frame passes programs.get(5).
        switch (v.getId()){
            case R.id.first_frame:
                playProgram(programs.get(0));
                break;
            case R.id.second_frame:
                playProgram(programs.get(1));
                break;
            case R.id.third_frame:
                playProgram(programs.get(2));
                break;
            case R.id.fourth_frame:
                playProgram(programs.get(3));
                break;
            case R.id.fifth_frame:
                playProgram(programs.get(4));
                break;
            case R.id.sixth_frame:
                playProgram(programs.get(5));
                break;
            case R.id.seventh_frame:
                playProgram(programs.get(6));
                break;
            case R.id.eighth_frame:
                playProgram(programs.get(7));
                break;
            case R.id.ninth_frame:
                playProgram(programs.get(8));
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The first tile passes the scales in the other order, with the same effect while both are
        // 1.07.
        if(hasFocus){
            if(v.getId()==R.id.first_frame){
                ViewCompat.animate(v).scaleX(firstFocusScale).scaleY(focusScale).start();
            }else{
                ViewCompat.animate(v).scaleX(focusScale).scaleY(firstFocusScale).start();
            }
            // Raised so the enlarged tile draws above its neighbours.
            v.bringToFront();
            focusedView=v;
        }else{
            // Shrinks the tile that last gained focus rather than v, and does nothing before any
            // tile has gained focus.
            if(focusedView!=null){
                ViewCompat.animate(focusedView).scaleX(1f).scaleY(1f).start();
            }
        }
    }
}
