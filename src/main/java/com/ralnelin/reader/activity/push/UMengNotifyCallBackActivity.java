/*
 * Handles a tap on a push notification. The push library passes the message intent to onMessage. A
 * background thread waits half a second, parses the "body" extra as JSON into a UMessage, and
 * routes on its after_open value. For go_app it opens WelcomeActivity. For go_activity it opens
 * the class named in the message's activity field and forwards at most one value from the message
 * extras. Both of these paths mark the launch with EXTRA_UMENG_WAKE and then finish this screen.
 * go_custom and go_url start nothing.
 */
package com.ralnelin.reader.activity.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meanwhile onCreate only shows the splash layout, so this screen stays visible until routing
 * finishes it.
 */
public class UMengNotifyCallBackActivity extends UmengNotifyClickActivity {
    private static String TAG = UMengNotifyCallBackActivity.class.getName();
    /**
     * after_open is compared against these constant names as strings, so a constant matches a
     * message only if it is spelled exactly like the payload value.
     */
    public enum NotifyAction{
        go_app,go_url, go_activity,go_custom
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_push_splash);
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        // The parsing, the delay and the launch all run on this new thread, so onMessage returns
        // at once.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500L);
                    String body = intent.getStringExtra("body");
                    Log.i(TAG,body);
                    // A malformed body goes to the JSONException handler below, which only prints
                    // the trace and starts no activity.
                    UMessage message = new UMessage(new JSONObject(body));
                    String activity = message.activity;
                    Log.i(TAG,activity);
                    String after_open = message.after_open;
                    Log.i(TAG,after_open);
                    Map<String,String> extra = message.extra;
                    if( after_open.equals(NotifyAction.go_app.toString())){
                        Intent newIntent = new Intent();
                        newIntent.setComponent(new ComponentName(UMengNotifyCallBackActivity.this, WelcomeActivity.class));
                        // Both launch branches set this same boolean extra, so the started screen
                        // can tell that it was opened from this path.
                        newIntent.putExtra("EXTRA_UMENG_WAKE", true);
                        startActivity(newIntent);
                        finish();
                    }else if(after_open.equals(NotifyAction.go_activity.toString())){
                        Intent newIntent = new Intent();
                        // A ComponentName built from a context and a class-name string resolves
                        // within this app's package, so activity must name a class of this app.
                        newIntent.setComponent(new ComponentName(UMengNotifyCallBackActivity.this,activity));
                        Bundle bundle = new Bundle();
                        // The book id wins: if both keys are present, only EXTRA_UMENG_BOOK_ID is
                        // forwarded. If neither is present, an empty bundle is attached.
                        if(extra.get("EXTRA_UMENG_BOOK_ID")!=null){
                            Log.i(TAG,extra.get("EXTRA_UMENG_BOOK_ID") );
                            bundle.putString("EXTRA_UMENG_BOOK_ID",extra.get("EXTRA_UMENG_BOOK_ID"));
                        }else if(extra.get("EXTRA_UMENG_PAGE_URL") !=null){
                            Log.i(TAG,extra.get("EXTRA_UMENG_PAGE_URL"));
                            bundle.putString("EXTRA_UMENG_PAGE_URL",extra.get("EXTRA_UMENG_PAGE_URL"));
                        }
                        newIntent.putExtras(bundle);
                        newIntent.putExtra("EXTRA_UMENG_WAKE", true);
                        startActivity(newIntent);
                        finish();
                    }else if (after_open.equals(NotifyAction.go_custom.toString())){
                        // custom actions are not handled

                    }else if(after_open.equals(NotifyAction.go_url.toString())){
                        // URLs are not handled
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }
}
