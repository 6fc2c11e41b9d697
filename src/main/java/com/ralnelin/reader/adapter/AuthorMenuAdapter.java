/*
 * Binds one chapter row per AuthorMenu: the name with a VIP marker, the add time parsed and
 * reformatted by DateUtil, the word count, and a colored review badge chosen from checkStatus. The
 * badge is reset before each bind so a recycled row never keeps an old status.
 */
package com.ralnelin.reader.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.util.DateUtil;

import java.util.List;

public class AuthorMenuAdapter extends BaseQuickAdapter<AuthorMenu> {

    public AuthorMenuAdapter(List<AuthorMenu> data) {
        super(R.layout.item_author_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorMenu item) {
        // The delete checkbox is always hidden in this adapter, and the word count is turned into
        // text by concatenation.
        helper.setText(R.id.tv_Name, item.getMenuName())
                .setText(R.id.tv_Time, DateUtil.formatTime(DateUtil.parse(item.getAddTime())))
                .setText(R.id.tv_Count, item.getWordCount() + "")
                .setVisible(R.id.cb_Del, false);

        TextView tvName = helper.getView(R.id.tv_Name);
        TextView tvStatus = helper.getView(R.id.tv_Status);
        if (item.isVip()) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_menu_vip, 0);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The badge is hidden and emptied first because rows are recycled; only a status that sets
        // text shows it again.
        String status = null;
        int bgRes = 0;
        tvStatus.setVisibility(View.GONE);
        tvStatus.setText("");
        tvStatus.setBackground(null);
        // "1" and any value outside "0" to "4" leave status null, so the badge stays hidden.
        // Example: "4" shows the block text on the no-pass background. A null checkStatus throws,
        // as any switch on a null String does.
        switch (item.getCheckStatus()) {
            case "0":
                status = mContext.getString(R.string.write_StatusUnchecked);
                bgRes = R.drawable.shape_author_menu_un_check;
                break;
            case "1":
                break;
            case "2":
                status = mContext.getString(R.string.write_StatusNoPass);
                bgRes = R.drawable.shape_author_menu_no_pass;
                break;
            case "3":
                status = mContext.getString(R.string.write_StatusRepeatCheck);
                bgRes = R.drawable.shape_author_menu_repeat_check;
                break;
            case "4":
                status = mContext.getString(R.string.write_StatusBlock);
                bgRes = R.drawable.shape_author_menu_no_pass;
                break;
        }
        if (!TextUtils.isEmpty(status)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(status);
            tvStatus.setBackgroundResource(bgRes);
        }
    }
}
