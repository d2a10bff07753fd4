/*
 * Screen that switches one field between a read-only text view and an edit box. The submit
 * button's own label holds which mode the screen is in.
 */
package com.elrivia.textwww;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.elrivia.R;

public class Text extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.specialty)
    EditText specialty;

    @Override public void initView() {

    }

    @Override public int getContentViewId() {
        return R.layout.new_activity_personal_home_page;
    }

    @Override public void setOnClick() {
        // Only the submit button gets this listener, so onClick reacts to no other view.
        submit.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            // The label is the state. While it shows the edit label the text is read-only, so a
            // click opens the edit box; any other label means editing, so a click saves.
            if (submit.getText().toString().equals("编辑")) {
                show();
            } else {
                hide();
            }
        }
    }

    private void hide() {
        submit.setText("编辑");
        tv.setVisibility(View.VISIBLE);
        // Saving copies the edit box's content into the read-only text before hiding the box.
        tv.setText(specialty.getText().toString());
        specialty.setVisibility(View.GONE);
    }

    private void show() {
        submit.setText("保存");
        tv.setVisibility(View.GONE);
        specialty.setVisibility(View.VISIBLE);
    }
}
