/*
 * Names button colors; ThemeStyles.getButtonTint turns DEFAULT_BUTTON into a tint.
 */
package com.melrevia.mobile.zuidema.util;

public enum ButtonColor {
    DEFAULT_BUTTON(0);

    ButtonColor(int value) {}
}
