/*
 * Runs a stored SQL statement with its bind arguments on the SupportSQLiteDatabase passed to
 * apply, then returns null.
 */
package app.cache.callbacks;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecuteSqlWithArgs implements Function {
    private final String sql;
    /**
     * The array reference is stored, not copied, so later edits by the caller reach apply.
     */
    private final Object[] bindArgs;

    public ExecuteSqlWithArgs(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object database) {
        ((SupportSQLiteDatabase) database).execSQL(this.sql, this.bindArgs);
        return null;
    }
}
