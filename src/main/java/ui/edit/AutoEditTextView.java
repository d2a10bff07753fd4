/*
 * Extends EditText to draw a focus-dependent icon on the left and, once given a non-empty list of
 * strings, an arrow on the right that opens a dropdown of those strings below the field. A release
 * in the rightmost 50dp shows the popup. Tapping a row reports the string to OnTextClickListener
 * with isRemove false and closes the popup. Tapping the row's second text view reports it with
 * isRemove true and deletes it from the list. setIcon supplies the icons, listener and list, and
 * the adapter reads and changes that same list object.
 */
package ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.R;

import java.util.List;

import util.StringUtils;

public class AutoEditTextView extends EditText implements View.OnFocusChangeListener
{

	/**
	 * Receives the chosen string: isRemove is false for a row tap and true for a tap on the row's
	 * remove view, which is reported before the entry leaves the list.
	 */
	public interface OnTextClickListener
	{
		void OnItemClick(String item, boolean isRemove);
	}

	private Bitmap bit;
	private Bitmap bitFocus;
	/**
	 * Changed only by onFocusChange; the one-argument constructor does not register this view as
	 * its own focus listener, so there it stays false unless the caller registers it.
	 */
	private boolean isFocus = false;
	private PopupWindow pop;

	/**
	 * Set only by setIcon and shared by reference with the adapter, which reads entries from it
	 * and removes them.
	 */
	private List<String> list;

	private Bitmap arrowDown;
	private Bitmap arrowUp;

	private AutoCompleteLoginAdapter adapter;
	private OnTextClickListener listener;

	public AutoEditTextView(Context context)
	{
		super(context);

		init();
	}

	public AutoEditTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnFocusChangeListener(this);
		setBackgroundColor(android.graphics.Color.WHITE);

		init();
	}

	private void init()
	{
		// The 52dp left padding keeps text clear of the icon, which is drawn from x = 12dp and
		// requested at 30dp, so it ends near 42dp.
		setPadding(StringUtils.dipToPx(52), 0, StringUtils.dipToPx(10), 0);
		setHintTextColor(0xFFDCE1E5);

		initPopWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Only a release inside the rightmost 50dp opens the popup, and that strip covers the
			// arrow drawn 30dp from the right edge; the event still reaches super, so normal
			// cursor and keyboard handling goes on.
			if (event.getX() > getWidth() - StringUtils.dipToPx(50))
			{
				showPopWindow();
			}
		}

		return super.onTouchEvent(event);
	}

	public void setIcon(OnTextClickListener listener, List<String> list,
			int normalIcon, int focusIcon)
	{
		// A zero resource id skips loading, so a bitmap set by an earlier call stays in place.
		if (normalIcon != 0)
			bit = StringUtils.readBitmap(
					StringUtils.readBitmap(getContext(), normalIcon),
					StringUtils.dipToPx(30));

		if (focusIcon != 0)
			bitFocus = StringUtils.readBitmap(
					StringUtils.readBitmap(getContext(), focusIcon),
					StringUtils.dipToPx(30));

		// The arrows are loaded for any list, even an empty one the caller fills later; onDraw
		// draws them while the list is non-empty.
		if (list != null)
		{
			arrowDown = StringUtils.readBitmap(
					StringUtils.readBitmap(getContext(), R.drawable.arrow_down),
					StringUtils.dipToPx(21));
			arrowUp = StringUtils.readBitmap(
					StringUtils.readBitmap(getContext(), R.drawable.arrow_up),
					StringUtils.dipToPx(21));
		}

		this.list = list;
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (isFocus && bitFocus != null)
		{
			// The shift binds after the subtraction, so y is (height - bitmap height) / 2, which
			// centers the icon; a 120px view with a 60px bitmap gives y = 30.
			canvas.drawBitmap(bitFocus, StringUtils.dipToPx(12), getHeight()
					- bitFocus.getHeight() >> 1, null);
		} else if (!isFocus && bit != null)
		{
			canvas.drawBitmap(bit, StringUtils.dipToPx(12), getHeight()
					- bit.getHeight() >> 1, null);
		}

		// The arrows are non-null here because setIcon loads them whenever it stores a non-null
		// list; the up arrow shows while the popup is open.
		if (list != null && !list.isEmpty())
		{
			if (pop.isShowing())
			{
				canvas.drawBitmap(arrowUp,
						getWidth() - StringUtils.dipToPx(30), getHeight()
								- arrowUp.getHeight() >> 1, null);
			} else
			{
				canvas.drawBitmap(arrowDown,
						getWidth() - StringUtils.dipToPx(30), getHeight()
								- arrowDown.getHeight() >> 1, null);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		this.isFocus = hasFocus;
	}

	private void initPopWindow()
	{
		ListView listView = new ListView(getContext());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		listView.setDividerHeight(0);
		listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(0xFFEEEEEE);
		listView.setSelector(R.drawable.list_selector_dropdown);

		adapter = new AutoCompleteLoginAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// With no listener set, a tap neither reports the item nor closes the popup.
				if (AutoEditTextView.this.listener != null)
				{
					AutoEditTextView.this.listener.OnItemClick(adapter
							.getItem(position).toString(), false);
					if (pop != null)
						pop.dismiss();
				}
			}
		});

		this.pop = new PopupWindow(listView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		pop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// This second call replaces the transparent ColorDrawable set just above, so the popup
		// ends up with an empty BitmapDrawable background.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Redraws the field so the arrow points down again after the popup closes.
				AutoEditTextView.this.postInvalidate();
			}

		});
	}

	private void showPopWindow()
	{
		// Refreshing after showing makes the popup list the current contents, including entries
		// the caller added after setIcon; the invalidate swaps in the up arrow.
		pop.showAsDropDown(this);
		this.adapter.notifyDataSetChanged();
		this.postInvalidate();
	}

	public class AutoCompleteLoginAdapter extends BaseAdapter
	{
		private View convertView;

		@Override
		public int getCount()
		{
			// A null list gives an empty popup instead of an exception.
			return AutoEditTextView.this.list == null ? 0
					: AutoEditTextView.this.list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return AutoEditTextView.this.list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		public View getConvertView()
		{
			return convertView;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			ViewHolder viewHolder = null;

			if (convertView == null)
			{
				viewHolder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.auto_complete_item,
						null);

				viewHolder.tv = (TextView) convertView
						.findViewById(R.id.autocompleteName);
				viewHolder.iv = (TextView) convertView
						.findViewById(R.id.autocompleteIcon);

				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv.setText(AutoEditTextView.this.list.get(position));
			// The position is stored as a string tag on the remove view and parsed back on click,
			// because recycled rows rebind the same view to new positions.
			viewHolder.iv.setTag(String.valueOf(position));
			viewHolder.iv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (AutoEditTextView.this.listener != null)
					{
						int p = Integer.parseInt(v.getTag().toString());
						// The listener hears of the entry before it is taken out of the shared
						// list, and the adapter refresh then redraws the remaining rows.
						AutoEditTextView.this.listener.OnItemClick(
								AutoEditTextView.this.list.get(p), true);
						AutoEditTextView.this.list.remove(p);
						AutoCompleteLoginAdapter.this.notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

		class ViewHolder
		{
			/**
			 * tv shows the entry text; iv is the view whose click removes the entry.
			 */
			TextView tv;
			TextView iv;
		}

	}
}
