/*
 * A fragment that shows a home content page. It reads two optional string arguments, inflates
 * fragment_home_content, and, as a focus listener, enlarges and highlights a view that gains focus
 * and restores it when focus leaves. The tile fields sit beside parallel id arrays, so index i in
 * tileIds belongs to tileLayout(i+1) and index i in tileResIds to tileImage(i+1).
 */
package com.calvemex.android.newhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.MovieItemBean;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class HomeContentFragment extends Fragment implements View.OnFocusChangeListener{
    public String param1;
    public String param2;
    public ArrayList<MovieItemBean> movieItems = new ArrayList<>();

    public ImageView tileImage1;
    public ImageView tileImage2;
    public ImageView tileImage3;
    public ImageView tileImage4;
    public ImageView tileImage5;
    public ImageView tileImage6;
    public ImageView tileImage7;
    public ImageView tileImage8;
    public ImageView tileImage9;
    public ImageView tileImage10;
    public ImageView tileImage11;
    public ImageView tileImage12;
    /**
     * The array copies the references the fields hold when the instance is created, so assigning a
     * tileImage field later does not update it; the same holds for tileLayouts.
     */
    public ImageView[] tileImages=new ImageView[]{tileImage1,tileImage2,tileImage3,tileImage4,tileImage5,tileImage6,tileImage7,tileImage8,tileImage9,tileImage10,tileImage11,tileImage12};
    /**
     * Index i is the view id for tileImages[i], so both arrays must keep the same length and
     * order.
     */
    public int[] tileResIds=new int[]{R.id.tileImage1,R.id.tileImage2,R.id.tileImage3,R.id.tileImage4,R.id.tileImage5,R.id.tileImage6,R.id.tileImage7,R.id.tileImage8,
            R.id.tileImage9,R.id.tileImage10,R.id.tileImage11,R.id.tileImage12};
    public  RelativeLayout tileLayout1;
    public  RelativeLayout tileLayout2;
    public  RelativeLayout tileLayout3;
    public  RelativeLayout tileLayout4;
    public  RelativeLayout tileLayout5;
    public  RelativeLayout tileLayout6;
    public  RelativeLayout tileLayout7;
    public  RelativeLayout tileLayout8;
    public  RelativeLayout tileLayout9;
    public  RelativeLayout tileLayout10;
    public  RelativeLayout tileLayout11;
    public  RelativeLayout tileLayout12;
    public RelativeLayout[] tileLayouts=new RelativeLayout[]{tileLayout1,tileLayout2,tileLayout3,tileLayout4,tileLayout5,tileLayout6,tileLayout7,tileLayout8,tileLayout9,tileLayout10,tileLayout11,tileLayout12};
    public int[] tileIds=new int[]{R.id.tileLayout1,R.id.tileLayout2,R.id.tileLayout3,R.id.tileLayout4,R.id.tileLayout5,R.id.tileLayout6,R.id.tileLayout7,R.id.tileLayout8,
            R.id.tileLayout9,R.id.tileLayout10,R.id.tileLayout11,R.id.tileLayout12,};

    public View rootView;

    public HomeContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home_content, container, false);
        return rootView;
    }

    /**
     * A focused view scales to 1.15 (1.08 for tileLayout1 and tileLayout2), rises to translationZ
     * 1 and takes the selected background. Losing focus returns scale 1 and Z 0 and swaps in the
     * round background.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = 1.15f;
        if (view.getId() == R.id.tileLayout1 || view.getId() == R.id.tileLayout2) {
            scale =1.08f;
        }
        if (hasFocus) {
            ViewCompat.animate(view).scaleX(scale).scaleY(scale).translationZ(1).start();
            view.setBackgroundResource(R.drawable.btn_tab_selected);
        } else {
            ViewCompat.animate(view).scaleX(1).scaleY(1).translationZ(0).start();
            view.setBackgroundResource(R.drawable.button_bg_round_shape);
        }
    }
}
