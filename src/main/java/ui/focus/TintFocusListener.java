/*
 * Same focus-driven recoloring as IconFocusListener, but with colorPrimary when focused and
 * colorGrey when unfocused. On each change the icon resource is reloaded, mutated and tinted with
 * SRC_IN, the hint and text take the same color, and the icon is set as the only compound
 * drawable, on the left.
 */
package ui.focus;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import br.com.renvavex.Pelotas.bike.R;

public final class TintFocusListener implements View.OnFocusChangeListener {

    public final EditText editText;
    public final int iconResId;

    public TintFocusListener(EditText editText, int iconResId) {
        this.editText = editText;
        this.iconResId = iconResId;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // A new lookup per call; a null result skips tinting and leaves the EditText with no left
        // icon.
        Drawable icon = ContextCompat.getDrawable(editText.getContext(), iconResId);
        int iconColor;
        Drawable mutated;
        if (!hasFocus) {
            iconColor = R.color.colorGrey;
            if (icon != null) {
                // Mutating first keeps the color filter off other drawables that share this
                // resource's state.
                mutated = icon.mutate();
                if (mutated != null) {
                    mutated.setColorFilter(ContextCompat.getColor(editText.getContext(), iconColor), PorterDuff.Mode.SRC_IN);
                }
            }
        } else {
            iconColor = R.color.colorPrimary;
            if (icon != null) {
                mutated = icon.mutate();
                if (mutated != null) {
                    mutated.setColorFilter(ContextCompat.getColor(editText.getContext(), iconColor), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        // Hint and text colors follow the icon color chosen by the focus branch above.
        editText.setHintTextColor(ContextCompat.getColor(editText.getContext(), iconColor));
        editText.setTextColor(ContextCompat.getColor(editText.getContext(), iconColor));
        editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

}
