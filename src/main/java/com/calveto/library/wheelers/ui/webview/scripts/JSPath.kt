/*
 * Declares JSPath as an internal singleton object that has no members.
 */
package com.calveto.library.wheelers.ui.webview.scripts

internal object JSPath {
}
