package core;

/**
 * Keys of the values kept in the "folha" preferences.
 */
public final class PreferenceKeys {
    public static final String promptDayKey = "rating_prompt_day";
    public static final String ratingDismissedKey = "rating_dismissed";
    public static final String lastDateKey = "rating_last_date";
    public static final String INFO_DIALOG_SHOWN = "info_dialog_shown";

    private PreferenceKeys() {
    }
}
