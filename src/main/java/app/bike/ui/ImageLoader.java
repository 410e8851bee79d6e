package app.bike.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.User;

import java.nio.charset.Charset;

import o.h.a.u_2;
import o.h.a.y;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless; callers go through the shared instance.
 */
public final class ImageLoader
{
  public static final ImageLoader instance = new ImageLoader();

  public final void loadImage(Context context, User user, ImageView imageView)
  {
    if (context == null)
    {
      Intrinsics.a("context");
      throw null;
    }
    if (user == null)
    {
      Intrinsics.a("user");
      throw null;
    }
    if (imageView == null)
    {
      Intrinsics.a("imageView");
      throw null;
    }
    // profileImage holds Base64 text whose decoded bytes are read back as a UTF-8 URI string.
    String profileImage = user.profileImage;
    byte[] decoded;
    if (profileImage != null)
    {
      Charset charset = Charset.forName("UTF-8");
      Intrinsics.a(charset, "Charset.forName(charsetName)");
      byte[] bytes = profileImage.getBytes(charset);
      Intrinsics.a(bytes, "(this as java.lang.String).getBytes(charset)");
      // Flag 0 is Base64.DEFAULT; malformed input makes decode throw IllegalArgumentException,
      // which is not caught here.
      decoded = Base64.decode(bytes, 0);
      Intrinsics.a(decoded, "Base64.decode(base64Str.\u2026UTF-8\")), Base64.DEFAULT)");
    }
    else
    {
      decoded = null;
    }
    // A null or empty decode requests nothing, so the ImageView keeps whatever it already shows.
    if ((decoded != null) && (true ^ (decoded.length == 0)))
    {
      Charset charset = Charset.forName("UTF-8");
      Intrinsics.a(charset, "Charset.forName(charsetName)");
      Uri uri = Uri.parse(new String(decoded, charset));
      y request = u_2.a().a(uri);
      request.a(o.h.a.r_2.NO_CACHE, new o.h.a.r_2[0]);
      request.a(o.h.a.q_2.NO_CACHE, new o.h.a.q_2[0]);
      request.b.a(300, 300);
      request.a(R.drawable.ic_broken_image_black_24dp);
      request.a(imageView, null);
    }
  }
}
