/*
 * Wraps a server-call failure as a category plus an optional status code. Callers build one
 * through the static factories, which choose the category from the failing exception or the HTTP
 * status.
 */
package com.telderex.life.app;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Failure of a server call. The type values are the ones AsyncTaskWrapper maps to a ReturnStatus.
 */
public class MyException extends Exception {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_SOCKET = 2;
    public static final int TYPE_HTTP_CODE = 3;
    public static final int TYPE_IO = 6;
    public static final int TYPE_RUN = 7;

    private final int type;
    /**
     * Stays 0 except for http(code) and io(e, code).
     */
    private final int code;

    private MyException(int type, int code, Exception cause) {
        // The message is the cause's toString, or "http code 404" when there is no cause.
        super(cause != null ? cause.toString() : "http code " + code, cause);
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /** An HTTP reply that was not successful; code is the status. */
    public static MyException http(int code) {
        return new MyException(TYPE_HTTP_CODE, code, null);
    }

    public static MyException io(Exception e) {
        // ConnectException is a SocketException, so it has to be tested before the socket branch
        // to count as a network failure.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new MyException(TYPE_NETWORK, 0, e);
        } else if (e instanceof SocketException) {
            return new MyException(TYPE_SOCKET, 0, e);
        }
        // Anything else, such as a SocketTimeoutException, which is not a SocketException, becomes
        // TYPE_IO with code 0.
        return new MyException(TYPE_IO, 0, e);
    }

    /** I/O failure with a status code given by the caller (408 for time-outs). */
    public static MyException io(Exception e, int code) {
        return new MyException(TYPE_IO, code, e);
    }

    public static MyException run(Exception e) {
        return new MyException(TYPE_RUN, 0, e);
    }
}
