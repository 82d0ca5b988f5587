package com.talletix.ebookviewerandconverter.api;

import http.MultipartBody;
import http.RequestBody;

import network.calls.Call;

import restapi.Header;
import restapi.Multipart;
import restapi.POST;
import restapi.Part;
import restapi.Query;

import com.talletix.ebookviewerandconverter.model.EbookResponseModel;

public interface APIInterface {

    @POST("ebook/ebook_converter.php?")
    @Multipart
    Call<EbookResponseModel> ebookConverter(@Query("key") String answer, @Part MultipartBody.Part advanceTaskModel, @Part("file") RequestBody requestBody);

    @POST("ebook/ebook_converter.php?")
    @Multipart
    Call<EbookResponseModel> ebookConverterNew(@Header("X-API-Key") String token, @Part MultipartBody.Part advanceTaskModel, @Part("file") RequestBody requestBody);
}
