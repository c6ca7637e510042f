/*
 * Turns each server action into one call to post. fields builds the form, and post sends it
 * through HttpHelper's string service, parses the text with an Expose-only Gson into the requested
 * BaseResult subclass and routes it by code. ocr is the exception: it sends JSON through the JSON
 * service and takes the typed reply as it comes. Every method returns at once, and its result
 * arrives later through the callback.
 */
package com.velnevex.gaowei.helper;

import android.content.Context;

import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.OssBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.AnswerResult;
import com.velnevex.gaowei.bean.result.CarInfoResult;
import com.velnevex.gaowei.bean.result.CarInfoResult2;
import com.velnevex.gaowei.bean.result.ClassifyResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.bean.result.FansResult;
import com.velnevex.gaowei.bean.result.HotResult;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.bean.result.LitVideoResult;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.bean.result.MsgNumberResult;
import com.velnevex.gaowei.bean.result.MsgResult;
import com.velnevex.gaowei.bean.result.MusicResult;
import com.velnevex.gaowei.bean.result.PhoneResult;
import com.velnevex.gaowei.bean.result.ShareResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests to the app server. Each one is a form POST to HostConfig.server() + method name, with
 * token and uid of the stored user; a null value is sent as "". The reply is judged here: code 200
 * calls back(result), 401 (token no longer valid) calls tickOut and error(null), any other code
 * error(msg). Both are called on the main thread.
 */
public class HttpRequestHelper {
    /**
     * Shown for transport failures, non-2xx replies, empty bodies and unparsable JSON alike, so
     * callers get the same text for each.
     */
    private static final String NET_ERROR = "网络异常，请稍后重试";
    private static final String OCR_APPCODE = "YOUR_OCR_APPCODE";

    /**
     * post and ocr call exactly one of these per request. For post, back gets the parsed reply
     * only when code is 200; for ocr, back gets any successful HTTP reply with a body.
     */
    public interface CallBack<T> {
        void back(T data);

        void error(String msg);
    }

    /**
     * token and uid first, then the pairs (key, value, key, value...), which may replace them.
     */
    private static TreeMap<String, String> fields(Context context, String... pairs) {
        // TreeMap keeps the keys sorted, and put replaces an earlier value for the same key.
        // Example: fields(ctx, "uid", "42", "offset", null) gives {offset="", token=stored,
        // uid="42"}.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", SpHelper.getToken(context));
        map.put("uid", SpHelper.getUid(context));
        // pairs must have an even length, since an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return map;
    }

    private static <T extends BaseResult> void post(Context context, String route, TreeMap<String, String> fields,
                                                    final Class<T> clazz, final CallBack<T> callBack) {
        // The call is typed String, so the scalars converter hands over the raw body and parsing
        // happens here rather than in Retrofit.
        HttpHelper.getStringService().requestBase(HostConfig.server() + route, fields).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                T result = null;
                if (response.isSuccessful() && response.body() != null) {
                    // excludeFieldsWithoutExposeAnnotation reads only @Expose fields, which is why
                    // every result field carries the annotation. A field without it stays at its
                    // default.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    // A JSON syntax or type error is printed and leaves result null, which is then
                    // reported as NET_ERROR.
                    try {
                        result = gson.fromJson(response.body(), clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: {"code":200} goes to back, and {"code":401} logs out and sends
                // error(null). {"code":500,"msg":"x"} sends error("x"). A body without code parses
                // with code 0 and goes to error with its msg, which may be null.
                if (result == null) {
                    callBack.error(NET_ERROR);
                } else if (result.getCode() == 200) {
                    callBack.back(result);
                } else if (result.getCode() == 401) {
                    // tickOut runs before error, so the callback already sees the logged-out
                    // state. It receives a null message, so callers that show msg must allow for
                    // that.
                    BaseApplication.getApp().tickOut();
                    callBack.error(null);
                } else {
                    callBack.error(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and exceptions raised while making the request end up here as
                // NET_ERROR.
                callBack.error(NET_ERROR);
            }
        });
    }

    /**
     * Address of the multipart upload (parts "file" and "token").
     */
    public static String getUpUrl(Context context) {
        // context is not used; the address comes only from HostConfig.server().
        return HostConfig.server() + "upload";
    }

    /**
     * Vehicle licence OCR at url: a JSON body, and the service's own flat reply (no code/msg).
     */
    public static void ocr(Context context, String url, String image, final CallBack<CarInfoResult> callBack) {
        // Builds a body such as {"image":image,"configure":{"side":"face"}}, with image passed
        // exactly as the caller gives it.
        JsonObject configure = new JsonObject();
        configure.addProperty("side", "face");
        JsonObject body = new JsonObject();
        body.addProperty("image", image);
        body.add("configure", configure);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                body.toString());
        // The reply is typed CarInfoResult, so Retrofit's Gson converter parses it. Any 2xx reply
        // with a body counts as success, since there is no code to check.
        HttpHelper.getJsonService().requestBase2(url, "APPCODE " + OCR_APPCODE, requestBody)
                .enqueue(new Callback<CarInfoResult>() {
                    @Override
                    public void onResponse(Call<CarInfoResult> call, Response<CarInfoResult> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            callBack.back(response.body());
                        } else {
                            callBack.error(NET_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<CarInfoResult> call, Throwable t) {
                        callBack.error(NET_ERROR);
                    }
                });
    }

    /**
     * flag is not sent.
     */
    public static void login(Context context, String phone, String password, boolean flag,
            CallBack<LoginResult> callBack) {
        // Goes through fields, so the stored token and uid are sent with the login form as well.
        post(context, "login", fields(context, "phone", phone, "password", password), LoginResult.class,
                callBack);
    }

    /**
     * flag is not sent.
     */
    public static void registerByWeixin(Context context, String openid, String nickname, String headimgurl,
            String city, String country, String province, boolean flag, CallBack<LoginResult> callBack) {
        // The WeChat profile values travel as given, and a null one is sent as "".
        post(context, "registerByWeixin", fields(context, "openid", openid, "nickname", nickname,
                "headimgurl", headimgurl, "city", city, "country", country, "province", province),
                LoginResult.class, callBack);
    }

    public static void registerByPhone(Context context, String phone, String password, String code,
            String province, String city, CallBack<BaseResult> callBack) {
        // Typed BaseResult, so only code and msg are read from the reply.
        post(context, "registerByPhone", fields(context, "phone", phone, "password", password, "code", code,
                "province", province, "city", city), BaseResult.class, callBack);
    }

    /**
     * uid and token are the ones passed in, not the stored ones.
     */
    public static void bindByPhone(Context context, String uid, String phone, String password, String code,
            String token, CallBack<LoginResult> callBack) {
        // The passed uid and token come after the stored ones, so the TreeMap keeps these. A null
        // one becomes "" rather than falling back to the stored value.
        post(context, "bindByPhone", fields(context, "uid", uid, "phone", phone, "password", password,
                "code", code, "token", token), LoginResult.class, callBack);
    }

    public static void resetPasswordByPhone(Context context, String phone, String password, String code,
            CallBack<LoginResult> callBack) {
        // Parsed as LoginResult, so data holds a user when the reply has one.
        post(context, "resetPasswordByPhone", fields(context, "phone", phone, "password", password,
                "code", code), LoginResult.class, callBack);
    }

    /**
     * The three code requests differ only in route; each sends phone along with the stored token
     * and uid.
     */
    public static void getCodeRegist(Context context, String phone, CallBack<BaseResult> callBack) {
        post(context, "getCodeRegist", fields(context, "phone", phone), BaseResult.class, callBack);
    }

    public static void getCodeForger(Context context, String phone, CallBack<BaseResult> callBack) {
        post(context, "getCodeForger", fields(context, "phone", phone), BaseResult.class, callBack);
    }

    public static void getCodeBind(Context context, String phone, CallBack<BaseResult> callBack) {
        post(context, "getCodeBind", fields(context, "phone", phone), BaseResult.class, callBack);
    }

    /**
     * uid and token are the ones passed in, not the stored ones.
     */
    public static void checkToken(Context context, String uid, String token, CallBack<BaseResult> callBack) {
        // Checking a pair other than the stored one works because the passed values replace
        // SpHelper's in fields.
        post(context, "checkToken", fields(context, "uid", uid, "token", token), BaseResult.class, callBack);
    }

    public static void user_cancel(Context context, CallBack<BaseResult> callBack) {
        // Sends only the stored token and uid.
        post(context, "user_cancel", fields(context), BaseResult.class, callBack);
    }

    public static void getUserInfoByUid(Context context, String uid, CallBack<LoginResult> callBack) {
        // Here uid names the user to fetch and replaces the stored uid in the form, so the
        // caller's own uid is not sent with it.
        post(context, "getUserInfoByUid", fields(context, "uid", uid), LoginResult.class, callBack);
    }

    public static void updateUserInfoByUid(Context context, String nickName, String sex, String country,
            String province, String city, String introduce, String carType, String picUrl,
            CallBack<BaseResult> callBack) {
        // Every profile field is sent each time, and one left null goes out as "" rather than
        // being left out of the form.
        post(context, "updateUserInfoByUid", fields(context, "nickName", nickName, "sex", sex,
                "country", country, "province", province, "city", city, "introduce", introduce,
                "carType", carType, "picUrl", picUrl), BaseResult.class, callBack);
    }

    public static void getTaFans(Context context, String uid, String offset, CallBack<FansResult> callBack) {
        // Example: getTaFans(ctx, "7", null, cb) sends uid=7, offset="" and the stored token.
        post(context, "getTaFans", fields(context, "uid", uid, "offset", offset), FansResult.class, callBack);
    }

    public static void getTaFocus(Context context, String uid, String offset, CallBack<FansResult> callBack) {
        post(context, "getTaFocus", fields(context, "uid", uid, "offset", offset), FansResult.class,
                callBack);
    }

    /**
     * consumerid names the other user, and the add and delete requests differ only in route.
     */
    public static void makeFocusAdd(Context context, String consumerid, CallBack<BaseResult> callBack) {
        post(context, "makeFocusAdd", fields(context, "consumerid", consumerid), BaseResult.class, callBack);
    }

    public static void makeFocusDel(Context context, String consumerid, CallBack<BaseResult> callBack) {
        post(context, "makeFocusDel", fields(context, "consumerid", consumerid), BaseResult.class, callBack);
    }

    /**
     * realtimeinfoid names the post; likes, favourites and their removals all send only that
     * beside token and uid.
     */
    public static void makeLikesAdd(Context context, String realtimeinfoid, CallBack<BaseResult> callBack) {
        post(context, "makeLikesAdd", fields(context, "realtimeinfoid", realtimeinfoid), BaseResult.class,
                callBack);
    }

    public static void makeLikesDel(Context context, String realtimeinfoid, CallBack<BaseResult> callBack) {
        post(context, "makeLikesDel", fields(context, "realtimeinfoid", realtimeinfoid), BaseResult.class,
                callBack);
    }

    public static void makeFavoriteAdd(Context context, String realtimeinfoid,
            CallBack<BaseResult> callBack) {
        post(context, "makeFavoriteAdd", fields(context, "realtimeinfoid", realtimeinfoid), BaseResult.class,
                callBack);
    }

    public static void makeFavoriteDel(Context context, String realtimeinfoid,
            CallBack<BaseResult> callBack) {
        post(context, "makeFavoriteDel", fields(context, "realtimeinfoid", realtimeinfoid), BaseResult.class,
                callBack);
    }

    public static void classify(Context context, CallBack<ClassifyResult> callBack) {
        post(context, "classify", fields(context), ClassifyResult.class, callBack);
    }

    /**
     * data is the new realtimeinfoid.
     */
    public static void addInfo(Context context, String sort, String title, String content, String maincover,
            String coverurl, String address, String classify, CallBack<ShareResult> callBack) {
        // A value left null is sent as "", so an empty address or cover simply becomes an empty
        // field.
        post(context, "addInfo", fields(context, "sort", sort, "title", title, "content", content,
                "maincover", maincover, "coverurl", coverurl, "address", address, "classify", classify),
                ShareResult.class, callBack);
    }

    public static void changeInfo(Context context, String consumerid, String realtimeinfoid, String title,
            String content, String maincover, String coverurl, String address, String classify,
            CallBack<BaseResult> callBack) {
        post(context, "changeInfo", fields(context, "consumerid", consumerid,
                "realtimeinfoid", realtimeinfoid, "title", title, "content", content, "maincover", maincover,
                "coverurl", coverurl, "address", address, "classify", classify), BaseResult.class,
                callBack);
    }

    public static void detInfo(Context context, String realtimeinfoid, String consumerid,
            CallBack<BaseResult> callBack) {
        post(context, "detInfo", fields(context, "realtimeinfoid", realtimeinfoid, "consumerid", consumerid),
                BaseResult.class, callBack);
    }

    public static void listInfo(Context context, String classify, String page, String rows,
            CallBack<InfoResutl> callBack) {
        // The two listInfo forms are told apart by argument count: four strings filter by
        // classify, and five by search and sort. page and rows are sent as strings exactly as
        // given.
        post(context, "listInfo", fields(context, "classify", classify, "page", page, "rows", rows),
                InfoResutl.class, callBack);
    }

    public static void listInfo(Context context, String search, String sort, String page, String rows,
            CallBack<InfoResutl> callBack) {
        post(context, "listInfo", fields(context, "search", search, "sort", sort, "page", page,
                "rows", rows), InfoResutl.class, callBack);
    }

    public static void listMyInfo(Context context, String search, String sort, String page, String rows,
            CallBack<InfoResutl> callBack) {
        // Sends the same fields as the search form of listInfo; only the route differs.
        post(context, "listMyInfo", fields(context, "search", search, "sort", sort, "page", page,
                "rows", rows), InfoResutl.class, callBack);
    }

    public static void listPersonalInfo(Context context, String search, String sort, String consumerid,
            String page, String rows, CallBack<InfoResutl> callBack) {
        // consumerid selects the listed user and sits beside the stored uid, which stays unchanged
        // here.
        post(context, "listPersonalInfo", fields(context, "search", search, "sort", sort,
                "consumerid", consumerid, "page", page, "rows", rows), InfoResutl.class, callBack);
    }

    public static void listLFInfolike(Context context, String sort, String page, String rows,
            CallBack<InfoResutl> callBack) {
        post(context, "listLFInfolike", fields(context, "sort", sort, "page", page, "rows", rows),
                InfoResutl.class, callBack);
    }

    public static void listLFInfofavorite(Context context, String sort, String page, String rows,
            CallBack<InfoResutl> callBack) {
        post(context, "listLFInfofavorite", fields(context, "sort", sort, "page", page, "rows", rows),
                InfoResutl.class, callBack);
    }

    public static void listLFInfoComment(Context context, String page, String rows,
            CallBack<InfoResutl> callBack) {
        // Unlike the like and favourite lists, this one sends no sort.
        post(context, "listLFInfoComment", fields(context, "page", page, "rows", rows), InfoResutl.class,
                callBack);
    }

    public static void queryByInfoID(Context context, String realtimeinfoid, CallBack<InfoResutl> callBack) {
        // The reply shares InfoResutl with the feeds, so callers read the post out of the data
        // list.
        post(context, "queryByInfoID", fields(context, "realtimeinfoid", realtimeinfoid), InfoResutl.class,
                callBack);
    }

    public static void listVideoInfo(Context context, String consumerid, String search,
            String realtimeinfoid, String direction, CallBack<LitVideoResult> callBack) {
        post(context, "listVideoInfo", fields(context, "consumerid", consumerid, "search", search,
                "realtimeinfoid", realtimeinfoid, "direction", direction), LitVideoResult.class, callBack);
    }

    public static void updateViewCount(Context context, String realtimeinfoid,
            CallBack<BaseResult> callBack) {
        post(context, "updateViewCount", fields(context, "realtimeinfoid", realtimeinfoid), BaseResult.class,
                callBack);
    }

    public static void shareInfo(Context context, String realtimeinfoid, CallBack<ShareResult> callBack) {
        post(context, "shareInfo", fields(context, "realtimeinfoid", realtimeinfoid), ShareResult.class,
                callBack);
    }

    public static void hotWords(Context context, CallBack<HotResult> callBack) {
        post(context, "hotWords", fields(context), HotResult.class, callBack);
    }

    public static void makeComment(Context context, String topicId, String content,
            CallBack<BaseResult> callBack) {
        post(context, "makeComment", fields(context, "topicId", topicId, "content", content),
                BaseResult.class, callBack);
    }

    public static void makeCommentReply(Context context, String topicId, String content, String commentId,
            String toUid, String quote, CallBack<BaseResult> callBack) {
        // Adds commentId, toUid and quote to what makeComment sends, and a null quote goes out as
        // "".
        post(context, "makeCommentReply", fields(context, "topicId", topicId, "content", content,
                "commentId", commentId, "toUid", toUid, "quote", quote), BaseResult.class, callBack);
    }

    public static void getCommentByTopic(Context context, String topicId, String createDate,
            CallBack<CommentResult> callBack) {
        // Example: getCommentByTopic(ctx, "9", null, cb) sends topicId=9 and createDate="".
        post(context, "getCommentByTopic", fields(context, "topicId", topicId, "createDate", createDate),
                CommentResult.class, callBack);
    }

    public static void getReplyByComment(Context context, String commentId, String createDate,
            CallBack<CommentResult> callBack) {
        post(context, "getReplyByComment", fields(context, "commentId", commentId, "createDate", createDate),
                CommentResult.class, callBack);
    }

    public static void setBest(Context context, String qanswerid, String consumerid,
            CallBack<BaseResult> callBack) {
        // setBest and cancelBest send the same pair and differ only in route.
        post(context, "setBest", fields(context, "qanswerid", qanswerid, "consumerid", consumerid),
                BaseResult.class, callBack);
    }

    public static void cancelBest(Context context, String qanswerid, String consumerid,
            CallBack<BaseResult> callBack) {
        post(context, "cancelBest", fields(context, "qanswerid", qanswerid, "consumerid", consumerid),
                BaseResult.class, callBack);
    }

    /**
     * Answers of one question (realtimeinfoid), page from 1.
     */
    public static void listAnswer(Context context, String realtimeinfoid, String page, String rows,
            CallBack<AnswerResult> callBack) {
        post(context, "listAnswer", fields(context, "realtimeinfoid", realtimeinfoid, "page", page,
                "rows", rows), AnswerResult.class, callBack);
    }

    /**
     * Answer to a question; coverurl is the comma-joined image list, may be empty.
     */
    public static void addAnswer(Context context, String realtimeinfoid, String content, String coverurl,
            CallBack<BaseResult> callBack) {
        post(context, "addAnswer", fields(context, "realtimeinfoid", realtimeinfoid, "content", content,
                "coverurl", coverurl), BaseResult.class, callBack);
    }

    public static void getMyMessageList(Context context, String offset, CallBack<MsgResult> callBack) {
        // offset is sent as given, or as "" when null, under the same key that each MsgBean
        // carries.
        post(context, "getMyMessageList", fields(context, "offset", offset), MsgResult.class, callBack);
    }

    /**
     * Unread message counters.
     */
    public static void getMyMessageCount(Context context, CallBack<MsgNumberResult> callBack) {
        // Home4fragment's showMsg reads getData().getUnreadMessageCount() from this reply type.
        post(context, "getMyMessageCount", fields(context), MsgNumberResult.class, callBack);
    }

    public static void readMessage(Context context, String messageId, CallBack<BaseResult> callBack) {
        // Typed BaseResult, so back receives nothing beyond code and msg.
        post(context, "readMessage", fields(context, "messageId", messageId), BaseResult.class, callBack);
    }

    public static void addOwnercar(Context context, String infoid, String drivinglicense, String carnumber,
            String cartype, String brandmodel, String idcode, String certificatenum, String tranprice,
            String buycardpic, String buycard, String buyname, String buyaddress, String buyphone,
            String buypic, String sellcardpic, String sellcard, String sellname, String selladdress,
            String sellphone, String sellpic, CallBack<BaseResult> callBack) {
        // Twenty fields plus token and uid go in one form. The pairs must stay key-then-value,
        // because a shifted argument would send values under the wrong keys without any error.
        post(context, "addOwnercar", fields(context, "infoid", infoid, "drivinglicense", drivinglicense,
                "carnumber", carnumber, "cartype", cartype, "brandmodel", brandmodel, "idcode", idcode,
                "certificatenum", certificatenum, "tranprice", tranprice, "buycardpic", buycardpic,
                "buycard", buycard, "buyname", buyname, "buyaddress", buyaddress, "buyphone", buyphone,
                "buypic", buypic, "sellcardpic", sellcardpic, "sellcard", sellcard, "sellname", sellname,
                "selladdress", selladdress, "sellphone", sellphone, "sellpic", sellpic), BaseResult.class,
                callBack);
    }

    public static void queryByOwnercarID(Context context, String ownercarid,
            CallBack<CarInfoResult2> callBack) {
        // CarInfoResult2 goes through post, so unlike CarInfoResult it must extend BaseResult and
        // be read through @Expose fields.
        post(context, "queryByOwnercarID", fields(context, "ownercarid", ownercarid), CarInfoResult2.class,
                callBack);
    }

    public static void guaranteeTelphone(Context context, CallBack<PhoneResult> callBack) {
        post(context, "guaranteeTelphone", fields(context), PhoneResult.class, callBack);
    }

    public static void musicList(Context context, CallBack<MusicResult> callBack) {
        post(context, "musicList", fields(context), MusicResult.class, callBack);
    }

    /**
     * The STS values sit beside code and msg, not under data.
     */
    public static void getOssStsToken(Context context, CallBack<OssBean> callBack) {
        // OssBean must extend BaseResult to pass post's type bound, which is how code and msg are
        // read at the same level as its values.
        post(context, "getOssStsToken", fields(context), OssBean.class, callBack);
    }
}
