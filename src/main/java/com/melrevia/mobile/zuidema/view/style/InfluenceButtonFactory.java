package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.Button;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.builders.fields.ButtonFieldBuilder;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

public final class InfluenceButtonFactory extends ButtonFieldBuilder
{

  @Override
  public final View buildFieldView(Field component)
  {
    Button ret = (Button)super.buildFieldView(component);
    MBDocument applicationState = ApplicationStateManager.getInstance().getApplicationState();
    
    String influenceValue = applicationState.getValueForPath("/User[0]/PersonalIntentions[0]/@influence");
    String behaviourValue = applicationState.getValueForPath("/User[0]/PersonalIntentions[0]/@behaviour");
    
    // The button is enabled only when StringUtils.isNotBlank holds for both the influence and behaviour attributes of
    // the first PersonalIntentions element; otherwise it is shown disabled.
    boolean enabled = (StringUtils.isNotBlank(influenceValue) && StringUtils.isNotBlank(behaviourValue));
    ret.setEnabled(enabled);
    
    
    component.setView(ret);
    return ret;
  }

}
