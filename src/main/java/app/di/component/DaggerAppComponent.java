/*
 * Assembles an object graph from seventeen module instances. Builder fills each module left null
 * with a fresh default instance, except PreferencesProvider, which the caller must supply, and
 * then passes all of them to the private constructor. Each presenter method asks one held module
 * for an interactor or listener object, rejects a null result with Preconditions.checkNotNull, and
 * wraps it in a new presenter. providePreferences instead combines the supplied
 * PreferencesProvider's Context with a preferences name to build AppPreferences. Every call builds
 * new objects and nothing is cached, so two calls to the same method return distinct instances.
 */
package app.di.component;

import android.content.Context;

import app.di.module.AlertModule;
import app.di.module.EventModule;
import app.di.module.LocationModule;
import app.di.module.MapModule;
import app.di.module.NetworkModule;
import app.di.module.ParkingModule;
import app.di.module.PaymentModule;
import app.di.module.PreferencesProvider;
import app.di.module.ProfileModule;
import app.di.module.ReportModule;
import app.di.module.RouteModule;
import app.di.module.SettingsModule;
import app.di.module.StorageModule;
import app.di.module.SyncModule;
import app.di.module.TicketModule;
import app.di.module.TrafficModule;
import app.di.module.VehicleModule;

import app.parking.activation.ParkingInteractor;
import app.parking.activation.ParkingPresenterImpl;
import app.platform.history.HistoryInteractor;
import app.platform.history.HistoryPresenterImpl;
import app.info.presenter.InfoInteractor;
import app.info.presenter.InfoPresenter;
import app.login.presenter.LoginDialogListeners;
import app.login.presenter.LoginPresenterImpl;
import app.ui.vehicle.VehicleInteractor;
import app.ui.vehicle.VehiclePresenterImpl;
import app.prefs.AppPreferences;
import app.payment.login.DebitInteractor;
import app.payment.login.DebitPresenter;
import c.a.a.a.b.b.activevehicle.ActivedVehicleInteractor;
import c.a.a.a.b.b.activevehicle.ActivedVehiclePresenter;
import c.a.a.a.b.b.creditcard.CreditCardInteractor;
import c.a.a.a.b.b.creditcard.CreditCardPresenter;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Set once by the constructor from the Builder; build() ensures none of these module fields is
     * null.
     */
    public final SettingsModule settingsModule;

    public final ParkingModule parkingModule;

    public final VehicleModule vehicleModule;

    public final ProfileModule profileModule;

    public final RouteModule routeModule;

    public final TrafficModule trafficModule;

    public final StorageModule storageModule;

    public final ReportModule reportModule;

    public final MapModule mapModule;

    public final AlertModule alertModule;

    public final NetworkModule networkModule;

    public final EventModule eventModule;

    public final PaymentModule paymentModule;

    public final TicketModule ticketModule;

    public final SyncModule syncModule;

    public final LocationModule locationModule;

    public final PreferencesProvider preferencesProvider;

    /**
     * Private so instances come only from Builder.build(), which has already defaulted null
     * modules and rejected a null preferencesProvider. The parameter order differs from the field
     * order, so a new module must be added at the same position both here and in the call inside
     * build().
     */
    private DaggerAppComponent(SettingsModule settingsModule, ParkingModule parkingModule, ProfileModule profileModule,
            TrafficModule trafficModule, VehicleModule vehicleModule, RouteModule routeModule, LocationModule locationModule,
            ReportModule reportModule, AlertModule alertModule, NetworkModule networkModule, MapModule mapModule,
            TicketModule ticketModule, PreferencesProvider preferencesProvider, EventModule eventModule,
            PaymentModule paymentModule, SyncModule syncModule, StorageModule storageModule) {
        this.locationModule = locationModule;
        this.settingsModule = settingsModule;
        this.syncModule = syncModule;
        this.preferencesProvider = preferencesProvider;
        this.parkingModule = parkingModule;
        this.vehicleModule = vehicleModule;
        this.profileModule = profileModule;
        this.trafficModule = trafficModule;
        this.routeModule = routeModule;
        this.reportModule = reportModule;
        this.mapModule = mapModule;
        this.storageModule = storageModule;
        this.eventModule = eventModule;
        this.alertModule = alertModule;
        this.paymentModule = paymentModule;
        this.networkModule = networkModule;
        this.ticketModule = ticketModule;
    }

    /**
     * Gets a ParkingInteractor from reportModule and wraps it in a new ParkingPresenterImpl; a
     * null from the module fails at checkNotNull instead of producing a presenter with a null
     * interactor.
     */
    public final ParkingPresenterImpl provideLocation() {
        ParkingInteractor interactor = reportModule.provideReportFilter();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new ParkingPresenterImpl(interactor);
    }

    /**
     * eventModule supplies the ActivedVehicleInteractor, which is null-checked and passed to a new
     * ActivedVehiclePresenter.
     */
    public final ActivedVehiclePresenter provideSettings() {
        ActivedVehicleInteractor interactor = eventModule.provideEventQueue();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new ActivedVehiclePresenter(interactor);
    }

    /**
     * Reads the public Context field of preferencesProvider directly; a null Context is rejected
     * before AppPreferences is built.
     */
    public final AppPreferences providePreferences() {
        Context context = preferencesProvider.context;
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        // The provider is queried, but its constant value is used directly.
        preferencesProvider.getPreferencesName();
        // The name given to AppPreferences comes only from this literal, so editing
        // PreferencesProvider.getPreferencesName() alone does not change which preferences this
        // method opens.
        String preferencesName = "renvavex_pref";
        // A string literal is never null, so this check always passes.
        Preconditions.checkNotNull((Object) preferencesName, "Cannot return null from a non-@Nullable @Provides method");
        return new AppPreferences(context, preferencesName);
    }

    /**
     * profileModule supplies a CreditCardInteractor that is null-checked and wrapped in a new
     * CreditCardPresenter.
     */
    public final CreditCardPresenter provideProfile() {
        CreditCardInteractor interactor = profileModule.provideProfileCache();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new CreditCardPresenter(interactor);
    }

    /**
     * syncModule.provideSyncManager() returns a new DebitModel, which becomes the new
     * DebitPresenter's interactor after the null check.
     */
    public final DebitPresenter provideSync() {
        DebitInteractor interactor = syncModule.provideSyncManager();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new DebitPresenter(interactor);
    }

    /**
     * routeModule's HistoryInteractor is null-checked and passed to a new HistoryPresenterImpl.
     */
    public final HistoryPresenterImpl provideRoute() {
        HistoryInteractor interactor = routeModule.provideRouteCache();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new HistoryPresenterImpl(interactor);
    }

    /**
     * vehicleModule returns an InfoLoader typed as InfoInteractor, which is wrapped in a new
     * InfoPresenter.
     */
    public final InfoPresenter provideAuth() {
        InfoInteractor interactor = vehicleModule.provideVehicleCache();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new InfoPresenter(interactor);
    }

    /**
     * parkingModule.provideParkingCache() returns a LoginInteractorImpl typed as
     * LoginDialogListeners, and a new LoginPresenterImpl receives it.
     */
    public final LoginPresenterImpl provideVehicle() {
        LoginDialogListeners listeners = parkingModule.provideParkingCache();
        Preconditions.checkNotNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        return new LoginPresenterImpl(listeners);
    }

    /**
     * trafficModule's VehicleInteractor goes to a new VehiclePresenterImpl after the null check.
     */
    public final VehiclePresenterImpl provideTraffic() {
        VehicleInteractor interactor = trafficModule.provideTrafficCache();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return new VehiclePresenterImpl(interactor);
    }

    /**
     * Entry point for construction: set preferencesProvider, optionally supply other modules, then
     * call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are public so modules can be assigned directly; settingsModule and preferencesProvider
     * also have setters.
     */
    public static final class Builder {
        public SettingsModule settingsModule;
        public ParkingModule parkingModule;
        public ProfileModule profileModule;
        public TrafficModule trafficModule;
        public VehicleModule vehicleModule;
        public RouteModule routeModule;
        public LocationModule locationModule;
        public ReportModule reportModule;
        public AlertModule alertModule;
        public NetworkModule networkModule;
        public MapModule mapModule;
        public TicketModule ticketModule;
        // Must be assigned, directly or through its setter, before build().
        public PreferencesProvider preferencesProvider;
        public EventModule eventModule;
        public PaymentModule paymentModule;
        public SyncModule syncModule;
        public StorageModule storageModule;

        /**
         * Private so callers obtain a Builder only through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Fills each unset module with a new default instance and then constructs the component; a
         * module assigned before this call is used as given. preferencesProvider has no default
         * because it needs a Context, so a null value makes build() throw IllegalStateException
         * naming the class. Defaults are written back into the Builder's fields, so a second
         * build() on the same Builder reuses those module instances.
         */
        public DaggerAppComponent build() {
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            if (parkingModule == null) {
                this.parkingModule = new ParkingModule();
            }
            if (profileModule == null) {
                this.profileModule = new ProfileModule();
            }
            if (trafficModule == null) {
                this.trafficModule = new TrafficModule();
            }
            if (vehicleModule == null) {
                this.vehicleModule = new VehicleModule();
            }
            if (routeModule == null) {
                this.routeModule = new RouteModule();
            }
            if (locationModule == null) {
                this.locationModule = new LocationModule();
            }
            if (reportModule == null) {
                this.reportModule = new ReportModule();
            }
            if (alertModule == null) {
                this.alertModule = new AlertModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (mapModule == null) {
                this.mapModule = new MapModule();
            }
            if (ticketModule == null) {
                this.ticketModule = new TicketModule();
            }
            // The modules checked above are already defaulted and stored in the Builder when this
            // exception is thrown.
            if (preferencesProvider == null) {
                throw new IllegalStateException(PreferencesProvider.class.getCanonicalName() + " must be set");
            }
            if (eventModule == null) {
                this.eventModule = new EventModule();
            }
            if (paymentModule == null) {
                this.paymentModule = new PaymentModule();
            }
            if (syncModule == null) {
                this.syncModule = new SyncModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            return new DaggerAppComponent(settingsModule, parkingModule, profileModule, trafficModule, vehicleModule, routeModule,
                    locationModule, reportModule, alertModule, networkModule, mapModule, ticketModule, preferencesProvider, eventModule,
                    paymentModule, syncModule, storageModule);
        }

        /**
         * Rejects null with NullPointerException, whereas a null assigned directly to the public
         * field just makes build() create a default.
         */
        public Builder settingsModule(SettingsModule settingsModule) {
            if (settingsModule == null) {
                throw new NullPointerException();
            }
            this.settingsModule = settingsModule;
            return this;
        }

        /**
         * Null is rejected here; assigning null to the field directly instead makes build() throw
         * IllegalStateException.
         */
        public Builder preferencesProvider(PreferencesProvider preferencesProvider) {
            if (preferencesProvider == null) {
                throw new NullPointerException();
            }
            this.preferencesProvider = preferencesProvider;
            return this;
        }

    }
}
