/*
 * Decodes an analytics request from a bundle and forwards it to one of three abstract tracking
 * hooks chosen by the analytics_action key: page view, event or custom variable. execute returns
 * true once a hook has been called, and returns false without calling anything for any other
 * action value.
 */
package nz.co.meldavia.android.background.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.util.JSAObjectUtil;

public abstract class JSATrackAnalyticsJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    @Override
    public Boolean execute(Context context, Bundle params, Handler handler) {

        // The bundle must not be null; int keys that are absent, such as value or index, read as
        // 0.
        String action = params.getString("analytics_action");

        if (JSAObjectUtil.equalsNullSafe(action,"analytics_action_track_page_view")) {
            String page = params.getString("page");
            trackPageView(page);
        } else if (JSAObjectUtil.equalsNullSafe(action, "analytics_action_track_event")) {
            String category = params.getString("category");
            String eventAction = params.getString("action");
            String label = params.getString("label");
            int value = params.getInt("value");

            trackEvent(category, eventAction, label, value);
        } else if (JSAObjectUtil.equalsNullSafe(action, "analytics_action_set_custom_var")) {
            int index = params.getInt("index");
            String name = params.getString("name");
            String value = params.getString("value");

            // Scope is optional: without the key, setCustomVar is used, so a stored scope of 0
            // still differs from having no scope.
            if (params.containsKey("scope")) {
                int scope = params.getInt("scope");
                setCustomVarWithScope(index,name,value,scope);
            } else {
                setCustomVar(index,name,value);
            }
        } else {
            return false;
        }

        return true;
    }

    protected abstract void trackEvent(String category, String action, String label, int value);

    protected abstract void setCustomVarWithScope(int index, String name, String value, int scope);

    protected abstract void setCustomVar(int index, String name, String value);

    protected abstract void trackPageView(String page);


}
