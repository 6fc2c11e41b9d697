/*
 * Inserts a picture emoji into an EditText when a cell of an emoji grid is tapped. The tapped
 * item's key is resolved by CommentUtils to an index and then a text, and by MessageUtils to a
 * drawable id. The text is wrapped in an EmojiSpan showing that drawable and inserted at the
 * cursor.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.widget.EmojiSpan;

/**
 * 表情网格点击，把表情插入到输入框中
 */
public class EmojiGridClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private EditText editText;

    public EmojiGridClickListener(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from any AdapterView other than a GridView are ignored.
        if (parent instanceof GridView) {
            GridView gridView = (GridView) parent;
            ListAdapter adapter = gridView.getAdapter();
            // The adapter's items must be String keys; the same key feeds both the emoji lookup
            // and the drawable lookup.
            String emojiKey = (String) adapter.getItem(position);
            int index = CommentUtils.getEmojiIndex(emojiKey);
            // An unknown key (index -1) or a key with no drawable (id 0) inserts nothing.
            if (index != -1) {
                String emojiText = CommentUtils.getEmojiText(index);
                int resourceId = MessageUtils.getDrawableId(context, R.drawable.class, emojiKey);
                if (resourceId != 0) {
                    EmojiSpan emojiSpan = new EmojiSpan(context, resourceId);
                    SpannableStringBuilder builder = new SpannableStringBuilder(emojiText);
                    // The span covers the whole emoji text, so the text is stored but drawn as the
                    // image; EXCLUSIVE_EXCLUSIVE keeps text typed next to it out of the span.
                    builder.setSpan(emojiSpan, 0, emojiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.getText().insert(editText.getSelectionStart(), builder);
                }
            }
        }
    }
}
