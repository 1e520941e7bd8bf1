package app.chat.main.net.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrinia.chat.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to one request. An answer with the success code goes to onSuccess; any other code,
 * and a request that failed, go to onError(BaseBean).
 */
public abstract class ApiCallback<T> implements Observer<BaseBean<T>> {
    // The code the server answers a request it carried out with.
    public static final int SUCCESS_CODE = 200;
    // Code of the BaseBean made for a request that got no answer.
    public static final int FAILURE_CODE = -1;

    public final Context context;
    public final boolean toast;
    public final String loadingText;

    /**
     * With no context, nothing is toasted, not even errors.
     */
    public ApiCallback() {
        this(null, false, null);
    }

    /**
     * When a context is given, errors are toasted by default.
     */
    public ApiCallback(Context context) {
        this(context, true, null);
    }

    public ApiCallback(Context context, boolean toast) {
        this(context, toast, null);
    }

    /**
     * @param loadingText shown while the request runs
     */
    public ApiCallback(Context context, String loadingText) {
        this(context, true, loadingText);
    }

    private ApiCallback(Context context, boolean toast, String loadingText) {
        this.context = context;
        this.toast = toast;
        this.loadingText = loadingText;
    }

    public abstract void onSuccess(BaseBean<T> baseBean);

    /**
     * Shows the message as a toast when the callback has a context and toasts.
     */
    public void onError(BaseBean<T> baseBean) {
        // An empty message shows no toast, so a failure without a message stays silent.
        if (null != context && toast && !TextUtils.isEmpty(baseBean.getMessage())) {
            Toast.makeText(context, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The loading text is a short toast when the subscription starts. It is not shown for the
        // whole request.
        if (null != context && !TextUtils.isEmpty(loadingText)) {
            Toast.makeText(context, loadingText, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(BaseBean<T> baseBean) {
        // Any code other than 200 goes to onError, even when data came back.
        if (SUCCESS_CODE == baseBean.getCode()) {
            onSuccess(baseBean);
        } else {
            onError(baseBean);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A request that failed is wrapped as a BaseBean with code -1 and the throwable's message.
        // Subclasses then handle both kinds of failure in one method.
        BaseBean<T> baseBean = new BaseBean<>();
        baseBean.setCode(FAILURE_CODE);
        baseBean.setMessage(e.getMessage());
        onError(baseBean);
    }

    @Override
    public void onComplete() {
    }
}
