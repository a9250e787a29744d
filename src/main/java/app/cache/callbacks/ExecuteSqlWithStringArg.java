/*
 * Executes the stored SQL text, without bind arguments, on the SupportSQLiteDatabase given to
 * apply; a non-database input fails the cast with ClassCastException.
 */
package app.cache.callbacks;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecuteSqlWithStringArg implements Function {
    private final String text;

    public ExecuteSqlWithStringArg(String text) {
        this.text = text;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object database) {
        ((SupportSQLiteDatabase) database).execSQL(this.text);
        return null;
    }
}
