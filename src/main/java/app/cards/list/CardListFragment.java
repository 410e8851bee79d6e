/*
 * Shows the user's stored credit cards, read from AppPreferences into a CardAdapter, and switches
 * between a list layout and an empty-state layout. onCreateView builds the Dagger component, takes
 * the presenters and preferences, and binds both presenters to this fragment. onViewCreated then
 * creates the adapter before the first refreshCards, and onResume reloads the list again. Tapping
 * a card opens a RemoveCardDialog aimed back at this fragment. Its result reaches
 * onActivityResult, which builds a DeleteCardRequest for the card presenter. The presenter answers
 * through showCardResponse, showError and setLoading, and views are looked up through a per-view
 * cache that onDestroyView empties.
 */
package app.cards.list;

import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;

import shop.creditcard.CreditCardApi.DeleteCardRequest;
import app.bike.ui.DialogBuilder;
import app.bike.ui.ItemViewModel;
import app.cache.model.CreditCardResponse;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.model.ApiError;
import app.model.CreditCard;
import app.model.ErrorResponse;
import app.model.User;
import app.prefs.AppPreferences;
import c.a.a.a.b.b.creditcard.CreditCardContract;
import c.a.a.a.b.b.creditcard.CreditCardPresenter;
import c.a.a.a.b.b.creditcard.CreditCardView;
import app.resources.ResourceIds;
import app.session.SessionContract;
import app.session.SessionPresenter;
import app.session.SessionView;
import app.ui.adapter.CardAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.base.BaseNavigationFragment;
import app.ui.dialog.RemoveCardDialog;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardListFragment extends BaseNavigationFragment implements SessionView, CreditCardView, CardAdapter.CardListener, WalletTabsFragment.TabPage {

    /**
     * Set to 0 in the static block. It is both the request code of the dialog opened by
     * onCardRemoveClicked and the "operation" value sent for that dialog's card, so the request
     * map carries "0".
     */
    public static final int TURN_REQUEST_CODE;
    /**
     * The "operation" that removes a card, and the result code with which RemoveCardDialog hands
     * the card to its host's Callback.
     */
    public static final int DELETE_OPERATION = 1;
    /**
     * Request code of the new-card screen, the same as registerRequestCode().
     */
    public static final int REQUEST_REFRESH_CARDS = 2;
    /**
     * Created once in the static block. The new-card button reads the register request code (2)
     * through it.
     */
    public static final CardListFragment.Companion companion;
    /**
     * Maps a view id to the View found under getView(). findCachedView fills it lazily, and
     * releaseViews empties it so a recreated view hierarchy is not served views from the old one.
     */
    public HashMap viewCache;
    /**
     * Source and store of the card list, the user, the IMEI and both tokens. It is assigned in
     * onCreateView, and every reader throws an uninitialized-property exception if it runs before
     * that.
     */
    public AppPreferences preferenceHelper;
    public SessionContract sessionPresenter;
    /**
     * Assigned in onCreateView and cast to CreditCardPresenter when a delete request is sent.
     */
    public CreditCardContract cardPresenter;
    /**
     * Created in onViewCreated. refreshCards edits its public cards list directly and then
     * notifies it.
     */
    public CardAdapter cardAdapter;
    /**
     * Starts empty and is overwritten in onActivityResult only when the stored user exists and has
     * a non-null globalId; otherwise the last value is sent again.
     */
    public String globalId = "";
    public RecyclerView recyclerView;
    public MaterialDialog.Builder snackbar;
    public View rootView;

    /**
     * Rebuilds the adapter from the cards saved in preferences. The adapter is emptied first, then
     * a null or empty list shows cl_without_card and hides the list layout. Otherwise the list
     * layout is shown and each card is appended in stored order. For example, three stored cards
     * give an empty adapter followed by three adds. A view must exist, because findCachedView
     * returns null without one and the not-null checks then throw.
     */
    @SuppressLint("CheckResult")
    public final void refreshCards() {
        AppPreferences preferences = this.preferenceHelper;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
        }
        ArrayList<CreditCard> cards = preferences.getCreditCards();
        CardAdapter adapter = this.cardAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // Clearing before adding keeps repeated calls, such as onViewCreated followed by onResume,
        // from listing a card twice.
        adapter.cards.clear();
        adapter.notifyDataSetChanged();

        ConstraintLayout layout;
        if (cards == null || cards.isEmpty()) {
            layout = (ConstraintLayout) this.findCachedView(ResourceIds.cl_recyclerview);
            Intrinsics.checkExpressionValueIsNotNull(layout, "cl_recyclerview");
            layout.setVisibility(View.GONE);
            layout = (ConstraintLayout) this.findCachedView(ResourceIds.cl_without_card);
            Intrinsics.checkExpressionValueIsNotNull(layout, "cl_without_card");
            layout.setVisibility(View.VISIBLE);
        } else {
            layout = (ConstraintLayout) this.findCachedView(ResourceIds.cl_recyclerview);
            Intrinsics.checkExpressionValueIsNotNull(layout, "cl_recyclerview");
            layout.setVisibility(View.VISIBLE);
            layout = (ConstraintLayout) this.findCachedView(ResourceIds.cl_without_card);
            Intrinsics.checkExpressionValueIsNotNull(layout, "cl_without_card");
            layout.setVisibility(View.GONE);

            for (CreditCard card : cards) {
                CardAdapter cardListAdapter = this.cardAdapter;
                if (cardListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                Intrinsics.checkParameterIsNotNull(card, "creditCard");
                cardListAdapter.cards.add(card);
                cardListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves the cards from the response into preferences, or null when the response has no
     * creditCard data, so later refreshCards calls read the new list. It then posts "OK" and
     * redraws if a view exists. It throws if rootView or recyclerView are unset, that is, before
     * onCreateView and onViewCreated have run.
     */
    @Override
    public void showCardResponse(CreditCardResponse creditCardResponse) {
        Intrinsics.checkParameterIsNotNull(creditCardResponse, "creditCardResponse");
        AppPreferences preferences = this.preferenceHelper;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
        }
        CreditCardResponse.CreditCardData cardData = creditCardResponse.creditCard;
        preferences.saveCreditCards(cardData != null ? cardData.creditCards : null);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        // Scoped to the host activity, so the posted title reaches any observer of the same
        // ItemViewModel in that activity.
        ViewModel viewModel = ViewModelProviders.of(activity).get(ItemViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac\u2026redViewModel::class.java)");
        ((ItemViewModel) viewModel).postTitle("OK");
        if (this.rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        if (this.recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Without a view the saved cards are shown by the next onViewCreated or onResume.
        if (this.getView() != null) {
            this.refreshCards();
        }
    }

    /**
     * Asks for confirmation with the confirm_remove text and the tapped card. The dialog is
     * targeted at this fragment with request code 1, so the confirmed card comes back to the
     * delete branch of onActivityResult.
     */
    @Override
    public void onCardClicked(CreditCard creditCard) {
        Intrinsics.checkParameterIsNotNull(creditCard, "creditCard");
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "activity!!.supportFragmentManager");
        RemoveCardDialog.Factory factory = RemoveCardDialog.FACTORY;
        String message = this.getString(R.string.confirm_remove);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.confirm_remove)");
        RemoveCardDialog dialog = factory.newInstance(message, creditCard);
        dialog.setTargetFragment(this, 1);
        dialog.getTargetFragment();
        dialog.show(fragmentManager, "remove_card");
    }

    /**
     * Same dialog flow as onCardClicked, but with the confirm_turn text, the tag "select_card" and
     * request code TURN_REQUEST_CODE (0). The confirmed card is therefore sent with operation "0".
     */
    @Override
    public void onCardRemoveClicked(CreditCard creditCard) {
        Intrinsics.checkParameterIsNotNull(creditCard, "creditCard");
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "activity!!.supportFragmentManager");
        RemoveCardDialog.Factory factory = RemoveCardDialog.FACTORY;
        String message = this.getString(R.string.confirm_turn);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.confirm_turn)");
        RemoveCardDialog dialog = factory.newInstance(message, creditCard);
        dialog.setTargetFragment(this, TURN_REQUEST_CODE);
        dialog.getTargetFragment();
        dialog.show(fragmentManager, "select_card");
    }

    /**
     * Request code 1, matched by the first branch of onActivityResult; read through the companion.
     */
    public static final int removeRequestCode() {
        return 1;
    }

    /**
     * Request code 2, used to start RegisterCardActivity and matched by the refresh branch of
     * onActivityResult.
     */
    public static final int registerRequestCode() {
        return 2;
    }

    /**
     * A new component is built on each view creation, with preferences bound to the current
     * context. Both presenters are bound to this fragment and attached to the host activity before
     * the view is returned, so their callbacks can reach it. getActivity() must be non-null here
     * or the call throws.
     */
    @Override
    @SuppressLint("CheckResult")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.preferencesProvider = new PreferencesProvider(this.getContext());
        DaggerAppComponent component = (DaggerAppComponent) builder.build();
        this.sessionPresenter = component.settingsModule.provideSettingsStore();
        this.cardPresenter = component.provideProfile();
        this.preferenceHelper = component.providePreferences();
        this.cardPresenter = component.provideProfile();
        View view = inflater.inflate(R.layout.fragment_tab_card, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026b_card, container, false)");
        this.rootView = view;
        CreditCardContract presenter = this.cardPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenterCreditCard");
        }
        presenter.bind(this);
        presenter = this.cardPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenterCreditCard");
        }
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        presenter.attach(activity);
        // Not null-checked like cardPresenter, so a component that provides no settings store
        // fails here with a NullPointerException.
        this.sessionPresenter.bind(this);
        this.sessionPresenter.attach(activity);
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        return root;
    }

    /**
     * The message text is not shown. Any message from a presenter instead starts a session request
     * with the stored IMEI, whose result arrives in onSessionResult.
     */
    @Override
    public void showMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        SessionContract presenter = this.sessionPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenterSession");
        }
        AppPreferences preferences = this.preferenceHelper;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
        }
        String imei = preferences.getImei();
        ((SessionPresenter) presenter).requestSession(imei);
    }

    /**
     * Sets up the RecyclerView with an empty adapter, then fills it through refreshCards. The
     * adapter must be assigned first, because refreshCards throws while cardAdapter is null.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        RecyclerView cardsList = (RecyclerView) view.findViewById(ResourceIds.cards_list_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(cardsList, "view.cards_list_recyclerview");
        this.recyclerView = cardsList;
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        list.setItemAnimator(new DefaultItemAnimator());
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        list.setHasFixedSize(true);
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        FragmentActivity activity = this.getActivity();
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<CreditCard> cards = new ArrayList<>();
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        this.cardAdapter = new CardAdapter(cards, context, this);
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        CardAdapter adapter = this.cardAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        list.setAdapter(adapter);
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        list.addItemDecoration(new SpacingItemDecoration(10));
        if (this.recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // First load of the stored cards; onResume reloads them whenever the fragment returns to
        // the foreground.
        this.refreshCards();
        MaterialButton newCardButton = (MaterialButton) this.findCachedView(ResourceIds.bt_new_card);
        newCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(CardListFragment.this.getContext(), RegisterCardActivity.class);
                // The register request code (2) routes the return from RegisterCardActivity to the
                // refresh branch of onActivityResult.
                CardListFragment.this.startActivityForResult(intent, CardListFragment.companion.getRegister_request_code(), null);
            }
        });
    }

    /**
     * Builds a simple dialog with the alert icon and the error's userTitle and userMessage, using
     * null for either when error.message is absent. The builder is kept in snackbar in every case
     * but shown only while the fragment is added.
     */
    @Override
    public void showError(ErrorResponse error) {
        Intrinsics.checkParameterIsNotNull(error, "error");

        DialogBuilder dialogBuilder = new DialogBuilder(this.getContext());
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_alert_message);
        ApiError titleError = error.message;
        String title = titleError != null ? titleError.userTitle : null;
        ApiError messageError = error.message;
        this.snackbar = dialogBuilder.buildSimpleDialog(icon, title, messageError != null ? messageError.userMessage : null);
        if (this.isAdded()) {
            MaterialDialog.Builder alert = this.snackbar;
            if (alert != null) {
                alert.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed, so the cache is emptied after
        // the superclass call.
        super.onDestroyView();
        this.releaseViews();
    }

    @Override
    public void onResume() {
        // Reloads from preferences on every resume, so a list saved while the fragment was paused
        // appears without another request.
        super.onResume();
        if (this.rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        if (this.recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        this.refreshCards();
    }

    public void onPlaceholder() {
    }

    /**
     * Shows the progress bar while loading and hides it with GONE otherwise.
     */
    @Override
    public void setLoading(boolean loading) {
        // Without a view, findCachedView returns null and the not-null check would throw, so the
        // call is dropped.
        if (this.getView() == null) {
            return;
        }
        ProgressBar progressBar;
        int visibility;
        if (loading) {
            progressBar = (ProgressBar) this.findCachedView(ResourceIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            visibility = View.VISIBLE;
        } else {
            progressBar = (ProgressBar) this.findCachedView(ResourceIds.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
            visibility = View.GONE;
        }

        progressBar.setVisibility(visibility);
    }

    /**
     * The session outcome requested by showMessage is ignored here.
     */
    @Override
    public void onSessionResult(boolean renewed) {
    }

    /**
     * resultCode is not read, so the branch is chosen by requestCode alone. The codes 1, 0 and 2
     * are distinct, so at most one branch runs. The delete and turn branches need a non-null
     * Intent with a "card" extra, or they throw. globalId is refreshed from the stored user before
     * any request is built.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppPreferences preferences = this.preferenceHelper;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
        }
        User user = preferences.getUser();
        if (user != null) {
            String userGlobalId = user.globalId;
            if (userGlobalId != null) {
                this.globalId = userGlobalId;
            }
        }

        // Sends the card confirmed in the dialog to the presenter with the matching operation code.
        if (requestCode == 1) {
            if (data == null) {
                Intrinsics.throwNpe();
            }

            CreditCard card = (CreditCard) data.getParcelableExtra("card");
            // For a card whose token is T and an empty stored user token, the map is
            // {"operation":"1", "cardToken":T, "userToken":access token, "globalid":globalId}. A
            // non-empty user token is sent instead of the access token.
            Map cardOperation = MapsKt.mapOf(new Pair[]{new Pair<>("operation", String.valueOf(1)), new Pair<>("cardToken", card.cardToken), new Pair<>("userToken", Intrinsics.areEqual(preferences.getUserToken(), "") ? preferences.getAccessToken() : preferences.getUserToken()), new Pair<>("globalid", this.globalId)});
            DeleteCardRequest request = new DeleteCardRequest(cardOperation);
            CreditCardContract presenter = this.cardPresenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenterCreditCard");
            }

            ((CreditCardPresenter) presenter).deleteCard(request);
        }

        if (requestCode == TURN_REQUEST_CODE) {
            if (data == null) {
                Intrinsics.throwNpe();
            }

            CreditCard card = (CreditCard) data.getParcelableExtra("card");
            // Built like the request-code 1 map, but "operation" is "0", taken from
            // TURN_REQUEST_CODE. It goes through the same deleteCard call.
            Map cardOperation = MapsKt.mapOf(new Pair[]{new Pair<>("operation", String.valueOf(TURN_REQUEST_CODE)), new Pair<>("cardToken", card.cardToken), new Pair<>("userToken", Intrinsics.areEqual(preferences.getUserToken(), "") ? preferences.getAccessToken() : preferences.getUserToken()), new Pair<>("globalid", this.globalId)});
            DeleteCardRequest request = new DeleteCardRequest(cardOperation);
            CreditCardContract presenter = this.cardPresenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenterCreditCard");
            }

            ((CreditCardPresenter) presenter).deleteCard(request);
        }

        // Return from RegisterCardActivity; the list is reloaded from preferences whatever the
        // result was.
        if (requestCode == 2) {
            if (this.rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
            if (this.recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            this.refreshCards();
        }
    }

    @Override
    public void releaseViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or looks it up under the current root view and caches
     * it. Without a root it returns null and caches nothing. A lookup that finds nothing stores
     * null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    static {
        TURN_REQUEST_CODE = 0;
        companion = new CardListFragment.Companion((DefaultConstructorMarker) null);
    }

    /**
     * Holds accessors for the request codes that delegate to the static methods. Its constructor
     * ignores its marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public final int getRemove_request_code() {
            return CardListFragment.removeRequestCode();
        }

        public final int getRegister_request_code() {
            return CardListFragment.registerRequestCode();
        }
    }
}
