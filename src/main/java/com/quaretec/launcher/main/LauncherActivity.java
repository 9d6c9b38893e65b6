/*
 * Hosts the launcher's two-pane screen: a TwoPaneDragLayout holding the home and app list
 * fragments, with a search bar revealed by pulling down. Drag callbacks either move and fade the
 * search bar through SearchBarHelper or post a PageScrollEvent on the EventBus. While started, the
 * activity is registered on the EventBus and receives item launch and long-press events; a launch
 * opens the item and then records an ItemInteraction from a context snapshot on a background
 * thread. onStart may post a one-time notification for the widget feature, and onActivityResult
 * passes results both to the bus and to the home fragment.
 */
package com.quaretec.launcher.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.InteractionFactory;
import com.google.android.gms.ContextSampler;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.ContactItem;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.UpgradeShortcutItem;
import com.google.android.gms.ThemeManager;
import com.google.android.gms.FeaturePrefs;
import com.google.android.gms.BackPressHandler;
import com.google.android.gms.LauncherUtils;
import com.google.android.gms.SmartspaceWidgetHost;
import com.google.android.gms.ActivityResultEvent;
import com.google.android.gms.ItemLaunchEvent;
import com.google.android.gms.ItemLongPressEvent;
import com.google.android.gms.PageScrollEvent;
import com.google.android.gms.AppPrefs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import android.support.v4.app.NotificationCompat;
import com.google.android.gms.Crashlytics;
import com.google.android.gms.Answers;
import com.google.android.gms.CustomEvent;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;
import com.quaretec.launcher.main.applist.view.AppListFragment;
import com.quaretec.launcher.main.home.view.HomeFragment;
import com.quaretec.launcher.settings.appdetail.AppSettingsDialog;
import com.quaretec.launcher.update.UpdateReceiver;
import com.quaretec.launcher.util.widget.TwoPaneDragLayout;
import com.quaretec.launcher.welcome.WelcomeActivity;

import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class LauncherActivity extends Activity {

    @BindView(R.id.drag_layout)
    protected TwoPaneDragLayout dragLayout;
    @BindView(R.id.search_bar)
    protected View searchBarView;
    SearchBarHelper searchBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since the helper keeps the bound dragLayout and
        // searchBarView, which are null before binding.
        searchBarHelper = new SearchBarHelper(this, dragLayout, searchBarView);
        // Uses the same screen height the helper uses for its translation math.
        dragLayout.setPullDownDragLength(searchBarHelper.getScreenHeight());
        dragLayout.setCallback(new TwoPaneDragLayout.PullDownCallback() {
            // One event object is reused for every post, so subscribers receive the same instance
            // with its fields overwritten on each scroll.
            PageScrollEvent dragState = new PageScrollEvent();

            @Override
            public void onPageScrolled(int page, float offset, int dragOffset) {
                // Page -1 is the pull-down gesture that reveals the search bar
                if (page == -1) {
                    searchBarView.setVisibility(View.VISIBLE);
                    float translationY = searchBarHelper.getTranslationForProgress(offset);
                    // searchProgress reaches 1 when offset reaches heightFraction; with 1/3,
                    // offset 0.2 gives 0.6 and dragLayout alpha 0.4, and any offset from 1/3
                    // upward gives alpha 0.
                    float searchProgress = Math.min(1f, offset / searchBarHelper.heightFraction);

                    searchBarView.setTranslationY(translationY);
                    // The bar is transparent at its starting translation of minus the initial
                    // translation and fully opaque once translationY climbs to 0; halfway, at
                    // -initial/2, alpha is 0.5.
                    searchBarView.setAlpha(1f - Math.min(1f, -translationY / (searchBarHelper.getInitialTranslation())));
                    dragLayout.setAlpha(1f - searchProgress);
                } else {
                    dragState.page = page;
                    dragState.progress = offset;
                    dragState.dragOffset = dragOffset;
                    EventBus.getDefault().post(dragState);
                    // Any real page hides the search bar again, so it shows only during the
                    // pull-down.
                    searchBarView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onPullDown(float offset, boolean reachedFlingThreshold) {
                float translationY = searchBarHelper.getTranslationForProgress(offset);
                // A drag that has not yet brought the bar down to translation 0 is refused unless
                // it was a fling past the threshold.
                if (!(translationY >= 0) && !reachedFlingThreshold) {
                    return false;
                }
                // Returns false if the search is already open, so a second pull while it opens is
                // not accepted.
                return searchBarHelper.openSearchBar(reachedFlingThreshold);
            }
        });

        // On recreation the fragment manager restores both fragments, so they are only added on
        // the first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().
                    replace(R.id.home, new HomeFragment()).
                    replace(R.id.app_list, new AppListFragment()).
                    commit();

            // AppPrefs.preferences is read right after init, so init must run first.
            AppPrefs.init(this);
            if (!AppPrefs.preferences.getBoolean("settings.welcome.seen", false)) {
                // The flag is written before the welcome screen launches, so it shows at most once
                // even if that launch is interrupted.
                AppPrefs.preferences.edit().putBoolean("settings.welcome.seen", true).apply();
                LauncherUtils.startActivityWithScaleUp(this, null,
                        new Intent(this, WelcomeActivity.class));
            }
        }
        // Runs on every creation, including recreation, and checks the purchase state in
        // UpgradeService.
        startService(new Intent(this, UpgradeService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister(this) in onStop. Keep both calls in the matching lifecycle
        // pair.
        EventBus.getDefault().register(this);
        ThemeManager.getInstance(this).analyzeWallpaperIfChanged();
        ProviderRegistry registry = ProviderRegistry.getInstance(this);
        // Every registered provider is told to start observing each time the activity starts.
        for (ProviderRegistry.LifecycleCallbacks provider : registry.providers) {
            provider.startObserving();
        }

        FeaturePrefs featurePrefs = FeaturePrefs.getInstance(this);
        // The flag is set only when widget.isAvailable() is true and before notifying, so the notification
        // is posted at most once.
        if (!featurePrefs.prefs.getBoolean("feature.widget.introduced", false)) {
            SmartspaceWidgetHost widget = new SmartspaceWidgetHost(this);
            if (widget.isAvailable()) {
                featurePrefs.prefs.edit().putBoolean("feature.widget.introduced", true).apply();

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from Android O on; the channel is created once and reused
                // after that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = notificationManager.getNotificationChannel("updates");
                    if (channel == null) {
                        channel = new NotificationChannel("updates", "Updates", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // The broadcast carries what=2 to UpdateReceiver; FLAG_UPDATE_CURRENT keeps one
                // PendingIntent for request code 1024 and refreshes its extras.
                int requestCode = 1024;
                Intent intent = new Intent(this, UpdateReceiver.class).putExtra("what", 2);
                PendingIntent contentIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "updates");
                builder.setAutoCancel(true);
                builder.setContentIntent(contentIntent);
                // The action uses the same content intent, so tapping the body or the button sends
                // the same broadcast, and auto-cancel removes the notification on a body tap.
                NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                        getString(R.string.enable_beta_feature),
                        contentIntent).build();
                builder.addAction(action);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.widget_title)));
                builder.setSmallIcon(R.drawable.ic_stat);
                builder.setContentTitle(getString(R.string.new_beta_feature_available));
                Notification notification = builder.build();
                notificationManager.notify(2048, notification);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes an open search each time the activity returns, restoring the panes; it does
        // nothing when search is closed.
        searchBarHelper.hide();

        ItemRepository repository = ItemRepository.getInstance(this);
        // Loads a fresh context snapshot on the io scheduler and hands it to the repository's
        // publisher on each resume.
        ContextSampler.loadSnapshot(repository.context).subscribeOn(Schedulers.io()).
                subscribe(new ItemRepository.SnapshotPublisher(repository));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop so bus events stop being delivered to the activity once
        // it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the launcher, because super is not called. It returns to page 0 and
        // passes the press to the home fragment when that fragment is a BackPressHandler.
        if (dragLayout.getCurrentPage() != 0) {
            dragLayout.settlePage(0);
        }
        Fragment homeFragment = getFragmentManager().findFragmentById(R.id.home);
        if (homeFragment instanceof BackPressHandler) {
            ((BackPressHandler) homeFragment).handleBackPress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ItemLaunchEvent event) {
        // Logged for every launch event, before the item type is checked.
        Answers.getInstance().logCustom(new CustomEvent("Item.Launch").putCustomAttribute("source", event.source));

        LauncherItem item = event.item;
        View view = event.view;
        // Types are checked in order; an item of none of these types is not opened, but its
        // interaction is still recorded below.
        if (item instanceof UpgradeShortcutItem) {
            startActivity(new Intent(this, UpgradeActivity.class));
            // Zero animations make the upgrade screen appear without a window transition;
            // UpgradeActivity supplies its own fade.
            overridePendingTransition(0, 0);
        } else if (item instanceof AppInfoEntry) {
            LauncherUtils.launchApp(this, (AppInfoEntry) item, view);
        } else if (item instanceof AppShortcutItem) {
            LauncherUtils.launchShortcut(this, (AppShortcutItem) item, view);
        } else if (item instanceof LegacyShortcutItem) {
            LauncherUtils.launchLegacyShortcut(this, (LegacyShortcutItem) item, view);
        } else if (item instanceof ContactItem) {
            LauncherUtils.launchContact(this, (ContactItem) item);
        }
        // Plain values are copied out of the event so the background chain captures only these
        // locals and the application context.
        Context appContext = getApplicationContext();
        String packageName = item.packageName;
        String identifier = item.identifier;
        int type = item.type;
        // Takes the first snapshot, turns it into an ItemInteraction, then saves it on io and
        // publishes it through the repository; the outer map returns true only to complete the
        // stream, and first keeps a single value.
        Observable interactionStream = ContextSampler.loadSnapshot(appContext).first().
                map(new InteractionFactory.SnapshotToInteraction(packageName, identifier, type)).
                map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        ItemInteraction interaction = (ItemInteraction) o;
                        ItemRepository repository = ItemRepository.getInstance(getApplicationContext());
                        Observable.fromCallable(new ItemRepository.InteractionSaver(repository, interaction)).
                                subscribeOn(Schedulers.io()).
                                subscribe(new ItemRepository.InteractionPublisher(repository, interaction));
                        return true;
                    }
                }).
                first().
                subscribeOn(Schedulers.io());
        // The success handler ignores the value; errors from the outer chain are logged to
        // Crashlytics.
        interactionStream.subscribe(new Action1() {
            @Override
            public void call(Object o) {

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                Crashlytics.logException((Throwable) o);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemLongPressEvent event) {
        Answers.getInstance().logCustom(new CustomEvent("Item.LongPress").putCustomAttribute("source", event.source));

        // Long presses on items without settings only log the event.
        if (AppSettingsDialog.supportsSettings(event.item)) {
            AppSettingsDialog.newInstance(event.item).show(getFragmentManager(), "details");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An ACTION_MAIN intent delivered to the running launcher is handled like Back: page 0 and
        // the home fragment's back handling.
        if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on unchanged, wrapped in ActivityResultEvent, through the same post call
        // used for drag state.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
        // The home pane's widget bind (SmartspaceWidgetHost, request 1010) is started on this activity: hand it on.
        getFragmentManager().findFragmentById(R.id.home).onActivityResult(requestCode, resultCode, data);
    }

}
