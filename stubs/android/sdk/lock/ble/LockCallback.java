// Stand-in for the bike lock vendor SDK's sdk.lock.ble.LockCallback (the vendor's AAR is not published): the
// lock events the app's BLE code reports to its listeners.
package sdk.lock.ble;

public interface LockCallback {
    void onInitialized(int code);

    void onUnlocked(int status);

    void onFailure(int code);

    void onLockClosed();
}
