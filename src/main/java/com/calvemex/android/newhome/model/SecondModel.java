/*
 * Holds two lists: ScrListBean groups carry an id, a name and a nested list of id and name
 * options, while SpeListBean entries carry an id, a name and country, language and subtitle id
 * strings. No accessors are declared.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class SecondModel {

    private List<ScrListBean> scrList;
    private List<SpeListBean> speList;

    public static class ScrListBean {

        private int id;
        private String name;
        private List<ListBean> list;

        public static class ListBean {

            private int id;
            private String name;


        }
    }

    public static class SpeListBean {

        private int id;
        private String name;
        private String countryids;
        private String languageids;
        private String subtitleids;

    }
}
