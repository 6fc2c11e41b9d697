package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.ReflectUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 获取我的商品列表
 */
public class CommodityListTask<T> extends com.minggo.pluto.task.PlutoTask<String, Void, List<T>> {
    private Handler handler;
    private String typeId;//类型
    private int pageNum = 1; //页码
    private int pageSize = 10; //每页显示条数

    public CommodityListTask(Handler handler, String typeId, int pageNum, int pageSize) {
        super();
        this.handler = handler;
        this.typeId = typeId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<T> doInBackground(String... params) {
        String encryptId = UserManager.getEncryptId();

        // For example, pageSize 10, pageNum 1, typeId "1" and encryptId "abc" give
        // "MyCommodityList_10_1_0_1_abc"; the "0" mirrors the status param.
        String cacheKey = String.format(Locale.getDefault(), "MyCommodityList_%d_%d_%s_%s_%s"
                , pageSize, pageNum, "0", typeId, encryptId);
        //根据类名获取返回对象的Class
        Class<T> clazz = ReflectUtil.getGenericClass(getClass());
        //接口参数
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", encryptId);
        pairs.put("status", "0");
        pairs.put("pn", pageNum);//分页
        pairs.put("ps", pageSize);
        pairs.put("type_id", typeId);//类型

        // The cache key is built separately from pairs and holds typeId too, so each type keeps
        // its own entry.
        return RequestParams.requestCachedList("Commodity/userCommodityList", pairs, cacheKey, clazz);
    }

    @Override
    protected void onPostExecute(List<T> result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_GetMyCommodityListNet, result).sendToTarget();
    }
}
