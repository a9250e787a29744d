package com.brineno.riddlegenerator.fragment.invitelist;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.InviteItem;

import java.util.List;

/**
 * Has an empty state plus show and append calls for InviteItem lists.
 */
public interface Contact$InviteView extends IView {

    void showEmptyState();

    void showInviteItems(List<InviteItem> list);

    void appendInviteItems(List<InviteItem> list);
}
