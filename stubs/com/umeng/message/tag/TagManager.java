/*
 * Stand-in for the Umeng push SDK's tag manager: keeps the tags the app adds on this device and
 * answers the callback as the service would on success.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<String>();

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        tags.addAll(Arrays.asList(newTags));
        callBack.onMessage(true, new ITagManager.Result());
    }

    public Set<String> getTags() {
        return tags;
    }
}
