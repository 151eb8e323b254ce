/*
 * Runs MainActivity.getNeedPermission only once both the storage-write and fine-location runtime
 * permissions are granted. Both are requested together under request code 1, and the outcome is
 * routed back to the activity. MainActivity must forward its onRequestPermissionsResult here for
 * the callbacks to run.
 */
package com.syririx.cph.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_GETNEEDPERMISSION = 1;

  private static final String[] PERMISSION_GETNEEDPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void getNeedPermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETNEEDPERMISSION)) {
      target.getNeedPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETNEEDPERMISSION, REQUEST_GETNEEDPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETNEEDPERMISSION:
        // For apps targeting below Marshmallow the grant array is not relied on; the permissions
        // are checked directly, and a failure counts as a denial.
        if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETNEEDPERMISSION))) {
          target.showDeniedForExternalStorage();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getNeedPermission();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again, so the
          // never-ask callback runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETNEEDPERMISSION)) {
            target.showNeverAskForFineLocation();
          } else {
            target.showDeniedForExternalStorage();
          }
        }
        break;
      default:
        break;
    }
  }
}
