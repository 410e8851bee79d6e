/*
 * Shows the about screen. onCreateView inflates the layout, builds a component that supplies the
 * stored preferences, and writes the app version into the footer. onViewCreated then fills the
 * description, logo and contact texts from the stored configuration and attaches
 * ActionClickListener instances with action codes 0 to 6. appPreferenceHelper must be set in
 * onCreateView before onViewCreated or any click reads it. Views are looked up through
 * findViewCached, which keeps them by id in viewCache until onDestroyView clears the map.
 */
package app.ui.about;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renvavex.Pelotas.bike.R;

import c.a.a.a.f.model.ScreenId;
import app.model.Info;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.resources.ResourceIds;
import app.ui.base.BaseNavigationFragment;

import java.util.HashMap;
import java.util.Objects;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class AboutAppFragment extends BaseNavigationFragment {

    /**
     * Raw map from boxed view id to the View found under the current root; created lazily by
     * findViewCached and emptied by releaseViews.
     */
    public HashMap viewCache;
    /**
     * Assigned in onCreateView; read by onViewCreated and, through getAppPreferenceHelper, by
     * every ActionClickListener.
     */
    public AppPreferences appPreferenceHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this call.
        View rootView = inflater.inflate(R.layout.fragment_about_app, parent, false);

        // A new component is built on every onCreateView, with its preferences provider bound to
        // the current context.
        DaggerAppComponent appComponent = (DaggerAppComponent) DaggerAppComponent
                .builder()
                .preferencesProvider(new PreferencesProvider(getContext()))
                .build();

        appPreferenceHelper = appComponent.providePreferences();

        try {

            TextView mTextViewFooter = (TextView) rootView.findViewById(ResourceIds.text_view_version);

            // Stays null when there is no activity or no package info, and the footer string is
            // then formatted with a null argument.
            String versionName = null;
            Activity activity = getActivity();
            PackageManager manager = activity != null ? activity.getPackageManager() : null;

            if (manager != null) {
                // Looks up this app's own package; a NameNotFoundException skips the setText
                // below, so the footer keeps its layout text.
                PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                if (info != null) {
                    versionName = info.versionName;
                }
            }

            mTextViewFooter.setText(getResources().getString(R.string.footer, versionName));

        } catch (PackageManager.NameNotFoundException e) {
            // Only logs the failure; the inflated view is still returned.
            e.printStackTrace();
        }

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Info info = null;

        Iterable<Info> screenLanguages = appPreferenceHelper.getScreenLanguages();

        // Uses the first entry that belongs to the home screen
        if (screenLanguages != null) {
            for (Info screenLanguage : screenLanguages) {
                if (Objects.equals(screenLanguage.name, ScreenId.HOME.label)) {
                    info = screenLanguage;
                    break;
                }
            }
        }

        // With no matching entry, the description keeps the text from the layout.
        if (info != null) {
            View v_tv_description = findViewCached(ResourceIds.tv_description);
            ((TextView) v_tv_description).setText(info.description);
        }

        // The configuration is fetched again for each field, and each text below is written only
        // when its value is non-null.
        String logo = appPreferenceHelper.getConfiguration().urlImageProject;
        if (logo != null) {
            Context context = getContext();

            if (context != null) {

                ImageView v_iv_logo_project = (ImageView) findViewCached(ResourceIds.iv_logo_project);
                RequestCreator request = Picasso.get().load(logo);
                // Both memory and network caching are off, so each new view fetches the logo
                // fresh. It is resized to 300 by 300 px and replaced by the broken-image drawable
                // if loading fails.
                request.memoryPolicy(MemoryPolicy.NO_CACHE);
                request.networkPolicy(NetworkPolicy.NO_CACHE);
                request.resize(300, 300);
                request.error(R.drawable.ic_broken_image_black_24dp);
                request.into(v_iv_logo_project, null);

            } else {
               throw new NullPointerException();
            }
        }

        String email = appPreferenceHelper.getConfiguration().email;
        if (email != null) {
            View v_btn_email = findViewCached(ResourceIds.btn_email);
            ((TextView) v_btn_email).setText(email);
        }

        String phone = appPreferenceHelper.getConfiguration().callCenter;
        if (phone != null) {
            View v_btn_phone = findViewCached(ResourceIds.btn_phone);
            ((TextView) v_btn_phone).setText(phone);
        }

        String facebook = appPreferenceHelper.getConfiguration().urlFacebook;
        if (facebook != null) {
            View v_btn_facebook = findViewCached(ResourceIds.btn_facebook);
            ((TextView) v_btn_facebook).setText(facebook);
        }

        String login = appPreferenceHelper.getConfiguration().urlTwitter;
        if (login != null) {
            // The urlTwitter value is shown on the btn_login view.
            View v_btn_login = findViewCached(ResourceIds.btn_login);
            ((TextView) v_btn_login).setText(login);
        }

        String urlStr = appPreferenceHelper.getConfiguration().urlWebsite;
        if (urlStr != null) {
            View v_tv_url = findViewCached(ResourceIds.tv_url);
            ((TextView) v_tv_url).setText(urlStr);
        }

        View v_btn_comment = findViewCached(ResourceIds.btn_contact_us);
        ((TextView) v_btn_comment).setText(getResources().getString(R.string.contact_us));

        // Each code must match a case in ActionClickListener.onClick: 4 website, 5 facebook, 6
        // urlTwitter, 0 phone, 1 email, 2 terms, 3 problems page.
        View v_tv_url_2 = findViewCached(ResourceIds.tv_url);
        ((TextView) v_tv_url_2).setOnClickListener(new ActionClickListener(4, this));
        View v_btn_facebook = findViewCached(ResourceIds.btn_facebook);
        ((TextView) v_btn_facebook).setOnClickListener(new ActionClickListener(5, this));
        View v_btn_login_2 = findViewCached(ResourceIds.btn_login);
        ((TextView) v_btn_login_2).setOnClickListener(new ActionClickListener(6, this));

        View v_btn_phone = findViewCached(ResourceIds.btn_phone);
        ((TextView) v_btn_phone).setOnClickListener(new ActionClickListener(0, this));

        String phoneNumber = appPreferenceHelper.getConfiguration().callCenter;
        View v_btn_phone_2 = findViewCached(ResourceIds.btn_phone);
        ((TextView) v_btn_phone_2).setText(phoneNumber);

        View v_btn_email_2 = findViewCached(ResourceIds.btn_email);
        ((TextView) v_btn_email_2).setOnClickListener(new ActionClickListener(1, this));
        View v_tv_term = findViewCached(ResourceIds.tv_term);
        ((TextView) v_tv_term).setOnClickListener(new ActionClickListener(2, this));
        View v_btn_contact_us = findViewCached(ResourceIds.btn_contact_us);
        ((TextView) v_btn_contact_us).setOnClickListener(new ActionClickListener(3, this));
    }

    /**
     * Returns the cached view for an id, or finds it under getView() and caches it. When the
     * fragment has no view, it returns null and caches nothing. An id with no match is stored as
     * null, so the next call searches again.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);

        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so views from the destroyed hierarchy are not handed out once a new one
        // is created.
        releaseViews();
    }

    @Override
    public void releaseViews() {
        // Empties the map but keeps the instance, so findViewCached reuses it.
        HashMap hashMap = this.viewCache;

        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lets ActionClickListener reach the configuration for the URL, email and phone values.
     */
    public final AppPreferences getAppPreferenceHelper() {
        return appPreferenceHelper;
    }
}
