/*
 * A fragment dialog that lists two action items for one comment and passes the tapped item's index
 * to OnActionListener.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;

/**
 * Actions for one comment: 0 reply, 1 share. The choice goes to the listener with the comment.
 */
public class CommentMoreDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private Comment comment;
    private int position;
    private OnActionListener listener;

    public interface OnActionListener {
        void onActionSelected(Comment comment, int action);
    }

    /**
     * The values are stored on the instance, not in fragment arguments. The caller reads position
     * back through getPosition, since the listener receives only the comment and the action.
     */
    public static CommentMoreDialog newInstance(Comment comment, int position, OnActionListener listener) {
        CommentMoreDialog dialog = new CommentMoreDialog();
        dialog.comment = comment;
        dialog.position = position;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.widget_comment_reply), getString(R.string.widget_comment_share)};
        return new AlertDialog.Builder(getActivity()).setItems(items, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item's index in the items array, so the order there fixes the action
        // numbers; the AlertDialog closes itself after an item tap.
        if (listener != null) listener.onActionSelected(comment, which);
    }

    public Comment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }
}
