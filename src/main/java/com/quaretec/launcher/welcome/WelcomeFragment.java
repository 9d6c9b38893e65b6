package com.quaretec.launcher.welcome;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.axn;
import com.google.android.gms.ayc;
import com.google.android.gms.cr;
import com.google.android.gms.ground;
import com.google.android.gms.hurt;
import com.google.android.gms.leave;
import com.google.android.gms.q;
import com.quaretec.launcher.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment extends hurt implements ViewPager.com2, WelcomeItemFragment.PageReadyListener {
    @BindView(R.id.pager)
    protected ViewPager viewPager;
    @BindView(R.id.indicator)
    protected CircleIndicator pageIndicator;
    @BindView(R.id.action)
    protected Button actionButton;
    @BindView(R.id.later)
    protected View laterButton;
    @BindView(R.id.root)
    protected View root;
    private WelcomePagerAdapter pagerAdapter;
    private axn colorState = new axn();
    private ObjectAnimator colorAnimator;
    /**
     * -1 means no page selected yet; the first selection starts its video with no color fade.
     */
    private int selectedPage = -1;

    @Override
    public final void aux(@Nullable Bundle savedInstanceState) {
        super.aux(savedInstanceState);

        // The property name must match setBackgroundColorProgress, which the animator finds by
        // reflection.
        colorAnimator = ObjectAnimator.ofFloat(this, "backgroundColorProgress", 0, 1);
        colorAnimator.setInterpolator(new cr());
        colorAnimator.setDuration(220);
        // Videos start only once the 220 ms color fade has ended.
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onPageSelected();
            }
        });
    }

    @Nullable
    @Override
    public final View aux(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public final void aux(View view, @Nullable Bundle savedInstanceState) {
        super.aux(view, savedInstanceState);

        // Must run before any bound field is read below.
        ButterKnife.bind(this, view);

        pagerAdapter = new WelcomePagerAdapter(AUX(), con());
        viewPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(viewPager);

        viewPager.aux(this);

        // Sets the labels for the initial page before any page-change callback arrives.
        updateButtons(viewPager.getCurrentItem());
    }

    @OnClick(R.id.later)
    public void onLaterClicked() {
        // Looks up the last page by the pager's fragment tag, "android:switcher:<pager
        // id>:<position>".
        WelcomeItemFragment itemFragment = (WelcomeItemFragment) con()
            .aux("android:switcher:" + R.id.pager + ":" + (pagerAdapter.items.size() - 1));

        if (!itemFragment.isPermissionPending())
            AUX().finish();
    }

    @OnClick(R.id.action)
    public void onGetStartedClicked() {
        int index = viewPager.getCurrentItem();
        int last = pagerAdapter.items.size() - 1;

        // tag under which the pager adapter stores its page fragments
        hurt fragment = con().aux("android:switcher:" + R.id.pager + ":" + index);
        // The page fragment may not exist yet; the click is then ignored.
        if (!(fragment instanceof WelcomeItemFragment))
            return;

        if (index != last)
            viewPager.setCurrentItem$2563266(index + 1);
        else {
            // On the last page, a missing contacts permission triggers a request instead of
            // leaving.
            boolean pending = !hasContactsPermission();
            if (pending) {
                String[] permissions = { Manifest.permission.READ_CONTACTS };
                if (PRn == null)
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                PRn.aux(this, permissions);
            }

            // Finishes only when the permission is already held and the last page reports nothing
            // pending. After a request it never finishes here; the result callback relabels the
            // buttons instead.
            if (!pending
                    ? !((WelcomeItemFragment) fragment).isPermissionPending()
                    : !pending)
                AUX().finish();
        }
    }

    @Override
    public void aux(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.aux(requestCode, permissions, grantResults);
        // The last page's labels depend on the permission, so they are refreshed after each
        // result.
        updateButtons(viewPager.getCurrentItem());
    }

    @Override
    public final void Aux(int position) {
        updateButtons(position);
    }

    @Override
    public final void aux(int position, float positionOffset) {
    }

    @Override
    public final void aux(int state) {
        // 0: the pager has come to rest
        if (state == 0) {
            int index = viewPager.getCurrentItem();
            // Acts only when the pager settles on a page other than selectedPage, so that only one
            // video plays.
            if (index != selectedPage) {
                pauseOtherPages(index);
                selectPage(index);
            }
        }
    }

    @Override
    public void onPageReady(WelcomeItemFragment.PageInfo pageInfo) {
        // Only page 0 becoming ready before any selection triggers the first selectPage; later
        // ready events are ignored.
        if (selectedPage < 0 && pagerAdapter.items.indexOf(pageInfo) == 0) {
            selectPage(0);
        }
    }

    @Keep
    public void setBackgroundColorProgress(float v) {
        View root = this.root;
        axn colors = colorState;
        // blend every ARGB channel between the previous and the next page color
        float inverse = 1.0F - v;
        colors.aUx[0] = (int) (colors.Aux[0] * v + colors.aux[0] * inverse);
        colors.aUx[1] = (int) (colors.Aux[1] * v + colors.aux[1] * inverse);
        colors.aUx[2] = (int) (colors.Aux[2] * v + colors.aux[2] * inverse);
        colors.aUx[3] = (int) (v * colors.Aux[3] + inverse * colors.aux[3]);
        root.setBackgroundColor(Color.argb(colors.aUx[0], colors.aUx[1], colors.aUx[2], colors.aUx[3]));
    }

    /**
     * First page shows "start", middle pages show "next". The last page shows "start now" when the
     * permission is held; otherwise it shows the grant label, reveals the later button and hides
     * the indicator.
     */
    private void updateButtons(int index) {
        if (index == 0) {
            actionButton.setText(R.string.start);
            laterButton.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            return;
        } else if (index != (pagerAdapter.items.size() - 1)) {
            actionButton.setText(R.string.next);
            laterButton.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            return;
        }

        if (hasContactsPermission()) {
            actionButton.setText(R.string.start_now);
            laterButton.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            return;
        }

        actionButton.setText(R.string.contacts_grant_permission);
        laterButton.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);
    }

    private boolean hasContactsPermission() {
        int selfPermission = q.aux(AUX(),
            Manifest.permission.READ_CONTACTS);
        return (selfPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops every other page, then starts the selected page's video if its fragment exists.
     */
    private void onPageSelected() {
        pauseOtherPages(selectedPage);

        hurt page = con().aux("android:switcher:" + R.id.pager + ":" + selectedPage);
        if (page instanceof WelcomeItemFragment)
            ((WelcomeItemFragment) page).startVideo();
    }

    /**
     * The first call selects without animating. Later calls fade from the old page's color to the
     * new one.
     */
    private void selectPage(int page) {
        if (selectedPage < 0) {
            selectedPage = page;
            onPageSelected();
            return;
        }

        WelcomeItemFragment.PageInfo from = pagerAdapter.getPageInfo(selectedPage);
        WelcomeItemFragment.PageInfo to = pagerAdapter.getPageInfo(page);
        axn colors = colorState;
        int fromColor = from.backgroundColor;
        int toColor = to.backgroundColor;
        colors.aux[0] = Color.alpha(fromColor);
        colors.aux[1] = Color.red(fromColor);
        colors.aux[2] = Color.green(fromColor);
        colors.aux[3] = Color.blue(fromColor);
        colors.Aux[0] = Color.alpha(toColor);
        colors.Aux[1] = Color.red(toColor);
        colors.Aux[2] = Color.green(toColor);
        colors.Aux[3] = Color.blue(toColor);

        // cancel() on a running animation fires onAnimationEnd, so restarting is safe mid-fade.
        // That callback still sees the previous page, because selectedPage is assigned only after
        // start().
        colorAnimator.cancel();
        colorAnimator.setFloatValues(0, 1);
        colorAnimator.start();

        selectedPage = page;
    }

    /**
     * Pages whose fragment has not been created are skipped.
     */
    private void pauseOtherPages(int currentPage) {
        int size = pagerAdapter.items.size();
        for (int i = 0; i < size; ++i) {
            hurt page = con().aux("android:switcher:" + R.id.pager + ":" + i);
            if (page instanceof WelcomeItemFragment && i != currentPage)
                ((WelcomeItemFragment) page).stopVideo();
        }
    }

    /**
     * Page order comes from the items list; the last page uses ayc.class rather than the default
     * fragment class.
     */
    private static final class WelcomePagerAdapter extends leave {
        private final ArrayList<WelcomeItemFragment.PageInfo> items;

        private WelcomePagerAdapter(Context context, ground fm) {
            super(fm);

            Resources resources = context.getResources();
            items = new ArrayList<>(10);
            items.add(new WelcomeItemFragment.PageInfo(R.string.welcome0, R.string.welcome0_desc, resources.getColor(R.color.welcome_0), R.raw.vid_face));
            items.add(new WelcomeItemFragment.PageInfo(R.string.welcome1, R.string.welcome1_desc, resources.getColor(R.color.welcome_1), R.raw.vid_bolt));
            items.add(new WelcomeItemFragment.PageInfo(ayc.class, R.string.welcome2, R.string.welcome2_desc, resources.getColor(R.color.welcome_2), R.raw.vid_shape));
        }

        @Override
        public final int Aux() {
            return items.size();
        }

        @Override
        public final hurt aux(int position) {
            WelcomeItemFragment.PageInfo pageInfo = items.get(position);
            hurt fragment;
            try {
                // fragmentClass needs a public no-argument constructor and must be a
                // WelcomeItemFragment. Any failure returns null instead of a page.
                fragment = (WelcomeItemFragment) pageInfo.fragmentClass.newInstance();
                fragment.auX(WelcomeItemFragment.createArguments(pageInfo));
            } catch (Exception ex) {
                return null;
            }

            return fragment;
        }

        public final WelcomeItemFragment.PageInfo getPageInfo(int index) {
            return items.get(index);
        }
    }
}
