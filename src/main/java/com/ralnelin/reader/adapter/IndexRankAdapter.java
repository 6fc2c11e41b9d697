/*
 * BaseAdapter for a ranking list of BookInfo. Each row is inflated once and its TextViews are
 * cached in a BookRankViewHolder through the view tag. Each bind then sets the rank cell, the book
 * name and the unique-visitor text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

/**
 * Ranking list adapter. The first three rows show a rank image instead of a number.
 */
public class IndexRankAdapter extends BaseAdapter {

    public static final int RANK_VIEW_TYPE = 10102;
    private List<BookInfo> books;
    private Context context;
    /**
     * Indexed directly by position 0 to 2, so it must keep exactly three entries to match the
     * position < 3 branch.
     */
    private int[] rankBackgrounds = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};


    public IndexRankAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookRankViewHolder rankHolder;
        if (convertView == null) {
            rankHolder = new BookRankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_rank, parent, false);
            rankHolder.rankView = (TextView) convertView.findViewById(R.id.tv_rank_num);
            rankHolder.nameView = (TextView) convertView.findViewById(R.id.tv_bookname);
            rankHolder.salesView = (TextView) convertView.findViewById(R.id.tv_sale);
            // The holder is stored on the row view's tag so that recycled rows skip findViewById.
            convertView.setTag(rankHolder);
        } else {
            rankHolder = (BookRankViewHolder) convertView.getTag();
        }
        // Both branches set the text and the background, so a reused row never keeps the previous
        // row's badge or number. Positions 0 to 2 index rankBackgrounds, and position 3 shows "4".
        if (position < 3) {
            rankHolder.rankView.setBackgroundResource(rankBackgrounds[position]);
            rankHolder.rankView.setText("");
        } else {
            // Evaluated left to right: position 4 gives 5, then the string "5".
            rankHolder.rankView.setText(position + 1 + "");
            rankHolder.rankView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.full_transparent));
        }
        rankHolder.nameView.setText(books.get(position).bookName);
        // uniqueVisitor is filled into the detail_unique_visitor format string.
        rankHolder.salesView.setText(context.getString(R.string.detail_unique_visitor, books.get(position).uniqueVisitor));
        return convertView;
    }

    /**
     * Holds the three TextViews of one row so that rebinding does not look them up again.
     */
    private class BookRankViewHolder {
        TextView rankView;
        TextView nameView;
        TextView salesView;

    }
}
