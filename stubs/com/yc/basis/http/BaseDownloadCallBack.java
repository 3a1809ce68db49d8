// Stand-in for com.yc.basis.
package com.yc.basis.http;

/** Progress and result of saving a stream to a file; T is the stream written to. */
public abstract class BaseDownloadCallBack<T> {
    public abstract void progress(int progress);

    public abstract void success(String path);

    public abstract void failed();
}
