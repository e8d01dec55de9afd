package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.Button;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.a.c.a_2;
import com.melrevia.mobile.mobbl.core.view.g;

public final class KisShareButtonFactory extends a_2
{
  private static void updateEnabled(g component, Button button)
  {
    MBDocument document = component.j();
    String text = (String)document.a("/User[0]/KIS[0]/@text");
    String rating = (String)document.a("/User[0]/KIS[0]/@rating");
    
    // The rating is truncated before the > 0 test, so "0.5" disables the button while "1.5"
    // enables it and is stored as "1".
    boolean enabled = 
        r.d(text) &&
        r.d(rating) &&
        (int)Float.parseFloat(rating) > 0;

    if (enabled)
    {
      // store the rating back as a whole number
      String ratingXPath = "User[0]/KIS[0]/@rating";
      document.a(String.valueOf((int)Float.parseFloat(rating)), ratingXPath);
    }
    button.setEnabled(enabled);
  }
  
  /**
   * Finds the "BUTTON_KIS_SHARE" component via k() and recomputes its enabled state from the given
   * view's document.
   */
  static void refreshShareButton(g view)
  {
    g componentView = (g)view.k().b(g.class, "BUTTON_KIS_SHARE");
    updateEnabled(view, (Button)componentView.o());
  }
  
  @Override
  public final View a(g component)
  {
    Button button = (Button)super.a(component);
    updateEnabled(component, button);
    component.a(button);
    return button;
  }
}
