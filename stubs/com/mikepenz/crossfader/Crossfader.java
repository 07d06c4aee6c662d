/*
 * Stand-in for the crossfader library (com.mikepenz:crossfader is not served): a sliding pane
 * beside the content that the user drags open to the full view (first) and closed to the small one
 * (second), fading between the two as it slides.
 */
package com.mikepenz.crossfader;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Crossfader<T> {

    private static final String crossFadedKey = "crossfader_crossfaded";

    private View content;
    private View first;
    private View second;
    private int firstWidth;
    private int secondWidth;
    private Bundle savedInstance;
    private SlidingPaneLayout pane;

    public Crossfader<T> withContent(View content) {
        this.content = content;
        return this;
    }

    public Crossfader<T> withFirst(View first, int width) {
        this.first = first;
        firstWidth = width;
        return this;
    }

    public Crossfader<T> withSecond(View second, int width) {
        this.second = second;
        secondWidth = width;
        return this;
    }

    public Crossfader<T> withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /**
     * Puts the pane in the content's place: a panel of the full width holding both views, and the
     * content sliding over it from the small view's edge. Closed, the small view shows.
     */
    public Crossfader<T> build() {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        FrameLayout panel = new FrameLayout(content.getContext());
        panel.addView(first, new FrameLayout.LayoutParams(firstWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addView(second, new FrameLayout.LayoutParams(secondWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        pane = new SlidingPaneLayout(content.getContext());
        pane.addView(panel, new SlidingPaneLayout.LayoutParams(firstWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        SlidingPaneLayout.LayoutParams contentParams = new SlidingPaneLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.leftMargin = secondWidth;
        pane.addView(content, contentParams);
        pane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                fade(slideOffset);
            }
        });
        parent.addView(pane, index, params);
        boolean open = savedInstance != null && savedInstance.getBoolean(crossFadedKey);
        if (open) {
            pane.openPane();
        }
        fade(open ? 1 : 0);
        return this;
    }

    public Bundle saveInstanceState(Bundle outState) {
        outState.putBoolean(crossFadedKey, isCrossFaded());
        return outState;
    }

    /** True while the pane is open on the full view. */
    public boolean isCrossFaded() {
        return pane.isOpen();
    }

    public void crossFade() {
        if (isCrossFaded()) {
            pane.closePane();
        } else {
            pane.openPane();
        }
    }

    /** The full view shows as the pane opens, the small one as it closes; a hidden one takes no tap. */
    private void fade(float offset) {
        first.setAlpha(offset);
        second.setAlpha(1 - offset);
        first.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        second.setVisibility(offset < 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
