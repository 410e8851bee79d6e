/*
 * Asks the user to confirm removing a credit card and reports a yes to whoever opened the dialog.
 * A Factory packs the card, title and optional result code into arguments, and onViewCreated reads
 * them back, fills the number, title and brand image, and wires the buttons. On yes the card goes
 * to the target fragment through onActivityResult, or, when the result code is 1, to a Callback
 * host captured in onAttach. Either path then dismisses, and so does no. Views come from an id
 * cache that lives from onViewCreated to onDestroyView.
 */
package app.ui.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.model.CreditCard;
import app.resources.ResourceIds;
import app.cards.list.CardListFragment;
import app.contract.Callback;

import br.com.renvavex.Pelotas.bike.R;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

/**
 * A simple [Fragment] subclass.
 * Use the [RemoveCardDialog.Factory.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class RemoveCardDialog extends DialogFragment {

    /**
     * Set in onAttach only when the host context implements Callback, and cleared in onDetach, so
     * it is null outside attachment or under any other host.
     */
    public Callback listener;
    /**
     * Maps view ids to views found under getView; created lazily and emptied when the view
     * hierarchy is destroyed.
     */
    public HashMap viewCache;

    @Override
    public void onAttach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        super.onAttach(context);
        // A host without Callback leaves listener null; that matters only if the yes button takes
        // the result-code-1 path.
        if (context instanceof Callback) {
            this.listener = (Callback) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a later view is looked up afresh
        // instead of a stale one being returned.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for the id, otherwise searches getView and caches the result. Before
     * a view exists it returns null without caching, and a failed search caches null, which the
     * next call treats as a miss.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_dialog_remove_card, viewGroup);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Each argument is optional when read: a missing bundle gives a null card, title and
        // result code, and a missing resultCode key gives -1, as with the two-argument
        // newInstance.
        Bundle bundle2 = getArguments();
        CreditCard creditCard = bundle2 != null ? (CreditCard) bundle2.getParcelable("card") : null;
        Bundle bundle3 = getArguments();
        String string = bundle3 != null ? bundle3.getString("title") : null;
        Bundle bundle4 = getArguments();
        Integer valueOf = bundle4 != null ? Integer.valueOf(bundle4.getInt("resultCode", -1)) : null;
        TextView textView = (TextView) findCachedViewById(ResourceIds.tv_number_card);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_number_card");
        textView.setText(creditCard != null ? creditCard.number : null);
        TextView textView2 = (TextView) findCachedViewById(ResourceIds.tv_label_confirmacao_remocao);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_label_confirmacao_remocao");
        textView2.setText(string);
        // The brand image loads only for a card with a non-empty image string while a context is
        // attached; otherwise the layout's own image stays.
        if (creditCard != null && creditCard.image.length() > 0) {
            Context context = getContext();
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "it");
                String str = creditCard.image;
                ImageView imageView = (ImageView) findCachedViewById(ResourceIds.iv_card_brand);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_card_brand");
                if (context == null) {
                    Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                }
                if (imageView == null) {
                    Intrinsics.checkNotNullParameter(null, "imageView");
                    throw null;
                }
                if (str == null) {
                    Intrinsics.checkNotNullParameter(null, "url");
                    throw null;
                }
                Picasso.get().load(str).into(imageView, null);
            }
        }
        final CreditCard creditCard2 = creditCard;
        final Integer num = valueOf;
        ((MaterialButton) findCachedViewById(ResourceIds.btn_yes)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("card", creditCard2);
                Integer resultCode = num;
                CardListFragment.companion.getRemove_request_code();
                // Result code 1 hands the card to the host callback instead of the target fragment
                if (resultCode == null || resultCode.intValue() != 1) {
                    // Any other code, including the default -1, needs a target fragment set before
                    // showing, or the tap throws; the target receives its request code, -1 as
                    // RESULT_OK, and the card in the intent's card extra.
                    Fragment target = RemoveCardDialog.this.getTargetFragment();
                    if (target != null) {
                        target.onActivityResult(RemoveCardDialog.this.getTargetRequestCode(), -1, intent);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else if (creditCard2 != null) {
                    // With code 1, a null card skips the callback and just dismisses, while a card
                    // with no Callback host throws.
                    Callback callback = RemoveCardDialog.this.listener;
                    if (callback != null) {
                        callback.onResult(creditCard2);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                RemoveCardDialog.this.dismiss();
            }
        });
        ((MaterialButton) findCachedViewById(ResourceIds.btn_no)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RemoveCardDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDetach() {
        // Clearing before super.onDetach stops the dialog from holding the host after it leaves.
        this.listener = null;
        super.onDetach();
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Omits resultCode, so the dialog reads -1 and reports through the target fragment.
         */
        public final RemoveCardDialog newInstance(String str, CreditCard creditCard) {
            if (str == null) {
                Intrinsics.checkNotNullParameter(null, "title");
                throw null;
            } else if (creditCard != null) {
                RemoveCardDialog removeCardDialog = new RemoveCardDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("card", creditCard);
                bundle.putString("title", str);
                removeCardDialog.setArguments(bundle);
                return removeCardDialog;
            } else {
                Intrinsics.checkNotNullParameter(null, "creditCard");
                throw null;
            }
        }

        /**
         * Stores resultCode as given; passing 1 routes the card to the Callback host instead.
         */
        public final RemoveCardDialog newInstance(String str, CreditCard creditCard, int i) {
            if (str == null) {
                Intrinsics.checkNotNullParameter(null, "title");
                throw null;
            } else if (creditCard != null) {
                RemoveCardDialog removeCardDialog = new RemoveCardDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("card", creditCard);
                bundle.putString("title", str);
                bundle.putInt("resultCode", i);
                removeCardDialog.setArguments(bundle);
                return removeCardDialog;
            } else {
                Intrinsics.checkNotNullParameter(null, "creditCard");
                throw null;
            }
        }
    }

    /**
     * Shared Factory instance; the Factory constructor ignores its marker argument, so null is
     * accepted.
     */
    public static final Factory FACTORY = new Factory(null);

    public static RemoveCardDialog newInstance(String title, CreditCard creditCard, int resultCode) {
        return FACTORY.newInstance(title, creditCard, resultCode);
    }
}
