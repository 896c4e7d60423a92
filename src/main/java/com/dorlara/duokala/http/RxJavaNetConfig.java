/*
 * A public, chainable holder for one subscription's RxJava callbacks. Each add method stores one
 * callback and returns this. recycle sets all three to null, and after that the object holds no
 * callbacks until they are added again.
 */
package com.dorlara.duokala.http;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxJavaNetConfig {

    public Consumer<? super Disposable> onSubscribe;

    public Consumer<? super Throwable> onError;

    public Action onComplete;

    public RxJavaNetConfig addSubscribe(Consumer<? super Disposable> onSubscribe) {
        this.onSubscribe = onSubscribe;
        return this;
    }

    public RxJavaNetConfig addError(Consumer<? super Throwable> onError) {
        this.onError = onError;
        return this;
    }

    public RxJavaNetConfig addCompleteAction(Action onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    /**
     * 放在观察者的onError 与 onComplete方法中
     */
    public void recycle() {
        onSubscribe = null;
        onError = null;
        onComplete = null;
    }
}
