/*
 * Extends TabHost so that each real tab switch sends a "tabChanged" intent through
 * JSABroadcastSender. The intent carries the old and new indices, tags, and identity hashes of
 * each tab's content view.
 */
package nz.co.meldavia.android.app;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import nz.co.meldavia.android.broadcast.JSABroadcastSender;

public class JSATabHost extends TabHost {
    @Override
    public void setCurrentTab(int index) {
        // Captured before the super call, because afterwards these getters report the newly
        // selected tab.
        int oldIndex = getCurrentTab();
        View oldView = getCurrentView();
        String oldTag = getCurrentTabTag();

        super.setCurrentTab(index);

        int newIndex = getCurrentTab();

        // No broadcast is sent when the super call leaves the tab as it was, for example when tab
        // 2 is selected again while tab 2 is showing.
        if (oldIndex == newIndex) {
            return;
        }

        View newView = getCurrentView();
        String newTag = getCurrentTabTag();

        Intent intent = new Intent("tabChanged");
        intent.putExtra("oldIndex", oldIndex);
        intent.putExtra("newIndex", newIndex);
        if (oldView != null) {
            // JSATabInnerMixin compares this identity hash against the identity of its activity's
            // content view to tell which side of the switch it belongs to.
            intent.putExtra("oldViewId", System.identityHashCode(oldView.findViewById(android.R.id.content)));
        }
        if (newView != null) {
            intent.putExtra("newViewId", System.identityHashCode(newView.findViewById(android.R.id.content)));
        }
        if (oldTag != null) {
            intent.putExtra("oldTag", oldTag);
        }
        if (newTag != null) {
            intent.putExtra("newTag", newTag);
        }

        JSABroadcastSender.send(getContext(), intent);
    }

    protected JSATabHost() {
        super(null);
    }
}
