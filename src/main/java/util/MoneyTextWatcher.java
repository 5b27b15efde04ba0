/*
 * Only afterTextChanged acts. The other two callbacks are required by TextWatcher and left empty.
 */
package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows a field's digits as the locale's currency, the last two digits as cents: typing "150000"
 * shows "R$ 1.500,00". The cursor stays at the end.
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    private final NumberFormat format;

    public MoneyTextWatcher(EditText editText, Locale locale) {
        this.editText = editText;
        this.format = NumberFormat.getCurrencyInstance(locale);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field stays empty, so clearing it does not print a zero amount.
        if (editable.length() == 0) {
            return;
        }
        String digits = editable.toString().replaceAll("\\D", "");
        // BigDecimal keeps long digit runs exact, and "5" becomes 0.05. Text that has characters
        // but no digits is formatted as zero.
        String formatted = format.format(new BigDecimal(digits.isEmpty() ? "0" : digits).movePointLeft(2));
        // The watcher detaches before setText, because its own write would otherwise call
        // afterTextChanged again without end.
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        // Putting the cursor at the end means a typed digit is appended. For example, "R$
        // 1.500,00" plus "1" gives the digits 1500001, which shows "R$ 15.000,01".
        editText.setSelection(formatted.length());
        editText.addTextChangedListener(this);
    }
}
