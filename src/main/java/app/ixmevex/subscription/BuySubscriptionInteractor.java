package app.ixmevex.subscription;

/**
 * Interactor for buying a subscription; the listener is a marker type.
 */
public interface BuySubscriptionInteractor {

    public interface BuySubscriptionListener {
    }
}
