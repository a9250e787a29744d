/*
 * Wraps the project's HTTP library for GET and POST calls to a JSON API whose replies carry an
 * integer code, a reason text and an extInfo field. The blocking methods run on the caller's
 * thread. The async methods either use the library's StringCallback or turn the request into an
 * RxJava observable, composed with StringUtils::ioToMain and a Live lifecycle binding. Every parse
 * path treats code 0 as success and decodes the whole body with Gson. Any other code, or a parse
 * exception recorded as code -1, goes through handleError and is then thrown or reported to the
 * callback. handleError runs app-wide tasks held by CommonLibApi.
 */
package com.brineno.libcommon.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libbullethttp.adapter.CacheCall;
import com.brineno.libbullethttp.adapter.Call;
import com.brineno.libbullethttp.callback.StringCallback;
import com.brineno.libbullethttp.convert.StringConverter;
import com.brineno.libbullethttp.model.HttpParams;
import com.brineno.libbullethttp.request.GetRequest;
import com.brineno.libbullethttp.request.PostRequest;
import com.brineno.libcommon.CommonLibApi;
import com.brineno.libcommon.http.rx2.observable.BodyObservable;
import com.brineno.libcommon.http.rx2.observable.CallEnqueueObservable;
import com.brineno.libcommon.lifecycle.Live;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.ConfigService;
import com.brineno.libcommon.router.service.DeviceService;
import com.brineno.libcommon.router.service.LoginService;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import lombok.SneakyThrows;

import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class QidianHttpWrapper {
    /**
     * volatile is needed by the double-checked locking in getInstance, so that other threads never
     * see a half-built instance.
     */
    public static volatile QidianHttpWrapper sInstance;

    @Autowired
    public LoginService mLoginService;
    @Autowired
    public DeviceService mDeviceService;
    @Autowired
    public ConfigService mConfigService;

    public QidianHttpWrapper() {
        QidianRouter.getInstance().getArouter().inject(this);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from both constructing one.
     */
    public static QidianHttpWrapper getInstance() {
        if (sInstance == null) {
            synchronized (QidianHttpWrapper.class) {
                if (sInstance == null) {
                    sInstance = new QidianHttpWrapper();
                }
            }
        }
        return sInstance;
    }


    /**
     * Sends a GET through the library's StringCallback. Transport failures become code -2 and skip
     * handleError. Server and parse errors go through handleError before the callback.
     */
    public <T> void getAsync(String url, HttpParams mUrlParms, final QidianJsonCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put(mUrlParms);
        GetRequest<String> request = new GetRequest<>(url);
        request.params.put(params);
        request.execute(new StringCallback() {
            @Override
            public void onFinish(com.brineno.libbullethttp.model.Response<String> response) {
            }

            @Override
            public void onError(com.brineno.libbullethttp.model.Response<String> response) {
                super.onError(response);
                // Code -2 marks a transport failure, as opposed to -1 for local parse failures and
                // positive server codes.
                QidianApiError qidianApiError = new QidianApiError(-2, "网络错误，休息一会儿吧");
                callback.onServerError(qidianApiError);
            }

            @Override
            public void onSuccess(com.brineno.libbullethttp.model.Response<String> response) {
                String s = response.body;
                QidianApiError error = new QidianApiError();
                try {
                    JSONTokener jsonParser;
                    jsonParser = new JSONTokener(s);
                    // The cast throws if the body's top-level value is not an object, for example
                    // an array or a bare string. The catch below records that as code -1.
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    // A body with no code field defaults to 0 and so counts as success.
                    error.code = jsonObject.optInt("code", 0);
                    error.message = jsonObject.optString("reason");
                    error.parseExtInfo(jsonObject.optString("extInfo"));
                    if (error.code == 0) {
                        Type type2 = null;
                        // T is erased at runtime, so the element type is read from the callback's
                        // declared class. For new ToastErrorJsonCallback<User>(){...},
                        // getInterfaces() is empty, the else branch reads the generic superclass
                        // and yields User. A class declared implements QidianJsonCallback<User>
                        // takes the interface branch. A raw or non-parameterized callback leaves
                        // type2 null.
                        Class clazz = callback.getClass();
                        Class[] interfaces = clazz.getInterfaces();
                        // Only the first directly implemented interface is checked, and it is
                        // matched by class name.
                        if (interfaces != null && interfaces.length > 0 && interfaces[0].getName().equals(QidianJsonCallback.class.getName())) {
                            Type[] types = clazz.getGenericInterfaces();
                            if (types.length > 0) {
                                Type type = types[0];
                                if (type instanceof ParameterizedType) {
                                    ParameterizedType parameterizedType = (ParameterizedType) type;
                                    type2 = parameterizedType.getActualTypeArguments()[0];
                                }
                            }

                        } else {
                            Type type = clazz.getGenericSuperclass();
                            if (type instanceof ParameterizedType) {
                                ParameterizedType parameterizedType = (ParameterizedType) type;
                                type2 = parameterizedType.getActualTypeArguments()[0];
                            }
                        }
                        // When type2 is null, control falls through with code still 0. handleError
                        // does nothing for 0, and onServerError receives an error with code 0.
                        if (type2 != null) {
                            // Gson decodes the whole reply body, not a sub-field, so T has to
                            // model the full envelope.
                            Object obj = new Gson().fromJson(s, type2);
                            // Success is posted to the main looper. The error path below calls
                            // onServerError directly on the thread running onSuccess. The return
                            // keeps the error path from also firing.
                            new Handler(Looper.getMainLooper()).post(() -> callback.onServerOk((T) obj));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.code = -1;
                    error.message = e.getLocalizedMessage();
                }
                // handleError runs before the callback, so the global start or stop tasks fire
                // before the caller sees the error.
                handleError(error);
                callback.onServerError(error);
            }
        });
    }


    @SneakyThrows
    public <T> T postForObject(final String url, final HttpParams mUrlParms, Class<T> clazz) throws QidianApiError {
        try {
            PostRequest<String> request = new PostRequest<>(url);
            request.params.put(mUrlParms);
            Response response = request.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // string() reads the whole body into memory and closes it, so no separate close is
                // needed on this path.
                String s = response.body().string();
                return parseResponse(s, clazz);
            } else {
                if (response != null && response.body() != null) {
                    // Closing an unread body releases the underlying connection.
                    response.close();
                }
                throw new Exception();
            }
        } catch (QidianApiError e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reuses request.call if the request already has one, and otherwise wraps the request in a
     * CacheCall. The call is then adapted into an observable that emits the body, and it is
     * subscribed with createObserver.
     */
    public <T> void postAsync(LifecycleOwner owner, final String url, final HttpParams mUrlParms, final QidianJsonCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put(mUrlParms);
        HttpParams headers = new HttpParams();
        headers.put(headers);
        PostRequest<String> request = new PostRequest<>(url);
        request.params.put(params);
        // The StringConverter makes the observable emit the body as a String, which is what
        // createObserver's parsing expects.
        request.converter(new StringConverter());
        Call<String> call = request.call;
        if (call == null) {
            call = new CacheCall<>(request);
        }
        Call<String> mCall = call;
        //call adapter
        CallEnqueueObservable observable = new CallEnqueueObservable(mCall);
        Observable<String> observable2 = new BodyObservable<>(observable);
        observable2.compose((ObservableTransformer) StringUtils::ioToMain).compose(Live.bind(owner))
                .subscribe(createObserver(callback));
    }

    @SneakyThrows
    public final <T> T parseResponse(String s, Class<T> aClass) {
        QidianApiError error = new QidianApiError();
        try {
            JSONTokener jsonParser;
            jsonParser = new JSONTokener(s);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            error.code = jsonObject.optInt("code", 0);
            error.message = jsonObject.optString("reason");
            error.parseExtInfo(jsonObject.optString("extInfo"));
            if (error.code == 0) {
                return new Gson().fromJson(s, aClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error.code = -1;
            error.message = e.getLocalizedMessage();
        }
        handleError(error);
        throw error;
    }

    /**
     * Blocking GET counterpart of postForObject. Its catch covers every Exception, so both
     * QidianApiError and the plain Exception for bad responses are printed and rethrown.
     */
    public <T> T getForObject(final String url, final HttpParams mUrlParms, final Class<T> clazz) throws Exception {
        try {
            GetRequest<String> request = new GetRequest<>(url);
            request.params.put(mUrlParms);
            Response response = request.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                String s = response.body().string();
                return parseResponse(s, clazz);
            } else {
                if (response != null && response.body() != null) {
                    response.close();
                }
                throw new Exception();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Returns the raw body, or "" on a failed response or any exception. An empty string therefore
     * stands for both an empty body and every failure.
     */
    public String getString(String url) {
        try {
            GetRequest<String> request = new GetRequest<>(url);
            okhttp3.Response response = request.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            if (response != null && response.body() != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Same observable pipeline as postAsync but for GET, with the lifecycle bound through new
     * Live(lifecycleOwner) and an inline observer. Its onNext parses exactly as createObserver
     * does.
     */
    public <T> void getAsyncWithLifecycle(LifecycleOwner lifecycleOwner, String url, HttpParams mUrlParms, final QidianJsonCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put(mUrlParms);
        HttpParams headers = new HttpParams();
        headers.put(params);

        GetRequest<String> request = new GetRequest<>(url);
        request.params.put(headers);
        request.converter(new StringConverter());
        Call<String> call = request.call;
        if (call == null) {
            call = new CacheCall<>(request);
        }
        Call<String> mCall = call;
        //call adapter
        CallEnqueueObservable observable = new CallEnqueueObservable(mCall);
        Observable<String> observable2 = new BodyObservable<>(observable);
        observable2.compose((ObservableTransformer) StringUtils::ioToMain).compose(new Live(lifecycleOwner))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        QidianApiError error = new QidianApiError();
                        try {
                            JSONTokener jsonParser;
                            jsonParser = new JSONTokener(s);
                            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                            error.code = jsonObject.optInt("code", 0);
                            error.message = jsonObject.optString("reason");
                            error.parseExtInfo(jsonObject.optString("extInfo"));
                            if (error.code == 0) {
                                Type type2 = null;
                                Class clazz = callback.getClass();
                                Class[] interfaces = clazz.getInterfaces();
                                if (interfaces != null && interfaces.length > 0 && interfaces[0].getName().equals(QidianJsonCallback.class.getName())) {
                                    Type[] types = clazz.getGenericInterfaces();
                                    if (types.length > 0) {
                                        Type type = types[0];
                                        if (type instanceof ParameterizedType) {
                                            ParameterizedType parameterizedType = (ParameterizedType) type;
                                            type2 = parameterizedType.getActualTypeArguments()[0];
                                        }
                                    }

                                } else {
                                    Type type = clazz.getGenericSuperclass();
                                    if (type instanceof ParameterizedType) {
                                        ParameterizedType parameterizedType = (ParameterizedType) type;
                                        type2 = parameterizedType.getActualTypeArguments()[0];
                                    }
                                }
                                if (type2 != null) {
                                    Object obj = new Gson().fromJson(s, type2);
                                    new Handler(Looper.getMainLooper()).post(() -> callback.onServerOk((T) obj));
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            error.code = -1;
                            error.message = e.getLocalizedMessage();
                        }
                        handleError(error);
                        callback.onServerError(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the observable chain get the same code -2 treatment as
                        // getAsync's onError, also without handleError.
                        QidianApiError qidianApiError = new QidianApiError(-2, "网络错误，休息一会儿吧");
                        callback.onServerError(qidianApiError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the observer that postAsync subscribes with. onNext resolves T from the callback's
     * class the same way getAsync does. Decoded results are posted to the main looper, and errors
     * are reported on the delivering thread.
     */
    public final <T> Observer<String> createObserver(final QidianJsonCallback<T> callback) {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                QidianApiError error = new QidianApiError();
                try {
                    JSONTokener jsonParser;
                    jsonParser = new JSONTokener(s);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    error.code = jsonObject.optInt("code", 0);
                    error.message = jsonObject.optString("reason");
                    error.parseExtInfo(jsonObject.optString("extInfo"));
                    if (error.code == 0) {
                        Type type2 = null;
                        Class clazz = callback.getClass();
                        Class[] interfaces = clazz.getInterfaces();
                        if (interfaces != null && interfaces.length > 0 && interfaces[0].getName().equals(QidianJsonCallback.class.getName())) {
                            Type[] types = clazz.getGenericInterfaces();
                            if (types.length > 0) {
                                Type type = types[0];
                                if (type instanceof ParameterizedType) {
                                    ParameterizedType parameterizedType = (ParameterizedType) type;
                                    type2 = parameterizedType.getActualTypeArguments()[0];
                                }
                            }

                        } else {
                            Type type = clazz.getGenericSuperclass();
                            if (type instanceof ParameterizedType) {
                                ParameterizedType parameterizedType = (ParameterizedType) type;
                                type2 = parameterizedType.getActualTypeArguments()[0];
                            }
                        }
                        if (type2 != null) {
                            Object obj = new Gson().fromJson(s, type2);
                            new Handler(Looper.getMainLooper()).post(() -> callback.onServerOk((T) obj));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.code = -1;
                    error.message = e.getLocalizedMessage();
                }
                handleError(error);
                callback.onServerError(error);
            }

            @Override
            public void onError(Throwable e) {
                QidianApiError qidianApiError = new QidianApiError(-2, "网络错误，休息一会儿吧");
                callback.onServerError(qidianApiError);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Codes 1101 and 1104 run CommonLibApi's startTask, and 1102 runs stopTask, each only if set.
     * Every other code, including 0, -1 and -2, does nothing. The task runs on the calling thread.
     */
    public final void handleError(QidianApiError error) {
        int code = error.code;
        Runnable task;
        switch (code) {
            case 1101:
            case 1104:
                task = CommonLibApi.getInstance().startTask;
                if (task != null) {
                    task.run();
                }
                break;
            case 1102:
                task = CommonLibApi.getInstance().stopTask;
                if (task != null) {
                    task.run();
                }
                break;
        }
    }
}
