package br.com.renvavex.plataformamobc.ui.activities.activedpark

/** The map screen's names for the parking presenter and its view. */
typealias ActivedParkPresenter = app.parking.activation.ParkingPresenter

typealias ActivedParkPresenterImpl = app.parking.activation.ParkingPresenterImpl

typealias ActivedParkView = app.parking.activation.ParkingView
