/*
 * Maps each verb to a newly constructed request bound to the given URL. The four plain verbs give
 * a Request with the matching RequestMethodModel constant, and the two upload methods give an
 * UploadRequest fixed to PUT or POST. Each call returns a separate instance.
 */
package com.elderix.libbase.http.request;

import com.elderix.libbase.http.model.RequestMethodModel;

/**
 * IRequestMethod的实现类
 */
public class RequestMethod implements IRequestMethod {

    public Request doPost(String url){
        return new Request(url, RequestMethodModel.POST);
    }
    public Request doGet(String url){
        return new Request(url, RequestMethodModel.GET);
    }
    public Request doPut(String url){
        return new Request(url, RequestMethodModel.PUT);
    }

    public Request doDelete(String url){
        return new Request(url, RequestMethodModel.DELET);
    }

    public UploadRequest doPutUpload(String url){
        return new UploadRequest(url, RequestMethodModel.PUT);
    }

    public UploadRequest doPostUpload(String url){
        return new UploadRequest(url, RequestMethodModel.POST);
    }

}
