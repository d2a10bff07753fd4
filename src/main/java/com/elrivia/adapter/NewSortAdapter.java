/*
 * Shows an alphabetically grouped list of models with a checkbox on each row. A letter header
 * appears only on the first row of each group. The group of a row is the character code of the
 * first sort letter; getPositionForSection scans from the top for the first row with that
 * upper-cased letter. A row shows its header when that first index equals its own position.
 * updateListView swaps in a new list and redraws.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.SortModel;

import java.util.List;

public class NewSortAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> list;
    private Context mContext;

    public NewSortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        // Replaces the reference rather than copying, so later changes to the passed list show up
        // after the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final SortModel sortModel = list.get(position);
        // A reused row brings its ViewHolder in the tag, so findViewById runs only when a row is
        // first created.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.letter_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.radiobutton = (CheckBox) convertView.findViewById(R.id.radiobutton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        int sectionPosition = getPositionForSection(section);
        // With sort letters A, A, B, rows 0 and 2 show a header and row 1 hides it.
        if (position == sectionPosition) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(sortModel.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // Set on every call because a reused row still has the previous model's background.
        if (sortModel.isStatus()) {
            viewHolder.radiobutton.setBackgroundResource(R.drawable.icon_selected_agreed);
        } else {
            viewHolder.radiobutton.setBackgroundResource(R.drawable.bg_ckeckbox);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        return convertView;

    }


    static final class ViewHolder {
        CheckBox radiobutton;
        TextView tvLetter;
        TextView tvTitle;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code, e.g. 'B' gives 66. An empty sort string throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // This linear scan runs for each getView call, so its cost grows with the list length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // -1 means no row starts with that letter.
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Trims the string and upper-cases its first character, so " b" gives "B" and a non-Latin
        // first character gives "#". An empty string after trimming throws.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    @Override
    public Object[] getSections() {
        // No section labels are provided; callers get null instead of an array.
        return null;
    }


}
