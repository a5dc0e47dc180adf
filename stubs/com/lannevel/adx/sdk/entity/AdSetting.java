/*
 * Stand-in for the maker's adx SDK: the ad setting, made in code. Data holds one As per slot, As
 * the slot's waterfall Wf, and Wf its entries So, one per network.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

public final class AdSetting {
    private final Data data;

    public AdSetting(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private final List<As> as;

        public Data(List<As> as) {
            this.as = as;
        }

        public List<As> getAs() {
            return as;
        }

        public static final class As {
            private final String id;
            private final Wf wf;

            public As(String id, Wf wf) {
                this.id = id;
                this.wf = wf;
            }

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            public static final class Wf {
                private final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public List<So> getSo() {
                    return so;
                }

                /**
                 * One waterfall entry: the network key, its unit id, its position in the list, how
                 * long its ad stays valid in ms, and its cpm.
                 */
                public static final class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
