/*
 * Shows a user's profile picture: profileImage is Base64-decoded, the bytes are read as UTF-8
 * text, that text is parsed as a URI, and Picasso loads it into the ImageView with caching off and
 * a fixed size.
 */
package app.bike.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.User;

import java.nio.charset.Charset;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader
{
  public static final ImageLoader instance = new ImageLoader();

  public final void loadImage(Context context, User user, ImageView imageView)
  {
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(null, "context");
      throw null;
    }
    if (user == null)
    {
      Intrinsics.checkNotNullParameter(null, "user");
      throw null;
    }
    if (imageView == null)
    {
      Intrinsics.checkNotNullParameter(null, "imageView");
      throw null;
    }
    String profileImage = user.profileImage;
    byte[] decoded;
    if (profileImage != null)
    {
      Charset charset = Charset.forName("UTF-8");
      Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
      byte[] bytes = profileImage.getBytes(charset);
      Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
      // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw IllegalArgumentException,
      // which is not caught here.
      decoded = Base64.decode(bytes, 0);
      Intrinsics.checkExpressionValueIsNotNull(decoded, "Base64.decode(base64Str.\u2026UTF-8\")), Base64.DEFAULT)");
    }
    else
    {
      decoded = null;
    }
    // A null or empty result leaves the ImageView showing whatever it had before.
    if ((decoded != null) && (true ^ (decoded.length == 0)))
    {
      Charset charset = Charset.forName("UTF-8");
      Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
      // The decoded text must itself be a URI string, not raw image bytes.
      Uri uri = Uri.parse(new String(decoded, charset));
      RequestCreator request = Picasso.get().load(uri);
      // Both caches are bypassed, so each call fetches again and a changed picture appears at
      // once.
      request.memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]);
      request.networkPolicy(NetworkPolicy.NO_CACHE, new NetworkPolicy[0]);
      request.resize(300, 300);
      request.error(R.drawable.ic_broken_image_black_24dp);
      // No callback is given, so the caller is not told whether loading succeeded.
      request.into(imageView, null);
    }
  }
}
