/*
 * Keys for ThemeStyles.getDrawable, which maps each constant to a named drawable resource.
 */
package com.melrevia.mobile.zuidema.util;

public enum DrawableStyle {
    INPUT_DEFAULT,
    BUTTON_BLACK,
    SECTION_HEADER,
    ROW,
    TOOLBAR,
    TOP_BORDER_ROW,
    ICON_INFO,
    SEGMENTED_ITEM_FIRST,
    SEGMENTED_ITEM_CENTER,
    SEGMENTED_ITEM_LAST
}
