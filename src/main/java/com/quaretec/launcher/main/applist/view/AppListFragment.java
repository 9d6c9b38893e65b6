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

import com.google.android.gms.avk;
import com.google.android.gms.awa;
import com.google.android.gms.awq;
import com.google.android.gms.aws;
import com.google.android.gms.aws$1;
import com.google.android.gms.awt;
import com.google.android.gms.axy;
import com.google.android.gms.axz;
import com.google.android.gms.bds;
import com.google.android.gms.bgl;
import com.google.android.gms.bgs;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Fragment that shows the app list in a grid.
 */

public class AppListFragment extends Fragment implements awq.aux {

    @BindView(R.id.list)
    RecyclerView list;

    private RecyclerView.LayoutManager layoutManager;

    private awt adapter;
    private aws presenter;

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

        // Four columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 4);

        adapter = new awt(getActivity(), new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                int position = RecyclerView.AUx(v);
                awa item = null;
                // A negative position means no item is looked up, so no event is posted for this
                // click.
                if (position >= 0) {
                    item = adapter.aUx.get(position);
                }

                if (item != null) {
                    bds.aux().aUx(new axy(item, v, "applist"));
                }
            }

        }, new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View v) {
                int position = RecyclerView.AUx(v);
                awa item = null;
                if (position >= 0) {
                    item = adapter.aUx.get(position);
                }

                if (item != null) {
                    bds.aux().aUx(new axz(item, v, "applist"));
                }

                // Returns true even when no item was found, so every long press on an item is
                // consumed.
                return true;
            }
        });

        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        presenter = new aws(avk.aux(getActivity()));
        // The view must be set before subscribing, because results are delivered back to this
        // fragment.
        presenter.Aux = this;
        // Load the apps on the computation scheduler and deliver them on this view's scheduler
        presenter.aux.aux(presenter.aUx.aux().Aux(Schedulers.computation()).aux(aux()).aux(new aws$1(presenter, this)));
        // Registered here and unregistered in onDestroyView; keep the two calls paired.
        bds.aux().aux(presenter);
    }

    @Override
    public void onDestroyView() {

        bds.aux().Aux(presenter);
        presenter.aux.aUx();
        // Dropping the view reference stops the presenter from holding this fragment after its
        // view is gone.
        presenter.Aux = null;

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onViewCreated has created layoutManager, hence the null
        // check.
        if ((!isVisibleToUser) && (layoutManager != null)) {
            layoutManager.Aux(0);
        }
    }

    @Override
    public final void aux(List<awa> apps) {
        awt listAdapter = adapter;
        listAdapter.aUx.clear();
        listAdapter.aUx.addAll(apps);
        Collections.sort(listAdapter.aUx);
        listAdapter.aux.aux();
    }

    @Override
    public final void aux(ThemeSettings theme) {

        list.setBackgroundColor(theme.getKeypadBackground().getColor());

        if (adapter != null) {

            // The theme is stored on the adapter, then the adapter is notified so visible items
            // are rebound with the new colors.
            adapter.AUx = theme;
            adapter.aux.aux();
        }
    }

    @Override
    public final bgl aux() {
        return bgs.aux();
    }
}
