/*
 * Stand-in for the crossfader library (com.mikepenz:crossfader is not served), under the names its
 * caller uses: the content with a panel beside it that shows either the full view (first) or the
 * small one (second), fading between them. a(View) content, a(View, int) first with its width,
 * b(View, int) second with its width, a(Bundle) saved state, d() build, b(Bundle) save state.
 */
package com.mikepenz.crossfader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class a_2<T> {

    private static final String crossFadedKey = "crossfader_crossfaded";

    private View content;
    private View first;
    private View second;
    private int firstWidth;
    private int secondWidth;
    private Bundle savedInstance;
    private FrameLayout panel;

    public a_2<T> a(View content) {
        this.content = content;
        return this;
    }

    public a_2<T> a(View first, int width) {
        this.first = first;
        firstWidth = width;
        return this;
    }

    public a_2<T> b(View second, int width) {
        this.second = second;
        secondWidth = width;
        return this;
    }

    public a_2<T> a(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** Puts the panel and the content in the content's place; the small view shows first. */
    public a_2<T> d() {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        panel = new FrameLayout(content.getContext());
        panel.addView(first);
        panel.addView(second);
        LinearLayout layout = new LinearLayout(content.getContext());
        layout.addView(panel, new LinearLayout.LayoutParams(secondWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        parent.addView(layout, index, params);
        show(savedInstance != null && savedInstance.getBoolean(crossFadedKey));
        return this;
    }

    public Bundle b(Bundle outState) {
        outState.putBoolean(crossFadedKey, isCrossFaded());
        return outState;
    }

    /** True while the full view shows. */
    public boolean isCrossFaded() {
        return first.getVisibility() == View.VISIBLE;
    }

    public void crossFade() {
        show(!isCrossFaded());
        View shown = isCrossFaded() ? first : second;
        shown.setAlpha(0f);
        shown.animate().alpha(1f);
    }

    private void show(boolean full) {
        first.setVisibility(full ? View.VISIBLE : View.GONE);
        second.setVisibility(full ? View.GONE : View.VISIBLE);
        panel.getLayoutParams().width = full ? firstWidth : secondWidth;
        panel.requestLayout();
    }
}
