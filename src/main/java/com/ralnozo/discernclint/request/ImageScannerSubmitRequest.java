/*
 * Submits a title and an image to the server for recognition and turns the JSON reply into one of
 * seven result objects, chosen by the caller's type. The type is not sent; it only selects how the
 * reply is parsed and which callback method receives the result. Types 0 to 5 take data.path and
 * build a list of DiscernItemResult entries from data.result.result, while type 6 maps data.result
 * as a whole with Gson. Transport failures, server errors and parse exceptions all end in
 * getImageScannerFailed, and at most one callback method fires per reply.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.bean.BaikeInfo;
import com.ralnozo.discernclint.bean.DiscernItemResult;
import com.ralnozo.discernclint.bean.ImageScannerResult00;
import com.ralnozo.discernclint.bean.ImageScannerResult01;
import com.ralnozo.discernclint.bean.ImageScannerResult02;
import com.ralnozo.discernclint.bean.ImageScannerResult03;
import com.ralnozo.discernclint.bean.ImageScannerResult04;
import com.ralnozo.discernclint.bean.ImageScannerResult05;
import com.ralnozo.discernclint.bean.ImageScannerResult06;
import com.ralnozo.discernclint.request_callback.ImageScannerSubmitCallback;
import com.ralnozo.discernclint.utils.GsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageScannerSubmitRequest extends BaseRequest {
    private Context context;
    private ImageScannerSubmitCallback imageScannerSubmitCallback;
    /**
     * Shared across replies and replaced with a new list for each parsed reply, so a result object
     * already handed to the caller keeps its own list.
     */
    private List<DiscernItemResult> discernItemResultList;
    /**
     * Item array of the reply being parsed. It lives on the instance but is only read within a
     * single parse.
     */
    private JSONArray array;

    public ImageScannerSubmitRequest(Context context, ImageScannerSubmitCallback imageScannerSubmitCallback) {
        super(context);
        this.imageScannerSubmitCallback = imageScannerSubmitCallback;
        this.context = context;
    }

    @Override
    public String getInstruction() {
        return "App.Spot_Spot.Spot_server";
    }

    /**
     * title and image are sent as given, and loading is passed to postLoad as its third argument.
     * type must be 0 to 6 to get a result callback; any other value falls through the switch, and
     * a successful reply then reaches no callback at all.
     */
    public void getImageScannerSubmit(String title, String image, int type, boolean loading) {
        Log.e("++++++", "=" + type);
        LinkedHashMap<String, String> mapParameter = getLinkedHashMap();
        mapParameter.put("title", title);
        mapParameter.put("image", image);
        postLoad(getInstruction(), mapParameter, loading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("++++", "=" + result);
                // Any missing key, wrong value type or malformed JSON aborts the whole reply and
                // comes back through the failure callback with the exception's text.
                try {
                    // A body that is not a JSON object throws here and goes to the catch below.
                    // getString turns an object value into its JSON text, so a normal data object
                    // passes the emptiness check. A missing data key throws rather than taking the
                    // msg branch.
                    JSONObject jsonObject = new JSONObject(result);
                    // An empty "data" fails with the server's msg. Types 0 to 5 expect data.path
                    // as a string and data.result.result as a list of items.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        switch (type) {
                            case 0:
                                ImageScannerResult00 imageScannerSubmitBean0 = new ImageScannerResult00();
                                // data.path is required; without it the whole reply is reported as
                                // a failure before any item is read.
                                imageScannerSubmitBean0.setPath(jsonObject.getJSONObject("data").getString("path"));
                                // A fresh list for this reply; see the field note above.
                                discernItemResultList = new ArrayList<>();
                                // The nested result is fetched as a string and parsed again. This
                                // accepts either a JSON array or a string that holds array text,
                                // and any other value throws.
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    // Each element is turned back into text and parsed as an
                                    // object, so every element must be an object. One bad element
                                    // drops the whole list, not just that item.
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    // getDouble accepts a number or a numeric string, so 0.93 and
                                    // "0.93" both give 0.93. A missing score throws.
                                    discernItemResult.setScore(jsonObject1.getDouble("score"));
                                    // Type 0 items carry root and no name.
                                    discernItemResult.setRoot(jsonObject1.getString("root"));
                                    // A missing key and a JSON null both count as null here, and
                                    // the item gets a null baike_info.
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            // The object's JSON text is converted to BaikeInfo by
                                            // GsonUtils.
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                // The list is attached only after the loop, so the caller gets
                                // either every item or, after an exception, nothing.
                                imageScannerSubmitBean0.setResult(discernItemResultList);
                                imageScannerSubmitCallback.getImageScannerSubmit00(type, imageScannerSubmitBean0);
                                break;
                            case 1:
                                // Type 1 parses like type 0 but reads name instead of root.
                                ImageScannerResult01 imageScannerSubmitBean1 = new ImageScannerResult01();
                                imageScannerSubmitBean1.setPath(jsonObject.getJSONObject("data").getString("path"));
                                discernItemResultList = new ArrayList<>();
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    discernItemResult.setScore(jsonObject1.getDouble("score"));
                                    // name is required; a missing name throws and fails the whole
                                    // reply.
                                    discernItemResult.setName(jsonObject1.getString("name"));
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                imageScannerSubmitBean1.setResult(discernItemResultList);
                                // The caller's type is passed back unchanged with the result.
                                imageScannerSubmitCallback.getImageScannerSubmit01(type, imageScannerSubmitBean1);
                                break;
                            case 2:
                                // Type 2 matches type 1 and also needs a year for each item.
                                ImageScannerResult02 imageScannerSubmitBean2 = new ImageScannerResult02();
                                imageScannerSubmitBean2.setPath(jsonObject.getJSONObject("data").getString("path"));
                                discernItemResultList = new ArrayList<>();
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    discernItemResult.setScore(jsonObject1.getDouble("score"));
                                    discernItemResult.setName(jsonObject1.getString("name"));
                                    // year is read with getString, so a numeric year such as 1998
                                    // arrives as the text "1998". A missing year throws.
                                    discernItemResult.setYear(jsonObject1.getString("year"));
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                imageScannerSubmitBean2.setResult(discernItemResultList);
                                imageScannerSubmitCallback.getImageScannerSubmit02(type, imageScannerSubmitBean2);
                                break;
                            case 3:
                                // Type 3 matches type 1 except for how score is read.
                                ImageScannerResult03 imageScannerSubmitBean3 = new ImageScannerResult03();
                                imageScannerSubmitBean3.setPath(jsonObject.getJSONObject("data").getString("path"));
                                discernItemResultList = new ArrayList<>();
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    // score is read as text and parsed with Double.valueOf, so
                                    // "0.75" gives 0.75 and a number 0.75 also works through its
                                    // text form. A value such as "abc" throws
                                    // NumberFormatException, which the catch reports.
                                    discernItemResult.setScore(Double.valueOf(jsonObject1.getString("score")));
                                    discernItemResult.setName(jsonObject1.getString("name"));
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                imageScannerSubmitBean3.setResult(discernItemResultList);
                                imageScannerSubmitCallback.getImageScannerSubmit03(type, imageScannerSubmitBean3);
                                break;
                            case 4:
                                // Types 4 and 5 parse exactly like type 1. They differ only in the
                                // result class that is filled and the callback method that is
                                // called.
                                ImageScannerResult04 imageScannerSubmitBean4 = new ImageScannerResult04();
                                imageScannerSubmitBean4.setPath(jsonObject.getJSONObject("data").getString("path"));
                                discernItemResultList = new ArrayList<>();
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    discernItemResult.setScore(jsonObject1.getDouble("score"));
                                    discernItemResult.setName(jsonObject1.getString("name"));
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                imageScannerSubmitBean4.setResult(discernItemResultList);
                                // The ImageScannerResult04 object, with its path and items, goes
                                // to the type-4 callback.
                                imageScannerSubmitCallback.getImageScannerSubmit04(type, imageScannerSubmitBean4);
                                break;
                            case 5:
                                // Same steps as type 4, but the result is built as
                                // ImageScannerResult05.
                                ImageScannerResult05 imageScannerSubmitBean5 = new ImageScannerResult05();
                                imageScannerSubmitBean5.setPath(jsonObject.getJSONObject("data").getString("path"));
                                discernItemResultList = new ArrayList<>();
                                array = new JSONArray(jsonObject.getJSONObject("data").getJSONObject("result").getString("result"));
                                for (int i = 0; i < array.length(); i++) {
                                    Log.e("++++++", "++++" + array.get(i).toString());
                                    DiscernItemResult discernItemResult = new DiscernItemResult();
                                    JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                                    discernItemResult.setScore(jsonObject1.getDouble("score"));
                                    discernItemResult.setName(jsonObject1.getString("name"));
                                    if (!jsonObject1.isNull("baike_info")) {
                                        if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(GsonUtils.toEntity(jsonObject1.getString("baike_info"), BaikeInfo.class));
                                        } else if (jsonObject1.get("baike_info") instanceof JSONObject) {
                                            discernItemResult.setBaike_info(null);
                                        }
                                    } else {
                                        discernItemResult.setBaike_info(null);
                                    }
                                    discernItemResultList.add(discernItemResult);
                                }
                                imageScannerSubmitBean5.setResult(discernItemResultList);
                                // The ImageScannerResult05 object goes to the type-5 callback,
                                // again with the caller's type.
                                imageScannerSubmitCallback.getImageScannerSubmit05(type, imageScannerSubmitBean5);
                                break;
                            case 6:
                                // Type 6 reads no items key by key. The text of data.result is
                                // handed to GsonUtils, which maps the whole structure onto
                                // ImageScannerResult06, so field names in the reply must match
                                // that class. data.result must be present, or getString throws.
                                ImageScannerResult06 imageScannerSubmitBean6 = GsonUtils.toEntity(jsonObject.getJSONObject("data").getString("result"), ImageScannerResult06.class);
                                // path is not part of the mapped text and is set afterwards from
                                // data.path, which must also be present.
                                imageScannerSubmitBean6.setPath(jsonObject.getJSONObject("data").getString("path"));
                                imageScannerSubmitCallback.getImageScannerSubmit06(type, imageScannerSubmitBean6);
                                break;
                        }
                    } else {
                        // msg is read with optString, so a reply without it gives an empty message
                        // instead of an exception.
                        imageScannerSubmitCallback.getImageScannerFailed(jsonObject.optString("msg"));
                    }
                } catch (Exception E) {
                    // E.toString() gives the exception's class name followed by its message, and
                    // that text is what the caller receives as the failure reason.
                    Log.e("+++++++", E.toString());
                    imageScannerSubmitCallback.getImageScannerFailed(E.toString());
                }
            }

            @Override
            public void onRequestFailed(String error) {
                // postLoad's error text is passed through unchanged. The caller gets the same
                // method as for parse failures and can only tell them apart by the text.
                imageScannerSubmitCallback.getImageScannerFailed(error);
            }

            @Override
            public void onRequestError(String error) {
                // Errors follow the same route as failures, with no extra handling.
                imageScannerSubmitCallback.getImageScannerFailed(error);
            }
        });
    }

}
