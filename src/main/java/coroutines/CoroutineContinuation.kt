/*
 * Runs a suspend block from a flat loop, so nested suspensions do not grow the call stack. invoke
 * stores the caller's continuation and the new receiver, then suspends. runLoop then runs the
 * block again against that stored continuation. resumeWith clears the pending continuation, which
 * makes runLoop return the stored result.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] from a loop: every suspension stores its continuation and the loop
 * resumes the stored continuation instead of nesting calls.
 */
internal class CoroutineContinuation(private var block: suspend CoroutineBase.(Any?) -> Any?, private var receiver: Any?) : CoroutineBase(), Continuation<Any?> {
    /**
     * Starting as this makes the first pass run the block with this object as its continuation;
     * when that outermost run ends, resumeWith nulls this field.
     */
    private var completion: Continuation<Any?>? = this
    /**
     * NO_RESULT marks that no value is waiting to be handed on, which sends runLoop down the
     * branch that runs the block.
     */
    private var state: Result<Any?> = NO_RESULT

    override fun resumeWith(result: Result<Any?>) {
        completion = null
        state = result
    }

    override suspend operator fun invoke(receiver: Any?): Any? = suspendCoroutineUninterceptedOrReturn { completion ->
        this.completion = completion
        this.receiver = receiver
        COROUTINE_SUSPENDED
    }

    fun runLoop(): Any? {
        while (true) {
            val currentState = state
            // A null continuation means the outermost run finished, and getOrThrow rethrows a
            // stored failure.
            val cont = completion ?: return currentState.getOrThrow()
            if (currentState == NO_RESULT) {
                val result = try {
                    block.let { block ->
                        if (block is ud.a_2) (block as (CoroutineBase, Any?, Continuation<Any?>) -> Any?)(this, receiver, cont)
                        else td.b_2.e(block, this, receiver, cont)
                    }
                } catch (e: Throwable) {
                    // A throw from the block is passed to the waiting continuation as a failure;
                    // continue skips the success handling below.
                    cont.resumeWith(Result.failure(e))
                    continue
                }
                // A suspended return means invoke already stored a new continuation and receiver,
                // which the next pass picks up.
                if (result !== COROUTINE_SUSPENDED) {
                    cont.resumeWith(Result.success(result))
                }
            } else {
                // Cleared before resuming so that a later pass runs the block instead of replaying
                // this result.
                state = NO_RESULT
                cont.resumeWith(currentState)
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
