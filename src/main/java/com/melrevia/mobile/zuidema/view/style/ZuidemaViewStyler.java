package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.text.TextUtils;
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
   * Sets the row drawable and zeroes top and bottom padding; left and right padding are kept.
   */
  public static void applyRowBackground(ViewGroup paramViewGroup) {
    paramViewGroup.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    paramViewGroup.setPadding(paramViewGroup.getPaddingLeft(), 0, paramViewGroup.getPaddingRight(), 0);
  }

  public static void applyLeftIndent(View paramView)
  {
    // Replaces all four paddings, so any existing top, right or bottom padding is dropped.
    paramView.setPadding(LayoutDimens.smallPadding, 0, 0, 0);
  }

  /**
   * Unknown or null style names leave the view untouched.
   */
  public static void applyLabelStyle(TextView paramTextView, String paramString)
  {
    if ("LABEL_KIS_REPLY_AUTHOR".equals(paramString))
    {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_REPLY_AUTHOR));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_REPLY_AUTHOR));
    }
    else if ("LABEL_KIS_REPLY_CONTENT".equals(paramString))
    {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_REPLY_CONTENT));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_REPLY_CONTENT));
    }
    else if ("SECTION_HEADER".equals(paramString))
    {
      paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
    }
  }

  @Override
  public final void styleBackground(View paramView)
  {
    // -1 is the color int 0xFFFFFFFF, opaque white.
    paramView.setBackgroundColor(-1);
  }

  @Override
  public final void stylePageHeader(View paramView)
  {
    paramView.setBackgroundColor(ResourceService.getInstance().getColor("ZI-page-header-background"));
    paramView.setPadding(LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding, LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding);
    // 62 is in dp and is converted to pixels for the device's density.
    paramView.setMinimumHeight(ScreenUtil.dpToPx(paramView.getContext(), 62.0F));
  }

  @Override
  public final void styleButtonLayout(ButtonComponent paramButtonComponent, RelativeLayout.LayoutParams paramLayoutParams)
  {
    // Full-width buttons skip the inherited layout entirely. Width -1 is MATCH_PARENT.
    if ("BUTTON_FULL_WIDTH".equals(paramButtonComponent.getStyle()))
    {
      paramLayoutParams.setMargins(0, LayoutDimens.topMargin, 0, 0);
      paramLayoutParams.width = -1;
    }
    else {
      super.styleButtonLayout(paramButtonComponent, paramLayoutParams);
    }
  }

  @Override
  public final void styleRow(RelativeLayout paramRelativeLayout, String paramString) {
    // NO_BORDER_BACKGROUND leaves the row as it is. Any other value, null included, gets a
    // background.
    if (!"NO_BORDER_BACKGROUND".equals(paramString)) {
      if ("BORDER_BACKGROUND_NO_SIDE_PADDING".equals(paramString)) {
        paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
        // Clears only the side padding and keeps top and bottom.
        paramRelativeLayout.setPadding(0, paramRelativeLayout.getPaddingTop(), 0, paramRelativeLayout.getPaddingBottom());
      } else if ("SECTION_HEADER".equals(paramString)) {
        paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
      } else {
        paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
      }
    }
  }

  @Override
  public final void stylePanelRow(RelativeLayout paramRelativeLayout, String paramString) {
    // The inherited styling runs first, so the top-border drawable set after it wins.
    if ("PANEL_TOP_BORDER_ROW".equals(paramString)) {
      super.stylePanelRow(paramRelativeLayout, paramString);
      paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.TOP_BORDER_ROW));
    } else if ("PANEL_CONTAINS_VIDEO".equals(paramString)) {
      paramRelativeLayout.setMinimumHeight(LayoutDimens.rowMinHeight);

      Context localContext = paramRelativeLayout.getContext();

      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL: the arrow sits at the right
      // edge.
      localLayoutParams.addRule(11);
      localLayoutParams.addRule(15);

      ImageView localImageView1 = new ImageView(localContext);
      // The arrow needs an id before the movie icon's LEFT_OF rule can refer to it.
      localImageView1.setId(ViewIdGenerator.nextId());
      localImageView1.setLayoutParams(localLayoutParams);
      localImageView1.setMinimumWidth(LayoutDimens.iconMinWidth);
      localImageView1.setImageDrawable(ResourceService.getInstance().getDrawable("arrow"));

      paramRelativeLayout.addView(localImageView1);

      localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 0 is LEFT_OF: the movie icon sits just left of the arrow, centered vertically.
      localLayoutParams.addRule(0, localImageView1.getId());
      localLayoutParams.addRule(15);

      ImageView localImageView2 = new ImageView(localContext);
      localImageView2.setLayoutParams(localLayoutParams);
      localImageView2.setMinimumWidth(LayoutDimens.iconMinWidth);
      localImageView2.setImageDrawable(ResourceService.getInstance().getDrawable("ZI-icon-movie"));

      paramRelativeLayout.addView(localImageView2);

      paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    } else {
      super.stylePanelRow(paramRelativeLayout, paramString);

      paramRelativeLayout.setBackgroundColor(-1);
      paramRelativeLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    }
  }

  @Override
  public final void styleSectionHeader(LinearLayout paramLinearLayout)
  {
    paramLinearLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
  }

  @Override
  public final void styleSection(LinearLayout paramLinearLayout)
  {
    paramLinearLayout.setPadding(0, 0, 0, 0);
    // Installs plain MATCH_PARENT by WRAP_CONTENT params, which replaces any margins or weight set
    // earlier.
    paramLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
  }

  // suppresses the inherited styling
  @Override
  public final void styleSectionLayout(LinearLayout paramLinearLayout, boolean paramBoolean)
  {
  }

  @Override
  public final void stylePanelHeader(LinearLayout paramLinearLayout, Panel paramPanel) {
    if ("SECTION_KIS_EVALUATION".equals(paramPanel.getStyle())) {
      paramLinearLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
      // Assumes the header already has layout params. Changing the height field alone does not
      // remeasure, hence requestLayout.
      paramLinearLayout.getLayoutParams().height = LayoutDimens.sectionHeaderHeight;
      paramLinearLayout.requestLayout();
    } else if ("SECTION_BACKGROUND_WHITE".equals(paramPanel.getStyle())) {
      paramLinearLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.ROW));
    } else {
      paramLinearLayout.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SECTION_HEADER));
    }
  }

  @Override
  public final void stylePanel(LinearLayout paramLinearLayout, Panel paramPanel) {
    // Padding is reset first, so only SECTION_TOP_PADDING panels end up with top padding. Unknown
    // styles keep their background.
    paramLinearLayout.setPadding(0, 0, 0, 0);
    if ("BACKGROUND_GRAY".equals(paramPanel.getStyle())) {
      paramLinearLayout.setBackgroundColor(ThemeStyles.getColor(ColorRole.SECTION_GRAY));
    }
    else if ("SECTION_KIS_EVALUATION".equals(paramPanel.getStyle())) {
      paramLinearLayout.setBackgroundColor(ThemeStyles.getColor(ColorRole.SECTION_KIS_EVALUATION));
    }
    else if ("SECTION_TOP_PADDING".equals(paramPanel.getStyle()))
      paramLinearLayout.setPadding(0, LayoutDimens.topMargin, 0, 0);
  }

  @Override
  public final void styleButton(Button paramButton)
  {
    // Every button gets the black drawable, whatever its style.
    paramButton.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.BUTTON_BLACK));
    paramButton.setTypeface(ThemeStyles.getTypeface(TextStyle.BUTTON_TEXT));
    paramButton.setTextColor(ThemeStyles.getButtonTint(ButtonColor.DEFAULT_BUTTON));
  }

  @Override
  public final void styleSegmentedItemFirst(Button paramButton)
  {
    paramButton.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_FIRST));
    // MATCH_PARENT with weight 1 on every segment splits the bar's width evenly among them.
    paramButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
  }

  @Override
  public final void styleSegmentedItemCenter(Button paramButton)
  {
    paramButton.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_CENTER));
    paramButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
  }

  @Override
  public final void styleSegmentedItemLast(Button paramButton)
  {
    paramButton.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.SEGMENTED_ITEM_LAST));
    paramButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
  }

  @Override
  public final void styleSublabel(TextView paramTextView)
  {
    // The inherited styling runs first; only the text color is overridden here.
    super.styleSublabel(paramTextView);
    paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.SUBLABEL));
  }

  @Override
  public final void styleSublabelForStyle(TextView paramTextView, String paramString)
  {
    if ("LABEL_PERSONALINTENTION_SELECTED_INFLUENCE".equals(paramString))
    {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_PERSONALINTENTION_SELECTED_INFLUENCE));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_PERSONALINTENTION));

      paramTextView.setPadding(LayoutDimens.horizontalPadding, 0, LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding);
    }
    else {
      // Delegates to styleSublabel, which includes the inherited styling.
      styleSublabel(paramTextView);
    }
  }

  @Override
  public final void styleSectionHeaderText(TextView paramTextView) {
    paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
    paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
  }

  @Override
  public final void styleLabel(TextView paramTextView, Field paramField) {
    // With no field, only the text color is set.
    if (paramField == null) {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    } else {
      // Runs first because it resets the color to DEFAULT_TEXT and may set placeholder text; the
      // branches below then override color and size. A label field that is a time selector with no
      // value gets the 12:00 text.
      styleFieldValue(paramTextView, paramField.getLabelField());
      if ("LABEL_PERSONALINTENTIONS".equals(paramField.getStyle())) {
        paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_PERSONALINTENTION));
        paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_PERSONALINTENTION));
        paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.LABEL_PERSONALINTENTION));

        paramTextView.setPadding(LayoutDimens.horizontalPadding, LayoutDimens.verticalPadding, LayoutDimens.horizontalPadding, LayoutDimens.smallPadding);
      }
      else if ("LABEL_KIS_RATING".equals(paramField.getStyle())) {
        paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_RATING));
        paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_RATING));
        paramTextView.setPadding(0, LayoutDimens.smallPadding, 0, 0);
      } else if ("SECTION_HEADER".equals(paramField.getStyle())) {
        paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.SECTION_HEADER));
        paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
        paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.SECTION_HEADER));
      } else {
        paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
      }
    }
  }

  @Override
  public final void styleFieldValue(TextView paramTextView, Field paramField) {
    paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.DEFAULT_TEXT));
    // The color is set for every field. Placeholder text is written only when the value is blank
    // and the style is exactly PERSONAL_INTENTIONS_SELECTOR_TIME.
    if ((paramField != null) && StringUtils.isNotBlank(paramField.getStyle()) && StringUtils.isBlank(paramField.getValue())
        && "PERSONAL_INTENTIONS_SELECTOR_TIME".equals(paramField.getStyle())) {
      // without a value the time selector shows 12:00
      Calendar localCalendar = Calendar.getInstance();
      // The date part stays today and seconds keep the current time; the field's format mask
      // decides what is shown, e.g. "12:00" for a mask like "HH:mm".
      localCalendar.set(Calendar.HOUR_OF_DAY, 12);
      localCalendar.set(Calendar.MINUTE, 0);
      paramTextView.setText(DateUtil.format(localCalendar.getTime(), paramField.getFormatMask()));
    }
  }

  @Override
  public final void stylePageTitle(TextView paramTextView) {
    // -1 is opaque white.
    paramTextView.setTextColor(-1);

    paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.PAGE_HEADER));
    paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.PAGE_HEADER));

    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rules 15 and 9 are CENTER_VERTICAL and ALIGN_PARENT_LEFT.
    localLayoutParams.addRule(15);
    localLayoutParams.addRule(9);

    paramTextView.setLayoutParams(localLayoutParams);
    paramTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    // A marquee scrolls only on a single-line view that is selected or focused, hence setSelected
    // and setSingleLine. It runs once.
    paramTextView.setMarqueeRepeatLimit(1);
    paramTextView.setSelected(true);
    paramTextView.setPadding(paramTextView.getPaddingLeft(), paramTextView.getPaddingTop(), LayoutDimens.smallPadding, paramTextView.getPaddingBottom());
    paramTextView.setSingleLine();
  }

  @Override
  public final void styleText(TextView paramTextView, Field paramField) {
    // Dereferences the field, so callers must pass a non-null one.
    if ("LABEL_KIS_SMALL_GRAY".equals(paramField.getStyle())) {
      // 17 is Gravity.CENTER.
      paramTextView.setGravity(17);
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_SMALL_GRAY));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_SMALL_GRAY));
      paramTextView.setTypeface(ThemeStyles.getTypeface(TextStyle.LABEL_KIS_SMALL_GRAY));
    }
    else if ("LABEL_KIS_EVALUATION".equals(paramField.getStyle())) {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_EVALUATION));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_EVALUATION));
      // verticalPadding is used on the left and right, smallPadding on top and bottom.
      paramTextView.setPadding(LayoutDimens.verticalPadding, LayoutDimens.smallPadding, LayoutDimens.verticalPadding, LayoutDimens.smallPadding);
    } else {
      super.styleText(paramTextView, paramField);
    }
  }

  @Override
  public final void stylePanelTitle(TextView paramTextView, Panel paramPanel)
  {
    if ("SECTION_KIS_EVALUATION".equals(paramPanel.getStyle())) {
      paramTextView.setTextColor(ThemeStyles.getColor(ColorRole.TEXT_KIS_HEADER));
      paramTextView.setTextSize(ThemeStyles.getTextSize(TextStyle.LABEL_KIS_HEADER));
      // 16 is CENTER_VERTICAL and 17 is CENTER. White-background panels keep their current text
      // styling and are only centered.
      paramTextView.setGravity(16);
    } else if ("SECTION_BACKGROUND_WHITE".equals(paramPanel.getStyle())) {
      paramTextView.setGravity(17);
    } else {
      styleSectionHeaderText(paramTextView);
    }
  }

  @Override
  public final void styleSegmentedControlBar(MBSegmentedControlBar paramMBSegmentedControlBar)
  {
    paramMBSegmentedControlBar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    // horizontalPadding is used here as the top and bottom padding.
    paramMBSegmentedControlBar.setPadding(0, LayoutDimens.horizontalPadding, 0, LayoutDimens.horizontalPadding);
    paramMBSegmentedControlBar.setBackgroundColor(ThemeStyles.getColor(ColorRole.BACKGROUND_GRAY));
  }

  @Override
  public final void styleEditText(EditText paramEditText) {
    paramEditText.setBackgroundDrawable(ThemeStyles.getDrawable(DrawableStyle.INPUT_DEFAULT));
  }

  @Override
  public final void styleTextfield(View paramView, Field paramField) {
    // Views that are not EditText get no styling at all, not even the inherited one.
    if (paramView instanceof EditText) {
      EditText localEditText = (EditText) paramView;
      String str = null;
      if (paramField != null) {
        str = paramField.getStyle();
      }

      if ((str != null) && ("LABEL_PERSONALINTENTIONS".equals(str)))
      {
        // setLines fixes the height at 5 lines; the KIS field instead starts at 4 and can grow. 51
        // is TOP|LEFT (48|3).
        localEditText.setLines(5);
        localEditText.setGravity(51);
      }
      else if (paramField != null && "FIELD_INPUTFIELD_KIS".equals(paramField.getType())) {
        localEditText.setMinLines(4);
        localEditText.setGravity(51);
      } else
        super.styleTextfield(paramView, paramField);
    }
  }
}
