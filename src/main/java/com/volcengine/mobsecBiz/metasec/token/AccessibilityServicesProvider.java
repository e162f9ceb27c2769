/*
 * Native-call handler that lists installed accessibility services as a JSON array string. It gets
 * the AccessibilityManager through a service name supplied by NativeBridge. It then calls a
 * no-argument method, also named by NativeBridge, by reflection to obtain the
 * AccessibilityServiceInfo list. For each service it writes the event types and id under keys
 * supplied by NativeBridge. Every early exit returns the array built so far, so the caller always
 * gets a JSON string, "[]" at minimum.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.volcengine.mobsecBiz.matrix.NativeBridge;

import java.lang.reflect.Method;
import java.util.List;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityServicesProvider extends CallDispatcher.Handler {
    // out: JSON array string, one entry with event types and id per service
    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        JSONArray serviceList = new JSONArray();

        // The cast holds only if the name from NativeBridge resolves to the accessibility service.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));

        if (accessibilityManager == null) {
            return serviceList.toString();
        }

        // 通过反射调用无参方法获取服务列表
        Class clazz = accessibilityManager.getClass();
        List<AccessibilityServiceInfo> infoList = null;
        try {
            Method listMethod = clazz.getDeclaredMethod((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
            if (listMethod != null) {
                infoList = (List<AccessibilityServiceInfo>) listMethod.invoke(accessibilityManager);
            }
        } catch (final Throwable t) {
            // ignored
        }

        // A missing or empty list returns "[]".
        if (infoList == null || infoList.size() == 0) {
            return serviceList.toString();
        }

        for (AccessibilityServiceInfo accessibilityServiceInfo : infoList) {
            JSONObject service = new JSONObject();

            // A service whose put fails is skipped while the others are still added.
            try {
                service.put((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}), accessibilityServiceInfo.eventTypes);
                service.put((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}), accessibilityServiceInfo.getId());

                serviceList.put(service);
            } catch (final Throwable t) {
                // ignored
            }
        }

        return serviceList.toString();
    }
}
