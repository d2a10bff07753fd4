/*
 * Presents four choices passed in by the starting activity and returns the one tapped. The intent
 * extras "title" and "tv1" to "tv4" fill the prompt and the four TextViews. Each of the four views
 * sends its clicks here, and the handler puts that view's current text in the result under
 * "data_return" with RESULT_OK and then finishes.
 */
package com.elrivia.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.elrivia.R;

public class IdentityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;
    @BindView(R.id.tv_physicians)
    TextView tvPhysicians;
    @BindView(R.id.tv_researchers)
    TextView tvResearchers;
    @BindView(R.id.tv_research_assistant)
    TextView tvResearchAssistant;
    @BindView(R.id.tv_gcp)
    TextView tvGcp;
    private String title;
    private String tv1;
    private String tv2;
    private String tv3;
    private String tv4;

    @Override
    public void initView() {
        // A missing extra yields null, which a TextView shows as empty text.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        tv1 = intent.getStringExtra("tv1");
        tv2 = intent.getStringExtra("tv2");
        tv3 = intent.getStringExtra("tv3");
        tv4 = intent.getStringExtra("tv4");
        tvTipMessage.setText(title);
        tvPhysicians.setText(tv1);
        tvResearchers.setText(tv2);
        tvResearchAssistant.setText(tv3);
        tvGcp.setText(tv4);
    }

    @Override
    public void setOnClick() {
        tvPhysicians.setOnClickListener(this);
        tvResearchers.setOnClickListener(this);
        tvResearchAssistant.setOnClickListener(this);
        tvGcp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checks are separate ifs, but the four ids differ, so at most one branch runs for any
        // click. A click from any other view builds the intent and then does nothing with it.
        Intent intent = new Intent();
        if (id == R.id.tv_physicians) {
            intent.putExtra("data_return", tvPhysicians.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (id == R.id.tv_researchers) {
            intent.putExtra("data_return", tvResearchers.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (id == R.id.tv_research_assistant) {
            intent.putExtra("data_return", tvResearchAssistant.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (id == R.id.tv_gcp) {
            intent.putExtra("data_return", tvGcp.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        // This layout must contain all five ids named by the @BindView fields, or binding fails.
        return R.layout.dialog_identity;
    }
}
