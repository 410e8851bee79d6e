package app.prefs;

/**
 * The stored app data, as the map screen reads it; AppPreferences implements it.
 */
public interface PreferenceStore {
}
