/*
 * Sends a body or file upload over POST or PUT, with the method chosen once at construction. Each
 * execute overload wraps either a callback or a target Type in a proxy and passes createRequest's
 * ResponseBody stream to HttpRxUtil.createObservable with a sync flag. Callback variants subscribe
 * a CallBackSubsciber at once and return its Disposable, while Type variants return the Observable
 * for the caller to subscribe. Progress overloads set the upload progress listener before
 * delegating.
 */
package com.elderix.libbase.http.request;

import com.elderix.libbase.http.callback.IHttpCallBack;
import com.elderix.libbase.http.callback.IProgressCallBack;
import com.elderix.libbase.http.callback.typeproxy.CallBackProxy;
import com.elderix.libbase.http.callback.typeproxy.CallTypeProxy;
import com.elderix.libbase.http.model.IApiResult;
import com.elderix.libbase.http.model.RequestMethodModel;
import com.elderix.libbase.http.subsciber.CallBackSubsciber;
import com.elderix.libbase.http.utils.HttpRxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadRequest extends BaseBodyRequest<UploadRequest> {
    private RequestMethodModel mUploadMethodModel;


    /**
     * The method model is read only in createRequest, where it picks the POST or PUT branch.
     */
    public UploadRequest(String url, RequestMethodModel uploadMethodModel) {
        super(url);
        this.mUploadMethodModel = uploadMethodModel;
    }

    public <T> Disposable execute(IHttpCallBack<T> httpCallBack) {
        // The empty braces create an anonymous subclass of CallBackProxy, and false selects the
        // asynchronous path.
        return execute(new CallBackProxy<IApiResult<T>, T>(httpCallBack) {
        }, false);
    }

    /**
     * Identical to the callback execute except that isSync is true.
     */
    public <T> Disposable executeSyn(IHttpCallBack<T> httpCallBack) {
        return  execute(new CallBackProxy<IApiResult<T>, T>(httpCallBack) {}, true);

    }

    /**
     * Takes its callback from getHttpCallBack() on the base request, so one must have been set
     * there earlier.
     */
    public <T> Disposable execute() {
        return execute(new CallBackProxy<IApiResult<T>, T>(getHttpCallBack()) {
        }, false);
    }

    /**
     * Subscribing here starts the request. Results go to the proxy's wrapped callback through
     * CallBackSubsciber with this request's context, and the returned subscriber lets the caller
     * cancel.
     */
    protected <T> Disposable execute(final CallBackProxy<? extends IApiResult<T>, T> proxy, boolean isSync) {
        Observable<T> observable = HttpRxUtil.<T>createObservable(createRequest(), proxy,this,isSync);
        return observable.subscribeWith(
                new CallBackSubsciber<T>(getContext(),proxy.getHttpCallBack()));
    }

    public <T> Disposable execute(final IProgressCallBack progressCallBack, final IHttpCallBack<T> httpCallBack) {
        // The listener is set before delegating, so it is already in place when createRequest
        // builds the body.
        setUploadProgressListener(progressCallBack);
        return execute(httpCallBack);
    }

    public Disposable execute(final IProgressCallBack progressCallBack) {
        setUploadProgressListener(progressCallBack);
        return execute();
    }

    public <T> Observable<T> execute(final IProgressCallBack progressCallBack, Type type) {
        setUploadProgressListener(progressCallBack);
        return execute(type);
    }

    public <T> Observable<T> execute(Type type) {
        return execute(new CallTypeProxy<IApiResult<T>, T>(type) {
        },false);
    }

    public <T> Observable<T> executeSyn(Type type) {
        return  execute(new CallTypeProxy<IApiResult<T>, T>(type) {},true);
    }


    /**
     * Unlike the callback form, nothing is subscribed here, so no request runs until the caller
     * subscribes.
     */
    protected <T> Observable<T> execute(CallTypeProxy<? extends IApiResult<T>, T> proxy,final boolean isSync) {
        return HttpRxUtil.<T>createObservable(createRequest(), proxy,this,isSync);
    }



    @Override
    protected Observable<ResponseBody> createRequest() {
        // build() runs before any of the header, URL or service getters are read.
        build();
        Observable<ResponseBody> responseBodyObservable;
        switch (mUploadMethodModel) {
            case POST:

                // Content is chosen in priority order: string, then JSON, then bytes, then files.
                // For example, if both mStringContent and mJsonStr are set, only the string is
                // sent, using mMediaTypeContent.
                if (mStringContent != null) {
                    RequestBody requestBody = RequestBody.create(mMediaTypeContent, mStringContent);
                    responseBodyObservable = getApiService().postBody(getHttpHeaders().getHeadersMap(), getRequestUrl(), requestBody);
                } else if (mJsonStr != null) {
                    // JSON goes through postJson with a fixed UTF-8 JSON media type and ignores
                    // mMediaTypeContent.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJsonStr);
                    responseBodyObservable = getApiService().postJson(getHttpHeaders().getHeadersMap(), getRequestUrl(), requestBody);
                } else if (mBytesContent != null) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), mBytesContent);
                    responseBodyObservable = getApiService().postBody(getHttpHeaders().getHeadersMap(), getRequestUrl(), requestBody);
                } else {
                    // With no inline content, the files are sent as multipart. PART builds them
                    // with uploadFilesWithParts, and any other upload type uses
                    // uploadFilesWithBodys.
                    if (mCurrentUploadType == UploadType.PART) {
                        responseBodyObservable = getApiService().uploadFiles(getHttpHeaders().getHeadersMap(), getRequestUrl(), uploadFilesWithParts());
                    } else {
                        responseBodyObservable = getApiService().uploadFiles(getHttpHeaders().getHeadersMap(), getRequestUrl(), uploadFilesWithBodys());
                    }
                }
                return responseBodyObservable;
            case PUT:
                // PUT checks only the string content. JSON and bytes are not considered, and
                // otherwise a single body from uploadFilesWithBody is sent.
                if (mStringContent != null) {
                    RequestBody requestBody = RequestBody.create(mMediaTypeContent, mStringContent);
                    responseBodyObservable = build().getApiService().putBody(getHttpHeaders().getHeadersMap(), getRequestUrl(), requestBody);
                }  else{
                    responseBodyObservable = build().getApiService().putBody(getHttpHeaders().getHeadersMap(), getRequestUrl(), uploadFilesWithBody());
                }
                return  responseBodyObservable;
            default:
                return null;
        }
    }

}
