/*
 * Stand-in for the Umeng push SDK's message: reads the fields the app uses from the pushed JSON
 * ({"body": {"after_open", "activity"}, "extra": {...}}).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String after_open;
    public String activity;
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open");
            activity = body.optString("activity");
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }
}
