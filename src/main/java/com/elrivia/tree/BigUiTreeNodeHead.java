/*
 * Builds the head row for one tree node: a one-line title followed by bordered blue sub-title
 * labels. The title's colour and weight depend on the node's pid and on how its selected children
 * are laid out.
 */
package com.elrivia.tree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.QuestionnaireDate;

/**
 * description: 针对ui某个树节点的头部表现
 */
public class BigUiTreeNodeHead {
  private View view;
  private QuestionnaireDate questionnaireDate;
  private BigTreeNode bigTreeNode;
  private Context context;
  Resources resources = null;
  public BigUiTreeNodeHead(Context context, BigTreeNode bigTreeNode) {
    this.bigTreeNode = bigTreeNode;
    this.context = context;
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    resources = context.getResources();
    int headPadding = resources.getDimensionPixelOffset(R.dimen.dp5);
    // Pads left, top and bottom but not right, so the last label runs to the row's edge.
    linearLayout.setPadding(headPadding,headPadding,0,headPadding);
    ViewGroup.LayoutParams layoutParams = new LinearLayout
        .LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout.setLayoutParams(layoutParams);
    TextView text = text();
    linearLayout.addView(text);

    // Skips the whole loop when there are no sub-titles. A null list and an empty one are treated
    // the same.
    if(bigTreeNode.subTitleList != null && bigTreeNode.subTitleList.size()>0 ){
      //设置子标题
      int customMargin = resources.getDimensionPixelOffset(R.dimen.dp10);
      for (String txt : bigTreeNode.subTitleList) {
        //"有"和"是"不显示为子标题
        if(!"有".equals(txt) && !"是".equals(txt)){
          TextView tv_item = new TextView(context);
          Drawable border_textview = resources.getDrawable(R.drawable.border_6corner_blue);
          tv_item.setTextColor(resources.getColor(R.color.blue));
          tv_item.setBackground(border_textview);
          tv_item.setText(txt);
          tv_item.setLayoutParams(new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
          LinearLayout.LayoutParams linearLayoutParams =
              (LinearLayout.LayoutParams)tv_item.getLayoutParams();
          // Each label gets a dp10 left gap, keeping it apart from the title or the previous
          // label.
          linearLayoutParams.setMargins(customMargin, 0,0, 0);
          tv_item.setLayoutParams(linearLayoutParams);
          linearLayout.addView(tv_item);
        }
      }
    }

    this.view = linearLayout;
  }

  // 返回头部文字
  TextView text(){
    TextView tv_title = new TextView(context);
    //将text填入
    tv_title.setLines(1);
    // The size is given in pixels from a dimension resource, so it is not scaled a second time.
    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimensionPixelSize(R.dimen.font_14));
    tv_title.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    int customMargin = resources.getDimensionPixelOffset(R.dimen.dp6);
    tv_title.setPadding(customMargin,0,0,0);
    tv_title.setText(bigTreeNode.title);
    //此处对文字之自定义
    if("-1".equals(bigTreeNode.pid)){
      tv_title.setTextColor(resources.getColor(R.color.font_33));
      tv_title.getPaint().setFakeBoldText(true);
    }else if(bigTreeNode.useChilds == null){
      tv_title.setTextColor(resources.getColor(R.color.font_aa));
    }else if(isChangeLastTwo(bigTreeNode)){
      tv_title.setTextColor(resources.getColor(R.color.font_99));
    }else{
      tv_title.setTextColor(resources.getColor(R.color.font_55));
    }
    return tv_title;
  }

  // 判断当前节点是否是属于倒数第二层
  private boolean isChangeLastTwo(BigTreeNode bigTreeNode){
    if(bigTreeNode.useChilds == null){
      return false;
    }
    int size = bigTreeNode.useChilds.size();
    if(size == 0){
      return false;
    }
    // Reads the parent's useChilds without a null check. This relies on the node having been
    // reached through that list, as BigTree does.
    if(bigTreeNode.parentNode != null &&
        bigTreeNode.parentNode.useChilds.size() > 1){
      return false;
    }
    for(int i = 0; i < size; i++){
      BigTreeNode childBigTreeNode = bigTreeNode.useChilds.get(i);
      if(childBigTreeNode.useChilds != null && childBigTreeNode.useChilds.size() > 0 ){
        return false;
      }
    }
    return true;
  }

  public View getView() {
    return view;
  }
}
