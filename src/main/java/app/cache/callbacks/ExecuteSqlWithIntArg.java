/*
 * Sets the schema version of the passed SupportSQLiteDatabase to the stored int, then returns null
 * because setVersion yields nothing.
 */
package app.cache.callbacks;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecuteSqlWithIntArg implements Function {
    private final int value;

    public ExecuteSqlWithIntArg(int value) {
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object database) {
        ((SupportSQLiteDatabase) database).setVersion(this.value);
        return null;
    }
}
