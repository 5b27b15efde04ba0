package util;

import android.widget.EditText;

/**
 * Reads the amount of a field that MoneyTextWatcher formats.
 */
public final class CurrencyUtils {

    private CurrencyUtils() {
    }

    // "R$ 1.234,56" is 1234.56: the digits are cents. An empty field is 0.
    public static double parseCurrencyValue(EditText editText) {
        String digits = editText.getText().toString().replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits) / 100.0;
    }
}
