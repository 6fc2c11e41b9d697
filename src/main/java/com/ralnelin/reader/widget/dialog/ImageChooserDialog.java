/*
 * Shows a dialog offering the camera or the album, and starts the matching activity for a result
 * when the user taps one. onActivityResult copies the returned image into a new file in the
 * activity's cache folder, passes that file to the listener and dismisses the fragment. The
 * listener receives null when the result is not RESULT_OK, when there is no data, or when the copy
 * throws. newInstance must set the listener before the dialog is shown, because both callbacks
 * call it without a null check.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import com.ralnelin.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the album. The image is saved to a file in the cache
 * folder and handed to the listener; cancelling or a failed pick hands over null.
 */
public class ImageChooserDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a camera thumbnail from an album content
     * URI.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private ImageChooserListener listener;

    public interface ImageChooserListener {
        void onImageChosen(File file);
    }

    /**
     * When cancelable is false, back and outside taps cannot cancel, so onCancel's null report
     * never comes from them.
     */
    public static ImageChooserDialog newInstance(ImageChooserListener listener, boolean cancelable) {
        ImageChooserDialog dialog = new ImageChooserDialog();
        dialog.listener = listener;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_image_chooser, null);
        view.findViewById(R.id.tv_Camera).setOnClickListener(this);
        view.findViewById(R.id.tv_Album).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onClick(View v) {
        // Hidden, not dismissed, so this fragment is still there to receive the result.
        getDialog().hide();
        if (v.getId() == R.id.tv_Camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        // Without RESULT_OK or without a data intent, file stays null, yet the listener is still
        // called and the fragment still dismissed.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The millisecond timestamp gives each pick its own file name, so a later pick does
            // not overwrite an earlier one's file.
            file = new File(getActivity().getCacheDir(), "chosen_" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                // The camera intent sets no output URI, so the image is the small Bitmap in the
                // "data" extra, written as JPEG at quality 90. A missing extras bundle throws a
                // RuntimeException, which the catch below handles.
                if (requestCode == REQUEST_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    // Copies the album stream in 8192-byte chunks until read stops returning data.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    in.close();
                }
                out.close();
            } catch (IOException | RuntimeException e) {
                // A failed copy is reported to the listener exactly like a cancelled pick.
                file = null;
            }
        }
        listener.onImageChosen(file);
        // The fragment is dismissed only here, after the listener has run, because onClick only
        // hid the dialog.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onImageChosen(null);
    }
}
