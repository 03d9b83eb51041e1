/*
 * Declares one factory per HTTP verb that takes a URL; the PUT and POST upload variants return
 * UploadRequest instead of Request.
 */
package com.elderix.libbase.http.request;

/**
 *  请求方法的所有类型
 */
public interface IRequestMethod {

    Request doPost(String url);
    Request doGet(String url);
    Request doPut(String url);
    Request doDelete(String url);
    UploadRequest doPutUpload(String url);
    UploadRequest doPostUpload(String url);
}
