/*
 * Holds a single nullable question code string, mutable through the public field or its getter and
 * setter.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class CodeResp {
    @Nullable
    public String questionCode;

    @Nullable
    public final String getQuestionCode() {
        return questionCode;
    }

    public final void setQuestionCode(@Nullable final String questionCode) {
        this.questionCode = questionCode;
    }
}
