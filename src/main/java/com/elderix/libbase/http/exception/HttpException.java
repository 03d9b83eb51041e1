package com.elderix.libbase.http.exception;

/**
 * A failed request: the server's code and message, or a local code for a connection or parse
 * failure.
 */
public class HttpException extends Exception {

    public static final String CODE_NETWORK = "-1";
    public static final String CODE_PARSE = "-2";
    public static final String CODE_UNKNOWN = "-3";

    private final String code;

    public HttpException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
