/*
 * Links HistoryView to the interactor. loadHistory shows the loading state and starts a request
 * whose disposable joins a composite, and the ActionCallback methods feed results back. They hide
 * the loading state for data and errors, but not for messages. bind and attach must run before
 * loadHistory, which reads the view and context; clear cancels requests still pending.
 */
package app.platform.history;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.history.HistoryFetcher.HistoryRequest;
import app.cache.model.HistoryResponse;
import app.model.ErrorResponse;

public final class HistoryPresenterImpl implements HistoryPresenter, ActionCallback {
   public CompositeDisposable disposables;
   public HistoryInteractor interactor;
   public HistoryView view;
   public Context context;

   @Override
   public void attach(Context context) {
      this.context = context;
   }

   @Override
   public void loadHistory(HistoryRequest historyContract) {
      this.view.setLoading(true);
      CompositeDisposable disposables = this.disposables;
      HistoryInteractor interactor = this.interactor;
      Context context = this.context;
      // The cast requires the interactor to be a HistoryInteractorImpl; the presenter passes
      // itself as the listener.
      Disposable disposable = ((HistoryInteractorImpl) interactor).loadHistory(context, historyContract, this);
      disposables.add(disposable);
   }

   @Override
   public void bind(HistoryView view) {
      this.view = view;
   }

   @Override
   public void clear() {
      // CompositeDisposable.clear disposes current requests but leaves the composite usable for
      // later loads.
      this.disposables.clear();
   }

   @Override
   public void onData(Object response) {
      this.view.setLoading(false);
      this.view.showHistory((HistoryResponse)response);
   }

   @Override
   public void onMessage(String message) {
      // The loading state is left as it was.
      this.view.showMessage(message);
   }

   @Override
   public void onCardAction(ErrorResponse strError) {
      this.view.setLoading(false);
      this.view.showError(strError);
   }

   public HistoryPresenterImpl(HistoryInteractor historyInteractor) {
      // this() runs first, so disposables exists before the interactor is set.
      this();
      this.interactor = historyInteractor;
   }

   public HistoryPresenterImpl() {
      this.disposables = new CompositeDisposable();
   }
}
