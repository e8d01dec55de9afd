package com.melrevia.mobile.zuidema.view.style;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.a.a.t;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.mobbl.core.view.a.c.n;
import com.melrevia.mobile.mobbl.core.view.g;

/**
 * Creates something equivalent to the native checkbox/text element using a combined CheckBox and EditText elements
 * 	(CheckBox,  EditText)
 * <br></br>
 * Some logic is included to show the selected state and to check the CheckBox when text is entered
 */
public final class CheckBoxTextFactory extends n
{

  /**
   * {@inheritDoc}
   */
  @Override
  public final View a(g component)
  {
    /*
     * resulting hierarchy:
     * RelativeLayout
     *    CheckBox
     *    EditText
     */
    MBApplicationController context = MBApplicationController.c();

    // get the doc from the component 
    MBDocument appState = component.j();

    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    linearParams.addRule(RelativeLayout.CENTER_VERTICAL);

    RelativeLayout linearLayout = new RelativeLayout(context);
    linearLayout.setLayoutParams(linearParams);

    CheckBox checkBox = new CheckBox(context);
    // The box starts checked only when "@selected" passes r.d and Boolean.parseBoolean reads it as
    // true, for example "true" or "TRUE".
    String selectedValue = (String)appState.a(component.z() + "@selected");
    if (r.d(selectedValue) && Boolean.parseBoolean(selectedValue))
    {
      checkBox.setChecked(true);
    }
    // The id is needed so the text field can be placed RIGHT_OF the box.
    checkBox.setId(t.a());
    checkBox.setOnCheckedChangeListener(new SelectedCheckListener(this, appState, component));
    
    linearLayout.addView(checkBox);

    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams1.addRule(RelativeLayout.RIGHT_OF,checkBox.getId());
    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
    
    EditText input = new EditText(context);
    input.setLayoutParams(layoutParams1);

    String inputData = (String)appState.a(component.z() + "@value");
    if (r.d(inputData))
    {
      input.setText(inputData);
    }

    // Case-sensitive: paths containing "Phone" get a phone keyboard, and all others get the
    // email-address text variant.
    if (component.z().contains("Phone"))
    {
      input.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);
    }
    else
    {
      input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    String hintString = (String)component.w();
    if (r.d(hintString))
    {
      input.setHint(c_2.a().a(hintString));
    }

    // The watcher keeps "@value" in step with the text and sets the box from r.d of that text.
    input.addTextChangedListener(new InputWatcher(this, appState, component, checkBox));
    linearLayout.addView(input);
      
    ZuidemaViewStyler viewStyler = (ZuidemaViewStyler)com.melrevia.mobile.mobbl.core.view.a.t.a().g();
    viewStyler.applyTextInputStyle(input);

    return linearLayout;
  }
  

}
