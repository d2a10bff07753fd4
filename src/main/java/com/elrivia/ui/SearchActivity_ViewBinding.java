/*
 * Binds the views of a SearchActivity to its fields and releases them again, through Butter
 * Knife's Unbinder. The constructor finds each view by resource id under a source view and writes
 * it straight into the activity's fields, so those fields must be visible from this package.
 * unbind clears the same fields and drops the activity reference. Binding must happen after the
 * activity's layout is set, and each binding can be unbound only once.
 */
package com.elrivia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is missing or the view is not
    // of the given class, and the quoted field name goes into that error message. The lookups are
    // independent of one another, so their order does not matter.
    target.mRvSearchHot = Utils.findRequiredViewAsType(source, R.id.rv_search_hot, "field 'mRvSearchHot'", RecyclerView.class);
    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'etHomeSearch'", EditText.class);
    // The view under iv_service is bound as a TextView, so the layout must hold a TextView or a
    // subclass of it there.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", TextView.class);
    target.ivHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'ivHomeSearch'", ImageView.class);
    target.etInputCodeLl = Utils.findRequiredViewAsType(source, R.id.et_input_code_ll, "field 'etInputCodeLl'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.rvSearchItem = Utils.findRequiredViewAsType(source, R.id.rv_search_item, "field 'rvSearchItem'", RecyclerView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.tvCreeningName = Utils.findRequiredViewAsType(source, R.id.tv_creening_name, "field 'tvCreeningName'", TextView.class);
    target.llProjectScreening = Utils.findRequiredViewAsType(source, R.id.ll_project_screening, "field 'llProjectScreening'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.llProjectRegion = Utils.findRequiredViewAsType(source, R.id.ll_project_region, "field 'llProjectRegion'", LinearLayout.class);
    target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
    target.llProjectSort = Utils.findRequiredViewAsType(source, R.id.ll_project_sort, "field 'llProjectSort'", LinearLayout.class);
    target.rcProvince = Utils.findRequiredViewAsType(source, R.id.rc_province, "field 'rcProvince'", ListView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.rvDiseaseLeft = Utils.findRequiredViewAsType(source, R.id.rv_disease_left, "field 'rvDiseaseLeft'", ListView.class);
    target.rvDiseaseRight = Utils.findRequiredViewAsType(source, R.id.rv_disease_right, "field 'rvDiseaseRight'", ExpandableListView.class);
    target.llDisease = Utils.findRequiredViewAsType(source, R.id.ll_disease, "field 'llDisease'", LinearLayout.class);
    target.sorting = Utils.findRequiredViewAsType(source, R.id.sorting, "field 'sorting'", ListView.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
    // vBlack is fetched as a plain View with no class check, so any view class at v_black is
    // accepted.
    target.vBlack = Utils.findRequiredView(source, R.id.v_black, "field 'vBlack'");
    target.rvKey = Utils.findRequiredViewAsType(source, R.id.rv_key, "field 'rvKey'", RecyclerView.class);
    target.rlKey = Utils.findRequiredViewAsType(source, R.id.rl_key, "field 'rlKey'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the nulling below still
    // reaches the activity.
    SearchActivity target = this.target;
    // A second call finds the reference already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds the views; this list matches the
    // constructor one for one, so a field added there must be cleared here too.
    target.mRvSearchHot = null;
    target.mRvSearchHistory = null;
    target.etHomeSearch = null;
    target.ivService = null;
    target.ivHomeSearch = null;
    target.etInputCodeLl = null;
    target.linearLayout = null;
    target.rvSearchItem = null;
    target.ivDel = null;
    target.ivBack = null;
    target.ivTrash = null;
    target.refreshLayout = null;
    target.noData = null;
    target.tvCreeningName = null;
    target.llProjectScreening = null;
    target.tvProvince = null;
    target.llProjectRegion = null;
    target.tvSorting = null;
    target.llProjectSort = null;
    target.rcProvince = null;
    target.llProvince = null;
    target.rvDiseaseLeft = null;
    target.rvDiseaseRight = null;
    target.llDisease = null;
    target.sorting = null;
    target.screen = null;
    target.vBlack = null;
    target.rvKey = null;
    target.rlKey = null;
  }
}
