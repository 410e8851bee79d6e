package app.webview;

import android.view.MotionEvent;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

/**
 * TouchListener da WebView que ignora toques com mais de um ponteiro e mantém
 * a posição x do toque inicial durante o movimento.
 */
public final class BrowserTouchListener implements View.OnTouchListener {

    /** BrowserActivity utilizada para obter as instâncias da WebView */
    public final BrowserActivity activity;

    /**
     * Construtor da classe BrowserTouchListener para obter o BrowserActivity.
     *
     * @param activity BrowserActivity a ser utilizada para obter a posição x do último toque.
     */
    public BrowserTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Método utilizado para controlar os eventos de quando a tela é tocada na aplicação.
     *
     * @param view View para manipulação de eventos.
     * @param event é um objeto de mensagem
     * 1) para reportar eventos de movimento nos widget de entrada do Android, e 2)
     * para transmiti-los entre rotinas de manipulação de eventos.
     * @return boolean
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        //noinspection ConstantConditions
        if (event == null) {
            throw new NullPointerException("event");
        }

        // Returning true consumes multi-pointer events, so the WebView never sees pinches.
        if (event.getPointerCount() > 1) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // X is pinned to the ACTION_DOWN position, so only vertical movement reaches the
                // WebView.
                event.setLocation(activity.lastTouchX, event.getY());
                break;
            case MotionEvent.ACTION_DOWN:
                // Stored on the activity, this value lasts until the next ACTION_DOWN.
                activity.lastTouchX = event.getX();
                break;
            default:
                break;
        }

        // False lets the WebView handle the event, with its adjusted x.
        return false;
    }

}
