/*
 * Bottom popup that edits reading preferences and pushes them to the PageController. show
 * refreshes every control from ReadPrefs first. Each handler writes one preference, calls
 * pageController.refreshStyle when layout or colours depend on it, then calls refreshViews so the
 * panel shows the stored values. Brightness goes to ScreenBrightnessUtil instead of the page, and
 * the font and general settings entries close the panel and open activities for result.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.APPSettingActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.FontSettingActivity;
import com.ralnelin.reader.been.setting.ReadBg;
import com.ralnelin.reader.been.setting.ReadFontSize;
import com.ralnelin.reader.util.ReadPrefs;
import com.ralnelin.reader.util.ScreenBrightnessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置面板：亮度、字号、字体、背景、行距；改动后阅读页立即重排。
 */
public class ReadSettingDialog extends PopupWindow implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.read_setting_ll_menu)
    RelativeLayout read_setting_ll_menu;
    @BindView(R.id.seekBar_Light)
    SeekBar seekBar_Light;
    @BindView(R.id.tv_LightSystem)
    TextView tv_LightSystem;
    @BindView(R.id.tv_FontSize)
    TextView tv_FontSize;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.ib_lineSpaceMax)
    ImageButton ib_lineSpaceMax;
    @BindView(R.id.ib_lineSpaceSecond)
    ImageButton ib_lineSpaceSecond;
    @BindView(R.id.ib_lineSpaceThird)
    ImageButton ib_lineSpaceThird;
    @BindView(R.id.ib_lineSpaceMin)
    ImageButton ib_lineSpaceMin;
    @BindView(R.id.tv_CurFontName)
    TextView tv_CurFontName;

    private final Activity activity;
    private final PageController pageController;
    private final ReadPrefs prefs = ReadPrefs.getInstance();
    /**
     * One entry per ReadBg.BG_COLORS value in the same order, so a list position equals the style
     * index stored by setReadStyle.
     */
    private final List<ReadBg> backgrounds = new ArrayList<>();

    public ReadSettingDialog(Activity activity, PageController pageController) {
        super(activity);
        this.activity = activity;
        this.pageController = pageController;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_read_setting, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        // Progress runs 0-100, the same range applyBrightness clamps to.
        seekBar_Light.setMax(100);
        seekBar_Light.setOnSeekBarChangeListener(this);
        for (int res : ReadBg.BG_COLORS) {
            ReadBg bg = new ReadBg();
            bg.setRes(res);
            backgrounds.add(bg);
        }
        mRvBg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(new BgAdapter());
    }

    public void show(View anchor) {
        refreshViews();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void refreshViews() {
        // setProgress here is not fromUser, so onProgressChanged does not write the value back.
        seekBar_Light.setProgress(prefs.getBrightness(activity));
        tv_LightSystem.setSelected(prefs.isBrightnessAuto(activity));
        tv_FontSize.setText(String.valueOf(ReadFontSize.getFontSizeBySP(activity)));
        tv_CurFontName.setText(prefs.getFontName(activity));
        // Level 0 selects the Min button and 3 the Max button, the same mapping onClickLineSpace
        // writes.
        int level = prefs.getFontPadding(activity);
        ib_lineSpaceMin.setSelected(level == 0);
        ib_lineSpaceThird.setSelected(level == 1);
        ib_lineSpaceSecond.setSelected(level == 2);
        ib_lineSpaceMax.setSelected(level == 3);
        int style = prefs.getReadStyle(activity);
        for (int i = 0; i < backgrounds.size(); i++) {
            backgrounds.get(i).setSelect(i == style);
        }
        mRvBg.getAdapter().notifyDataSetChanged();
    }

    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.tv_LightSystem:
                // Toggle: enabling starts system auto brightness; disabling reapplies the stored
                // manual level, and applyBrightness clears the auto flag.
                boolean auto = !prefs.isBrightnessAuto(activity);
                if (auto) {
                    prefs.setBrightnessAuto(activity, true);
                    ScreenBrightnessUtil.startAutoBrightness(activity);
                    refreshViews();
                } else {
                    applyBrightness(prefs.getBrightness(activity));
                }
                break;
            case R.id.read_setting_iv_brightness_minus:
                // Steps of 10 on the 0-100 scale; applyBrightness clamps, so 95 + 10 stays 100.
                applyBrightness(seekBar_Light.getProgress() - 10);
                break;
            case R.id.read_setting_iv_brightness_plus:
                applyBrightness(seekBar_Light.getProgress() + 10);
                break;
            case R.id.tv_CurFontName:
                openSettings(FontSettingActivity.class);
                break;
            case R.id.tv_SettingMore:
                openSettings(APPSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /** 设置页返回后由阅读页的 onActivityResult(REQUEST_SETTINGS) 重载字体与阅读模式 */
    private void openSettings(Class<?> cls) {
        dismiss();
        activity.startActivityForResult(new Intent(activity, cls), BookReadActivity.REQUEST_SETTINGS);
    }

    /** 手动亮度：系统亮度的 level% */
    private void applyBrightness(int level) {
        // Example: 150 is clamped to 100 and passed on as 1.0; any manual change also turns auto
        // brightness off.
        level = Math.max(0, Math.min(100, level));
        prefs.setBrightness(activity, level);
        prefs.setBrightnessAuto(activity, false);
        ScreenBrightnessUtil.setBrightness(activity, ScreenBrightnessUtil.toBrightnessValue(activity, level / 100.0));
        refreshViews();
    }

    public void onClickLineSpace(View v) {
        int level;
        switch (v.getId()) {
            case R.id.ib_lineSpaceMax:
                level = 3;
                break;
            case R.id.ib_lineSpaceSecond:
                level = 2;
                break;
            case R.id.ib_lineSpaceThird:
                level = 1;
                break;
            default:
                level = 0;
                break;
        }
        prefs.setFontPadding(activity, level);
        pageController.refreshStyle();
        refreshViews();
    }

    public void onClickFontSizeBar(View v) {
        // Each press changes the size by 2 before formatFontSize, then refreshStyle relays the
        // page with it.
        int step = v.getId() == R.id.read_setting_tv_font_plus ? 2 : -2;
        ReadFontSize.saveFontSizeBySP(activity,
                ReadFontSize.formatFontSize(ReadFontSize.getFontSizeBySP(activity) + step));
        pageController.refreshStyle();
        refreshViews();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply brightness; updates made by refreshViews are ignored.
        if (fromUser) {
            applyBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** 背景色块：下标 3-5 为图片，其余为颜色；选中的加边框 */
    private class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Square items of 40 dp with a fifth of that as left and right margins.
            int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
            ImageView item = new ImageView(activity);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 5, 0, size / 5, 0);
            item.setLayoutParams(params);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView item = (ImageView) holder.itemView;
            ReadBg bg = backgrounds.get(position);
            item.setImageDrawable(position >= 3 && position <= 5 ? ContextCompat.getDrawable(activity, bg.getRes())
                    : new ColorDrawable(bg.getRes()));
            // A selected item gets padding of a tenth of its width, so the colorPrimary background
            // shows as a frame around the swatch.
            int border = bg.isSelect() ? item.getLayoutParams().width / 10 : 0;
            item.setPadding(border, border, border, border);
            item.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the stored style matches the item
                    // even after rebinding.
                    prefs.setReadStyle(activity, holder.getAdapterPosition());
                    pageController.refreshStyle();
                    refreshViews();
                }
            });
        }

        @Override
        public int getItemCount() {
            return backgrounds.size();
        }
    }
}
