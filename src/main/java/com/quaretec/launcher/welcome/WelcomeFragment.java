/*
 * Drives a three-page welcome pager in which each page is a WelcomeItemFragment built from a
 * PageInfo. When the page changes, this fragment relabels the action and later buttons, stops
 * videos on other pages, and animates the root background from the old page's color to the new
 * one. The selected page's video starts when that animation ends. The very first selection skips
 * the animation and plays at once, and it is triggered when page 0 reports it is ready. On the
 * last page the action button requests the contacts permission if it is missing, and it finishes
 * the activity once nothing is pending. Child pages are found through the pager adapter's fragment
 * tags, so a page can only be reached after the adapter has added it.
 */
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ColorBlendState;
import com.google.android.gms.ContactsWelcomeFragment;
import com.quaretec.launcher.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment extends Fragment implements ViewPager.OnPageChangeListener, WelcomeItemFragment.PageReadyListener {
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
    /**
     * Holds scratch channel arrays shared by two methods: selectPage fills the from and to colors,
     * and the animator's setter writes the blend.
     */
    private ColorBlendState colorState = new ColorBlendState();
    private ObjectAnimator colorAnimator;
    /**
     * Holds the index of the page whose video is playing or about to play. It stays -1 until the
     * first selection, and selectPage reads -1 as "play without animating".
     */
    private int selectedPage = -1;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Animates the float property backgroundColorProgress from 0 to 1. ObjectAnimator applies
        // each value by calling setBackgroundColorProgress through reflection.
        colorAnimator = ObjectAnimator.ofFloat(this, "backgroundColorProgress", 0, 1);
        colorAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        colorAnimator.setDuration(220);
        // The newly selected page's video starts only after the color transition ends.
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playSelectedPage();
            }
        });
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Pages are added through the child fragment manager, so every tag lookup in this class
        // goes through getChildFragmentManager.
        pagerAdapter = new WelcomePagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(this);

        // Sets the labels for the starting or restored page, because onPageSelected isn't called
        // for the item the pager starts on.
        updateButtons(viewPager.getCurrentItem());
    }

    @OnClick(R.id.later)
    public void onLaterClicked() {
        // Asks the last page, not the current one, whether a permission is pending, and skips
        // finishing while it is.
        WelcomeItemFragment itemFragment = (WelcomeItemFragment) getChildFragmentManager()
            .findFragmentByTag("android:switcher:" + R.id.pager + ":" + (pagerAdapter.items.size() - 1));

        if (!itemFragment.isPermissionPending())
            getActivity().finish();
    }

    @OnClick(R.id.action)
    public void onGetStartedClicked() {
        int index = viewPager.getCurrentItem();
        int last = pagerAdapter.items.size() - 1;

        // tag under which the pager adapter stores its page fragments
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        // Nothing happens until the current page's fragment has been added under that tag.
        if (!(fragment instanceof WelcomeItemFragment))
            return;

        // Before the last page the button only advances; for example, with 3 items, index 1 moves
        // to 2.
        if (index != last)
            viewPager.setCurrentItem(index + 1);
        else {
            // On the last page without READ_CONTACTS, a request is made with code 1 and the
            // activity stays open. The result callback only refreshes the buttons, so the user
            // must tap again to finish.
            boolean pending = !hasContactsPermission();
            if (pending) {
                String[] permissions = { Manifest.permission.READ_CONTACTS };
                requestPermissions(permissions, 1);
            }

            // Finishing requires both that the permission is already held and that the page
            // reports nothing pending.
            if (!pending && !((WelcomeItemFragment) fragment).isPermissionPending())
                getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relabels the buttons for any request code; for example, the last page switches from the
        // grant-permission text to start_now once the permission is granted.
        updateButtons(viewPager.getCurrentItem());
    }

    @Override
    public final void onPageSelected(int position) {
        // Only the labels change here; videos and colors wait until scrolling settles in
        // onPageScrollStateChanged.
        updateButtons(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Selection is acted on only once the pager is idle, so a fling across several pages
        // switches video and color just once, for the page it lands on.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int index = viewPager.getCurrentItem();
            if (index != selectedPage) {
                pauseOtherPages(index);
                selectPage(index);
            }
        }
    }

    @Override
    public void onPageReady(WelcomeItemFragment.PageInfo pageInfo) {
        // Starts page 0 the first time it reports ready. indexOf uses equals, which PageInfo
        // doesn't override, so only the exact instance held in items matches.
        if (selectedPage < 0 && pagerAdapter.items.indexOf(pageInfo) == 0) {
            selectPage(0);
        }
    }

    @Keep
    public void setBackgroundColorProgress(float v) {
        ColorBlendState colors = colorState;
        // blend every ARGB channel between the previous and the next page color
        float inverse = 1.0F - v;
        colors.blendedArgb[0] = (int) (colors.toArgb[0] * v + colors.fromArgb[0] * inverse);
        colors.blendedArgb[1] = (int) (colors.toArgb[1] * v + colors.fromArgb[1] * inverse);
        colors.blendedArgb[2] = (int) (colors.toArgb[2] * v + colors.fromArgb[2] * inverse);
        colors.blendedArgb[3] = (int) (v * colors.toArgb[3] + inverse * colors.fromArgb[3]);
        root.setBackgroundColor(Color.argb(colors.blendedArgb[0], colors.blendedArgb[1], colors.blendedArgb[2], colors.blendedArgb[3]));
    }

    private void updateButtons(int index) {
        // The first page shows start and middle pages show next; both hide the later button and
        // show the indicator.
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

        // On the last page with the permission granted, the button reads start_now. Without it,
        // the button asks to grant, later appears as a way out, and the page indicator is hidden.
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
        int selfPermission = ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.READ_CONTACTS);
        return (selfPermission == PackageManager.PERMISSION_GRANTED);
    }

    private void playSelectedPage() {
        // Stops every other page first, so only the selected page's video runs.
        pauseOtherPages(selectedPage);

        Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + selectedPage);
        if (page instanceof WelcomeItemFragment)
            ((WelcomeItemFragment) page).startVideo();
    }

    private void selectPage(int page) {
        // The first selection has no previous color to blend from, so it plays directly and leaves
        // the root background as the layout set it.
        if (selectedPage < 0) {
            selectedPage = page;
            playSelectedPage();
            return;
        }

        WelcomeItemFragment.PageInfo from = pagerAdapter.getPageInfo(selectedPage);
        WelcomeItemFragment.PageInfo to = pagerAdapter.getPageInfo(page);
        ColorBlendState colors = colorState;
        int fromColor = from.backgroundColor;
        int toColor = to.backgroundColor;
        // Channels are stored as [alpha, red, green, blue] for setBackgroundColorProgress to read.
        colors.fromArgb[0] = Color.alpha(fromColor);
        colors.fromArgb[1] = Color.red(fromColor);
        colors.fromArgb[2] = Color.green(fromColor);
        colors.fromArgb[3] = Color.blue(fromColor);
        colors.toArgb[0] = Color.alpha(toColor);
        colors.toArgb[1] = Color.red(toColor);
        colors.toArgb[2] = Color.green(toColor);
        colors.toArgb[3] = Color.blue(toColor);

        // Cancelling a running animator also fires onAnimationEnd, which plays the page still
        // stored in selectedPage. The new page plays when the restarted animation ends.
        colorAnimator.cancel();
        colorAnimator.setFloatValues(0, 1);
        colorAnimator.start();

        // This is set after start(), and onAnimationEnd for this run fires only after the 220 ms
        // duration, by which time playSelectedPage reads the new index.
        selectedPage = page;
    }

    private void pauseOtherPages(int currentPage) {
        int size = pagerAdapter.items.size();
        // A page that hasn't been created has no tag entry; it returns null, which fails the
        // instanceof check and is skipped.
        for (int i = 0; i < size; ++i) {
            Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            if (page instanceof WelcomeItemFragment && i != currentPage)
                ((WelcomeItemFragment) page).stopVideo();
        }
    }

    /**
     * Page order comes from the items list; the last page uses ContactsWelcomeFragment.class rather than the default
     * fragment class.
     */
    private static final class WelcomePagerAdapter extends FragmentPagerAdapter {
        /**
         * The list order defines page positions, and its size drives getCount, the last-page
         * checks and the tag lookups.
         */
        private final ArrayList<WelcomeItemFragment.PageInfo> items;

        private WelcomePagerAdapter(Context context, FragmentManager fm) {
            super(fm);

            Resources resources = context.getResources();
            items = new ArrayList<>(10);
            items.add(new WelcomeItemFragment.PageInfo(R.string.welcome0, R.string.welcome0_desc, resources.getColor(R.color.welcome_0), R.raw.vid_face));
            items.add(new WelcomeItemFragment.PageInfo(R.string.welcome1, R.string.welcome1_desc, resources.getColor(R.color.welcome_1), R.raw.vid_bolt));
            items.add(new WelcomeItemFragment.PageInfo(ContactsWelcomeFragment.class, R.string.welcome2, R.string.welcome2_desc, resources.getColor(R.color.welcome_2), R.raw.vid_shape));
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Fragment getItem(int position) {
            WelcomeItemFragment.PageInfo pageInfo = items.get(position);
            Fragment fragment;
            try {
                // Instantiates the page class through its public no-argument constructor and
                // passes the PageInfo in the arguments. The cast requires the class to extend
                // WelcomeItemFragment, and any failure, including a failed cast, returns null.
                fragment = (WelcomeItemFragment) pageInfo.fragmentClass.newInstance();
                fragment.setArguments(WelcomeItemFragment.createArguments(pageInfo));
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
