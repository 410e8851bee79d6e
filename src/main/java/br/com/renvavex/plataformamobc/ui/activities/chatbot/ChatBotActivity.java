/*
 * Runs a chat screen. The user's text is added to the list at once and then sent to the chatbot
 * service together with identity fields; the reply is added when the presenter calls showResponse.
 * onCreate builds the preferences helper and a presenter from the Dagger component, replaces that
 * presenter with a ChatBotPresenterImpl wrapping the provided interactor, binds and attaches it,
 * and then wires the send and back buttons. The send handler reads the presenter's disposables,
 * interactor and context directly and adds the request subscription to those disposables. Views
 * are looked up once through viewCache.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.model.ChatMessage;
import app.model.ErrorResponse;
import app.model.User;
import app.cache.model.BaseResponse;
import app.cache.model.ChatBotResponse;
import chat.bot.ChatBot;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.bike.adapters.ChatAdapter;
import c.a.a.a.b.b.chatbot.ChatBotInteractor;
import c.a.a.a.b.b.chatbot.ChatBotInteractorImpl;
import c.a.a.a.b.b.chatbot.ChatBotPresenter;
import c.a.a.a.b.b.chatbot.ChatBotPresenterImpl;
import c.a.a.a.b.b.chatbot.ChatBotView;
import c.a.a.a.f.callbacks.ViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import dagger.internal.Preconditions;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ChatBotActivity extends AppCompatActivity implements ChatBotView, ViewListener<ChatMessage> {
    public ChatBotPresenter presenter;
    /**
     * Handed to the ChatAdapter in onCreate. New messages are then added through the adapter's
     * items list, not through this field.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public ChatAdapter adapter;
    public HashMap viewCache;

    public AppPreferences appPreferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.preferencesProvider = new PreferencesProvider(this);
        DaggerAppComponent component = (DaggerAppComponent) builder.build();
        this.appPreferenceHelper = component.providePreferences();
        // setPresenter replaces this presenter a few lines below, so bind, attach and every send
        // go to the ChatBotPresenterImpl instead.
        ChatBotPresenter providedPresenter = component.networkModule.provideHttpClient();
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, which stops onCreate.
        Preconditions.checkNotNull(providedPresenter, "Cannot return null from a non-@Nullable @Provides method");
        this.presenter = providedPresenter;
        ChatBotInteractor providedInteractor = component.networkModule.provideRequestQueue();
        Preconditions.checkNotNull(providedInteractor, "Cannot return null from a non-@Nullable @Provides method");
        // The send handler later casts the presenter to ChatBotPresenterImpl and the interactor to
        // ChatBotInteractorImpl, so both must stay those concrete types or the casts fail at click
        // time.
        this.setPresenter(new ChatBotPresenterImpl(providedInteractor));
        this.setContentView(R.layout.activity_chat_bot);
        // bind and attach must run after setPresenter so they reach the same instance the send
        // handler uses. The handler passes presenterImpl.context on to the interactor.
        ChatBotPresenter viewPresenter = this.presenter;
        viewPresenter.bind(this);
        ChatBotPresenter contextPresenter = this.presenter;
        contextPresenter.attach(this);

        // Looked up before the listener is created because the send handler captures it to scroll
        // after each message.
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ResourceIds.rv_chat);
        ((AppCompatImageButton)this._$_findCachedViewById(ResourceIds.bt_enviar)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AppCompatEditText messageText = (AppCompatEditText)ChatBotActivity.this._$_findCachedViewById(ResourceIds.edt_message);
                        // The text is not checked, so an empty field still adds a message and
                        // sends a request.
                        String userText = String.valueOf(messageText.getText());
                        // The time text is the current local time. User messages differ from replies only
                        // in the fourth argument: false here, true in showResponse.
                        ChatMessage message = new ChatMessage(currentTime(), userText, 1, false, 0);
                        ChatAdapter chatAdapter = ChatBotActivity.this.adapter;
                        chatAdapter.items.add(message);
                        chatAdapter.notifyDataSetChanged();

                        User user = ChatBotActivity.this.getAppPreferenceHelper().getUser();
                        String globalId;
                        // A missing user or globalId is sent as an empty string, so the body
                        // always holds all four keys.
                        if (user == null || (globalId = user.globalId) == null) {
                            globalId = "";
                        }

                        Pair[] pairs = new Pair[4];
                        pairs[0] = new Pair<>("usertext", userText);
                        String imei = ChatBotActivity.this.getAppPreferenceHelper().getImei();
                        pairs[1] = new Pair<>("imei", imei);
                        String userToken;
                        // The stored user token is preferred. When it is exactly the empty string,
                        // the access token is sent under the same userToken key instead.
                        if (Objects.equals(ChatBotActivity.this.getAppPreferenceHelper().getUserToken(), "")) {
                            userToken = ChatBotActivity.this.getAppPreferenceHelper().getAccessToken();
                        } else {
                            userToken = ChatBotActivity.this.getAppPreferenceHelper().getUserToken();
                        }

                        pairs[2] = new Pair<>("userToken", userToken);
                        pairs[3] = new Pair<>("globalid", globalId);
                        Map requestBody = MapsKt.mapOf(pairs);
                        ChatBot.ChatRequest request = new ChatBot.ChatRequest(requestBody);
                        ((AppCompatEditText)ChatBotActivity.this._$_findCachedViewById(ResourceIds.edt_message)).setText("");
                        ChatAdapter scrollAdapter = ChatBotActivity.this.adapter;

                        recyclerView.smoothScrollToPosition(scrollAdapter.getItemCount());
                        ChatBotPresenterImpl presenterImpl = (ChatBotPresenterImpl)ChatBotActivity.this.getPresenter();
                        CompositeDisposable disposables = presenterImpl.disposables;
                        ChatBotInteractor chatbotInteractor = presenterImpl.interactor;
                        Context context = presenterImpl.context;

                        // The presenter itself is passed as the callback, so the reply returns
                        // through it rather than to this activity directly. Adding the
                        // subscription to the presenter's CompositeDisposable lets the presenter
                        // dispose of it.
                        disposables.add(
                                ((ChatBotInteractorImpl)chatbotInteractor).getChatBotResponse(context, request, presenterImpl));
                    }
                });
        ArrayList<ChatMessage> chatMessages = this.messages;
        // The send listener reads this.adapter at click time, not when the listener is created, so
        // building the adapter after wiring the listener still works.
        this.adapter = new ChatAdapter(chatMessages, this, this);
        ChatAdapter chatAdapter = this.adapter;
        recyclerView.setAdapter(chatAdapter);
        ((ImageButton)this._$_findCachedViewById(ResourceIds.iv_back)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ChatBotActivity.this.finish();
                    }
                });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        // Stacking from the end keeps a short conversation against the bottom of the list, next to
        // the input field.
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
    }

    public final ChatBotPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Takes the concrete type because the send handler casts getPresenter() back to
     * ChatBotPresenterImpl.
     */
    public final void setPresenter(ChatBotPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final AppPreferences getAppPreferenceHelper() {
        return this.appPreferenceHelper;
    }

    /**
     * Formats the current local time as 24-hour hours and minutes, for example 14:05, with a new
     * formatter on each call.
     */
    private static String currentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * A reply is added only when both chatBot and its message are non-null. Otherwise nothing is
     * added, but the list still scrolls to its end.
     */
    @Override
    public void showResponse(ChatBotResponse chatBotResponse) {
        BaseResponse chatBot = chatBotResponse.chatBot;
        String text;
        ChatMessage message;
        if (chatBot != null && (text = chatBot.message) != null) {
            message = new ChatMessage(currentTime(), text, 1, true, 0);
        } else {
            message = null;
        }

        if (message != null) {
            ChatAdapter chatAdapter = this.adapter;
            chatAdapter.items.add(message);
            chatAdapter.notifyDataSetChanged();
        }


        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ResourceIds.rv_chat);
        ChatAdapter chatAdapter = this.adapter;

        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    @Override
    public void showError(ErrorResponse error) {
    }

    @Override
    public void bindView(View view, ChatMessage element) {
    }

    @Override
    public void unbindView(View view, ChatMessage element) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    /**
     * Same lookup cache as in the other activities. A null result is stored but retried on the
     * next call, because get returns null for it.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
