// Stand-in for the device-id SDK's log listener (ms.bz.bd.core): the SDK hands the device ids it gets to each sink added.
package ms.bz.bd.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface LogSink {
    List<LogSink> SINKS = new CopyOnWriteArrayList<>();

    void onDeviceIds(String from, String bdAid, String bdDid);

    void onSdkEvent(boolean isInit, String tier, String from, String bdAid, String bdDid, String iid, String event);

    static void add(LogSink sink) {
        if (!SINKS.contains(sink)) {
            SINKS.add(sink);
        }
    }

    /** The SDK's side: device ids it got for an app reach every sink. */
    static void publishDeviceIds(String from, String bdAid, String bdDid) {
        for (LogSink sink : SINKS) {
            sink.onDeviceIds(from, bdAid, bdDid);
        }
    }

    static void publishSdkEvent(boolean isInit, String tier, String from, String bdAid, String bdDid, String iid, String event) {
        for (LogSink sink : SINKS) {
            sink.onSdkEvent(isInit, tier, from, bdAid, bdDid, iid, event);
        }
    }
}
