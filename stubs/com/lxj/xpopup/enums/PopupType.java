// Stands in for XPopup's PopupType (com.lxj.xpopup), which no registry serves here.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom, AttachView, ImageViewer, Position
}
