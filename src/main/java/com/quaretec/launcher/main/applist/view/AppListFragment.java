/*
 * Shows launcher items in a four-column grid and turns taps and long presses into events on the
 * default EventBus. onViewCreated sets up the grid and adapter, creates a ThemeLoader over the
 * shared ItemRepository, makes this fragment its listener, subscribes to its filtered items and
 * registers it on the bus. onDestroyView undoes those three steps in reverse order. The
 * ThemeLoadListener callbacks replace the adapter's items or theme and redraw, and the grid
 * returns to the top whenever the fragment stops being visible.
 */
package com.quaretec.launcher.main.applist.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.ThemeCallbacks;
import com.google.android.gms.ThemeLoader;
import com.google.android.gms.ItemsForwarder;
import com.google.android.gms.AppListAdapter;
import com.google.android.gms.ItemLaunchEvent;
import com.google.android.gms.ItemLongPressEvent;
import org.greenrobot.eventbus.EventBus;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Fragment that shows the app list in a grid.
 */

public class AppListFragment extends Fragment implements ThemeCallbacks.ThemeLoadListener {

    @BindView(R.id.list)
    RecyclerView list;

    private RecyclerView.LayoutManager layoutManager;

    private AppListAdapter adapter;
    private ThemeLoader presenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_list, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The manager is kept in a field so setUserVisibleHint can scroll it later.
        layoutManager = new GridLayoutManager(getActivity(), 4);

        adapter = new AppListAdapter(getActivity(), new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // This returns NO_POSITION (-1) when the view is not mapped to an adapter item,
                // and in that case no lookup happens and no event is posted.
                int position = list.getChildAdapterPosition(v);
                LauncherItem item = null;
                if (position >= 0) {
                    item = adapter.items.get(position);
                }

                if (item != null) {
                    EventBus.getDefault().post(new ItemLaunchEvent(item, v, "applist"));
                }
            }

        }, new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View v) {
                int position = list.getChildAdapterPosition(v);
                LauncherItem item = null;
                if (position >= 0) {
                    item = adapter.items.get(position);
                }

                if (item != null) {
                    EventBus.getDefault().post(new ItemLongPressEvent(item, v, "applist"));
                }

                // Returns true even when no event was posted, so the long press is always consumed
                // and no click follows it.
                return true;
            }
        });

        // The grid's own size does not depend on its contents, so changes to the data don't force
        // it to be measured again.
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        presenter = new ThemeLoader(ItemRepository.getInstance(getActivity()));
        presenter.listener = this;
        // Load the apps on the computation scheduler and deliver them on this view's scheduler
        presenter.subscriptions.add(presenter.itemFilter.getFilteredItems().subscribeOn(Schedulers.computation()).observeOn(deliveryScheduler()).subscribe(new ItemsForwarder(presenter, this)));
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onDestroyView() {

        // The teardown runs before super. The loader stops getting bus events, its item
        // subscription is dropped and it no longer holds a reference to this fragment while the
        // view goes away.
        EventBus.getDefault().unregister(presenter);
        presenter.subscriptions.clear();
        presenter.listener = null;

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // layoutManager is null until onViewCreated has run, and this hint can arrive before that.
        if ((!isVisibleToUser) && (layoutManager != null)) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public final void onItemsLoaded(List<LauncherItem> apps) {
        AppListAdapter listAdapter = adapter;
        // The list is replaced, not appended to. For example, 30 old items followed by a delivery
        // of 28 leave 28 items, sorted by LauncherItem's natural order.
        listAdapter.items.clear();
        listAdapter.items.addAll(apps);
        Collections.sort(listAdapter.items);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onThemeLoaded(ThemeSettings theme) {

        // The background changes even while adapter is null. When the adapter exists, it gets the
        // theme and redraws, so cells already on screen are bound again.
        list.setBackgroundColor(theme.getKeypadBackground().getColor());

        if (adapter != null) {

            adapter.themeSettings = theme;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Scheduler deliveryScheduler() {
        // The callbacks change views, so results must be observed on the Android main thread.
        return AndroidSchedulers.mainThread();
    }
}
