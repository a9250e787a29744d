/*
 * Shared RxJava predicate that passes a Permission only when its shouldShowRationale flag is set,
 * for filtering a stream of permission results.
 */
package app.permission.mapping;

import com.brineno.libcommon.permission.Permission;

import io.reactivex.functions.Predicate;

public final class PermissionAltFlagPredicate implements Predicate {
    public static final PermissionAltFlagPredicate INSTANCE = new PermissionAltFlagPredicate();

    private PermissionAltFlagPredicate() {
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object permission) {
        return ((Permission) permission).shouldShowRationale;
    }
}
