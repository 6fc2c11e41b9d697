/*
 * Builds chapter list rows for a plain BaseAdapter, caching each row's views in a ViewHolder
 * stored as the row's tag. A row highlights the current chapter by comparing its menuId with
 * currentMenuId, greys cached chapters, shows a VIP mark for VIP chapters not yet bought and, when
 * showExtra is on, appends extra markers to the add time.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookMenu;

import java.util.List;

public class BookMenuAdapter extends BaseAdapter {


    private List<BookMenu> menus;
    private Context context;
    /**
     * Kept as a String but parsed as an int for every row; the setter turns null or empty into
     * "0".
     */
    private String currentMenuId;
    private boolean showExtra = false;
    private String percent;

    public BookMenuAdapter(Context context, List<BookMenu> menus, String currentMenuId, String percent) {
        this.context = context;
        this.menus = menus;
        setCurrentMenuId(currentMenuId);
        setPercent(percent);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookMenu menu = menus.get(position);
        ViewHolder vh;
        // A row is inflated only when no recycled view is passed in; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_menu, parent, false);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_MenuName);
            vh.addTimeView = (TextView) convertView.findViewById(R.id.tv_AddData);
            vh.typeView = (ImageView) convertView.findViewById(R.id.iv_menuType);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String addTime = menu.addTime;

        // Example: with showExtra on, a non-empty contentLittle and commentCount "12", the text
        // becomes the add time followed by " Little 12".
        if (showExtra) {
            if (!TextUtils.isEmpty(menu.contentLittle)) {
                addTime += " Little";
            }
            if (!TextUtils.isEmpty(menu.commentCount)) {
                addTime += " " + menu.commentCount;
            }
        }

        vh.addTimeView.setText(addTime);
        // currentMenuId must parse as an int, or this throws NumberFormatException.
        vh.addTimeView.setSelected(Integer.parseInt(currentMenuId) == menu.menuId);
        vh.nameView.setText(menu.menuName);
        // The current-chapter color takes precedence over the cached color.
        if (Integer.parseInt(currentMenuId) == menu.menuId) {
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color._CE2E0E));
        } else if (menu.isCache) {
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color._969696));
        } else {
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color._202020));
        }
        // INVISIBLE rather than GONE keeps the icon's space in the row when it is hidden.
        vh.typeView.setVisibility((menu.isVip == 1 && menu.hasOrder != 1) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }


    /**
     * With "0" as the fallback, no chapter is highlighted unless one has menuId 0.
     */
    public void setCurrentMenuId(String currentMenuId) {
        if (currentMenuId == null || currentMenuId.equals("")) {
            this.currentMenuId = "0";
        } else {
            this.currentMenuId = currentMenuId;
        }
    }

    public void setPercent(String percent) {
        if (percent == null || percent.equals("")) {
            this.percent = "0.0%";
        } else {
            this.percent = percent;
        }
    }

    public boolean isShowExtra() {
        return showExtra;
    }

    /**
     * Does not refresh the list; rows change on their next getView.
     */
    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    private class ViewHolder {
        TextView nameView;
        TextView addTimeView;
        ImageView typeView;
    }
}
