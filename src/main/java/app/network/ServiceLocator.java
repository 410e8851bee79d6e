/*
 * Builds a Retrofit service from a new ApiClientFactory on each call. Also moves an Observable's
 * emissions onto the Android main thread before returning it.
 */
package app.network;

import android.content.Context;

import api.client.ApiClientFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the app's Retrofit services, and hands their replies to the main thread.
 */
public final class ServiceLocator {

    public static <T> T get(Context context, Class<T> service) {
        return new ApiClientFactory(context).getRetrofit().create(service);
    }

    public static <T> Observable<T> expect(Observable<T> observable, String expression) {
        Observable<T> onMainThread = observable.observeOn(AndroidSchedulers.mainThread());
        // If observeOn returned null, this throws, and the error message shows the expression
        // text.
        Intrinsics.checkExpressionValueIsNotNull(onMainThread, expression);
        return onMainThread;
    }
}
