package app.bike.ui;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import br.com.renvavex.Pelotas.bike.R;

import n.w.v_2;

/**
 * A null context is rejected by ContextGuard before it is stored.
 */
public final class DialogBuilder extends ContextGuard{


    public Context context;
    // Construtor da classe DialogBuilder que recebe o contexto
    public DialogBuilder(Context context) {
        // super must run first, so the null check happens before the assignment.
        super(context);
        this.context=context;
    }

    // Método para construir um diálogo completo
    public MaterialDialog.Builder buildDialog(Drawable icon, String title, String body,
                                 String buttonPositiveText, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.d(R.color.colorPrimary);
        dialog.a(R.color.greyish_brown);
        dialog.U = icon;
        dialog.b_3 = title;
        // body goes through Html.fromHtml, so its markup and entities are rendered rather than
        // shown literally.
        dialog.a(Html.fromHtml(body));
        dialog.m = buttonPositiveText;
        dialog.b(R.color.colorPrimary);
        dialog.w = v_2.b(dialog.a_4, R.color.greyish_brown);
        dialog.H0 = true;
        dialog.A = callback;
        dialog.L = false;
        dialog.M = false;

        return dialog;
    }

    // Método para construir um diálogo simples
    public MaterialDialog.Builder buildSimpleDialog(Drawable icon, String title, String body) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.d(R.color.colorPrimary);
        dialog.a(R.color.greyish_brown);
        dialog.U = icon;
        dialog.b_3 = title;
        // Unlike the other two builders, body is passed without Html.fromHtml, so its markup is
        // not interpreted here.
        dialog.a(body);
        dialog.c(R.string.simple_dialog_text_button);
        dialog.b(R.color.colorPrimary);
        dialog.L = false;
        dialog.M = false;

        return dialog;
    }

    // Método para construir um diálogo com dois botões
    public MaterialDialog.Builder buildDualButtonDialog(String title, String body,
                                           String positiveText, String negativeText,
                                           MaterialDialog.SingleButtonCallback negativeCallback, MaterialDialog.SingleButtonCallback positiveCallback) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        dialog.d(R.color.colorPrimary);
        dialog.a(R.color.greyish_brown);
        dialog.b_3 = title;
        dialog.a(Html.fromHtml(body));
        dialog.m = positiveText;
        dialog.o_3 = negativeText;
        dialog.b(R.color.colorPrimary);
        dialog.w = v_2.b(dialog.a_4, R.color.greyish_brown);
        dialog.H0 = true;
        dialog.A = positiveCallback;
        dialog.B = negativeCallback;
        dialog.L = false;
        dialog.M = false;

        return dialog;
    }

}
