/*
 * Maps the app's style enums to concrete look-and-feel values through static lookups that need no
 * instance. Colors come from a fixed table built once in the static initializer, text sizes and
 * typefaces from chains of comparisons, and drawables and the button tint from ResourceService by
 * resource name. A role or style with no match gets a fixed fallback: white, size 10, the default
 * typeface, or null. getInstance only hands out an object without state, since every lookup is
 * static.
 */
package com.melrevia.mobile.zuidema.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.melrevia.mobile.mobbl.core.services.ResourceService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to support the usage of other themes
 */
public final class ThemeStyles {

    // Colors for each color role
    private static final Map COLORS;

    static {      
        // The table is filled through a mutable HashMap first, because it can only be wrapped
        // read-only once every entry is in.
        Map colors = new HashMap();
        
        colors.put(ColorRole.BACKGROUND, Color.parseColor("#e9e6e4"));
        colors.put(ColorRole.DEFAULT_TEXT, Color.BLACK);      
        colors.put(ColorRole.TEXT_PAGEHEADER, Color.WHITE);
        colors.put(ColorRole.BACKGROUND_SECTION, Color.parseColor("#ecefef"));
        colors.put(ColorRole.SUBLABEL, Color.parseColor("#367e78"));
        colors.put(ColorRole.TEXT_PERSONALINTENTION, Color.parseColor("#cd1815"));
        colors.put(ColorRole.TEXT_PERSONALINTENTION_SELECTED_INFLUENCE, Color.BLACK);
        colors.put(ColorRole.SECTION_GRAY, Color.parseColor("#ecefef"));
        colors.put(ColorRole.BACKGROUND_GRAY, Color.parseColor("#ecefef"));
        colors.put(ColorRole.SECTION_KIS_EVALUATION, Color.parseColor("#f5eed1"));
        colors.put(ColorRole.TEXT_KIS_RATING, Color.BLACK);
        colors.put(ColorRole.TEXT_KIS_SMALL_GRAY, Color.parseColor("#939393"));
        colors.put(ColorRole.TEXT_KIS_EVALUATION, Color.BLACK);
        colors.put(ColorRole.TEXT_KIS_REPLY_AUTHOR, Color.parseColor("#367e78"));
        colors.put(ColorRole.TEXT_KIS_REPLY_CONTENT, Color.BLACK);
        colors.put(ColorRole.TEXT_KIS_HEADER, Color.parseColor("#367e78"));
      
        // From here on the map is read-only: a put at run time throws
        // UnsupportedOperationException, so every color must be added above.
        COLORS = Collections.unmodifiableMap(colors);
    }

    private static ThemeStyles instance = null;

    private ThemeStyles() {}

    /**
     * Get the color for the colorrole
     */
    public static int getColor(final ColorRole colorRole) {
        // Values were stored as autoboxed ints, so the raw map yields Integer objects; get returns
        // null for a role with no entry and for a null role.
        final Integer color = (Integer)ThemeStyles.COLORS.get(colorRole);
        if(color != null) {
            return color;
        }
        // Fallback for unmapped roles; for example BUTTON_TEXT has no entry above, so
        // getColor(BUTTON_TEXT) returns Color.WHITE.
        return Color.WHITE;
    }

    /**
     * Get the color tint for a button
     */
    public static ColorStateList getButtonTint(final ButtonColor backgroundColor) {
        // Stays null unless the argument is DEFAULT_BUTTON, the only ButtonColor constant, so only
        // a null argument yields a null tint.
        ColorStateList tint = null;
        if(backgroundColor == ButtonColor.DEFAULT_BUTTON) {
            tint = ResourceService.getInstance().getColorStateList("ZI-button-black-text");
        }
        return tint;
    }

    /**
     * Get the textsize for the textstyle
     */
    public static float getTextSize(final TextStyle textStyle) {
        // Tests run top to bottom and the first match wins; SECTION_HEADER,
        // LABEL_PERSONALINTENTION, LABEL_KIS_RATING and LABEL_KIS_EVALUATION all give 18.
        if(textStyle == TextStyle.SECTION_HEADER) {
            return 18.0f;
        }
        if(textStyle == TextStyle.PAGE_HEADER) {
            return 20.0f;
        }
        if(textStyle == TextStyle.LABEL_PERSONALINTENTION || textStyle == TextStyle.LABEL_KIS_RATING) {
            return 18.0f;
        }
        if(textStyle == TextStyle.LABEL_KIS_SMALL_GRAY) {
            return 10.0f;
        }
        if(textStyle == TextStyle.LABEL_KIS_EVALUATION) {
            return 18.0f;
        }
        if(textStyle == TextStyle.LABEL_KIS_REPLY_AUTHOR) {
            return 12.0f;
        }
        if(textStyle == TextStyle.LABEL_KIS_REPLY_CONTENT) {
            return 17.0f;
        }
        if(textStyle == TextStyle.LABEL_KIS_HEADER) {
            return 12.0f;
        }

        // Reached by DEFAULT, BUTTON_TEXT and a null style, which share this size with
        // LABEL_KIS_SMALL_GRAY.
        return 10.0f;
    }

    /**
     * Get the typeface for the given textstyle
     */
    public static Typeface getTypeface(final TextStyle textStyle) {
        // Starts as the default typeface and only five styles switch it to bold; for example
        // LABEL_KIS_RATING keeps the default even though it gets size 18.
        Typeface typeface = Typeface.DEFAULT;
        if(textStyle == TextStyle.SECTION_HEADER) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if(textStyle == TextStyle.PAGE_HEADER) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if(textStyle == TextStyle.BUTTON_TEXT) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if(textStyle == TextStyle.LABEL_PERSONALINTENTION) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if(textStyle == TextStyle.LABEL_KIS_SMALL_GRAY) {
            typeface = Typeface.DEFAULT_BOLD;
        }
        return typeface;
    }

    /**
     * Get the drawable for the drawablestyle
     */
    public static Drawable getDrawable(final DrawableStyle drawableStyle) {
        // Each DrawableStyle constant has a branch here, so d stays null only for a null argument;
        // otherwise the result is whatever ResourceService returns for the name.
        Drawable d = null;
        if(drawableStyle == DrawableStyle.BUTTON_BLACK) {
            d = ResourceService.getInstance().getDrawable("ZI-button-black");
        } else if(drawableStyle == DrawableStyle.INPUT_DEFAULT) {
            d = ResourceService.getInstance().getDrawable("ZI-inputfield-normal");
        } else if(drawableStyle == DrawableStyle.SECTION_HEADER) {
            d = ResourceService.getInstance().getDrawable("ZI-header-normal");
        } else if(drawableStyle == DrawableStyle.ROW) {
            d = ResourceService.getInstance().getDrawable("ZI-row-normal");
        } else if(drawableStyle == DrawableStyle.TOOLBAR) {
            d = ResourceService.getInstance().getDrawable("ZI-toolbar");
        } else if(drawableStyle == DrawableStyle.TOP_BORDER_ROW) {
            d = ResourceService.getInstance().getDrawable("ZI-row-top-border");
        } else if(drawableStyle == DrawableStyle.ICON_INFO) {
            d = ResourceService.getInstance().getDrawable("ZI-icon-info");
        }else if(drawableStyle == DrawableStyle.SEGMENTED_ITEM_FIRST) {
            // The first, center and last segmented items all load the same resource name, so this
            // lookup does not tell them apart.
            d = ResourceService.getInstance().getDrawable("ZI-segmented-control-item");
        }else if(drawableStyle == DrawableStyle.SEGMENTED_ITEM_CENTER) {
            d = ResourceService.getInstance().getDrawable("ZI-segmented-control-item");
        }else if(drawableStyle == DrawableStyle.SEGMENTED_ITEM_LAST) {
            d = ResourceService.getInstance().getDrawable("ZI-segmented-control-item");
        }
        return d;
    }

    /**
     * Get the instance of this singleton
     */
    public static ThemeStyles getInstance() {
        // Created on the first request; later calls return the same object.
        if(ThemeStyles.instance == null) {
            ThemeStyles.instance = new ThemeStyles();
        }
        return ThemeStyles.instance;
    }
}
