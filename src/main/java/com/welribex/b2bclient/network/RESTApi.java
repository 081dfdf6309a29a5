/*
 * Declares the Retrofit form-POST calls of the backend; a Retrofit instance turns each method into
 * an HTTP request when the method is invoked and its Observable subscribed. Almost every method
 * posts to the single path api/execute, so the server picks the operation from the oper and type
 * fields, never from the Java method name, and two methods with the same parameter shape send
 * identical requests for identical arguments. Three methods instead take a URL argument and post
 * their own named fields. Each Observable emits the reply body once, or an error.
 */
package com.welribex.b2bclient.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The backend calls of RESTApiImpl. Each one is a form POST of the oper, its type (module) and
 * the parameters as JSON text in "para"; list calls add the paging JSON in "pagination". The
 * reply body comes back as text: {"result":{"code":..,"msg":..,"data":..}}.
 */
public interface RESTApi {
    String EXECUTE = "api/execute";

    /**
     * The form body is built in parameter order and percent-encoded: oper "a", type "b" and para
     * {"id":1} post as oper=a&type=b&para=%7B%22id%22%3A1%7D.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetarea(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * A null argument drops that field from the body entirely, while an empty string still sends
     * it: para null posts only oper and type, para "" adds para= with no value.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetlocation(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Calling the method sends nothing; the request goes out when the Observable is subscribed,
     * and each further subscription to the same Observable posts the form again.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetSettlement(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Retrofit reads these annotations the first time the method is invoked, unless the builder
     * validates eagerly, so an annotation mistake here surfaces then as an
     * IllegalArgumentException and not when the proxy is created.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetprovince(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * A non-2xx HTTP status reaches the subscriber through onError as an HttpException; a 200
     * reply whose JSON carries an error code still arrives through onNext, because nothing here
     * reads the body.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetcity(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Unsubscribing before the reply arrives cancels the HTTP call, so no onNext or onCompleted
     * follows.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetcounty(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Transport failures such as no connection or a timeout end in onError with an IOException; no
     * retry is declared, so a caller that wants another attempt must resubscribe.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetappversion(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * On success the Observable emits exactly one String, the whole body, and then completes.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetappareaid(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonClearcache(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The interface fixes neither oper nor type, so the pair the caller passes decides which
     * server operation runs, and a mismatched pair is sent exactly as given.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonName2areaid(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The para text is sent exactly as the caller formats it; this layer neither builds nor checks
     * the JSON, so malformed text reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonGetSelfcollect(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonIniteopennetshop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Retrofit runs on OkHttp, whose response cache serves only GET, so every subscription to
     * these POST calls goes to the network even when the arguments have not changed.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonIndex(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> snappingIndex(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getDonationTask(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Form values are encoded as UTF-8 before percent-encoding, so a non-ASCII character such as é
     * inside para posts as %C3%A9.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userLogin(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userUserInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * A "+" in any value is sent as %2B and a space as %20, so neither is confused with the other
     * on the server side.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userOpenshop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userShopdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userFindpassword(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The thread that runs the request is not chosen here; it follows the call adapter of the
     * Retrofit instance and any subscribeOn the caller adds, and results arrive on that thread
     * unless the caller adds observeOn.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userShoplist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userShopinfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userLoginByB2C(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userGettaskpriority(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Four fields with pagination third and para fourth. Both are Strings, so swapping the two
     * arguments at a call site still compiles and sends the paging JSON under para and the query
     * JSON under pagination.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userGetAmountPoints(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userModifyPasswordByUserNo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userRegister(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> userModifypassword(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The proxy holds no per-call state, so one instance can serve this and any other method
     * concurrently from several threads.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressSaveOrUpdate(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressSetStates(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressUpdateflg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressSaveAddrAreaChgReq(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressGetAddrAreaChgReqList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressRemove(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressSave(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addressGetList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The whole reply is read into one String before it is emitted, so a long list is held in
     * memory at once.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> cartGetlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> cartgetListB(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> cartGetlistNew(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> cartRemove(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Two subscriptions in quick succession post twice and their replies may arrive in either
     * order; nothing in this interface serializes calls that change the same data.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> cartSave(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addCart(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getComplimentaryList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> addCartPromGift(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderConfirm(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> couponGetListB(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Paged like userGetAmountPoints, with pagination third; passing null pagination leaves the
     * key out of the body altogether.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> couponGetListA(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetCates(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetRootCates(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetSubCates(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetBrand(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The paging text is encoded like para, so {"n":2} posts as pagination=%7B%22n%22%3A2%7D
     * between type and para.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetSearch(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetStkUsual(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productRelateds(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetdetailpluc(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productSaveProduct(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productFindStkNews(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productFindCombo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetCateByCatId(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productFindWebPromItem(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    /**
     * Another call with pagination third; its argument order matches productGetSearch and
     * productGetStkUsual.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> productGetList(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetDetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSavelogisticsreview(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSetStates(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderOrderaction(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetcombo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSetcourieruse(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSetorderstate(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSetdiffremark(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetlist2(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetdiffreason(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Unsubscribing stops the reply from being delivered but cannot recall a request the server
     * has already received, so the server may still act on it.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderPaymentsubmit(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getUnionPaystr(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> verifyPaymentsuccess(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Whatever the data part of the reply holds is passed through as text; nothing here parses or
     * checks it.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetalipaystr(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetwxpaystr(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetwlCardpaystr(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetsubaccount(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findHotSearch(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCorrelative(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findBankCardLists(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> updateDefFlg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getSubamount(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> unbindCard(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Paged with pagination third, in the same order as the other four-field list calls above.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findBankCodes(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> validBankCard(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getBankCategory(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSavereview(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetreviewstkc(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetreview(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetdetailslist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderPaymentsuccess(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetlogisticorder(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetlogisticitem(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderBatchorderstate(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderQuery(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Resubscribing or applying retry to this Observable posts the same form again, so the server
     * receives the operation a second time; the interface adds no key that would let the server
     * spot a repeat.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderSubmit(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Paged with pagination before para, like orderGetreviewstkc.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> orderGetList(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> ordersavePayType(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceChecksign(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceGetlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceGetdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceGetlocate(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceLocatecode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceLocate(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> attendanceSign(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> bulletinGetlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> bulletinGetdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * A body that is not JSON, such as an HTML page returned with status 200, is still emitted as
     * text; any parsing failure happens in the caller.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> logisticsGetList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickOrderCount(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickStkMas(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickOrder(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickingUpdatepicking(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickingGetwhclist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickingGetWhcRoute(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickingGetpickinglist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> pickingUpOrderMasPickFlg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> priceGetlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> priceGetdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> priceSaveprice(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> priceDelprice(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> webpromGetstkcprom(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> webpromPrommasindex(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> webpromSavecouponcam(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> legworkGetUserO2OFlg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> legworkServiceRank(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> legworkLogisticsRank(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> legworkSaveUserInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> legworkFindUserRank(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregGetShopCatList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregDelB2cappLmReq(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregShopupgrade(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregQuerySetting(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregSearchLmMas(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregSearchLmShop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregUpdateLmShop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregGetnearbystores(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregAddB2cappLmReq(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregGetB2cappLmReqList(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregUpUserPosition(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopregSave(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Connect and read timeouts are not declared per method; they come from the HTTP client
     * configuration and apply to every call alike.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitGetlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitDetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitSavelocation(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitSavevisit(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitVisitdetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitVisitlist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitGetnearbyshop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitGetnewshop(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> shopvisitGetnearbyshoplist(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsValidUser(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Values go through the same form encoding as para, so any text the user types is
     * percent-encoded and cannot split the body into extra fields.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsSendMobileValidCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsBundingMobileByAPP(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> bundingMobile(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsValidAppMobileValidCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> sendAppMobileValidCodeByType(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> sendAppMobileValidCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Like every call here, a failed attempt is not retried automatically; a second subscribe is a
     * second post.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> takeCash(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> bindBankCard(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> updateBankCard(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsSendMobileValidateCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsCheckMobileValidateCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> smsValidB2CMobileValidateCode(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> taskDetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> taskGettaskcat(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> taskGettaskprioritys(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> taskList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> taskSave(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> visitplanGetvisitall(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> visitplanGetvisitbyid(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> visitplanUpdatevpt(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> visitplanUpdatevisitstartorend(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getActivityDet(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> checkIsRegisteredIm(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> saveHeadImg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findsalesmen(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getAccountBindMobile(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> wLAccountRegister(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> modifyPayPassword(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getWlCardSubaccountInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> validPayPassword(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> bindOrChangeMobile(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getStoreList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getPsddInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getBackApply(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getBackStatusClick(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> commonalityRequest(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCateGoryCommon(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Unlike the earlier four-field list calls, para is third and pagination fourth; an argument
     * list copied from productGetSearch must have its last two arguments swapped.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getSearchKindOrCategoryGoods(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCategoryLeftMenu(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCategorysBrands(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCategorysVendors(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getGoodsDitalInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST
    Observable<String> getRecommondGoods(@Url String url, @Field("page") String page,
                                         @Field("lastCount") String lastCount);

    /**
     * Also URL-driven; the keys are the literal annotation texts spUserNo, areaid and
     * wqVentorCode, so editing an annotation changes the key that is sent.
     */
    @FormUrlEncoded
    @POST
    Observable<String> getSearchHistory(@Url String url, @Field("spUserNo") String spUserNo,
                                        @Field("areaid") String areaid, @Field("wqVentorCode") String wqVentorCode);

    /**
     * Adds keyword between spUserNo and areaid; the body follows this parameter order, and the
     * keyword is percent-encoded like any other field.
     */
    @FormUrlEncoded
    @POST
    Observable<String> getLenovoHistory(@Url String url, @Field("spUserNo") String spUserNo,
                                        @Field("keyword") String keyword, @Field("areaid") String areaid,
                                        @Field("wqVentorCode") String wqVentorCode);

    /**
     * Unlike getSearchHistory, this goes through api/execute with oper, type and para, so the two
     * differ in both path and body even when the caller means the same lookup.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> searchHistory(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The api/execute counterpart of getLenovoHistory; its keyword and area must be packed into
     * the para JSON by the caller instead of being separate fields.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> lenovoHistory(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> downloadOfflineInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Everything travels in one percent-encoded form field built in memory, so large text grows by
     * up to three bytes per encoded byte and is not streamed.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> uploadOfflineInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getSplitGoodsZero(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> goodsSplit(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Pagination third here, while getNoticeAreaList below puts it fourth; the two notice list
     * calls take their last two arguments in opposite orders.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getNoticeInfoList(@Field("oper") String oper, @Field("type") String type,
            @Field("pagination") String pagination, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getNoticeInfoNums(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> ChageMsgIsRead(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> CheckApplyStatus(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getNewUpdateVersion(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Para third and pagination fourth, the same order as getSearchKindOrCategoryGoods.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getMallHomeGoodslist(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    /**
     * Pagination last, so for a call with paging the arguments are oper, type, query JSON, paging
     * JSON.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getNoticeAreaList(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCartNum(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getOverageInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> upLoadJPushId(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getBuyInfo(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getUserCartGoodsQty(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getDetailsListNew(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The String result needs a converter that returns the raw body, such as the scalars
     * converter, registered before any JSON converter; otherwise a JSON converter would try to
     * read the object reply as a JSON string and fail.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getResponseTime(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findMenus(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> findResources(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Para third and pagination fourth; a null pagination drops the key, leaving oper, type and
     * para in the body.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getShopList(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getReturnListForTruckFour(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> backToTruckFour(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getCartList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Para before pagination, like getShopList and getMallHomeGoodslist.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getRouteByVendorName(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> loginoffice(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> feedbackFeedback(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * Para before pagination; the argument order here must not be taken from the pagination-third
     * calls such as productGetList.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> prommasindexApp(@Field("oper") String oper, @Field("type") String type,
            @Field("para") String para, @Field("pagination") String pagination);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getActiveDetail(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> updateCartsCheckFlg(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getChargeAccountList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getGiftsTypeList(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> getAgriculturalPayUrl(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> verfiyMuliChannelPay(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);

    /**
     * The return type is the RxJava 1 rx.Observable, so the Retrofit instance needs an RxJava 1
     * call adapter; without one every method fails on first use with an IllegalArgumentException
     * about creating the call adapter.
     */
    @FormUrlEncoded
    @POST(EXECUTE)
    Observable<String> updatePayMethod(@Field("oper") String oper, @Field("type") String type, @Field("para") String para);
}
