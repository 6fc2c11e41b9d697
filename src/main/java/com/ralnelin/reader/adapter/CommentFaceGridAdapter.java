/*
 * Holds one page of comment face names for a grid. The constructor works out the page's face
 * numbers and names each one through CommentUtils.getFaceName. getView turns each name into a
 * drawable id through MessageUtils and shows it.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFaceGridAdapter extends BaseAdapter {
    Context context;
    List<String> faces =new ArrayList<>();

    public CommentFaceGridAdapter(Context context,int index,int pageSize,int faceCount,int offset){
        this.context = context;
        // Example: page 2, pageSize 20, faceCount 50, offset 0 gives firstIndex 40. lastIndex is
        // 60, capped to 50, so faces 41 to 50 are named, ten cells.
        int firstIndex = index *pageSize +offset;
        int lastIndex  =  firstIndex+pageSize;
        if(lastIndex>offset+faceCount){
            lastIndex = offset+faceCount;
        }
        // The loop runs from firstIndex+1 through lastIndex inclusive, so face numbers start at 1.
        // A page that starts past the last face yields an empty list.
        for(int i=firstIndex+1;i<lastIndex+1;i++){
            faces.add(CommentUtils.getFaceName(i));
        }
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int i) {
        return faces.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String faceName = faces.get(i);
        ViewHolder holder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_face_grid,viewGroup,false);
            holder= new ViewHolder(view);
            view.setTag(holder);
        }else{
           holder = (ViewHolder)view.getTag();
        }

        int drawableId = MessageUtils.getDrawableId(context,R.drawable.class,faceName);
        // A result of 0 means no drawable matched the name, so the image is not set.
        if(drawableId !=0){
            holder.iv_Face.setImageResource(drawableId);
        }

        return view;
    }

    class ViewHolder {
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
        @BindView(R.id.iv_Face)
        ImageView iv_Face;

    }
}
