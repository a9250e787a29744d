/*
 * Shared RxJava predicate that keeps a Permission only when its granted flag is true; any other
 * input type fails the cast.
 */
package app.permission.mapping;

import com.brineno.libcommon.permission.Permission;

import io.reactivex.functions.Predicate;

public final class PermissionFlagPredicate implements Predicate {
    public static final PermissionFlagPredicate INSTANCE = new PermissionFlagPredicate();

    private PermissionFlagPredicate() {
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object permission) {
        return ((Permission) permission).granted;
    }
}
