/*
 * A dialog fragment wraps an AlertDialog.Builder, which its fluent setters configure, and builds
 * the dialog once in onCreateDialog from the stored content view. The builder comes from
 * withContext or, failing that, from onCreate, so builder setters work only after one of those has
 * run. Button colours and icons are kept in fields and applied twice: at once if the dialog
 * already exists, and in the show listener once the buttons can be fetched, after which the
 * onShowDialog hook runs for subclasses. Button clicks go through this fragment's onClick to an
 * optional listener, while a separate ResultListener receives request and result codes through
 * finishWithResult.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.Button;

import com.ralnelin.reader.util.Logger;

public class AlertDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
	protected AlertDialog.Builder builder;
	protected AlertDialog dialog;
	protected View contentView;
	protected DialogInterface.OnClickListener onClickListener;

	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	/**
	 * -1 marks an unset colour or icon, and applyTextColor and applyIcon skip that value, so -1
	 * can never be passed as a real resource id.
	 */
	private int positiveTextColor = -1;
	private int negativeTextColor = -1;
	private int neutralTextColor = -1;

	private int positiveIconRes = -1;
	private int negativeIconRes = -1;
	private int neutralIconRes = -1;

	private ResultListener resultListener;
	private int requestCode;

	public AlertDialogFragment() {
		Logger.log("构造方法");
	}

	/**
	 * The builder is created only once, so a second call with another context keeps the first
	 * builder and every setting already made on it.
	 */
	public AlertDialogFragment withContext(Context context) {
		if (null == builder)
		builder = new AlertDialog.Builder(context);
		return this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
		// Keeps any builder made by withContext and otherwise creates one from getContext().
		if (builder == null) {
			builder = new AlertDialog.Builder(getContext());
		}
	}

	public void onMessage(Message message) {

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Subclasses must set contentView before this runs, e.g. in onCreate.
		builder.setView(contentView);
		// Kept in a field because applyTextColor and applyIcon act only while dialog is non-null,
		// which is how the setters know whether to apply at once or only store.
		dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
                // Buttons are looked up here, not in onCreateDialog, because AlertDialog creates
                // its button views when it is shown; setter calls made earlier only stored their
                // values, and this block replays them.
                positiveButton = AlertDialogFragment.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                negativeButton = AlertDialogFragment.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                neutralButton = AlertDialogFragment.this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                applyTextColor(positiveButton, positiveTextColor);
                applyTextColor(negativeButton, negativeTextColor);
                applyTextColor(neutralButton, neutralTextColor);

				applyIcon(positiveButton, positiveIconRes);
				applyIcon(negativeButton, negativeIconRes);
				applyIcon(neutralButton, neutralIconRes);

				// The hook runs after the stored styling, so a subclass can still change colours
				// or icons there.
				onShowDialog(dialog);
			}
		});
		return dialog;
	}

	/**
	 * Set dialog content view from a layout resource
	 */
	public AlertDialogFragment setContentLayout(@LayoutRes int layoutRes) {
		// Inflates with no parent through getActivity(), so the fragment must already be attached,
		// for example from onCreate, and the view reaches the dialog only if set before
		// onCreateDialog.
		return setContentView(View.inflate(getActivity(), layoutRes, null));
	}

	public AlertDialogFragment setContentView(View contentView) {
		this.contentView = contentView;
		return this;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set the click is ignored here, though AlertDialog still closes itself
		// after a button press.
		if (onClickListener != null) onClickListener.onClick(dialog, which);
	}

	protected void onShowDialog(DialogInterface dialog) {
	}

	/**
	 * Builder setters need builder to be set, either by withContext or by onCreate having run. They only
	 * affect the dialog if called before onCreateDialog.
	 */
	public AlertDialogFragment setTitleRes(int resId) {
		builder.setTitle(resId);
		return this;
	}

	public AlertDialogFragment setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public AlertDialogFragment setContext(Context context) {
		return withContext(context);
	}

	public AlertDialogFragment setPositiveButtonText(int textRes) {
		return setPositiveButtonRes(textRes);
	}

	public AlertDialogFragment setNegativeButtonText(int textRes) {
		return setNegativeButtonRes(textRes);
	}

	public AlertDialogFragment setPositiveButtonRes(int textRes) {
		// The fragment itself, not onClickListener, is registered, so a listener set after the
		// buttons is still the one called at click time.
		builder.setPositiveButton(textRes, this);
		return this;
	}

	public AlertDialogFragment setPositiveButton(CharSequence text) {
		builder.setPositiveButton(text, this);
		return this;
	}

	public AlertDialogFragment setNegativeButtonRes(int textRes) {
		builder.setNegativeButton(textRes, this);
		return this;
	}

	public AlertDialogFragment setNegativeButton(CharSequence text) {
		builder.setNegativeButton(text, this);
		return this;
	}

	public AlertDialogFragment setNeutralButtonRes(int textRes) {
		builder.setNeutralButton(textRes, this);
		return this;
	}

	public AlertDialogFragment setNeutralButton(CharSequence text) {
		builder.setNeutralButton(text, this);
		return this;
	}

	public AlertDialogFragment setPositiveTextColor(int colorRes) {
		// Stored for the show listener and applied now if the dialog is already up; before show,
		// positiveButton is null and the apply call does nothing.
		this.positiveTextColor = colorRes;
		applyTextColor(positiveButton, colorRes);
		return this;
	}

	public AlertDialogFragment setNegativeTextColor(int colorRes) {
		this.negativeTextColor = colorRes;
		applyTextColor(negativeButton, colorRes);
		return this;
	}

	public AlertDialogFragment setNeutralTextColor(int colorRes) {
		this.neutralTextColor = colorRes;
		applyTextColor(neutralButton, colorRes);
		return this;
	}

	public AlertDialogFragment setPositiveButtonTextColor(int colorRes) {
		return setPositiveTextColor(colorRes);
	}

	public AlertDialogFragment setNegativeButtonTextColor(int colorRes) {
		return setNegativeTextColor(colorRes);
	}

	public AlertDialogFragment setPositiveButtonBackground(int drawableRes) {
		// Delegates to setPositiveIcon, so the drawable becomes the button's left compound
		// drawable rather than its background.
		return setPositiveIcon(drawableRes);
	}

	public AlertDialogFragment setNegativeButtonBackground(int drawableRes) {
		return setNegativeIcon(drawableRes);
	}

	public AlertDialogFragment setPositiveIcon(int drawableRes) {
		this.positiveIconRes = drawableRes;
		applyIcon(positiveButton, drawableRes);
		return this;
	}

	public AlertDialogFragment setNegativeIcon(int drawableRes) {
		this.negativeIconRes = drawableRes;
		applyIcon(negativeButton, drawableRes);
		return this;
	}

	public AlertDialogFragment setNeutralIcon(int drawableRes) {
		this.neutralIconRes = drawableRes;
		applyIcon(neutralButton, drawableRes);
		return this;
	}

	/**
	 * Apply text color by resource id. Does nothing until the dialog has been created.
	 *
	 * @param button   A Button.
	 * @param colorRes The color resource id.
	 * @return This fragment
	 */
	protected AlertDialogFragment applyTextColor(Button button, int colorRes) {
		// colorRes is a colour resource id resolved through ContextCompat, not a colour value.
		if (dialog != null && button != null && colorRes != -1) {
			button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
		}
		return this;
	}

	/**
	 * Apply Icon by resource id. Does nothing until the dialog has been created.
	 *
	 * @param button      A Button.
	 * @param drawableRes The drawable resource id.
	 * @return This fragment
	 */
	protected AlertDialogFragment applyIcon(Button button, int drawableRes) {
		if (dialog != null && button != null && drawableRes != -1) {
			Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
			if (drawable != null) {
				// setCompoundDrawables does not size the drawable itself, so bounds are set to its
				// minimum size; a drawable with no intrinsic size gets 0 by 0 and does not show.
				// The call also clears any top, right and bottom drawables.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				button.setCompoundDrawables(drawable, null, null, null);
			}
		}
		return this;
	}

	public DialogInterface.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public AlertDialogFragment setOnClickListener(DialogInterface.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		return this;
	}

	/**
	 * The request code is handed back unchanged in onDialogResult, so one listener can tell
	 * several dialogs apart.
	 */
	public final void setResultTarget(ResultListener listener, int requestCode) {
		this.requestCode = requestCode;
		this.resultListener = listener;
	}

	public ResultListener getResultListener() {
		return resultListener;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	protected final void finishWithResultCode(int resultCode) {
		finishWithResult(resultCode, null);
	}

	protected final void finishWithResult(int resultCode, Intent data) {
		// With no target set the result is dropped, and this call does not dismiss the dialog in
		// either case.
		if (resultListener != null)
			resultListener.onDialogResult(requestCode, resultCode, data);
	}

	public interface ResultListener {
		void onDialogResult(int requestCode, int resultCode, Intent data);
	}

	public void showFragment(FragmentManager fm, String tag, Fragment frag) {
		// Adds the given fragment without a container view; commit runs asynchronously and throws
		// IllegalStateException if the activity state has already been saved.
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(frag, tag);
		fragmentTransaction.commit();
	}

	public void showFragment(FragmentManager fm, String tag) {
		showFragment(fm, tag, this);
	}

	/**
	 * Overload taking an extra fragment: it adds frag through showFragment rather than going
	 * through DialogFragment.show.
	 */
	public void show(FragmentManager fm, String tag, Fragment frag) {
		showFragment(fm, tag, frag);
	}

	public void dismissDialog() {
		// DialogFragment.dismiss removes the fragment as well as closing its dialog.
		dismiss();
	}
}
