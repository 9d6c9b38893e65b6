package com.google.android.gms;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a label into keypad keys: one digit string per word, letters by the phone keypad's groups
 * (2 ABC, 3 DEF, 4 GHI, 5 JKL, 6 MNO, 7 PQRS, 8 TUV, 9 WXYZ), digits as they are. A query matches
 * an item when one of its keys starts with the typed digits.
 */
public final class KeypadKeyGenerator {
    private static final String DIGITS = "22233344455566677778889999";

    public final String[] generateKeys(String label) {
        List<String> keys = new ArrayList<>();
        // Accents are dropped first, so "É" counts as "E".
        String plain = Normalizer.normalize(label, Normalizer.Form.NFD).toUpperCase(Locale.US);
        for (String word : plain.split("\\s+")) {
            StringBuilder key = new StringBuilder(word.length());
            for (char c : word.toCharArray()) {
                if (c >= 'A' && c <= 'Z') {
                    key.append(DIGITS.charAt(c - 'A'));
                } else if (c >= '0' && c <= '9') {
                    key.append(c);
                }
            }
            if (key.length() > 0) {
                keys.add(key.toString());
            }
        }
        return keys.toArray(new String[0]);
    }
}
