// Stand-in for Crosswalk's XWalkSettings: no page is rendered, so the settings are taken and dropped.
package org.xwalk.core;

public class XWalkSettings {
    /**
     * Only SINGLE_COLUMN is defined in this stub, unlike Crosswalk, whose LayoutAlgorithm also
     * offers NORMAL and NARROW_COLUMNS.
     */
    public enum LayoutAlgorithm { SINGLE_COLUMN }

    public void setLayoutAlgorithm(LayoutAlgorithm v) { }
    public void setLoadsImagesAutomatically(boolean v) { }
    public void setUseWideViewPort(boolean v) { }
    public void setLoadWithOverviewMode(boolean v) { }
    public void setSupportZoom(boolean v) { }
    public void setBuiltInZoomControls(boolean v) { }
    public void setAllowContentAccess(boolean v) { }
    public void setSaveFormData(boolean v) { }
    public void setAllowFileAccess(boolean v) { }
    public void setJavaScriptEnabled(boolean v) { }
    public void setDomStorageEnabled(boolean v) { }
    public void setDatabaseEnabled(boolean v) { }
    public void setCacheMode(int v) { }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { }
}
