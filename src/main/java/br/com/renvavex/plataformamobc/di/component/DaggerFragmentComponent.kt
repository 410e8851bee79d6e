/*
 * Builds the app component on the fragment module's preferences provider, then fills MapFragment
 * from it. Preferences and the session presenter go into fields, and the other four presenters go
 * through inject methods. Two of those presenters are built here from module providers. The
 * Builder must receive fragmentModule before build is called.
 */
package br.com.renvavex.plataformamobc.di.component

import app.di.component.DaggerAppComponent
import app.selbeno.mvp.SelbeNoPresenterImpl
import app.session.SessionPresenter
import app.ui.map.LoginPresenter
import app.ui.map.MapFragment
import br.com.renvavex.plataformamobc.di.module.FragmentModule

/**
 * The map screen's component: the app component's providers, injected into MapFragment's fields
 * and inject methods.
 */
class DaggerFragmentComponent private constructor(private val component: DaggerAppComponent) {

    fun inject(fragment: MapFragment) {
        fragment.appPreferenceHelper = component.providePreferences()
        // The settings store is cast to SessionPresenter; a store of another type throws
        // ClassCastException here.
        fragment.presenterSession = component.settingsModule.provideSettingsStore() as SessionPresenter
        fragment.injectActivedVehiclePresenter(component.provideSettings())
        fragment.injectActivedParkPresenter(component.provideLocation())
        fragment.injectMapPresenter(LoginPresenter(component.paymentModule.providePaymentCache()))
        fragment.injectSelbeNoPresenter(SelbeNoPresenterImpl(component.alertModule.provideAlertSound()))
    }

    class Builder {
        private var fragmentModule: FragmentModule? = null

        fun fragmentModule(fragmentModule: FragmentModule): Builder {
            this.fragmentModule = fragmentModule
            return this
        }

        /**
         * fragmentModule!! throws NullPointerException when fragmentModule(...) was not called
         * before build().
         */
        fun build() = DaggerFragmentComponent(
            DaggerAppComponent.builder().preferencesProvider(fragmentModule!!).build()
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
