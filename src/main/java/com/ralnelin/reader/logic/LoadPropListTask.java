/*
 * Loads one page of shop commodities of a given type and posts the list under
 * R.id.w_GetCommodityListNet. The element type is read by reflection from the runtime class's
 * generic superclass. The task must therefore be created as an anonymous subclass, such as new
 * LoadPropListTask<Prop>(...){}, so that the type argument survives erasure.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.ReflectUtil;

import java.util.List;
import java.util.Map;

/**
 * 道具商城列表，T 取自匿名子类的类型参数
 */
public class LoadPropListTask<T> extends PlutoTask<String, Void, List<T>> {
    private Handler handler;
    private String typeId;
    private int pageNum;
    private int pageSize;

    public LoadPropListTask(Handler handler, String typeId, int pageNum, int pageSize) {
        this.handler = handler;
        this.typeId = typeId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<T> doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("type_id", typeId);
        pairs.put("pn", pageNum);
        pairs.put("ps", pageSize);
        // getClass() returns the runtime subclass, whose superclass signature is where an
        // anonymous subclass records T; on a plain instance, T is erased.
        Class<T> clazz = ReflectUtil.getGenericClass(getClass());
        return RequestParams.requestList("Commodity/commodityList", pairs, clazz);
    }

    @Override
    protected void onPostExecute(List<T> result) {
        super.onPostExecute(result);
        // A resource id is used as the message what, and it is the same for every type and page.
        handler.obtainMessage(R.id.w_GetCommodityListNet, result).sendToTarget();
    }
}
