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

import rx.schedulers.Schedulers;

/**
 * Chosen by awm for SDK 23 and 24. It rebuilds a package's items on each package add, change or
 * remove event.
 */
public final class awl implements awj {
  final Context aux_3;
  private final blf AuX;
  final PackageManager Aux;
  final awi AUx;
  final bkz<Map<String, List<awc>>> auX;
  /**
   * Guarded by its own lock. Each package's entry is replaced whole, never edited.
   */
  final HashMap<String, List<awc>> aUx;

  public awl(Context context) {
    this.aux_3 = context;
    this.AuX = new blf();
    this.Aux = context.getPackageManager();
    this.AUx = new awi(context);
    this.aUx = new HashMap<>();
    this.auX = bkz.AUx();
  }

  @Override
  public final boolean auX() {
    return false;
  }

  @Override
  public final void aux() {
    avu packageMonitor = new avu(aux_3);
    // These package broadcasts carry a "package:" data URI, so the filter needs the "package"
    // scheme to match them.
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addDataScheme("package");
    AuX.aux(bgi.aux(
        bgi.aux(new avu$4(packageMonitor)),
        qn.aux(packageMonitor.aux, filter)
            .aux(new avu$3(packageMonitor)).aux(new avu$2(packageMonitor))
            .Aux(new avu$1(packageMonitor))
    )
        .Aux(new bhg() {
              @Override
              public final Object aux(Object value) {
                avu.aux packageEvent = (avu.aux) value;
                final String packageName = packageEvent.Aux;
                final List<awd> components;
                // Only event kind 0 loads components. Any other kind yields an empty list, which
                // clears that package's entry downstream.
                if (packageEvent.aux == 0) {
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
        .Aux(Schedulers.io()).aux(Schedulers.computation())
        .aux(new bhd<Pair<String, List<awc>>>() {
              @Override
              public final void aux(Pair<String, List<awc>> value) {
                // A copy is published under the lock, so readers never see later puts.
                synchronized (awl.this.aUx) {
                  awl.this.aUx.put(value.first, value.second);
                  awl.this.auX.Aux(new HashMap<>(awl.this.aUx));
                }
              }
            }
        ));
  }

  @Override
  public final void aUx() {
    AuX.aUx();
  }

  @Override
  public final void aux(awc item) { }

  @Override
  public final void Aux(awc item) { }

  @Override
  public final void Aux() { }

  @Override
  public final bgi<Map<String, List<awc>>> AUx() {
    return auX.aux(((bih.aux) null).aux);
  }
}
