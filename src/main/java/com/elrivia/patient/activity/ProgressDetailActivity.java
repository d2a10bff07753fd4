/*
 * Shows one saved condition record passed as the serializable "obj" extra: six symptom labels, its
 * creation time, a swipeable pager of its attached images and a delete button. The five file
 * fields are filtered into list, which alone drives the pager's page count and each page's
 * fragment. getItemName turns symptom codes into text using scale index 1 to 6, the same numbering
 * onActivityResult uses to pick which label and map key to update. Delete posts removeReport with
 * the record id and, on code 0, closes the screen through an ActivityHandler message.
 */
package com.elrivia.patient.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;
import activity.base.StackController;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.LoginModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.model.ProgressListModel;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UIButton;
import ui.viewpager.CirclePageIndicator;

import util.ToastTool;

public class ProgressDetailActivity extends BaseActivity {

	private FragmentPagerAdapter adapter;
	private List<String> list = new ArrayList<String>();
	private TextView kesou;
	private TextView ketanliang;
	private TextView qichuan;
	private TextView buliangfanying;

	private TextView tanse;
	private TextView tiwen;
	private TextView createTime;

	private UIButton save;
	private UIButton delete;

	private Map<String, String> map = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_progress);
		navigationBar.setTitle("查看病情记录");
		FieldManger.initContext(this);

		// item must be present, as its fields are read right away; it is final so the delete
		// listener below can use its id.
		final ProgressListModel.ProgressListItem item = (ProgressListModel.ProgressListItem) getIntent()
				.getSerializableExtra("obj");

		// Null or blank file names are skipped, so list keeps the rest in order from file1 to
		// file5 and may hold zero to five entries.
		if (item.file1 != null && item.file1.trim().length() > 0) {
			list.add(item.file1);
		}
		if (item.file2 != null && item.file2.trim().length() > 0) {
			list.add(item.file2);
		}
		if (item.file3 != null && item.file3.trim().length() > 0) {
			list.add(item.file3);
		}
		if (item.file4 != null && item.file4.trim().length() > 0) {
			list.add(item.file4);
		}
		if (item.file5 != null && item.file5.trim().length() > 0) {
			list.add(item.file5);
		}

		delete.setIcon(R.drawable.icon_gray_button, R.drawable.icon_gray_button_f);
		delete.setText("删除", Color.WHITE);
		delete.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) {
				delete(String.valueOf(item.id));
			}
		});
		// Each field is paired with its scale index, the same index onActivityResult uses for that
		// field; for example tanse is 3 in both.
		kesou.setText(getItemName(1, item.kesou));
		ketanliang.setText(getItemName(2, item.ketanliang));
		qichuan.setText(getItemName(4, item.qichuan));
		buliangfanying.setText(getItemName(6, item.buliangfanying));
		tanse.setText(getItemName(3, item.tanse));
		tiwen.setText(getItemName(5, item.tiwen));
		createTime.setText(item.createTime);

		// The adapter takes the fragment manager of the top activity on StackController's stack
		// rather than this instance's own.
		adapter = new TabPageIndicatorAdapter(StackController.getInstance()
				.getTopActivity().getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	/**
	 * Maps a stored level to display text for a scale index: 1, 2 and 4 share four severity words,
	 * 3 and 5 have their own labels, and 6 is absent or present. For example getItemName(3, 2)
	 * gives "黄痰". Any level or index outside a scale yields the empty string, since name starts
	 * empty and case 5 breaks out to return it.
	 */
	public String getItemName(int index, int level) {
		String name = "";
		switch (index) {

		case 1:
		case 2:
		case 4:
			if (level == 0) {
				name = "无";
			} else if (level == 1) {
				name = "轻";
			} else if (level == 2) {
				name = "中";
			} else if (level == 3) {
				name = "重";
			}
			break;

		case 3:
			if (level == 0) {
				name = "正常";
			} else if (level == 1) {
				name = "白痰";
			} else if (level == 2) {
				name = "黄痰";
			} else if (level == 3) {
				name = "血痰";
			}
			break;
		case 5:
			if (level == 0) {
				return "37.2以下正常";
			} else if (level == 1) {
				return "37.2-38.5中低烧";
			} else if (level == 2) {
				return "38.5以上高烧";
			}
			break;

		case 6:
			if (level == 0) {
				name = "无";
			} else if (level == 1) {
				name = "有";
			}
			break;
		}
		return name;
	}

	private void delete(String id) {
		HttpConnection.getConnection().addRequest(new HttpRequest<LoginModel>() {

			@Override
			public String getUrl() {
				return "removeReport";
			}

			@Override
			public void onError(ErrorEnum e) {

			}

			@Override
			public void onResult(LoginModel t) {
				// On success the toast and finish run through a one-off ActivityHandler listener
				// rather than inside the network callback.
				if (t.code == 0) {
					ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener() {
						@Override
						public void handleMessage(Message msg) {
							ToastTool.showToast("删除成功");
							ProgressDetailActivity.this.finish();
						}
					}).sendEmptyMessage(0);
				} else {
					ToastTool.showToast(t.msg);
				}
			}

			@Override
			public Class<LoginModel> getObjectType() {
				return LoginModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("id", id));
				return list;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (intent != null) {
			int index = intent.getExtras().getInt("index");
			String name = intent.getExtras().getString("name");
			int id = intent.getExtras().getInt("id");
			switch (index) {
			case 1:
				kesou.setText(name);
				map.put("kesou", String.valueOf(id));
				break;
			case 2:
				ketanliang.setText(name);
				map.put("ketanliang", String.valueOf(id));
				break;
			case 3:
				tanse.setText(name);
				map.put("tanse", String.valueOf(id));
				break;
			case 4:
				qichuan.setText(name);
				map.put("qichuan", String.valueOf(id));
				break;
			case 5:
				tiwen.setText(name);
				map.put("tiwen", String.valueOf(id));
				break;
			case 6:
				buliangfanying.setText(name);
				map.put("buliangfanying", String.valueOf(id));
				break;
			}
		}
	}

	/**
	 * 查看图片adapter
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets its position, its own url and the whole list, both through the
			// constructor and as arguments; the argument copy is a new ArrayList, so later edits
			// to list do not reach it.
			Fragment fragment = new ItemFragment(position, list.get(position),
					list);
			Bundle args = new Bundle();
			args.putString("url", list.get(position));
			args.putInt("position", position);
			args.putStringArrayList("imageList", new ArrayList<String>(list));
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// With no attachments the count is zero and the pager shows no pages.
			return list.size();
		}

	}

}
