/*
 * Hosts three fragments behind a bottom navigation bar, titles and hides its items from stored
 * screen info and the region, shows count badges on three items, and hides the bar while the soft
 * keyboard is open. onCreate builds a Dagger component to get the preferences helper, wires
 * navigationListener and selects a first item, which goes through showFragment to put a fragment
 * into R.id.content. Each onResume registers the keyboard callback on the content view's
 * ViewTreeObserver and recomputes badges from the inbox and vehicle lists; onPause removes that
 * callback. A Firebase Performance trace runs from onCreate to onStop, and views are looked up
 * through a per-activity id cache.
 */
package br.com.renvavex.plataformamobc.ui.activities.main;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.ResourceIds;
import app.bike.ui.AppConstants;
import app.bike.ui.Region;
import c.a.a.a.f.model.ScreenId;
import c.a.a.a.f.model.VehicleType;
import app.model.InboxMessage;
import app.model.Info;
import app.model.Usage;
import app.model.Vehicle;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import c.a.a.a.b.b.activevehicle.ActivedVehiclePresenter;
import c.a.a.a.b.b.activevehicle.GlobalLayoutListener;
import app.ui.base2.BaseActivity;
import app.ui.home.HomeFragment;
import app.ui.map.MapFragment;
import app.ui.option.OptionFragment;

import br.com.renvavex.Pelotas.bike.R;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fields are public and are set up in a fixed order: initializers and the constructor first, then
 * onCreate, whose preferences helper later lifecycle methods rely on.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Null until onCreate assigns it from the Dagger component; updateBadges, reached from
     * onResume, reads the inbox and vehicles from it.
     */
    public AppPreferences appPreferenceHelper;
    /**
     * Screen info entries from preferences, used only to look up menu titles by name; may be null,
     * and every lookup checks for that.
     */
    public ArrayList<Info> menuItems;
    /**
     * Despite its name this holds a MapFragment; it is shown for nav_bike and also receives
     * results for request code 122.
     */
    public Fragment homeFragment = new MapFragment();
    /**
     * Holds an OptionFragment and is shown for nav_park.
     */
    public Fragment tripFragment = new OptionFragment();
    /**
     * Holds a HomeFragment and is shown for nav_renvavex.
     */
    public Fragment optionsFragment = new HomeFragment();
    /**
     * Last keyboard state computed by the layout callback, so the bar's visibility is only changed
     * when the state flips.
     */
    public boolean keyboardVisible;
    /**
     * Created lazily by _$_findCachedViewById and maps a view id to its View.
     */
    public HashMap _$_findViewCache;

    /**
     * Created in the constructor, started in onCreate and stopped in onStop.
     */
    public final Trace startupTrace;

    /**
     * Maps each menu id to one fragment, tagging it with its simple class name; the three classes
     * differ, so the tags are distinct. Returning true marks the item selected, and false for an
     * unknown id leaves the selection unchanged.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_bike:
                    showFragment(MainActivity.this, homeFragment, ((Object) homeFragment).getClass().getSimpleName());
                    return true;
                case R.id.nav_park:
                    showFragment(MainActivity.this, tripFragment, ((Object) tripFragment).getClass().getSimpleName());
                    return true;
                case R.id.nav_renvavex:
                    showFragment(MainActivity.this, optionsFragment, ((Object) optionsFragment).getClass().getSimpleName());
                    return true;
                case R.id.nav_option:
                    return true;
                default:
                    return false;
            }
        }
    };

    // Hides the bottom navigation while the soft keyboard takes up more than 15% of the screen
    public final Function0<Unit> layoutListener;

    /**
     * Field initializers, including the three fragments and navigationListener, have already run
     * when this body starts.
     */
    public MainActivity() {
        startupTrace = FirebasePerformance.getInstance().newTrace("test_trace");

        // Written as a Kotlin Function0 so GlobalLayoutListener can wrap it for the
        // ViewTreeObserver in onResume and onPause.
        final class KeyboardVisibilityCallback extends Lambda<Unit> implements Function0<Unit> {
            KeyboardVisibilityCallback() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // The visible display frame is the window area not covered by system UI such as
                // the keyboard; its bottom edge is compared with the root view's height.
                Rect rect = new Rect();
                View contentView = contentViewOf(MainActivity.this);
                contentView.getWindowVisibleDisplayFrame(rect);
                View rootView = contentView.getRootView();
                Intrinsics.checkExpressionValueIsNotNull((Object) rootView, "contentView.rootView");
                int height = rootView.getHeight();
                // Anything hiding more than 15% of the root height counts as the keyboard. With a
                // root height of 2000 the limit is 300: rect.bottom 1200 hides 800 and counts as
                // shown, while rect.bottom 1900 hides 100 and counts as hidden.
                boolean keyboardShown = ((double) (height - rect.bottom) > height * 0.15D);
                // The layout callback fires on every layout pass, so visibility is touched only on
                // a change between shown and hidden.
                if (keyboardVisible != keyboardShown) {
                    if (keyboardShown) {
                        // checkExpressionValueIsNotNull throws if the navigation view is missing
                        // from the layout.
                        BottomNavigationView bottomNavigationView = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                        Intrinsics.checkExpressionValueIsNotNull((Object) bottomNavigationView, "navigation");
                        bottomNavigationView.setVisibility(View.GONE);
                    } else {
                        BottomNavigationView bottomNavigationView1 = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                        Intrinsics.checkExpressionValueIsNotNull((Object) bottomNavigationView1, "navigation");
                        bottomNavigationView1.setVisibility(View.VISIBLE);
                    }
                }
                // Written every time; when nothing changed it just stores the same value again.
                keyboardVisible = keyboardShown;
                return Unit.INSTANCE;
            }
        }
        layoutListener = new KeyboardVisibilityCallback();
    }

    /**
     * Makes the fragment with the given tag the visible screen. The current primary navigation
     * fragment is detached, which keeps it in the manager with its state, and the target is
     * attached if a fragment with that tag exists, or added to R.id.content otherwise. The target
     * is then marked primary so the next call knows what to detach, and the transaction commits at
     * once.
     */
    public static final void showFragment(MainActivity activity, Fragment fragment, String tag) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) mFragmentManager, "supportFragmentManager");
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull((Object) mFragmentTransaction, "mFragmentManager.beginTransaction()");
        // The primary navigation fragment is whatever the last call to this method marked, or null
        // before the first one.
        Fragment textFragment = mFragmentManager.getPrimaryNavigationFragment();
        if (textFragment != null) {
            mFragmentTransaction.detach(textFragment);
        }
        // The tag lookup finds fragments the manager restored after recreation, so the restored
        // instance is reattached and the fragment passed in is used only when none exists yet.
        Fragment existingFragment = mFragmentManager.findFragmentByTag(tag);
        if (existingFragment == null) {
            mFragmentTransaction.add(R.id.content, fragment, tag);
            existingFragment = fragment;
        } else {
            mFragmentTransaction.attach(existingFragment);
        }
        mFragmentTransaction.setPrimaryNavigationFragment(existingFragment);
        // Reordering lets the manager merge the detach and attach into one state change.
        mFragmentTransaction.setReorderingAllowed(true);
        // Runs the transaction synchronously, so the fragment is in place when this returns, and
        // does not throw if state was already saved, though the change may then be lost on
        // restore.
        mFragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any _$_findCachedViewById call below, or the navigation
        // view would not be found.
        setContentView(R.layout.activity_main);
        FirebaseInstanceId.getInstance();

        // Matched by stop in onStop.
        startupTrace.start();

        // The component gets a PreferencesProvider bound to this activity;
        // Preconditions.checkNotNull throws if the provider field was not set on the built
        // component.
        DaggerAppComponent.Builder appComponentBuilder = DaggerAppComponent.builder();
        appComponentBuilder.preferencesProvider = new PreferencesProvider(this);
        DaggerAppComponent appComponent = (DaggerAppComponent) appComponentBuilder.build();
        Preconditions.checkNotNull(appComponent.preferencesProvider);

        // Must be assigned before getScreenLanguages below and before updateBadges runs in
        // onResume.
        this.appPreferenceHelper = appComponent.providePreferences();
        attachPresenter(appComponent.provideSettings());
        Intent intent = getIntent();
        if (intent != null) {

            AppConstants.INSTANCE.getVehicleKey();
            Vehicle vehicle = intent.getParcelableExtra("vehicle");
        }
        BottomNavigationView navigationView = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
        // The listener is installed before the item is selected because setSelectedItemId calls
        // it, and that call is what shows the first fragment.
        navigationView.setOnNavigationItemSelectedListener(this.navigationListener);
        // The first tab is nav_bike when the literal "pelotas" equals Region.PELOTAS.code, and
        // nav_park otherwise.
        if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.PELOTAS.code)) {
            BottomNavigationView bikeNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
            Intrinsics.checkExpressionValueIsNotNull((Object) bikeNavigation, "navigation");
            bikeNavigation.setSelectedItemId(R.id.nav_bike);
        } else {
            BottomNavigationView parkNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
            Intrinsics.checkExpressionValueIsNotNull((Object) parkNavigation, "navigation");
            parkNavigation.setSelectedItemId(R.id.nav_park);
        }

        menuItems = this.appPreferenceHelper.getScreenLanguages();

        // Each variable becomes the first entry whose name equals one ScreenId label, or stays
        // null, and each one supplies one menu title below.
        Info menuItemP = null;
        Info menuItemC = null;
        Info menuItemB = null;
        Info menuItemRenvavex = null;
        if (menuItems != null) {
            // The inner do-while scans until a name matches; the outer while(true) runs only once
            // because both exits break. For entries named [USAGE, PARK, PARK] the first PARK entry
            // is kept. Entries are dereferenced without a null check, so the list must hold no
            // null elements.
            Iterator parkIterator = menuItems.iterator();
            while (true) {
                Object menuPark;
                Info menuPark1;
                do {
                    if (!parkIterator.hasNext()) {
                        menuPark = null;
                        break;
                    }
                    menuPark = parkIterator.next();
                    menuPark1 = (Info) menuPark;
                }
                while (!Intrinsics.areEqual((Object) menuPark1.name, (Object) ScreenId.MENU_PARK.label));

                menuItemP = ((Info) menuPark);
                break;
            }
        }
        if (menuItems != null) {
            // Same scan as above for the MENU_BIKE label, giving the nav_bike title.
            Iterator bikeIterator = menuItems.iterator();
            while (true) {
                Object menuBike;
                Info menuBike1;
                do {
                    if (!bikeIterator.hasNext()) {
                        menuBike = null;
                        break;
                    }
                    menuBike = bikeIterator.next();
                    menuBike1 = (Info) menuBike;
                }
                while (!Intrinsics.areEqual((Object) menuBike1.name, (Object) ScreenId.MENU_BIKE.label));

                menuItemC = ((Info) menuBike);
                break;
            }
        }

        if (menuItems != null) {
            // Same scan for the MENU_USAGE label; its result titles nav_option, not an item named
            // after usage.
            Iterator ticketIterator = menuItems.iterator();
            while (true) {
                Object menuTicket;
                Info menuTicket1;
                do {
                    if (!ticketIterator.hasNext()) {
                        menuTicket = null;
                        break;
                    }
                    menuTicket = ticketIterator.next();
                    menuTicket1 = (Info) menuTicket;
                }
                while (!Intrinsics.areEqual((Object) menuTicket1.name, (Object) ScreenId.MENU_USAGE.label));
                menuItemB = ((Info) menuTicket);
                break;
            }
        }

        if (menuItems != null) {
            // Same first-match rule as the loops above, written as a plain loop, for the MENU_MOBC
            // label.
            for (Object menuEntry : menuItems) {
                if (Intrinsics.areEqual((Object) ((Info) menuEntry).name, (Object) ScreenId.MENU_MOBC.label)) {
                    menuItemRenvavex = ((Info) menuEntry);
                    break;
                }
            }
        }
        BottomNavigationView navigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
        Intrinsics.checkExpressionValueIsNotNull((Object) navigation, "navigation");
        MenuItem nav_park = navigation.getMenu().findItem(R.id.nav_park);
        Intrinsics.checkExpressionValueIsNotNull((Object) nav_park, "navigation.menu.findItem(R.id.nav_park)");
        String title;
        // Uses the matched entry's title, and falls back to the string resource when the list is
        // null, no entry matched, or the title is null.
        nav_park.setTitle((CharSequence) (menuItemP == null || (title = menuItemP.title) == null ? this.getString(R.string.title_nav_park) : title));
        BottomNavigationView navigation2 = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
        Intrinsics.checkExpressionValueIsNotNull((Object) navigation2, "navigation");
        MenuItem nav_bike = navigation2.getMenu().findItem(R.id.nav_bike);
        Intrinsics.checkExpressionValueIsNotNull((Object) nav_bike, "navigation.menu.findItem(R.id.nav_bike)");
        String title2;
        nav_bike.setTitle((CharSequence) (menuItemC == null || (title2 = menuItemC.title) == null ? this.getString(R.string.title_nav_bike) : title2));
        BottomNavigationView navigation3 = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
        Intrinsics.checkExpressionValueIsNotNull((Object) navigation3, "navigation");
        MenuItem nav_opcao = navigation3.getMenu().findItem(R.id.nav_option);
        Intrinsics.checkExpressionValueIsNotNull((Object) nav_opcao, "navigation.menu.findItem(R.id.nav_option)");
        String title3;
        // nav_option falls back to title_nav_tickets when no usage entry supplies a title.
        nav_opcao.setTitle((CharSequence) (menuItemB == null || (title3 = menuItemB.title) == null ? this.getString(R.string.title_nav_tickets) : title3));
        BottomNavigationView navigation4 = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
        Intrinsics.checkExpressionValueIsNotNull((Object) navigation4, "navigation");
        MenuItem nav_membros = navigation4.getMenu().findItem(R.id.nav_renvavex);
        Intrinsics.checkExpressionValueIsNotNull((Object) nav_membros, "navigation.menu.findItem(R.id.nav_renvavex)");
        String title4;
        // nav_renvavex falls back to the renvavex string.
        nav_membros.setTitle((CharSequence) (menuItemRenvavex == null || (title4 = menuItemRenvavex.title) == null ? this.getString(R.string.renvavex) : title4));


        // Region tweaks run after the titles, so in the first two branches the nav_bike title set
        // from preferences is replaced by the resource string; moving this block above the titles
        // would let the preference titles win. Each findItem result is null-checked before use.
        if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.SAO_JOSE.code)) {
            MenuItem bikeIconItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
            if (bikeIconItem != null) {
                bikeIconItem.setIcon(ContextCompat.getDrawable((Context) this, R.drawable.ic_nav_bike));
            }
            MenuItem bikeTitleItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
            if (bikeTitleItem != null) {
                bikeTitleItem.setTitle((CharSequence) this.getString(R.string.title_nav_bike));
            }
        } else {
            MenuItem regionItem;
            // For the PELOTAS match, nav_bike gets its icon and resource title and nav_park is
            // hidden; nav_bike is also the item onCreate selected in this case.
            if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.PELOTAS.code)) {
                regionItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
                if (regionItem != null) {
                    regionItem.setIcon(ContextCompat.getDrawable((Context) this, R.drawable.ic_nav_bike));
                }
                regionItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
                if (regionItem != null) {
                    regionItem.setTitle((CharSequence) this.getString(R.string.title_nav_bike));
                }
                regionItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_park);
                if (regionItem != null) {
                    regionItem.setVisible(false);
                }
            } else if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.RIO_BRANCO.code)) {
                regionItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
                if (regionItem != null) {
                    regionItem.setVisible(false);
                }
            } else if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.RECIFE.code) || Intrinsics.areEqual((Object) "pelotas", (Object) Region.SANTOS.code)) {
                regionItem = ((BottomNavigationView) this._$_findCachedViewById(ResourceIds.navigation)).getMenu().findItem(R.id.nav_bike);
                if (regionItem != null) {
                    regionItem.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null outState makes Intrinsics.checkNotNullParameter throw; if it returned, throw null
        // would still end with a NullPointerException.
        if (outState != null) {
            Log.d("Tag", "onSaveInstanceState Called");
            // The fixed entry is written before super so it is part of the saved bundle.
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
        } else {
            Intrinsics.checkNotNullParameter(null, "outState");
            throw null;
        }
    }

    public final void attachPresenter(ActivedVehiclePresenter presenter) {

    }

    /**
     * Recomputes three badges from preferences: every inbox message counts toward nav_option,
     * active car, moto, truck and fringed vehicles toward nav_park, and active bikes toward
     * nav_bike. When the inbox is null nothing runs, and the badges keep whatever they showed
     * before.
     */
    public final void updateBadges() {
        ArrayList<InboxMessage> inbox = this.appPreferenceHelper.getInbox();
        int messagesUnreadCount = 0;
        int vehiclesActiveCount = 0;

        if (inbox != null) {
            // The count is the inbox size; no read flag is checked.
            messagesUnreadCount = inbox.size();
            // getVehicles is iterated twice below without a null check, so it must return a list
            // whenever the inbox is non-null.
            Iterable vehicles = this.appPreferenceHelper.getVehicles();
            Collection vehiclesActive = new ArrayList();

            for (Object vehicleItem : vehicles) {
                Vehicle vehicle = (Vehicle) vehicleItem;
                boolean isActiveVehicle = false;
                Usage usa = (vehicle.usage);
                // A vehicle counts only with a non-null usage, one of the four listed type codes
                // and usage.actived true; an active car counts, while an active bike is left to
                // the second pass.
                if (usa != null && (Intrinsics.areEqual((Object) vehicle.type, (Object) VehicleType.CAR.code) ||
                        Intrinsics.areEqual((Object) vehicle.type, (Object) VehicleType.MOTO.code) ||
                        Intrinsics.areEqual((Object) vehicle.type, (Object) VehicleType.TRUCK.code) ||
                        Intrinsics.areEqual((Object) vehicle.type, (Object) VehicleType.FRINGED.code)) && usa.actived) {
                    isActiveVehicle = true;
                }

                if (isActiveVehicle) {
                    vehiclesActive.add(vehicleItem);
                }
            }
            vehiclesActiveCount = vehiclesActive.size();

            Collection bikesActive = (Collection) (new ArrayList());

            // Second pass over the same list keeps only BIKE-type vehicles whose usage is active.
            for (Object bikeItem : vehicles) {
                Vehicle bike = (Vehicle) bikeItem;
                boolean isActiveBike = false;
                Usage bikeUsage = bike.usage;
                if (bikeUsage != null && Intrinsics.areEqual((Object) bike.type, (Object) VehicleType.BIKE.code)) {
                    bikeUsage = bike.usage;
                    if (bikeUsage != null && bikeUsage.actived) {
                        isActiveBike = true;
                    }
                }

                if (isActiveBike) {
                    bikesActive.add(bikeItem);
                }
            }
            int bikesActiveCount = bikesActive.size();
            if (inbox.isEmpty()) {
                messagesUnreadCount = 0;
            }

            // The custom "9+" view is a child added to the item view, so it is removed before
            // every update; otherwise each onResume would add another copy.
            removeNewsBadge((BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation));
            if (messagesUnreadCount > 0) {
                // Above 9 the count is shown as an inflated text view reading "9+" attached to the
                // nav_option item view; from 1 to 9 a Material BadgeDrawable shows the number. For
                // example, 12 messages show "9+" and 3 messages show 3.
                if (messagesUnreadCount > 9) {
                    BottomNavigationView badgeLayout = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                    Intrinsics.checkExpressionValueIsNotNull((Object) badgeLayout, "navigation");
                    BottomNavigationItemView optionItemView = (BottomNavigationItemView) badgeLayout.findViewById(R.id.nav_option);
                    LayoutInflater inflater = LayoutInflater.from((Context) this);
                    View view = inflater.inflate(R.layout.layout_news_badge, badgeLayout, false);
                    TextView bage = (TextView) view.findViewById(R.id.badge_text_view);
                    Intrinsics.checkExpressionValueIsNotNull((Object) bage, "text");
                    StringBuilder mes = new StringBuilder();
                    mes.append("9");
                    mes.append('+');
                    bage.setText((CharSequence) mes.toString());
                    // optionItemView comes from findViewById on the navigation view and is used
                    // without a null check, so an item view with id nav_option must exist.
                    optionItemView.addView(view);
                } else {

                    BottomNavigationView messagesNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                    Intrinsics.checkExpressionValueIsNotNull((Object) messagesNavigation, "navigation");
                    String value = String.valueOf(messagesUnreadCount);
                    BadgeDrawable messagesBadge = messagesNavigation.getOrCreateBadge(R.id.nav_option);
                    messagesBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    messagesBadge.setVisible(true, false);
                    messagesBadge.setNumber(Integer.parseInt(value));
                }
            } else {
                BottomNavigationView emptyMessagesNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                Intrinsics.checkExpressionValueIsNotNull((Object) emptyMessagesNavigation, "navigation");
                // With no messages the drawable badge is removed; the custom view was already
                // cleared above.
                emptyMessagesNavigation.removeBadge(R.id.nav_option);
            }

            BottomNavigationView vehiclesNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
            Intrinsics.checkExpressionValueIsNotNull((Object) vehiclesNavigation, "navigation");
            String valuea;
            // Active vehicles badge nav_park with the exact count and no cap; zero removes the
            // badge.
            if (vehiclesActiveCount > 0) {
                valuea = String.valueOf(vehiclesActiveCount);
                BadgeDrawable vehiclesBadge = vehiclesNavigation.getOrCreateBadge(R.id.nav_park);
                vehiclesBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                vehiclesBadge.setVisible(true, false);
                vehiclesBadge.setNumber(Integer.parseInt(valuea));
            } else {
                vehiclesNavigation.removeBadge(R.id.nav_park);
            }

            // Active bikes badge nav_bike the same way, with the exact count, and zero removes it.
            if (bikesActiveCount > 0) {

                    BottomNavigationView bikesNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                    Intrinsics.checkExpressionValueIsNotNull((Object) bikesNavigation, "navigation");
                    valuea = String.valueOf(bikesActiveCount);
                    BadgeDrawable bikesBadge = bikesNavigation.getOrCreateBadge(R.id.nav_bike);
                    bikesBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    bikesBadge.setVisible(true, false);
                    bikesBadge.setNumber(Integer.parseInt(valuea));

            } else {
                BottomNavigationView noBikesNavigation = (BottomNavigationView) _$_findCachedViewById(ResourceIds.navigation);
                Intrinsics.checkExpressionValueIsNotNull((Object) noBikesNavigation, "navigation");
                noBikesNavigation.removeBadge(R.id.nav_bike);
            }
        }
    }

    /**
     * Removes every child of the nav_option item view that is, or contains, the badge text view.
     * Walking from the last index down keeps the indices still to be checked valid after a
     * removal: with children [icon, label, badge], index 2 is removed and indices 1 and 0 are
     * unaffected.
     */
    private void removeNewsBadge(BottomNavigationView navigation) {
        BottomNavigationItemView itemView = (BottomNavigationItemView) navigation.findViewById(R.id.nav_option);
        for (int i = itemView.getChildCount() - 1; i >= 0; i--) {
            if (itemView.getChildAt(i).findViewById(R.id.badge_text_view) != null) {
                itemView.removeViewAt(i);
            }
        }
    }

    /**
     * Clicks the item view with the given id on the UI thread, which selects it and so runs
     * navigationListener as a user tap would. The id must match an item view in the bar, because
     * the lookup result is used without a null check.
     */
    public final void clickNavItem(int id) {

            runOnUiThread((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    BottomNavigationView navigationView = (BottomNavigationView) MainActivity.this._$_findCachedViewById(ResourceIds.navigation);
                    View itemView = navigationView.findViewById(id);
                    itemView.performClick();
                }
            }));
    }

    /**
     * Looks each id up once and reuses the View afterwards. A null result is stored, but it reads
     * back as null and so is looked up again on the next call, so a miss before the view exists
     * does not stick.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static accessor the keyboard callback uses to reach the content view.
     */
    public static final View contentViewOf(MainActivity $this) {
        return $this.getContentView();
    }

    public static final Context contextOf(MainActivity $this) {
        return $this.asContext();
    }

    /**
     * Results for request code 122 go only to homeFragment, the MapFragment, and skip super; all
     * other codes take the normal path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 122) {
            this.homeFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, wrapping layoutListener the same way it was
        // wrapped when added.
        ViewTreeObserver viewTreeObserver = this.getContentView().getViewTreeObserver();
        Object listener = this.layoutListener;
        if (this.layoutListener != null) {
            listener = new GlobalLayoutListener(this.layoutListener);
        }

        viewTreeObserver.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard callback is registered on each resume, after super, against the window's
        // content view.
        ViewTreeObserver viewTreeObserver = this.getContentView().getViewTreeObserver();
        Object listener = this.layoutListener;
        if (this.layoutListener != null) {
            listener = new GlobalLayoutListener(this.layoutListener);
        }
        viewTreeObserver.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        // Badges are recomputed on every resume, so counts changed in preferences while the
        // activity was in the background show up on return.
        this.updateBadges();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the trace begun in onCreate.
        startupTrace.stop();
    }

    @Override
    public void onConnectivityRestored() {
    }

    public final View getContentView() {
        // android.R.id.content is the window's content frame; the keyboard math uses its root view
        // and its visible display frame.
        View contentView = this.findViewById(android.R.id.content);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentView, "findViewById(Window.ID_ANDROID_CONTENT)");
        return contentView;
    }

    /**
     * Joins several view interfaces into one. Implementers provide the abstract on* and show*
     * methods, and the default methods route the other names to them.
     */
    public interface MainView extends app.ui.map.HeatmapViewCallbacks, c.a.a.a.b.b.activevehicle.ActivedVehicleView,
            app.parking.activation.ParkingView, app.selbeno.mvp.SelbeNoView, app.session.SessionView {

        // The map screen's callbacks; the presenters' names for them below lead to them.

        void onVehiclesLoaded(ArrayList<Vehicle> response, VehicleType vehicleEnum);

        void onVehicleResponse(app.cache.model.VehicleResponse response);

        void onActivedVehicleResponse(app.cache.model.ActivedVehicleResponse response);

        void onActivateParkingResponse(app.cache.model.ActivateParkingResponse response);

        void onSelbeNo(app.cache.model.ReleaseDetailsResponse response);

        void onError(app.model.ErrorResponse error);

        void showLoading(boolean show);

        void onSessionError(String message);

        void onRefresh(boolean refresh);

        /**
         * Forwards the loaded vehicle list and its type unchanged to onVehiclesLoaded.
         */
        default void showItems(ArrayList<Vehicle> arrayList, VehicleType vehicleType) {
            onVehiclesLoaded(arrayList, vehicleType);
        }

        default void showMarker(app.cache.model.VehicleResponse vehicle) {
            onVehicleResponse(vehicle);
        }

        default void showResponse(app.cache.model.ActivedVehicleResponse response) {
            onActivedVehicleResponse(response);
        }

        default void showActivation(app.cache.model.ActivateParkingResponse activateParkingResponse) {
            onActivateParkingResponse(activateParkingResponse);
        }

        default void showReleaseDetails(app.cache.model.ReleaseDetailsResponse message) {
            onSelbeNo(message);
        }

        default void showDetails(app.model.ErrorResponse errorResponse) {
            onError(errorResponse);
        }

        /**
         * setLoading and setLoading5 are two names for the same call to showLoading.
         */
        default void setLoading(boolean z) {
            showLoading(z);
        }

        default void setLoading5(boolean loading) {
            showLoading(loading);
        }

        /**
         * Any message passed through showMessage is handled as a session error by onSessionError.
         */
        default void showMessage(String str) {
            onSessionError(str);
        }
    }
}
