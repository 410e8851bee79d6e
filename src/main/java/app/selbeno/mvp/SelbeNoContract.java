package app.selbeno.mvp;

public interface SelbeNoContract {

    /**
     * Receiver of release results. The observers cast it to SelbeNoPresenterImpl.
     */
    interface Listener {
    }
}
