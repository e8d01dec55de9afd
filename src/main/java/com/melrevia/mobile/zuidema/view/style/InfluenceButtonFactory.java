package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.Button;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.a.c.a_2;
import com.melrevia.mobile.mobbl.core.view.g;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

public final class InfluenceButtonFactory extends a_2
{

  @Override
  public final View a(g component)
  {
    Button ret = (Button)super.a(component);
    MBDocument applicationState = ApplicationStateManager.getInstance().getApplicationState();
    
    String influenceValue = (String) applicationState.a("/User[0]/PersonalIntentions[0]/@influence");
    String behaviourValue = (String) applicationState.a("/User[0]/PersonalIntentions[0]/@behaviour");
    
    // The button is enabled only when r.d holds for both the influence and behaviour attributes of
    // the first PersonalIntentions element; otherwise it is shown disabled.
    boolean enabled = (r.d(influenceValue) && r.d(behaviourValue));
    ret.setEnabled(enabled);
    
    
    component.a(ret);
    return ret;
  }

}
