package com.elderix.libbase.http.model;

/**
 * The HTTP method of a request.
 */
public enum RequestMethodModel {
    GET, POST, PUT, DELET
}
