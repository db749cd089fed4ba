/*
 * AppCompat text view that, on each touch-down, sets its text to null and then puts the same text
 * back, before normal touch dispatch runs. Every other touch action passes straight to the
 * superclass. The three constructors only forward their arguments.
 */
package com.jalridor.apps.ddpf;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedTextView extends AppCompatTextView
{
    public FixedTextView(Context context)
    {
        super(context);
    }

    public FixedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FixedTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event){
        CharSequence text;
        if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
            text=this.getText();
            this.setText(null);
            this.setText(text);
        }
        return super.dispatchTouchEvent(event);
    }
}
