/*
 * A subtitle adjustment panel that inflates its layout, wires eight buttons to itself and turns
 * their clicks into calls on a SubTitleCallBack. The up and down buttons only pass a direction on.
 * The six step buttons add fixed amounts to a running offset in seconds, refresh the centre label
 * and report the new total in milliseconds. The callback is optional and can be set at any time;
 * until it is, the offset still builds up and is shown but is never reported.
 */
package com.ev.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.bx.live.widget.DrawableCenterTextView;

import m3.SubTitleCallBack;

import s1.Ids;
import s1.Layouts;

public class SetUpSubTitleView extends RelativeLayout implements View.OnClickListener {
    private DrawableCenterTextView ivSubbtilTimeUp;
    private DrawableCenterTextView ivSubbtilTimeDown;
    private DrawableCenterTextView ivSubbtilTimeLeft1;
    private DrawableCenterTextView ivSubbtilTimeLeft2;
    private DrawableCenterTextView ivSubbtilTimeLeft3;
    private DrawableCenterTextView ivSubbtilTimeRight1;
    private DrawableCenterTextView ivSubbtilTimeRight2;
    private DrawableCenterTextView ivSubbtilTimeRight3;
    private TextView tvSubbtilTime;
    /**
     * Running subtitle offset in seconds. It starts at zero, changes only by the step amounts
     * chosen in onClick, kept rounded to hundredths, and is never reset by this class.
     */
    private float mSubtitleTxtValue = 0F;

    private SubTitleCallBack callBack;

    public SetUpSubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come before findViews, and findViews before setListener,
        // or the lookups and listener wiring would run against null fields.
        LayoutInflater.from(context).inflate(Layouts.setUpSubTitle, this);
        findViews();
        setListener();
    }

    private void findViews() {
        ivSubbtilTimeUp = findViewById(Ids.iv_subbtil_time_up);
        ivSubbtilTimeDown = findViewById(Ids.iv_subbtil_time_down);
        ivSubbtilTimeLeft1 = findViewById(Ids.iv_subbtil_time_left1);
        ivSubbtilTimeLeft2 = findViewById(Ids.iv_subbtil_time_left2);
        ivSubbtilTimeLeft3 = findViewById(Ids.iv_subbtil_time_left3);
        ivSubbtilTimeRight1 = findViewById(Ids.iv_subbtil_time_right1);
        ivSubbtilTimeRight2 = findViewById(Ids.iv_subbtil_time_right2);
        ivSubbtilTimeRight3 = findViewById(Ids.iv_subbtil_time_right3);
        tvSubbtilTime = findViewById(Ids.tv_subbtil_time);
    }

    /**
     * Adds the step, then shows the total with two decimals and a trailing unit. Zero and positive
     * totals get an explicit plus sign, so zero reads "+0.00s" and one -1 press from zero reads
     * "-1.00s". The callback gets the total times 1000 cast to long, so -1.0 becomes -1000 and any
     * part below a millisecond is truncated toward zero.
     */
    private void formatMidSubtitleTimeTxt(float add) {
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        mSubtitleTxtValue = Math.round((mSubtitleTxtValue + add) * 100) / 100F;
        if (mSubtitleTxtValue >= 0){
            tvSubbtilTime.setText("+"+decimalFormat.format(mSubtitleTxtValue)+"s");
        } else {
            tvSubbtilTime.setText(decimalFormat.format(mSubtitleTxtValue)+"s");
        }
        if (callBack != null) {
            callBack.onTimeOffsetChanged((long)(mSubtitleTxtValue * 1000));
        }
    }

    private void setListener() {
        ivSubbtilTimeUp.setOnClickListener(this);
        ivSubbtilTimeDown.setOnClickListener(this);
        ivSubbtilTimeLeft1.setOnClickListener(this);
        ivSubbtilTimeLeft2.setOnClickListener(this);
        ivSubbtilTimeLeft3.setOnClickListener(this);
        ivSubbtilTimeRight1.setOnClickListener(this);
        ivSubbtilTimeRight2.setOnClickListener(this);
        ivSubbtilTimeRight3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Up and down leave the offset untouched and only tell the callback which direction was
        // chosen.
        if (id == Ids.iv_subbtil_time_up) {
            if (callBack != null) {
                callBack.onAdjustPosition(true);
            }
        }else if (id == Ids.iv_subbtil_time_down) {
            if (callBack != null) {
                callBack.onAdjustPosition(false);
            }
        }else if (id == Ids.iv_subbtil_time_left1) {
            formatMidSubtitleTimeTxt(-0.01F);
        }else if (id == Ids.iv_subbtil_time_left2) {
            formatMidSubtitleTimeTxt(-0.1F);
        }else if (id == Ids.iv_subbtil_time_left3) {
            formatMidSubtitleTimeTxt(-1F);
        }else if (id == Ids.iv_subbtil_time_right1) {
            formatMidSubtitleTimeTxt(0.01F);
        }else if (id == Ids.iv_subbtil_time_right2) {
            formatMidSubtitleTimeTxt(0.1F);
        }else if (id == Ids.iv_subbtil_time_right3) {
            formatMidSubtitleTimeTxt(1F);
        }
    }

    public void setCallBack(SubTitleCallBack callBack) {
        this.callBack = callBack;
    }
}
