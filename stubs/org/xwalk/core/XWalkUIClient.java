// Stand-in for Crosswalk's XWalkUIClient.
package org.xwalk.core;

public class XWalkUIClient {
    public XWalkUIClient(XWalkView view) {
    }
}
