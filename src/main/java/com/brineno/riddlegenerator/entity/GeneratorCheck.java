/*
 * Carries an int flag and a nullable reason code describing whether generation is allowed.
 */
package com.brineno.riddlegenerator.entity;

import org.jetbrains.annotations.Nullable;

public final class GeneratorCheck {
    /**
     * True only when canGenerate is exactly 1. The default 0, and any other value such as 2 or -1,
     * gives false.
     */
    public final boolean getRealCanGenerate() {
        return canGenerate == 1;
    }

    public int canGenerate;

    public final int getCanGenerate() {
        return canGenerate;
    }

    public final void setCanGenerate( final int canGenerate) {
        this.canGenerate = canGenerate;
    }

    /**
     * notGenerateType is nullable and is not consulted by getRealCanGenerate.
     */
    @Nullable
    public Integer notGenerateType;

    @Nullable
    public final Integer getNotGenerateType() {
        return notGenerateType;
    }

    public final void setNotGenerateType(@Nullable final Integer notGenerateType) {
        this.notGenerateType = notGenerateType;
    }
}
