/*
 * Returns the text of the newest MessageTip window still attached, found among the views held by
 * Robolectric's window-manager shadow. Tests use it to read the tip that a click produced.
 */
package com.syririx.cph;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The titles of the MessageTip windows (MessageTipUtil) still shown, oldest first. */
public final class Tips {

    public static String last() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The walk goes backwards so the most recently added window wins. Windows without a
        // text_title view, or with another window title, are passed over. If none match, the
        // result is null.
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView title = views.get(i).findViewById(R.id.text_title);
            if (title != null && "MessageTipUtil".contentEquals(
                    ((android.view.WindowManager.LayoutParams) views.get(i).getLayoutParams()).getTitle())) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
