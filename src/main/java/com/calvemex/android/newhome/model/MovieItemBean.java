/*
 * Holds a response whose data splits into one first block and a list of second blocks, each
 * grouping ProlistBean lists under the fields one, two and, for the first block, three. None of
 * these classes declares accessors.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class MovieItemBean {

    private int code;
    private String msg;
    private DataBean data;

    public static class DataBean {

        private FirstBean first;
        private List<SecondBean> second;


        /**
         * The first block carries three item lists, while SecondBean carries two lists plus a
         * title.
         */
        public static class FirstBean {

            private OneBean one;
            private TwoBean two;
            private ThreeBean three;

            public static class OneBean {
                private List<ProlistBean> prolist;
            }

            public static class TwoBean {
                private List<ProlistBean> prolist;

                /**
                 * ProlistBeanX repeats ProlistBean's fields as its own nested type.
                 */
                public static class ProlistBeanX {
                    private int sid;
                    private String name;
                    private String logo;
                    private String quality;
                    private String pf;
                    private boolean hasvoice;
                    private boolean hassubtitle;
                }
            }

            public static class ThreeBean {
                private List<ProlistBean> prolist;

            }
        }

        /**
         * Entry type of the second list; its OneBean and TwoBean are distinct classes from
         * FirstBean's same-named ones.
         */
        public static class SecondBean {

            private OneBean one;
            private TwoBean two;
            private String title;

            public static class OneBean {
                private List<ProlistBean> prolist;
            }

            public static class TwoBean {
                private List<ProlistBean> prolist;
            }
        }
    }
}
