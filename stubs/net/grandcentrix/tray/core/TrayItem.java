// Stand-in for Tray's TrayItem (net.grandcentrix.tray.core.TrayItem): one stored value.
package net.grandcentrix.tray.core;

public class TrayItem {
    private final String value;

    public TrayItem(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
