/*
 * Trims text that runs past the maximum line count and adds a coloured "more" tail at the end of
 * the last visible line. After the normal measure, it keeps every line before the last allowed one
 * and shrinks that last line to fit beside the tail. It then sets the rebuilt spannable as the
 * text. The showTail and isEllipsed flags decide whether this work runs at all.
 */
package com.zalsator.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TailTextView extends AppCompatTextView
{
    private boolean showTail = true;
    private boolean isEllipsed = false;
    private String tailText = "…更多";
    private static final String LINE_BREAKER = "\n";

    public TailTextView(Context context)
    {
        this(context, null);
    }

    public TailTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TailTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ((!showTail) || (isEllipsed))
        {
            return;
        }

        int lineCount;
        Layout layout = getLayout();
        // Runs only when the text reaches or exceeds the line limit and a non-zero limit is set.
        if (((lineCount = getLineCount()) >= getMaxLines()) && (getMaxLines() != 0))
        {
            int index = 0;
            if (TextUtils.isEmpty(getText()))
            {
                return;
            }

            index = layout.getLineEnd(getMaxLines() - 1);
            int lineStart = layout.getLineStart(getMaxLines() - 1);
            // If the last visible line already ends the text, nothing is hidden and no tail is
            // added.
            if (index >= getText().length())
            {
                return;
            }
            SpannableStringBuilder spannableText;
            spannableText = new SpannableStringBuilder(getText().subSequence(0, lineStart));
            CharSequence characterSequence;

            float tailWidth = getPaint().measureText(tailText);
            String lastChar = String.valueOf(getText().charAt(index - 1));
            // A trailing newline is dropped from the last line so the tail stays on that line
            // instead of wrapping.
            if (LINE_BREAKER.equals(lastChar))
            {
                characterSequence = getText().subSequence(lineStart, index - 1);
            }
            else
            {
                characterSequence = getText().subSequence(lineStart, index);
            }

            int measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // Room for the line is the content width minus the tail width, e.g. 300px wide with a
            // 40px tail leaves 260px.
            CharSequence charSequenceEllipsis = TextUtils.ellipsize(characterSequence, getPaint(), measuredWidth - tailWidth, TextUtils.TruncateAt.END);

            // ellipsize returns a new sequence only when it cut the text. The final character it
            // appended is then removed so the tail replaces it, otherwise the line is kept whole.
            if (charSequenceEllipsis.length() > 2 && charSequenceEllipsis != characterSequence)
            {
                charSequenceEllipsis = charSequenceEllipsis.subSequence(0, charSequenceEllipsis.length() - 1);
            }
            else
            {
                charSequenceEllipsis = characterSequence;
            }

            spannableText.append(charSequenceEllipsis).append(tailText);
            // The span covers exactly the tail characters appended just above.
            int start = spannableText.length() - tailText.length();
            int end = spannableText.length();
            spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.google_blue)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Setting the text requests another layout, so this method runs again with the rebuilt
            // text.
            setText(spannableText);
            isEllipsed = false;
        }
    }
}
