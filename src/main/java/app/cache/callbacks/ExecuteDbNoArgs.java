package app.cache.callbacks;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecuteDbNoArgs implements Function {
    /**
     * Has no state, so one shared instance serves every call.
     */
    public static final ExecuteDbNoArgs INSTANCE = new ExecuteDbNoArgs();

    private ExecuteDbNoArgs() {
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object database) {
        // Input must be a SupportSQLiteDatabase, or a ClassCastException is thrown.
        // The step only needs the database opened (Room's pokeOpen); the cast keeps the input check.
        SupportSQLiteDatabase unused = (SupportSQLiteDatabase) database;
        return null;
    }
}
