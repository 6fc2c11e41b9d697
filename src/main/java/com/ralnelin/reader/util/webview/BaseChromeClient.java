/*
 * Exposes public static methods of a Java class to page script through prompt(). The constructor
 * scans jsClass once. It keeps each public static method whose first parameter is a WebView and
 * builds a javascript: URL that defines one stub per kept method. onProgressChanged loads that URL
 * once per page load. onJsPrompt turns each stub's prompt message back into a reflective call,
 * with convert mapping JSON arguments onto the Java parameter types.
 */
package com.ralnelin.reader.util.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页调用 Java 的桥：页面加载时注入 window.&lt;module&gt;，其方法与 jsClass 中第一个参数为 WebView 的
 * 公开静态方法同名。网页调用时发出 prompt(JSON {module, method, args})，这里反射执行该方法，
 * 返回值作为 prompt 的结果。
 */
public class BaseChromeClient extends WebChromeClient {
    private final String module;
    private final Map<String, Method> methods = new HashMap<>();
    private final String script;
    /**
     * True once the script has gone into the current page; cleared whenever progress is at or
     * below 25, so each new load gets exactly one injection.
     */
    private boolean injected;

    public BaseChromeClient(String module, Class<?> jsClass) {
        this.module = module;
        StringBuilder js = new StringBuilder("javascript:(function(){window.").append(module).append("={");
        for (Method method : jsClass.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int modifiers = method.getModifiers();
            // Only these methods can be reached from the page, and the WebView-first rule is what
            // lets onJsPrompt always put the view in argument slot 0.
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && types.length > 0 && types[0] == WebView.class) {
                // Lets invoke succeed even when jsClass itself is not public.
                method.setAccessible(true);
                methods.put(method.getName(), method);
                // Each stub sends its own name and all call arguments; with module "app" and
                // method share, app.share("x", 3) prompts
                // {"module":"app","method":"share","args":["x",3]}, and prompt's return value
                // becomes the stub's result.
                js.append(method.getName()).append(":function(){return prompt(JSON.stringify({module:'").append(module)
                        .append("',method:'").append(method.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));},");
            }
        }
        script = js.append("};})()").toString();
    }

    /**
     * 每次加载页面进度都从头开始；进度超过 25 时注入一次
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: progress 10 clears the flag, 30 injects, and 60 or 100 do nothing until a later
        // load reports 25 or less.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            injected = true;
            view.loadUrl(script);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Method method;
        JSONArray args;
        try {
            JSONObject call = new JSONObject(message);
            // A message naming another module, a method not in the map, or text that is not JSON
            // leaves method null and falls to the default handling, so the page's other prompt()
            // calls still work.
            method = module.equals(call.optString("module")) ? methods.get(call.optString("method")) : null;
            args = call.optJSONArray("args");
        } catch (JSONException e) {
            method = null;
            args = null;
        }
        if (method == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        values[0] = view;
        for (int i = 1; i < types.length; i++) {
            // Missing trailing arguments arrive as null and become convert's defaults; extra
            // arguments from the page are ignored.
            values[i] = convert(args == null ? null : args.opt(i - 1), types[i]);
        }
        try {
            Object value = method.invoke(null, values);
            // A void method or a null result reaches the page as an empty string.
            result.confirm(value == null ? "" : String.valueOf(value));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            // A failed call, including one where the method itself throws, cancels the prompt, so
            // the page's prompt() returns null.
            result.cancel();
        }
        // Returning true marks the prompt as handled, so no prompt dialog is shown.
        return true;
    }

    /**
     * JSON null and absent arguments both become null text. Numbers parse through double, so 3.7
     * for an int parameter gives 3 and null gives 0. Booleans are true only for the text "true" in
     * any case, and every other parameter type receives the text itself.
     */
    private static Object convert(Object arg, Class<?> type) {
        String text = arg == null || arg == JSONObject.NULL ? null : String.valueOf(arg);
        if (type == int.class || type == Integer.class) {
            return text == null ? 0 : (int) Double.parseDouble(text);
        } else if (type == long.class || type == Long.class) {
            return text == null ? 0L : (long) Double.parseDouble(text);
        } else if (type == double.class || type == Double.class) {
            return text == null ? 0d : Double.parseDouble(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }
}
