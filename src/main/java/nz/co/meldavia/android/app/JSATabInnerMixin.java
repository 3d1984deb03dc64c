/*
 * Handles a tab-change broadcast inside an activity shown as a tab and decides whether that
 * activity is the tab just selected or the tab just left. onAction reads the indices, tags and
 * content-view identities from the intent and compares the view identities with the identity of
 * the activity's own content view. It then calls the listener's selected or unselected callback to
 * match. The indexed and onTabChanged callbacks also fire, but only when the listener implements
 * OnExtendedNavigateListener.
 */
package nz.co.meldavia.android.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nz.co.meldavia.android.broadcast.JSABroadcastReceiver;

public class JSATabInnerMixin implements JSABroadcastReceiver {
    /**
     * This can be a plain or an extended listener; the extended callbacks are reached only through
     * getExtendedListener.
     */
    protected OnNavigateListener navigateListener;
    protected Activity activity;

    @Override
    public void onAction(String action, Intent intent) {
		// If the activity has no content view yet, the broadcast is ignored entirely, and no
		// callbacks run.
		View v = activity.findViewById(android.R.id.content);

        if (v == null) {
            return;
        }

		// Missing extras fall back to defaults: tabHostId and both view ids become 0, and both
		// indices become -1.
		int tabHostId = intent.getIntExtra("tabHostId", 0);
		String oldTag = intent.getStringExtra("oldTag");
		String newTag = intent.getStringExtra("newTag");
		int oldIndex = intent.getIntExtra("oldIndex", -1);
		int newIndex = intent.getIntExtra("newIndex", -1);
		int oldViewId = intent.getIntExtra("oldViewId", 0);
		int newViewId = intent.getIntExtra("newViewId", 0);

		OnExtendedNavigateListener listener = getExtendedListener();

		// This fires in every receiving activity that has a content view, whether or not it is one
		// of the two tabs involved.
		if (listener != null) {
			listener.onTabChanged(tabHostId, oldTag, newTag, oldIndex, newIndex);
		}

		// the content view identity tells whether this activity was the old or the new tab
		boolean activateNewTab = System.identityHashCode(v) == newViewId;

        // This matches the content view against the new tab's id and reports the new tag as
        // selected; change both checks together if the pairing is revised.
        if (activateNewTab) {
            navigateListener.onTabSelected(newTag);
        }

		if (activateNewTab && listener != null) {
			listener.onTabSelectedIndexed(tabHostId, newTag, newIndex);
		}

		// This check is independent of the activation check, so when both ids match, the selected
		// callbacks run before the unselected ones.
		boolean deactivateOldTab = System.identityHashCode(v) == oldViewId;

        if (deactivateOldTab) {
            navigateListener.onTabUnselected(oldTag);
        }

		if (deactivateOldTab && listener != null) {
			listener.onTabUnselectedIndexed(tabHostId, oldTag, oldIndex);
		}
    }

    /**
     * Returns null for a plain OnNavigateListener or a null listener, so onAction skips every
     * extended callback.
     */
    protected OnExtendedNavigateListener getExtendedListener() {
        if (!(navigateListener instanceof OnExtendedNavigateListener)) {
            return null;
        }

        OnExtendedNavigateListener listener = (OnExtendedNavigateListener) navigateListener;

        return listener;
    }

    public static interface OnNavigateListener {
        void onTabSelected(String tag);
        void onTabUnselected(String tag);
    }

    public static interface OnExtendedNavigateListener extends OnNavigateListener {
        void onTabChanged(int tabHostId, String oldTag, String newTag, int oldIndex, int newIndex);
        void onTabSelectedIndexed(int tabHostId, String tag, int index);
        void onTabUnselectedIndexed(int tabHostId, String tag, int index);
    }

    /**
     * Adapter with empty methods, so a subclass overrides only the callback it needs.
     */
    public static class SimpleOnNavigateListener implements OnNavigateListener {
        @Override
        public void onTabSelected(String tag) {
        }

        @Override
        public void onTabUnselected(String tag) {
        }
    }

    /**
     * Adapter with empty methods for all five extended callbacks.
     */
    public static class SimpleOnExtendedNavigateListener implements OnExtendedNavigateListener {
        @Override
        public void onTabSelected(String tag) {
        }

        @Override
        public void onTabUnselected(String tag) {
        }

        @Override
        public void onTabChanged(int tabHostId, String oldTag, String newTag, int oldIndex, int newIndex) {

        }

        @Override
        public void onTabSelectedIndexed(int tabHostId, String tag, int index) {

        }

        @Override
        public void onTabUnselectedIndexed(int tabHostId, String tag, int index) {

        }
    }
}
