/*
 * Declares only a view for the custom fragment, which receives a list of any DynamicGroup subtype.
 */
package com.brineno.riddlegenerator.fragment.custom;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.dynamic.DynamicGroup;
import java.util.List;

public interface Contact {

    interface CustomView extends IView {

        void showDynamicGroups(List<? extends DynamicGroup> list);
    }
}
