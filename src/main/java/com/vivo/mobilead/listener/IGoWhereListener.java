/*
 * Defines the dialog's two button callbacks, each with raw screen and view-relative touch
 * coordinates.
 */
package com.vivo.mobilead.listener;

/**
 * The reward video's "keep watching?" dialog: its two buttons with the last touch's position.
 */
public interface IGoWhereListener {
    void closeButton(int rawX, int rawY, int x, int y);

    void continueButton(int rawX, int rawY, int x, int y);
}
