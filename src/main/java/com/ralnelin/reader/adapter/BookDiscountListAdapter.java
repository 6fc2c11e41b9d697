/*
 * Lists discounted books. Each row shows cover, name, author, detail, a discount-type icon and a
 * countdown line. getView converts the item's start and end times from seconds to milliseconds and
 * hands them to bindCountdown. bindCountdown compares them with the current clock to choose ended,
 * running or not-yet-started text. formatRemaining builds the running text from the day, hour and
 * minute parts of the remaining time. The text reflects the time at which the row was last bound.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.DiffDate;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.DateUtil;

import java.util.Date;
import java.util.List;

public class BookDiscountListAdapter extends BaseAdapter {

    public static final int TYPE_DISCOUNT = 0;
    public static final int TYPE_FREE = 1;
    public static final int TYPE_ALL = 2;
    /**
     * Indexed by discountType minus one: type 1 gives book_discount, 2 gives book_free and 3 gives
     * book_all.
     */
    private int[] discountIcons = new int[]{R.drawable.book_discount, R.drawable.book_free, R.drawable.book_all};
    private ImageLoader imageLoader;
    private Context context;
    private List<BookInfo> books;

    public BookDiscountListAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }


    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BookInfo item = books.get(i);

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_discount_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        imageLoader.displayImage(holder.iv_BookImage, item.webface);
        holder.tv_BookName.setText(item.bookName);
        holder.tv_BookAuthor.setText(item.author);
        holder.tv_BookIntroduce.setText(item.detail);

        // Multiplying by 1000L makes the product a long, so a seconds value in int range cannot
        // overflow when converted to milliseconds.
        bindCountdown(holder.tv_Count, item.startTime * 1000L, item.endTime * 1000L);

        // Types outside 1 to 3, such as 0 or 4, clear the icon so a recycled row does not keep the
        // previous one.
        if (item.discountType - 1 < discountIcons.length && item.discountType - 1 >= 0) {
            holder.iv_DiscountType.setImageResource(discountIcons[item.discountType - 1]);
        } else {
            holder.iv_DiscountType.setImageDrawable(null);
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_BookImage)
        ImageView iv_BookImage;

        @BindView(R.id.iv_DiscountType)
        ImageView iv_DiscountType;

        @BindView(R.id.tv_BookName)
        TextView tv_BookName;

        @BindView(R.id.tv_BookAuthor)
        TextView tv_BookAuthor;

        @BindView(R.id.tv_BookIntroduce)
        TextView tv_BookIntroduce;

        @BindView(R.id.tv_Count)
        TextView tv_Count;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Shows the state of the discount period: ended, remaining time, or start date.
     */
    public void bindCountdown(TextView tv_Count, long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        String content = "";
        // When endTime is not after startTime, none of the branches runs and the text is set to
        // empty.
        if (endTime > startTime) {
            if (currentTime > endTime) {
                //已结束
                content = context.getString(R.string.complete);
                tv_Count.setSelected(false);
            } else {
                // Example: start 1,000,000 ms, end 5,000,000 ms, now 3,000,000 ms. The period is
                // running, 2,000,000 ms is passed to formatRemaining, and the view is marked
                // selected.
                if (currentTime >= startTime) {
                    //正在进行
                    long diffTime = endTime - currentTime;
                    content = formatRemaining(diffTime) + context.getString(R.string.end);
                    tv_Count.setSelected(true);
                } else {
                    Date startDate = new Date(startTime);
                    String time = DateUtil.format(startDate);
                    // A full-width space separates the formatted start date from the start label.
                    content = time + "　" + context.getString(R.string.start);
                    tv_Count.setSelected(false);
                }
            }
        }
        tv_Count.setText(content);
    }

    /**
     * The day, hour and minute parts come from DiffDate and are appended in that order.
     */
    public String formatRemaining(long diffTime) {
        DiffDate diffDate = new DiffDate(diffTime);
        long day = diffDate.getDay();
        long hour = diffDate.getHour();
        long min = diffDate.getMin();

        // Each part is left out when it is zero; for example, 2 days, 0 hours and 5 minutes yields
        // "2天5分钟". If all three are zero, the result is empty.
        return (day > 0 ? day + "天" : "") + (hour > 0 ? hour + "小时" : "") + (min > 0 ? min + "分钟" : "");
    }

}
