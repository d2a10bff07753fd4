package activity.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Old framework: carries a result from the HTTP worker thread to the main thread and hands each message
 * to the listener it was made for (one handler per getInstance call).
 */
public class ActivityHandler extends Handler {

    public interface ActivityHandlerListener {
        void handleMessage(Message msg);
    }

    private final ActivityHandlerListener listener;

    private ActivityHandler(ActivityHandlerListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public static ActivityHandler getInstance(ActivityHandlerListener listener) {
        return new ActivityHandler(listener);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        listener.handleMessage(msg);
    }
}
