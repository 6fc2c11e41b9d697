/*
 * Builds the discover tab: four category panels, each shown only once its data arrives.
 * initClassifyViews hides each panel and pairs it with a FragmentClassifyView of the matching
 * type. loadData then shows the loading view and sends four list requests. handleMessage maps each
 * reply's what code to a panel index, passes the list to that panel and reveals it. It hides the
 * loading view once the number of received lists reaches four. The same index addresses
 * ClassifyViews, classifyFragments and categoryTypes.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.DiscoverCategory;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.FragmentClassifyView;
import com.minggo.pluto.logic.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：界面-发现
 */
public class FragmentDiscover extends BaseFragment {
    @BindView(R.id.discover_Toolbar)
    View discoverToolbar;
    @BindView(R.id.v_loading)
    View loadingV;

    @BindViews({R.id.allClassification, R.id.allRank, R.id.hotCommunity, R.id.bookList})
    View[] ClassifyViews;

    private View rootView;

    private List<FragmentClassifyView> classifyFragments = new ArrayList<>();
    // 数组中元素要跟 ClassifyViews 保持顺序一致
    private int[] categoryTypes = {FragmentClassifyView.TYPE_CLASSIFICATION, FragmentClassifyView.TYPE_RANK,
            FragmentClassifyView.TYPE_COMMUNITY, FragmentClassifyView.TYPE_LIST};
    /**
     * Counts every non-null list delivered, not distinct panels, and loadData does not reset it.
     */
    private int loadedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initClassifyViews();
    }

    @Override
    protected void loadData() {
        ViewUtils.visible(loadingV);
        loadCategories();
    }

    /** 初始化分类布局 */
    private void initClassifyViews() {
        ToolbarHelper.with(getActivity(), discoverToolbar).setTitle(R.string.index_bottom_tab_discover).showBack(false).setMenuVisible(false).build();
        for (int i = 0; i < ClassifyViews.length; i++) {
            ViewUtils.gone(ClassifyViews[i]);//数据加载前先隐藏
            // Panel i gets categoryTypes[i], so the view order in @BindViews decides which type
            // each panel renders.
            FragmentClassifyView fragmentClassifyView = new FragmentClassifyView(getActivity(), ClassifyViews[i], categoryTypes[i]);
            classifyFragments.add(fragmentClassifyView);
        }
    }

    /** 加载分类数据 */
    private void loadCategories() {
        // The four requests differ in parameter class, cache key and type value (1 to 4). The
        // distinct cache keys keep each category's stored result separate.
        new RequestBuilder(handler, DiscoverCategory.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.DiscoverCategoryParam.class).addParams(RequestParams.createParams()).setCacheKey("DiscoverAllCategory")
                .addParam("type", 1).execute();
        new RequestBuilder(handler, DiscoverCategory.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.DiscoverRankParam.class).addParams(RequestParams.createParams()).setCacheKey("DiscoverAllRank")
                .addParam("type", 2).execute();
        new RequestBuilder(handler, DiscoverCategory.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.DiscoverCommunityParam.class).addParams(RequestParams.createParams()).setCacheKey("DiscoverCommunity")
                .addParam("type", 3).execute();
        new RequestBuilder(handler, DiscoverCategory.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.DiscoverBookListParam.class).addParams(RequestParams.createParams()).setCacheKey("DiscoverBookList")
                .addParam("type", 4).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The list is read before the switch. A null list updates no panel and does not advance
        // the counter.
        List<DiscoverCategory> categories = MessageUtils.getList(msg);
        FragmentClassifyView fragmentClassifyView;
        int index = 0;
        switch (msg.what) {
            case R.id.w_DiscoverAllCategory:
                index = 0;
                break;
            case R.id.w_DiscoverAllRank:
                index = 1;
                break;
            case R.id.w_DiscoverCommunity:
                index = 2;
                break;
            case R.id.w_DiscoverBookList:
                index = 3;
                break;
            default:
                break;
        }

        // Example: if the rank reply (index 1) arrives first, loadedCount becomes 1 and only the
        // rank panel appears. The loading view stays until the fourth non-null list arrives.
        if (categories != null) {//数据加载成功, 显示对应分类
            loadedCount++;
            fragmentClassifyView = classifyFragments.get(index);
            fragmentClassifyView.setCategories(categories);
            ViewUtils.visible(ClassifyViews[index]);
        }

        if (loadedCount == 4) {//全部都加载完毕，隐藏Loading
            ViewUtils.gone(loadingV);
        }

    }
}
