/*
 * Reuses the base watcher unchanged and moves focus onward after non-empty text.
 */
package nz.co.meldavia.android.widget;

class DefaultTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {
}
