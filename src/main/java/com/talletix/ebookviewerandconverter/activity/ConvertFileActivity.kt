/*
 * Sends one file, whose path arrives as an intent extra, to a conversion endpoint and shows the
 * file's name meanwhile. onCreate binds the layout, failing if any required child view is absent,
 * then builds an API service proxy, a multipart file part and a text part holding the file name.
 * It enqueues the call with a ConvertCallback that holds this activity. onResume loads a rectangle
 * banner into the bound container, so it relies on onCreate having set binding. finishWithToast
 * shows a short message and closes the activity.
 */
package com.talletix.ebookviewerandconverter.activity

import okhttp3.RequestBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.listeners.ConvertCallback
import app.ui.actions.BannerAdActivity
import com.github.ybq.android.spinkit.SpinKitView
import com.ironsource.mediationsdk.ISBannerSize
import com.talletix.ebookviewerandconverter.api.APIClient
import com.talletix.ebookviewerandconverter.api.APIInterface
import com.talletix.ebookviewerandconverter.databinding.ConvertFileBinding
import text.tables.StringDecoder
import java.io.File
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.Collections
import com.talletix.ebookviewerandconverter.R

class ConvertFileActivity : BannerAdActivity() {
    /**
     * Path of the file to convert; onCreate overwrites it with the intent extra before anything
     * reads it.
     */
    var file_path: String = StringDecoder.decode(-1204683442562L)
    /**
     * Self reference set in onCreate and used by finishWithToast as the Toast context; calling
     * that before onCreate would throw because the lateinit is unset.
     */
    lateinit var activity: ConvertFileActivity
    lateinit var inputFile: File
    /**
     * Proxy typed as APIInterface, set once in onCreate before the conversion call is made.
     */
    lateinit var apiService: APIInterface

    lateinit var binding: ConvertFileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the nested lookups below must all succeed before it becomes
        // the content view, otherwise control falls through to the exception at the end.
        val view = layoutInflater.inflate(R.layout.activity_convert_file, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131296373
        // missingId is updated just before each lookup, so the thrown message names the first
        // absent view in this order: banner container, linear layout, spinner, file name view.
        val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131296373)
        if (bannerContainer != null) {
            missingId = 2131296549
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296549)
            if (linearLayout != null) {
                val rootView = view as ScrollView
                missingId = 2131296747
                // The spinner only has to exist; it is not passed into the binding.
                if (ViewBindings.findChildViewById<SpinKitView>(view, 2131296747) != null) {
                    missingId = 2131296833
                    val fileNameView = ViewBindings.findChildViewById<TextView>(view, 2131296833)
                    if (fileNameView != null) {
                        // rootView fills both the root and the main slots of the binding.
                        binding = ConvertFileBinding(rootView, bannerContainer, linearLayout, rootView, fileNameView)
                        setContentView(binding.root as ScrollView)

                        enableEdgeToEdge(this, binding.main as ScrollView)

                        activity = this
                        // The !! turns a missing extra into a NullPointerException, so the screen
                        // cannot start without a path.
                        file_path = intent.getStringExtra(StringDecoder.decode(-2239770560898L))!!

                        val apiInterface = APIClient.getClient(this)
                        // The service type must be an interface without type parameters
                        if (!APIInterface::class.java.isInterface) {
                            throw IllegalArgumentException("API declarations must be interfaces.")
                        }
                        // Breadth-first walk over APIInterface and all its superinterfaces; any
                        // generic interface in that tree aborts with a message naming it, and
                        // naming APIInterface too when the generic one is an ancestor.
                        val check = ArrayDeque<Class<*>>(1)
                        check.add(APIInterface::class.java)
                        while (!check.isEmpty()) {
                            val candidate = check.removeFirst()
                            if (candidate.typeParameters.size != 0) {
                                val message = StringBuilder("Type parameters are unsupported on ")
                                message.append(candidate.name)
                                if (candidate != APIInterface::class.java) {
                                    message.append(" which is an interface of ")
                                    message.append(APIInterface::class.java.name)
                                }
                                throw IllegalArgumentException(message.toString())
                            }
                            Collections.addAll(check, *candidate.interfaces)
                        }
                        // The proxy forwards every method call to the InvocationHandler behind
                        // apiInterface.create(APIInterface), so apiService behaves like that
                        // service instance.
                        apiService = Proxy.newProxyInstance(
                            APIInterface::class.java.classLoader,
                            arrayOf<Class<*>>(APIInterface::class.java),
                            Proxy.getInvocationHandler(apiInterface.create(APIInterface::class.java))
                        ) as APIInterface
                        (binding.fileName as TextView).setText(File(file_path).name)
                        // The same File object backs both the file part and the file name used
                        // below.
                        val file = File(file_path)
                        inputFile = file
                        var mediaType: MediaType?
                        try {
                            // If parse rejects the type string with IllegalArgumentException,
                            // mediaType stays null and the file body is created without a content
                            // type.
                            mediaType = MediaType.parse(StringDecoder.decode(-1625590237570L))
                        } catch (ex: IllegalArgumentException) {
                            mediaType = null
                        }
                        var requestFile: RequestBody
                        run {
                            val content = inputFile
                            requestFile = RequestBody.create(mediaType, content)
                        }
                        val key = StringDecoder.decode(-1694309714306L)
                        val fileName = inputFile.getName()
                        // Builds the part header by hand, e.g. for a key k and file book.epub it
                        // yields form-data; name="k"; filename="book.epub".
                        val disposition = StringBuilder("form-data; name=")
                        disposition.append('"').append(key).append('"')
                        if (fileName != null) {
                            disposition.append("; filename=")
                            disposition.append('"').append(fileName).append('"')
                        }
                        val headersBuilder = Headers.Builder()
                        headersBuilder.add("Content-Disposition", disposition.toString())
                        val headers = headersBuilder.build()
                        // The part carries only the Content-Disposition header; its content type
                        // comes from requestFile.
                        val multipartBody = MultipartBody.Part.create(headers, requestFile)
                        var mediaType1: MediaType?
                        try {
                            // Content type for the second part; a parse failure again leaves it
                            // null.
                            mediaType1 = MediaType.parse(StringDecoder.decode(-1715784550786L))
                        } catch (ex: IllegalArgumentException) {
                            mediaType1 = null
                        }
                        var requestBody: RequestBody
                        run {
                            val content = inputFile.getName()
                            val typedContent: ByteArray
                            // Default charset of the content
                            var charset: Charset = Charset.forName("UTF-8")
                            // A type naming no usable charset keeps UTF-8 and gets ";
                            // charset=utf-8" appended, so text/plain becomes text/plain;
                            // charset=utf-8; a type naming a charset uses that charset instead,
                            // and an unknown name caught as IllegalArgumentException counts as
                            // none.
                            var resolvedContentType: MediaType? = mediaType1
                            if (resolvedContentType != null) {
                                var contentTypeCharset: Charset? = null
                                try {
                                    // Get the charset from the content type string
                                    val charsetName = resolvedContentType.charset()?.name()
                                    if (charsetName != null) {
                                        contentTypeCharset = Charset.forName(charsetName)
                                    }
                                } catch (ex: IllegalArgumentException) {
                                    // Ignore
                                }
                                if (contentTypeCharset == null) {
                                    // Keep the default charset and rewrite the content type
                                    var contentTypeString = resolvedContentType.toString()
                                    contentTypeString = contentTypeString + "; charset=utf-8"
                                    // If the rewritten string does not parse, this part ends up
                                    // with no content type.
                                    resolvedContentType = null
                                    try {
                                        resolvedContentType = MediaType.parse(contentTypeString)
                                    } catch (ex: IllegalArgumentException) {
                                        // Ignore
                                    }
                                } else {
                                    charset = contentTypeCharset
                                }
                            }
                            // The file name itself is this part's content, e.g. book.epub encoded
                            // in UTF-8 gives 9 bytes.
                            val bytes = content.toByteArray(charset)
                            typedContent = bytes
                            val offset: Int = 0
                            val byteCount: Int = bytes.size
                            val arrayLength = typedContent.size.toLong()
                            // Rejects a negative offset or count (the OR is negative if either is)
                            // and any slice running past the array end; offset 0 with count 9 fits
                            // a 9-byte array.
                            if ((offset.toLong() or byteCount.toLong()) < 0L
                                || offset.toLong() > arrayLength
                                || arrayLength - offset.toLong() < byteCount.toLong()
                            ) {
                                throw ArrayIndexOutOfBoundsException()
                            }
                            requestBody = RequestBody.create(resolvedContentType, typedContent, offset, byteCount)
                        }
                        // The first argument comes from StringDecoder.decode; enqueue runs the
                        // call asynchronously and hands this activity to ConvertCallback.
                        val call = apiService.ebookConverterNew(
                            StringDecoder.decode(-1870403373442L),
                            multipartBody,
                            requestBody
                        )
                        call.enqueue(ConvertCallback(4, this))
                        // Returning here skips the exception below, which is reached only when a
                        // lookup failed.
                        return
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun finishWithToast(activity: ConvertFileActivity) {
            // Needs the activity field set by onCreate; finish is called right after the toast is
            // shown.
            Toast.makeText(activity.activity, StringDecoder.decode(-2149576247682L), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, loading a rectangle-sized banner into the container and layout
        // taken from the binding.
        loadBannerAd(
            binding.bannerContainer as FrameLayout,
            binding.linearLayout as LinearLayout,
            ISBannerSize.RECTANGLE
        )
    }
}
