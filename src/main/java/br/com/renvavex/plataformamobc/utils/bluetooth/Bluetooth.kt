package br.com.renvavex.plataformamobc.utils.bluetooth

/** The map screen's names for the lock's listener and its progress task. */
typealias BluetoothUnlocker = app.ble.unlock.LockUiListener

typealias ShowProgressRunnable = app.ble.unlock.ShowProgressTask
