/*
 * Shared RxJava mapper that turns each Permission into its name field, so a stream of permission
 * results becomes a stream of names.
 */
package app.permission.mapping;

import com.brineno.libcommon.permission.Permission;

import io.reactivex.functions.Function;

public final class PermissionFieldMapper implements Function {
    public static final PermissionFieldMapper INSTANCE = new PermissionFieldMapper();

    private PermissionFieldMapper() {
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object permission) {
        return ((Permission) permission).name;
    }
}
