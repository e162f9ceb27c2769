// Stand-in for the ad exchange (adx) SDK's ad setting: per space, its average and lowest cpm and its waterfall entries.
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class AdSetting {
    public Data data = new Data();

    public static class Data {
        public List<As> as = new ArrayList<>();
        public boolean logo;

        /** One ad space. */
        public static class As {
            public long id;
            public double avgCpm;
            public int lowestCpm;
            public Wf wf = new Wf();

            /** The space's waterfall. */
            public static class Wf {
                public List<So> so = new ArrayList<>();

                /** One waterfall entry: network id, unit id, position, validity (ms), cpm, slot type. */
                public static class So {
                    public String id;
                    public String si;
                    public int pos;
                    public long vt;
                    public String cpm;
                    public int st;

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
