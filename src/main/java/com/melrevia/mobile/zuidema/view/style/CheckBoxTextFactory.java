package com.melrevia.mobile.zuidema.view.style;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.Field;

/**
 * Creates something equivalent to the native checkbox/text element using a combined CheckBox and EditText elements
 * 	(CheckBox,  EditText)
 * <br></br>
 * Some logic is included to show the selected state and to check the CheckBox when text is entered
 */
public final class CheckBoxTextFactory extends FieldBuilder
{

  /**
   * {@inheritDoc}
   */
  @Override
  public final View buildFieldView(Field component)
  {
    /*
     * resulting hierarchy:
     * RelativeLayout
     *    CheckBox
     *    EditText
     */
    MBApplicationController context = MBApplicationController.getInstance();

    // get the doc from the component 
    MBDocument appState = component.getDocument();

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(layoutParams);

    CheckBox checkBox = new CheckBox(context);
    // The box starts checked only when "@selected" passes StringUtils.isNotBlank and Boolean.parseBoolean reads it as
    // true, for example "true" or "TRUE".
    String selectedValue = appState.getValueForPath(component.getPath() + "@selected");
    if (StringUtils.isNotBlank(selectedValue) && Boolean.parseBoolean(selectedValue))
    {
      checkBox.setChecked(true);
    }
    // The id is needed so the text field can be placed RIGHT_OF the box.
    checkBox.setId(ViewIdGenerator.nextId());
    checkBox.setOnCheckedChangeListener(new SelectedCheckListener(this, appState, component));
    
    layout.addView(checkBox);

    RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    inputParams.addRule(RelativeLayout.RIGHT_OF,checkBox.getId());
    inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
    
    EditText input = new EditText(context);
    input.setLayoutParams(inputParams);

    String inputData = appState.getValueForPath(component.getPath() + "@value");
    if (StringUtils.isNotBlank(inputData))
    {
      input.setText(inputData);
    }

    // Case-sensitive: paths containing "Phone" get a phone keyboard, and all others get the
    // email-address text variant.
    if (component.getPath().contains("Phone"))
    {
      input.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);
    }
    else
    {
      input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    String hintString = component.getHint();
    if (StringUtils.isNotBlank(hintString))
    {
      input.setHint(LocalizationService.getInstance().getTextForKey(hintString));
    }

    // The watcher keeps "@value" in step with the text and sets the box from StringUtils.isNotBlank of that text.
    input.addTextChangedListener(new InputWatcher(this, appState, component, checkBox));
    layout.addView(input);
      
    ZuidemaViewStyler viewStyler = (ZuidemaViewStyler)com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry.getInstance().getStyleHandler();
    viewStyler.applyTextInputStyle(input);

    return layout;
  }
  

}
