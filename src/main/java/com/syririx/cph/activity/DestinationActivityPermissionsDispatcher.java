/*
 * Requests fine location on behalf of DestinationActivity.getPosition. getPositionWithCheck calls
 * it at once if the permission is held, or requests it with code 0. onRequestPermissionsResult
 * calls it after a grant. The activity must forward its permission callback here for that second
 * path to work.
 */
package com.syririx.cph.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DestinationActivityPermissionsDispatcher {
  private static final int REQUEST_GETPOSITION = 0;

  private static final String[] PERMISSION_GETPOSITION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private DestinationActivityPermissionsDispatcher() {
  }

  static void getPositionWithCheck(@NonNull DestinationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPOSITION)) {
      target.getPosition();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETPOSITION, REQUEST_GETPOSITION);
    }
  }

  static void onRequestPermissionsResult(@NonNull DestinationActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPOSITION:
      // For apps targeting below M, a result is ignored unless the permission is actually held.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPOSITION)) {
        return;
      }

        // getPosition runs only when verifyPermissions accepts every entry in grantResults.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPosition();
        }
        break;
      default:
        break;
    }
  }
}
