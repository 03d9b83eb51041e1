/*
 * Builds the Observable a request returns: each response body is read as text and handed to parse,
 * which yields an ApiResult whose data has the proxy's type. A CallBackProxy receives that
 * ApiResult as it is. Any other proxy gets a flatMap that turns a failed result into an
 * HttpException, null data into completion with no items, and present data into one item. Unless
 * isSync, work runs on the io scheduler and results arrive on the main thread. A request's
 * lifecycle stream, when set, disposes the subscription on its first event.
 */
package com.elderix.libbase.http.utils;

import android.util.Log;

import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.callback.typeproxy.CallBackProxy;
import com.elderix.libbase.http.callback.typeproxy.CallTypeProxy;
import com.elderix.libbase.http.exception.HttpException;
import com.elderix.libbase.http.json.JsonUtil;
import com.elderix.libbase.http.model.ApiResult;
import com.elderix.libbase.http.model.IApiResult;
import com.elderix.libbase.http.request.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Turns a call into what its caller wants: the parsed ApiResult for a callback, or the data alone
 * (an error for a failure code) for a caller that subscribes itself.
 */
public class HttpRxUtil {

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> createObservable(Observable<ResponseBody> call,
                                                     CallTypeProxy<? extends IApiResult<T>, T> proxy,
                                                     Request request, boolean isSync) {
        final Type dataType = proxy.getType();
        // body.string() reads the whole body once; anything parse throws, such as a top level that
        // is not a JSON object, reaches subscribers as onError.
        Observable<ApiResult<Object>> results = call.map(body -> parse(body.string(), dataType));
        Observable<T> observable;
        if (proxy instanceof CallBackProxy) {
            // The double cast changes only the static type: the items stay whole ApiResult
            // objects, not their data.
            observable = (Observable<T>) (Observable<?>) results;
        } else {
            observable = results.flatMap(result -> !result.isResultSuccess()
                    ? Observable.error(new HttpException(result.getCode(), result.getMsg()))
                    : result.getResultData() == null ? Observable.empty() : Observable.just((T) result.getResultData()));
        }
        if (!isSync) {
            observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        final Observable<?> lifeCycle = request.getLifeCycle();
        if (lifeCycle != null) {
            // Once the screen is gone the call is dropped, and nothing more reaches the callback.
            final Disposable[] watch = new Disposable[1];
            // doOnSubscribe starts watching the lifecycle only once the call is subscribed, and
            // doFinally stops watching on completion, error or disposal, so a finished call no
            // longer holds a lifecycle subscription.
            observable = observable
                    .doOnSubscribe(running -> watch[0] = lifeCycle.take(1).subscribe(event -> running.dispose()))
                    .doFinally(() -> watch[0].dispose());
        }
        return observable;
    }

    /**
     * A String type gets the JSON text of data; any other type is parsed from it.
     */
    static ApiResult<Object> parse(String json, Type dataType) {
        if (PPHttp.getInstance().isDebug()) {
            Log.d("PPHttp", json);
        }
        // getAsJsonObject throws if the body's top level is an array or a primitive.
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        JsonElement data = object.get("data");
        Object value = null;
        // A missing or JSON-null data member leaves value null, so the non-callback path then
        // completes without an item.
        if (data != null && !data.isJsonNull()) {
            if (dataType == String.class) {
                // A primitive gives its plain text, so "abc" becomes abc; an object or array keeps
                // its JSON text, such as {"a":1}.
                value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            } else {
                value = JsonUtil.getGson().fromJson(data, dataType);
            }
        }
        return new ApiResult<>(text(object, "code"), text(object, "msg"), value);
    }

    /**
     * Returns the member as a string, or null when it is absent or JSON null; a number such as 200
     * comes back as "200".
     */
    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
