/*
 * Names the generic type ArrayList<Photo> so Gson can deserialize that list with its element type.
 */
package app.prefs;

import app.model.Photo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CardBrandListToken extends TypeToken<ArrayList<Photo>> {
}
