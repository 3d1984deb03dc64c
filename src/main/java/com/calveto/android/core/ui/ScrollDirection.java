/*
 * Two-value enum naming a scroll direction, either UP or DOWN.
 */
package com.calveto.android.core.ui;

public enum ScrollDirection {
   UP,
   DOWN
}
