// Stand-in for com.yc.basis.
package com.yc.basis.http;

/** Result of an asynchronous call. */
public abstract class BaseHttpListener {
    public abstract void success(Object o);

    public abstract void error(String error);
}
