/*
 * Sets up the intro screen. It builds the Dagger component to get the preferences, then fills the
 * title and subtitle from the stored screen texts whose name matches ScreenId.INTRO_LABEL. The
 * login and register buttons get ButtonClickListeners with indexes 0 and 1, and the background
 * image is tinted with the primary color. Views are found through the same lazily built id-to-view
 * cache used on the detail screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.renvavex.Pelotas.bike.R;

import app.bike.ui.Region;
import c.a.a.a.f.model.ScreenId;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.model.Info;
import app.prefs.AppPreferences;
import app.resources.ResourceIds;
import app.ui.base2.BaseActivity;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class IntroductionActivity extends BaseActivity {
    /**
     * Assigned in onCreate before its first read; if the component returns null, the check below
     * throws.
     */
    public AppPreferences appPreferenceHelper;
    public HashMap _$_findViewCache;

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onConnectivityRestored() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        Info introInfo;
        super.onCreate(bundle);
        setContentView(R.layout.activity_introduction);
        DaggerAppComponent.Builder newBuilder = DaggerAppComponent.builder();
        // The provider wraps this activity and has to be set before build so the component can
        // supply the preferences.
        newBuilder.preferencesProvider = new PreferencesProvider(this);
        this.appPreferenceHelper = ((DaggerAppComponent) newBuilder.build()).providePreferences();
        // Compares the fixed text "pelotas" with Region.RECIFE's code. The subtitle is hidden and
        // the title set to 20sp only when that code equals "pelotas".
        if (Intrinsics.areEqual((Object) "pelotas", (Object) Region.RECIFE.code)) {
            TextView tv_subtitle_intro = (TextView) _$_findCachedViewById(ResourceIds.tv_subtitle_intro);
            tv_subtitle_intro.setVisibility(View.INVISIBLE);
            TextView tv_title_intro = (TextView) _$_findCachedViewById(ResourceIds.tv_title_intro);
            tv_title_intro.setTextSize(20.0f);
        }
        AppPreferences appPreferences = this.appPreferenceHelper;
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        // Look up the stored texts for the intro screen
        Iterable<Info> screenLanguages = appPreferences.getScreenLanguages();
        // Stays null when there are no stored screen texts or none of them matches, and the
        // layout's own title and subtitle then remain.
        introInfo = null;
        if (screenLanguages != null) {
            Iterator it = screenLanguages.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Takes the first entry whose name equals the constant's name, so any later entry
                // with the same name is ignored.
                if (Intrinsics.areEqual((Object) ((Info) next).name, (Object) ScreenId.INTRO_LABEL.name())) {
                    introInfo = (Info) next;
                    break;
                }
            }
        }
        if (introInfo != null) {
            TextView textView = (TextView) _$_findCachedViewById(ResourceIds.tv_title_intro);
            textView.setText(introInfo.title);
            TextView textView2 = (TextView) _$_findCachedViewById(ResourceIds.tv_subtitle_intro);
            textView2.setText(introInfo.description);
        }
        ((MaterialButton) _$_findCachedViewById(ResourceIds.btn_login)).setOnClickListener(new ButtonClickListener(0, this));
        ((MaterialButton) _$_findCachedViewById(ResourceIds.btn_register)).setOnClickListener(new ButtonClickListener(1, this));
        // MULTIPLY multiplies each pixel by colorPrimary, so white areas take the primary color
        // and black areas stay black.
        ImageView imageView = (ImageView) _$_findCachedViewById(ResourceIds.iv_background);
        Context asContext = asContext();
        // If asContext() returns null, a NullPointerException is thrown and the tint is never
        // applied.
        if (asContext != null) {
            imageView.setColorFilter(ContextCompat.getColor(asContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
