/*
 * Bridges a Retrofit asynchronous call to a suspended coroutine by resuming the stored
 * continuation from whichever callback Retrofit invokes, so the waiting coroutine gets either a
 * value or an exception.
 */
package network.calls

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// kind 0 resumes with the non-null body, any other kind with the whole response
class ContinuationCallback(val cont: Continuation<Any?>, val kind: Int) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (kind == 0) {
            if (response.isSuccessful) {
                val body: Any? = response.body()
                if (body == null) {
                    // Retrofit tags requests built from service interfaces with an Invocation,
                    // used here only to name the method in the error; the !! throws if that tag is
                    // absent.
                    val invocation: Invocation = call.request().tag(Invocation::class.java)!!
                    val method: Method = invocation.method()
                    val e = KotlinNullPointerException(
                        """Response from ${method.declaringClass.name}.${method.name} was null but response body type was declared as non-null"""
                    )
                    cont.resumeWithException(e)
                } else {
                    cont.resume(body)
                }
            } else {
                // A non-2xx status becomes an HttpException that carries the full response.
                cont.resumeWithException(HttpException(response))
            }
        } else {
            // Error statuses also resume normally here, so the caller must check the response
            // itself.
            cont.resume(response)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // Transport failures and cancellations reach the coroutine as exceptions.
        cont.resumeWithException(t)
    }
}
