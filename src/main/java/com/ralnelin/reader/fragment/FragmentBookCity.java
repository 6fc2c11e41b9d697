/*
 * Shows the book city screen: a search bar above a swipeable tab strip of five web pages.
 * onViewCreated builds the pages and their title resources in matching order and wires them into
 * the ViewPager and TabLayout. It also reports a statistics event each time a page is selected,
 * using the page position to index PAGE_EVENTS. loadData requests a search keyword, and
 * handleMessage writes it into the search bar hint, which OnSearchMenuClick later reads back as
 * the query. The fragments array is kept so refreshCurrentPage can reach the page on screen.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.LabelSearchActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.adapter.FragmentPageAdapter;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.LabelInfo;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.minggo.pluto.logic.RequestBuilder;

import java.util.Arrays;
import java.util.Locale;

/**
 * 类描述：书城，带搜索栏 <br/>
 */
public class FragmentBookCity extends BaseFragment {

    /** 页面切换统计事件 */
    private final static String[] PAGE_EVENTS = {"RecommendChoiceEvent", "MenChoiceEvent", "WomenChoiceEvent", "ShortChoiceEvent", "FreeChoiceEvent"};

    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;//ViewPager 承载数据及滚动显示内容
    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    @BindView(R.id.searchHint)
    TextView searchHint;//搜索栏默认关键词提示框

    private View rootView;
    /**
     * Filled in onViewCreated from the same array handed to the adapter, and indexed by ViewPager
     * position in refreshCurrentPage.
     */
    private Fragment[] fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, rootView);
        setStatsEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragments = buildFragments();
        int[] titles = buildTabTitles();

        vp_Content.setAdapter(new FragmentPageAdapter(getContext(), getChildFragmentManager(), Arrays.asList(fragments), titles));
        // The limit equals the page count (5), so every tab's web page stays alive while the user
        // switches tabs instead of being destroyed and reloaded.
        vp_Content.setOffscreenPageLimit(fragments.length);
        vp_Content.setScrollable(true);
        tl_TabLayout.setupWithViewPager(vp_Content);
        MessageUtils.initTabLayout(getActivity(), tl_TabLayout);

        // 监听 ViewPager 滚动事件，用于统计页面事件
        vp_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions run 0 to 4, matching the five fragments from buildFragments. A new tab
                // needs a new event name here, or this lookup runs past the end of PAGE_EVENTS.
                trackEvent(PAGE_EVENTS[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void loadData() {
        Logger.log("showData");
        loadSearchLabel();/** 加载搜索栏默认关键词提示框数据  */
    }

    /**
     * 根据wapview来构造所需的Fragment
     * @return  Fragment[] 数组
     */
    private Fragment[] buildFragments() {
        // The stored sex preference defaults to 1 when it was never set. It feeds only the chosen,
        // free and short pages; the male and female tabs always use the fixed values 1 and 2.
        int sex = PreferenceUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
        // Only the chosen page also carries the installed versionCode as an extra query parameter.
        String chosenPageUrl = buildWebUrl("Index/webIndex_jx_new", sex) + "&versionCode=" + AppConfig.getInstance().getPackageInfo().versionCode;
        String boysPageUrl = buildWebUrl("Index/webIndex_attr_new", 1);
        String girlsPageUrl = buildWebUrl("Index/webIndex_attr_new", 2);
        String FreeBoysPageUrl = buildWebUrl("Index/webIndex_free_new", sex);

        String ShortPageUrl = buildWebUrl("Index/webIndex_short", sex);

        // This order must match buildTabTitles and PAGE_EVENTS: chosen, male, female, short, free.
        return new Fragment[]{
                FragmentWebView.newInstance(chosenPageUrl, "FragmentIndexChoiceness"),
                FragmentWebView.newInstance(boysPageUrl, "FragmentIndexMale"),
                FragmentWebView.newInstance(girlsPageUrl, "FragmentIndexFemale"),
                FragmentWebView.newInstance(ShortPageUrl, "FragmentIndexShort"),
                FragmentWebView.newInstance(FreeBoysPageUrl, "FragmentIndexFree"),

        };
    }

    /**
     * 构造 tabTitles
     */
    private int[] buildTabTitles() {
        // Tab title resources, one per fragment from buildFragments and in the same order.
        return new int[]{R.string.index_bottom_tab_book_city, R.string.index_choicenness_male, R.string.index_choicenness_female,R.string.index_choiceness_short,R.string.index_choiceness_free };
    }

    /**
     * 搜索栏
     */
    @OnClick({R.id.llSearch, R.id.searchTags, R.id.ivSearch})
    public void OnSearchMenuClick(View view) {
        switch (view.getId()){
            case R.id.ivSearch://跳转搜索结果，带有关键词
                String keywords = searchHint.getText().toString();
                // The hint text doubles as the query. Search runs only when the hint holds a
                // fetched keyword, that is, when it is neither the default hint string nor empty.
                if (!keywords.equals(getString(R.string.book_search_hint)) && !keywords.isEmpty()) {
                    startActivity(SearchResultActivityAutoBundle
                            .createIntentBuilder(keywords).createIntent(getActivity()));
                }
                break;
            case R.id.llSearch://跳转到历史搜索页
                MessageUtils.startActivity(getActivity(), SearchHistoryActivity.class);
                break;

            case R.id.searchTags://跳转到标签书籍搜索页
                trackEvent("LabelEntranceEvent");
                MessageUtils.startActivity(getActivity(), LabelSearchActivity.class);
                // The transition must be set right after startActivity so that it replaces the
                // default animation for this launch.
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                break;
            default:
                break;
        }

    }

    private String buildWebUrl(String url, int attr) {
        // Joins the base URL, the path and attr. For example,
        // buildWebUrl("Index/webIndex_attr_new", 2) yields the base URL followed by
        // "Index/webIndex_attr_new?attr=2".
        return String.format(Locale.getDefault(), "%s%s?attr=%d", ApiConstants.BOOK_APK_BASE_URL, url, attr);
    }

    /**
     * 当前Tab为网页时让其回到顶部
     */
    public void refreshCurrentPage() {
        // vp_Content stays null until the view is bound, so an earlier call does nothing. A
        // current page that is not a FragmentWebView is left alone.
        if (vp_Content != null) {
            Fragment fragment = fragments[vp_Content.getCurrentItem()];
            if (fragment instanceof FragmentWebView) {
                ((FragmentWebView) fragment).scrollToTop();
            }
        }
    }

    /**
     * 是否拦截滑动
     *
     * @param disallowIntercept true不拦截，false拦截
     */
    public void setInterceptTouchEnabled(boolean disallowIntercept) {
        // The flag is passed straight through: true asks the ViewPager's parents not to intercept
        // touches, and false lets them intercept again.
        vp_Content.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /** 加载搜索关键词提示框 */
    private void loadSearchLabel() {
        // Network-only request. The parsed LabelInfo comes back through this fragment's handler
        // and is applied in handleMessage.
        new RequestBuilder(handler, LabelInfo.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.BookCityLabelParam.class).addParams(RequestParams.createParams()).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_BookCityLabel:
                LabelInfo labelInfo = (LabelInfo) msg.obj;
                // A null result keeps whatever hint is already shown.
                if (labelInfo != null) {
                    searchHint.setText(labelInfo.getLabel());
                }
                break;
            default:
                break;
        }
    }
}
