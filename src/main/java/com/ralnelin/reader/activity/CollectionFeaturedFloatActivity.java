/*
 * Shows a floating promotion chosen from a cached JSON list and routes a tap on its image by the
 * item's type. onCreate records the viewing time in seconds and parses the list cached under
 * "C_COLLECTION_FEATURE_FLOAT". It keeps the first entry whose endTime is missing or later than
 * now; if there is no such entry, the activity closes at once. onClick opens a web page, a book
 * detail screen or an external link, and every click, including the close button, finishes the
 * activity.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

/**
 * 书架推荐浮窗：显示缓存中未过期的推荐位，点击按类型打开（1 网页、2 书籍、3 外部链接）
 */
public class CollectionFeaturedFloatActivity extends BaseActivity implements View.OnClickListener {
    private Featured featured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_featured_float);
        // 记下查看时间（秒），我的页面据此不再显示新推荐提示
        PreferenceUtil.put(this, C.SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME, System.currentTimeMillis() / 1000);
        // When the cache returns null or an empty string, Gson gives a null list, and the null
        // check below handles that.
        List<Featured> list = new Gson().fromJson(CacheStore.getInstance().get("C_COLLECTION_FEATURE_FLOAT"),
                new TypeToken<List<Featured>>() {}.getType());
        long now = System.currentTimeMillis() / 1000;
        if (list != null) {
            for (Featured item : list) {
                // endTime is compared in epoch seconds, the same unit as now. With now at 1000, an
                // item ending at 999 is skipped and one ending at 1001 is taken. List order
                // decides which of several valid items wins.
                if (item.endTime == null || Long.parseLong(item.endTime) > now) {
                    featured = item;
                    break;
                }
            }
        }
        // finish does not stop onCreate by itself, hence the return before the image and featured
        // are used.
        if (featured == null) {
            finish();
            return;
        }
        ImageView image = (ImageView) findViewById(R.id.iv_Img);
        ImageLoader.getInstance(this).displayImage(image, featured.webface);
        image.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the image navigates; the close button falls straight through to finish.
        if (v.getId() == R.id.iv_Img) {
            switch (featured.type) {
                case "1":
                    startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(featured.url).createIntent(this));
                    break;
                case "2":
                    BookInfo book = new BookInfo();
                    // For type "2", bookId arrives as a string and is parsed to the int BookInfo
                    // holds, and recommendId is converted to a string.
                    book.bookId = Integer.parseInt(featured.bookId);
                    book.recommendId = String.valueOf(featured.recommendId);
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("bookInfo", book);
                    startActivity(intent);
                    break;
                case "3":
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featured.url)));
                    break;
            }
        }
        finish();
    }
}
