package app.selbeno.mvp;

import android.content.Context;

import app.bike.api.BikeApi;
import io.reactivex.disposables.Disposable;

public interface SelbeNoContract {

    Disposable selbeNo(Context context, BikeApi.OpenGprsRequest request, Listener listener);

    Disposable selbeNoResult(Context context, BikeApi.RemoveBikeRequest request, Listener listener);

    /**
     * Receiver of release results. The observers cast it to SelbeNoPresenterImpl.
     */
    interface Listener {
    }
}
