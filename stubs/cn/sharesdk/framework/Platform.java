// Stand-in for the ShareSDK sign-in/share framework (not served). No client app is installed:
// showUser() ends in onCancel and share() in onError, unless a test set an answer with setTestAnswer.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    private static HashMap<String, Object> testResult;
    private static Map<String, String> testDb;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    public abstract String getName();

    /**
     * Test hook: the following showUser/share calls complete with this result, and the account
     * store gets testDb (keys "userId", "userName" or any other). A null result restores the default.
     */
    public static void setTestAnswer(HashMap<String, Object> result, Map<String, String> db) {
        testResult = result;
        testDb = db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db.values.clear();
    }

    /**
     * The account argument is ignored and no client opens; the listener hears back before this
     * returns.
     */
    public void showUser(String account) {
        answer(ACTION_USER_INFO);
    }

    /**
     * params is ignored; the real call sends its content through the client app.
     */
    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(int action) {
        if (listener == null) {
            return;
        }
        if (testResult != null) {
            if (testDb != null) {
                db.values.putAll(testDb);
            }
            listener.onComplete(this, action, new HashMap<>(testResult));
        } else if (action == ACTION_SHARE) {
            listener.onError(this, action, new IllegalStateException(getName() + " client is not installed"));
        } else {
            listener.onCancel(this, action);
        }
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
