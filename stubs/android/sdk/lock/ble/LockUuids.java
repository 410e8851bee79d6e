// Stand-in for the bike lock vendor SDK's sdk.lock.ble.LockUuids (the vendor's AAR is not published): the GATT
// UUIDs the app's BLE code looks up on the lock. The lock's own service and characteristic UUIDs are not
// known here, so these three are made-up, fixed values (a real lock will not match them); the notify
// descriptor is Bluetooth's standard Client Characteristic Configuration descriptor, which the code writes
// ENABLE_NOTIFICATION_VALUE to.
package sdk.lock.ble;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class LockUuids {
    public static final UUID SERVICE_UUID = madeUp("sdk.lock.ble.service");
    public static final UUID NOTIFY_UUID = madeUp("sdk.lock.ble.notify");
    public static final UUID WRITE_UUID = madeUp("sdk.lock.ble.write");
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private LockUuids() {
    }

    private static UUID madeUp(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }
}
