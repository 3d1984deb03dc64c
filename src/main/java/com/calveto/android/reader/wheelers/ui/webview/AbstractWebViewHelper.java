/*
 * Declares an empty abstract helper type with no fields, constructors or methods.
 */
package com.calveto.android.reader.wheelers.ui.webview;

public abstract class AbstractWebViewHelper {
}
