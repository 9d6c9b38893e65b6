package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Chosen by awm for SDK 23 and 24. It rebuilds a package's items on each package add, change or
 * remove event.
 */
public final class awl implements awj {
  final Context aux_3;
  private final CompositeSubscription AuX;
  final PackageManager Aux;
  final awi AUx;
  final BehaviorSubject<Map<String, List<awc>>> auX;
  /**
   * Guarded by its own lock. Each package's entry is replaced whole, never edited.
   */
  final HashMap<String, List<awc>> aUx;

  public awl(Context context) {
    this.aux_3 = context;
    this.AuX = new CompositeSubscription();
    this.Aux = context.getPackageManager();
    this.AUx = new awi(context);
    this.aUx = new HashMap<>();
    this.auX = BehaviorSubject.create();
  }

  @Override
  public final boolean auX() {
    return false;
  }

  @Override
  public final void aux() {
    PackageMonitor packageMonitor = new PackageMonitor(aux_3);
    // These package broadcasts carry a "package:" data URI, so the filter needs the "package"
    // scheme to match them.
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addDataScheme("package");
    AuX.add(Observable.merge(
        Observable.defer(new PackageMonitor$4(packageMonitor)),
        BroadcastObservables.observeBroadcast(packageMonitor.context, filter)
            .filter(new PackageMonitor$3(packageMonitor)).filter(new PackageMonitor$2(packageMonitor))
            .map(new PackageMonitor$1(packageMonitor))
    )
        .map(new Func1() {
              @Override
              public final Object call(Object value) {
                PackageMonitor.PackageEvent packageEvent = (PackageMonitor.PackageEvent) value;
                final String packageName = packageEvent.packageName;
                final List<awd> components;
                // Only event kind 0 loads components. Any other kind yields an empty list, which
                // clears that package's entry downstream.
                if (packageEvent.eventType == 0) {
                  components = awl.this.AUx.aux(packageName);
                } else {
                  components = Collections.emptyList();
                }

                // Empty results are still emitted, so the stored list for the package is replaced
                // with an empty one.
                if (components.isEmpty()) {
                  return new Pair<>(packageName, Collections.emptyList());
                }

                List<awc> shortcutItems = new ArrayList<>();

                for (awd widget : components) {
                  Intent intent = widget.aUX;

                  boolean valid = false;
                  // A component is kept only when its intent resolves and the first match is
                  // exported.
                  List<ResolveInfo> infos = awl.this.Aux.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                  if (!infos.isEmpty() && infos.get(0).activityInfo.exported) {
                    valid = true;
                  } else {
                    new StringBuilder("invalid intent").append(intent.toString());
                  }
                  if (!valid) {
                    continue;
                  }

                  // The key is widget.aux and widget.Aux joined by '/'.
                  String componentName = widget.aux + '/' + widget.Aux;
                  awc shortcutItem = new awc(componentName);
                  shortcutItem.packageName = widget.aux;
                  shortcutItem.identifier = widget.AUx;
                  shortcutItem.intentUri = intent.toUri(1);
                  // widget.auX is the label when widget.AuX is null.
                  shortcutItem.label = widget.AuX == null ? widget.auX : widget.AuX;

                  // Times come from the event's package and stay unset when its package info is
                  // unavailable.
                  PackageInfo info = awf.AUx(awl.this.Aux, packageName);
                  if (info != null) {
                    shortcutItem.modifiedWhen = info.lastUpdateTime;
                    shortcutItem.createdWhen = info.firstInstallTime;
                  }
                  shortcutItems.add(shortcutItem);

                  avn iconRenderer = new avn(awl.this.aux_3);
                  Drawable icon = iconRenderer.aux(widget.aux, widget.aUx);
                  if (icon != null) {
                    final byte[] iconResult = iconRenderer.Aux(icon);
                    if (iconResult != null) {
                      avl.aux(awl.this.aux_3).aux(
                          shortcutItem.packageName,
                          shortcutItem.identifier,
                          8,
                          shortcutItem.modifiedWhen,
                          "*",
                          iconResult
                      );
                    }
                  }
                }
                return new Pair<>(packageName, shortcutItems);
              }
            }
        )
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        .subscribe(new Action1<Pair<String, List<awc>>>() {
              @Override
              public final void call(Pair<String, List<awc>> value) {
                // A copy is published under the lock, so readers never see later puts.
                synchronized (awl.this.aUx) {
                  awl.this.aUx.put(value.first, value.second);
                  awl.this.auX.onNext(new HashMap<>(awl.this.aUx));
                }
              }
            }
        ));
  }

  @Override
  public final void aUx() {
    AuX.clear();
  }

  @Override
  public final void aux(awc item) { }

  @Override
  public final void Aux(awc item) { }

  @Override
  public final void Aux() { }

  @Override
  public final Observable<Map<String, List<awc>>> AUx() {
    return auX.onBackpressureLatest();
  }
}
