/*
 * Shows the launcher items of one type, sorted, and opens a settings dialog for the tapped item.
 * createIntent packs a title resource and a type number as extras. onCreate reads them back,
 * builds an ItemTypeFilter over the shared ItemRepository and subscribes to its filtered items.
 * Each emitted list is sorted off the main thread and then replaces the adapter's contents on the
 * main thread. The subscription lives until onDestroy, and every onActivityResult is relayed on
 * the EventBus.
 */
package com.quaretec.launcher.settings.applist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.ItemTypeFilter;
import com.google.android.gms.SettingsItemAdapter;
import com.google.android.gms.ActivityResultEvent;
import com.quaretec.launcher.R;
import com.quaretec.launcher.settings.appdetail.AppSettingsDialog;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ItemSettingsActivity extends AppCompatActivity implements ItemHolder.ItemClickListener {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private Subscription subscription;

    /**
     * titleId is a string resource shown in the toolbar. type is passed on as the second argument
     * of ItemTypeFilter.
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
        // getIntExtra yields a resource id, which setTitle(int) resolves; without a "title" extra
        // the generic R.string.settings is shown.
        toolbar.setTitle(getIntent().getIntExtra("title", R.string.settings));

        final SettingsItemAdapter adapter = new SettingsItemAdapter(this, this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Without a "type" extra, 0 is passed to ItemTypeFilter.
        int type = getIntent().getIntExtra("type", 0);
        ItemTypeFilter filter = new ItemTypeFilter(ItemRepository.getInstance(this), type, 0);

        // subscribeOn starts the source on an io thread. observeOn hands each sorted list to the
        // main thread, the only thread that may change the adapter.
        subscription = filter.getFilteredItems().map(new Func1() {

            @Override
            public Object call(Object o) {
                List list = (List) o;
                // Sorts the emitted list in place by the elements' natural order, so the elements
                // must be mutually Comparable or the sort throws ClassCastException.
                Collections.sort(list);
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override
                    public void call(Object o) {
                        List list = (List) o;
                        // Clearing before addAll makes each emission replace the rows rather than
                        // append to them, and an empty list leaves the screen blank.
                        // notifyDataSetChanged then redraws every row.
                        adapter.items.clear();
                        adapter.items.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The subscription is kept in a field so it can be ended here. The call is skipped when
        // subscription.isUnsubscribed() already reports true.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(LauncherItem item) {
        // Uses the platform fragment manager rather than the support one, and "dialog-app" is the
        // dialog's tag inside it.
        AppSettingsDialog.newInstance(item).show(getFragmentManager(), "dialog-app");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog's purchase flow gets its results as ActivityResultEvent, as in the other hosts of UpgradePresenter.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
