/*
 * Connects a NewProjectDetailsActivity's view fields to the views in its layout, and later
 * releases them. A constructor looks up each resource id under a root view and stores the typed
 * result directly in the matching field of the activity, so those fields must not be private. The
 * activity is the only state this binder keeps; unbind clears that reference and sets every bound
 * field back to null. The expected order is to set up the layout, construct this binder, use the
 * views, and then call unbind exactly once, because a second call throws.
 */
package com.elrivia.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;
import com.elrivia.util.ClearEditText;
import com.elrivia.util.SideBar;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep this object and release all bindings
 * with one unbind call.
 */
public class NewProjectDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how unbind detects a repeated
   * call.
   */
  private NewProjectDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The views are found only after the activity has set its content view; before that, the
   * first lookup throws.
   */
  @UiThread
  public NewProjectDetailsActivity_ViewBinding(NewProjectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view the caller chooses, and only that subtree is searched. Each id
   * below must exist under source with the stated class.
   */
  @UiThread
  public NewProjectDetailsActivity_ViewBinding(NewProjectDetailsActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity later. If a lookup throws, the
    // constructor aborts and no binder is returned to call unbind on.
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class, throwing
    // IllegalStateException with the field description when the id is absent or the view has
    // another type. Fields are assigned one at a time. A failure at the tenth lookup leaves the
    // first nine set on the activity and the rest unassigned.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.cbCollection = Utils.findRequiredViewAsType(source, R.id.cb_collection, "field 'cbCollection'", CheckBox.class);
    target.rlParentTop = Utils.findRequiredViewAsType(source, R.id.rl_ParentTop, "field 'rlParentTop'", RelativeLayout.class);
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'ivIntegral'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The tv1..tv5, tvLine1..tvLine5 and ll1..ll5 groups repeat the same three-id pattern five
    // times. Adding a sixth group needs matching ids in the layout and matching null assignments
    // in unbind.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvLine4 = Utils.findRequiredViewAsType(source, R.id.tv_line4, "field 'tvLine4'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tvLine5 = Utils.findRequiredViewAsType(source, R.id.tv_line5, "field 'tvLine5'", TextView.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.llLook = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'llLook'", LinearLayout.class);
    // From here the ids come in pairs, a tv-prefixed view followed by one without the prefix, and
    // both are bound as TextView.
    target.tvDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_details_number, "field 'tvDetailsNumber'", TextView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'detailsNumber'", TextView.class);
    target.tvDetailsInstallment = Utils.findRequiredViewAsType(source, R.id.tv_details_installment, "field 'tvDetailsInstallment'", TextView.class);
    target.detailsInstallment = Utils.findRequiredViewAsType(source, R.id.details_installment, "field 'detailsInstallment'", TextView.class);
    target.tvDetailsIndications = Utils.findRequiredViewAsType(source, R.id.tv_details_indications, "field 'tvDetailsIndications'", TextView.class);
    target.detailsIndications = Utils.findRequiredViewAsType(source, R.id.details_indications, "field 'detailsIndications'", TextView.class);
    target.tvDetailsDrugName = Utils.findRequiredViewAsType(source, R.id.tv_details_drug_name, "field 'tvDetailsDrugName'", TextView.class);
    target.detailsDrugName = Utils.findRequiredViewAsType(source, R.id.details_drug_name, "field 'detailsDrugName'", TextView.class);
    target.tvDetailsDrugType = Utils.findRequiredViewAsType(source, R.id.tv_details_drug_type, "field 'tvDetailsDrugType'", TextView.class);
    target.detailsDrugType = Utils.findRequiredViewAsType(source, R.id.details_drug_type, "field 'detailsDrugType'", TextView.class);
    target.tvDetailsRecruitment = Utils.findRequiredViewAsType(source, R.id.tv_details_recruitment, "field 'tvDetailsRecruitment'", TextView.class);
    target.detailsRecruitment = Utils.findRequiredViewAsType(source, R.id.details_recruitment, "field 'detailsRecruitment'", TextView.class);
    target.tvDetailsRecommendation = Utils.findRequiredViewAsType(source, R.id.tv_details_recommendation, "field 'tvDetailsRecommendation'", TextView.class);
    target.detailsRecommendation = Utils.findRequiredViewAsType(source, R.id.details_recommendation, "field 'detailsRecommendation'", TextView.class);
    target.tvTreatmentOptions = Utils.findRequiredViewAsType(source, R.id.tv_treatment_options, "field 'tvTreatmentOptions'", TextView.class);
    target.treatmentOptions = Utils.findRequiredViewAsType(source, R.id.treatment_options, "field 'treatmentOptions'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.btRecommended = Utils.findRequiredViewAsType(source, R.id.bt_recommended, "field 'btRecommended'", Button.class);
    // The field, its type and its id all use the same name, ClearEditText. The cast target is the
    // project's own util class, so the layout element must be that class or a subclass.
    target.ClearEditText = Utils.findRequiredViewAsType(source, R.id.ClearEditText, "field 'ClearEditText'", ClearEditText.class);
    target.llAddpatient = Utils.findRequiredViewAsType(source, R.id.ll_addpatient, "field 'llAddpatient'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    // Names such as sidrbar and rl_seacch must match the layout ids exactly as spelled; changing
    // the spelling on only one side makes the lookup throw.
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlSeacch = Utils.findRequiredViewAsType(source, R.id.rl_seacch, "field 'rlSeacch'", RelativeLayout.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.framelayout1 = Utils.findRequiredViewAsType(source, R.id.framelayout1, "field 'framelayout1'", FrameLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.rlUp = Utils.findRequiredViewAsType(source, R.id.rl_up, "field 'rlUp'", RelativeLayout.class);
    // Last lookup; once it returns, every field cleared in unbind has been assigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Annotated CallSuper, so a subclass that overrides unbind must call this implementation, or
   * these bindings are never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be nulled first while the activity stays reachable for
    // the per-field clearing.
    NewProjectDetailsActivity target = this.target;
    // A second call finds null here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops referencing the activity even while the
    // resets below run.
    this.target = null;

    // Every field bound in the constructor is reset here, so the activity keeps no view references
    // after unbind. Code that reads these fields afterwards gets null, not stale views.
    target.tvBack = null;
    target.cbCollection = null;
    target.rlParentTop = null;
    target.tvDetailsTitle = null;
    target.tvContent = null;
    target.ivIntegral = null;
    target.tvIntegral = null;
    target.rlContent = null;
    target.tv1 = null;
    target.tvLine1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.tvLine2 = null;
    target.ll2 = null;
    target.tv3 = null;
    target.tvLine3 = null;
    target.ll3 = null;
    target.tv4 = null;
    target.tvLine4 = null;
    target.ll4 = null;
    target.tv5 = null;
    target.tvLine5 = null;
    target.ll5 = null;
    target.llLook = null;
    target.tvDetailsNumber = null;
    target.detailsNumber = null;
    target.tvDetailsInstallment = null;
    target.detailsInstallment = null;
    target.tvDetailsIndications = null;
    target.detailsIndications = null;
    target.tvDetailsDrugName = null;
    target.detailsDrugName = null;
    target.tvDetailsDrugType = null;
    target.detailsDrugType = null;
    target.tvDetailsRecruitment = null;
    target.detailsRecruitment = null;
    target.tvDetailsRecommendation = null;
    target.detailsRecommendation = null;
    target.tvTreatmentOptions = null;
    target.treatmentOptions = null;
    target.scrollView = null;
    target.textview = null;
    target.tv = null;
    target.btRecommended = null;
    target.ClearEditText = null;
    target.llAddpatient = null;
    target.rl = null;
    target.listview = null;
    target.dialog = null;
    target.sidrbar = null;
    target.ivSearch = null;
    target.rlSeacch = null;
    target.llOne = null;
    target.llTwo = null;
    target.ll = null;
    target.rlBottom = null;
    target.framelayout1 = null;
    target.framelayout = null;
    target.rlDown = null;
    target.refreshLayout = null;
    target.llClear = null;
    target.rlUp = null;
    // Matches the last lookup in the constructor. The two lists must stay in step, or a field left
    // out here keeps its view after unbind.
    target.recyclerView = null;
  }
}
