/*
 * Builds the callback set for an RxJava network call. createNetConfig creates a subscribe callback
 * that adds each Disposable to the shared CompositeDisposable, an error callback that shows a
 * generic toast, and a complete callback. It then chains all three into a new RxJavaNetConfig. The
 * error and complete callbacks both call recycle through the rxJavaNetConfig field, so they clear
 * whichever config was created last.
 */
package com.dorlara.duokala.http;

import android.content.Context;
import android.util.Log;

import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxJavaHelper {

    public RxJavaNetConfig rxJavaNetConfig;


    /**
     * Every Disposable passed to onSubscribe ends up here, so all subscriptions started through
     * these configs can be disposed together.
     */
    public CompositeDisposable compositeDisposable;

    // 用于网络出错时的提示
    public Context mContext;

    public Consumer<? super Disposable> onSubscribe;

    public Consumer<? super Throwable> onError;

    public Action onComplete;

    private String TAG = "RxJavaHelper";

    public RxJavaHelper(Context context) {
        mContext = context;
        compositeDisposable = new CompositeDisposable();
    }

    public RxJavaNetConfig createNetConfig() {

        onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                compositeDisposable.add(disposable);
            }
        };

        onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShort(mContext, "网络出错，请稍后再试");
                // 回收网络请求配置
                rxJavaNetConfig.recycle();
                Log.e(TAG, "onError()");
            }
        };
        onComplete = new Action() {
            @Override
            public void run() throws Exception {
                rxJavaNetConfig.recycle();
                Log.e(TAG, "onComplete()");
            }
        };

        // The field is set before the config is returned, so it is in place by the time either
        // callback calls recycle.
        rxJavaNetConfig = new RxJavaNetConfig();
        rxJavaNetConfig
                .addSubscribe(onSubscribe)
                .addError(onError)
                .addCompleteAction(onComplete);


        return rxJavaNetConfig;
    }
}
