package br.com.renvavex.plataformamobc.utils.notification

/** A plate's parking alarm, as stored under PREF_KEY_ALARMS. */
typealias ParkingAlarm = app.bike.ui.AppConstants.PlateRecord
