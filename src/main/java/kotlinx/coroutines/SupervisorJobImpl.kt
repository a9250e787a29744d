/*
 * A job that, while being built, attaches itself as a child of the given parent and stores the
 * link in _parentHandle. It first runs a compare-and-set loop on JobSupport.a over the parent's
 * d() value, then registers a ChildHandleNode. If this job is already not Incomplete by then, it
 * calls a() on that handle and puts NonDisposableHandle.a in its place. c() always returns true,
 * and b(cause) always returns false.
 */
package kotlinx.coroutines

import com.qiniu.android.utils.StringUtils

class SupervisorJobImpl constructor(
    parent: Job?
) : JobSupport(true), CompletableJob {
    init {
        // Throws if debug checks are on and a parent handle was already set.
        if (DebugKt.a && _parentHandle != null) throw AssertionError()
        if (parent != null) {
            val parentJob = parent as JobSupport
            // make sure the parent is started
            var startResult: Int
            // Repeats only when a compare-and-set fails: a successful swap sets 1, and any other
            // state, or an Empty whose a is already true, sets 0, which both end the loop.
            do {
                val state = parentJob.d()
                startResult = -1
                if (state is Empty) {
                    if (!state.a) {
                        if (JobSupport.a.compareAndSet(parentJob, state, JobSupportKt.g)) startResult = 1
                        continue
                    }
                } else if (state is InactiveNodeList) {
                    if (JobSupport.a.compareAndSet(parentJob, state, state.a)) startResult = 1
                    continue
                }
                startResult = 0
            } while (startResult != 0 && startResult != 1)
            val handle = StringUtils.a(parentJob, true, false, ChildHandleNode(parentJob, this), 2, null) as ChildHandle
            _parentHandle = handle
            // now check our state _after_ registering
            if (d() !is Incomplete) {
                handle.a()
                _parentHandle = NonDisposableHandle.a
            }
        } else {
            _parentHandle = NonDisposableHandle.a
        }
    }

    /**
     * Kotlin runs initializers in the order they are declared, so this runs after init has set
     * _parentHandle.
     */
    @JvmField
    val b: Boolean = e()

    /**
     * Returns false as soon as a link is not a ChildHandleNode or its d is null, which marks the
     * end of the chain.
     */
    private fun e(): Boolean {
        val parentHandle = _parentHandle ?: return false
        var handle: ChildHandleNode = parentHandle as? ChildHandleNode ?: return false
        var parentJob = handle.d as JobSupport? ?: return false
        // Walk up the parent chain until a parent job returns true from b()
        while (true) {
            if (parentJob.b()) return true
            parentJob = (parentJob._parentHandle as? ChildHandleNode)?.d as JobSupport? ?: return false
        }
    }

    override fun c(): Boolean = true

    override fun b(): Boolean = b

    override fun b(cause: Throwable): Boolean = false
}
