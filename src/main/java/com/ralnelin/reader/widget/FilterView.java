/*
 * Builds a search filter bar with three sort headers, a collapsible sub panel and three rows of
 * filter tags, and reports every change through one listener. init inflates the layout into this
 * LinearLayout, binds the child views with ButterKnife, builds each tag row with its first tag
 * selected, and opens the sub panel. Tapping a sort header highlights it and sets orderType.
 * Tapping a tag redraws its row with the tapped tag selected and stores the matching value from
 * parallel arrays. Both paths then send orderType and all four filter values together, so the
 * listener always receives the full combined state.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.IntType;
import com.ralnelin.reader.util.ViewUtils;

import me.kaede.tagview.TagView;
import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;

// 条件筛选控件
public class FilterView extends LinearLayout {

    /**
     * The three sort headers; each has a text and an underline that highlightMenu recolours, and
     * each header's id also picks the orderType in setOrderType.
     */
    @BindView(R.id.rlClick)
    RelativeLayout    rlClick;
    @BindView(R.id.rlNum)
    RelativeLayout    rlNum;
    @BindView(R.id.rlLatest)
    RelativeLayout    rlLatest;
    @BindView(R.id.tvClick)
    TextView          tvClick;
    @BindView(R.id.tvNum)
    TextView          tvNum;
    @BindView(R.id.tvLatest)
    TextView          tvLatest;
    @BindView(R.id.lineClick)
    View              lineClick;
    @BindView(R.id.lineNum)
    View              lineNum;
    @BindView(R.id.lineLatest)
    View              lineLatest;
    @BindView(R.id.ivOpenOrHide)
    ImageView         ivOpenOrHide;
    @BindView(R.id.subSelectPanel)
    LinearLayout      subSelectPanel;
    @BindView(R.id.tagState)
    TagView           tagState;
    @BindView(R.id.tagNum)
    TagView           tagNum;
    @BindView(R.id.tagCategory)
    TagView           tagCategory;


    /**
     * May stay null; both places that notify check it before calling.
     */
    private OrderChangeListener  searchListener;//搜索状态改变监听
    /**
     * Starts at 2, the same value setOrderType assigns for rlClick.
     */
    private @IntType.Order int   orderType      = 2;//排序类型
    private int[]                stateLabels    = {R.string.label_all,
                                                   R.string.label_continue,
                                                   R.string.label_end};//完结状态标签
    private int[]                numLabels      = {R.string.label_limited,
                                                   R.string.label_30,
                                                   R.string.label_30_100,
                                                   R.string.label_100_200,
                                                   R.string.label_200};//字数标签
    private int[]                categoryLabels = {R.string.label_all,
                                                   R.string.label_free};//类型标签

    /**
     * Parallel to categoryLabels: the tapped tag's position indexes this array, so both arrays
     * must keep the same length and order.
     */
    private int[] categoryValues = {3, 0};
    /**
     * Parallel to stateLabels in the same way; position 1 gives stateValue 1, position 2 gives 2.
     */
    private int[] stateValues    = {3, 1, 2};
    /**
     * numMinValues and numMaxValues are parallel to numLabels, and the pair at one index gives the
     * range sent to the listener; for example, position 2 gives min 300000 and max 1000000, and
     * position 3 gives min 1000000 and max 2000000.
     */
    private int[] numMinValues   = {0, 0, 300000,
                                               1000000,
                                               2000000};
    private int[] numMaxValues   = {0, 300000, 1000000,
                                                  2000000,
                                                  0};

    /**
     * Defaults use index 0, which matches the tag that init draws as selected (selectedIndex 0) in
     * each row.
     */
    private int categoryValue = categoryValues[0];//类型值
    private int stateValue = stateValues[0];//完结状态值
    private int minNumValue = numMinValues[0];//最小字数值
    private int maxNumValue = numMaxValues[0];//最大字数值

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added as this view's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search, null);
        addView(view);
        // Must run after addView, because binding looks the ids up inside this view's hierarchy;
        // before that the required views are not found.
        ButterKnife.bind(this);
        //初始化标签
        setupTags(context, stateLabels, tagState, 0, 0);
        // The last argument is stored on each TagView and read back by the tag click listener's
        // switch, so 0, 1 and 2 must stay tied to the state, word count and category rows.
        setupTags(context, numLabels, tagNum, 0, 1);
        setupTags(context, categoryLabels, tagCategory, 0, 2);
        //初始化开启筛选面板
        expandPanel();
    }

    /**
     * 伸展开子面板
     */
    private void expandPanel() {
        // The icon's selected flag records whether the panel is open; OnShowOrHideClick reads and
        // flips the same flag.
        ivOpenOrHide.setSelected(true);
        ViewUtils.visible(subSelectPanel);
    }

    @OnClick({R.id.rlClick, R.id.rlNum, R.id.rlLatest})
    public void onMenuClick(View view) {
        // Both calls switch on the same header id; the highlight is applied before the listener is
        // notified.
        highlightMenu(view.getId());
        setOrderType(view.getId());
    }

    @OnClick(R.id.selectPanel)
    public void OnShowOrHideClick() {
        // Flips the flag first, then shows or hides the panel to match its new value.
        ivOpenOrHide.setSelected(!ivOpenOrHide.isSelected());
        if (ivOpenOrHide.isSelected()) {
            ViewUtils.visible(subSelectPanel);
        } else {
            ViewUtils.gone(subSelectPanel);
        }
    }

    /**
     * 高亮按钮，作出选中的反馈
     *
     * @param viewId 选择的id
     */
    private void highlightMenu(int viewId) {
        // Resets all three headers to clickable with default text and underline colours, so only
        // the header picked below ends up highlighted.
        rlClick.setClickable(true);
        rlNum.setClickable(true);
        rlLatest.setClickable(true);
        tvClick.setTextColor(getResources().getColor(R.color.common_secondary_font1));
        lineClick.setBackgroundColor(getResources().getColor(R.color.white));
        tvNum.setTextColor(getResources().getColor(R.color.common_secondary_font1));
        lineNum.setBackgroundColor(getResources().getColor(R.color.white));
        tvLatest.setTextColor(getResources().getColor(R.color.common_secondary_font1));
        lineLatest.setBackgroundColor(getResources().getColor(R.color.white));

        switch (viewId) {
            case R.id.rlClick:
                // The active header is made unclickable, so tapping it again sends no repeat
                // notification until another header is chosen.
                rlClick.setClickable(false);
                tvClick.setTextColor(getResources().getColor(R.color.primary_color));
                lineClick.setBackgroundColor(getResources().getColor(R.color.primary_color));
                break;
            case R.id.rlNum:
                rlNum.setClickable(false);
                tvNum.setTextColor(getResources().getColor(R.color.primary_color));
                lineNum.setBackgroundColor(getResources().getColor(R.color.primary_color));
                break;
            case R.id.rlLatest:
                rlLatest.setClickable(false);
                tvLatest.setTextColor(getResources().getColor(R.color.primary_color));
                lineLatest.setBackgroundColor(getResources().getColor(R.color.primary_color));
                break;
            // An unknown id leaves all three headers in their default, unhighlighted state.
            default:
                break;
        }
    }

    /**
     * 修改当前的排序方式，并回调searchListener
     */
    private void setOrderType(int viewId) {
        // An unknown id keeps the previous orderType, but the listener is still notified below.
        switch (viewId) {
            case R.id.rlClick:
                orderType = 2;
                break;
            case R.id.rlNum:
                orderType = 5;
                break;
            case R.id.rlLatest:
                orderType = 1;
                break;
            default:
                break;
        }
        // Sends the current filter values unchanged along with the new order.
        if (null != searchListener) {
            searchListener.onOrderChanged(orderType, stateValue, minNumValue, maxNumValue,
                    categoryValue);
        }
    }

//---------------------------------Listener------------------------------------------------------------------

    //注册监听
    public void setSearchLister(OrderChangeListener listener) {
        // Replaces any listener set earlier; passing null stops notifications.
        this.searchListener = listener;
    }


    /**
     * 条件筛选监听事件，当条件被选择的时候调用
     */
    public interface OrderChangeListener {
        /**
         * Arguments arrive in this order: sort, state value, minimum word count, maximum word
         * count, category value.
         */
        void onOrderChanged(int orderType, int stateType,
                            int minSize, int maxSize, int categoryType);
    }


//-------------------------------------------条件筛选Tag--------------------------------------------------

    /**
     * 建立Tag标签
     *
     * @param labels 标签内容
     * @param tagView tagView容器
     * @param selectedIndex 选中标签index
     * @param tagType 标签类型
     */
    private void setupTags(Context context, int[] labels, TagView tagView, int selectedIndex,
                           int tagType) {
        // Appends one tag per label, so a caller that redraws a row must call removeAllTags first,
        // as the click listener does, or the tags would be duplicated.
        for (int i = 0; i < labels.length; i++) {
            Tag tag = new Tag(context.getString(labels[i]));

            // The selected tag gets a filled primary colour with white text; every other tag gets
            // a white fill, a grey border and grey text.
            if (i == selectedIndex) {
                tag.layoutBorderColor = ContextCompat.getColor(context, R.color.primary_color);
                tag.layoutColor = ContextCompat.getColor(context, R.color.primary_color);
                tag.tagTextColor = ContextCompat.getColor(context, R.color.white);
            } else {
                tag.layoutBorderColor = ContextCompat.getColor(context, R.color.common_secondary_font2);
                tag.layoutColor = ContextCompat.getColor(context, R.color.white);
                tag.tagTextColor = ContextCompat.getColor(context, R.color.common_secondary_font1);
            }

            // Border size, pressed colour and corner radius are the same for selected and
            // unselected tags.
            tag.layoutBorderSize = 1;
            tag.layoutColorPress = ContextCompat.getColor(context, R.color.white);
            tag.radius = 3;
            tagView.addTag(tag);
            // Stores the row type as the view's tag (boxed as an Integer), which the listener
            // unboxes to decide which row was tapped.
            tagView.setTag(tagType);
        }

        // Runs again on every redraw, so the listener is set anew each time a row is rebuilt.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Position is the tapped tag's index in the row. For example, tapping position 4
                // in the word count row redraws it with tag 4 selected and sets min to 2000000 and
                // max to 0.
                switch ((int) tagView.getTag()) {
                    case 0:
                        tagState.removeAllTags();
                        setupTags(context, stateLabels, tagState, position, 0);
                        stateValue = stateValues[position];
                        break;
                    case 1:
                        tagNum.removeAllTags();
                        setupTags(context, numLabels, tagNum, position, 1);
                        minNumValue = numMinValues[position];
                        maxNumValue = numMaxValues[position];
                        break;
                    case 2:
                        tagCategory.removeAllTags();
                        setupTags(context, categoryLabels, tagCategory, position, 2);
                        categoryValue = categoryValues[position];
                        break;
                    default:
                        break;
                }
                // Sends the full state, so the listener does not need to remember values from
                // earlier calls.
                if (null != searchListener) {
                    searchListener.onOrderChanged(orderType, stateValue,
                            minNumValue, maxNumValue, categoryValue);
                }
            }
        });

    }


}
