/*
 * Pairs a drawable resource id with a display name and a Locale. All three are set once in the
 * constructor and are not checked for null.
 */
package com.bx.launcher.model;

import java.util.Locale;

/**
 * One language tile of the setup wizard: flag image, shown name and the locale it selects.
 */
public class Model_Country {
    public int imageRes;
    public String nameRes;
    public Locale locale;

    public Model_Country(int imageRes, String nameRes, Locale locale) {
        this.imageRes = imageRes;
        this.nameRes = nameRes;
        this.locale = locale;
    }
}
