/*
 * Error panel that inflates an image, a message and three buttons (back, refresh, setting), keyed
 * in a map by their view ids so callers can address them by R.id value. Setters change the image
 * and text, showButtons and hideButtons change visibility for any number of ids, and
 * setButtonListener attaches a click handler.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

import java.util.HashMap;

/**
 * 错误信息显示类
 */
public class ErrMsgView extends LinearLayout {

    private ImageView errorImage;
    private TextView errorMessage;

    private Button backButton;
    private Button refreshButton;
    private Button settingButton;

    /**
     * The keys are R.id.btn_Back, R.id.btn_Refresh and R.id.btn_Setting; any other id maps to
     * null.
     */
    private HashMap<Integer, Button> buttons = new HashMap<Integer, Button>();

    public ErrMsgView(Context context) {
        // Passing null attrs routes this constructor through the inflating one, so both build the
        // same views.
        this(context, null);
    }

    public ErrMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this view makes the layout's views children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_err_layout, this, true);
        errorImage = (ImageView) findViewById(R.id.iv_ErrorImg);
        errorMessage = (TextView) findViewById(R.id.tv_ErrorMsg);
        backButton = (Button) findViewById(R.id.btn_Back);
        refreshButton = (Button) findViewById(R.id.btn_Refresh);
        settingButton = (Button) findViewById(R.id.btn_Setting);
        buttons.put(R.id.btn_Back, backButton);
        buttons.put(R.id.btn_Refresh, refreshButton);
        buttons.put(R.id.btn_Setting, settingButton);
    }

    /**
     * 设置显示的文字
     *
     * @param resId 字符串id
     */
    public void setErrorMsg(@StringRes int resId) {
        errorMessage.setText(resId);
    }

    /**
     * 设置显示的图片
     *
     * @param resId 图片id
     */
    public void setErrorImg(@DrawableRes int resId) {
        errorImage.setImageResource(resId);
    }

    /**
     * 设置按钮的点击事件
     *
     * @param buttonId 按钮id
     * @param listener 点击事件
     */
    public void setButtonListener(@ButtonId int buttonId, OnClickListener listener) {
        buttons.get(buttonId).setOnClickListener(listener);
    }

    /**
     * 获取相应的按钮
     *
     * @param buttonId 按钮id
     * @return 对应的按钮
     */
    public Button getButton(@ButtonId int buttonId) {
        return buttons.get(buttonId);
    }

    /**
     * 显示对应的按钮
     *
     * @param buttonIds 显示的按钮id
     */
    public void showButtons(@ButtonId int... buttonIds) {
        // Only the ids given are changed; for example, showButtons(R.id.btn_Back,
        // R.id.btn_Refresh) shows two buttons and leaves the setting button as it was.
        for (int btId : buttonIds) {
            ViewUtils.visible(buttons.get(btId));
        }
    }

    /**
     * 隐藏对应的按钮
     *
     * @param buttonIds 隐藏的按钮id
     */
    public void hideButtons(@ButtonId int... buttonIds) {
        for (int btId : buttonIds) {
            ViewUtils.gone(buttons.get(btId));
        }
    }

    /**
     * This annotation declares no retention or target. It only marks intent, and no value check
     * applies.
     */
    public @interface ButtonId {
    }

}
