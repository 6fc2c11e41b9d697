/*
 * Receives the QQ open pay SDK's response intent and turns a payment result into a message or a
 * success callback. The SDK instance is created in onCreate and reused by onNewIntent, so onCreate
 * must run first. The static listener is shared by every instance and must be set through
 * setPayListener before a payment returns. Every response ends with finish().
 */
package com.ralnelin.reader.qqapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * 用于处理回调的Activity
 */
public class CallbackActivity extends BaseActivity implements IOpenApiListener {
    private IOpenApi openApi;
    private static PayCallback listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		/* 接受应用启动Intent，处理响应结果*/
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
		openApi.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // setIntent keeps getIntent() in step with the newest intent delivered to this running
        // instance.
        setIntent(data);
        openApi.handleIntent(data, this);
    }
    @Override
    public void onOpenResponse(BaseResponse response) {
        if(response == null){
            showMessage(R.string.qq_PayOrderJSONEmpty);
        }else if(response instanceof PayResponse){
            PayResponse payResponse = (PayResponse) response;
            // Responses for which isPayByWeChat() is true show nothing and just finish.
            if(!payResponse.isPayByWeChat()){
                // A code of -1 shows qq_PayCancel, 0 calls the success callback, and any other
                // code shows qq_PayOrderJSONEmpty.
                switch(payResponse.retCode){
                    case -1:showMessage(R.string.qq_PayCancel);break;
                    case 0:listener.onPaySuccess();break;
                    default:showMessage(R.string.qq_PayOrderJSONEmpty);break;
                }
            }
        }else{
            showMessage(R.string.qq_PayCancel);
        }
        finish();
    }

    public static void setPayListener(PayCallback callback){
        listener = callback;
    }
}
