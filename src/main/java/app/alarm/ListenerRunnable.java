/*
 * Wraps a listener and a message so that running it passes the stored message to the listener's
 * onAlarm method.
 */
package app.alarm;

public final class ListenerRunnable implements Runnable {
    public final AlarmScheduler.AlarmListener listener;
    public final String message;

    public ListenerRunnable(AlarmScheduler.AlarmListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onAlarm(message);
    }
}
