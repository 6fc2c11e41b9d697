/*
 * Lets the user pick up to six tags from a grid and returns the chosen ones to the result target.
 * The caller's AuthorWorksTag objects carry the selection state: onCreate counts those already
 * selected, each grid tap flips one tag and updates the count, and the adapter is refreshed to
 * redraw. The positive button sends RESULT_OK with an Intent holding every selected tag under
 * EXTRA_SELECT_LIST, and the negative button sends RESULT_CANCELED.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CreateWorksTagDialogAdapter;
import com.ralnelin.reader.been.AuthorWorksTag;

import java.util.ArrayList;
import java.util.List;

public class CreateWorksTagDialog extends AlertDialogFragment {
    /**
     * Intent extra key for the ArrayList of selected AuthorWorksTag objects in the OK result.
     */
    public static final String EXTRA_SELECT_LIST = "EXTRA_SELECT_LIST";
    @BindView(R.id.gv_WorksTag)
    GridView mGvWorksTag;
    /**
     * Number of tags whose isSelect is true; onTagItemClick compares it with the limit of six.
     */
    private int selectedCount;
    private CreateWorksTagDialogAdapter adapter;
    private List<AuthorWorksTag> tags = new ArrayList<>();

    public CreateWorksTagDialog() {
    }

    public static CreateWorksTagDialog newInstance(List<AuthorWorksTag> tags) {
        Bundle bundle = new Bundle();
        CreateWorksTagDialog fragment = new CreateWorksTagDialog();
        fragment.setArguments(bundle);
        // Only references are copied, so toggling selection changes the AuthorWorksTag objects the
        // caller passed in. The bundle keeps them for a fragment that the system recreates.
        fragment.tags.addAll(tags);
        bundle.putSerializable("tags", new ArrayList<>(tags));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes its tags from the bundle and answers the activity that shows it.
        if (tags.isEmpty()) tags.addAll((List<AuthorWorksTag>) getArguments().getSerializable("tags"));
        if (getResultListener() == null && getActivity() instanceof ResultListener)
            setResultTarget((ResultListener) getActivity(), 0);
        setTitleRes(R.string.write_WorksTagDialogTitle);
        setContentLayout(R.layout.dialog_create_works_tag);
        setPositiveButtonRes(R.string.sure);
        setNegativeButtonRes(R.string.cancel);
        setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Collects the selected tags in grid order; when nothing is selected, the
                        // result still carries an empty list.
                        ArrayList<AuthorWorksTag> selectList = new ArrayList<>();
                        for (AuthorWorksTag tag : tags) {
                            if (tag.isSelect()) {
                                selectList.add(tag);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_SELECT_LIST, selectList);
                        finishWithResult(Activity.RESULT_OK, intent);
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        finishWithResultCode(Activity.RESULT_CANCELED);
                        break;
                }
            }
        });
        // Views are bound here, after setContentLayout, so mGvWorksTag exists before the adapter
        // is attached below.
        ButterKnife.bind(this, contentView);

        // The count starts from tags that are already selected, so three preselected tags leave
        // room for three more picks.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                selectedCount++;
            }
        }

        adapter = new CreateWorksTagDialogAdapter(getContext(), tags);
        mGvWorksTag.setAdapter(adapter);
    }

    @OnItemClick(R.id.gv_WorksTag)
    public void onTagItemClick(int position) {
        AuthorWorksTag tag = tags.get(position);
        if (tag.isSelect()) {
            tag.setSelect(false);
            adapter.notifyDataSetChanged();
            selectedCount--;
            // Clamps at zero so the count can never go negative.
            selectedCount = selectedCount < 0 ? 0 : selectedCount;
        } else {
            // With six tags selected, tapping an unselected tag only shows a toast and changes
            // nothing; tapping a selected one drops the count to five and frees a slot again.
            if (selectedCount >= 6) {
                Toast.makeText(getContext(), R.string.write_WorksTagDialogTip, Toast.LENGTH_SHORT).show();
            } else {
                tag.setSelect(true);
                adapter.notifyDataSetChanged();
                selectedCount++;
            }
        }
    }
}
