/*
 * Supplies the default header for SmartRefreshLayout: each call builds a new ClassicsHeader from
 * the given context, so no header instance is shared between layouts.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class ClassicsHeaderCreator implements DefaultRefreshHeaderCreator {
    public static final ClassicsHeaderCreator INSTANCE = new ClassicsHeaderCreator();

    private ClassicsHeaderCreator() {
    }

    @Override // com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
    public final RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        // The refreshLayout argument is not consulted; only the context shapes the header.
        return new ClassicsHeader(context);
    }
}
