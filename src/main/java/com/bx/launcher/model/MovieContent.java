/*
 * Mirrors the nested shape of the decrypted details, with the movie fields one level down under
 * data. A caller reaches them through getData() and then the Data getters.
 */
package com.bx.launcher.model;

/**
 * A movie's details from baseUrl + sid, decrypted by SecondPageActivity.
 */
public class MovieContent {
    /**
     * Null until assigned. getData() returns it unchanged, so a caller must check it before
     * reading any Data field.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String showname;
        public String year;
        public String regisseur;
        public String protagonist;
        public String drama;

        public String getShowname() {
            return showname;
        }

        public String getYear() {
            return year;
        }

        public String getRegisseur() {
            return regisseur;
        }

        public String getProtagonist() {
            return protagonist;
        }

        public String getDrama() {
            return drama;
        }
    }
}
