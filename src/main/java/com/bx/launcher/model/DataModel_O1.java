/*
 * One standings group and its teams. Team has the same eleven text fields as Football_All.O1Teams,
 * so a row can be copied across field by field. There are no setters; changes go through the
 * public fields.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * One group of the standings with its teams, as GroupAdapter shows it.
 */
public class DataModel_O1 {
    public String group;
    public List<Team> teams;

    /**
     * The caller's team list is kept as the same object, not copied.
     */
    public DataModel_O1(String group, List<Team> teams) {
        this.group = group;
        this.teams = teams;
    }

    public String getGroup() {
        return group;
    }

    public List<Team> getTeams() {
        return teams;
    }

    /**
     * cc games, s wins, p draws, f losses, jq goals for, sq goals against, js goal difference,
     * jf points.
     */
    public static class Team {
        public String id;
        public String name;
        public String icon;
        /**
         * All counts are text, so ordering by them needs parsing first. As strings, "10" sorts
         * before "9".
         */
        public String cc;
        public String s;
        public String p;
        public String f;
        public String jq;
        public String sq;
        public String js;
        public String jf;

        /**
         * Eleven string arguments in the order id, name, icon, cc, s, p, f, jq, sq, js, jf. A
         * swapped pair compiles silently.
         */
        public Team(String id, String name, String icon, String cc, String s, String p, String f, String jq,
                    String sq, String js, String jf) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.cc = cc;
            this.s = s;
            this.p = p;
            this.f = f;
            this.jq = jq;
            this.sq = sq;
            this.js = js;
            this.jf = jf;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCc() {
            return cc;
        }

        public String getS() {
            return s;
        }

        public String getP() {
            return p;
        }

        public String getF() {
            return f;
        }

        public String getJq() {
            return jq;
        }

        public String getSq() {
            return sq;
        }

        public String getJs() {
            return js;
        }

        public String getJf() {
            return jf;
        }
    }
}
