package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.a.a.t;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.mobbl.core.view.a.c.n;
import com.melrevia.mobile.mobbl.core.view.g;

/**
 * Creates something equivalent to the native checkbox/hint element using a combined CheckBox and TextView elements.
 * 	(CheckBox,  TextView)
 * <br></br>
 * Some logic is included to show selected state
 */
public final class CheckBoxHintFactory extends n
{

  /**
   * {@inheritDoc}
   */
  @Override
  public final View a(g component)
  {
    // Views here are built on the base context, not on the application controller as in
    // CheckBoxTextFactory.
    Context context = MBApplicationController.c().getBaseContext();

    // get the doc from the component
    MBDocument appState = component.j();

    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    linearParams.addRule(RelativeLayout.CENTER_VERTICAL);

    RelativeLayout linearLayout = new RelativeLayout(context);
    linearLayout.setLayoutParams(linearParams);

    CheckBox checkBox = new CheckBox(context);
    // The box starts checked only when "@selected" passes r.d and parses as true. The text beside
    // it is a hint only and cannot be edited.
    String selectedValue = (String)appState.a(component.z() + "@selected");
    if (r.d(selectedValue) && Boolean.parseBoolean(selectedValue))
    {
      checkBox.setChecked(true);
    }
    // The id is required for the RIGHT_OF rule on the hint text.
    checkBox.setId(t.a());
    checkBox.setOnCheckedChangeListener(new LinkedInCheckListener(this, appState, component));

    linearLayout.addView(checkBox);

    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams1.addRule(RelativeLayout.RIGHT_OF,checkBox.getId());
    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);


    // The hint comes from c_2.a().a(hintString) and is set only when r.d accepts the id.
    TextView linkedIn = new TextView(context);
    linkedIn.setLayoutParams(layoutParams1);

    String hintString = (String)component.w();
    if (r.d(hintString))
    {
      linkedIn.setHint(c_2.a().a(hintString));
    }
    
    linearLayout.addView(linkedIn);
    
    com.melrevia.mobile.mobbl.core.view.a.t.a().g();
    ZuidemaViewStyler.applyLabelStyle(linkedIn, null);
    
    return linearLayout;
  }

}
