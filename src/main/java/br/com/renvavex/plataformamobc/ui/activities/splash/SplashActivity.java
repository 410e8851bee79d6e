/*
 * Runs the app's startup screen: it wires the session and info presenters and the preferences
 * helper from a Dagger component, checks Google Play Services and the network on each resume, and
 * then requests a session keyed by the device IMEI. A successful session result builds an info
 * request from cached KML labels, the user's image version and stored tokens. showResponse saves
 * the info response, stores the call-center phone and, after a one-second delay on
 * navigationHandler, picks the next activity and finishes this one. Each showMessage call
 * schedules another session request five seconds later, up to a bounded count kept in the static
 * retryCount. onPause clears both presenters and cancels every pending runnable on
 * navigationHandler, so a pause during a wait abandons the retry or navigation, and the next
 * onResume starts the session request again.
 */
package br.com.renvavex.plataformamobc.ui.activities.splash;

import support.extensions.ExtensionsKt;

import io.reactivex.disposables.Disposable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import app.resources.ResourceIds;
import app.cache.info.InfoFetcher.InfoRequest2;
import app.model.ErrorResponse;
import app.model.KmlDocument;
import app.model.ProjectInfo;
import app.model.User;
import app.cache.model.InfoResponse;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.di.module.SettingsModule;
import app.ui.base2.BaseActivity;
import app.info.presenter.InfoContract;
import app.info.presenter.InfoPresenter;
import app.info.presenter.InfoView;
import app.session.SessionContract;
import app.session.SessionPresenter;
import app.session.SessionView;
import app.bike.ui.DialogBuilder;
import app.bike.ui.Region;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * SplashActivity - Activity inicial, responsável por carregar as informações iniciais obrigatórias
 * (Arquivos KML, configurações, etc).
 */

public final class SplashActivity extends BaseActivity implements SessionView, InfoView {

    /**
     * Created lazily by the first _$_findCachedViewById call; maps view ids to the views found for
     * them for the life of this activity instance.
     */
    public HashMap _$_findViewCache;

    /**
     * Static, so the count survives across instances in the same process; only the final refusal
     * in showMessage resets it to 0.
     */
    public static int retryCount;
    /**
     * Holds the most recently built dialog builder; onResume, showMessage and showError each
     * replace it before showing it.
     */
    public MaterialDialog.Builder dialog;
    public SessionContract presenterSession;
    public InfoContract presenterInfo;
    public AppPreferences appPreferenceHelper;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main thread's looper; every delayed retry and navigation goes through it so onPause can
     * cancel them together.
     */
    private final Handler navigationHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash);
        Context app = getApplicationContext();
        // The holder is static and filled once per process; the navigation runnables in
        // showResponse read the first-launch flag from it, so it must be set before they run. Mode
        // 0 is private mode.
        if (SharedPrefsHolder.prefs == null) {
            SharedPrefsHolder.prefs = app.getSharedPreferences("MyPrefSettings", 0);
        }

        // The component supplies both presenters and the preferences helper; they must be assigned
        // before the bind and attach calls below and before onResume, which reads
        // appPreferenceHelper and presenterSession.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.preferencesProvider = new PreferencesProvider(this);
        builder.settingsModule(new SettingsModule());
        builder.preferencesProvider = new PreferencesProvider(this);
        DaggerAppComponent component = (DaggerAppComponent) builder.build();

        presenterSession = component.settingsModule.provideSettingsStore();
        presenterInfo = component.provideAuth();
        appPreferenceHelper = component.providePreferences();
        setPresenterInfo(component.provideAuth());

        // Both presenters get this activity as their view, so their results can reach the view
        // methods this class overrides.
        presenterSession.bind(this);
        presenterSession.attach(this);
        presenterInfo.bind(this);
        presenterInfo.attach(this);

        setLoading(true);
        ImageView iv = (ImageView) _$_findCachedViewById(ResourceIds.iv_samba);
        // Visible only when Region.SAO_JOSE.code equals "pelotas"; for any other code the image is
        // removed from the layout with GONE.
        iv.setVisibility(!Intrinsics.areEqual("pelotas", Region.SAO_JOSE.code) ? View.GONE : View.VISIBLE);

        ImageView iv6 = (ImageView) _$_findCachedViewById(ResourceIds.imageView6);
        // The flavor check does not change the result: this logo is always shown.
        Intrinsics.areEqual("pelotas", Region.PELOTAS.code);
        iv6.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) _$_findCachedViewById(ResourceIds.iv_background);
        // MULTIPLY tints the background image with the primary color while keeping its shading.
        imageView.setColorFilter(ContextCompat.getColor(asContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the Play Store listing opened below runs the
        // check again.
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Boolean isAvailable;
        if (status != ConnectionResult.SUCCESS) {
            // Only user-recoverable statuses get the Play Services error dialog, with request code
            // 2404; the app's own dialog below is shown for any status other than SUCCESS.
            if (GooglePlayServicesUtilLight.isUserRecoverableError(status)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, status, 2404, null).show();
            }
            isAvailable = false;
        } else {
            isAvailable = true;
        }

        if (!isAvailable) {
            String notAvailable = "Error Google Play Services";
            String message = "Atualize o seu google play service na play store";
            dialog = (new DialogBuilder(this))
                    .buildDialog(
                            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                            notAvailable,
                            message,
                            getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public final void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.gms")));
                            } catch (ActivityNotFoundException e) {
                                startActivity((new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"))));
                            }

                            dialog.dismiss();
                        }
                    });

            // The dialog is built and shown on every resume while Play Services is unavailable.
            if (dialog != null) {
                dialog.show();
            }
            // Returning here skips the phone label and the session request, so startup stays
            // blocked until a later resume finds Play Services available.
            return;
        }

        AppPreferences preferences = appPreferenceHelper;

        // An empty or missing PREF_KEY_PHONE hides the help phone line; a stored number fills the
        // single placeholder of the em_caso_duvida_ligue string.
        if (Intrinsics.areEqual(String.valueOf(preferences.prefs.getString("PREF_KEY_PHONE", "")), "")) {
            TextView tvPhone = (TextView) _$_findCachedViewById(ResourceIds.tv_telefone);
            tvPhone.setVisibility(View.GONE);
        } else {
            TextView tvPhone = (TextView) _$_findCachedViewById(ResourceIds.tv_telefone);
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone = (TextView) _$_findCachedViewById(ResourceIds.tv_telefone);
            Object[] formatArgs = new Object[1];
            AppPreferences phonePreferences = appPreferenceHelper;

            formatArgs[0] = String.valueOf(phonePreferences.prefs.getString("PREF_KEY_PHONE", ""));
            tvPhone.setText(this.getString(R.string.em_caso_duvida_ligue, formatArgs));
        }

        // The session is requested only with a network connection; otherwise the error label shows
        // the connection message and no request is made until onConnectivityRestored or a later
        // resume.
        if (ExtensionsKt.isConnectedToNetwork(this)) {
            SessionContract presenter = presenterSession;
            AppPreferences imeiPreferences = appPreferenceHelper;
            String imei = imeiPreferences.getImei();
            SessionPresenter sessionPresenter = (SessionPresenter) presenter;
            Disposable sessionRequest = sessionPresenter.requestSession(imei);
            // The subscription is added to the presenter's disposables, so the presenter holds it
            // alongside its other subscriptions.
            sessionPresenter.disposables.add(sessionRequest);
        } else {
            TextView tvError = (TextView) _$_findCachedViewById(ResourceIds.tv_title_erro);
            tvError.setVisibility(View.VISIBLE);

            tvError = (TextView) _$_findCachedViewById(ResourceIds.tv_title_erro);
            tvError.setText(this.getString(R.string.message_internet_connection));
        }
    }

    @Override
    public void onConnectivityRestored() {
        // Clears the connection error text, then repeats the same IMEI session request that
        // onResume makes, without checking Play Services again.
        TextView tvMessage = (TextView) _$_findCachedViewById(ResourceIds.tv_title_erro);
        tvMessage.setText("");

        SessionContract presenter = presenterSession;

        AppPreferences token = appPreferenceHelper;
        String imei = token.getImei();
        SessionPresenter sessionPresenter = (SessionPresenter) presenter;
        Disposable sessionRequest = sessionPresenter.requestSession(imei);
        sessionPresenter.disposables.add(sessionRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionContract presenter = presenterSession;

        // Both presenters are cleared and every pending runnable is removed (a null token matches
        // all), so a scheduled retry or the one-second navigation cannot fire while paused;
        // onResume starts over with a new session request.
        presenter.clear();

        InfoContract infoPresenter = this.presenterInfo;
        infoPresenter.clear();
        navigationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showMessage(String error) {
        String message;
        // retryCount is static, so it is shared across instances and survives recreation of this
        // activity within the process. Calls 1 to 4 each schedule a retry after a 5000 ms wait;
        // the 5th call, the last refusal the session presenter reports, resets the count to 0 and
        // shows a dialog whose OK button finishes the activity.
        if (retryCount < SessionPresenter.maxRetries() - 1) {
            retryCount++;
            navigationHandler.postDelayed(new Runnable() {
                // The runnable reads the presenter and preferences through the getters when it
                // runs, five seconds later, rather than holding them from the moment of posting.
                @Override
                public final void run() {
                    SessionContract presenter = getPresenterSession();
                    String imei = getPreferenceHelper().getImei();
                    Disposable sessionRequest = ((SessionPresenter) presenter).requestSession(imei);
                    ((SessionPresenter) presenter).disposables.add(sessionRequest);
                }
            }, 5000L);
        } else {
            retryCount = 0;
            message = getString(R.string.tente_novamente);
            dialog = (new DialogBuilder(this))
                    .buildDialog(
                            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                            getString(R.string.alert),
                            message,
                            getString(R.string.ok),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public final void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            });

            // Without window focus the dialog is built and stored in dialog but not shown;
            // retryCount is already 0, so the next call starts a fresh round of retries.
            if (hasWindowFocus() && dialog != null) {
                dialog.show();
            }
        }

        // Runs after either branch, so the error label shows the please-wait text every time,
        // including after the final refusal.
        TextView tvError = (TextView) _$_findCachedViewById(ResourceIds.tv_title_erro);
        tvError.setText(this.getString(R.string.por_favor_espere));
        tvError = (TextView) _$_findCachedViewById(ResourceIds.tv_title_erro);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * The delayed runnables read the presenters and preferences through these getters, so they see
     * the field values current when they run.
     */
    public final SessionContract getPresenterSession() {
        return presenterSession;
    }

    public final AppPreferences getPreferenceHelper() {
        return appPreferenceHelper;
    }

    @Override
    public void setLoading(boolean loading) {
        ProgressBar progressBar;
        if (loading) {
            progressBar = (ProgressBar) _$_findCachedViewById(ResourceIds.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar = (ProgressBar) _$_findCachedViewById(ResourceIds.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks each view up once and caches it by id; a null from findViewById is cached too but
     * reads back as null, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void showError(final ErrorResponse error) {
        dialog = (new DialogBuilder(this))
                .buildDialog(
                        ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                        error.message.userTitle,
                        error.message.userMessage,
                        getString(R.string.ok),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public final void onClick(MaterialDialog dialog, DialogAction which) {
                                // The link opens only when the server message asks for an action
                                // and its redirect is exactly "WEB"; the dialog is dismissed in
                                // every case.
                                if (error.message.action && Intrinsics.areEqual(error.message.actionRedirect, "WEB")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(error.message.url));
                                    startActivity(intent);
                                }

                                dialog.dismiss();
                            }
                        });
        // As in showMessage, the dialog is shown only while this window has focus.
        if (hasWindowFocus() && dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showResponse(InfoResponse infoResponse) {
        AppPreferences preferences = appPreferenceHelper;

        // The whole response is saved before the phone is taken from it, so preferences hold it
        // even when info or configuration is null.
        preferences.saveInfo(infoResponse);

        preferences = appPreferenceHelper;

        InfoResponse.InfoData info = infoResponse.info;
        String phone;
        // A missing info or configuration falls through to store a null phone; both paths then
        // schedule the same one-second navigation.
        if (info != null) {
            ProjectInfo configuration = info.configuration;
            if (configuration != null) {
                phone = configuration.callCenter;
                preferences.setPhone(phone);
                navigationHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // isFirst is absent or false until the first navigation stores true, so a
                        // fresh install gets the walkthrough; commit writes synchronously before
                        // the next activity starts.
                        boolean isFirstLaunch = !SharedPrefsHolder.prefs.getBoolean("isFirst", false);
                        if (isFirstLaunch) {
                            SharedPreferences.Editor editor = SharedPrefsHolder.prefs.edit();
                            editor.putBoolean("isFirst", true);
                            editor.commit();
                            startActivityIfAvailable(WalkthroughActivity.class);
                        } else {
                            // Example: user token "abc" with an empty access token opens
                            // MainActivity; an empty user token, or both tokens non-empty, opens
                            // IntroductionActivity.
                            boolean isValidate = getPreferenceHelper().getUserToken().length() > 0;
                            if (isValidate && getPreferenceHelper().getAccessToken().length() == 0) {
                                startActivityIfAvailable(MainActivity.class);
                            } else {
                                // The token state is read but does not change the destination.
                                isValidate = getPreferenceHelper().getAccessToken().length() > 0;
                                if (isValidate && getPreferenceHelper().getUserToken().length() == 0) ;

                                startActivityIfAvailable(IntroductionActivity.class);
                            }
                        }

                        // Both presenters are cleared and finish takes the splash off the back
                        // stack once the next activity has been started.
                        getPresenterSession().clear();
                        getPresenterInfo().clear();
                        finish();
                    }
                }, 1000L);
                // Returning keeps the code below from storing a null phone and posting a second
                // navigation.
                return;
            }
        }

        phone = null;
        preferences.setPhone(phone);

        navigationHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Same routing as the runnable above: walkthrough on first launch, MainActivity
                // for a user token without an access token, otherwise IntroductionActivity.
                boolean isFirstLaunch = !SharedPrefsHolder.prefs.getBoolean("isFirst", false);
                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = SharedPrefsHolder.prefs.edit();
                    editor.putBoolean("isFirst", true);
                    editor.commit();
                    startActivityIfAvailable(WalkthroughActivity.class);
                } else {
                    boolean isValidate = getPreferenceHelper().getUserToken().length() > 0;
                    if (isValidate && getPreferenceHelper().getAccessToken().length() == 0) {
                        startActivityIfAvailable(MainActivity.class);
                    } else {
                        // The token state is read but does not change the destination.
                        isValidate = getPreferenceHelper().getAccessToken().length() > 0;
                        if (isValidate && getPreferenceHelper().getUserToken().length() == 0) ;

                        startActivityIfAvailable(IntroductionActivity.class);
                    }
                }

                getPresenterSession().clear();
                getPresenterInfo().clear();
                finish();
            }
        }, 1000L);
    }

    /**
     * onCreate calls this after presenterInfo was already set from provideAuth, so the field ends
     * up holding the second provideAuth result.
     */
    public final void setPresenterInfo(InfoPresenter presenter) {
        presenterInfo = presenter;
    }

    public final InfoContract getPresenterInfo() {
        return presenterInfo;
    }

    @Override
    public void onSessionResult(boolean success) {
        // A failed session result does nothing here; the splash stays on screen with no request in
        // flight.
        if (success) {
            AppPreferences preferences = appPreferenceHelper;

            KmlDocument kmlBike = preferences.getKmlBike();
            String userImageVersion = "";
            String kmlDate;
            // Each cached value falls back to an empty string when its object or field is null;
            // for example, with no stored bike KML, kmlDate is sent as "".
            if (kmlBike == null || (kmlDate = kmlBike.label) == null) {
                kmlDate = "";
            }

            preferences = appPreferenceHelper;

            KmlDocument kmlParking = preferences.getKmlParking();
            String kmlDateZae;
            if (kmlParking == null || (kmlDateZae = kmlParking.summary) == null) {
                kmlDateZae = "";
            }

            preferences = appPreferenceHelper;

            User user = preferences.getUser();
            if (user != null) {
                String imageVersion = user.imageVersion;
                if (imageVersion != null) {
                    userImageVersion = imageVersion;
                }
            }

            // Six entries, in this order: kmlDate, kmlDateZae, imageVersion, firebaseToken,
            // userToken and imei; the last three are passed as the preferences return them,
            // without the empty-string fallback.
            Pair[] pairs = new Pair[6];
            pairs[0] = new Pair<>("kmlDate", kmlDate);
            pairs[1] = new Pair<>("kmlDateZae", kmlDateZae);
            pairs[2] = new Pair<>("imageVersion", userImageVersion);

            preferences = appPreferenceHelper;
            String firebaseToken = preferences.getFirebaseToken();
            pairs[3] = new Pair<>("firebaseToken", firebaseToken);

            preferences = appPreferenceHelper;
            String userToken = preferences.getUserToken();
            pairs[4] = new Pair<>("userToken", userToken);

            preferences = appPreferenceHelper;
            String imei = preferences.getImei();
            pairs[5] = new Pair<>("imei", imei);

            Map map = MapsKt.mapOf(pairs);
            InfoRequest2 request = new InfoRequest2(map);
            // Wraps the six-entry map in InfoRequest2 and passes it to requestInfo on the info
            // presenter bound in onCreate.
            InfoContract infoPresenter = presenterInfo;

            ((InfoPresenter) infoPresenter).requestInfo(request);
        }
    }
}
