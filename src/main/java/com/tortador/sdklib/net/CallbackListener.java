package com.tortador.sdklib.net;

/*
 * <pre>
 *     @desc  : 网络回调
 * </pre>
 */
public interface CallbackListener<T> {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 请求取消
     */
    void onCancel();

    /**
     * 请求失败
     */
    void onFailure(String code, String message);

    /**
     * 请求响应
     *
     * @param t 传递过来的响应的数据
     */
    void onResponse(T t,String errCode, String message);

    /**
     * 请求结束
     */
    void onComplete();

    /**
     * 请求成功
     */
    void onSuccess(T t);
}
