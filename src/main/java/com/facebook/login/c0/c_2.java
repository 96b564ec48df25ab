package com.facebook.login.c0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalrano.Marathi.R;

import java.lang.ref.WeakReference;

public class c_2 {

    public final String a;

    /**
     * Held weakly so this holder does not keep the anchor view alive, and every get() must be
     * null-checked.
     */
    public final WeakReference<View> b;

    public final Context c;

    public b_2 d;

    public PopupWindow e;

    public c_3 f = c_3.BLUE;

    public long g = 6000;

    public final ViewTreeObserver.OnScrollChangedListener h = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Returns quietly if the anchor has been collected or the popup is not showing.
            if (c_2.this.b.get() != null) {
                PopupWindow popupWindow = c_2.this.e;
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                // When the popup sits above the anchor, only the bottom pointer shows (4 is
                // INVISIBLE, 0 VISIBLE); below it, only the top one.
                if (c_2.this.e.isAboveAnchor()) {
                    b_2 bubble = c_2.this.d;
                    bubble.b.setVisibility(4);
                    bubble.c.setVisibility(0);
                } else {
                    b_2 bubble = c_2.this.d;
                    bubble.b.setVisibility(0);
                    bubble.c.setVisibility(4);
                }
            }
        }
    };

    public class b_2 extends FrameLayout {

        public ImageView b;

        public ImageView c;

        public View d;

        public ImageView e;

        public b_2(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.com_facebook_tooltip_bubble, this);
            this.b = (ImageView) findViewById(R.id.com_facebook_tooltip_bubble_view_top_pointer);
            this.c = (ImageView) findViewById(R.id.com_facebook_tooltip_bubble_view_bottom_pointer);
            this.d = findViewById(R.id.com_facebook_body_frame);
            this.e = (ImageView) findViewById(R.id.com_facebook_button_xout);
        }
    }

    public enum c_3 {
        BLUE,
        BLACK
    }

    public c_2(String text, View view) {
        this.a = text;
        this.b = new WeakReference<>(view);
        this.c = view.getContext();
    }

    /**
     * Unregisters the scroll listener before dismissing. This also works when no popup was ever
     * created, since e is null-checked.
     */
    public void a() {
        b();
        PopupWindow popupWindow = this.e;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final void b() {
        if (this.b.get() != null) {
            this.b.get().getViewTreeObserver().removeOnScrollChangedListener(this.h);
        }
    }
}
