/*
 * Holds a tooltip's text, a weak reference to its anchor and the anchor's context. popupWindow and
 * popupContent start null. scrollListener keeps the bubble's pointer on the anchor's side: the
 * bottom pointer when the window sits above the anchor, the top pointer otherwise. dismiss removes
 * that listener from the anchor's tree observer before closing the window. scrollListener
 * dereferences popupContent whenever popupWindow is showing, so the two must be set together.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalrano.Marathi.R;

import java.lang.ref.WeakReference;

public class ToolTipPopup {

    public final String text;

    /**
     * Held weakly so this holder does not keep the anchor view alive, and every get() must be
     * null-checked.
     */
    public final WeakReference<View> anchorViewRef;

    public final Context context;

    public PopupContentView popupContent;

    public PopupWindow popupWindow;

    /**
     * BLUE unless changed.
     */
    public Style style = Style.BLUE;

    public long nuxDisplayTime = 6000;

    public final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Returns quietly if the anchor has been collected or the popup is not showing.
            if (anchorViewRef.get() != null) {
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                // When the popup sits above the anchor, only the bottom pointer shows; below it,
                // only the top one.
                if (popupWindow.isAboveAnchor()) {
                    popupContent.topArrow.setVisibility(View.INVISIBLE);
                    popupContent.bottomArrow.setVisibility(View.VISIBLE);
                } else {
                    popupContent.topArrow.setVisibility(View.VISIBLE);
                    popupContent.bottomArrow.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * An inner, non-static class, so each content view keeps its ToolTipPopup reachable.
     */
    public class PopupContentView extends FrameLayout {

        public ImageView topArrow;

        public ImageView bottomArrow;

        public View bodyFrame;

        public ImageView xOut;

        public PopupContentView(Context context) {
            super(context);
            // Inflating into this frame makes the pointers, body and close button its children, so
            // the lookups below find them.
            LayoutInflater.from(getContext()).inflate(R.layout.com_facebook_tooltip_bubble, this);
            this.topArrow = findViewById(R.id.com_facebook_tooltip_bubble_view_top_pointer);
            this.bottomArrow = findViewById(R.id.com_facebook_tooltip_bubble_view_bottom_pointer);
            this.bodyFrame = findViewById(R.id.com_facebook_body_frame);
            this.xOut = findViewById(R.id.com_facebook_button_xout);
        }
    }

    public enum Style {
        BLUE,
        BLACK
    }

    public ToolTipPopup(String text, View anchor) {
        this.text = text;
        this.anchorViewRef = new WeakReference<>(anchor);
        // The anchor must be non-null here. Its context is held strongly, unlike the anchor
        // itself.
        this.context = anchor.getContext();
    }

    /**
     * Unregisters the scroll listener before dismissing. This also works when no popup was ever
     * created, since popupWindow is null-checked.
     */
    public void dismiss() {
        unregisterObserver();
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public final void unregisterObserver() {
        if (this.anchorViewRef.get() != null) {
            // Removes the same final scrollListener instance, so it matches whatever was
            // registered on this anchor's observer.
            this.anchorViewRef.get().getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        }
    }
}
