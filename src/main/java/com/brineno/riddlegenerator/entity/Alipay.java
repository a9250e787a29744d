/*
 * Mutable pair of nullable strings, nickname and avatar, each readable through a public field or a
 * getter and writable through a setter; both start as null until set.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class Alipay {
    @Nullable
    public String nickname;

    @Nullable
    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(@Nullable final String nickname) {
        this.nickname = nickname;
    }

    @Nullable
    public String avatar;

    @Nullable
    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(@Nullable final String avatar) {
        this.avatar = avatar;
    }
}
