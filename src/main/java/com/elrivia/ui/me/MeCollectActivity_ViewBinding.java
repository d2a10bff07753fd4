/*
 * Connects the views of the collection screen to fields of a MeCollectActivity, and later
 * disconnects them. The constructor looks up each view by its id under a root view and stores it,
 * typed, in the matching package-visible field of the activity. unbind reverses this by nulling
 * the same fields. unbind can succeed only once per binding object, because it empties the stored
 * target. Every lookup must succeed for construction to finish, so the layout has to contain all
 * nineteen ids.
 */
package com.elrivia.ui.me;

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

public class MeCollectActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, and that null marks the binding as
   * already cleared.
   */
  private MeCollectActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the lookups below find nothing.
   */
  @UiThread
  public MeCollectActivity_ViewBinding(MeCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCollectActivity_ViewBinding(MeCollectActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity whose fields are
    // assigned below.
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type, and uses the quoted field description in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view under iv_service is bound as a TextView, so the activity field must accept a
    // TextView.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", TextView.class);
    target.ivHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'ivHomeSearch'", ImageView.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'etHomeSearch'", EditText.class);
    target.etInputCodeLl = Utils.findRequiredViewAsType(source, R.id.et_input_code_ll, "field 'etInputCodeLl'", RelativeLayout.class);
    target.llProjectScreening = Utils.findRequiredViewAsType(source, R.id.ll_project_screening, "field 'llProjectScreening'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.llProjectRegion = Utils.findRequiredViewAsType(source, R.id.ll_project_region, "field 'llProjectRegion'", LinearLayout.class);
    target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
    target.llProjectSort = Utils.findRequiredViewAsType(source, R.id.ll_project_sort, "field 'llProjectSort'", LinearLayout.class);
    target.rcProvince = Utils.findRequiredViewAsType(source, R.id.rc_province, "field 'rcProvince'", ListView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.rvDiseaseLeft = Utils.findRequiredViewAsType(source, R.id.rv_disease_left, "field 'rvDiseaseLeft'", ListView.class);
    // The right-hand list is an ExpandableListView, while the left one above is a plain ListView.
    target.rvDiseaseRight = Utils.findRequiredViewAsType(source, R.id.rv_disease_right, "field 'rvDiseaseRight'", ExpandableListView.class);
    target.sorting = Utils.findRequiredViewAsType(source, R.id.sorting, "field 'sorting'", ListView.class);
    target.rvPopularProject = Utils.findRequiredViewAsType(source, R.id.rv_popular_project, "field 'rvPopularProject'", RecyclerView.class);
    // The refresh container is a BGARefreshLayout, so the layout must use that class for this id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because the first call left target
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later call fails fast instead of
    // nulling again.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not kept after
    // the screen is torn down.
    target.ivBack = null;
    target.ivService = null;
    target.ivHomeSearch = null;
    target.etHomeSearch = null;
    target.etInputCodeLl = null;
    target.llProjectScreening = null;
    target.tvProvince = null;
    target.llProjectRegion = null;
    target.tvSorting = null;
    target.llProjectSort = null;
    target.rcProvince = null;
    target.llProvince = null;
    target.rvDiseaseLeft = null;
    target.rvDiseaseRight = null;
    target.sorting = null;
    target.rvPopularProject = null;
    target.refreshLayout = null;
    target.ivDel = null;
    target.noData = null;
  }
}
