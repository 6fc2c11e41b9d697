/*
 * Shows a titled dialog with the share-gift layout and a single submit button. Pressing the button
 * reports RESULT_OK through finishWithResultCode, with no data attached.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

public class ShareGiftDialog extends AlertDialogFragment implements View.OnClickListener{
    @BindView(R.id.button_Submit)
    Button button_Submit;

    public ShareGiftDialog() {
    }

    public static ShareGiftDialog newInstance() {
        Bundle bundle = new Bundle();
        ShareGiftDialog fragment = new ShareGiftDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.dialogTitle_ShareGift);
        setContentLayout(R.layout.dialog_share_gift);
        // Views are bound first because button_Submit is used on the next line.
        ButterKnife.bind(this, contentView);
        // Recolors the button's existing background drawable with the _45AEFF color resource.
        ViewUtils.setDrawableColor(getContext(), button_Submit.getBackground(), R.color._45AEFF);
    }

    /**
     * ButterKnife wires this method to the submit button; the View argument is not read.
     */
    @OnClick(R.id.button_Submit)
    @Override
    public void onClick(View v) {
        finishWithResultCode(Activity.RESULT_OK);
    }
}
