/*
 * Builds a menu entry from an inflated layout with a label, an image and a wrapping container, all
 * configured from one styled attribute group. The attribute constructor reads text, colour, size,
 * image, background and container drawable once in initWidget, then recycles the array. The public
 * setters adjust the children afterwards. Clicks are routed through the container.
 */
package com.zalsator.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.StyleableIds;

public class LevelMenuItem extends LinearLayout
{
    private AppCompatTextView mTextView = null;
    private ImageView mImageView = null;
    private LinearLayout relativeImg;

    /**
     * Goes through the attribute constructor with no attributes, so the layout is inflated and the
     * children looked up with the defaults.
     */
    public LevelMenuItem(Context context)
    {
        this(context, null);
    }

    public LevelMenuItem(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.level_menu_item, this);

        // The array is owned by initWidget, which must recycle it after its last read.
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.levelMenuItemAttrs);
        initWidget(array);
    }


    private void initWidget(TypedArray array)
    {
        mTextView = findViewById(R.id.tv_level_menu_item);
        //取得属性
        String text = array.getString(R.styleable.LevelMenuItem_lmiText);
        int textColor = array.getColor(R.styleable.LevelMenuItem_lmiTextColor, Color.WHITE);
        float textSize = array.getDimension(R.styleable.LevelMenuItem_lmiTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics()));
        //设置属性
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mImageView = findViewById(R.id.iv_level_menu_item);
        // Absent image attributes yield 0, which is passed straight to the image view.
        int imgSrc = array.getResourceId(R.styleable.LevelMenuItem_lmiSrc, 0);
        int backgroundImgSrc = array.getResourceId(R.styleable.LevelMenuItem_lmiBackground, 0);
        mImageView.setImageResource(imgSrc);
        mImageView.setBackgroundResource(backgroundImgSrc);

        relativeImg = findViewById(R.id.relativeImg);

        int containerId = array.getResourceId(R.styleable.LevelMenuItem_lmiContainerId, 0);
        // A non-zero container id attribute replaces the container's view id, so later lookups
        // by R.id.relativeImg on this layout would not find it.
        if (containerId != 0)
        {
            relativeImg.setId(containerId);
        }
        Drawable drawable = array.getDrawable(R.styleable.LevelMenuItem_lmiContainer);
        relativeImg.setBackground(drawable);

        // Recycle comes last because every read above must finish before the array is released.
        array.recycle();
    }

    public void setImageResource(int resourceId)
    {
        mImageView.setImageResource(resourceId);
    }

    /**
     * Overridden so the background goes to the image view, not to this layout itself.
     */
    @Override
    public void setBackgroundResource(int resourceId)
    {
        mImageView.setBackgroundResource(resourceId);
    }

    public void setImageAlpha(int alpha)
    {
        mImageView.setAlpha(alpha);
    }

    public void setImageSize(int width, int height)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params);
    }

    public void setText(String text)
    {
        mTextView.setText(text);
    }

    public void setTextColor(int textColor)
    {
        mTextView.setTextColor(textColor);
    }

    public void setTextSize(int textSize)
    {
        mTextView.setTextSize(textSize);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener)
    {
        // Only taps on the container reach the listener, and the callback receives the container
        // as its view.
        relativeImg.setOnClickListener(v -> listener.onClick(v));
    }
}
