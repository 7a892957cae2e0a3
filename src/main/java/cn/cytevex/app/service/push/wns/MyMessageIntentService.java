package cn.cytevex.app.service.push.wns;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

/**
 * Base of the push message service: the push channel starts it with a message's title and content,
 * which reach onMessage.
 */
public abstract class MyMessageIntentService extends IntentService {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    public MyMessageIntentService() {
        super("MyMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        CPushMessage message = new CPushMessage();
        message.setTitle(intent.getStringExtra(EXTRA_TITLE));
        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
        onMessage(this, message);
    }

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);
}
