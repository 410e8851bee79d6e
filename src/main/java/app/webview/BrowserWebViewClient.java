package app.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

/**
 * WebViewClient que fornece notificações e callbacks da WebView.
 */
public final class BrowserWebViewClient extends WebViewClient {

    /** BrowserActivity utilizada para obter o progressBar e as instâncias da WebView */
    public final BrowserActivity activity;

    /**
     * Construtor da classe BrowserWebViewClient para obter o BrowserActivity.
     *
     * @param activity BrowserActivity a ser utilizada para obter o progressBar e as instâncias da WebView.
     */
    public BrowserWebViewClient(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sobrecarga do método onReceivedError para controlar os erros que ocorrem ao desenhar a view.
     * Carrega htmls/error.html na WebView.
     * @param view WebView
     * @param errorCode Código de erro
     * @param description Descrição do erro
     * @param failingUrl Url onde ocorreu o erro
     */
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                                final String failingUrl) {

        // This is the older callback for main-frame failures. Any null argument throws before the
        // error page is requested.
        if (view == null) {
            throw new NullPointerException("webview");
        } else if (description == null) {
            throw new NullPointerException("description");
        } else if (failingUrl == null) {
            throw new NullPointerException("failingUrl");
        } else {
            // Posted so the load runs after this callback returns instead of inside it. The failed
            // page is replaced by the bundled asset.
            view.post(new Runnable() {
                @Override
                public final void run() {
                    view.loadUrl("file:///android_asset/htmls/error.html");
                }
            });
        }
    }

    /**
     * Sempre carrega os links na própria WebView.
     *
     * @param view - WebView pai
     * @param url - URL atual
     * @return bool - 'true' indica explicitamente que geraremos o que carregamos
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (view == null) {
            throw new NullPointerException("view");
        } else if (url == null) {
            throw new NullPointerException("url");
        } else {
            // Loads through activity.webView, not the view argument. Returning true stops the
            // WebView from handling the URL itself, so every link, whatever its scheme, stays in
            // this WebView.
            activity.webView.loadUrl(url);
            return true;
        }

    }

    /**
     * Adiciona a ação "onPageStarted" na realização do carregamento da página web.
     * Neste caso ele torna o ProgressBar visível com VISIBLE.
     *
     * @param view WebView a ser setada.
     * @param url String a ser passada.
     * @param favicon Favicon a ser apresentado.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view == null) {
            throw new NullPointerException("view");
        } else if (url == null) {
            throw new NullPointerException("url");
        } else {
            super.onPageStarted(view, url, favicon);
            // Shows the progress bar and rebuilds the options menu on every page start.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Adiciona a ação "onPageFinished" na realização do carregamento da página após finalizado.
     * Neste caso ele esconde o ProgressBar com GONE.
     *
     * @param view WebView a ser setada.
     * @param url String a ser passada.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (view == null) {
            throw new NullPointerException("view");
        } else if (url == null) {
            throw new NullPointerException("url");
        } else {
            // Hides the progress bar and rebuilds the options menu once the page finishes.
            super.onPageFinished(view, url);
            //noinspection ConstantConditions
            activity.progressBar.setVisibility(View.GONE);
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Esconde o ProgressBar quando ocorre um erro ao carregar um recurso.
     *
     * @param view WebView a ser setada.
     * @param request WebResourceRequest a ser passada.
     * @param error WebResourceError a ser passada.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {

        if (view == null) {
            throw new NullPointerException("view");
        } else if (request == null) {
            throw new NullPointerException("request");
        } else if (error == null) {
            throw new NullPointerException("error");
        } else {
            // The framework's default forwards main-frame errors to the four-argument
            // onReceivedError above, which loads the error page. Dropping this call drops that.
            super.onReceivedError(view, request, error);
            // Hidden for every failing resource, even a subresource while the main page is still
            // loading.
            activity.progressBar.setVisibility(View.GONE);
            activity.invalidateOptionsMenu();
        }
    }

}
