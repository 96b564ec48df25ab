// Stand-in for the Facebook SDK's FacebookButtonBase: a Button that knows its activity.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

public class FacebookButtonBase extends Button {

    public FacebookButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // The Facebook SDK throws FacebookException here; this stub throws IllegalStateException.
        throw new IllegalStateException("Unable to get Activity.");
    }
}
