package util;

import android.widget.EditText;

/**
 * Small helpers for the form's number fields and dates.
 */
public final class EditTextHelper {

    private EditTextHelper() {
    }

    // "5" becomes "05"; two or more digits are kept.
    public static String zeroPad(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    // An empty field gets "0", so the parse calls that follow read a number.
    public static void ensureNumber(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            editText.setText("0");
        }
    }

    // As ensureNumber, and a minutes value above 59 is cut to 59.
    public static void ensureMinutes(EditText editText) {
        ensureNumber(editText);
        if (Integer.parseInt(editText.getText().toString()) > 59) {
            editText.setText("59");
        }
    }

    // Year-month-day, month and day zero-padded.
    public static String formatDate(int year, int month, int day) {
        return year + "-" + zeroPad(String.valueOf(month)) + "-" + zeroPad(String.valueOf(day));
    }
}
