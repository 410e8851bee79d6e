package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * View helpers of the app's screens.
 */
public final class ViewUtils {

    /**
     * Shows the icon in the view, tinted with the given colour.
     */
    public static void setTintedIcon(ImageView view, @DrawableRes int icon, @ColorRes int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(view.getContext(), icon)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.getContext(), color));
        view.setImageDrawable(drawable);
    }
}
