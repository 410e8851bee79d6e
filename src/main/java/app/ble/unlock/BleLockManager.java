/*
 * Drives a Bluetooth LE unlock sequence for one lock at a time through a shared singleton whose
 * fields all live on `instance`. init loads an asset list of encrypted MAC entries and reports
 * readiness. unlock checks the requested MAC against the decrypted list and then connects over
 * GATT. GattCallback and LockHandler then chain the steps: discover services, enable
 * notifications, send the init command, read the device id from the reply, send the encrypted key,
 * and map the lock's final reply onto LockCallback methods. disconnect clears the state, so init
 * must run again before the next unlock.
 */
package app.ble.unlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mtlun.crypt.MtlunCrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Objects;

import sdk.lock.ble.LockCallback;
import sdk.lock.ble.LockUuids;

public class BleLockManager {

    public LockCallback listener;
    /**
     * Comma-separated entries from the asset file, still encrypted; unlock decrypts each one
     * before comparing it with the requested MAC.
     */
    public String[] macList;
    /**
     * Message codes for LockHandler: HANDLER_INIT sends the init command and HANDLER_CONNECTED
     * sends the key.
     */
    private static final int HANDLER_INIT = 0;
    private static final int HANDLER_CONNECTED = 1;

    public WeakReference<LockHandler> handlerRef;
    /**
     * Strong reference that keeps the handler alive; handlerRef alone would let it be collected.
     */
    private LockHandler handler;
    public WeakReference<Context> contextRef;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGattCallback gattCallback;
    public BluetoothGatt gatt;
    public BluetoothDevice device;
    public BluetoothGattService service;
    public String mac = "";
    /**
     * connected becomes true only after the notification descriptor write completes, and ready
     * only after the MAC list has loaded.
     */
    public boolean connected = false, ready = false;

    /**
     * Twelve hex characters taken from the lock's 10-byte init reply; sendKey uses them when it
     * encrypts the MAC.
     */
    public String deviceId;
    /**
     * Runs on the handler thread after service discovery. It caches the lock service, which
     * writeCharacteristic needs, and enables notifications. The descriptor write completing
     * triggers onDescriptorWrite and the init command.
     */
    public Runnable enableNotifyTask = () -> {
        instance.service = instance.gatt.getService(LockUuids.SERVICE_UUID);
        if (instance.service != null) {
            BluetoothGattCharacteristic characteristic = instance.service.getCharacteristic(LockUuids.NOTIFY_UUID);
            if (characteristic != null) {
                instance.gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(LockUuids.NOTIFY_DESCRIPTOR_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                instance.gatt.writeDescriptor(descriptor);
            }
        }
    };


    /**
     * The handler is created here, so this must be called on a thread with a Looper; its messages
     * and posted tasks run on that thread. onInitialized is called before the stream is closed,
     * and any exception is only printed.
     */
    public void init(Context context, LockCallback cb) {
        instance.contextRef = new WeakReference<>(context);
        instance.listener = cb;
        instance.handler = new LockHandler();
        instance.handlerRef = new WeakReference<>(instance.handler);
        instance.ready = false;

        try {
            InputStream inputStream = instance.contextRef.get().getAssets().open("bleSDKmacs.txt");
            //Read the file into a single string
            String content = null;
            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so only commas split entries: "x,y"
                        // then "z" on the next line gives "x" and "yz".
                        sb.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                content = sb.toString();
            }
            instance.macList = content.split(",");
            // Set only after the list is parsed; unlock does nothing while this is false.
            instance.ready = true;
            //notify the listener that initialization finished
            instance.listener.onInitialized(0);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendInitCommand() {
        writeCharacteristic(MtlunCrypt.a(CMD_INIT));
    }


    /**
     * Encrypts the lower-cased MAC with deviceId, so the init reply must already have set
     * deviceId. If encryption returns null, an empty string or the error marker text, an empty
     * command is written and an error is logged.
     */
    public final void sendKey() {
        Context context = instance.contextRef.get();
        if (MtlunCrypt.c == null)
            MtlunCrypt.c = new MtlunCrypt(context);

        MtlunCrypt crypt = MtlunCrypt.c;

        String originalMac = instance.mac.toLowerCase();
        byte[] command;

        String encryptMac = crypt.AESEncryptFromJNI(crypt.a, originalMac, instance.deviceId);
        if (encryptMac == null || encryptMac.equals("") || encryptMac.contains("非法使用")) {
            command = new byte[0];
            Log.e("mtlun", "非法使用,您没有权限执行程序，请联系相关人员~");
        } else {
            command = MtlunCrypt.a(encryptMac);
        }

        writeCharacteristic(command);
    }


    /**
     * If no list entry decrypts to this MAC (case ignored), instance.mac ends as "" and
     * onFailure(-1) follows. If the check is skipped because the argument is null or empty,
     * instance.mac keeps its earlier value. A device already connected gets the key sent at once;
     * otherwise a new GATT connection starts. Any exception reports onFailure(-1) when a listener
     * is set.
     */
    public void unlock(String mac) {
        try {
            if (instance.ready) {

                if (mac != null && !mac.isEmpty() && instance.macList != null) {
                    Context context = instance.contextRef.get();
                    if (context != null) {
                        for (String s : instance.macList) {
                            if (MtlunCrypt.c == null)
                                MtlunCrypt.c = new MtlunCrypt(context);

                            MtlunCrypt crypt = MtlunCrypt.c;
                            String temp_mac = crypt.AESDPstrFromJNI(crypt.a, s);
                            // Cleared before each comparison, so a match is kept only because the
                            // loop breaks on it.
                            instance.mac = "";

                            if (temp_mac.equalsIgnoreCase(mac)) {
                                instance.mac = mac;
                                break;
                            }
                        }
                    }
                }
                if (instance.mac != null && !instance.mac.equals("")) {
                    if (instance.bluetoothAdapter == null) {
                        instance.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    }

                    if (!instance.bluetoothAdapter.isEnabled()) {
                        instance.bluetoothAdapter.enable();
                    }

                    if (instance.gattCallback == null) {
                        instance.gattCallback = new GattCallback();
                    }

                    //Insert a colon after every two hex digits
                    StringBuilder sb = new StringBuilder();
                    // A colon goes after each odd index except the last: "a1b2c3d4e5f6" becomes
                    // "a1:b2:c3:d4:e5:f6".
                    for (int i = 0; i < instance.mac.length(); ++i) {
                        sb.append(instance.mac.charAt(i));
                        if (i % 2 == 1 && i != instance.mac.length() - 1) {
                            sb.append(":");
                        }
                    }

                    // A different or first device drops the old GATT connection and resets
                    // connected, so the steps below reconnect instead of reusing it.
                    if (instance.device == null || !instance.device.getAddress().equalsIgnoreCase(sb.toString())) {
                        if (instance.gatt != null) {
                            instance.gatt.disconnect();
                            instance.gatt.close();
                            instance.gatt = null;
                        }
                        instance.connected = false;
                        instance.device = instance.bluetoothAdapter.getRemoteDevice(sb.toString());
                    }

                    if (instance.device != null) {
                        // Already connected with notifications on, so the key is sent at once
                        // without a new init exchange.
                        if (instance.connected)
                            instance.handlerRef.get().sendEmptyMessage(HANDLER_CONNECTED);
                        else {
                            if (instance.gatt != null)
                                instance.gatt.close();
                            instance.gatt = instance.device.connectGatt(instance.contextRef.get(), false, instance.gattCallback);
                        }
                    }
                } else {
                    Log.d("Failed", " Trying to open");
                    instance.listener.onFailure(-1);
                }
            }
        } catch (Exception ex) {
            Log.e("ERROR", "UNLOCKING");
            if (instance.listener != null)
                instance.listener.onFailure(-1);
        }
    }


    /**
     * Also clears ready, so unlock does nothing until init runs again. macList and listener are
     * kept, and the adapter and callback are recreated by the next unlock.
     */
    public void disconnect() {
        if (instance.gatt != null) {
            instance.gatt.disconnect();
            instance.gatt.close();
        }

        instance.mac = "";
        instance.connected = false;
        instance.ready = false;
        instance.gatt = null;
        instance.bluetoothAdapter = null;
        instance.device = null;
        instance.gattCallback = null;
    }


    /**
     * Each byte becomes two upper-case hex digits separated by spaces: {0x0A, 0xFF} gives "0A FF".
     */
    public final String toSpacedHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            String h = Integer.toHexString(datum & 0xFF);
            if (h.length() == 1) h = "0" + h;
            sb.append(h).append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Does nothing unless gatt, the cached service and its write characteristic all exist, so
     * writes made before enableNotifyTask has run are dropped.
     */
    public final void writeCharacteristic(byte[] data) {
        if (instance.gatt != null) {
            BluetoothGattCharacteristic characteristic = null;

            if (instance.service != null)
                characteristic = instance.service.getCharacteristic(LockUuids.WRITE_UUID);

            if (characteristic != null) {
                characteristic.setValue(data);
                instance.gatt.writeCharacteristic(characteristic);
            }
        }
    }


    public static BleLockManager instance;
    private static final String CMD_INIT = "03";

    /**
     * Synchronized lazy creation; every other member goes through the `instance` this returns.
     */
    public static synchronized BleLockManager getInstance() {
        if (instance == null)
            instance = new BleLockManager();
        return instance;
    }

    public class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            switch (newState) {
                case 2: // BluetoothProfile.STATE_CONNECTED
                    // Other states are ignored; only a disconnect reports failure to the listener.
                    gatt.discoverServices();
                    break;
                case 0: // BluetoothProfile.STATE_DISCONNECTED
                    instance.listener.onFailure(0);
                    instance.connected = false;
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Posting to the handler moves the notification setup off the Bluetooth callback
                // thread.
                instance.gatt = gatt;

                if (handlerRef != null)
                    handlerRef.get().post(instance.enableNotifyTask);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Marks the link usable whatever the write status was, then asks the handler to send
            // the init command.
            instance.connected = true;
            handlerRef.get().sendEmptyMessage(HANDLER_INIT);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            //Get response and Convert data to hexstring
            byte[] data = characteristic.getValue();
            String s = instance.toSpacedHex(data).replace(" ", "");

            // Twenty hex characters means a 10-byte reply. Characters 8 to 19 become deviceId, and
            // HANDLER_CONNECTED then sends the key.
            if (s.length() == 20) {
                //Init responded, get deviceId
                instance.deviceId = s.substring(8, 20);
                handlerRef.get().sendEmptyMessage(HANDLER_CONNECTED);

            } else {
                //Connected responded, do action based on result
                if (s.length() == 14)
                    s = s.substring(0, 10);
                try {
                    // Results reach the listener on the UI thread, which needs contextRef to hold
                    // an Activity; any exception here is only logged.
                    switch (s) {
                        case "4254520300": //failure
                            ((Activity) contextRef.get()).runOnUiThread(() -> {
                                instance.listener.onFailure(0);
                            });
                            break;
                        case "4254520301": //lock closed
                            ((Activity) contextRef.get()).runOnUiThread(() -> {
                                instance.listener.onLockClosed();
                            });
                            break;
                        case "4254520302": //unlocked
                            ((Activity) contextRef.get()).runOnUiThread(() -> {
                                instance.listener.onUnlocked(0);
                            });
                            break;
                        case "4254520307": //unlocked
                            ((Activity) contextRef.get()).runOnUiThread(() -> {
                                instance.listener.onUnlocked(1);
                            });
                            break;
                        default: //any other response is a failure
                            ((Activity) contextRef.get()).runOnUiThread(() -> {
                                instance.listener.onFailure(0);
                            });
                            break;
                    }
                } catch (Exception e) {
                    Log.e("Error", Objects.requireNonNull(e.getMessage()));
                }

            }
        }
    }

    //Handler that sends the init command or the key to the lock
    public static class LockHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that called init; unknown codes are ignored.
            switch (msg.what) {
                case HANDLER_INIT:
                    instance.sendInitCommand();
                    break;
                case HANDLER_CONNECTED:
                    instance.sendKey();
                    break;
            }
        }
    }
}
