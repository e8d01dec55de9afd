/*
 * Applies the app's theme to framework-built views by overriding StyleHandler hooks, taking
 * colors, text sizes, typefaces and drawables from ThemeStyles and sizes from LayoutDimens. Most
 * hooks compare a style string from the Field, Panel or ButtonComponent definition against fixed
 * constants. When none matches they fall back to the superclass hook or to a default row or
 * section look. Some hooks chain: styleLabel runs styleFieldValue on the field's label field
 * first, styleSublabelForStyle falls back to styleSublabel, and stylePanelTitle falls back to
 * styleSectionHeaderText. Three static helpers outside the hook set style rows, indents and labels
 * directly.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.mobile.android.util.DateUtil;
import com.melrevia.mobile.android.util.ScreenUtil;
import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.services.ResourceService;
import com.melrevia.mobile.mobbl.core.view.ButtonComponent;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.components.MBSegmentedControlBar;
import com.melrevia.mobile.zuidema.util.ButtonColor;
import com.melrevia.mobile.zuidema.util.ColorRole;
import com.melrevia.mobile.zuidema.util.DrawableStyle;
import com.melrevia.mobile.zuidema.util.TextStyle;
import com.melrevia.mobile.zuidema.util.ThemeStyles;

import java.util.Calendar;

public final class ZuidemaViewStyler extends StyleHandler
{
  /**
   * Padding is set after the background, so the row ends with zero top and bottom padding while
   * keeping the left and right padding it already had.
   */
  public static void applyRowBackground(ViewGroup viewGroup) {
    viewGroup.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    viewGroup.setPadding(viewGroup.getPaddingLeft(), 0, viewGroup.getPaddingRight(), 0);
  }

  public static void applyLeftIndent(View view)
  {
    // Replaces all four paddings: left becomes the small padding, the other three become 0.
    view.setPadding(LayoutDimens.smallPadding, 0, 0, 0);
  }

  /**
   * Matching is exact and case-sensitive, and a null style matches nothing because equals is
   * called on the constant. Unknown styles leave the label untouched.
   */
  public static void applyLabelStyle(TextView label, String style)
  {
    if ("LABEL_KIS_REPLY_AUTHOR".equals(style))
    {
      label.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_REPLY_AUTHOR));
      label.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_REPLY_AUTHOR));
    }
    else if ("LABEL_KIS_REPLY_CONTENT".equals(style))
    {
      label.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_REPLY_CONTENT));
      label.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_REPLY_CONTENT));
    }
    else if ("SECTION_HEADER".equals(style))
    {
      label.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
      label.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
      label.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
    }
  }

  @Override
  public final void styleBackground(View view)
  {
    // Ignores the theme and always paints plain white.
    view.setBackgroundColor(Color.WHITE);
  }

  @Override
  public final void stylePageHeader(View header)
  {
    // The header color is looked up by key in ResourceService on every call.
    header.setBackgroundColor(ResourceService.getInstance().getColor("ZI-page-header-background"));
    header.setPadding(LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding, LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding);
    // The value 62 is passed through ScreenUtil.dpToPx, so this floor height is given in dp rather
    // than pixels.
    header.setMinimumHeight(ScreenUtil.dpToPx(header.getContext(), 62.0F));
  }

  @Override
  public final void styleButtonLayout(ButtonComponent button, RelativeLayout.LayoutParams layoutParams)
  {
    // Full-width buttons skip the inherited layout entirely.
    if ("BUTTON_FULL_WIDTH".equals(button.getStyle()))
    {
      layoutParams.setMargins(0, LayoutDimens.topMargin, 0, 0);
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    else {
      // Any other style, including null, keeps the superclass layout.
      super.styleButtonLayout(button, layoutParams);
    }
  }

  @Override
  public final void styleRow(RelativeLayout row, String style) {
    // Only the exact NO_BORDER_BACKGROUND style leaves the row as it is. A null or unknown style
    // falls through to the plain row drawable.
    if (!"NO_BORDER_BACKGROUND".equals(style)) {
      if ("BORDER_BACKGROUND_NO_SIDE_PADDING".equals(style)) {
        row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
        // Horizontal padding is zeroed while the existing top and bottom padding is kept.
        row.setPadding(0, row.getPaddingTop(), 0, row.getPaddingBottom());
      } else if ("SECTION_HEADER".equals(style)) {
        row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
      } else {
        row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
      }
    }
  }

  @Override
  public final void stylePanelRow(RelativeLayout row, String style) {
    // PANEL_TOP_BORDER_ROW and the default case run the superclass first and then replace its
    // background. The video case skips the superclass and builds its own decorations.
    if ("PANEL_TOP_BORDER_ROW".equals(style)) {
      super.stylePanelRow(row, style);
      row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.TOP_BORDER_ROW));
    } else if ("PANEL_CONTAINS_VIDEO".equals(style)) {
      // Each call on this branch adds two new image views to the row.
      row.setMinimumHeight(LayoutDimens.rowMinHeight);

      Context context = row.getContext();

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The arrow sits at the right edge.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

      ImageView arrow = new ImageView(context);
      // The arrow needs an id because the movie icon's LEFT_OF rule refers to it.
      arrow.setId(ViewIdGenerator.nextId());
      arrow.setLayoutParams(layoutParams);
      arrow.setMinimumWidth(LayoutDimens.iconMinWidth);
      arrow.setImageDrawable(ResourceService.getInstance().getDrawable("arrow"));

      row.addView(arrow);

      // A fresh params object is needed because the first one now belongs to the arrow.
      layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The movie icon sits just left of the arrow, centered vertically.
      layoutParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

      ImageView movieIcon = new ImageView(context);
      movieIcon.setLayoutParams(layoutParams);
      movieIcon.setMinimumWidth(LayoutDimens.iconMinWidth);
      movieIcon.setImageDrawable(ResourceService.getInstance().getDrawable("ZI-icon-movie"));

      row.addView(movieIcon);

      row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    } else {
      super.stylePanelRow(row, style);

      // The drawable set on the next line replaces this color as the row background.
      row.setBackgroundColor(Color.WHITE);
      row.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    }
  }

  @Override
  public final void styleSectionHeader(LinearLayout header)
  {
    // Every section header gets the same drawable, whatever its content.
    header.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
  }

  @Override
  public final void styleSection(LinearLayout section)
  {
    section.setPadding(0, 0, 0, 0);
    // Plain ViewGroup params replace whatever parent-specific params the section had: full width,
    // height wrapping its content.
    section.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  // suppresses the inherited styling
  @Override
  public final void styleSectionLayout(LinearLayout section, boolean hasTitle)
  {
  }

  @Override
  public final void stylePanelHeader(LinearLayout header, Panel panel) {
    if ("SECTION_KIS_EVALUATION".equals(panel.getStyle())) {
      header.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
      // Requires the header to already have layout params, since it writes their height directly.
      // requestLayout makes the new fixed height take effect.
      header.getLayoutParams().height = LayoutDimens.sectionHeaderHeight;
      header.requestLayout();
    } else if ("SECTION_BACKGROUND_WHITE".equals(panel.getStyle())) {
      // Null or unknown panel styles fall through to the section-header drawable.
      header.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    } else {
      header.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
    }
  }

  @Override
  public final void stylePanel(LinearLayout panel, Panel definition) {
    // Padding is reset first, so only SECTION_TOP_PADDING ends with nonzero padding (a top
    // margin). Any other style, null included, also leaves the background unchanged.
    panel.setPadding(0, 0, 0, 0);
    if ("BACKGROUND_GRAY".equals(definition.getStyle())) {
      panel.setBackgroundColor(ThemeStyles.getColor(ColorRole.SECTION_GRAY));
    }
    else if ("SECTION_KIS_EVALUATION".equals(definition.getStyle())) {
      panel.setBackgroundColor(ThemeStyles.getColor(ColorRole.SECTION_KIS_EVALUATION));
    }
    else if ("SECTION_TOP_PADDING".equals(definition.getStyle()))
      panel.setPadding(0, LayoutDimens.topMargin, 0, 0);
  }

  @Override
  public final void styleButton(Button button)
  {
    // Every plain button gets the same black drawable, typeface and tint, whatever its style.
    button.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.BUTTON_BLACK));
    button.setTypeface(ThemeStyles.getTypeface(TextStyle.BUTTON_TEXT));
    button.setTextColor(ThemeStyles.getButtonTint(ButtonColor.DEFAULT_BUTTON));
  }

  @Override
  public final void styleSegmentedItemFirst(Button button)
  {
    button.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_FIRST));
    // All three segment positions use weight 1 with full width, so in a horizontal bar the items
    // share the width equally. Only the drawable differs by position.
    button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
  }

  @Override
  public final void styleSegmentedItemCenter(Button button)
  {
    button.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_CENTER));
    button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
  }

  @Override
  public final void styleSegmentedItemLast(Button button)
  {
    button.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_LAST));
    button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
  }

  @Override
  public final void styleSublabel(TextView sublabel)
  {
    // The superclass styling runs first, and then only the text color is overridden.
    super.styleSublabel(sublabel);
    sublabel.setTextColor(ThemeStyles.getColor(ColorRole.SUBLABEL));
  }

  @Override
  public final void styleSublabelForStyle(TextView sublabel, String style)
  {
    // Only this style sets a size and padding here. Any other style, null included, goes through
    // styleSublabel.
    if ("LABEL_PERSONALINTENTION_SELECTED_INFLUENCE".equals(style))
    {
      sublabel.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_PERSONALINTENTION_SELECTED_INFLUENCE));
      sublabel.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_PERSONALINTENTION));

      sublabel.setPadding(LayoutDimens.horizontalPadding, 0, LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding);
    }
    else {
      styleSublabel(sublabel);
    }
  }

  @Override
  public final void styleSectionHeaderText(TextView title) {
    // These are the same three settings as the SECTION_HEADER branch of applyLabelStyle and
    // styleLabel.
    title.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
    title.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    title.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
  }

  @Override
  public final void styleLabel(TextView label, Field field) {
    // A null field gets only the default color.
    if (field == null) {
      label.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    } else {
      // Runs first so the default color (and, for a blank time selector, the 12:00 text) is in
      // place before the style-specific overrides below.
      styleFieldValue(label, field.getLabelField());
      if ("LABEL_PERSONALINTENTIONS".equals(field.getStyle())) {
        label.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_PERSONALINTENTION));
        label.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_PERSONALINTENTION));
        label.setTypeface(ThemeStyles.getTypeface(TextStyle.LABEL_PERSONALINTENTION));

        label.setPadding(LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding, LayoutDimens.horizontalPadding, LayoutDimens.smallPadding);
      }
      else if ("LABEL_KIS_RATING".equals(field.getStyle())) {
        label.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_RATING));
        label.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_RATING));
        label.setPadding(0, LayoutDimens.smallPadding, 0, 0);
      } else if ("SECTION_HEADER".equals(field.getStyle())) {
        label.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
        label.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
        label.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
      } else {
        label.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
      }
    }
  }

  @Override
  public final void styleFieldValue(TextView value, Field field) {
    // The color is always reset. The text is only written for a time-selector field whose value is
    // blank, and the format comes from the field's own mask.
    value.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    if ((field != null) && StringUtils.isNotBlank(field.getStyle()) && StringUtils.isBlank(field.getValue())
        && "PERSONAL_INTENTIONS_SELECTOR_TIME".equals(field.getStyle())) {
      // without a value the time selector shows 12:00
      Calendar calendar = Calendar.getInstance();
      // The date stays today's. Only hour and minute are fixed, and the format mask decides what
      // is shown.
      calendar.set(Calendar.HOUR_OF_DAY, 12);
      calendar.set(Calendar.MINUTE, 0);
      value.setText(DateUtil.format(calendar.getTime(), field.getFormatMask()));
    }
  }

  @Override
  public final void stylePageTitle(TextView title) {
    // The title is always white, whatever the theme.
    title.setTextColor(Color.WHITE);

    title.setTextSize(ThemeStyles.getTextSize(TextStyle.PAGE_HEADER));
    title.setTypeface(ThemeStyles.getTypeface(TextStyle.PAGE_HEADER));

    // RelativeLayout params are assigned, so the title's parent is expected to be a
    // RelativeLayout.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

    title.setLayoutParams(layoutParams);
    // A marquee only scrolls when the view is selected and single-line, which is why setSelected
    // and setSingleLine follow. A repeat limit of 1 scrolls a long title once.
    title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    title.setMarqueeRepeatLimit(1);
    title.setSelected(true);
    title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), LayoutDimens.smallPadding, title.getPaddingBottom());
    title.setSingleLine();
  }

  @Override
  public final void styleText(TextView text, Field field) {
    // The field must be non-null here, unlike in styleLabel, because getStyle is called on it
    // directly.
    if ("LABEL_KIS_SMALL_GRAY".equals(field.getStyle())) {
      text.setGravity(Gravity.CENTER);
      text.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_SMALL_GRAY));
      text.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_SMALL_GRAY));
      text.setTypeface(ThemeStyles.getTypeface(TextStyle.LABEL_KIS_SMALL_GRAY));
    }
    else if ("LABEL_KIS_EVALUATION".equals(field.getStyle())) {
      text.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_EVALUATION));
      text.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_EVALUATION));
      text.setPadding(LayoutDimens.verticalPadding, LayoutDimens.smallPadding, LayoutDimens.verticalPadding, LayoutDimens.smallPadding);
    } else {
      super.styleText(text, field);
    }
  }

  @Override
  public final void stylePanelTitle(TextView title, Panel panel)
  {
    // The panel must be non-null. Only unmatched styles get the full section-header text styling.
    if ("SECTION_KIS_EVALUATION".equals(panel.getStyle())) {
      title.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_HEADER));
      title.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_HEADER));
      // White-background panels keep their current text styling and are only centered.
      title.setGravity(Gravity.CENTER_VERTICAL);
    } else if ("SECTION_BACKGROUND_WHITE".equals(panel.getStyle())) {
      title.setGravity(Gravity.CENTER);
    } else {
      styleSectionHeaderText(title);
    }
  }

  @Override
  public final void styleSegmentedControlBar(MBSegmentedControlBar bar)
  {
    bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The vertical padding takes the horizontal padding constant, top and bottom.
    bar.setPadding(0, LayoutDimens.horizontalPadding, 0, LayoutDimens.horizontalPadding);
    bar.setBackgroundColor(ThemeStyles.getColor(ColorRole.BACKGROUND_GRAY));
  }

  @Override
  public final void styleEditText(EditText editText) {
    // Every EditText gets the default input drawable, with no style check.
    editText.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.INPUT_DEFAULT));
  }

  @Override
  public final void styleTextfield(View view, Field field) {
    // Views that are not an EditText get no styling at all, not even from the superclass.
    if (view instanceof EditText) {
      EditText editText = (EditText) view;
      String style = null;
      if (field != null) {
        style = field.getStyle();
      }

      // The PERSONALINTENTIONS style is checked before the field type, so a field with both gets
      // the fixed five lines.
      if ((style != null) && ("LABEL_PERSONALINTENTIONS".equals(style)))
      {
        // setLines fixes the height at 5 lines; the KIS field instead starts at 4 and can grow.
        editText.setLines(5);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
      }
      else if (field != null && "FIELD_INPUTFIELD_KIS".equals(field.getType())) {
        editText.setMinLines(4);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
      } else
        super.styleTextfield(view, field);
    }
  }
}
