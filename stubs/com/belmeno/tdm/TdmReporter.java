// Stand-in for TDM's reporting class (TDM, the data-reporting service, can't be had here):
// it prints each event that ReportBase hands on to standard output.
package com.belmeno.tdm;

import java.util.HashMap;

public class TdmReporter {

    public static void reportEvent(String type, HashMap<String, String> result) {
        System.out.println("TDM event type=" + type + " result=" + result);
    }
}
