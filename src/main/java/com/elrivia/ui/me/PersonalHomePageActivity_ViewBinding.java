/*
 * Binds PersonalHomePageActivity's 21 views into its fields and releases them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each id under the given root and casts
 * the view to the field's class. unbind() nulls the same fields once and then refuses to run
 * again. Binding must happen on the UI thread after the layout is inflated, and unbind may run at
 * most once afterwards.
 */
package com.elrivia.ui.me;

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

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null is what stops a second unbind.
   */
  private PersonalHomePageActivity target;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // Searches the activity's whole window through the decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // submit is bound as a plain TextView whose label the activity uses as its edit/save toggle,
    // so the layout view with this id must be a TextView or a subclass.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    // specialty, experience and achievement must be EditText views in the layout, because the
    // activity reads their text and switches their input type.
    target.specialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'specialty'", EditText.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", EditText.class);
    target.ivExperience = Utils.findRequiredViewAsType(source, R.id.iv_experience, "field 'ivExperience'", ImageView.class);
    target.achievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'achievement'", EditText.class);
    target.ivAchievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'ivAchievement'", ImageView.class);
    // The seven plain day boxes and the seven T boxes below must all be CheckBox views; a missing
    // or retyped id makes its lookup throw with the quoted field text.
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
    PersonalHomePageActivity target = this.target;
    // Reading the target into a local and clearing the field first makes a repeated call throw
    // instead of nulling the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that reads them later, such
    // as the myHome reply handler writing to the checkboxes, finds null.
    target.ivBack = null;
    target.submit = null;
    target.specialty = null;
    target.experience = null;
    target.ivExperience = null;
    target.achievement = null;
    target.ivAchievement = null;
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
