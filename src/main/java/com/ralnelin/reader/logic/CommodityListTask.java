/*
 * Fetches one page of commodities for a sub-category through a cached list request and posts the
 * list to a Handler under R.id.w_GetCommodityListNet. The element type is not passed in:
 * doInBackground derives it from the runtime class with GenericTypeUtil. The cache key bundles
 * every request value, so each page size, page, category and user gets its own entry.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.GenericTypeUtil;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品列表
 */
public class CommodityListTask<T> extends CommonAsyncTask<String, Void, List<T>> {
    private Handler handler;
    private String typeId;//商品子分类
    private int pageNo = 1, pageSize = 10;


    public CommodityListTask(Handler handler, String typeId, int pageNo, int pageSize) {
        this.handler = handler;
        this.typeId = typeId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected List<T> doInBackground(String... params) {
        String encryptId = UserDao.getEncryptId();

        // Example: pageSize 10, pageNo 2, typeId "5" and encryptId "abc" give
        // "CommodityList_10_2_5_1_abc". The fixed "1" matches the status parameter sent below.
        String cacheKey = String.format(Locale.getDefault(), "CommodityList_%d_%d_%s_%s_%s", pageSize, pageNo, typeId, "1", encryptId);

        Class clz = GenericTypeUtil.getGenericClass(getClass());
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("pn", pageNo);
        p.put("ps", pageSize);
        p.put("status", "1");
        p.put("type_id", typeId);// 商品子分类
        p.put("encryptId", encryptId);
        return RequestHelper.fetchListCached("Commodity/commodityList", p, cacheKey, clz);
    }

    @Override
    protected void onPostExecute(List<T> list) {
        super.onPostExecute(list);
        handler.obtainMessage(R.id.w_GetCommodityListNet, list).sendToTarget();
    }


}
