package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.Field;

/**
 * Creates something equivalent to the native checkbox/hint element using a combined CheckBox and TextView elements.
 * 	(CheckBox,  TextView)
 * <br></br>
 * Some logic is included to show selected state
 */
public final class CheckBoxHintFactory extends FieldBuilder
{

  /**
   * {@inheritDoc}
   */
  @Override
  public final View buildFieldView(Field component)
  {
    // Views here are built on the base context, not on the application controller as in
    // CheckBoxTextFactory.
    Context context = MBApplicationController.getInstance().getBaseContext();

    // get the doc from the component
    MBDocument appState = component.getDocument();

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(layoutParams);

    CheckBox checkBox = new CheckBox(context);
    // The box starts checked only when "@selected" passes StringUtils.isNotBlank and parses as true. The text beside
    // it is a hint only and cannot be edited.
    String selectedValue = appState.getValueForPath(component.getPath() + "@selected");
    if (StringUtils.isNotBlank(selectedValue) && Boolean.parseBoolean(selectedValue))
    {
      checkBox.setChecked(true);
    }
    // The id is required for the RIGHT_OF rule on the hint text.
    checkBox.setId(ViewIdGenerator.nextId());
    checkBox.setOnCheckedChangeListener(new LinkedInCheckListener(this, appState, component));

    layout.addView(checkBox);

    RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    hintParams.addRule(RelativeLayout.RIGHT_OF,checkBox.getId());
    hintParams.addRule(RelativeLayout.CENTER_VERTICAL);


    // The hint comes from LocalizationService.getInstance().getTextForKey(hintString) and is set only when StringUtils.isNotBlank accepts the id.
    TextView linkedIn = new TextView(context);
    linkedIn.setLayoutParams(hintParams);

    String hintString = component.getHint();
    if (StringUtils.isNotBlank(hintString))
    {
      linkedIn.setHint(LocalizationService.getInstance().getTextForKey(hintString));
    }
    
    layout.addView(linkedIn);
    
    ZuidemaViewStyler.applyLabelStyle(linkedIn, null);
    
    return layout;
  }

}
