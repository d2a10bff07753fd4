/*
 * Connects NewPersonalHomePageActivity to its layout by looking up twenty-four views by id and
 * storing them in the activity's package-visible fields, then releases them on unbind. Each lookup
 * carries the field's name, so a missing or wrongly typed view fails at bind time rather than
 * later in onClick or a network callback. The one-argument constructor roots the search at the
 * window's decor view; the two-argument one accepts any root view.
 */
package com.elrivia.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class NewPersonalHomePageActivity_ViewBinding implements Unbinder {
  private NewPersonalHomePageActivity target;

  /**
   * Requires the activity's content view to be set already, since views are searched under the
   * decor view.
   */
  @UiThread
  public NewPersonalHomePageActivity_ViewBinding(NewPersonalHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPersonalHomePageActivity_ViewBinding(NewPersonalHomePageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // Three ids differ from their field names: specialty, experience and achievement feed the et
    // fields, whose names appear in each lookup's field label.
    target.etspecialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'etspecialty'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ivExperience = Utils.findRequiredViewAsType(source, R.id.iv_experience, "field 'ivExperience'", ImageView.class);
    target.etexperience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'etexperience'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ivAchievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'ivAchievement'", ImageView.class);
    target.etachievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'etachievement'", EditText.class);
    // The fourteen day boxes are looked up in the same day-then-T grouping the activity uses; each
    // id has its own field, and a field left unbound would stay null when the activity reads it.
    target.monday = Utils.findRequiredViewAsType(source, R.id.monday, "field 'monday'", CheckBox.class);
    target.tuesday = Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'tuesday'", CheckBox.class);
    target.wednesday = Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'wednesday'", CheckBox.class);
    target.thursday = Utils.findRequiredViewAsType(source, R.id.thursday, "field 'thursday'", CheckBox.class);
    target.friday = Utils.findRequiredViewAsType(source, R.id.friday, "field 'friday'", CheckBox.class);
    target.saturday = Utils.findRequiredViewAsType(source, R.id.saturday, "field 'saturday'", CheckBox.class);
    target.sunday = Utils.findRequiredViewAsType(source, R.id.sunday, "field 'sunday'", CheckBox.class);
    target.mondayT = Utils.findRequiredViewAsType(source, R.id.mondayT, "field 'mondayT'", CheckBox.class);
    target.tuesdayT = Utils.findRequiredViewAsType(source, R.id.tuesdayT, "field 'tuesdayT'", CheckBox.class);
    target.wednesdayT = Utils.findRequiredViewAsType(source, R.id.wednesdayT, "field 'wednesdayT'", CheckBox.class);
    target.thursdayT = Utils.findRequiredViewAsType(source, R.id.thursdayT, "field 'thursdayT'", CheckBox.class);
    target.fridayT = Utils.findRequiredViewAsType(source, R.id.fridayT, "field 'fridayT'", CheckBox.class);
    target.saturdayT = Utils.findRequiredViewAsType(source, R.id.saturdayT, "field 'saturdayT'", CheckBox.class);
    target.sundayT = Utils.findRequiredViewAsType(source, R.id.sundayT, "field 'sundayT'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonalHomePageActivity target = this.target;
    // unbind is single-use: the stored target is the only record of the binding, and once it is
    // nulled any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nulls, any activity code that touches a view, such as a myHome or saveHome reply
    // that arrives late, meets null fields.
    target.ivBack = null;
    target.submit = null;
    target.tv = null;
    target.etspecialty = null;
    target.tv1 = null;
    target.ivExperience = null;
    target.etexperience = null;
    target.tv2 = null;
    target.ivAchievement = null;
    target.etachievement = null;
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thursday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
    target.mondayT = null;
    target.tuesdayT = null;
    target.wednesdayT = null;
    target.thursdayT = null;
    target.fridayT = null;
    target.saturdayT = null;
    target.sundayT = null;
  }
}
