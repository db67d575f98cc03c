// Stand-in for Crosswalk's XWalkView: renders nothing; keeps the url, settings, clients and JS interfaces.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class XWalkView extends View {
    private final XWalkSettings settings = new XWalkSettings();
    private final Map<String, Object> interfaces = new HashMap<>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private String url;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void addJavascriptInterface(Object object, String name) {
        interfaces.put(name, object);
    }

    public void callJavascriptInterface(String name, String method, String... args) throws Exception {
        Object object = interfaces.get(name);
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(object, (Object[]) args);
                return;
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public XWalkUIClient getUIClient() {
        return uiClient;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public XWalkResourceClient getResourceClient() {
        return resourceClient;
    }

    /**
     * Only records the url for getUrl, whereas Crosswalk's loadUrl loads the page and its getUrl
     * reports the page's current url.
     */
    public void loadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void onDestroy() {
    }
}
