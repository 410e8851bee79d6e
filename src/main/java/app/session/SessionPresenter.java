/*
 * Starts a session request for a device identifier and reports the outcome to a bound SessionView.
 * After attach and bind, requestSession builds a SessionService from ApiClientFactory's Retrofit,
 * subscribes on the io scheduler and returns the observer. A reply holding a session id stores the
 * map in the application and resets the retry counter. An "erro" reply waits five seconds and
 * reports failure, until the counter reaches its limit. Because the counter is static, every
 * presenter instance shares it.
 */
package app.session;

import io.reactivex.Observable;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import android.content.Context;
import android.util.Log;

import api.client.ApiClientFactory;
import app.network.ServiceLocator;

import app.session.api.SessionService;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class SessionPresenter implements SessionContract {
    public static final SessionPresenter.Companion Companion = new SessionPresenter.Companion(null);
    /**
     * Shared across all instances, reset only by a successful reply, and read and written through
     * Companion.
     */
    public static int retryCount;
    public Context context;
    public SessionView view;
    /**
     * Holds the identifier from the latest requestSession call; empty until then.
     */
    public String imei = "";
    /**
     * Nothing in this class adds to it, so clear disposes nothing here; requestSession hands its
     * Disposable to the caller instead.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public Disposable requestSession(String imei) {
        if (imei == null) {
            Intrinsics.checkNotNullParameter(null, "imei");
            throw null;
        } else {
            this.imei = imei;
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            } else {
                // A new client and service are built from the attached context on every request,
                // so attach must come first or the check above throws.
                SessionService service = (SessionService) (new ApiClientFactory(context)).getRetrofit().create(SessionService.class);

                // The service gets the stored identifier along with fixed other arguments;
                // subscribeOn moves the network call onto the io scheduler.
                Observable sessionObservable = ServiceLocator.expect(service.startSession("85", this.imei, "YOUR_SESSION_KEY").subscribeOn(Schedulers.io()),
                        "RetrofitApi(context).cli\u2026dSchedulers.mainThread())");
                DisposableObserver observer = new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view must be bound, since it is used here without a null check. Only
                        // SocketTimeoutException and HttpException get retry text; every other Throwable
                        // shows an empty message.
                        if (e == null) {
                            Intrinsics.checkNotNullParameter(null, "e");
                            throw null;
                        } else {
                            tag.tagName();
                            Log.d(tag.tagName(), "Error" + e);
                            String msgError = "";
                            if (e instanceof SocketTimeoutException || e instanceof HttpException) {
                                msgError = "Por favor tente novamente!";
                            }
                            e.printStackTrace();
                            SessionPresenter.this.view.showMessage(msgError);
                            SessionPresenter.this.view.onSessionResult(false);
                        }
                    }

                    @Override
                    public void onNext(Object key) {
                        HashMap session = (HashMap) key;
                        // A map holding neither key matches no branch below, so the view gets no
                        // callback for it.
                        try {
                            if (session == null) {
                                Intrinsics.checkNotNullParameter(null, "session");
                                throw null;
                            }

                            // The success check uses the key exactly as spelled here; a map that
                            // holds it becomes the application's session data.
                            if (session.containsKey("sessioId")) {
                                SessionPresenter.Companion.setRetryCount(0);
                                PlataformaMobcApplication.Companion.setSessionData(session);

                                SessionPresenter.this.view.onSessionResult(true);
                            } else if (session.containsKey("erro")) {
                                // Example: with retryCount at 4, 4 < 5 holds, so the count becomes
                                // 5 and the view is told; with it at 5 the reply is dropped and
                                // the view gets no callback.
                                int numberRetries = Companion.getRetryCount();
                                int max = SessionPresenter.Companion.getMaxRetries();
                                // Only the first five "erro" replies since the last stored session
                                // reach the view; the splash shows its final dialog at the fifth.
                                if (numberRetries < max) {
                                    SessionPresenter.Companion companion = SessionPresenter.Companion;
                                    companion.setRetryCount(companion.getRetryCount() + 1);
                                    // Blocks the thread delivering this reply for five seconds
                                    // before the view hears of the failure.
                                    Thread.sleep(5000L);
                                    SessionPresenter.this.view.showMessage(String.valueOf(session.get("erro")));
                                    SessionPresenter.this.view.onSessionResult(false);
                                }
                            }
                        } catch (InterruptedException interrupted) {
                            // The interrupt leaves onNext as the original exception; sneakyThrow
                            // never returns, so the throw keyword only satisfies Java's flow
                            // rules.
                            throw sneakyThrow(interrupted);
                        }

                    }

                    // Rethrows the checked exception without wrapping it.
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
                // Subscribing starts the request at once; the same observer is returned so the
                // caller can dispose it.
                sessionObservable.subscribeWith(observer);
                Intrinsics.checkExpressionValueIsNotNull(observer, "sessionObservable.subscr\u2026\")\n           }\n       })");
                return (Disposable) observer;
            }
        }
    }

    @Override
    public void bind(SessionView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            this.view = view;
        }
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            this.context = context;
        }
    }

    /**
     * Ceiling on forwarded "erro" replies; Companion.getMaxRetries returns this same value.
     */
    public static final int maxRetries() {
        return 5;
    }

    @Override
    public void clear() {
        this.disposables.clear();
    }

    /**
     * Accessors over the shared retryCount and the retry limit; the constructor ignores its marker
     * argument.
     */
    public static final  class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }


        public final int getRetryCount() {
            return SessionPresenter.retryCount;
        }
        public final int getMaxRetries() {
            SessionPresenter.maxRetries();
            return 5;
        }
        /**
         * Has no bounds check; onNext only ever writes 0 or the current value plus one.
         */
        public final void setRetryCount(int count) {
            SessionPresenter.retryCount = count;
        }


    }
}
