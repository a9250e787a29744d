/*
 * Wraps Android runtime-permission requests in RxJava streams by routing them through a headless
 * PermissionFragment, and install-permission requests through an InstallPermissionFragment. The
 * constructor picks the FragmentManager once, and each fragment is looked up or added under a
 * fixed tag only on first use through its Lazy holder. buildRequest turns each permission name
 * into an Observable and reuses the fragment's pending PublishSubject for a name, so repeated
 * requests share one system dialog. request folds these results into one Permission, while
 * requestEach emits them one by one. openAppSettings sends the user to a settings screen chosen by
 * manufacturer.
 */
package com.brineno.libcommon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions through a headless fragment.
 */
public class QdPermission {

  /**
   * Item used only to make a flatMap run once; the flatMap in buildRequest ignores its value.
   */
  public static final Object emptyTrigger = new Object();

  public Lazy<PermissionFragment> permissionFragment;
  public Lazy<InstallPermissionFragment> installPermissionFragment;


  /**
   * Hosts the fragments in the child manager of the activity's first fragment when that fragment
   * is added and attached, and otherwise in the activity's own manager; the choice is fixed here
   * and captured by both Lazy holders.
   */
  public QdPermission(FragmentActivity mActivity) {
    final FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

    List<Fragment> fragmentList = fragmentManager.getFragments();
    Fragment fragment = null;
    FragmentManager childFragmentManager;
    if (!fragmentList.isEmpty()) {
      fragment = fragmentList.get(0);
      if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {
        childFragmentManager = fragment.getChildFragmentManager();
      } else {
        childFragmentManager = fragmentManager;
      }
    } else {
      childFragmentManager = fragmentManager;
    }

    // Looks up or creates the PermissionFragment on the first get() and caches it; the method is
    // synchronized so concurrent first calls end up with one cached instance.
    permissionFragment = new Lazy<PermissionFragment>() {
      private PermissionFragment fragment;

      @Override
      public synchronized PermissionFragment get() {
        if (fragment == null) {
          fragment = getPermissionFragment(QdPermission.this, childFragmentManager);
        }
        return fragment;
      }
    };

    // Same lazy, cached lookup for the install-permission fragment, sharing the manager chosen
    // above.
    installPermissionFragment = new Lazy<InstallPermissionFragment>() {
      private InstallPermissionFragment fragment;

      @Override
      public synchronized InstallPermissionFragment get() {
        if (fragment == null) {
          fragment = getInstallPermissionFragment(QdPermission.this, childFragmentManager);
        }
        return fragment;
      }
    };
  }

  public static PermissionFragment getPermissionFragment(QdPermission qdPermission, FragmentManager mActivity) {
    return qdPermission.obtainPermissionFragment(mActivity);
  }

  public static InstallPermissionFragment getInstallPermissionFragment(QdPermission qdPermission, FragmentManager mActivity) {
    return qdPermission.obtainInstallPermissionFragment(mActivity);
  }

  /**
   * 获取InstallPermissionFragment实例
   *
   * @param mActivity FragmentManager
   * @return InstallPermissionFragment
   */
  public final InstallPermissionFragment obtainInstallPermissionFragment(FragmentManager mActivity) {
    // A fragment already attached under this tag is reused, so several QdPermission instances on
    // one manager share it.
    InstallPermissionFragment install = (InstallPermissionFragment) mActivity.findFragmentByTag("QdPermission_Install");
    boolean isNewInstance = (install == null);

    if (isNewInstance) {
      install = new InstallPermissionFragment();
      FragmentManager fragmentManager = mActivity;
      try {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(install, "QdPermission_Install");
        fragmentTransaction.commitNowAllowingStateLoss();
      } catch (Exception e) {

      }

    }
    return install;
  }

  /**
   * 获取PermissionFragment实例
   *
   * @param mActivity FragmentManager
   * @return PermissionFragment
   */
  public final PermissionFragment obtainPermissionFragment(FragmentManager mActivity) {
    // Looking up by tag first reuses an attached fragment and keeps its pending subjects.
    // commitNowAllowingStateLoss attaches a new one synchronously, so it can request permissions
    // right away and the next tag lookup finds it, even after state has been saved.
    PermissionFragment mFragment = (PermissionFragment) mActivity.findFragmentByTag("QdPermission");
    boolean isNewInstance = (mFragment == null);

    if (isNewInstance) {
      mFragment = new PermissionFragment();
      FragmentManager fragmentManager = mActivity;
      // If the commit throws, the new instance is still returned without being attached.
      try {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(mFragment, "QdPermission");
        fragmentTransaction.commitNowAllowingStateLoss();
      } catch (Exception e) {

      }

    }
    return mFragment;
  }

  /**
   * Emits one combined Permission per trigger: buildRequest yields one result per name,
   * buffer(permissions.length) groups them, and Permission's list constructor merges them. For
   * request(CAMERA, RECORD_AUDIO) with both undecided, one trigger gives two results, one buffer
   * of two, and a single Permission; an empty buffer is dropped.
   */
  public Observable<Permission> request(final String... permissions) {
    return Observable.just(emptyTrigger).compose((ObservableTransformer) new ObservableTransformer() {
      @Override
      public ObservableSource apply(Observable observable) {
        return QdPermission.this.buildRequest(observable, permissions).buffer(permissions.length).flatMap(
            new Function<List<Permission>, Observable<Permission>>() {
              @Override
              public Observable apply(List<Permission> list) {
                if (list.isEmpty()) {
                  return Observable.empty();
                }
                return Observable.just(new Permission(list));
              }
            }, false, Integer.MAX_VALUE);
      }
    });
  }

  public final Observable<Permission> buildRequest(Observable<?> observable, final String... permissions) {
    // Fails fast, since request would call buffer(0), which RxJava rejects, and there would be
    // nothing to ask.
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException("QdPermissions.request/requestEach requires at least one input permission");
    }
    int length = permissions.length;
    Observable<?> triggerObservable = null;
    int i = 0;
    // Yields an extra trigger only when every name already has an entry in the fragment; the first
    // name without one switches to an empty source. For example, with {A, B} and only A contained,
    // the loop stops at i = 1 and the trigger is empty.
    while (true) {
      if (i >= length) {
        triggerObservable = Observable.just(emptyTrigger);
        break;
      }
      String permission1 = permissions[i];
      if (!permissionFragment.get().containsPermission(permission1)) {
        triggerObservable = Observable.empty();
        break;
      } else {
        i++;
      }
    }

    // With no caller trigger, the check above is ignored and a single trigger is used. Otherwise
    // both sources are merged, so the flatMap runs a second time when every name was already
    // contained.
    if (observable == null) {
      observable = Observable.just(emptyTrigger);
    } else {
      // merge the caller's trigger with the internal one
      observable = Observable.merge(observable, triggerObservable);
    }

    // Runs once per trigger and returns a stream with exactly one Permission per requested name,
    // in input order.
    return observable.flatMap(new Function<Object, Observable<Permission>>() {
                       @Override
                       public Observable<Permission> apply(Object trigger) throws Exception {
                         List<Observable<Permission>> list = new ArrayList<>(permissions.length);
                         List<String> unrequestedPermissions = new ArrayList<>();
                         for (final String permission : permissions) {
                           QdPermission.this.permissionFragment.get().log("Requesting permission " + permission);
                           // Below API 23, or when the permission is already granted, the result
                           // is immediate and no dialog is involved.
                           if (!QdPermission.this.isRuntimePermissionSupported() || QdPermission.this.permissionFragment.get().isGranted(permission)) {
                             list.add(Observable.just(new Permission(permission, true, false)));
                             continue;
                           }
                           // A revoked permission can't be requested, so it resolves at once as
                           // not granted.
                           boolean isRevoked = (QdPermission.this.isRuntimePermissionSupported() && QdPermission.this.permissionFragment.get().isRevoked(permission));
                           if (isRevoked) {
                             list.add(Observable.just(new Permission(permission, false, false)));
                             continue;
                           }
                           // A subject already stored for this name means a result is still
                           // pending; reusing it shares that result instead of asking twice. Only
                           // names that get a fresh subject join the system request.
                           PublishSubject<Permission> subject = QdPermission.this.permissionFragment.get().getSubject(permission);
                           if (subject == null) {
                             unrequestedPermissions.add(permission);
                             subject = PublishSubject.create();
                             QdPermission.this.permissionFragment.get().setSubject(permission, subject);
                           }
                           list.add(subject);
                         }
                         // Sends one system request for all new names together; their subjects
                         // emit later through the fragment.
                         if (!unrequestedPermissions.isEmpty()) {
                           String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                           QdPermission.this.permissionFragment.get().log(new StringBuilder("requestPermissionsFromFragment ").append(TextUtils.join(", ", unrequestedPermissionsArray)).toString());
                           QdPermission.this.permissionFragment.get().requestPermissionsFromFragment(unrequestedPermissionsArray);
                         }
                         // concatenate the per-permission results in request order
                         return Observable.concat(Observable.fromIterable(list));
                       }
                     }, false, Integer.MAX_VALUE);
  }


  /**
   * Emits one Permission per name, in request order, instead of a combined one.
   */
  public Observable<Permission> requestEach(final String... permissions) {
    return Observable.just(emptyTrigger).compose((ObservableTransformer) new ObservableTransformer<Object, Permission>() {
      @Override
      public ObservableSource<Permission> apply(Observable trigger) {
        return QdPermission.this.buildRequest(trigger, permissions);
      }
    });
  }

  /**
   * Opens the app's permission settings, using a vendor-specific page where one is available.
   */
  public void openAppSettings(boolean isNewTask){
    // Needs the permission fragment's host activity; if the fragment has no activity or the
    // activity is destroyed, nothing is opened.
    Activity activityHolder = permissionFragment.get().getActivity();
    if (activityHolder == null || activityHolder.isDestroyed())return;

    SettingPage settingPage = new SettingPage(activityHolder, isNewTask);

    Intent settingIntent = null;
    // With isNewTask, the vendor pages are skipped and defaultGoto's intent is used.
    if (settingPage.newTask) {
      settingIntent = SettingPage.defaultGoto(settingPage.activity);
    } else {
      // The manufacturer is matched by lowercase substring. Each branch tries its vendor
      // activities in order, checks each with hasActivity, and falls back to defaultGoto when none
      // resolves.
      String model = SettingPage.MANUFACTURER;
      if (model.contains("huawei")) {
        Activity activity = settingPage.activity;
        settingIntent = new Intent();
        settingIntent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        if (!SettingPage.hasActivity(activity, settingIntent)) {
          settingIntent = SettingPage.defaultGoto(activity);
        }
      } else if (model.contains("xiaomi")) {
        Context context = settingPage.activity;
        // Tries the action first, then two explicit security-center activities, keeping the
        // package extra on the same intent.
        settingIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        settingIntent.putExtra("extra_pkgname", context.getPackageName());
        if (!SettingPage.hasActivity(context, settingIntent)) {
          settingIntent.setClassName("com.miui.securitycenter",
              "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
          if (!SettingPage.hasActivity(context, settingIntent)) {
            settingIntent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
            if (!SettingPage.hasActivity(context, settingIntent)) {
              settingIntent = SettingPage.defaultGoto(context);
            }
          }
        }
      } else if (model.contains("oppo")) {
        Context context = settingPage.activity;
        settingIntent = new Intent();
        settingIntent.putExtra("packageName", context.getPackageName());
        settingIntent.setClassName("com.color.safecenter",
            "com.color.safecenter.permission.PermissionManagerActivity");
        if (!SettingPage.hasActivity(context, settingIntent)) {
          settingIntent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity");
          if (!SettingPage.hasActivity(context, settingIntent)) {
            settingIntent = SettingPage.defaultGoto(context);
          }
        }
      } else if (model.contains("vivo")) {
        Context context = settingPage.activity;
        settingIntent = new Intent();
        settingIntent.putExtra("packagename", context.getPackageName());
        settingIntent.setClassName("com.vivo.permissionmanager",
            "com.vivo.permissionmanager.com.brineno.biztakeaway.activity.SoftPermissionDetailActivity");
        if (!SettingPage.hasActivity(context, settingIntent)) {
          settingIntent.setClassName("com.iqoo.secure",
              "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
          if (!SettingPage.hasActivity(context, settingIntent)) {
            settingIntent = SettingPage.defaultGoto(context);
          }
        }
      } else if (model.contains("meizu")) {
        Context context = settingPage.activity;
        settingIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        settingIntent.putExtra("packageName", context.getPackageName());
        settingIntent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        if (!SettingPage.hasActivity(context, settingIntent)) {
          settingIntent = SettingPage.defaultGoto(context);
        }
      } else {
        settingIntent = SettingPage.defaultGoto(settingPage.activity);
      }
    }
    // Starts the screen with request code 0; if launching fails, the default settings intent is
    // tried once more.
    try {
      settingPage.activity.startActivityForResult(settingIntent, 0);
    } catch (Exception e) {
      Intent intent = SettingPage.defaultGoto(settingPage.activity);
      settingPage.activity.startActivityForResult(intent, 0);
    }
  }

  /**
   * 请求安装权限
   * @param file file
   * @return Observable<Boolean>
   */
  public Observable<Boolean> requestInstallPermission(File file) {
    // Delegates to the install fragment, which is looked up or added on the first call.
    return installPermissionFragment.get().requestInstallPermission(file);
  }

  public boolean isRuntimePermissionSupported() {
    // Runtime permissions start at API 23 (Android 6.0); below that, manifest permissions are
    // granted at install time.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Lazily supplies a value.
   *
   * @param <V> type of the supplied value
   */
  @FunctionalInterface
  public interface Lazy<V> {
    V get();
  }
}
