/*
 * Builds MaterialDialog.Builder instances in the app's colors for three layouts: one button with
 * icon and HTML body, a simple acknowledgement, and two buttons with HTML body. Each method only
 * configures and returns the builder, so the caller must still build or show it, and every variant
 * turns off cancelling by back press and outside touch.
 */
package app.bike.ui;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import br.com.renvavex.Pelotas.bike.R;

import com.afollestad.materialdialogs.util.DialogUtils;

public final class DialogBuilder extends ContextGuard{


    /**
     * Checked non-null by ContextGuard before assignment; every builder is created with this
     * context.
     */
    public Context context;
    // Construtor da classe DialogBuilder que recebe o contexto
    public DialogBuilder(Context context) {
        super(context);
        this.context=context;
    }

    // Método para construir um diálogo completo
    public MaterialDialog.Builder buildDialog(Drawable icon, String title, String body,
                                 String buttonPositiveText, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.titleColorRes(R.color.colorPrimary);
        dialog.contentColorRes(R.color.greyish_brown);
        dialog.icon(icon);
        dialog.title(title);
        // Body is parsed as HTML, so tags such as <b> are rendered and a literal < or & must be
        // escaped.
        dialog.content(Html.fromHtml(body));
        dialog.positiveText(buttonPositiveText);
        dialog.positiveColorRes(R.color.colorPrimary);
        dialog.negativeColor(DialogUtils.getActionTextColorStateList(dialog.getContext(), R.color.greyish_brown));
        dialog.onPositive(callback);
        // With both flags false the dialog cannot be dismissed by back press or an outside touch,
        // only through its buttons.
        dialog.cancelable(false);
        dialog.canceledOnTouchOutside(false);

        return dialog;
    }

    // Método para construir um diálogo simples
    public MaterialDialog.Builder buildSimpleDialog(Drawable icon, String title, String body) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.titleColorRes(R.color.colorPrimary);
        dialog.contentColorRes(R.color.greyish_brown);
        dialog.icon(icon);
        dialog.title(title);
        // Unlike the other two variants, the body is shown as plain text without HTML parsing.
        dialog.content(body);
        // Label comes from a string resource, and no callback is attached to this button.
        dialog.positiveText(R.string.simple_dialog_text_button);
        dialog.positiveColorRes(R.color.colorPrimary);
        dialog.cancelable(false);
        dialog.canceledOnTouchOutside(false);

        return dialog;
    }

    // Método para construir um diálogo com dois botões
    public MaterialDialog.Builder buildDualButtonDialog(String title, String body,
                                           String positiveText, String negativeText,
                                           MaterialDialog.SingleButtonCallback negativeCallback, MaterialDialog.SingleButtonCallback positiveCallback) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.titleColorRes(R.color.colorPrimary);
        dialog.contentColorRes(R.color.greyish_brown);
        dialog.title(title);
        dialog.content(Html.fromHtml(body));
        dialog.positiveText(positiveText);
        dialog.negativeText(negativeText);
        dialog.positiveColorRes(R.color.colorPrimary);
        dialog.negativeColor(DialogUtils.getActionTextColorStateList(dialog.getContext(), R.color.greyish_brown));
        // The negative callback is the fifth parameter and the positive the sixth, the reverse of
        // the text order; swapping them at a call site swaps the button actions.
        dialog.onPositive(positiveCallback);
        dialog.onNegative(negativeCallback);
        dialog.cancelable(false);
        dialog.canceledOnTouchOutside(false);

        return dialog;
    }

}
