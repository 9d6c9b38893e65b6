package com.quaretec.launcher.settings.applist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.avk;
import com.google.android.gms.awa;
import com.google.android.gms.awr;
import com.google.android.gms.axg;
import com.google.android.gms.bgp;
import com.google.android.gms.bgs;
import com.google.android.gms.bhd;
import com.google.android.gms.bhg;
import com.google.android.gms.dj;
import com.quaretec.launcher.R;
import com.quaretec.launcher.settings.appdetail.AppSettingsDialog;

import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

public class ItemSettingsActivity extends dj implements ItemHolder.ItemClickListener {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private bgp subscription;

    /**
     * titleId is a string resource shown in the toolbar. type is passed on as the second argument
     * of awr.
     */
    public static Intent createIntent(Context context, int titleId, int type) {
        return new Intent(context, ItemSettingsActivity.class)
                .putExtra("title", titleId)
                .putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_app);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Falls back to R.string.settings when the intent has no title extra.
        toolbar.setTitle(getIntent().getIntExtra("title", R.string.settings));

        final axg adapter = new axg(this, this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // A missing type extra defaults to 0.
        int type = getIntent().getIntExtra("type", 0);
        awr filter = new awr(avk.aux(this), type, 0);

        subscription = filter.aux().Aux(new bhg() {

            @Override
            public Object aux(Object o) {
                List list = (List) o;
                // Sorts in place by natural order, so every element must be Comparable with the
                // others or this throws.
                Collections.sort(list);
                return list;
            }
        }).Aux(Schedulers.io()).aux(bgs.aux())
                .aux(new bhd() {

                    @Override
                    public void aux(Object o) {
                        List list = (List) o;
                        // Replaces the contents rather than appending, so a repeated emission does
                        // not duplicate rows.
                        adapter.aUx.clear();
                        adapter.aUx.addAll(list);
                        adapter.aux.aux();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The subscription is kept in a field so it can be ended here. The call is skipped when
        // subscription.Aux() already reports true.
        if (subscription != null && !subscription.Aux()) {
            subscription.l_();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(awa item) {
        // The tag "dialog-app" names the dialog in the fragment manager.
        AppSettingsDialog.newInstance(item).show(getFragmentManager(), "dialog-app");
    }
}
