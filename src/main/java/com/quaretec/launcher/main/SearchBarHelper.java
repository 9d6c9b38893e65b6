/*
 * Drives the pull-down search bar over the launcher panes. The activity feeds drag progress into
 * getTranslationForProgress, openSearchBar fades the panes out and slides the bar in, launching
 * search once at 75% of that animation, and hide resets the layout to page 0 and fades the panes
 * back in. searchOpen ties these together: it is set when search starts and cleared by hide.
 */
package com.quaretec.launcher.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.google.android.gms.LauncherUtils;
import com.google.android.gms.SearchUtils;
import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.TwoPaneDragLayout;

public class SearchBarHelper {
    @BindDimen(R.dimen.search_bar_translation)
    protected int searchBarInitialTranslation;

    final Activity activity;
    TwoPaneDragLayout dragLayout;
    View searchBarView;
    protected int screenHeight;
    boolean searchOpen;
    /**
     * Fraction of screen height the panes travel; also the pull-down offset at which the panes are
     * fully faded.
     */
    float heightFraction = 1f / 3;

    public SearchBarHelper(final Activity activity,
                           TwoPaneDragLayout dragLayout,
                           View searchBarView) {
        this.activity = activity;
        this.dragLayout = dragLayout;
        this.searchBarView = searchBarView;
        // Fills searchBarInitialTranslation from resources through SearchBarHelper_ViewBinding.
        ButterKnife.bind(this, activity);

        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getTranslationForProgress(float progress) {
        // Ease-out curve 2p - p², which simplifies the result to screenHeight * eased *
        // heightFraction - initial; with height 1920, initial 48 and progress 0.5, eased is 0.75
        // and the result is 480 - 48 = 432, ranging from -48 at 0 to 592 at 1.
        float easedProgress = 2 * progress - (float) Math.pow(progress, 2);
        return (screenHeight - (1 - easedProgress) * screenHeight) * heightFraction
                - searchBarInitialTranslation;
    }

    public boolean openSearchBar(boolean fast) {
        // While a search is open, further calls do nothing and report false.
        if (searchOpen) return false;

        final Activity activity = this.activity;
        final Rect sourceBounds = LauncherUtils.getScreenBounds(searchBarView);
        final Bundle appSearchData = new Bundle();
        appSearchData.putString("source", "launcher-search");
        // hide() leaves a start delay on this animator; the fade-out starts at once.
        dragLayout.animate().
                setStartDelay(0).
                setDuration(fast ? 120 : 250).
                alpha(0);
        searchBarView.animate().
                alpha(1).
                translationY(0).
                setDuration(fast ? 120 : 250).
                setInterpolator(new FastOutSlowInInterpolator()).
                setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The flag is set on the first frame past 75%, so later frames never start
                        // a second search.
                        if (animation.getAnimatedFraction() >= 0.75f && !searchOpen) {
                            searchOpen = true;

                            if (!SearchUtils.startTextAssist(activity, sourceBounds)) {
                                // Called only when startTextAssist returns false.
                                SearchUtils.startGlobalSearch(activity, appSearchData, sourceBounds);
                            }
                        }
                    }
                });
        return true;
    }

    public boolean hide() {
        if (!searchOpen) return false;
        searchOpen = false;
        searchBarView.setVisibility(View.INVISIBLE);

        // Stop any running drag or settle and put the layout back on the first page
        TwoPaneDragLayout layout = dragLayout;
        // Writing the layout's fields directly skips any settle animation; the content view is
        // moved back by its own top so it sits at 0.
        layout.dragHelper.abort();
        layout.currentPage = 0;
        layout.contentOffset = 0;
        layout.content.offsetTopAndBottom(-layout.content.getTop());

        dragLayout.setAlpha(0);
        // Panes start one heightFraction of the screen lower and invisible, then after 240 ms
        // slide and fade back over 320 ms.
        dragLayout.setTranslationY(heightFraction * screenHeight);
        dragLayout.animate().
                setStartDelay(320 - 80).
                setDuration(320).
                alpha(1).
                translationY(0).
                setInterpolator(new LinearOutSlowInInterpolator());
        return true;
    }

    public float getInitialTranslation() {
        return searchBarInitialTranslation;
    }
}
