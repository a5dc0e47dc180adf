/*
 * Stand-in for the gdt ad network SDK, which no registry serves. No ad service is rebuilt: only
 * the members the union SDK calls, enough for its code to run.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A template ad's ready view: a plain text view with its title.
 */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context, String title) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(title);
        addView(textView);
    }
}
