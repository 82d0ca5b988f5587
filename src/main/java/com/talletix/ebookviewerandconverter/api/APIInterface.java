/*
 * Declares two Retrofit calls to the converter endpoint, both multipart POSTs to one path that
 * return an EbookResponseModel; they differ only in where the credential is sent.
 */
package com.talletix.ebookviewerandconverter.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.talletix.ebookviewerandconverter.model.EbookResponseModel;

public interface APIInterface {

    /**
     * Sends the credential as the key query parameter, with an unnamed part and a part named file.
     */
    @POST("ebook/ebook_converter.php?")
    @Multipart
    Call<EbookResponseModel> ebookConverter(@Query("key") String answer, @Part MultipartBody.Part advanceTaskModel, @Part("file") RequestBody requestBody);

    /**
     * Sends the same request, but with the credential in the X-API-Key header.
     */
    @POST("ebook/ebook_converter.php?")
    @Multipart
    Call<EbookResponseModel> ebookConverterNew(@Header("X-API-Key") String token, @Part MultipartBody.Part advanceTaskModel, @Part("file") RequestBody requestBody);
}
