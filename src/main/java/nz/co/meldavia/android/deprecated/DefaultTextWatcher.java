/*
 * Adds nothing to the inherited watcher, so a field that gains text passes focus forward.
 */
package nz.co.meldavia.android.deprecated;

class DefaultTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {

}
