/*
 * Shows a recommendation page of up to twelve program tiles under two section headings, built from
 * a JSON string given to the constructor. onCreateView inflates the layout, then initViews looks
 * up the tiles, their posters and name labels, parses the JSON with Gson into recBean and posts a
 * message so dataHandler fills headings, names and posters. The flattened programs list is shared
 * state: entry i belongs to the i-th poster, the i-th label and the tile whose click plays
 * programs.get(i). Focus enlarges and raises a tile, and a click starts BaseVideoViewActivity for
 * that tile's program.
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
import com.calvemex.android.newhome.model.MainFrameBean_Rec;
import com.calvemex.android.player.BaseVideoViewActivity;

import app.network.Config;

import listeners.OnFragmentInteractionListener;

import androidx.core.view.ViewCompat;

import util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecViewFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {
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
    public FrameLayout tenthProgramFrame;
    public FrameLayout eleventhProgramFrame;
    public FrameLayout twelfthProgramFrame;
    public TextView firstTitle,secondTitle;
    public Context context;
    public OnFragmentInteractionListener listener;
    public View focusedView;
    /**
     * Both values are equal, so a focused tile grows by 6 percent on each axis whichever branch of
     * onFocusChange picks them.
     */
    public float focusScale=1.06f,firstFocusScale=1.06f;
    public int categoryId=0;
    /**
     * Stays empty unless the two-argument constructor sets it, and then initViews parses nothing
     * and the tiles keep their layout defaults.
     */
    public String jsonData="";
    /**
     * Filled in tile order, first to twelfth, so a list index is also a tile index.
     */
    public List<ImageView> posterViews=new ArrayList<>();
    public List<TextView> titleViews=new ArrayList<>();
    public MainFrameBean_Rec recBean;
    /**
     * All sections' prolist entries appended in order; for example, sections of 6 and 6 programs
     * give indices 0 to 5 from the first and 6 to 11 from the second.
     */
    public List<MainFrameBean_Rec.Prolist> programs=new ArrayList<>();

    /**
     * Leaves jsonData empty, so a fragment made this way shows no data.
     */
    public RecViewFragment(){}

    /**
     * Only stores the values; parsing waits for initViews, once the views it writes into exist.
     */
    public RecViewFragment(int categoryId,String json){
        Config.logMessage("create fragment="+categoryId+"-->"+json);
        this.categoryId=categoryId;
        jsonData=json;
    }

    // Fills the section titles, program names and posters from the parsed data
    public Handler dataHandler=new Handler(){
        // The message fields are ignored; any message refills everything from recBean, which
        // initViews sets before posting.
        @Override
        public void handleMessage(Message msg) {
            try{
                List<MainFrameBean_Rec.Prodata> prodata=recBean.getProdata();
                if(prodata!=null && prodata.size()>0){
                    // A fresh list per message, so a second message does not append the same
                    // programs twice.
                    programs=new ArrayList<>();
                    for(int index=0;index<prodata.size();index++){
                        String title=prodata.get(index).getTitle();
                        List<MainFrameBean_Rec.Prolist> prolist=prodata.get(index).getProlist();
                        // Only the first two sections get a heading, but every section's programs
                        // are still appended below.
                        if(index==0){
                            firstTitle.setText(title);
                        }else if(index==1){
                            secondTitle.setText(title);
                        }
                        // A section whose prolist is null adds no programs.
                        if(prolist!=null){
                            programs.addAll(prolist);
                        }
                    }

                    // With more than twelve programs, titleViews.get(12) throws after the twelve
                    // tiles are filled and the catch ends the loop.
                    for(int i=0;i<programs.size();i++){
                        titleViews.get(i).setText(programs.get(i).getName());
                        // Glide binds the request to this fragment's lifecycle and writes the logo
                        // into the ImageView at the same index.
                        Glide.with(RecViewFragment.this).load(programs.get(i).getLogo()).placeholder(R.drawable.poster_default).into(posterViews.get(i));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * The host must implement OnFragmentInteractionListener; any other host fails at attach time
     * with the RuntimeException below.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept for the Intent that playProgram builds.
        context=getContext();
        if(activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to container itself.
        rootView=inflater.inflate(R.layout.fragment_rec_view, container, false);
        // Must run before rootView is returned, since it wires listeners and may post the fill
        // message.
        initViews();
        return rootView;
    }

    private void initViews(){
        firstTitle=(TextView)rootView.findViewById(R.id.tr_first_title);
        secondTitle=(TextView)rootView.findViewById(R.id.tr_second_title);
        firstProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_first_frame);
        secondProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_second_frame);
        thirdProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_third_frame);
        fourthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_fourth_frame);
        fifthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_fifth_frame);
        sixthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_sixth_frame);
        seventhProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_seventh_frame);
        eighthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_eighth_frame);
        ninthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_ninth_frame);
        tenthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_tenth_frame);
        eleventhProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_eleventh_frame);
        twelfthProgramFrame=(FrameLayout)rootView.findViewById(R.id.tr_twelfth_frame);

        // Every tile sends focus and click events to this fragment; onClick and onFocusChange tell
        // the tiles apart by view id.
        firstProgramFrame.setOnFocusChangeListener(this);
        firstProgramFrame.setOnClickListener(this);
        secondProgramFrame.setOnFocusChangeListener(this);
        secondProgramFrame.setOnClickListener(this);
        thirdProgramFrame.setOnFocusChangeListener(this);
        thirdProgramFrame.setOnClickListener(this);

        fourthProgramFrame.setOnFocusChangeListener(this);
        fourthProgramFrame.setOnClickListener(this);
        fifthProgramFrame.setOnFocusChangeListener(this);
        fifthProgramFrame.setOnClickListener(this);
        sixthProgramFrame.setOnFocusChangeListener(this);
        sixthProgramFrame.setOnClickListener(this);

        seventhProgramFrame.setOnFocusChangeListener(this);
        seventhProgramFrame.setOnClickListener(this);
        eighthProgramFrame.setOnFocusChangeListener(this);
        eighthProgramFrame.setOnClickListener(this);
        ninthProgramFrame.setOnFocusChangeListener(this);
        ninthProgramFrame.setOnClickListener(this);

        tenthProgramFrame.setOnFocusChangeListener(this);
        tenthProgramFrame.setOnClickListener(this);
        eleventhProgramFrame.setOnFocusChangeListener(this);
        eleventhProgramFrame.setOnClickListener(this);
        twelfthProgramFrame.setOnFocusChangeListener(this);
        twelfthProgramFrame.setOnClickListener(this);

        // The order of these adds fixes which programs entry each poster shows.
        posterViews=new ArrayList<>();
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_first_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_second_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_third_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_fourth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_fifth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_sixth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_seventh_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_eighth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_ninth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_tenth_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_eleventh_pic));
        posterViews.add((ImageView)rootView.findViewById(R.id.tr_twelfth_pic));

        titleViews=new ArrayList<>();
        titleViews.add((TextView)rootView.findViewById(R.id.tr_first_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_second_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_third_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_fourth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_fifth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_sixth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_seventh_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_eighth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_ninth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_tenth_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_eleventh_tx));
        titleViews.add((TextView)rootView.findViewById(R.id.tr_twelfth_tx));

        // Parsing happens only when JSON was supplied.
        if(!StringUtil.isEmpty(jsonData)){
            try{
                Gson g=new Gson();
                // Gson throws on malformed text; the catch below then leaves recBean null and no
                // message is sent.
                recBean=g.fromJson(jsonData,MainFrameBean_Rec.class);
                if(recBean!=null && recBean.getProdata()!=null && recBean.getProdata().size()>0){
                    // The fill runs later from the message queue, after onCreateView has returned;
                    // the value 1 is never read.
                    dataHandler.sendEmptyMessage(1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        // After the superclass onDetach runs, the host reference from onAttach is dropped.
        super.onDetach();
        listener=null;
    }

    /**
     * Copies sid (turned into a String), logo and name into a VodProgram and sends it under
     * "intent_param1" to the player activity.
     */
    public final void playProgram(MainFrameBean_Rec.Prolist cur){
        VodProgram program=new VodProgram();
        program.setSid(cur.getSid()+"");
        program.setLogo(cur.getLogo());
        program.setName(cur.getName());
        // The shared static flag is set before the player activity is started.
        MyApplication.autoPlay=true;
        Intent intent=new Intent(context,BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", program);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to a fixed index; for example, tr_fifth_frame plays programs.get(4). A
        // tile past the end of the list does nothing.
        int tile=Arrays.asList(firstProgramFrame,secondProgramFrame,thirdProgramFrame,fourthProgramFrame,fifthProgramFrame,sixthProgramFrame,
                seventhProgramFrame,eighthProgramFrame,ninthProgramFrame,tenthProgramFrame,eleventhProgramFrame,twelfthProgramFrame).indexOf(v);
        if(tile>=programs.size())
            return;
        switch (v.getId()){
            case R.id.tr_first_frame:
                playProgram(programs.get(0));
                break;
            case R.id.tr_second_frame:
                playProgram(programs.get(1));
                break;
            case R.id.tr_third_frame:
                playProgram(programs.get(2));
                break;
            case R.id.tr_fourth_frame:
                playProgram(programs.get(3));
                break;
            case R.id.tr_fifth_frame:
                playProgram(programs.get(4));
                break;
            case R.id.tr_sixth_frame:
                playProgram(programs.get(5));
                break;
            case R.id.tr_seventh_frame:
                playProgram(programs.get(6));
                break;
            case R.id.tr_eighth_frame:
                playProgram(programs.get(7));
                break;
            case R.id.tr_ninth_frame:
                playProgram(programs.get(8));
                break;
            case R.id.tr_tenth_frame:
                playProgram(programs.get(9));
                break;
            case R.id.tr_eleventh_frame:
                playProgram(programs.get(10));
                break;
            case R.id.tr_twelfth_frame:
                playProgram(programs.get(11));
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try{
            if(hasFocus){
                // The first tile passes the two scales in the other order, which gives the same
                // result while both are 1.06.
                if(v.getId()==R.id.tr_first_frame){
                    ViewCompat.animate(v).scaleX(firstFocusScale).scaleY(focusScale).start();
                }else{
                    ViewCompat.animate(v).scaleX(focusScale).scaleY(firstFocusScale).start();
                }
                // Selects the tile child tagged "text"; a tile without one makes findViewWithTag
                // return null, and the catch below absorbs it.
                v.findViewWithTag("text").setSelected(true);
                // Raised so the enlarged tile draws over its neighbours rather than under them.
                v.bringToFront();
                focusedView=v;
            }else{
                // Resets focusedView rather than v, i.e. the tile that last gained focus, and
                // skips the reset if none has yet.
                if(focusedView!=null){
                    ViewCompat.animate(focusedView).scaleX(1f).scaleY(1f).start();
                    focusedView.findViewWithTag("text").setSelected(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
