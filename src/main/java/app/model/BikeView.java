/*
 * Bundles the inflater, bound item, parent view group, position callback, map fragment and
 * preferences helper that a card view needs, rejecting any null argument when it is built. The
 * constructor also loads the card_flip animation through the inflater's context and takes its item
 * list from the preferences helper's screen languages, so both are set once at creation. Neither
 * of those two is part of equality, hashing or toString, which cover only the six constructor
 * arguments.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import app.prefs.AppPreferences;
import app.ui.base.OnPositionChangedListener;
import app.ui.map.MapFragment;
import br.com.renvavex.Pelotas.bike.R;

import java.util.ArrayList;

public final class BikeView {

    /**
     * Assigned once in the constructor from getScreenLanguages(). The reference is final, and the
     * field is left out of equals and hashCode.
     */
    public final ArrayList<Info> items;

    public LayoutInflater inflater;
    public Object item;
    public ViewGroup viewGroup;
    public OnPositionChangedListener buttonCallback;
    public MapFragment mapsFragment;
    public AppPreferences appPreferenceHelper;
    /**
     * Loaded in the constructor from R.anim.card_flip. It is non-final, so a caller can replace
     * it, and it does not affect equality.
     */
    public Animation cardFlipAnimation;

    public BikeView(LayoutInflater inflater, Object item, ViewGroup viewGroup, OnPositionChangedListener buttonCallback,
                    MapFragment mapsFragment, AppPreferences appPreferenceHelper) {
        // Each argument is checked in turn, and the first null one ends in a NullPointerException
        // naming that parameter before any field is assigned.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        if (viewGroup == null) {
            Intrinsics.checkNotNullParameter(null, "viewGroup");
            throw null;
        }
        if (buttonCallback == null) {
            Intrinsics.checkNotNullParameter(null, "buttonCallback");
            throw null;
        }
        if (mapsFragment == null) {
            Intrinsics.checkNotNullParameter(null, "mapsFragment");
            throw null;
        }
        if (appPreferenceHelper == null) {
            Intrinsics.checkNotNullParameter(null, "appPreferenceHelper");
            throw null;
        }
        this.inflater = inflater;
        this.item = item;
        this.viewGroup = viewGroup;
        this.buttonCallback = buttonCallback;
        this.mapsFragment = mapsFragment;
        this.appPreferenceHelper = appPreferenceHelper;
        // Needs inflater already stored, because the animation is loaded through the inflater's
        // context. A null result from loadAnimation makes the next check throw.
        Animation loadAnimation = AnimationUtils.loadAnimation(this.inflater.getContext(), R.anim.card_flip);
        Intrinsics.checkExpressionValueIsNotNull(loadAnimation, "AnimationUtils.loadAnima…ontext, R.anim.card_flip)");
        this.cardFlipAnimation = loadAnimation;
        // Runs last, after appPreferenceHelper is assigned, because it reads from that helper.
        this.items = this.appPreferenceHelper.getScreenLanguages();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BikeView) {
                BikeView bikeView = (BikeView) obj;
                // Two views are equal when all six constructor arguments match under
                // Intrinsics.areEqual, which is a null-safe equals. items and cardFlipAnimation
                // are ignored, so views that differ only there compare equal.
                if (Intrinsics.areEqual(this.inflater, bikeView.inflater) && Intrinsics.areEqual(this.item, bikeView.item) && Intrinsics.areEqual(this.viewGroup, bikeView.viewGroup) && Intrinsics.areEqual(this.buttonCallback, bikeView.buttonCallback) && Intrinsics.areEqual(this.mapsFragment, bikeView.mapsFragment) && Intrinsics.areEqual(this.appPreferenceHelper, bikeView.appPreferenceHelper)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals, in the same order, with multiplier 31, counting
        // null as 0. For example, field hashes 1 to 6 give ((((1*31+2)*31+3)*31+4)*31+5)*31+6, and
        // int overflow wraps silently.
        LayoutInflater layoutInflater = this.inflater;
        int i = 0;
        int hashCode = (layoutInflater != null ? layoutInflater.hashCode() : 0) * 31;
        Object obj = this.item;
        int hashCode2 = (hashCode + (obj != null ? obj.hashCode() : 0)) * 31;
        ViewGroup viewGroup2 = this.viewGroup;
        int hashCode3 = (hashCode2 + (viewGroup2 != null ? viewGroup2.hashCode() : 0)) * 31;
        OnPositionChangedListener onPositionChangedListener = this.buttonCallback;
        int hashCode4 = (hashCode3 + (onPositionChangedListener != null ? onPositionChangedListener.hashCode() : 0)) * 31;
        Fragment fragment = this.mapsFragment;
        int hashCode5 = (hashCode4 + (fragment != null ? fragment.hashCode() : 0)) * 31;
        AppPreferences appPreferences = this.appPreferenceHelper;
        if (appPreferences != null) {
            i = appPreferences.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        // Lists only the six constructor fields, in declaration order.
        StringBuilder builder = new StringBuilder("BikeView(inflater=");
        builder.append(this.inflater);
        builder.append(", item=");
        builder.append(this.item);
        builder.append(", viewGroup=");
        builder.append(this.viewGroup);
        builder.append(", buttonCallback=");
        builder.append(this.buttonCallback);
        builder.append(", mapsFragment=");
        builder.append(this.mapsFragment);
        builder.append(", appPreferenceHelper=");
        builder.append(this.appPreferenceHelper);
        builder.append(")");
        return builder.toString();
    }
}
